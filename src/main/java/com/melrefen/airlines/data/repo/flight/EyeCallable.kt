package com.melrefen.airlines.data.repo.flight

/**
 * Declares one check that reports whether the implementer is available.
 */
interface EyeCallable {
    fun isAvailable(): Boolean
}
