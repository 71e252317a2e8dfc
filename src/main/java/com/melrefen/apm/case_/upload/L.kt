package com.melrefen.apm.case_.upload

import android.util.Log

/** Log helper of the upload cases: the message is built only when the level is logged. */
internal object L {
    private const val TAG = "HnaApm"

    fun dLog(tag: String = TAG, message: () -> String) {
        if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, message())
    }

    fun eLog(tag: String = TAG, message: () -> String) {
        Log.e(tag, message())
    }
}
