/*
 * Holds delay-flight query results in two places. The first is a success cache keyed by
 * DelayFlightKey, guarded by lock, whose entries expire after 60 seconds. The second is a
 * StateFlow map from TripIds to DelayFlightState for collectors to observe. recordSuccess writes
 * both, while markQuerying, markSuccess and markFailure touch only the state map. remove clears a
 * trip's state but leaves its cache entry.
 */
package com.melrefen.airlines.data.repo.trips

import com.melrefen.airlines.data.model.trips.TripIds
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import javax.inject.Inject

@Singleton
class DelayFlightStore @Inject constructor() {
    companion object {
        val CACHE_TTL_MILLIS = TimeUnit.SECONDS.toMillis(60)
    }

    data class SuccessEntry(
        val value: Boolean,
        val cachedAtMillis: Long,
    )

    private val lock = Any()
    private val successEntries = linkedMapOf<DelayFlightKey, SuccessEntry>()

    private val mutableState = MutableStateFlow<Map<TripIds, DelayFlightState>>(emptyMap())
    val state = mutableState.asStateFlow()

    private var clock: () -> Long = System::currentTimeMillis

    fun getCachedSuccess(key: DelayFlightKey): Boolean? {
        synchronized(lock) {
            val entry = successEntries[key] ?: return null
            // An entry lives for less than CACHE_TTL_MILLIS. If it was cached at 1000, a read at
            // 60999 hits, and a read at 61000 removes it and returns null.
            return if (clock() - entry.cachedAtMillis < CACHE_TTL_MILLIS) {
                entry.value
            } else {
                successEntries.remove(key)
                null
            }
        }
    }

    fun markQuerying(ids: TripIds) {
        updateState(ids, DelayFlightState.Querying)
    }

    fun markSuccess(ids: TripIds, isFlightChange: Boolean) {
        updateState(ids, DelayFlightState.Success(isFlightChange))
    }

    fun markFailure(ids: TripIds) {
        updateState(ids, DelayFlightState.Failure)
    }

    fun recordSuccess(ids: TripIds, key: DelayFlightKey, isFlightChange: Boolean) {
        synchronized(lock) {
            val currentTime = clock()
            // Expired entries are pruned on each write, so keys that are never read again do not
            // outlive the next write.
            successEntries.entries.removeAll { currentTime - it.value.cachedAtMillis >= CACHE_TTL_MILLIS }
            successEntries[key] = SuccessEntry(
                value = isFlightChange,
                cachedAtMillis = currentTime,
            )
        }
        updateState(ids, DelayFlightState.Success(isFlightChange))
    }

    fun remove(ids: TripIds) {
        mutableState.update {
            it - ids
        }
    }

    private fun updateState(ids: TripIds, delayState: DelayFlightState) {
        // update reruns its lambda on contention, so concurrent changes for different trips are
        // not lost.
        mutableState.update {
            it + (ids to delayState)
        }
    }
}
