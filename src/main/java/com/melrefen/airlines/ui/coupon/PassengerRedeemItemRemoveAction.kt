/*
 * Wraps a removal callback as a no-argument action that passes the state's passengerKey, read when
 * invoked.
 */
package com.melrefen.airlines.ui.coupon

internal class PassengerRedeemItemRemoveAction(
    private val onRemoveRedeem: (key: String) -> Unit,
    private val state: RedeemItemState
) : () -> Unit {
    override fun invoke() = onRemoveRedeem(state.passengerKey)

}
