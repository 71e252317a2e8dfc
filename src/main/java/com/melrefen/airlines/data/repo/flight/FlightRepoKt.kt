/*
 * Reports whether a throwable is an ApiThrowable whose errorCode is one of two listed codes.
 */
@file:JvmName("FlightRepoKt")
@file:JvmMultifileClass

package com.melrefen.airlines.data.repo.flight

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable

internal fun Throwable.isEmptyFlightError(): Boolean {
    return listOf("INNER_OJ_FLIGHT_EMPTY", "0903").contains((this as? ApiThrowable)?.errorCode)
}
