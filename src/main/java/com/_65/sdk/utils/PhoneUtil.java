/*
 * Looks up an installed app's display label through the PackageManager.
 */
package com._65.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PhoneUtil {

	/** the application's label, null for an unknown package */
	public static String getAppName(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		try {
			// Flags 0 is enough because the label needs only the basic ApplicationInfo.
			return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
