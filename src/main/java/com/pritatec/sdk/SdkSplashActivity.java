/*
 * Splash activity that drives startup through permissions, plan download, dispatcher init and the
 * splash ad, then opens the main activity. startLoading runs at once if no permission request is
 * pending, or else when the result for requestCode arrives. The download callback moves to the UI
 * thread, onNetConfigUpdated initialises OptionDispatcher, onSplashLoaded triggers the splash ad,
 * and that ad's callback calls navigateNext. Navigation waits while the activity is paused and
 * then runs in onResume, and the finished flag makes it happen only once.
 */
package com.pritatec.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pritatec.sdk.base.R;
import com.pritatec.sdk.download.PlanDownloader;

public class SdkSplashActivity extends Activity {
	/**
	 * Mutable static request code; onRequestPermissionsResult compares against its current value.
	 */
	public static int	requestCode = 99;

	public static final String AD_SPLASH_ID_KEY = "splash";
	public static final String AD_BANNER_ID_KEY = "banner";
	public static final String AD_TIMER_INSERT_LOOPER = "mili_ad_position_timer_insert";
	public static final String AD_COMMENT = "mili_comment";


	private boolean finished = false;
	boolean paused = false;
	boolean pendingNavigate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SdkUtils.setCurrentTimeStamp(String.valueOf(System.currentTimeMillis()));

		super.onCreate(savedInstanceState);

		setContentView(R.layout.mili_layout_splash_root);

		String[] checkPermissions = OptionDispatcher.getInstance(this).getPermissionsToCheck();
		Logger.debug("米粒SDK getCheckPermissions："+checkPermissions.length);
		// When SdkUtils.requestPermissions returns false, loading starts now; otherwise it is left
		// to onRequestPermissionsResult for requestCode.
		if(!SdkUtils.requestPermissions(this, requestCode, checkPermissions)) {
			startLoading();
		}

		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			Logger.debug("Build.VERSION.SDK_INT >= 23");
			int hasPermission = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
			if (hasPermission != PackageManager.PERMISSION_GRANTED) {
				Logger.debug("hasPermission != PackageManager.PERMISSION_GRANTED");
				// This request uses code 0, so its result never starts loading; only the
				// requestCode result does.
				requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		OptionDispatcher.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Loading starts whatever the grant results were.
		if (requestCode == SdkSplashActivity.requestCode) {
			startLoading();
		}
	}

	protected void startLoading() {
		prepareDownload();
	}

	protected void prepareDownload() {
		Logger.debug(">>>>> MainActivity 准备下载方案...");
		long startTime = System.currentTimeMillis();
		// once the download finishes, the network config update and module init follow
		PlanDownloader.download(this, new DownloadCallback(this,startTime));
	}

	protected void onNetConfigUpdated(Boolean mark) {
		Logger.debug("onUpdateNetConfig1111");
		OptionDispatcher.getInstance(this).init(new NetConfigCallback(this));
	}

	protected void onSplashLoaded(Boolean mark) {
		OptionDispatcher.getInstance(this).triggerEventWithCallback(AD_SPLASH_ID_KEY, new SplashAdCallback(this));
	}

	final void navigateNext() {
		// Both SplashAdCallback and onResume can call this; the flag turns any later call into a
		// no-op.
		if (finished) return;
		finished = true;

		Class<? extends Activity> mainActivity = getMainActivityClass();
		// With the default null class the splash just finishes without opening anything;
		// subclasses override getMainActivityClass to choose the next screen.
		if (mainActivity != null) {
			startActivity(new Intent(this, mainActivity));
		}

		finish();
	}

	protected Class<? extends Activity> getMainActivityClass() {
		return null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		// Completes a navigation that was requested while paused, e.g. when the splash ad finished
		// while the app was in the background.
		if (pendingNavigate) {
			navigateNext();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_HOME:
			case KeyEvent.KEYCODE_BACK:
				// Returning false without calling super drops these keys, so BACK cannot leave the
				// splash.
				return false;
			default:
				return super.dispatchKeyEvent(event);
		}
	}


}
