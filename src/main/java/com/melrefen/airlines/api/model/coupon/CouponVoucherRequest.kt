/*
 * Holds one mutable, optional voucher status value, null until assigned.
 */
package com.melrefen.airlines.api.model.coupon

class CouponVoucherRequest (
        var voucherStatus: String? = null
)
