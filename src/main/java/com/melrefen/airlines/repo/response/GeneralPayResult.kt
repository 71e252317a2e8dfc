/*
 * Payment result holding an order number and a nested pay-info string, both nullable.
 */
package com.melrefen.airlines.repo.response

data class GeneralPayResult(val orderNo: String? = null, val unionPay: UnionPayDTO? = null) {
    data class UnionPayDTO(val payInfo: String? = null)
}
