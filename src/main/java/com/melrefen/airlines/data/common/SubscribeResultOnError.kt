/*
 * Throwable callback that does nothing with the error and returns false.
 */
package com.melrefen.airlines.data.common

object SubscribeResultOnError : ((Throwable) -> Boolean) {
    override fun invoke(throwable: Throwable): Boolean {
        return false
    }
}
