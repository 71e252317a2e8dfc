package com.melrefen.airlines.common

import com.melrefen.airlines.api.ApiInjector
import com.melrefen.airlines.api.ICommonHandleError
import com.melrefen.airlines.di.AppInjector
import com.zalnolia.hnairlib.data_repo.server_api.ApiErrorCode
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.CommonHandleThrowable
import com.zalnolia.hnairlib.data_repo.server_api.NetThrowable
import java.io.IOException
import javax.inject.Inject
import retrofit2.HttpException

/**
 * Shared reading of request errors for the screens: the text to show for an error, and whether it
 * came from the network rather than from the server's answer. It is also the app's
 * [ICommonHandleError]: the errors every request shares (an expired login token, a request held by
 * risk control) are dealt with here, the rest go back to the caller.
 */
class CommonHandleError @Inject constructor() : ICommonHandleError {

    override fun handleWithCallbacks(
        throwable: Throwable,
        onHandled: ((Throwable) -> Unit)?,
        onUnhandled: ((Throwable) -> Unit)?,
    ) {
        if (handle(throwable)) onHandled?.invoke(throwable) else onUnhandled?.invoke(throwable)
    }

    override fun handle(throwable: Throwable): Boolean {
        val e = throwable as? ApiThrowable ?: return false
        if (e.errorCode == ApiErrorCode.LGEC0002) {
            // The login token has expired: the local login state is cleared so the next guarded
            // action asks the user to log in again.
            if (AppInjector.userManager.isLogin()) AppInjector.userManager.onLogout()
            return true
        }
        val riskInterceptor = ApiInjector.riskInterceptor
        if (riskInterceptor.shouldIntercept(e)) {
            riskInterceptor.interceptToObservable(e)?.subscribe({}, {})
            return true
        }
        return false
    }

    /**
     * The message to show for [e]: the server's own message when it is readable, else the
     * connect or data error text (see hnairlib's CommonHandleThrowable).
     */
    fun buildPromptMessage(e: Throwable): String =
        (CommonHandleThrowable.handleThrowable(e).errorMessage ?: e.message).orEmpty()

    companion object {
        /** The code hnairlib gives errors that never reached the server. */
        private const val NETWORK_DENIED = "CLIENT_NETWORK_DENIED"

        /**
         * True when [e] is a network failure (no connection, timeout, HTTP error status) rather
         * than an answer of the server with an error code.
         */
        @JvmStatic
        fun isNetError(e: Throwable?): Boolean = when (e) {
            null -> false
            is NetThrowable, is IOException, is HttpException,
            is retrofit2.adapter.rxjava.HttpException -> true
            is ApiThrowable -> e.errorCode == NETWORK_DENIED || isNetError(e.cause.takeIf { it !== e })
            else -> false
        }
    }
}
