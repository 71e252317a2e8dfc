/*
 * Completion callback with an empty body, fit for any () -> Unit handler.
 */
package com.melrefen.airlines.data.common

object SubscribeResultOnComplete : (() -> Unit) {
    override fun invoke() {
    }
}
