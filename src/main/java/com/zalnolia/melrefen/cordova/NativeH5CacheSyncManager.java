/*
 * Keeps login-related values in step between the native H5Cache store and the localStorage of
 * Cordova pages. The plain methods read or write H5Cache directly. The H5 variants build a
 * JavaScript localStorage command and hand it to syncNative2H5Cache, which runs it in the given
 * web view or, if there is none, in the top view from CordovaWebViewManager. initOutSidePageCache
 * pushes the current login state into a page or wipes it, and clearH5LoginStatus wipes the same
 * six keys.
 */
package com.zalnolia.melrefen.cordova;

import android.text.TextUtils;

import com.melrefen.airlines.di.AppComponent;
import com.melrefen.airlines.h5.internal.H5Cache;
import com.melrefen.airlines.repo.user.UserManager;
import com.zalnolia.melrefen.cordova.util.JavascriptUtil;

import org.apache.cordova.CordovaWebView;

/**
 * H5调用,本地储存信息管理
 */

public class NativeH5CacheSyncManager {
    private static NativeH5CacheSyncManager sInstance;

    private NativeH5CacheSyncManager() {
    }

    public static NativeH5CacheSyncManager getInstance() {
        if (sInstance == null) {
            synchronized (NativeH5CacheSyncManager.class) {
                if (sInstance == null) {
                    sInstance = new NativeH5CacheSyncManager();
                }
            }
        }
        return sInstance;
    }

    public boolean addOrUpdate(String cacheKey, String value) {
        return H5Cache.INSTANCE.saveValue(cacheKey, value);
    }

    /**
     * An empty key is ignored; otherwise one script removes the item and then sets it to value,
     * and nothing is written to H5Cache.
     */
    public void addOrUpdateH5(String cacheKey, String value, final CordovaWebView cordovaWebView) throws Exception {
        if (!TextUtils.isEmpty(cacheKey)) {
            String cmd = JavascriptUtil.getLocalStorageRemoveItemCmd(cacheKey) + JavascriptUtil.getLocalStorageSetItemCmd(cacheKey, value);
            syncNative2H5Cache(cacheKey, cmd, cordovaWebView);
        }
    }

    /**
     * Removes each key from H5Cache in array order; the result for each key is discarded.
     */
    public void remove(String[] cacheKeys) {
        for (String cacheKey : cacheKeys) {
            remove(cacheKey);
        }
    }

    public boolean remove(String cacheKey) {
        return H5Cache.INSTANCE.remove(cacheKey);
    }

    public void removeH5(String cacheKey, final CordovaWebView cordovaWebView) throws Exception {
        if (!TextUtils.isEmpty(cacheKey)) {
            String cmd = JavascriptUtil.getLocalStorageRemoveItemCmd(cacheKey);
            syncNative2H5Cache(cacheKey, cmd, cordovaWebView);
        }
    }

    public String fetchNative(String cacheKey) {
        return H5Cache.INSTANCE.getValue(cacheKey);
    }

    /**
     * Only drops the singleton; the H5Cache contents stay, and the next getInstance creates a new
     * manager.
     */
    public void release() {
        sInstance = null;
    }

    /**
     * 发送信息给H5页面
     */
    private void syncNative2H5Cache(String cacheKey, final String cmd, CordovaWebView cordovaWebView1) throws Exception {

        // The top view is looked up on every call, even when a view is passed in, but it is only
        // used as the fallback.
        CordovaWebView cordovaWebView = CordovaWebViewManager.getInstance().getTop();
        if (cordovaWebView1 == null) {
            cordovaWebView1 = cordovaWebView;
        }

        // With no view passed in and an empty stack, the command is silently dropped.
        if (cordovaWebView1 != null) {
            final CordovaWebView cordovaWebView2 = cordovaWebView1;
            // Posting to the view runs loadUrl on the UI thread; any exception thrown there is
            // swallowed and never reaches the caller.
            cordovaWebView1.getView().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        cordovaWebView2.loadUrl("javascript:" + cmd);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /***
     * 页面初始化时,由于H5要从本地存缓获取数据,所以需进行H5数据的初始化
     * @param cordovaWebView
     */
    public void initOutSidePageCache(CordovaWebView cordovaWebView) {
        try {
            UserManager userManager = AppComponent.getUserManager();
            if (userManager.isLogin()) {
                // String concatenation turns a null cid, token or secret into the text "null"
                // rather than removing the key.
                addOrUpdateH5(H5CacheKey.H5_SYNC_CACHE_KEY_LOGIN_ACCOUNT, userManager.getCid() + "", cordovaWebView);

                addOrUpdateH5(H5CacheKey.H5_SYNC_CACHE_KEY_USER_TOKEN, userManager.getToken() + "", cordovaWebView);

                addOrUpdateH5(H5CacheKey.H5_SYNC_CACHE_KEY_USER_SECRET, userManager.getSecret() + "", cordovaWebView);

                addOrUpdateH5(H5CacheKey.H5_SYNC_CACHE_KEY_ISLOGINED, userManager.isLogin() + "", cordovaWebView);

                // These two values come from the native cache rather than from UserManager, so
                // they reflect whatever was last stored there.
                addOrUpdateH5(H5CacheKey.H5_SYNC_CACHE_KEY_LAST_LOGIN_TIME, getInstance().fetchNative(H5CacheKey.H5_SYNC_CACHE_KEY_LAST_LOGIN_TIME), cordovaWebView);
                addOrUpdateH5(H5CacheKey.H5_SYNC_CACHE_KEY_LOGIN_USER_DATA, getInstance().fetchNative(H5CacheKey.H5_SYNC_CACHE_KEY_LOGIN_USER_DATA), cordovaWebView);

            } else {
                // When logged out, the same six keys are removed from the page so it does not keep
                // an earlier session's values.
                removeH5(H5CacheKey.H5_SYNC_CACHE_KEY_LOGIN_ACCOUNT, cordovaWebView);
                removeH5(H5CacheKey.H5_SYNC_CACHE_KEY_USER_TOKEN, cordovaWebView);
                removeH5(H5CacheKey.H5_SYNC_CACHE_KEY_USER_SECRET, cordovaWebView);
                removeH5(H5CacheKey.H5_SYNC_CACHE_KEY_ISLOGINED, cordovaWebView);

                removeH5(H5CacheKey.H5_SYNC_CACHE_KEY_LAST_LOGIN_TIME, cordovaWebView);
                removeH5(H5CacheKey.H5_SYNC_CACHE_KEY_LOGIN_USER_DATA, cordovaWebView);
            }
        } catch (Exception e) {
            // Any exception stops the remaining updates, while the scripts already posted still
            // run.
            e.printStackTrace();
        }
    }

    /***
     *清除H5的登录状态
     * @param cordovaWebView
     */
    public void clearH5LoginStatus(CordovaWebView cordovaWebView) {
        try {
            removeH5(H5CacheKey.H5_SYNC_CACHE_KEY_LOGIN_ACCOUNT, cordovaWebView);
            removeH5(H5CacheKey.H5_SYNC_CACHE_KEY_USER_TOKEN, cordovaWebView);
            removeH5(H5CacheKey.H5_SYNC_CACHE_KEY_USER_SECRET, cordovaWebView);
            removeH5(H5CacheKey.H5_SYNC_CACHE_KEY_ISLOGINED, cordovaWebView);

            removeH5(H5CacheKey.H5_SYNC_CACHE_KEY_LAST_LOGIN_TIME, cordovaWebView);
            removeH5(H5CacheKey.H5_SYNC_CACHE_KEY_LOGIN_USER_DATA, cordovaWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
