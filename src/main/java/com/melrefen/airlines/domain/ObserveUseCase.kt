package com.melrefen.airlines.domain

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest

/**
 * A use case whose output is a stream: each [invoke] with new parameters switches [flow] to the
 * stream [createObservable] makes for them.
 */
abstract class ObserveUseCase<P, T> {
    // Keeps the last parameters, so a collector that comes later still gets a stream.
    private val paramState = MutableSharedFlow<P>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    @OptIn(ExperimentalCoroutinesApi::class)
    val flow: Flow<T> = paramState
        .distinctUntilChanged()
        .flatMapLatest { createObservable(it) }
        .distinctUntilChanged()

    operator fun invoke(params: P) {
        paramState.tryEmit(params)
    }

    fun observe(): Flow<T> = flow

    val resultFlow: Flow<T> get() = flow

    fun submitParams(params: P) = invoke(params)

    abstract fun createObservable(params: P): Flow<T>
}
