/*
 * Per-key throttle that lets each key through at most once per timeout window, timed on the uptime
 * clock, which does not advance in deep sleep. All public methods hold the instance lock.
 */
package com.melrefen.airlines.repo.common

import android.os.SystemClock
import java.util.concurrent.TimeUnit

class RateLimiter<KEY>(
    duration: Long,
    unit: TimeUnit
) {
    private val timestamps = HashMap<KEY, Long>()
    private val timeout = unit.toMillis(duration)

    @Synchronized
    fun shouldFetch(key: KEY): Boolean {
        val lastFetched = timestamps[key]
        val now = now()
        if (lastFetched == null) {
            timestamps[key] = now
            return true
        }
        // Strict greater-than: with a 1000 ms timeout, a call exactly 1000 ms later is refused.
        return if (now - lastFetched > timeout) {
            timestamps[key] = now
            true
        } else false
    }

    @Synchronized
    fun updateFetch(key: KEY) {
        timestamps[key] = now()
    }

    @Synchronized
    fun reset(key: KEY) {
        timestamps.remove(key)
    }

    private fun now(): Long {
        return SystemClock.uptimeMillis()
    }
}
