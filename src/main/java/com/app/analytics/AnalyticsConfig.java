/*
 * Static analytics settings held in memory, with the secret key and age also saved to
 * AnalyticsPrefs so the getters can restore them after a restart. Setters write through to
 * preferences; getters read preferences only while the in-memory value is still unset.
 */
package com.app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.app.common.error.ErrorReporter;
import com.app.common.device.DeviceInfo;
import com.app.analytics.internal.AnalyticsPrefs;

public class AnalyticsConfig {

    public static String channelName;

    public static String appKey;

    public static String appChannel = "";

    public static String appVersion = "";

    private static String appSecret;

    /**
     * 设置密钥
     */
    private static String secretKey;
    /**
     * 年龄
     */
    private static int age;

    public static AnalyticsApi.ReportPolicy reportPolicy = AnalyticsApi.ReportPolicy.LEGACY_AUTO;

    public static boolean logEnabled = false;

    public static boolean sessionTracking = true;

    /**
     * 30000 ms is a 30-second session timeout.
     */
    public static long sessionTimeoutMillis = 30000;

    public static boolean locationEnabled = false;

    public static boolean debugMode = false;

    private static String cachedKey;

    /**
     * getLocation returns this same array, not a copy, so a change made by one caller is seen by
     * all.
     */
    static double[] location = null;

    static void setAppSecret(String value) {
        appSecret = value;
    }

    public static String getDeviceId(Context context) {
        return DeviceInfo.getDeviceId(context);
    }

    public static String getDeviceName(Context context) {
        return DeviceInfo.getDeviceName(context);
    }

    public static double[] getLocation() {
        return location;
    }

    static void setSecretKey(Context context, String key) {
        // An empty or null key is rejected: nothing is stored and an error message is reported
        // instead.
        if (!TextUtils.isEmpty(key)) {
            secretKey = key;
            AnalyticsPrefs.getInstance(context).saveSecretKey(secretKey);
        } else {
            // error info
            ErrorReporter
                    .report("MobclickAgent.setSecret\u65b9\u6cd5\u53c2\u6570secretkey\u4e0d\u80fd\u4e3anull\uff0c\u4e5f\u4e0d\u80fd\u4e3a\u7a7a\u5b57\u7b26\u4e32\u3002|secretkey\u53c2\u6570\u5fc5\u987b\u662f\u975e\u7a7a \u5b57\u7b26\u4e32\u3002",
                            0, "\\|");
        }
    }

    public static String getSecretKey(Context context) {
        // Empty means not yet loaded, so the first call after a restart reads the saved key.
        if (TextUtils.isEmpty(secretKey)) {
            secretKey = AnalyticsPrefs.getInstance(context).getSecretKey();
        }
        return secretKey;
    }

    static void setAge(Context context, int age) {
        // Saved to preferences at once so that getAge can restore it later.
        AnalyticsConfig.age = age;
        AnalyticsPrefs.getInstance(context).saveAge(AnalyticsConfig.age);
    }

    public static int getAge(Context context) {
        // 0 also means "not loaded", so a stored age of 0 sends every call back to preferences.
        if (age == 0) {
            age = AnalyticsPrefs.getInstance(context).getAge();
        }
        return age;
    }

}
