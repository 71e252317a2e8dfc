/*
 * Copies a logged-in user's session into the shared native–H5 cache and into the localStorage of
 * each web view CordovaWebViewManager currently lists, so web pages see the same login. execute
 * runs on the IO dispatcher. It stores the login type first, derives the values from
 * UserLoginInfo, writes them to the cache, then pushes the same keys into each web view. The whole
 * body sits inside a catch-all, so any failure ends the sync silently.
 */
package com.melrefen.airlines.domain.auth

import com.melrefen.airlines.api.model.auth.UserLoginInfo
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.domain.UseCase
import com.melrefen.airlines.h5.bridge.NativeH5CacheSyncManager
import com.melrefen.airlines.h5.widget.CordovaWebViewManager
import com.zalnolia.hnairlib.util.CollectionUtil
import com.zalnolia.hnairlib.wrap.GsonWrap
import javax.inject.Inject
import kotlinx.coroutines.withContext

class LoginSyncH5Case @Inject constructor(
  private val dispatcherProvider: CoroutinesDispatcherProvider,
) : UseCase<LoginSyncH5Case.Params>() {

  /**
   * Backed by the cache key hna_login_type rather than a field, so reads reflect the cache, not
   * this instance.
   */
  var loginType: String?
    get() = NativeH5CacheSyncManager.getInstance()
    .getCacheValue("hna_login_type")
    set(type) {
      NativeH5CacheSyncManager.getInstance()
        .hasCacheValue("hna_login_type", type!!)
    }

  override suspend fun execute(params: Params) {
    withContext(dispatcherProvider.io()) {
      try {
        // 登录类型缓存
        params.loginType?.let {
          // Only a non-null type is written, so a null loginType leaves the cached value as it
          // was.
          loginType = it
        }
        //用户登录信息缓存
        params.userLoginInfo.let {
          // Missing cid and userCode fall back to empty strings, so those keys are still written.
          val account = it.userDetailInfo.cid ?: ""
          val token = it.token
          val secret = it.secret
          val userData = GsonWrap.toJson(it)
          // Uses the server's time string when present, otherwise the device clock in
          // milliseconds. It must parse as a Long below; if it doesn't, toLong throws before any
          // user cache write and the catch drops the whole sync.
          val now = it.time ?: System.currentTimeMillis().toString()
          val userCode = it.userDetailInfo.userCode ?: ""
          // expires is now plus 1800000, so for now = 1000 the map holds time 1000 and expires
          // 1801000. It is serialised to JSON for hna_cache_isLogin.
          val originAppUser = mapOf(
            "value" to it.userDetailInfo.userType,
            "expires" to now.toLong() + 1800000,
            "time" to now.toLong()
          )
          NativeH5CacheSyncManager.getInstance()
            .hasCacheValue("hna_cache_user_code", userCode)
          NativeH5CacheSyncManager.getInstance()
            .hasCacheValue("hna_cache_login_account", account)
          NativeH5CacheSyncManager.getInstance()
            .hasCacheValue("hna_cache_user_token", token)
          NativeH5CacheSyncManager.getInstance()
            .hasCacheValue("hna_cache_user_secret", secret)
          NativeH5CacheSyncManager.getInstance()
            .hasCacheValue("hna_cache_last_login_time", now)
          NativeH5CacheSyncManager.getInstance()
            .hasCacheValue("hna_cache_login_user_data", userData)
          NativeH5CacheSyncManager.getInstance()
            .hasCacheValue("hna_cache_isLogined", "true")
          NativeH5CacheSyncManager.getInstance()
            .hasCacheValue("hna_cache_isLogin", GsonWrap.toJson(originAppUser))

          val webViewList = CordovaWebViewManager.getInstance().webViews
          if (!CollectionUtil.isEmpty(webViewList)) {
            // Same keys and values as the cache writes above, except hna_cache_user_code, which is
            // cached but not pushed to web views.
            for (webView in webViewList) {
              NativeH5CacheSyncManager.getInstance()
                .syncLocalStorageItem(
                  "hna_cache_login_account", account, webView
                )
              NativeH5CacheSyncManager.getInstance()
                .syncLocalStorageItem(
                  "hna_cache_user_token", token, webView
                )
              NativeH5CacheSyncManager.getInstance()
                .syncLocalStorageItem(
                  "hna_cache_user_secret", secret, webView
                )
              NativeH5CacheSyncManager.getInstance()
                .syncLocalStorageItem(
                  "hna_cache_isLogined", "true", webView
                )
              NativeH5CacheSyncManager.getInstance()
                .syncLocalStorageItem(
                  "hna_cache_login_user_data", userData, webView
                )
              NativeH5CacheSyncManager.getInstance()
                .syncLocalStorageItem(
                  "hna_cache_last_login_time", now, webView
                )
              NativeH5CacheSyncManager.getInstance().syncLocalStorageItem(
                "hna_cache_isLogin",
                GsonWrap.toJson(originAppUser), webView
              )
            }
          }
        }
      } catch (ignored: Throwable) {
      }
    }
  }

  data class Params(val userLoginInfo: UserLoginInfo, val loginType: String?)
}
