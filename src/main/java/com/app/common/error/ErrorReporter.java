package com.app.common.error;

import android.util.Log;

public class ErrorReporter {

    /**
     * Logs the part of the message at the given index, the message being cut at the separator
     * (a regular expression).
     */
    public static void report(String message, int index, String separator) {
        // An index past the last part throws ArrayIndexOutOfBoundsException. Trailing empty parts
        // are dropped by split.
        Log.e("ErrorReporter", message.split(separator)[index]);
    }
}
