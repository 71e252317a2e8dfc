package com.melrefen.airlines.common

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
         * The type name for a booking's area type: one of the names above (any case), or the
         * domestic / international markers airports carry ("__CN__", "__INT__"). Anything else
         * gives "" (no type).
         */
        @JvmStatic
        fun resolveAreaType(areaType: String?): String {
            val value = areaType?.trim().orEmpty()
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
