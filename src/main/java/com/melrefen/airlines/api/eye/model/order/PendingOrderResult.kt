/*
 * Wraps the pending orders found under the response key datas.
 */
package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName

class PendingOrderResult {
    @SerializedName("datas")
    var orders: List<PendingOrder>? = emptyList()
}
