/*
 * Reads one PackageInfo into an AppInfo, loading its label and icon through the context's
 * PackageManager, then appends only the label to the caller's names list. The built AppInfo is
 * dropped when run returns.
 */
package com.pritatec.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;

final class AppInfoTask implements Runnable {
	final PackageInfo packageInfo;
	final Context context;
	/**
	 * Raw list shared with the caller; each run adds exactly one label string to it.
	 */
	final ArrayList names;
	
	AppInfoTask(PackageInfo packageInfo,Context context,ArrayList names) {
		this.packageInfo=packageInfo;
		this.context=context;
		this.names=names;
	}
	
	@Override
	public void run() {
		 AppInfo info =new AppInfo();
		 info.appName=packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
		 info.packageName=packageInfo.packageName;
         info.versionName=packageInfo.versionName;
         info.versionCode=packageInfo.versionCode;
         info.icon=packageInfo.applicationInfo.loadIcon(context.getPackageManager());
         names.add(info.appName);
	}
	
}
