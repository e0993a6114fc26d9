package com.pritatec.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Process;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.core.JsonCallback;
import com.pritatec.sdk.net.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Helpers of the SDK: server time, preferences, permissions, and starting the HTTP tasks on a
 * background thread.
 */
public class SdkUtils {
    private static final String PREFS_NAME = "mili_sdk";

    /**
     * The last server time stamp and the local time at which it was set.
     */
    private static long serverStamp;
    /**
     * Both stamps are 0 until setCurrentTimeStamp is called, so getServerTime then returns the
     * local time.
     */
    private static long localStamp;

    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[2048];
        int len;
        // The loop stops at the end of the stream, when read returns -1.
        while ((len = in.read(b)) > 0) {
            out.write(b, 0, len);
        }
        // Decoding once at the end keeps a UTF-8 character whole even when it is split across two
        // reads.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void setCurrentTimeStamp(String timeStamp) {
        // A non-numeric stamp throws NumberFormatException before either stamp changes.
        serverStamp = Long.parseLong(timeStamp);
        localStamp = System.currentTimeMillis();
    }

    /**
     * The last stamp moved on by the local time passed since it was set.
     */
    public static long getServerTime() {
        // E.g. stamp 1000 set when the local clock read 5000 gives 1300 at local 5300. Changing
        // the device clock shifts the result as well.
        return serverStamp + (System.currentTimeMillis() - localStamp);
    }

    /**
     * Midnight at the start of the given time's day, in the device's default time zone.
     */
    public static long getDayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Null when the text does not parse as the given class.
     */
    public static Object convertToType(String json, Class type) {
        try {
            // Any parse failure gives null, including text that does not fit the class.
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static List<String> getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Context.checkSelfPermission needs API 23 or later.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Requests the denied ones among the permissions on the UI thread; false when none is denied.
     */
    public static boolean requestPermissions(Activity activity, int requestCode, String[] permissions) {
        List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            return false;
        }
        // The request runs later on the UI thread, so true means the permissions were asked for,
        // not that they were granted.
        activity.runOnUiThread(new PermissionRequester(denied, activity, requestCode));
        return true;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static long getLongPref(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static void putLongPref(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static int getIntPref(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putIntPref(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = Process.myPid();
        // The entry with this pid decides. A process whose name differs from the package name,
        // such as a separate service process, gives false.
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return context.getPackageName().equals(process.processName);
            }
        }
        // False when this pid is not in the running list.
        return false;
    }

    public static void httpGet(String url, HttpCallback callback) {
        // Each request gets its own new thread.
        new Thread(new HttpGetTask(url, callback)).start();
    }

    /**
     * Posts the JSON body; the reply is read into a buffer and handed to the callback as its value
     * class.
     */
    public static void postJson(String url, JSONObject data, JsonCallback callback) {
        // One buffer per call is shared by the download task and the handler that converts the
        // reply.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The body is encoded before the thread starts, so later changes to data do not reach the
        // request.
        byte[] body = data.toJSONString().getBytes(StandardCharsets.UTF_8);
        new Thread(new HttpDownloadTask(url, body, new SilentJsonResponseHandler(buffer, callback), buffer)).start();
    }
}
