package com.melrefen.airlines.ui.flight.book

import androidx.compose.runtime.internal.StabilityInferred

/**
 * 选位 传递内容
 */
@StabilityInferred(parameters = 0)
class PlacePassengerParams {
    // 是否可用
    var isChecked = false
    // 文字
    var text: String? = null
    // Whether the saved order passengers are read again
    var refresh = false

    /** Sets the booking's area type (a FlightItemType name) as [text]. */
    fun setFlightItemType(type: String?) {
        text = type
    }
}
