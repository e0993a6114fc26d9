package com.pritatec.sdk;

import android.app.Activity;

/**
 * Inherits all splash behaviour and opens the main activity when the splash is done.
 */
public class SplashActivity  extends SdkSplashActivity{
	@Override
	protected Class<? extends Activity> getMainActivityClass() {
		return SdkMainActivity2.class;
	}
}
