/*
 * Holds one unpaid order as Gson reads it; each property stays null when its key is absent.
 */
package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName

class PendingOrder {
    @SerializedName("orderChannel")
    var orderChannel: String? = null

    /**
     * Read from the JSON key code, not orderNo.
     */
    @SerializedName("code")
    var orderNo: String? = null

    @SerializedName("payDeadline")
    var payDeadline: Long? = null

    @SerializedName("payTime")
    var payTime: String? = null

    @SerializedName("source")
    var source: String? = null

    @SerializedName("trips")
    var trips: List<Trip>? = null
}
