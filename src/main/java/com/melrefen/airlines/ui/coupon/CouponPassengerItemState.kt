/*
 * Mutable row state that pairs a passenger with its selection flag and bound coupon id.
 */
package com.melrefen.airlines.ui.coupon

import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper

data class CouponPassengerItemState(
    val passengerWrapper: PassengerInfoWrapper,
    var isSelected: Boolean,
    var selectedCouponId: String?,
)
