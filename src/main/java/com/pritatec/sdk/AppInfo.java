/*
 * Holds one installed app's label, package name, version name, version code and icon as public
 * fields, and logs the text fields under the tag "gg".
 */
package com.pritatec.sdk;

import android.graphics.drawable.Drawable;
import android.util.Log;

class AppInfo{
	 public String appName="" ;
	 public String packageName="";
     public String versionName="";
     public int versionCode=0;
     public Drawable icon=null;
     public void logInfo(){
		 	Log.v("gg", "Name:"+appName+" Package:"+packageName);
			Log.v("gg", "Name:"+appName+" versionName:"+versionName);
			Log.v("gg", "Name:"+appName+" versionCode:"+versionCode);
		}
}
