/*
 * Hosts the Unity player and runs a repeating in-game banner loop. onCreate publishes the activity
 * through sInstance, registers ad adapters, prepares a main-thread Handler and schedules the first
 * AdTimerTask 10 to 20 seconds out. Each run of that task shows the banner and schedules the next
 * run. The static Timer, Handler, exit flag and layouts are shared by every instance of the
 * activity.
 */
package app.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import app.util.RandomUtils;

import com.unity3d.player.UnityPlayerActivity;
import com.yyxx.buin.activity.AppManager;
import com.yyxx.buin.activity.MyMainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class GameActivity extends UnityPlayerActivity implements AdCallback{


    /**
     * Bound to the main looper so that work posted from timer threads can touch views.
     */
    protected static Handler mainHandler;
    protected static Timer timer = new Timer();
    protected static boolean isExit = false;
    public static GameActivity sInstance = null;
    public static LinearLayout banner_layout = null, native_layout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        AdManager.getInstance().registerAdapters();
        mainHandler = new Handler(Looper.getMainLooper());
        // The delay is in milliseconds, so a random value of 12 gives 12000 ms.
        timer.schedule(new AdTimerTask(), RandomUtils.randomIntInRange(10, 20) * 1000);
        AppManager.getAppManager().addActivity(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    // Pause Unity
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    // Shows the in-game banner and reschedules itself while the ad point exists
    public class AdTimerTask extends TimerTask {

        private final static String bannerKey = "banneringame";

        /**
         * Runs on the Timer's background thread, not the UI thread. A missing ad point ends the
         * loop, because no further task is scheduled.
         */
        @Override
        public void run() {
            AdPoint adPoint = AdManager.getInstance().getAdPoint(bannerKey);
            if (adPoint == null) {
                return;
            } else {
                // A sort order of 0 falls back to 15, so the next show comes 15000 ms later; a
                // sort order of 5 gives 5000 ms.
                int sortWeight = adPoint.getSortOrder() == 0 ? 15 : adPoint.getSortOrder();

                AdManager.getInstance().showPosAd(bannerKey, "TimerTask");
                // A new task is created because a TimerTask instance can be scheduled only once.
                MyMainActivity.timer.schedule(new AdTimerTask(), sortWeight * 1000);
            }
        }
    }


}
