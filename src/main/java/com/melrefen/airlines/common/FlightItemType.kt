package com.melrefen.airlines.common

import com.melrefen.airlines.domain.airport.AirportUtil

/**
 * The area a booking belongs to, which decides the documents a passenger may travel on (and under
 * which key the last used ones are saved).
 */
enum class FlightItemType {
    DOMESTIC,
    HK_MACAO,
    INTERNATIONAL;

    companion object {
        /**
         * The type name for a booking's area type: its airports' area types joined in pairs
         * ("__CN__==__INT__;", AirportUtil.joinCodePairs), each one of the names above (any case) or
         * the domestic / international markers airports carry ("__CN__", "__INT__"). Any
         * international airport makes the booking international, else any Hong Kong / Macao one;
         * all domestic gives domestic, anything else "" (no type).
         */
        @JvmStatic
        fun resolveAreaType(areaType: String?): String {
            val types = AirportUtil.parseCodeSet(areaType).map { resolveOne(it.toString()) }
            return listOf(INTERNATIONAL.name, HK_MACAO.name).firstOrNull { it in types }
                ?: DOMESTIC.name.takeIf { types.isNotEmpty() && types.all { it == DOMESTIC.name } }
                ?: ""
        }

        private fun resolveOne(areaType: String): String {
            val value = areaType.trim()
            values().firstOrNull { it.name.equals(value, ignoreCase = true) }?.let { return it.name }
            return when (value.uppercase()) {
                "__CN__", "CN" -> DOMESTIC.name
                "__INT__", "INT" -> INTERNATIONAL.name
                "HKMO", "__HKMO__" -> HK_MACAO.name
                else -> ""
            }
        }
    }
}
