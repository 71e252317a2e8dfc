/*
 * Records when the last trip refresh ran, under a lock, and decides whether another may run.
 * `reset` lets the next attempt pass, and `markRefreshed` records a refresh without checking.
 */
package com.melrefen.airlines.ui.trips

import android.os.SystemClock

internal class TripRefreshRateLimiter(
    private val intervalMillis: Long = DEFAULT_REFRESH_INTERVAL_MILLIS,
    private val clock: () -> Long = SystemClock::uptimeMillis,
) {
    private var lastRefreshMillis: Long? = null

    @Synchronized
    fun reset() {
        lastRefreshMillis = null
    }

    @Synchronized
    fun tryRefresh(force: Boolean): Boolean {
        val now = clock()
        val last = lastRefreshMillis
        if (last == null) {
            lastRefreshMillis = now
            return true
        }
        // Non-forced calls always pass. With the 60_000 default, a forced call at 30_000 after one
        // at 1_000 is refused, since 29_000 is less than the interval.
        if (!force || now - last >= intervalMillis) {
            lastRefreshMillis = now
            return true
        }
        return false
    }

    @Synchronized
    fun markRefreshed() {
        lastRefreshMillis = clock()
    }

    private companion object {
        const val DEFAULT_REFRESH_INTERVAL_MILLIS = 60_000L
    }
}
