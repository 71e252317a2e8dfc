/*
 * Records the app's current version once per tracker and exposes the stored result both as a
 * StateFlow and through a suspend call. A lazy Deferred runs only after startInitialization or the
 * first awaitVersionState. When it runs, it passes versionProvider's info to versionRecorder and
 * publishes the returned state.
 */
package com.melrefen.airlines.common.version

import android.os.SystemClock
import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.data.repo.preferences.AppPreferencesDataStore
import com.melrefen.airlines.data.repo.preferences.AppVersionInfo
import com.melrefen.airlines.data.repo.preferences.AppVersionState
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class AppVersionTracker constructor(
    scope: CoroutineScope,
    private val versionProvider: () -> AppVersionInfo,
    private val versionRecorder: suspend (AppVersionInfo) -> AppVersionState
) {

    /**
     * Wires the provider to fixed version values and the recorder to the preferences store.
     */
    @Inject constructor(
        store: AppPreferencesDataStore,
        @ApplicationScope scope: CoroutineScope
    ) : this(
        scope = scope,
        versionProvider = ::createCurrentVersion,
        versionRecorder = store::recordAppVersion
    )

    /**
     * Stays null until the recorder returns; if the recorder throws, it stays null.
     */
    private val mutableVersionState = MutableStateFlow<AppVersionState?>(null)

    val versionState: StateFlow<AppVersionState?> = mutableVersionState.asStateFlow()

    /**
     * The lazy async does no work at construction, runs the recorder at most once, and lets every
     * caller share its result or its exception.
     */
    private val versionStateDeferred: Deferred<AppVersionState> =
        scope.async(start = CoroutineStart.LAZY) {
            // Elapsed time around the initialization is taken but not used
            SystemClock.elapsedRealtime()
            try {
                versionRecorder(versionProvider()).also {
                    mutableVersionState.value = it
                }
            } finally {
                SystemClock.elapsedRealtime()
            }
        }

    fun startInitialization() {
        // Calling start again after the first time has no effect.
        versionStateDeferred.start()
    }

    suspend fun awaitVersionState(): AppVersionState {
        // Await starts the lazy Deferred if it has not started yet.
        return versionStateDeferred.await()
    }
}

fun createCurrentVersion(): AppVersionInfo {
    return buildCurrentVersionInfo()
}

/**
 * The values are constants, not read from the build.
 */
fun buildCurrentVersionInfo() = AppVersionInfo(
    "10.20.3",
    71523L,
    "standard",
    "china"
)
