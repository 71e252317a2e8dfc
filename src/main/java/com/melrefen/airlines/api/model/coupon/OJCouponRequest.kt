/*
 * Holds two mutable optional values, a numeric search type and a coupon status.
 */
package com.melrefen.airlines.api.model.coupon

class OJCouponRequest (
        var searchType: Int? = null,
        var couponstatus: String? = null
)
