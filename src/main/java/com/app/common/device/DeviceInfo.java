/*
 * Reads the Android ID from secure settings and the device model from Build; getDeviceName ignores
 * its context.
 */
package com.app.common.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceInfo {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName(Context context) {
        return Build.MODEL;
    }
}
