/*
 * Runs on the UI thread after a download, logs the seconds elapsed since the callback's start
 * time, then tells the splash activity that its network config is updated.
 */
package com.pritatec.sdk;

class DownloadDoneNotifier implements Runnable {
	final DownloadCallback callback;

	DownloadDoneNotifier(DownloadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		long endTime = System.currentTimeMillis();
		// Integer division truncates, e.g. 2500 ms elapsed logs as 2 seconds.
		Logger.debug(">>>>> MainActivity 下载完成回调... 耗时：" + (endTime - callback.startTime) / 1000 + " 秒");
		callback.activity.onNetConfigUpdated(true);
	}
}
