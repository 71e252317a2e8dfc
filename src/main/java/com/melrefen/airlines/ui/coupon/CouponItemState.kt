/*
 * Holds one coupon row's display state and packs a coupon's scope into bit flags: the high nibble
 * marks self or beneficiary use and the low nibble marks adult or child passengers. CouponSelector
 * compares these flags with passenger flags to decide whether a coupon fits.
 */
package com.melrefen.airlines.ui.coupon

import com.melrefen.airlines.api.model.coupon.CouponInfo

data class CouponItemState(
    val coupon: CouponInfo,
    val enable: Boolean = true,
    val passengerIndex: Int = -1,
    val passengerKey: String? = null,
    val unusableTip: String? = null,
    var expandScope: Boolean = false,
    var itemSelected: Boolean = false,
) {
    /**
     * True when the row is ticked or when buildState found a bound passenger and filled
     * passengerKey.
     */
    fun isSelectedOrBound(): Boolean = itemSelected || passengerKey != null
    companion object {

        const val AVAILABLE_BIT_MASK = 0xF0
        const val USAGE_BIT_MASK = 0x0F
        const val FOR_PASSENGER_ADULT_BIT_MASK = 0x01
        const val FOR_PASSENGER_CHILD_BIT_MASK = 0x02
        const val FOR_SELF_BIT_MASK = 0x20
        const val FOR_BENEFICIARY_BIT_MASK = 0x10

        /**
         * Return flags
         */
        fun scopeFlags(coupon: CouponInfo) = run {
            // A null or unknown user scope gives 0, which isScopeCompatible treats as no user
            // restriction.
            val forUserType =
                when(coupon.userScope) {
                    "ONLY_SELF" -> FOR_SELF_BIT_MASK
                    "ONLY_BENEFICIARY" -> FOR_BENEFICIARY_BIT_MASK
                    "BENEFICIARY_AND_SELF" -> FOR_BENEFICIARY_BIT_MASK or FOR_SELF_BIT_MASK
                    else -> 0
                }
            // Splits the comma list and ORs the known codes, so "ADT,CHD" gives 0x03, and
            // "BENEFICIARY_AND_SELF" with "ADT" gives 0x31 overall; a null scope or unknown codes
            // give 0.
            val forPassengerType =
                coupon.passengerScope?.split(",")?.fold(0) { res, curStr ->
                    res or when(curStr) {
                        "ADT" -> FOR_PASSENGER_ADULT_BIT_MASK
                        "CHD" -> FOR_PASSENGER_CHILD_BIT_MASK
                        else -> 0
                    }
                } ?: 0
            forUserType or forPassengerType
        }

        /**
         * The high nibble must equal exactly 0x20, so BENEFICIARY_AND_SELF (0x30) is not
         * self-only.
         */
        fun isSelfOnly(coupon: CouponInfo): Boolean =
            scopeFlags(coupon) and AVAILABLE_BIT_MASK == FOR_SELF_BIT_MASK

        /**
         * Like isSelfOnly, the whole high nibble is compared, so this is true only for ONLY_BENEFICIARY.
         */
        fun isBeneficiaryOnly(coupon: CouponInfo): Boolean =
            scopeFlags(coupon) and AVAILABLE_BIT_MASK == FOR_BENEFICIARY_BIT_MASK
    }
}
