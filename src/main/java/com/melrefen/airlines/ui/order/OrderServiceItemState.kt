/*
 * Immutable state for one order service row; DEFAULT is a shared instance holding every default
 * value.
 */
package com.melrefen.airlines.ui.order

data class OrderServiceItemState(
    val isVisible: Boolean = false,
    val isLoading: Boolean = false,
    val isNotEnable: Boolean = false,
    val tip: String? = null,
    val retry: (() -> Unit)? = null,
) {
    companion object {
        val DEFAULT = OrderServiceItemState()
    }
}
