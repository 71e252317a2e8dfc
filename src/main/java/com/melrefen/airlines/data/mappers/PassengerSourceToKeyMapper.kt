/*
 * Turns a passenger source into its string key: COMBINE gives 3, MAJOR 4, NORMAL 1, BENEFICIARY 2,
 * and any other source null.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.data.model.passenger.PassengerSource
import javax.inject.Inject

class PassengerSourceToKeyMapper @Inject constructor() : Mapper<PassengerSource, String?> {
    override suspend fun map(value: PassengerSource): String? {
        return when (value) {
            PassengerSource.COMBINE -> "3"
            PassengerSource.MAJOR -> "4"
            PassengerSource.NORMAL -> "1"
            PassengerSource.BENEFICIARY -> "2"
            else -> null
        }
    }
}
