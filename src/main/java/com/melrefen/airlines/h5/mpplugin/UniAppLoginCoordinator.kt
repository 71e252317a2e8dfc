/*
 * Moves one attempt at a time through the PREPARING, LOGIN and REDIRECT stages. start hands off to
 * loginStarter, and its callback begins login. Outside code then reports the result through
 * onLoginSuccess or failCurrentLogin. Every result goes through complete, which clears the active
 * attempt before invoking its callback, so each attempt answers once.
 */
package com.melrefen.airlines.h5.mpplugin

import com.melrefen.airlines.api.model.auth.UserLoginInfo
import com.melrefen.airlines.h5.plugin.base.H5Response

/**
 * Runs the login-then-redirect sequence. Login and redirect results are accepted
 * only from the current attempt, so late callbacks after a cancel are ignored.
 */
class UniAppLoginCoordinator(
    private val loginStarter: ((String?) -> Unit) -> Unit,
    private val loginLauncher: () -> Unit,
    private val redirector: (
        LoginRedirectRequest,
        (RedirectResult) -> Unit,
    ) -> Unit,
) {
    enum class Stage {
        PREPARING,
        LOGIN,
        REDIRECT,
    }

    sealed class RedirectResult {
        object Accepted : RedirectResult()

        data class Failed(
            val response: String,
        ) : RedirectResult()
    }

    class Attempt(
        val request: LoginRedirectRequest,
        val callback: (String) -> Unit,
    ) {
        var stage: Stage = Stage.PREPARING
    }

    /**
     * Null between attempts; start refuses a second request while this is set.
     */
    private var activeAttempt: Attempt? = null
    private var cancelled = false

    fun cancel() {
        // This is permanent: no later start, beginLogin or complete proceeds, so the coordinator
        // cannot be reused after cancel.
        cancelled = true
        activeAttempt = null
    }

    fun start(
        request: LoginRedirectRequest,
        callback: (String) -> Unit,
    ) {
        if (cancelled) return
        if (activeAttempt != null) {
            callback(H5Response.error(message = "登录流程正在进行，请勿重复调用"))
            return
        }

        val attempt = Attempt(request, callback)
        activeAttempt = attempt
        try {
            // If loginStarter throws, login still begins directly; the stage check in beginLogin
            // stops a late callback from launching a second time.
            loginStarter { beginLogin(attempt) }
        } catch (e: Exception) {
            beginLogin(attempt)
        }
    }

    fun failCurrentLogin(message: String) {
        val attempt = activeAttempt ?: return
        if (attempt.stage != Stage.LOGIN) return
        complete(attempt, H5Response.error(message = message))
    }

    fun onLoginSuccess(userLoginInfo: UserLoginInfo?) {
        val attempt = activeAttempt ?: return
        if (attempt.stage != Stage.LOGIN) return
        if (userLoginInfo == null) {
            complete(attempt, H5Response.runtimeError("登录结果缺少用户信息"))
            return
        }
        // With no redirect URL, success is returned at once without calling redirector.
        if (attempt.request.redirectUrl.isBlank()) {
            complete(attempt, H5Response.success(userLoginInfo))
            return
        }

        // Moving to REDIRECT before calling redirector makes repeated onLoginSuccess or
        // failCurrentLogin calls return early.
        attempt.stage = Stage.REDIRECT
        try {
            redirector(attempt.request) { result ->
                val response =
                    when (result) {
                        RedirectResult.Accepted -> H5Response.success(userLoginInfo)
                        is RedirectResult.Failed -> result.response
                    }
                complete(attempt, response)
            }
        } catch (e: Exception) {
            complete(
                attempt,
                H5Response.runtimeError("登录成功，但重定向失败: ${e.message}"),
            )
        }
    }

    private fun beginLogin(attempt: Attempt) {
        // The identity check rejects callbacks for an attempt that was replaced or completed since
        // start.
        if (cancelled || activeAttempt != attempt || attempt.stage != Stage.PREPARING) return
        attempt.stage = Stage.LOGIN
        try {
            loginLauncher()
        } catch (e: Exception) {
            complete(attempt, H5Response.runtimeError("无法启动登录: ${e.message}"))
        }
    }

    private fun complete(
        attempt: Attempt,
        response: String,
    ) {
        // Drops results from stale or cancelled attempts; clearing the attempt before the callback
        // lets that callback start a new attempt.
        if (cancelled || activeAttempt != attempt) return
        activeAttempt = null
        attempt.callback(response)
    }
}
