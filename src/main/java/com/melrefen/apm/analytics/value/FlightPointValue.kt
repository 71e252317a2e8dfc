/*
 * Internal constants: a flight point id key and two action strings.
 */
package com.melrefen.apm.analytics.value

internal object FlightPointValue {
    const val ID = "mp_flightpoint_id"
    const val GO_PAYMENT = "go_payment"
    const val RETURN_ORDER_DETAIL = "return_order_detail"
}
