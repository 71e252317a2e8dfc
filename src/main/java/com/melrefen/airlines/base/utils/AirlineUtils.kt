package com.melrefen.airlines.base.utils

object AirlineUtils {

    @JvmStatic
    fun isDomestic(country: String?): Boolean {
        return if (country.isNullOrEmpty()) {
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

}
