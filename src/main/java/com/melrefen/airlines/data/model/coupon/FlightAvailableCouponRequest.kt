package com.melrefen.airlines.data.model.coupon

/**
 * Asks which coupons the user can use on the flights of one search: [key] is the search's
 * shopping response id (the key the answer is stored under), [specialZone] the search's special
 * zone.
 */
data class FlightAvailableCouponRequest(
    val key: String,
    val specialZone: String? = null,
) {
    val searchKey: String get() = key
}

/** No coupons for the search [this]: what observers get when the query fails. */
fun String.emptyCouponsPair(): Pair<String, Map<String, List<AvailableCoupon>>> = this to emptyMap()
