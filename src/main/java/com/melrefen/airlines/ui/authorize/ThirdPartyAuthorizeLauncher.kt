/*
 * Opens the authorize activity for an app id and returns its result through a stored callback.
 * launch registers BusSubscriber with RxBus, keeps the callback, then starts the activity. When a
 * result is posted under the tag, the subscriber calls the callback once and clears it. A newer
 * launch replaces a callback that has not yet run.
 */
package com.melrefen.airlines.ui.authorize

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag

object ThirdPartyAuthorizeLauncher {

    @Volatile
    private var registered = false

    @Volatile
    private var callback: ((AuthAuthorizeResult) -> Unit)? = null

    // 注册用户授权事件接收
    fun register() {
        if (registered) return
        synchronized(this) {
            // Checked again under the lock, so two threads that both pass the first check still
            // register only once.
            if (registered) return
            RxBus.get().register(BusSubscriber)
            registered = true
        }
    }

    // 启动用户授权页
    @JvmStatic
    fun launch(
        context: Context,
        appId: String,
        uiStyle: AuthorizeUiStyle,
        openInNewTask: Boolean,
        callback: ((AuthAuthorizeResult) -> Unit)?,
    ) {
        // 注册用户授权事件接收
        register()
        // 更新用户授权结果回调
        this.callback = callback
        // 启动用户授权页
        val intent = AuthAuthorizeActivity.createIntent(
            context = context,
            appId = appId,
            style = uiStyle,
        )
        // A non-Activity context needs NEW_TASK to start an activity.
        if (openInNewTask && context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    object BusSubscriber {

        @Subscribe(tags = [Tag("AuthAuthorizeActivity.EVENT_AUTHORIZE_RESULT")])
        fun onAuthorizeResult(result: AuthAuthorizeResult) {
            ThirdPartyAuthorizeLauncher.callback?.invoke(result)
            // Cleared so a repeated event cannot reach an earlier caller.
            ThirdPartyAuthorizeLauncher.callback = null
        }
    }
}
