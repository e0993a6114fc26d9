/*
 * Static, stateless helpers over the package and activity managers: checking whether a package is
 * installed, moving this app's task to the front, and testing whether this app's process is in the
 * foreground.
 */
package com.pritatec.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class AppUtils {
    public static boolean isPackageInstalled(Context context, String packageName) {
        // A blank name such as "  " returns false before any lookup; a null name throws on trim.
        if ("".equals(packageName.trim())) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        // Scans every installed package, including ones uninstalled with their data kept, and
        // compares names exactly.
        List<PackageInfo> piList = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (PackageInfo pi : piList) {
            if (pi.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static void bringAppToFront(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at no more than 100 running tasks and moves only the first one whose top activity
        // belongs to this app.
        for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(100)) {
            if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                am.moveTaskToFront(task.id, 0);
                break;
            }
        }
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // The foreground process must carry this app's own process name, so another app
                // being in front gives false.
                if (appProcess.processName.equals(context.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
