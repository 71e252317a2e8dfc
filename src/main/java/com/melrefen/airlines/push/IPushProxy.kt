package com.melrefen.airlines.push

import android.content.Context

/**
 * Base with a no-op init; IPushManager overrides it with real setup.
 */
open class IPushProxy(private val context: Context) {

    open fun init(isInMainProcess: Boolean = true) {
        // do nothing
    }

}
