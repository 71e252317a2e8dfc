package com.melrefen.airlines.ui.trips.utils

import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * A future completed by hand: camera callbacks [set] the device, characteristics, session or
 * surface, and the camera thread blocks in [get] until that happens. Only the first [set] counts.
 */
class SettableFuture<T> : Future<T> {
    private val latch = CountDownLatch(1)

    @Volatile
    private var value: T? = null

    @Volatile
    private var cancelled = false

    fun set(newValue: T?): Boolean {
        synchronized(this) {
            if (latch.count == 0L) return false
            value = newValue
            latch.countDown()
        }
        return true
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        synchronized(this) {
            if (latch.count == 0L) return false
            cancelled = true
            latch.countDown()
        }
        return true
    }

    override fun isCancelled(): Boolean = cancelled

    override fun isDone(): Boolean = latch.count == 0L

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        latch.await()
        if (cancelled) throw CancellationException()
        return value as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(timeout: Long, unit: TimeUnit): T {
        if (!latch.await(timeout, unit)) throw TimeoutException()
        if (cancelled) throw CancellationException()
        return value as T
    }
}
