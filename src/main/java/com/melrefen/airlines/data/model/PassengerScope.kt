package com.melrefen.airlines.data.model

/**
 * Passenger-scope matching on bitmasks:
 * the high nibble (0xF0) and the low nibble (0xF) are checked separately.
 */
object PassengerScope {
    /**
     * @param mask scope bitmask
     * @param selectedPassengerCode bitmask to check against [mask]
     * @param strictMode true: every high-nibble bit of [mask] must be set
     *                   false: any shared high-nibble bit is enough
     */
    fun matches(mask: Int, selectedPassengerCode: Int, strictMode: Boolean = true): Boolean {

        // Kotlin's infix `and` binds tighter than `!=` and `<=`, so the checks below mask first
        // and compare after.
        val targetFlag = 0xF0 and mask

        val selectedCode = selectedPassengerCode and 0xF0
        val scopeFlag = 0xF and mask
        val selectedFlag = 0xF and selectedPassengerCode
        // Example: mask 0x31, selected 0x11. Strict mode rejects it because 0x10 != 0x30. Lenient
        // mode passes, then 0x1 and 0x1 > 0.
        if (targetFlag > 0) {
            if (strictMode) {
                if (targetFlag and selectedCode != targetFlag) return false
            } else {
                if (targetFlag and selectedCode <= 0) return false
            }
        }
        // A mask with no low-nibble bits accepts any low nibble.
        if (scopeFlag <= 0) return true
        return scopeFlag and selectedFlag > 0

    }

    @JvmStatic
    fun intersects(mask: Int, adultsCount: Int): Boolean {
        // True when any bit is shared.
        return (mask and adultsCount) > 0
    }

    fun scopeMaskFor(scope: String?): Int = when (scope) {
        "BENEFICIARY_AND_SELF" -> 0x10 or 0x20
        "ONLY_SELF" -> 0x20
        "ONLY_BENEFICIARY" -> 0x10
        else -> 0x00
    }
}
