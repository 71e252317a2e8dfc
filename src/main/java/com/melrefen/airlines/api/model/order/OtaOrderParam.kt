/*
 * Gson request body that sends the ticket number under the JSON key tkne.
 */
package com.melrefen.airlines.api.model.order

import com.google.gson.annotations.SerializedName

data class OtaOrderParam(
    val orderFlag: String = "0", // 订单标识 0:OTA
    @SerializedName("tkne")
    val ticketNo: String // 票号
)
