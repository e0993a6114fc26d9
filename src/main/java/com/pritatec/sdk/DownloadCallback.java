/*
 * Hands download completion to the splash activity's UI thread through DownloadDoneNotifier,
 * ignoring the boolean result and keeping the start time for the elapsed-time log.
 */
package com.pritatec.sdk;

import com.pritatec.core.Callback;

class DownloadCallback extends Callback<Boolean> {
	final SdkSplashActivity activity;
	final long startTime;

	DownloadCallback(SdkSplashActivity activity, long startTime) {
		this.activity = activity;
		this.startTime = startTime;
	}

	@Override
	public void onResult(Boolean mark) {
		activity.runOnUiThread(new DownloadDoneNotifier(this));
	}
}
