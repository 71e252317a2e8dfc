/*
 * Item callback that takes any value and leaves it untouched.
 */
package com.melrefen.airlines.data.common

object SubscribeResultOnNext : ((Any) -> Unit) {
    override fun invoke(value: Any) {
    }
}
