/*
 * Empty String callback; invoking it with any text does nothing.
 */
package com.melrefen.airlines.ui.coupon

internal object RedeemTextLambda11: Function1<String, Unit> {
    override fun invoke(it: String){
    }
}
