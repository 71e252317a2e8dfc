/*
 * Bridges RxJava Observables into Kotlin Flows of Result and applies the shared response-handling
 * transformer. asFlow subscribes with a CommonHandleSubscriber and turns its start, item and
 * prompt-error hooks into Loading, Success and Error results; handleResult composes
 * CommonHandleResponse's transformer onto an Observable.
 */
package com.melrefen.airlines.data.common

import com.melrefen.airlines.base.Result
import com.zalnolia.hnairlib.common.PromptMessage
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import rx.Observable

/**
 * Observable => 流
 * @return [Flow]
 */
fun <T> Observable<T>.asFlow(): Flow<Result<T>> {
    // The callbacks cannot suspend, so trySend is used instead of send.
    return callbackFlow {
        val subscription = subscribe(object : CommonHandleSubscriber<T>(null) {
            override fun onHandledStart() {
                trySend(Result.Loading)
            }

            override fun onHandledNext(data: T) {
                trySend(Result.Success(data))
            }

            override fun onHandledCompleted() {
                close()
            }

            // Sends nothing and returns false, so among this subscriber's hooks only the
            // PromptMessage overload below emits an Error before closing.
            override fun onHandledError(e: Throwable): Boolean {
                return false
            }

            override fun onHandledError(promptMessage: PromptMessage): Boolean {
                trySend(Result.Error(promptMessage.messageText, promptMessage.throwable, promptMessage))
                close()
                return true
            }
        })
        // 通道关闭时取消订阅
        awaitClose { subscription.unsubscribe() }
    }
}

/**
 * Hands back CommonHandleResponse's transformer typed for T.
 */
fun <T> handleResultTransformer(): Observable.Transformer<T, T> {
    return CommonHandleResponse.transformer()
}

@Suppress("UNCHECKED_CAST")
fun <T> Observable<T>.handleResult(): Observable<T> = compose(handleResultTransformer<T>())

/** The same as [Observable.handleResult], in the call form the repositories use: `handleResult(observable)`. */
@JvmName("handleResultOf")
fun <T> handleResult(observable: Observable<T>): Observable<T> = observable.handleResult()
