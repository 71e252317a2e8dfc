package com.zalnolia.hnairlib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/** The downloaded update APK: install it through the system installer, or delete it. */
public final class ApkUtil {

    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private ApkUtil() {
    }

    /**
     * Opens the system installer for the APK at filePath. From Android 7 the file is shared through
     * the FileProvider of authority {@code appId + ".fileprovider"}. A missing file does nothing.
     *
     * @return whether the installer was started
     */
    public static boolean installApk(Context context, String filePath, String appId) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        File apk = new File(filePath);
        if (!apk.isFile()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, appId + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        context.startActivity(intent);
        return true;
    }

    /** Deletes the APK at filePath; an empty path or a missing file does nothing. */
    public static boolean deleteApk(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File apk = new File(filePath);
        return apk.isFile() && apk.delete();
    }
}
