/*
 * Delegates to the view model to refresh the paid meal state.
 */
package com.melrefen.airlines.ui.order

internal class UpdatePaidMealStateAction(private val model: PayOrderViewModel) {
    operator fun invoke() {
        model.updatePaidMealState()
    }
}
