package com.melrefen.airlines.common

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.common.CommonHandleResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import rx.Observable

/**
 * Bridges the older Rx (RxJava 1) repositories to the Flow callers: each item becomes a
 * Result.Success, an error becomes one Result.Error (message and throwable) and ends the flow,
 * completion ends the flow. Collecting subscribes; cancelling the collector unsubscribes.
 */
fun <T> Observable<T>.toResultFlow(): Flow<Result<T>> = callbackFlow {
    val subscription = subscribe(
        { trySend(Result.Success(it)) },
        { error ->
            trySend(Result.Error(error.message, error))
            close()
        },
        { close() },
    )
    awaitClose { subscription.unsubscribe() }
}

/**
 * Passes on only successful responses; a failed or empty one becomes an error, the same check
 * CommonHandleResponse applies to the other Rx calls.
 */
fun <T : ApiResponse<*>> Observable<T>.checkResponse(): Observable<T> =
    flatMap(CommonHandleResponse.responseMapper<T>())
