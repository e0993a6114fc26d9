/*
 * Logging helpers under the tag "gg", plus three extra debug channels that each write under their
 * own tag. All debug methods share the one enabled flag, while info, warn and error always print.
 * The Format variants call String.format before any check, so a format that does not match its
 * arguments throws even when debug output is off.
 */
package com.pritatec.sdk;

import android.util.Log;

public class Logger {
    public static boolean enabled = false;

    public static void debug(String msg) {
        if (enabled) {
            Log.d("gg", msg);
        }
    }

    /**
     * Writes under a separate tag so these entries can be filtered apart from "gg", yet is still
     * gated by enabled.
     */
    public static void debugVivoUrl(String msg) {
        if (enabled) {
            Log.d("log_vivo_url", msg);
        }
    }

    public static void debugMiShield(String msg) {
        if (enabled) {
            Log.d("log_miShield", msg);
        }
    }

    public static void debugVivo(String msg) {
        if (enabled) {
            Log.d("log_vivo", msg);
        }
    }

    public static void debugFormat(String format, Object... args) {
        debug(String.format(format, args));
    }

    public static void info(String msg) {
        Log.i("gg", msg);
    }

    public static void infoFormat(String format, Object... args) {
        info(String.format(format, args));
    }

    public static void warn(String msg) {
        Log.w("gg", msg);
    }

    public static void warnFormat(String format, Object... args) {
        warn(String.format(format, args));
    }

    /**
     * Only the message reaches the log; the throwable's trace goes to standard error.
     */
    public static void warnWithThrowable(String msg, Throwable tr) {
        Log.w("gg", msg);
        tr.printStackTrace();
    }

    public static void warnWithThrowableFormat(Throwable tr, String format, Object... args) {
        warnWithThrowable(String.format(format, args), tr);
    }

    /**
     * The exception thrown and caught here exists so the error entry carries a stack trace of the
     * caller.
     */
    public static void error(String msg) {
        try {
            throw new Exception(msg);
        } catch (Exception ex) {
            Log.e("gg", msg, ex);
        }
    }

    public static void errorFormat(String format, Object... args) {
        error(String.format(format, args));
    }

    public static void errorWithThrowable(String msg, Throwable tr) {
        Log.e("gg", msg, tr);
    }

    public static void errorWithThrowableFormat(Throwable tr, String format, Object... args) {
        errorWithThrowable(String.format(format, args), tr);
    }
}
