/*
 * If switch is set, disables the meal state and defaults a null tip.
 */
package com.melrefen.airlines.ui.order

fun paidMealStateOf(
    mealState: OrderServiceItemState,
    switch: Boolean,
) = if (switch) {
    mealState.copy(isNotEnable = true, tip = mealState.tip ?: "")
} else mealState
