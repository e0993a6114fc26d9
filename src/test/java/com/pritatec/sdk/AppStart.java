package com.pritatec.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.ads.AdManager;
import app.ads.SignalManager;
import app.ads.SkuManager;
import standin.StandInServer;

/**
 * Starts the app in its host, Robolectric: the manifest's application, then the launcher
 * SplashActivity until it hands over to the main activity; then makes the calls that the Unity
 * game's scripts make. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Sends the log to standard output so a run can be followed.
        ShadowLog.stream = System.out;
        Logger.enabled = true;
        StandInServer.start();
        System.out.println("[host] application: " + RuntimeEnvironment.getApplication().getClass().getName());

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Polls for up to about 10 s, 100 times 100 ms, for the splash to start the next activity.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("[host] splash finished: " + splash.isFinishing() + ", next: " + next);
        // This is a run, not an assertion: without a handover it stops quietly.
        if (next == null) return;

        // Starting from the splash's intent passes its extras on.
        Activity main = Robolectric.buildActivity(SdkMainActivity2.class, next).setup().get();
        // Real sleeps let background threads finish. Idling the looper then delivers what they
        // posted.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        System.out.println("[host] showing: " + main.getClass().getName() + ", server time: " + SdkUtils.getServerTime());

        // The game's scripts: the ad-point config, then the ad calls.
        int asked = StandInServer.received().size();
        SignalManager.init("2015", "32");
        SkuManager.configure("2015", "32");
        AdManager ads = AdManager.getInstance();
        // Waits for both requests (a cached config may already have made AdManager ready), then
        // lets the main looper take the replies.
        TestSupport.idleUntil(() -> StandInServer.received().size() >= asked + 2 && ads.getAdPoint("reward") != null);
        // A reply may be posted just after the condition holds. The pause and the idle deliver it.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[game] AdManager ready: " + ads.isReady() + ", state: " + ads.getState()
                + ", ad points: " + ads.getAdPoints().keySet());
        System.out.println("[game] isVideoReady(reward): " + ads.isVideoReady("reward")
                + ", canShow(video_off): " + ads.canShow("video_off"));
        ads.showPosAd("reward", "RewardObj|OnReward|7");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
