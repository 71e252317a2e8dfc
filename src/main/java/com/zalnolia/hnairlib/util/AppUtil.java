/*
 * Reads facts about installed packages and this app: whether a package is installed, a hash of the
 * app's first signing signature from Md5Util.toMd5String, the version name, and the BUILD_CODE
 * manifest meta-data. The signature hash is computed once under the class lock and kept in a
 * shared volatile field. The other lookups query the package manager on every call.
 */
package com.zalnolia.hnairlib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.util.Date;

/**
 * 关于 app 信息的工具类
 */
public class AppUtil {

	public static volatile String signatureMd5;

	public static Date cachedDate;


	/**
	 * 判断是否安装了某package
	 * @param context Context
	 * @param packageName packageName
	 * @return whether the package is installed
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 获取应用签名MD5
	 * @return 应用签名MD5
	 */
	public static final String getSignatureMd5(Context context) {
		// Double-checked: the volatile read skips the lock once the hash is set, and a call that
		// leaves the field empty lets a later call try again.
		if (TextUtils.isEmpty(signatureMd5)) {
			synchronized (AppUtil.class) {
				if (TextUtils.isEmpty(signatureMd5)) {
					try {
						Context appContext = context.getApplicationContext();
						Signature signature = appContext.getPackageManager()
								.getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
						if (signature != null) {
							signatureMd5 = Md5Util.toMd5String(signature.toByteArray());
						}
					} catch (PackageManager.NameNotFoundException e) {
					}
				}
			}
		}
		return signatureMd5;
	}

	/**
	 * 获取版本名
	 * @return 版本名
	 */
	public static final String getVersionName(Context context) {
		Context appContext = context.getApplicationContext();
		String version = "";
		try {
			version = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	/**
	 * 获取代码版本号（BUILD_CODE）
	 * @return 代码版本号（BUILD_CODE），无法解析时返回-1
	 */
	public static final int getBuildCode(Context context) {
		// A null from getMetaDataInt (package not found) becomes the string "null", which fails to
		// parse and yields -1; a missing key reads as 0.
		String strCode = AndroidManifestUtil.getMetaDataInt(context, "BUILD_CODE") + "";
		int iCode;
		try {
			iCode = Integer.parseInt(strCode);
		} catch (Exception e) {
			iCode = -1;
		}
		return iCode;
	}

}
