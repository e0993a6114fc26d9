/*
 * Finishes the given activity when it receives true; a false result leaves the activity open.
 */
package com.pritatec.sdk;

import com.pritatec.core.Callback;

class BackExitCallback extends Callback<Boolean> {
	final SdkBaseActivity activity;

	BackExitCallback(SdkBaseActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onResult(Boolean arg) {
		if(arg)
			activity.finish();
	}
}
