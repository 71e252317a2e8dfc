/*
 * Callback object that does nothing, for use where a () -> Unit is required.
 */
package com.melrefen.airlines.common.utils

object HideSlideNoOp : () -> Unit {
    override fun invoke(): Unit {}
}
