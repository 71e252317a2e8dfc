package com.melrefen.airlines.ui.flight.result

import timber.log.Timber

/**
 * Debug log of the flight result data holders, under the given tag.
 */
internal fun loggerD(tag: String, message: String) {
    Timber.tag(tag).d(message)
}
