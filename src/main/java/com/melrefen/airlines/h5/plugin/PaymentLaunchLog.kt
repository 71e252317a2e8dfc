/*
 * Sends one payment client log per call under PAYMENT_ID, passing state and error names, the
 * detail and extra as the error code. It also passes a pipe-joined content string; for example
 * event "launch", type 2, channel "oj" and attempt "a1" give
 * "launch|type=2|channel=OJ|attempt=a1".
 */
package com.melrefen.airlines.h5.plugin

import com.melrefen.airlines.di.AppInjector
import com.melrefen.apm.analytics.value.ClientLogError
import com.melrefen.apm.analytics.value.ClientLogId
import com.melrefen.apm.analytics.value.ClientLogState
import java.util.Locale

object PaymentLaunchLog {
    @JvmOverloads
    @JvmStatic
    fun record(
        event: String,
        state: ClientLogState,
        type: Int,
        channel: String?,
        detail: String,
        errorType: ClientLogError? = null,
        attemptId: String? = null,
        throwable: Throwable? = null,
        extra: Int? = null,
    ) {
        // The channel is upper-cased with the root locale and kept only as AE, OJ or TC; null and
        // any other value become OTHER.
        val normalizedChannel = channel?.uppercase(Locale.ROOT).let {
            when (it) {
                "AE", "OJ", "TC" -> it
                else -> "OTHER"
            }
        }
        // Null parts are dropped, and a throwable contributes only its simple class name.
        val content = listOfNotNull(
            event,
            "type=$type",
            "channel=$normalizedChannel",
            attemptId?.let { "attempt=$it" },
            throwable?.let { "exception=${it.javaClass.simpleName}" },
        ).joinToString("|")
        // Any Exception from the tracker is swallowed, so record never passes it on to the caller.
        try {
            AppInjector.trackerManager.recordClientLog(
                code = ClientLogId.PAYMENT_ID.name,
                recordStatus = state.name,
                errorType = errorType?.name,
                desc = detail,
                content = content,
                errorCode = extra,
            )
        } catch (e: Exception) {
            // 日志上报失败时忽略
        }
    }
}
