package com.melrefen.airlines.common

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.provider.Settings
import com.melrefen.airlines.utils.LoginRequireUtils
import com.zalnolia.hnairlib.common.LoadingManager
import com.zalnolia.hnairlib.common.PromptMessage
import com.zalnolia.hnairlib.data_repo.server_api.NetThrowable

/**
 * What the button of a shown prompt (see [PromptMessageFactory]) does when the screen has no
 * handling of its own: the login prompt opens the login, a network failure opens the system's
 * network settings; a prompt that carries its own callback gets the click itself.
 */
class CommonHandlePromptCallback(private val context: Context?) : LoadingManager.ClickPromptCallback {

    override fun onClickPromptCallback(message: PromptMessage?) {
        if (message == null) return
        val own = message.callback
        if (own != null && own !== this) {
            own.onClickPromptCallback(message)
            return
        }
        val activity = context.findActivity()
        when {
            CODE_LOGIN == message.code -> LoginRequireUtils.startLogin(activity ?: LoginRequireUtils.getCurrentActivity())
            message.throwable is NetThrowable -> {
                val ctx = activity ?: context ?: return
                val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                runCatching { ctx.startActivity(intent) }
            }
        }
    }

    private fun Context?.findActivity(): Activity? {
        var c = this
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    companion object {
        /** The code [PromptMessageFactory] gives its login prompt. */
        private const val CODE_LOGIN = "___code_login"
    }
}
