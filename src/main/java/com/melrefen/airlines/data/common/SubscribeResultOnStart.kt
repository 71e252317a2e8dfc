/*
 * Start callback with no effect, usable as any () -> Unit handler.
 */
package com.melrefen.airlines.data.common

object SubscribeResultOnStart : (() -> Unit) {
    override fun invoke() {
    }
}
