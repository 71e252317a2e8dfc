/*
 * Wraps an autofill callback as a no-argument action that passes the state's passengerKey, read
 * when invoked.
 */
package com.melrefen.airlines.ui.coupon

internal class PassengerRedeemItemAutofillAction(
    private val onAutofill: (key: String) -> Unit,
    private val state: RedeemItemState
) : () -> Unit {
    override fun invoke() = onAutofill(state.passengerKey)

}
