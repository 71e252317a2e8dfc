/*
 * Holds app-wide static settings: an exit broadcast action, storage directories and an exiting
 * flag. Loading the class computes downloadDir through getRootStorageDir, so AppHelper must
 * already hold the application when AppConfig is first touched.
 */
package com.zalnolia.hnairlib.config;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalnolia.hnairlib.common.AppHelper;

import java.io.File;

public class AppConfig {

    /**
     * 退出App的广播标识
     */
    public static final String EXIT_APP_ACTION =
        AppConfig.class.getName() + "_INTENT_ACTION_EXIT_APP";

    /** 缓存根目录 */
    public static String rootStorageDir;
    /**
     * Computed once, at class load. A root of /x/files gives /x/files/download/, with a trailing
     * separator. Later changes to rootStorageDir do not update it.
     */
    public static final String downloadDir = getRootStorageDir() + File.separator + "download" + File.separator;
    public static boolean appExiting = false;

    /**
     * 发送退出App的本地广播
     */
    public static final void sendExitBroadcast(Context context) {
        Intent intent = new Intent(EXIT_APP_ACTION);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * App根目录，例如 sdcard/android/data/包名/files
     *
     * @return String
     */
    public static final String getRootStorageDir() {
        if (TextUtils.isEmpty(rootStorageDir)) {
            synchronized (AppConfig.class) {
                if (TextUtils.isEmpty(rootStorageDir)) {
                    File file = AppHelper.getApplication().getExternalFilesDir("");
                    // External files dir is preferred; the internal files dir is used only when
                    // the external one comes back null.
                    rootStorageDir = file != null ? file.getAbsolutePath() : AppHelper.getApplication().getFilesDir().getAbsolutePath();
                }
            }
        }
        return rootStorageDir;
    }
}
