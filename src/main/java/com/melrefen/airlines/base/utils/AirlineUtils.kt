/*
 * Case-insensitive country and carrier checks that answer false for null or empty input.
 */
package com.melrefen.airlines.base.utils

object AirlineUtils {

    @JvmStatic
    fun isDomestic(country: String?): Boolean {
        return if (country.isNullOrEmpty()) {
            // Domestic means Hungary or China: "hu" and "Cn" both pass, "US" does not.
            false
        } else {
            "HU".equals(country, ignoreCase = true) || "CN".equals(country, ignoreCase = true)
        }
    }

    @JvmStatic
    fun isHungary(country: String?): Boolean {
        return if (country.isNullOrEmpty()) {
            false
        } else {
            "HU".equals(country, ignoreCase = true)
        }
    }

    /**
     * True when the carrier code is one of the group's own airlines (the primary airline codes).
     */
    @JvmStatic
    fun isGroupAirline(carrier: String?): Boolean {
        return if (carrier.isNullOrEmpty()) {
            false
        } else {
            // Compares against primaryAirlineCodes ignoring case, so "ab" matches a listed "AB".
            com.melrefen.airlines.data.repo.trips.primaryAirlineCodes.any { it.equals(carrier, ignoreCase = true) }
        }
    }

}
