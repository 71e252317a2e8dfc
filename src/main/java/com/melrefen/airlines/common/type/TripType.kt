/*
 * Maps each trip kind to a string key and looks a kind up from its key, returning null when no key
 * matches.
 */
package com.melrefen.airlines.common.type

enum class TripType(val key: String) {
    ONE_WAY("go"),
    ROUND_TRIP_GO("roundtrip-go"),
    ROUND_TRIP_BACK("roundtrip-back"),
    ROUND_TRIP("roundtrip"),
    MULTI_TRIP("multitrip");

    companion object {
        @JvmStatic
        fun with(key: String): TripType? = findByKey(key)
        /**
         * Scans all constants for an exact, case-sensitive match, so "Roundtrip" gives null.
         */
        fun findByKey(key: String): TripType? {
            for (type in TripType.values()) {
                if (type.key == key) {
                    return type
                }
            }
            return null
        }
    }
}
