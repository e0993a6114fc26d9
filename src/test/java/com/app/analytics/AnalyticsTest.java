/*
 * Tests the analytics library's public calls: the event cache, the stored secret key and age, the
 * device fields and the key pair. The statics are reset by name between steps, so each check must
 * read from what was persisted, not from memory.
 */
package com.app.analytics;

import static com.pritatec.sdk.TestSupport.setStatic;
import static org.junit.Assert.*;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** The analytics library's public calls. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** Drops the in-memory cache, as a new start of the app would. */
    static void restart() {
        // Nulling the cache singleton forces the next call to build it afresh from storage.
        setStatic("com.app.analytics.internal.AnalyticsCache", "instance", null);
    }

    /**
     * The report for one source, as JSON text with "source" and "events".
     */
    String events(long source) {
        return AnalyticsAgent.getInstance(app).buildReportData(source).toString();
    }

    @Test // events by source; flush survives a restart, clear empties memory and file
    public void eventCache() {
        // Clears the agent's static context so this test does not start from one left by another
        // test.
        setStatic("com.app.analytics.AnalyticsAgent", "appContext", null);
        restart();
        // saveEvent with no source files the event under source 0, and processEvent("b", 2) under
        // source 2.
        AnalyticsAgent.getInstance(app).saveEvent("a");
        AnalyticsAgent.getInstance(app).processEvent("b", 2);
        // Flushing persists both events, so they are still found after the in-memory cache is
        // dropped.
        AnalyticsAgent.getInstance(app).flushCache();
        restart();
        assertEquals("{\"source\":0,\"events\":[\"a\"]}", events(0));
        assertEquals("{\"source\":2,\"events\":[\"b\"]}", events(2));
        // Clearing empties memory at once, and the file too, since source 2 is still empty after a
        // restart.
        AnalyticsAgent.getInstance(app).clearCache();
        assertEquals("{\"source\":0,\"events\":[]}", events(0));
        restart();
        assertEquals("{\"source\":2,\"events\":[]}", events(2));
    }

    @Test // key and age outlive memory; an empty key is refused, keeps the old one, and is reported
    public void configKeyAgeDevice() {
        setStatic("com.app.analytics.AnalyticsConfig", "secretKey", null);
        setStatic("com.app.analytics.AnalyticsConfig", "age", 0);
        AnalyticsConfig.setSecretKey(app, "s1");
        AnalyticsConfig.setAge(app, 30);
        // Wiping the statics means the next reads must come from persisted storage.
        setStatic("com.app.analytics.AnalyticsConfig", "secretKey", null);
        setStatic("com.app.analytics.AnalyticsConfig", "age", 0);
        // An empty key is refused: "s1" stays, and exactly one ErrorReporter line is logged,
        // starting with the setSecret name and containing no "|".
        AnalyticsConfig.setSecretKey(app, "");
        assertEquals("s1", AnalyticsConfig.getSecretKey(app));
        assertEquals(30, AnalyticsConfig.getAge(app));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ErrorReporter");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg.startsWith("MobclickAgent.setSecret"));
        assertFalse(logs.get(0).msg.contains("|"));
        // The device id is read from Settings.Secure ANDROID_ID, and the device name from
        // Build.MODEL.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "id7");
        assertEquals("id7", AnalyticsConfig.getDeviceId(app));
        assertEquals(android.os.Build.MODEL, AnalyticsConfig.getDeviceName(app));
    }

    @Test // the pair is kept in prefs, loaded after memory is lost, and cleared from both
    public void keyPair() {
        // A fresh two-slot array means nothing is in memory. load gives null until a pair is
        // saved.
        setStatic("com.app.analytics.AppKeyStore", "keyPair", new String[2]);
        assertNull(AppKeyStore.loadKeyPair(app));
        AppKeyStore.saveKeyPair(app, "k", "s");
        setStatic("com.app.analytics.AppKeyStore", "keyPair", new String[2]);
        assertEquals(Arrays.asList("k", "s"), Arrays.asList(AppKeyStore.loadKeyPair(app)));
        AppKeyStore.clearKeyPair(app);
        assertNull(AppKeyStore.loadKeyPair(app));
    }
}
