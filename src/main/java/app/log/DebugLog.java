/*
 * Thin static wrapper over android.util.Log that prefixes every tag with "_V_", so all of the
 * app's output can be filtered by one prefix. Each method returns whatever the matching Log call
 * returns.
 */
package app.log;

import android.util.Log;

public class DebugLog {

    /**
     * A tag of "Ads" is written as "_V_Ads".
     */
    private static final String TAG_PREFIX = "_V_";

    /**
     * These values equal the priority constants of android.util.Log, so they can be passed
     * straight to println.
     */
    public static final int VERBOSE = 2;

    public static final int DEBUG = 3;

    public static final int INFO = 4;

    public static final int WARN = 5;

    public static final int ERROR = 6;

    public static final int ASSERT = 7;

    /**
     * Private so the class is used only through its static methods.
     */
    private DebugLog() {
    }

    private static String tag(String tag) {
        return TAG_PREFIX + tag;
    }

    /**
     * Takes one of the priority constants above; the tag gets the same prefix as in the other
     * methods.
     */
    public static int println(int priority, String tag, String msg) {
        return Log.println(priority, tag(tag), msg);
    }

    public static int verbose(String tag, String msg) {
        return Log.v(tag(tag), msg);
    }

    public static int verbose(String tag, String msg, Throwable tr) {
        return Log.v(tag(tag), msg, tr);
    }

    public static int debug(String tag, String msg) {
        return Log.d(tag(tag), msg);
    }

    public static int debug(String tag, String msg, Throwable tr) {
        return Log.d(tag(tag), msg, tr);
    }

    public static int info(String tag, String msg) {
        return Log.i(tag(tag), msg);
    }

    public static int info(String tag, String msg, Throwable tr) {
        return Log.i(tag(tag), msg, tr);
    }

    public static int warn(String tag, String msg) {
        return Log.w(tag(tag), msg);
    }

    public static int warn(String tag, String msg, Throwable tr) {
        return Log.w(tag(tag), msg, tr);
    }

    public static int warn(String tag, Throwable tr) {
        return Log.w(tag(tag), tr);
    }

    public static int error(String tag, String msg) {
        return Log.e(tag(tag), msg);
    }

    public static int error(String tag, String msg, Throwable tr) {
        return Log.e(tag(tag), msg, tr);
    }

    /**
     * wtf reports a condition that should never happen; what the platform does next depends on its
     * own settings.
     */
    public static int wtf(String tag, String msg) {
        return Log.wtf(tag(tag), msg);
    }

    public static int wtf(String tag, String msg, Throwable tr) {
        return Log.wtf(tag(tag), msg, tr);
    }

    public static int wtf(String tag, Throwable tr) {
        return Log.wtf(tag(tag), tr);
    }

    public static boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

}
