/*
 * Implements Logger by passing each call to Timber, and Hilt builds it through its injectable
 * no-argument constructor. Timber sends messages only to planted trees.
 */
package com.melrefen.airlines.base.utils

import timber.log.Timber
import javax.inject.Inject

class HnaLogger @Inject constructor() : Logger {
    /**
     * Each true call plants another tree, so enabling twice duplicates every message. false
     * removes nothing.
     */
    override fun enableDebugLogging(debugLoggingEnabled: Boolean) {
        if (debugLoggingEnabled) {
            Timber.plant(TiviDebugTree())
        }
    }

    override fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }

    override fun logWarning(message: String, vararg args: Any?) {
        Timber.w(message, *args)
    }

    override fun logDebug(message: String, vararg args: Any?) {
        Timber.d(message, *args)
    }

    override fun logInfo(message: String, vararg args: Any?) {
        Timber.i(message, *args)
    }
}
