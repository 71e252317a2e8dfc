/*
 * Holds the keys for a refund or change query; only the shopping key and outbound key are
 * required.
 */
package com.melrefen.airlines.repo.request

data class RefundChangeRequest(
    val shoppingKey: String,
    val goPPKey: String,
    val rtPPKey: String? = null,
    val childCount: Int = 0,
    val queryType: String? = null,
    val ojKey: String? = null,
) {
    companion object {
        const val QUERY_TYPE_ALL = "all"
    }
}
