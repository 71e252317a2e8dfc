/*
 * Empty String callback; calling it with any key does nothing.
 */
package com.melrefen.airlines.ui.coupon

internal object PassengerCouponItemPreviewLambda7: Function1<String, Unit> {
    override fun invoke(key: String){
    }
}
