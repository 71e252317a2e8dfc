/*
 * Holds whether the cabin tab is shown and its page items.
 */
package com.melrefen.airlines.ui.flight.detail

data class CabinTab(
    var isShow: Boolean = false,
    var pages: List<*> = emptyList<Any>()
)
