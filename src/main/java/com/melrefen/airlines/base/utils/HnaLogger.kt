package com.melrefen.airlines.base.utils

import timber.log.Timber

class HnaLogger : Logger {
    /**
     * Passing false does nothing here and does not undo an earlier true.
     */
    override fun enableDebugLogging(debugLoggingEnabled: Boolean) {
        if (debugLoggingEnabled) {
            Timber.a.l(TiviDebugTree())
        }
    }

    /**
     * Only the throwable is passed on, with no message.
     */
    override fun logError(throwable: Throwable) {
        Timber.a.b(throwable)
    }

    override fun logWarning(message: String, vararg args: Any?) {
        Timber.a.f(message, *args)
    }

    override fun logDebug(message: String, vararg args: Any?) {
        Timber.a.a(message, *args)
    }

    override fun logInfo(message: String, vararg args: Any?) {
        Timber.a.k(message, *args)
    }
}
