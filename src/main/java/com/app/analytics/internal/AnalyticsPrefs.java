/*
 * Reads and writes analytics settings in the private preferences file analytics_prefs: a secret
 * key, an age, and an app key with its secret. Writes go through apply, so they reach disk in the
 * background, while reads through any instance already see them because every instance opens the
 * same preferences.
 */
package com.app.analytics.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The analytics settings kept in preferences.
 */
public class AnalyticsPrefs {
    private static final String PREFS_NAME = "analytics_prefs";
    private static final String KEY_SECRET = "secret_key";
    private static final String KEY_AGE = "age";
    private static final String KEY_APP_KEY = "app_key";
    private static final String KEY_APP_SECRET = "app_secret";

    private final SharedPreferences prefs;

    private AnalyticsPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static AnalyticsPrefs getInstance(Context context) {
        // Each call makes a new wrapper; no instance is cached.
        return new AnalyticsPrefs(context);
    }

    public void saveSecretKey(String secretKey) {
        prefs.edit().putString(KEY_SECRET, secretKey).apply();
    }

    public String getSecretKey() {
        return prefs.getString(KEY_SECRET, null);
    }

    public void saveAge(int age) {
        prefs.edit().putInt(KEY_AGE, age).apply();
    }

    public int getAge() {
        // 0 when no age has been saved.
        return prefs.getInt(KEY_AGE, 0);
    }

    public void saveKeyPair(String appKey, String appSecret) {
        // Both values go in one edit, so they are committed together.
        prefs.edit().putString(KEY_APP_KEY, appKey).putString(KEY_APP_SECRET, appSecret).apply();
    }

    /**
     * Null when no pair is stored.
     */
    public String[] loadKeyPair() {
        String appKey = prefs.getString(KEY_APP_KEY, null);
        String appSecret = prefs.getString(KEY_APP_SECRET, null);
        // A pair with either half missing counts as no pair.
        if (appKey == null || appSecret == null) {
            return null;
        }
        return new String[]{appKey, appSecret};
    }

    public void clearKeyPair() {
        prefs.edit().remove(KEY_APP_KEY).remove(KEY_APP_SECRET).apply();
    }
}
