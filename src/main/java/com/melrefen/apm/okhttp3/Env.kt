/*
 * Holds the debug switch and log tag used for OkHttpUtils logging.
 */
package com.melrefen.apm.okhttp3

internal object Env {
    const val DEBUG = true
    const val TAG = "HnaApm"
}
