/*
 * Marks navigation as pending and navigates now unless the splash is paused; in that case onResume
 * completes it.
 */
package com.pritatec.sdk;

import com.pritatec.core.Callback;

class SplashAdCallback extends Callback<Boolean> {
	final SdkSplashActivity activity;

	SplashAdCallback(SdkSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Boolean mark) {
		activity.pendingNavigate = true;
		if (!activity.paused) {
			activity.navigateNext();
		}
	}
}
