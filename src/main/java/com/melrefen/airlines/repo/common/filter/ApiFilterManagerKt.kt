/*
 * Shared rule helpers: the delay cap, chance parsing, turning a rule into an abort exception, and
 * replacing a failed response that has a tip with a thrown NetThrowable.
 */
@file:JvmName("ApiFilterManagerKt")

package com.melrefen.airlines.repo.common.filter

import com.melrefen.airlines.repo.suggest.model.Rule
import com.zalnolia.hnairlib.data_repo.server_api.ApiFilterException
import com.zalnolia.hnairlib.data_repo.server_api.NetThrowable
import okhttp3.Response

internal const val DELAY_MS_MAX = 3_000L

internal fun Rule.parsedChance(): Int {
    val str = chance
    // A blank chance gives 0, so the call always aborts; unparseable text gives Int.MAX_VALUE, so
    // it never does.
    return if (str.isNullOrBlank()) 0
    else str.trim().toIntOrNull() ?: Int.MAX_VALUE
}

@Throws(NetThrowable::class)
fun Response.rewriteResponseIfHttpError(tip: String?): Response {
    if (!isSuccessful && !tip.isNullOrBlank()) {
        // Closes the response before throwing, since the caller never receives it.
        close()
        throw NetThrowable(tip)
    }
    return this
}

fun Rule.toApiFilterException(): ApiFilterException {
    return ApiFilterException(tip, parsedChance() == 0)
}
