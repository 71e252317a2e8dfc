/*
 * Singleton collector for string-keyed AvailableCoupon maps; emit only interpolates the value into
 * a string and changes no state.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.coupon.AvailableCoupon
import kotlinx.coroutines.flow.FlowCollector

object CouponLogCollector : FlowCollector<Map<String, AvailableCoupon>?> {
    override suspend fun emit(value: Map<String, AvailableCoupon>?) {
        // 日志文本，未输出
        "flightMaxAvailableCoupon result: $value"
    }
}
