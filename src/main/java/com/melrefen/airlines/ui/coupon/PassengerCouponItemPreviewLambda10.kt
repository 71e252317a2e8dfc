/*
 * Empty String callback; calling it with any key has no effect.
 */
package com.melrefen.airlines.ui.coupon

internal object PassengerCouponItemPreviewLambda10: Function1<String, Unit> {
    override fun invoke(key: String){
    }
}
