/*
 * Thread-safe state for reusing a device fingerprint: a window start and usage count that reset()
 * restarts, an inProgress flag acting as a non-blocking lock, and outcome counters.
 */
package com.melrefen.airlines.common.risk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class DeviceInfoCacheState {
    val windowStartMs = AtomicLong(0L)
    val usageCount = AtomicInteger(0)
    val inProgress = AtomicBoolean(false)

    val attemptCount = AtomicInteger(0)
    val blockedCount = AtomicInteger(0)
    val passedCount = AtomicInteger(0)
    val retryCount = AtomicInteger(0)
    val skipCount = AtomicInteger(0)
    val errorCount = AtomicInteger(0)

    /**
     * Begins a new window at the given time, now by default, and zeroes usage; the outcome
     * counters keep counting.
     */
    fun reset(windowStart: Long = System.currentTimeMillis()) {
        windowStartMs.set(windowStart)
        usageCount.set(0)
    }

    fun lastResetTime(): Long {
        return windowStartMs.get()
    }

    fun currentUsage(): Int {
        return usageCount.get()
    }

    fun incrementUsage(): Int {
        return usageCount.incrementAndGet()
    }

    fun tryLock(): Boolean {
        // Only the caller that flips false to true gets true; unlock() clears the flag without
        // checking who holds it.
        return inProgress.compareAndSet(false, true)
    }

    fun unlock() {
        inProgress.set(false)
    }

    /**
     * Also bumps attemptCount, as recordPassed does.
     */
    fun recordBlocked() {
        attemptCount.incrementAndGet()
        blockedCount.incrementAndGet()
    }

    fun recordPassed() {
        attemptCount.incrementAndGet()
        passedCount.incrementAndGet()
    }

    fun recordRetry() {
        retryCount.incrementAndGet()
    }

    fun recordSkip() {
        skipCount.incrementAndGet()
    }

    fun recordError() {
        errorCount.incrementAndGet()
    }
}
