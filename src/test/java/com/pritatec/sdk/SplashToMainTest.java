package com.pritatec.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import app.ads.AdManager;
import com.app.analytics.AnalyticsAgent;
import com.pritatec.core.Callback;
import com.pritatec.sdk.config.ConfigStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashToMainTest {
    Application app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
        TestSupport.plan("{'events':{'splash':[{'type':'splash','value':'old','channel':'miliweb','counts':[0]}]}}");
    }

    /** Runs the launcher until it finishes; checks it opened the main activity and which splash ad ran. */
    void splashShows(String ad) throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash works through background replies, so the looper is polled for up to ten
        // seconds until it finishes.
        assertTrue(TestSupport.idleUntil(splash::isFinishing));
        assertTrue(OptionDispatcher.getInstance(app).enabled);
        // The ad that ran is read from the log of tag gg, e.g. a line containing ":splash:old]".
        assertTrue(ShadowLog.getLogsForTag("gg").stream().anyMatch(l -> l.msg.contains(":splash:" + ad + "]")));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SdkMainActivity2.class.getName(), next.getComponent().getClassName());
    }

    String storedSplash() {
        return ConfigStore.getInstance(app).getOptions("splash")[0].value;
    }

    @Test
    public void splashStoresDownloadedPlanAndOpensMain() throws Exception {
        StandInServer.start();
        splashShows("splash_1");
        assertEquals("splash_1", storedSplash());
    }

    @Test
    public void splashGoesOnWithStoredPlanWhenServerDown() throws Exception {
        StandInServer.stop();
        try {
            splashShows("old");
            assertEquals("old", storedSplash());
        } finally {
            // Restarted here so that later tests find the server running even if the assertions
            // fail.
            StandInServer.start();
        }
    }

    SdkMainActivity2 main(boolean init) {
        if (init) OptionDispatcher.getInstance(app).init(new Callback<Boolean>() {
            public void onResult(Boolean ok) {}
        });
        return Robolectric.buildActivity(SdkMainActivity2.class).create().get();
    }

    @Test
    public void mainRegistersAdapterAndTriggersItsEvents() {
        // Without init the main activity finishes itself during create. After init it stays open.
        assertTrue(main(false).isFinishing());
        assertFalse(main(true).isFinishing());
        assertEquals("FakeAd", AdManager.getInstance().getAdapterForPos("any").getAppId());
        String traced = AnalyticsAgent.getInstance(app).buildReportData(0).toString();
        // Each event is looked for as its "key" in the raw JSON of the analytics report.
        for (String e : new String[]{"banner", "mili_ad_position_timer_insert", "mili_comment", "float_icon"})
            assertTrue(e, traced.contains("\"key\":\"" + e + "\""));
    }

    @Test
    public void backTwiceWithinThreeSecondsFinishes() throws Exception {
        SdkMainActivity2 main = main(true);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A key-down alone shows no toast. Only key-up counts as a press.
        assertNull(ShadowToast.getTextOfLatestToast());
        main.dispatchKeyEvent(up);
        assertEquals("再次点击退出游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Waits past three seconds, so the earlier press has expired and the next one only shows
        // the toast again.
        Thread.sleep(3100);
        // Cleared so that the next assertion proves a new toast was shown.
        ShadowToast.reset();
        main.dispatchKeyEvent(up);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press within three seconds finishes the activity.
        main.dispatchKeyEvent(up);
        assertTrue(main.isFinishing());
    }
}
