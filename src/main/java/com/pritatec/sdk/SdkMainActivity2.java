/*
 * Main activity that needs a second BACK release within three seconds to exit, showing a toast on
 * the first.
 */
package com.pritatec.sdk;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

public class SdkMainActivity2 extends SdkBaseActivity {
	private long exitTime = 0;
	@Override
	public void onCreate(Bundle savedInstanceState){
		Logger.debug("BaseMainActivity+++++++++++++");
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {

			long newTime = System.currentTimeMillis();
			// Example: a first release at t=10000 sets exitTime to 13000. A release at 12000 goes
			// to super, whose callback finishes the activity, while one at 14000 shows the toast
			// again.
			if (newTime <= (exitTime)) {
				return super.dispatchKeyEvent(event);
			}
			exitTime = newTime + 3000;
			Toast.makeText(getApplicationContext(), "再次点击退出游戏", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

}
