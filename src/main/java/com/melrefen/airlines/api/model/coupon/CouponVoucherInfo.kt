/*
 * Holds one voucher's text fields as nullable strings; any field absent from input stays null.
 */
package com.melrefen.airlines.api.model.coupon

data class CouponVoucherInfo(
        val distanceRange: String? = null,
        val description: String? = null,
        val typeName: String? = null,
        val coreParagraph: String? = null,
        val startDate: String? = null,
        val endDate: String? = null
)
