/*
 * Keeps the app key and secret in a two-slot static array, mirrored to AnalyticsPrefs when a
 * context is given. It falls back to the stored pair when the in-memory one is incomplete.
 */
package com.app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.app.analytics.internal.AnalyticsPrefs;

public class AppKeyStore {

    /**
     * Slot 0 holds the app key and slot 1 the secret.
     */
    private static String[] keyPair = new String[2];

    public static void saveKeyPair(Context context, String appKey, String appSecret) {
        keyPair[0] = appKey;
        keyPair[1] = appSecret;
        // A null context updates memory only, so the pair is lost when the process ends.
        if (context != null) {
            AnalyticsPrefs.getInstance(context).saveKeyPair(appKey, appSecret);
        }
    }

    public static String[] loadKeyPair(Context context) {
        // Either slot being empty counts as missing. With a null context, or with nothing stored,
        // the result is null.
        if (TextUtils.isEmpty(keyPair[0]) || TextUtils.isEmpty(keyPair[1])) {
            if (context != null) {
                String[] kp = AnalyticsPrefs.getInstance(context).loadKeyPair();
                if (kp != null) {
                    keyPair[0] = kp[0];
                    keyPair[1] = kp[1];
                    // The shared array itself is returned, so writing into it changes the cached
                    // pair.
                    return keyPair;
                }
            }
        } else {
            return keyPair;
        }
        return null;
    }

    public static void clearKeyPair(Context context) {
        keyPair[0] = null;
        keyPair[1] = null;
        if (context != null) {
            AnalyticsPrefs.getInstance(context).clearKeyPair();
        }
    }

}
