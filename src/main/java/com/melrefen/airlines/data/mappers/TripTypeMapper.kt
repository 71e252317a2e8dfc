/*
 * Translates between TripType and its integer and string codes through stateless companion
 * functions; unmatched codes and types fall back to the one-way values 1 or ONE_WAY, or to null
 * for the string code.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.model.isMultiTrip
import com.melrefen.airlines.data.model.isOneWay

class TripTypeMapper {

    companion object {
        fun fromCode(code: Int): TripType {
            return when (code) {
                1 -> TripType.ONE_WAY
                2 -> TripType.ROUND_TRIP
                3 -> TripType.MULTI_TRIP
                else -> TripType.ONE_WAY
            }
        }

        /**
         * A null or non-numeric string is treated as code 1, so "abc" and null both give ONE_WAY,
         * as does an unmapped number such as "7".
         */
        fun fromCodeString(code: String?) = fromCode(code?.toIntOrNull() ?: 1)

        @JvmStatic
        fun typeToCode(tripType: TripType): Int = when {
            tripType.isOneWay() -> 1
            tripType.isAnyRoundTrip() -> 2
            tripType.isMultiTrip() -> 3
            else -> 1
        }

        /**
         * A one-way type with trips other than 1, for example 2, gives "CT" instead of "OW"; a
         * type matching none of the checks gives null.
         */
        fun toCodeString(tripType: TripType, trips: Int) = when {
            tripType.isOneWay() -> {
                if (trips == 1) {
                    "OW"
                } else {
                    "CT"
                }
            }
            tripType.isAnyRoundTrip() -> "RT"
            tripType.isMultiTrip() -> "MW"
            else -> null
        }
    }

}
