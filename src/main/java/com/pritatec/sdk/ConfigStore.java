/*
 * Declares key-based storage for strings and string maps, with presence checks, removal and a
 * boolean lookup by state key answered through ConfigCallback.
 */
package com.pritatec.sdk;

import java.util.Map;

public interface ConfigStore {
	void setString(String key, String value);
	void setMap(String key, Map<String,String> value);
	boolean isSet(String key);
	void remove(String key);

	void requestFlag(String stateKey, ConfigCallback callback);
	interface ConfigCallback {
		void onResult(boolean result);
	}
}
