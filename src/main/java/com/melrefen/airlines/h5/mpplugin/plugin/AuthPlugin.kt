/*
 * Handles asynchronous login calls from H5 pages. toLogin and the internal redirect action share
 * one path that opens the caller's mini-program at a redirect URL, and the internal prepare action
 * logs the user out. Both run as coroutines on the plugin's scope on the main thread, and
 * onDestroy cancels that scope. The logout, app-id lookup and app-opening steps are parameters
 * with injector-backed defaults, so a caller can pass replacements.
 */
package com.melrefen.airlines.h5.mpplugin.plugin

import android.content.Context
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.h5.plugin.base.H5Response
import com.melrefen.airlines.mp.MPInjector
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.apache.cordova.CallbackContext
import org.json.JSONObject

/**
 * AuthPlugin
 *
 * 功能：登录相关接口实现
 */
class AuthPlugin() : BasePlugin() {
    companion object {
        private const val LOG_TAG = "AuthPlugin"
        const val PLUGIN_NAME = "AuthPlugin"
        const val ACTION_TO_LOGIN = "toLogin"
        const val ACTION_INTERNAL_PREPARE_LOGIN = "__internalPrepareLogin"
        const val ACTION_INTERNAL_REDIRECT_AFTER_LOGIN = "__internalRedirectAfterLogin"
        const val REQUEST_LOGIN = 0x1000

        /**
         * True only for this plugin's name paired with one of the two internal actions; the public
         * toLogin action is not counted as internal.
         */
        internal fun isInternalCall(pluginName: String?, action: String?): Boolean {
            return pluginName == PLUGIN_NAME && (
                action == ACTION_INTERNAL_PREPARE_LOGIN ||
                    action == ACTION_INTERNAL_REDIRECT_AFTER_LOGIN
                )
        }
    }

    override fun onCreate(context: Context) {
        super.onCreate(context)
    }

    override fun onDestroy() {
        // The scope is cancelled before the base cleanup; a cancelled coroutine rethrows
        // CancellationException and skips its callback.
        getScope().cancel()
        super.onDestroy()
    }

    override fun onHandleAsyncCall(action: String, args: JSONObject, callback: CallbackContext) {
        when (action) {
            ACTION_TO_LOGIN -> handleRedirect(args, callback)
            ACTION_INTERNAL_PREPARE_LOGIN -> prepareLogin(callback)
            ACTION_INTERNAL_REDIRECT_AFTER_LOGIN -> handleRedirect(args, callback)
            else -> callback.error(H5Response.runtimeError("action not found!"))
        }
    }

    internal fun prepareLogin(
        callback: CallbackContext,
        logout: suspend () -> Unit = { AppInjector.userManager.logoutAndAwait() },
    ) {
        // Success is sent only after logout returns, so the page proceeds only once logout has
        // finished; any other exception becomes an error reply with its message.
        getScope().launch(Dispatchers.Main) {
            try {
                logout()
                callback.success(H5Response.success(ACTION_INTERNAL_PREPARE_LOGIN))
            } catch (e: CancellationException) {
                throw e
            } catch (exception: Exception) {
                callback.error(
                    H5Response.runtimeError(
                        "prepare login failed: ${exception.message}",
                    ),
                )
            }
        }
    }

    internal fun handleRedirect(
        args: JSONObject,
        callback: CallbackContext,
        appIdByInstanceId: (String) -> String? = { instanceId ->
            MPInjector.mp.getAppId(instanceId)
        },
        openMpApp: (
            Context,
            String,
            String,
            String?,
        ) -> Boolean = { appContext, url, appId, envVersion ->
            DeepLinkUtil.openMpApp(appContext, url, appId, envVersion)
        },
    ) {
        val redirectUrl = AuthLoginRedirect.readRedirectUrl(args)
        // An empty or whitespace-only redirectUrl finishes at once with success and opens nothing,
        // without launching a coroutine.
        if (redirectUrl.isEmpty()) {
            callback.result(H5Response.success(ACTION_TO_LOGIN))
            return
        }

        getScope().launch(Dispatchers.Main) {
            try {
                openRedirect(args, redirectUrl, appIdByInstanceId, openMpApp)
                callback.result(H5Response.success(ACTION_TO_LOGIN))
            } catch (e: CancellationException) {
                throw e
            } catch (exception: Exception) {
                callback.error(
                    H5Response.runtimeError(
                        "$ACTION_TO_LOGIN redirect failed: ${exception.message}",
                    ),
                )
            }
        }
    }

    private fun openRedirect(
        args: JSONObject,
        redirectUrl: String,
        resolveInstance: (String) -> String?,
        openMpApp: (
            Context,
            String,
            String,
            String?,
        ) -> Boolean,
    ) {
        // When no app id resolves, this throws, and the catch in handleRedirect turns it into an
        // error reply carrying the message.
        val callerAppId = AuthLoginRedirect.resolveAppId(
            instanceId = AuthLoginRedirect.readInstanceId(args),
            resolveInstance = resolveInstance,
            commonAppId = AuthLoginRedirect.readAppId(args),
        ) ?: throw IllegalArgumentException(
            "cannot resolve caller appId for login redirect",
        )
        // envVersion is always null here; a false return makes check throw IllegalStateException,
        // which handleRedirect also reports as an error.
        val opened = openMpApp(context, redirectUrl, callerAppId, null)
        check(opened) { "login redirect was rejected" }
    }
}
