/*
 * Immutable redeem screen state; empty holds the all-default instance with no items, no message
 * and no loading.
 */
package com.melrefen.airlines.ui.coupon

import com.melrefen.airlines.base.UiMessage

data class RedeemState(
    val isLoading: Boolean = false,
    val items: List<RedeemItemState> = emptyList(),
    val message: UiMessage? = null,
) {
    companion object {
        val empty = RedeemState()
    }
}
