/*
 * Tracks open, run and install state for each appId so that installs and opens exclude each other.
 * tryBeginInstall succeeds only when nothing is opening, running or installing, and beginOpen
 * fails while an install is in progress. Each successful beginOpen should be paired with one
 * finishOpen, while running counts are supplied by the caller rather than counted here. An entry
 * is deleted once all its counts are zero and it is not installing, so a missing entry means the
 * app is idle. Whenever finishOpen or updateRunningCount leaves the state idle, the idle listener
 * is called outside the lock.
 */
package com.melrefen.airlines.mp

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UniAppRuntimeCoordinator @Inject constructor() {

    private data class RuntimeState(
        var openingCount: Int = 0,
        var runningCount: Int = 0,
        var installing: Boolean = false,
        var lastUpdatingTipAt: Long = 0L
    )

    private val lock = Any()
    private val runtimeStates = mutableMapOf<String, RuntimeState>()

    fun interface AppIdleListener {
        fun onAppIdle(appId: String)
    }

    /**
     * Volatile so that a listener set on one thread is seen by threads calling finishOpen.
     */
    @Volatile
    private var appIdleListener: AppIdleListener? = null

    fun attach(listener: AppIdleListener) {
        appIdleListener = listener
    }

    fun tryBeginInstall(appId: String): Boolean = synchronized(lock) {
        val state = getOrCreateState(appId)
        // Any opening, running or installing state blocks a new install.
        if (state.installing || state.openingCount > 0 || state.runningCount > 0) return false
        state.installing = true
        true
    }

    fun finishInstall(appId: String) {
        synchronized(lock) {
            // With no entry there is nothing to finish, so no state is created.
            val state = runtimeStates[appId] ?: return
            state.installing = false
            removeIfIdle(appId, state)
        }
    }

    fun beginOpen(appId: String): Boolean = synchronized(lock) {
        val state = getOrCreateState(appId)
        if (state.installing) return false
        state.openingCount += 1
        true
    }

    fun finishOpen(appId: String, runningCount: Int) {
        val becameIdle = synchronized(lock) {
            val state = getOrCreateState(appId)
            // Clamped so that an unmatched finishOpen cannot push the count below zero.
            state.openingCount = (state.openingCount - 1).coerceAtLeast(0)
            state.runningCount = runningCount.coerceAtLeast(0)
            val idle = state.openingCount == 0 && state.runningCount == 0 && !state.installing
            removeIfIdle(appId, state)
            idle
        }
        // The listener runs without the lock held, and it fires whenever the state is idle after
        // the update.
        if (becameIdle) {
            appIdleListener?.onAppIdle(appId)
        }
    }

    fun updateRunningCount(appId: String, runningCount: Int) {
        val becameIdle = synchronized(lock) {
            val state = getOrCreateState(appId)
            state.runningCount = runningCount.coerceAtLeast(0)
            val idle = state.openingCount == 0 && state.runningCount == 0 && !state.installing
            removeIfIdle(appId, state)
            idle
        }
        if (becameIdle) {
            appIdleListener?.onAppIdle(appId)
        }
    }

    fun claimUpdatingTipAt(appId: String, now: Long = System.currentTimeMillis()): Boolean =
        synchronized(lock) {
            // With no entry there is no install in progress, so no tip is given.
            val state = runtimeStates[appId] ?: return false
            if (!state.installing) return false
            // Example: after a tip at 5000, now=5600 gives 600 < 1000 and returns false, while
            // now=6100 is granted.
            if (now - state.lastUpdatingTipAt < 1000L) return false
            state.lastUpdatingTipAt = now
            true
        }

    private fun getOrCreateState(appId: String): RuntimeState =
        runtimeStates.getOrPut(appId) { RuntimeState() }

    private fun removeIfIdle(appId: String, state: RuntimeState) {
        // Same idle test as in finishOpen and updateRunningCount.
        if (state.openingCount == 0 && state.runningCount == 0 && !state.installing) {
            runtimeStates.remove(appId)
        }
    }
}
