/*
 * Mutable holder for a coupon's redeem number and password, both nullable.
 */
package com.melrefen.airlines.api.model.coupon

class SmsCoupon {

    var redeemNo: String? = null

    var password: String? = null
}
