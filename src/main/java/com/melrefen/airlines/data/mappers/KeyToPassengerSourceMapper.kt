/*
 * Turns the server's passenger-source keys "1" to "5" into PassengerSource values for
 * IdCardApiModelToPassengerIdCardMapper; any other key gives null, so the card's source is left
 * unset.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.data.model.passenger.PassengerSource
import javax.inject.Inject

/**
 * 将乘机人身份关键词转成枚举类型
 */
class KeyToPassengerSourceMapper @Inject constructor() : Mapper<String, PassengerSource?> {

    override suspend fun map(key: String): PassengerSource? {
        return when (key) {
            "1" -> PassengerSource.NORMAL
            "2" -> PassengerSource.BENEFICIARY
            "3" -> PassengerSource.COMBINE
            "4" -> PassengerSource.MAJOR
            "5" -> PassengerSource.PLUS666_FAMILY
            else -> null
        }
    }
}
