/*
 * Trip types that each carry a key string; with() finds a type by its exact key.
 */
package com.melrefen.airlines.data.model

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class TripType(@JvmField val key: String) {
    ONE_WAY("go"),
    ROUND_TRIP_GO("roundtrip-go"),
    ROUND_TRIP_BACK("roundtrip-back"),
    ROUND_TRIP("roundtrip"),
    MULTI_TRIP("multitrip");

    companion object {
        @JvmStatic
        fun with(key: String): TripType? {
            for (type in values()) {
                if (type.key == key) {
                    return type
                }
            }
            return null
        }
    }
}
