/*
 * Gson-mapped order detail reply: the same status fields as the cancel reply, plus the reservation
 * and the order's channel.
 */
package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName

/**
 * orderChannel is a raw String; nothing in this type limits it to the OrderChannel codes.
 */
data class OrderDetailResult(
    @SerializedName("code")
    val code: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("ojErrorCode")
    val ojErrorCode: String,
    @SerializedName("reservation")
    val reservation: OrderReservation,
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("orderChannel")
    val orderChannel: String,
)
