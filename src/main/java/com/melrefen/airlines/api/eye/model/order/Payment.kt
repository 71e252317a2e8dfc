/*
 * Holds one payment record of an order as Gson reads it from JSON, each key bound by the
 * annotation on its property. Amounts, times and flags arrive as strings and need parsing before
 * any arithmetic or comparison.
 */
package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName

/**
 * errorRefund is typed Any, so Gson fills it with its default mapping of the JSON value, for
 * example a map for an object or a Double for a number.
 */
class Payment(
        @SerializedName("id")  val id: String,
        @SerializedName("tradeNo")  val tradeNo: String,
        @SerializedName("paymentSeq")  val paymentSeq: String,
        @SerializedName("amountPaid")  val amountPaid: String,
        @SerializedName("currencyCode")  val currencyCode: String,
        @SerializedName("payStatus")  val payStatus: String,
        @SerializedName("failureReason")  val failureReason: String,
        @SerializedName("failureReasonDescription")  val failureReasonDescription: String,
        @SerializedName("payTime")  val payTime: String,
        @SerializedName("bankID")  val bankID: String,
        @SerializedName("bankCode")  val bankCode: String,
        @SerializedName("bankGroupID")  val bankGroupID: String,
        @SerializedName("bankGroupCode")  val bankGroupCode: String,
        @SerializedName("creditCardCompanyCode")  val creditCardCompanyCode: String,
        @SerializedName("canErrorRefund")  val canErrorRefund: String,
        @SerializedName("hasErrorRefund")  val hasErrorRefund: String,
        @SerializedName("errorRefundStatus")  val errorRefundStatus: String,
        @SerializedName("errorRefund")  val errorRefund: Any
)
