package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName

/**
 * @param orderChannel 订单渠道
 * @param airline 航司二字码
 * @param redirectUrl 保时返回地址
 */
data class OrderRequest(
        @SerializedName("reservationCode")
        val orderNo: String,
        @SerializedName("orderChannel")
        val orderChannel: String?,
        @SerializedName("airline")
        val airline: String? = null,
        @SerializedName("redirectUrl")
        val redirectUrl: String = "https://m.airline.example/insure/ausure",
        @SerializedName("scenario")
        val scenario: String? = null,
        @SerializedName("orderState")
        val orderState: String? = null
)
