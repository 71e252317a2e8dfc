/*
 * Reports and clears app-side caches for H5. The async "getNativeCache" adds up the two image
 * cache directories and returns a formatted size. The sync "clearNativeCache" wipes WebView
 * storage and cookies, deletes the image caches and the download directory, and resets one
 * shared-preferences key. The static helpers use no instance state and can be called without a
 * plugin instance.
 */
package com.melrefen.airlines.h5.plugin;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import androidx.annotation.NonNull;

import com.melrefen.airlines.common.Constants;
import com.melrefen.airlines.h5.plugin.base.BasePlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.config.AppConfig;
import com.zalnolia.hnairlib.util.FileUtil;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.wrap.GlideWrap;

import java.io.File;
import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;

/**
 * native cache plugin
 */
public class NativeCachePlugin extends BasePlugin {
    private static final String ACTION_GET_NATIVE_CACHE = "getNativeCache";
    private static final String ACTION_CLEAR_NATIVE_CACHE = "clearNativeCache";

    /**
     * 删除下载文件夹文件
     */
    private boolean clearDownloadFiles() {
        String downloadDir = AppConfig.downloadDir;
        // An empty AppConfig.downloadDir deletes nothing and returns false.
        if (!TextUtils.isEmpty(downloadDir)) {
            return FileUtil.deleteRecursive(new File(downloadDir));
        }

        return false;
    }

    /**
     * 清除图片缓存
     */
    public static boolean clearPicCache() {
        boolean result;
        result = FileUtil.deleteRecursive(
                GlideWrap.getPhotoCacheDir(AppHelper.getApplication().getApplicationContext()));
        // |= does not short-circuit, so the second directory is still deleted when the first
        // fails; the result is true if either deletion reports success.
        result |= FileUtil.deleteRecursive(Constants.getPicCacheDir());
        return result;
    }

    /**
     * 清除所有过期图片缓存
     */
    public static boolean clearPicOldCache(int day) {
        boolean result;
        // day is passed to FileUtil.deleteExpiredFiles for both directories, and the two results
        // are combined the same way as in clearPicCache.
        result = FileUtil.deleteExpiredFiles(
                GlideWrap.getPhotoCacheDir(AppHelper.getApplication().getApplicationContext()), day);
        result |= FileUtil.deleteExpiredFiles(Constants.getPicCacheDir(), day);
        return result;
    }

    @Override
    public void handleAsyncCall(@NonNull String action,
                                @NonNull JSONArray args,
                                @NonNull CallbackContext callbackContext) throws Exception {
        if (ACTION_GET_NATIVE_CACHE.equals(action)) {
            // The reported size covers only the two image cache directories.
            long picCacheSize = getPicCacheSize();
            long downCache = 0L;
            String totalSize = "0M";
            // A sum of zero or less keeps "0M"; otherwise FileUtil.formatMegabytes produces the
            // text.
            if (picCacheSize > 0) {
                totalSize = FileUtil.formatMegabytes(picCacheSize);
            }

            new StringBuilder("===>>>picCacheSize = ").append(picCacheSize)
                    .append("; downCache = ").append(downCache)
                    .append("; totalSize = ").append(totalSize);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("cacheSize", totalSize);
            String successResponse = CordovaResponseUtil.createSucceedResponse(hashMap);
            callbackContext.success(successResponse);
            return;
        }
        callbackContext.error("get CacheSize error");
    }

    @Override
    public String handleSyncCall(@NonNull String action, @NonNull JSONArray args) throws Exception {
        // This default error response is returned for any action other than clearNativeCache.
        String result = CordovaResponseUtil.createErrorResponse("execute error");
        if (ACTION_CLEAR_NATIVE_CACHE.equals(action)) {
            // Clears all WebStorage data and every cookie. The null callbacks skip completion
            // notices, and flush writes the cookie removal to storage.
            WebStorage.getInstance().deleteAllData();
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().removeSessionCookies(null);
            CookieManager.getInstance().flush();
            // ok is true if either the image cache or the download deletion succeeded; the
            // preferences reset does not affect it.
            boolean success = NativeCachePlugin.clearPicCache();

            boolean ret = clearDownloadFiles();
            success |= ret;

            NativeCachePlugin.clearSharePreferences();

            HashMap<String, Boolean> hashMap = new HashMap<>();
            hashMap.put("ok", success);
            result = CordovaResponseUtil.createSucceedResponse(hashMap);
        }
        return result;
    }

    /**
     * 获取图片缓存大小
     */
    private long getPicCacheSize() {
        // Both image cache directories are added together, matching the two directories that
        // clearPicCache deletes.
        long totalPicSize = FileUtil.getFolderSize(
                GlideWrap.getPhotoCacheDir(AppHelper.getApplication().getApplicationContext()));
        totalPicSize += FileUtil.getFolderSize(Constants.getPicCacheDir());
        return totalPicSize;
    }

    /**
     * 获取下载文件夹大小
     */
    private long getDownloadSize() {
        final String downloadDir = AppConfig.downloadDir;
        if (!TextUtils.isEmpty(downloadDir)) {
            return FileUtil.getFolderSize(new File(downloadDir));
        }

        // -1 means no download directory is configured, which keeps it distinct from an empty
        // folder's 0.
        return -1L;
    }

    /**
     * Writes "false" and then removes the same key, so the key ends up absent; always returns
     * true.
     */
    public static boolean clearSharePreferences() {
        SharedPreferencesUtil.putString(
                AppHelper.getApplication().getApplicationContext(),
                "common_config",
                "com.melrefen.key_is_recommend_dialog_show",
                "false");
        SharedPreferencesUtil.remove(AppHelper.getApplication().getApplicationContext(),
                "common_config",
                "com.melrefen.key_is_recommend_dialog_show"
        );

        return true;
    }
}
