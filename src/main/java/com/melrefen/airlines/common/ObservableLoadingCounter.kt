package com.melrefen.airlines.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the loads in flight; [observable] is true while at least one is running.
 */
class ObservableLoadingCounter {
    private val count = AtomicInteger()
    private val loadingState = MutableStateFlow(count.get())

    val observable: Flow<Boolean>
        get() = loadingState.map { it > 0 }.distinctUntilChanged()

    fun observeLoadingState(): Flow<Boolean> = observable

    fun increment() {
        loadingState.value = count.incrementAndGet()
    }

    fun decrement() {
        // Never below zero, so an extra decrement cannot hide a later load.
        loadingState.value = count.updateAndGet { if (it > 0) it - 1 else 0 }
    }

    fun addLoader() = increment()

    fun removeLoader() = decrement()
}
