/*
 * Maps any failure to NetThrowable, AppThrowable or a localized ApiThrowable carrying a readable
 * message. ApiThrowables whose errorCode starts with "Limit" become NetThrowable. Other
 * ApiThrowables are kept, with only their errorMessage rewritten. NetThrowable, AppThrowable and
 * CancellationException pass through unchanged. withDefaultMessage decides whether a message is
 * kept or replaced by a string resource.
 */
package com.melrefen.airlines.data.common

import com.zalnolia.hnairlib.R
import com.zalnolia.hnairlib.data_repo.server_api.ApiFilterException
import com.zalnolia.hnairlib.data_repo.server_api.ApiGuestException
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.AppThrowable
import com.zalnolia.hnairlib.data_repo.server_api.NetThrowable
import com.zalnolia.hnairlib.utils.Utils
import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import javax.net.ssl.SSLException
import retrofit2.HttpException

object CommonHandleThrowable {

    private val chinesePattern = Pattern.compile("[\u4e00-\u9fa5]")

    @JvmStatic
    fun convertThrowable(e: Throwable): Throwable {
        when (e) {
            is ApiThrowable -> {

                return if (isLimitError(e)) {
                    NetThrowable(
                        withDefaultMessage(e.errorMessage, Utils.getString(R.string.melrefen_common__connect_error)),
                        e
                    )
                } else {
                    val temp = localizeMessage(e)
                    temp
                }
            }

            is ApiFilterException -> {
                return NetThrowable(
                    withDefaultMessage(e.message, Utils.getString(R.string.melrefen_common__connect_error)),
                    e
                )
            }

            is ApiGuestException -> {
                return AppThrowable(withDefaultMessage(e.message), e)
            }

            is NetThrowable, is AppThrowable -> {
                return e
            }

            is SocketException,
            is ConnectException,
            is UnknownHostException,
            is NoRouteToHostException,
            is ProtocolException,
            is SSLException,
            is SocketTimeoutException,
            is IOException -> {
                // The last type, IOException, also catches any IOException subclass not listed,
                // all with the generic connect-error text.
                return NetThrowable(Utils.getString(R.string.melrefen_common__connect_error), e)
            }

            is HttpException -> {
                return if (e.code() == 404) {
                    NetThrowable(Utils.getString(R.string.melrefen_common__connect_404), e)
                } else {
                    NetThrowable(Utils.getString(R.string.melrefen_common__connect_error), e)
                }
            }

            is CancellationException -> {
                // Returned unwrapped so that cancellation is not turned into an AppThrowable by
                // the else branch.
                return e
            }

            else -> return AppThrowable(withDefaultMessage(e.message), e)
        }
    }

    fun localizeMessage(apiThrowable: ApiThrowable): ApiThrowable {
        apiThrowable.apply {
            // The elvis operator falls back to message only when errorMessage is null; a blank
            // errorMessage goes straight to withDefaultMessage and becomes the default text. The
            // same instance is mutated and returned.
            val tempMessage = this.errorMessage
                ?: // errorMessage 为空 -> message 为空 -> defaultMessage
                this.message
            errorMessage = withDefaultMessage(tempMessage)
        }
        return apiThrowable
    }

    fun containsChinese(str: String) = chinesePattern.matcher(str).find()

    fun isJavaException(message: String): Boolean {
        // The check is case-sensitive: "java.io.IOException" matches, "Java Exception" does not.
        return message.contains("Exception") && message.contains("java")
    }

    /**
     * Keeps primary only if it is not blank, contains at least one character in U+4E00..U+9FA5 and
     * is not a Java exception text. For example, an English-only server message is replaced by
     * defaultMessage, which is read from resources on each call that omits it.
     */
    fun withDefaultMessage(
        primary: String?,
        defaultMessage: String? = Utils.getString(R.string.melrefen_common__connect_data_error)
    ): String? =
        if (primary.isNullOrBlank() ||
            isJavaException(primary) || !containsChinese(primary)
        ) {
            defaultMessage
        } else {
            primary
        }

    fun isLimitError(apiThrowable: ApiThrowable): Boolean {
        // A null errorCode counts as not limited, and the prefix check is case-sensitive.
        return apiThrowable.errorCode?.startsWith("Limit") == true
    }
}
