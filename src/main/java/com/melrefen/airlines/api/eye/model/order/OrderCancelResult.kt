/*
 * Gson-mapped reply to an order cancellation: result codes, message and a success flag.
 */
package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName

/**
 * Gson may leave missing keys null despite the non-null types.
 */
data class OrderCancelResult(
    @SerializedName("code")
    val code: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("ojErrorCode")
    val ojErrorCode: String,
    @SerializedName("success")
    val success: Boolean
)
