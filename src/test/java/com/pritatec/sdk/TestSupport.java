package com.pritatec.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pritatec.sdk.config.ConfigStore;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Shared test helpers: a fresh application with fresh singletons, plans, and waiting on the main
 * looper for replies posted from background threads.
 */
public class TestSupport {

    /**
     * Clears the static singletons that an earlier test left behind, then runs the manifest's
     * application again so it registers its modules in a fresh dispatcher.
     */
    public static Application freshApp() {
        // Cleared before onCreate so that onCreate builds new instances. The field names must
        // match these classes.
        setStatic("com.pritatec.sdk.OptionDispatcher", "instance", null);
        setStatic("com.pritatec.sdk.account.AccountApi", "instance", null);
        setStatic("com.app.analytics.AnalyticsAgent", "appContext", null);
        setStatic("com.app.analytics.internal.AnalyticsCache", "instance", null);
        setStatic("app.ads.AdManager", "instance", null);
        setStatic("app.ads.SignalManager", "instance", null);
        setStatic("app.ads.SkuManager", "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        // Running onCreate again registers the app's modules in the new dispatcher.
        app.onCreate();
        return app;
    }

    public static void setStatic(String className, String field, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            // A renamed field fails the test instead of leaving an old singleton in place.
            throw new AssertionError(e);
        }
    }

    /**
     * Stores a plan written with single quotes, e.g. plan("{'events':{}}").
     */
    public static void plan(String json) {
        // Every ' becomes ", so a plan cannot carry an apostrophe inside a value.
        ConfigStore.getInstance(RuntimeEnvironment.getApplication()).savePlan(json.replace('\'', '"'));
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms make the ten seconds. Each round idles the looper so replies posted
        // to the main thread are delivered.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked again so that a condition met in the last round still counts.
        return condition.getAsBoolean();
    }
}
