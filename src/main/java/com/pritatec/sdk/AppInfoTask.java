package com.pritatec.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;

final class AppInfoTask implements Runnable {
	final PackageInfo packageInfo;
	final Context context;
	final ArrayList names;
	
	AppInfoTask(PackageInfo packageInfo,Context context,ArrayList names) {
		this.packageInfo=packageInfo;
		this.context=context;
		this.names=names;
	}
	
	@Override
	public void run() {
		 // Fills an AppInfo, but only its label is kept, appended to names; names is a raw list
		 // shared by the caller.
		 AppInfo tmpInfo =new AppInfo();
		 tmpInfo.appName=packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
		 tmpInfo.packageName=packageInfo.packageName;
         tmpInfo.versionName=packageInfo.versionName;
         tmpInfo.versionCode=packageInfo.versionCode;
         tmpInfo.icon=packageInfo.applicationInfo.loadIcon(context.getPackageManager());
         names.add(tmpInfo.appName);
	}
	
}
