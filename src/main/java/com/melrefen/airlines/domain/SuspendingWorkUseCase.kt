/*
 * Adapts a one-shot suspending doWork to ObserveUseCase by overriding createObservable.
 */
package com.melrefen.airlines.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

abstract class SuspendingWorkUseCase<P, T> : ObserveUseCase<P, T>() {

    abstract suspend fun doWork(params: P): T

    /**
     * Each collection runs doWork once and emits its single result, or rethrows its exception.
     */
    override fun createObservable(params: P): Flow<T> = flow {
        emit(doWork(params))
    }
}
