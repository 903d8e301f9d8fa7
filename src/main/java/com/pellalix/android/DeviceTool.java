/*
 * Returns the version name of the current activity's package, or an empty string when the package
 * lookup fails.
 */
package com.pellalix.android;

import android.app.Activity;
import android.content.pm.PackageManager;

public class DeviceTool {

	public static String getVersion() {
		Activity act = ActivityManager.getActivity();
		try {
			return act.getPackageManager().getPackageInfo(act.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
