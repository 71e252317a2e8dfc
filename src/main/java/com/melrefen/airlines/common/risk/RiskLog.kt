package com.melrefen.airlines.common.risk

import timber.log.Timber

/** Debug log of the risk checkers; the message is built only when a Timber tree is planted. */
internal inline fun logd(message: () -> String) {
    if (Timber.treeCount() > 0) {
        Timber.tag("Risk").d(message())
    }
}
