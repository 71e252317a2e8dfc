/*
 * Checks whether a passenger's type, derived from the birthday, is allowed. checkPassenger reads
 * the birthday string and delegates to checkBirthdayType. That method returns a pair: a pass flag
 * and a CheckPassengerType with details. The checks run in order and stop at the first failure:
 * the supported list, then the optional price-supported list, then agreement between the first and
 * last computation types.
 */
package com.melrefen.airlines.domain.passenger

import com.melrefen.airlines.domain.passenger.CheckPassengerType.Companion.ERROR_PriceUnsupported
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import com.melrefen.airlines.ui.passenger.PassengerTypeUtil
import com.melrefen.airlines.ui.passenger.PassengerUtils

/**
 * 校验乘机人的类型是否支持
 */
class CheckPassengerTypeCase() {

    /**
     * @param passenger 选中的乘机人
     * @param supportPassengerTypes 支持的乘客类型
     * @param selectedPassengerType 用于计算乘客类型的类型列表
     */
    fun checkPassenger(
        passenger: PassengerInfoWrapper,
        supportPassengerTypes: List<String>,
        selectedPassengerType: List<String>,
        supportedPassengerType: List<String>? = null
    ): Pair<Boolean, CheckPassengerType> {
        // The wrapper is passed along so any failure result can point back at the clicked
        // passenger.
        return checkBirthdayType(
            birthdayString = PassengerUtils.getBirthdayString(passenger),
            supportPassengerTypes = supportPassengerTypes,
            computedPaxType = selectedPassengerType,
            supportedPassengerType = supportedPassengerType,
            passenger = passenger
        )
    }

    /**
     * @param birthdayString 生日字符串
     * @param supportPassengerTypes 支持的乘客类型
     * @param computedPaxType 用于计算乘客类型的类型列表
     */
    fun checkBirthdayType(
        birthdayString: String,
        supportPassengerTypes: List<String>,
        computedPaxType: List<String>,
        supportedPassengerType: List<String>? = null,
        passenger: PassengerInfoWrapper = PassengerInfoWrapper()
    ): Pair<Boolean, CheckPassengerType> {
        // The type is derived using the first entry, so computedPaxType must not be empty.
        val passengerType = PassengerTypeUtil.getPassengerType(birthdayString, computedPaxType[0])


        // This failure keeps the default unsupported error code and uses index 0.
        if (!supportPassengerTypes.contains(passengerType)) {
            return false to CheckPassengerType(
                clickItem = passenger,
                passengerType = passengerType,
                index = 0
            )
        }
        // 检查是否支持此类型旅客
        if (supportedPassengerType != null) {
            // This check runs only when a list is given. A type outside it fails with the price
            // error code.
            if (!supportedPassengerType.contains(passengerType)) {
                return false to CheckPassengerType(
                    clickItem = passenger,
                    passengerType = passengerType,
                    index = 0,
                    errorType = ERROR_PriceUnsupported
                )
            }
        }
        // With more than one entry, the type is computed again with the last entry. For ["A",
        // "B"], a mismatch returns the type from "B" with index 1. indexOf finds the first
        // occurrence, so if the last entry repeats an earlier one, the earlier position is
        // returned.
        if (computedPaxType.size > 1) {
            val lastPaxType = computedPaxType.last()
            val geneJType = PassengerTypeUtil.getPassengerType(birthdayString, lastPaxType)
            if (passengerType != geneJType)
                return false to CheckPassengerType(
                    clickItem = passenger,
                    passengerType = geneJType,
                    index = computedPaxType.indexOf(lastPaxType)
                )
        }
        // Success keeps index -1 and the default error code, so callers must check the pair's
        // first value to know whether the check passed.
        return true to CheckPassengerType(
            clickItem = passenger,
            passengerType = passengerType
        )
    }
}
