package com.melrefen.airlines.repo.common

/**
 * A value delivered once through LiveData: the first read of [contentIfNotHandled] returns it
 * and marks it handled, later reads (a redelivery after a configuration change) return null.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    val contentIfNotHandled: T?
        get() = if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
}
