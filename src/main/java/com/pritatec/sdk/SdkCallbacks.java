/*
 * Declares the host-side hooks: feature checks, a user lookup, a generic boolean request, payment
 * start, boolean callbacks per state key, typed key-value puts and an order info put. The nested
 * classes are plain public-field carriers passed through those calls.
 */
package com.pritatec.sdk;

import java.util.Map;

public interface SdkCallbacks { 
	boolean isEnabled(String fnId);

	void requestUser(UserCallback callback);
	void requestResult(SimpleBoolCallback callback);

	void startPayment(LoginInfo loginInfo, PayInfo payInfo, PayCallback callback);

	void putBoolCallback(String stateKey, BoolCallback callback);
	interface BoolCallback {
		void onResult(boolean result);
	}

	void putString(String key, String value);
	void putInt(String key, int value);
	void putFloat(String key, float value);
	void putBoolean(String key, boolean value);

	/**
	 * Raw Map type, so any key and value types are accepted.
	 */
	void putMap(String key, Map value);

	void putInfo(String key, OrderInfo info);

	/**
	 * SimpleBoolCallbackB has the same shape as SimpleBoolCallback but is a separate type, so an
	 * instance of one cannot be passed where the other is expected.
	 */
	void notifyBoolean(SimpleBoolCallbackB s);
	interface SimpleBoolCallbackB { void onResult(boolean result); }

	interface SimpleBoolCallback { void onResult(boolean result); }
	interface UserCallback { void onUserResult(boolean result, UserInfo userInfo); }

	class UserInfo {
		public String userId;
		public String nickname;
	}
	class LoginInfo{
		public String userId;
		public String nickname;
		public String token;
	}
	class PayInfo {
		public String orderId;
		public String productId;
		public String productName;
		/**
		 * Price is a String, so its format and currency units are left to implementers along with
		 * the currency field.
		 */
		public String price;
		public String currency;
	}


	interface PayCallback {
		void onPayResult(boolean success, PayResult result);
	}

	class PayResult {
		public String orderId;
		public String code;
		public String message;
	}


	class OrderInfo  {
		public String url;

		public String title;

		public String content;

		public String buttonText;

		public String tag;
	}
}
