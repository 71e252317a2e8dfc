/*
 * Reports and clears on-disk caches for the web layer: the Glide photo cache directory and the
 * app's CacheDirectory, the configured download directory, and one shared-preference flag.
 * clearNativeCache runs synchronously and reports whether any directory deletion succeeded.
 * getNativeCache runs asynchronously and reports the combined size of the two image cache
 * directories in megabytes.
 */
package com.zalnolia.melrefen.cordova.plugin;

import android.text.TextUtils;

import com.zalnolia.melrefen.CacheDirectory;
import com.zalnolia.melrefen.cordova.plugin.base.BasePlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.config.AppConfig;
import com.zalnolia.hnairlib.util.FileUtil;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;


public class NativeCachePlugin extends BasePlugin {

    private static final String ACTION_CLEAR_NATIVE_CACHE = "clearNativeCache";
    private static final String ACTION_GET_NATIVE_CACHE = "getNativeCache";

    @Override
    protected String handleSyncCall(String action, JSONArray cordovaArgs) {

        // Returned unchanged for any action other than clearNativeCache.
        String response = CordovaResponseUtil.createErrorResponse("execute error");

        if (ACTION_CLEAR_NATIVE_CACHE.equals(action)) {
            // All three clears run before the results are combined, so one failure does not skip
            // the others. ok is true if either directory deletion reports success, and the
            // preference clear does not affect it.
            boolean isPicCacheCleared = clearPicCache();
            boolean isDownloadCleared = clearDownloadFiles();
            clearSharePreferences();
            boolean isClearSucceed = isPicCacheCleared || isDownloadCleared;
            Map<String, Object> data = new HashMap<>();
            data.put("ok", isClearSucceed);
            response = CordovaResponseUtil.createSucceedResponse(data);
        }
        return response;
    }

    @Override
    protected void handleAsyncCall(String action, JSONArray cordovaArgs, CallbackContext callbackContext) throws Exception {
        if (ACTION_GET_NATIVE_CACHE.equals(action)) {
            long size = 0;
            size += getPicCacheSize();
            String cacheSize = "0M";
            if (size > 0) {
                // Example: 1,572,864 bytes is exactly 1.5, which rounds half up to two places as
                // "1.50M". The BigDecimal is built from the double's string form, so rounding
                // applies to the printed decimal.
                String sizeM = Double.toString(size / 1024.0 / 1024);
                BigDecimal decimal = new BigDecimal(sizeM);
                sizeM = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                cacheSize = sizeM + "M";
            }
            Map<String, Object> data = new HashMap<>();
            data.put("cacheSize", cacheSize);
            callbackContext.success(CordovaResponseUtil.createSucceedResponse(data));
        } else {
            // Any other action gets a plain string error rather than a CordovaResponseUtil
            // response.
            callbackContext.error("get CacheSize error");
        }
    }

    private long getPicCacheSize() {
        long size = 0;
        File file = com.bumptech.glide.Glide.getPhotoCacheDir(AppContext.getInstance().getApplicationContext());
        size += FileUtil.getFolderSize(file);
        File appFile = CacheDirectory.getCacheDir();
        size += FileUtil.getFolderSize(appFile);

        return size;
    }

    public static boolean clearPicCache() {
        boolean isClearGlideCacheSucceed = FileUtil.deleteRecursive(com.bumptech.glide.Glide.getPhotoCacheDir(AppContext.getInstance().getApplicationContext()));
        boolean isClearCacheSucceed = FileUtil.deleteRecursive(CacheDirectory.getCacheDir());
        // Both deletions are evaluated before the ||, so the second runs even when the first
        // succeeds.
        return isClearGlideCacheSucceed || isClearCacheSucceed;
    }

    /**
     * time is passed through unchanged to FileUtil.deleteExpiredFiles (as days) for both directories. Both
     * always run.
     */
    public static boolean clearPicOldCache(int time) {
        boolean isClearGlideCacheSucceed = FileUtil.deleteExpiredFiles(com.bumptech.glide.Glide.getPhotoCacheDir(AppContext.getInstance().getApplicationContext()), time);
        boolean isClearCacheSucceed = FileUtil.deleteExpiredFiles(CacheDirectory.getCacheDir(), time);
        return isClearGlideCacheSucceed || isClearCacheSucceed;
    }

    private static final String SHARE_SP_FILE_NAME = "common_config";
    /**
     * The key resolves to "com.melrefen.key_is_recommend_dialog_show".
     */
    private static final String IS_RECOMMEND_DIALOG_SHOW = "com.melrefen" + ".key_is_recommend_dialog_show";

    public static boolean clearSharePreferences() {
        // Writing "false" and then removing the key leaves the key absent from common_config. The
        // method returns true whatever the util calls did.
        SharedPreferencesUtil.putString(AppContext.getInstance().getApplicationContext(), SHARE_SP_FILE_NAME, IS_RECOMMEND_DIALOG_SHOW, "false");
        SharedPreferencesUtil.remove(AppContext.getInstance().getApplicationContext(), SHARE_SP_FILE_NAME, IS_RECOMMEND_DIALOG_SHOW);
        return true;
    }

    private long getDownloadSize() {
        // -1 means no download directory is configured.
        long size = -1;

        if (!TextUtils.isEmpty(AppConfig.downloadDir)) {
            size = FileUtil.getFolderSize(new File(AppConfig.downloadDir));
        }
        return size;
    }

    private boolean clearDownloadFiles() {
        // Returns false when no download directory is configured, which clearNativeCache counts as
        // a failed deletion.
        if (!TextUtils.isEmpty(AppConfig.downloadDir)) {
            return FileUtil.deleteRecursive(new File(AppConfig.downloadDir));
        }
        return false;
    }

}
