/*
 * Runnable that asks activity for all listed permissions at once under requestCode;
 * Activity.requestPermissions needs API level 23 or later.
 */
package com.pritatec.sdk;

import android.app.Activity;

import java.util.List;

final class PermissionRequester implements Runnable {
    final List<String> permissions;
    final Activity activity;
    final int requestCode;

    PermissionRequester(List<String> permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // Sized to the list, so toArray fills this array instead of allocating a new one.
        String[] perms = new String[permissions.size()];
        activity.requestPermissions(permissions.toArray(perms), requestCode);
    }
}
