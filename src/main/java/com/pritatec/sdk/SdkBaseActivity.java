/*
 * Base game activity that forwards its lifecycle, activity results and permission results to the
 * OptionDispatcher singleton, and runs a one-second HeartbeatTimer while resumed. On create it
 * triggers the banner, timer insert, comment and float icon events twice in total, and finishes
 * right away if the dispatcher is disabled. The heartbeat counts resumed seconds and a persisted
 * count since install, fires matching launcher and install task events, saves the install count
 * every minute and refreshes a network timestamp. A BACK release goes through getBackExitCallback,
 * which by default finishes the activity, and onDestroy ends the whole process.
 */
package com.pritatec.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.pritatec.core.Callback;

public class SdkBaseActivity extends SdkMainActivity {
	public static final String AD_BANNER_ID_KEY = "banner";
	public static final String AD_TIMER_INSERT_LOOPER = "mili_ad_position_timer_insert";
	public static final String AD_COMMENT = "mili_comment";
	public static final String AD_FLOAT_ICON = "float_icon";

    private Callback<Boolean> backExitCallback=new BackExitCallback(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

		// Seeds the shared timestamp with device time until the heartbeat's network request
		// replaces it.
		SdkUtils.setCurrentTimeStamp(String.valueOf(System.currentTimeMillis()));
    	OptionDispatcher.getInstance(this).onRestart();
		OptionDispatcher.getInstance(this).onCreate(savedInstanceState);

		OptionDispatcher.getInstance(this).triggerEvent(AD_BANNER_ID_KEY);
		OptionDispatcher.getInstance(this).triggerEvent(AD_TIMER_INSERT_LOOPER);
		OptionDispatcher.getInstance(this).triggerEvent(AD_COMMENT);
		OptionDispatcher.getInstance(this).triggerEvent(AD_FLOAT_ICON);

		OptionDispatcher.getInstance(this).onRestart();
		OptionDispatcher.getInstance(this).onCreate(savedInstanceState);
		// The timer's Handler binds to the Looper of the thread creating it, the UI thread here,
		// so every tick runs on that thread; onResume starts it after this point.
		heartTick=new HeartbeatTimer();

		// When the dispatcher is disabled, the default callback finishes the activity, but the
		// events below still fire during this call.
		if(!OptionDispatcher.getInstance(this).enabled) {
			getBackExitCallback().onResult(true);
    	}

		OptionDispatcher.getInstance(this).triggerEvent(AD_BANNER_ID_KEY);
		OptionDispatcher.getInstance(this).triggerEvent(AD_TIMER_INSERT_LOOPER);
		OptionDispatcher.getInstance(this).triggerEvent(AD_COMMENT);
		OptionDispatcher.getInstance(this).triggerEvent(AD_FLOAT_ICON);
    	
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		OptionDispatcher.getInstance(this).onDestroy();
		// Ends the whole process after the dispatcher's teardown, so nothing in this process
		// outlives this activity.
		System.exit(0);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// stop saves the install count before the activity goes to the background.
		heartTick.stop();
		OptionDispatcher.getInstance(this).onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		OptionDispatcher.getInstance(this).onResume();
		heartTick.start();		
	}

	@Override
	public void onStop() {
		super.onStop();
		OptionDispatcher.getInstance(this).onStop();
	}
	
    protected Callback<Boolean> getBackExitCallback() {return backExitCallback;}
	
    @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Both the press and the release of BACK are consumed by returning false. Only the release
		// calls the exit callback, so one press exits once.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			//点击 BACK 键退出的时候判断。
			if (event.getAction() == KeyEvent.ACTION_UP){
				getBackExitCallback().onResult(true);
			}
			return false;
		}
		return super.dispatchKeyEvent(event);
	}
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		OptionDispatcher.getInstance(this).onActivityResult(requestCode, resultCode, data);
	}
    
    @Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		OptionDispatcher.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Set in onCreate; onPause and onResume rely on it being non-null.
	 */
	private HeartbeatTimer		heartTick;
	public class HeartbeatTimer implements Runnable {
		private Handler		handler=new Handler();
		private long		launchCount;
		private long		installCount;
		/**
		 * Guards start against posting the loop twice, which would double the tick rate.
		 */
		private boolean		idle=true;
		private final static long	delayMs=1000;
		private final static long	stepCount=1;
		
		@Override
		public void run(){
			// Schedules the next tick before doing the work, giving about one tick per second
			// until stop removes it.
			handler.postDelayed(this, delayMs);
			
			launchCount+=stepCount;
			installCount+=stepCount;
			

			// launchCount is never reset, so it counts seconds the timer has run in this activity.
			// For example, at tick 5 the key is launchertask_5, and it fires only if the
			// dispatcher reports it visible.
			String launchTask="launchertask_"+launchCount;
			if(OptionDispatcher.getInstance(SdkBaseActivity.this).isVisible(launchTask)){
				OptionDispatcher.getInstance(SdkBaseActivity.this).triggerEvent(launchTask);
			}
			
			String installTask="installtask_"+installCount;
			if(OptionDispatcher.getInstance(SdkBaseActivity.this).isVisible(installTask)){
				OptionDispatcher.getInstance(SdkBaseActivity.this).triggerEvent(installTask);
			}
			
			// Persists the install count every 60 ticks, e.g. at ticks 60 and 120.
			if(launchCount%60==0){
				SdkUtils.putLongPref(getApplicationContext(), "mili_time_from_install", installCount);
			}

			
			// 获取系统时间戳（淘宝）
			if(launchCount==1 || launchCount%30==0){
				// Runs on tick 1 and on every 30th tick (30, 60, ...), so the timestamp refreshes
				// about twice a minute.
				SdkUtils.httpGet("http://api.m.taobao.com/rest/api3.do?api=mtop.common.getTimestamp" , new NetTimeCallback(this));
			}

		}

		public void start(){
			// Reloads the saved install count, defaulting to the in-memory value, so counting
			// continues across launches.
			installCount=SdkUtils.getLongPref(getApplicationContext(), "mili_time_from_install", installCount);
			// A second start while running posts nothing, so only one loop exists.
			if(idle){
				idle=false;
				handler.post(this);
			}
		}
		
		public void stop(){
			// Saves the count before removing callbacks, so the latest second is kept.
			SdkUtils.putLongPref(getApplicationContext(), "mili_time_from_install", installCount);
			handler.removeCallbacks(this);
			idle=true;
		}
	}

}
