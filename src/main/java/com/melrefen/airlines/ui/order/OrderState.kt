/*
 * Mutable holder for a single loading flag, which defaults to false.
 */
package com.melrefen.airlines.ui.order

data class OrderState(
    var isLoading: Boolean = false
)
