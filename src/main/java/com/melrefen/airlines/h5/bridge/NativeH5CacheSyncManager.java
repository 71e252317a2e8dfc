/*
 * Keeps login data and other cached values in step between the native H5Cache store and an H5
 * page's localStorage. The cache methods delegate to H5Cache.INSTANCE. The localStorage methods
 * build scripts with JavascriptUtil and run them through runJavascript, in the given
 * CordovaWebView or else the top one. syncLoginState is the main entry point. When the user is
 * logged in, it writes the account, token, secret, login flag and two cached values into
 * localStorage; otherwise it removes the same six keys.
 */
package com.melrefen.airlines.h5.bridge;

import android.text.TextUtils;

import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.h5.JavascriptUtil;
import com.melrefen.airlines.h5.internal.H5Cache;
import com.melrefen.airlines.h5.widget.CordovaWebViewManager;
import com.melrefen.airlines.repo.user.UserManager;

import org.apache.cordova.CordovaWebView;

/**
 * 提供将原生缓存数据同步给H5页面的功能。
 * 该类的方法会尝试通过 {@link JavascriptUtil} 的方法，将指定的缓存数据加载到 localStorage 中，
 * 如果没有可用的 CordovaWebView，则不会进行同步。
 * <p>该类还提供了清理缓存和移除 localStorage 项的功能。
 */
public class NativeH5CacheSyncManager {
    private static NativeH5CacheSyncManager instance;

    public static NativeH5CacheSyncManager getInstance() {
        if (null == instance) {
            synchronized (NativeH5CacheSyncManager.class) {
                if (null == instance) {
                    // Double-checked creation; clearInstance drops the reference, so the next
                    // getInstance builds a new object.
                    instance = new NativeH5CacheSyncManager();
                }
            }
        }
        return instance;
    }

    public void clearInstance() {
        instance = null;
    }


    //交给H5Cache处理Key-Value缓存
    public boolean hasCacheValue(String key, String value) {
        // Passes the pair to H5Cache.saveValue and returns that call's result.
        return H5Cache.INSTANCE.saveValue(key, value);
    }

    //同步cacheItem对应的缓存数据到H5页面
    public void syncLocalStorageItem(String cacheItem, String value, CordovaWebView webView) {
        if (!TextUtils.isEmpty(cacheItem)) {
            // Removes and then sets the key in one script, so the page ends up with only the new
            // value. A null value is written as the text null, because the escaped null is
            // concatenated between the quotes.
            String localStorageData = JavascriptUtil.buildRemoveLocalStorageScript(cacheItem)
                    + JavascriptUtil.buildSetLocalStorageScript(cacheItem, value);
            runJavascript(cacheItem, localStorageData, webView);
        }
    }


    //获取对应的缓存数据
    public String getCacheValue(String key) {
        return H5Cache.INSTANCE.getValue(key);
    }

    //清除缓存数据
    public boolean removeCache(String key) {
        return H5Cache.INSTANCE.remove(key);
    }

    //清除H5的LocalStorage
    public void removeLocalStorageItem(String key, CordovaWebView webView) {
        if (!TextUtils.isEmpty(key)) {
            runJavascript(key, JavascriptUtil.buildRemoveLocalStorageScript(key), webView);
        }
    }

    //缓存批量清除
    public void removeCaches(String[] keys) {
        // keys must not be null; each key is removed on its own, and the results are ignored.
        for (String key : keys) {
            removeCache(key);
        }
    }


    public void syncLoginState(CordovaWebView webView) {
        // Any exception stops the remaining updates, leaves the earlier ones applied, and is
        // swallowed.
        try {
            UserManager userManager = AppInjector.getUserManager();//用户管理类
            if (userManager.isLogin()) {
                //给Local storage同步用户数据
                syncLocalStorageItem("hna_cache_login_account", userManager.getCid() + "", webView);
                syncLocalStorageItem("hna_cache_user_token", userManager.getToken() + "", webView);
                syncLocalStorageItem("hna_cache_user_secret", userManager.getSecret() + "", webView);
                // Inside this branch isLogin is true, so this key always gets the text true; the +
                // "" above also turns a null cid, token or secret into the text null.
                syncLocalStorageItem("hna_cache_isLogined", userManager.isLogin() + "", webView);
                syncLocalStorageItem("hna_cache_last_login_time", getInstance().getCacheValue("hna_cache_last_login_time"), webView);
                syncLocalStorageItem("hna_cache_login_user_data", getInstance().getCacheValue("hna_cache_login_user_data"), webView);

            } else {
                removeLocalStorageItem("hna_cache_login_account", webView);
                removeLocalStorageItem("hna_cache_user_token", webView);
                removeLocalStorageItem("hna_cache_user_secret", webView);
                removeLocalStorageItem("hna_cache_isLogined", webView);
                removeLocalStorageItem("hna_cache_last_login_time", webView);
                removeLocalStorageItem("hna_cache_login_user_data", webView);
            }
        } catch (Exception ex) {
        }
    }


    private void runJavascript(String cacheItem, final String script, CordovaWebView webViewFromAgent) {

        CordovaWebView topWebView = CordovaWebViewManager.getInstance().getTopWebView();
        // The caller's web view takes priority over the top one; with neither, the script is
        // dropped without notice.
        final CordovaWebView webView = webViewFromAgent != null ? webViewFromAgent : topWebView;

        if (null != webView) {
            // Posting to the view runs loadUrl on the view's thread, and any exception there is
            // swallowed.
            webView.getView().post(new Runnable() {

                @Override
                public void run() {
                    try {
                        webView.loadUrl("javascript:" + script);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }


}
