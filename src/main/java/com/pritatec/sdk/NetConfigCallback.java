/*
 * Forwards the dispatcher's init result to the splash activity's onSplashLoaded, which then
 * requests the splash ad.
 */
package com.pritatec.sdk;

import com.pritatec.core.Callback;

class NetConfigCallback extends Callback<Boolean> {
	final SdkSplashActivity activity;
	NetConfigCallback(SdkSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Boolean arg) {
		Logger.debug("onUpdateNetConfig2222");
		activity.onSplashLoaded(arg); }
}
