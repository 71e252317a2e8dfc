/*
 * If switch is set, disables the baggage state and defaults a null tip.
 */
package com.melrefen.airlines.ui.order

fun paidBaggageStateOf(
    baggageState: OrderServiceItemState,
    switch: Boolean,
) = if (switch) {
    baggageState.copy(isNotEnable = true, tip = baggageState.tip ?: "")
} else baggageState
