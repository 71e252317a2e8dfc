/*
 * Holds the outcome of a passenger type check: the clicked wrapper, the derived type, a type index
 * and an error code. The error code defaults to the unsupported-passenger error.
 */
package com.melrefen.airlines.domain.passenger

import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper

/**
 * @param clickItem 当前点击的乘机人
 * @param passengerType 校验得出的乘机人类型
 * @param index 乘机人类型索引，默认为-1
 * @param errorType 错误类型
 */
data class CheckPassengerType(
    val clickItem: PassengerInfoWrapper,
    val passengerType: String,
    val index: Int = -1,
    val errorType: String = ERROR_PASSENGER_UNSUPPORTED
) {
    /**
     * True only for the price error code.
     */
    val isPriceUnsupported: Boolean
        get() = errorType == ERROR_PriceUnsupported

    companion object {
        const val ERROR_PASSENGER_UNSUPPORTED = "ERROR_PASSENGER_UNSUPPORTED"
        const val ERROR_PriceUnsupported = "ERROR_PriceUnsupported"
    }
}
