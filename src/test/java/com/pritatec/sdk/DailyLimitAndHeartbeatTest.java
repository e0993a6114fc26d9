/*
 * Robolectric tests of daily limits counted on the server's day, of heartbeat tasks, and of the
 * network time reply. A test handler on the undefined channel and a result callback both append to
 * one ordered log, so each test can assert the exact sequence of traces and event results.
 */
package com.pritatec.sdk;

import static com.pritatec.sdk.TestSupport.plan;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pritatec.core.Callback;
import com.pritatec.sdk.config.HandlerChain;
import com.pritatec.sdk.open.control.OptionChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Daily limits on the server day; heartbeat and network time. */
@RunWith(RobolectricTestRunner.class)
public class DailyLimitAndHeartbeatTest {
    /**
     * One day in milliseconds.
     */
    static final long DAY = 86_400_000L;
    /**
     * Trace keys and "event->result" strings, in the order they arrived.
     */
    final List<String> log = new ArrayList<>();
    Application app;
    OptionDispatcher d;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
        d = OptionDispatcher.getInstance(app);
        d.registerHandler(new HandlerChain() {
            public void traceString(String k, String v) { log.add(k); }
        }, OptionChannel.undefined);
    }

    /**
     * Fires one event and idles the main looper, so its result is logged before the next event
     * starts.
     */
    void run(String event) {
        d.triggerEventWithCallback(event, new Callback<Boolean>() {
            public void onResult(Boolean v) { log.add(event + "->" + v); }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dailyCheckAndCountOnTheServerDay() {
        // Events in the plan: check allows gift while its count is below 2, count adds 1 to gift,
        // count2 adds 2, and nomax checks gift with no limit.
        plan("{'events':{'check':[{'type':'daily_max_check','value':'gift|2'}],"
                + "'count':[{'type':'daily_max_count','value':'gift'}],"
                + "'count2':[{'type':'daily_max_count','value':'gift|2'}],"
                + "'nomax':[{'type':'daily_max_check','value':'gift'}]}}");
        d.init(d.defaultCallback);
        // Noon, or so, of the day before, measured from today's start, so it is clearly a
        // different day from local today.
        long yesterday = SdkUtils.getDayStart(System.currentTimeMillis()) - DAY / 2;
        SdkUtils.setCurrentTimeStamp(String.valueOf(yesterday));
        run("check");
        run("count");
        run("check");
        run("count");
        run("check");
        run("nomax");
        // Trace: the count goes from 0 to 1 to 2. check passes at 0 and 1 and fails at 2. nomax,
        // with no limit, is false.
        assertEquals(asList("check->true", "count->true", "check->true", "count->true",
                "check->false", "nomax->false"), log);
        long stored = SdkUtils.getLongPref(app, "dailymaxtime_gift", 0);
        // The stored time is near the server time that was set, not near the local clock.
        assertTrue(stored >= yesterday && stored < yesterday + 60_000); // server time, not local
        run("count2");
        // count2 adds 2 to the existing 2, giving 4.
        assertEquals(4, SdkUtils.getIntPref(app, "dailymaxcount_gift", 0));

        // One day later on the server clock, the count starts over, so check passes and count2
        // leaves 2.
        SdkUtils.setCurrentTimeStamp(String.valueOf(yesterday + DAY)); // the next server day
        log.clear();
        run("check");
        run("count2");
        assertEquals(asList("check->true", "count2->true"), log);
        assertEquals(2, SdkUtils.getIntPref(app, "dailymaxcount_gift", 0));
    }

    @Test
    public void heartbeatTriggersVisibleTasks() {
        // Both tasks are marked visible, and each has one trace event, l1 and i5.
        plan("{'status':{'launchertask_1':{'visible':true},'installtask_5':{'visible':true}},"
                + "'events':{'launchertask_1':[{'type':'trace','value':'l1'}],"
                + "'installtask_5':[{'type':'trace','value':'i5'}]}}");
        // With 4 stored, the next install step the heartbeat reaches is 5.
        SdkUtils.putLongPref(app, "mili_time_from_install", 4); // install count resumes from here
        d.init(d.defaultCallback);
        // Never destroyed: SdkBaseActivity.onDestroy ends the process.
        Robolectric.buildActivity(SdkMainActivity2.class).setup();
        // One second of main-looper time is enough for one heartbeat to fire both visible tasks,
        // but not the next launcher or install step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(log.toString(), log.containsAll(asList("l1", "i5")));
        assertTrue(log.toString(), !log.contains("launchertask_2") && !log.contains("installtask_6"));
    }

    @Test
    public void networkTimeReplySetsServerTimeAndFailureUsesLocalClock() {
        NetTimeCallback reply = new NetTimeCallback(null);
        // Only data.t is used. The server time then counts on from 1234567, so it stays within a
        // minute of it.
        reply.onSuccess("{\"api\":\"mtop.common.getTimestamp\",\"data\":{\"t\":\"1234567\"}}");
        long t = SdkUtils.getServerTime();
        assertTrue(String.valueOf(t), t >= 1234567 && t < 1234567 + 60_000);
        // A failure, even with an empty message, makes the server time follow the local clock.
        reply.onFailure("");
        t = SdkUtils.getServerTime() - System.currentTimeMillis();
        assertTrue(String.valueOf(t), Math.abs(t) < 60_000);
    }
}
