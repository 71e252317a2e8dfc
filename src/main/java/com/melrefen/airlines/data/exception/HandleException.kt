package com.melrefen.airlines.data.exception

import android.util.Log

/**
 * Records a failure caught by a use case before it marks its item as failed and rethrows:
 * logs the message (messageOrDefault) and the handling state the API filter resolves for it.
 */
fun handleException(e: Throwable) {
    Log.w("handleException", "${e.messageOrDefault()} state=${e.resolveHandleState()}", e)
}
