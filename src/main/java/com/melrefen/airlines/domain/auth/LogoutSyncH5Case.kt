/*
 * Clears web-side login state on logout. On the IO dispatcher it wipes WebStorage data and all
 * cookies, then drops the login keys held by NativeH5CacheSyncManager. It then walks each WebView
 * registered with CordovaWebViewManager. For each view it runs the logout script on the main
 * dispatcher, then removes the user localStorage items from that view. Nothing is returned.
 */
package com.melrefen.airlines.domain.auth

import android.webkit.CookieManager
import android.webkit.WebStorage
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.domain.UseCase
import com.melrefen.airlines.h5.JavascriptUtil
import com.melrefen.airlines.h5.bridge.NativeH5CacheSyncManager
import com.melrefen.airlines.h5.widget.CordovaWebViewManager
import com.zalnolia.hnairlib.util.CollectionUtil
import javax.inject.Inject
import kotlinx.coroutines.withContext

class LogoutSyncH5Case @Inject constructor(private val dispatcherProvider: CoroutinesDispatcherProvider) :
    UseCase<Unit>() {
    override suspend fun execute(params: Unit) {
        withContext(dispatcherProvider.io()) {
            WebStorage.getInstance()
                .deleteAllData() //此方法主要删除web sql 数据库，html5的缓存数据，离线缓存资源和messagePorts
            // A null callback means completion of the cookie removal is not reported back here.
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().removeSessionCookies(null)
            // Writes the emptied cookie state to persistent storage so the removal survives a
            // process restart.
            CookieManager.getInstance().flush()
            //清除本地登陆状态
            NativeH5CacheSyncManager.getInstance().removeCache("hna_login_type")
            NativeH5CacheSyncManager.getInstance().removeCache("hna_cache_user_token")
            NativeH5CacheSyncManager.getInstance().removeCaches(
                arrayOf(
                    "hna_cache_login_password",//密码
                    "hna_cache_user_token", //userToken
                    "hna_cache_user_secret", //userSecret
                    "hna_cache_last_login_time", //lastLoginTime
                    "hna_cache_login_user_data", //登录后接口那边返回的loginUserData
                    "hna_cache_isLogined", //是否登录
                    "hna_cache_user_code",
                    "verifyTogeter"
                )
            )

            //遍历所有webview直接清除JS中localStorage登录缓存
            val webviews = CordovaWebViewManager.getInstance().webViews
            // Built once and reused for every WebView in the loop.
            val logoutSuccessScript = JavascriptUtil.buildLogoutSuccessScript()
            // With no registered WebViews, only the storage, cookie and cache clearing above takes
            // effect.
            if (!CollectionUtil.isEmpty(webviews)) {
                // Views are handled one at a time; each view's script runs before its localStorage
                // items are removed.
                for (webView in webviews) {
                    //客户端登出成功后通知h5
                    withContext(dispatcherProvider.main()) {
                        // WebView calls must run on the main thread, so each view switches to the
                        // main dispatcher. The loop waits for that switch to return before going
                        // on.
                        webView.loadUrl(logoutSuccessScript)
                    }
                    //移除所有用户相关的缓存信息
                    NativeH5CacheSyncManager.getInstance()
                        .removeLocalStorageItem("hna_cache_login_account", webView)
                    NativeH5CacheSyncManager.getInstance()
                        .removeLocalStorageItem("hna_cache_user_code", webView)
                    NativeH5CacheSyncManager.getInstance()
                        .removeLocalStorageItem("hna_cache_user_token", webView)
                    NativeH5CacheSyncManager.getInstance()
                        .removeLocalStorageItem("hna_cache_user_secret", webView)
                    NativeH5CacheSyncManager.getInstance()
                        .removeLocalStorageItem("hna_cache_isLogined", webView)
                    NativeH5CacheSyncManager.getInstance()
                        .removeLocalStorageItem(
                            "hna_cache_last_login_time", webView
                        )
                    //移除所有登录后接口那边返回的用户信息
                    NativeH5CacheSyncManager.getInstance()
                        .removeLocalStorageItem("hna_cache_login_user_data", webView)
                }
            }
        }
    }
}
