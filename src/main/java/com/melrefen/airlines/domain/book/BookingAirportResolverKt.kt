/*
 * Maps failures in the booking flow to user-facing text. A missing airport gets its own message,
 * and an API error shows its server message when that message is not blank. Every other case goes
 * to networkErrorMessage, which chooses between a connection message and a generic booking
 * failure.
 */
@file:JvmName("BookingAirportResolverKt")

package com.melrefen.airlines.domain.book

import com.melrefen.airlines.domain.R
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.NetThrowable
import com.zalnolia.hnairlib.utils.Utils
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

fun Throwable.toUserMessage(): String {
    return when (this) {
        is BookingAirportUnavailableException -> Utils.getString(R.string.booking_airport_unavailable)
        is ApiThrowable -> {
            // A null or blank server message falls back to classifying the error as a network
            // failure or not.
            errorMessage?.takeIf { it.isNotBlank() } ?: networkErrorMessage(this)
        }

        else -> networkErrorMessage(this)
    }
}

fun networkErrorMessage(throwable: Throwable?): String {
    // Walks the cause chain, stopping at the first repeated throwable
    val visited = LinkedHashSet<Throwable>()
    // The visited set ends the walk at the first repeated cause, so a cyclic cause chain cannot
    // loop forever. A null throwable gives an empty chain and the booking-failed message.
    val chain = generateSequence(throwable) { it.cause }
        .takeWhile { visited.add(it) }
        .toList()
    val isNetworkIssue = chain.any {
        it is NetThrowable ||
            it is SocketException ||
            it is SocketTimeoutException ||
            it is UnknownHostException ||
            it is SSLException
    }
    return if (isNetworkIssue) {
        Utils.getString(R.string.melrefen_common__connect_error)
    } else {
        Utils.getString(R.string.booking_failed)
    }
}
