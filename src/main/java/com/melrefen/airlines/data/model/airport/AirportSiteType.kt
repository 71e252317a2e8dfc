/*
 * Enumerates site kinds and maps digit codes to them: parse returns null for unknown codes, and
 * both fromAny and parseOrThrow turn that null into Airport.
 */
package com.melrefen.airlines.data.model.airport

enum class AirportSiteType(
    val value: String
) {
    City("city"),
    Airport("airport"),
    Train("train"),
    Bus("bus");

    val isCity: Boolean
        get() = this == City

    companion object {
        /**
         * 从字符串 value 转换, 无法识别时为 Airport
         */
        @JvmStatic
        fun fromAny(value: String?): AirportSiteType {
            return parseOrThrow(value)
        }

        fun parseOrThrow(value: String?): AirportSiteType {
            return parse(value) ?: Airport
        }

        fun parse(value: String?): AirportSiteType? {
            return when (value) {
                // Null is treated the same as code 1; parse matches these digit codes, not the
                // lowercase value strings.
                null, "1" -> Airport
                "0" -> City
                "2" -> Train
                "3" -> Bus
                else -> null
            }
        }
    }
}
