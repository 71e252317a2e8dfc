package com.melrefen.airlines.push

import timber.log.Timber

/** Logs this text at info level (through Timber, so nothing is written unless a tree is planted). */
internal fun String.logI() {
    Timber.i(this)
}
