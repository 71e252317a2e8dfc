package com.melrefen.airlines.common

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.CommonHandleThrowable
import com.zalnolia.hnairlib.data_repo.server_api.NetThrowable
import java.io.IOException
import javax.inject.Inject
import retrofit2.HttpException

/**
 * Shared reading of request errors for the screens: the text to show for an error, and whether it
 * came from the network rather than from the server's answer.
 */
class CommonHandleError @Inject constructor() {

    /**
     * The message to show for [e]: the server's own message when it is readable, else the
     * connect or data error text (see hnairlib's CommonHandleThrowable).
     */
    fun buildPromptMessage(e: Throwable): String =
        CommonHandleThrowable.handleThrowable(e).errorMessage.orEmpty()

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
