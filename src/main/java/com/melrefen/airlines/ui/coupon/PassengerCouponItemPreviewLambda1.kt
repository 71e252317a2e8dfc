/*
 * Empty String callback; invoking it with any key does nothing.
 */
package com.melrefen.airlines.ui.coupon

internal object PassengerCouponItemPreviewLambda1: Function1<String, Unit> {
    override fun invoke(key: String){
    }
}
