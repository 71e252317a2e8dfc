package com.zalnolia.hnairlib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AndroidManifestUtil {

	/**
	 * Reads an int meta-data entry from this app's manifest. Null means only that the lookup of
	 * the own package failed.
	 */
	public static Integer getMetaDataInt(Context context, String name) {
		try {
			ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Bundle.getInt gives 0 for an absent key, so a missing entry and an explicit 0 look
			// the same.
			// A manifest with no meta-data at all reads like an absent key.
			if (app.metaData == null) {
				return 0;
			}
			return app.metaData.getInt(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Reads a string meta-data entry; null for an absent key or a failed package lookup.
	 */
	public static String getMetaDataString(Context context, String name) {
		try {
			ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (app.metaData == null) {
				return null;
			}
			return app.metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
