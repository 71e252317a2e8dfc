/*
 * Empty no-argument callback; invoking it does nothing and returns Unit.
 */
package com.melrefen.airlines.ui.coupon

internal object RedeemLambda1: Function0<Unit> {
    override fun invoke(){
    }
}
