/*
 * Empty String callback; invoking it with a key has no effect.
 */
package com.melrefen.airlines.ui.coupon

internal object PassengerCouponItemPreviewLambda5: Function1<String, Unit> {
    override fun invoke(key: String){
    }
}
