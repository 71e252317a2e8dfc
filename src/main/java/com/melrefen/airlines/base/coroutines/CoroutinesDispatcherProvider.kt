package com.melrefen.airlines.base.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import javax.inject.Inject

/**
 * Coroutine dispatchers for main, computation and IO work.
 */
data class CoroutinesDispatcherProvider(
    val main: CoroutineDispatcher,
    val computation: CoroutineDispatcher,
    val io: CoroutineDispatcher
) {
    // The no-argument form that CoroutinesDispatcherProvider_Factory and Hilt call.
    @Inject
    constructor() : this(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO)

    // Call forms of the same dispatchers, as many callers write them.
    fun main(): CoroutineDispatcher = main

    fun computation(): CoroutineDispatcher = computation

    fun io(): CoroutineDispatcher = io

    // Dispatchers.Default under its own name, as LocationHelper reads it.
    val default: CoroutineDispatcher get() = computation
}
