/*
 * Groups a list of FlightSegment legs with group-level fare totals, taxes, status and change
 * eligibility, as a read-only value that Gson fills through its @SerializedName keys.
 */
package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName

/**
 * Amounts again travel as strings with separate currency fields. flightSegments is the only list
 * typed non-null, and acrossDay falls back to 0 when the constructor is called without it.
 */
class FlightSegmentGroup(
    @SerializedName("id")
    val id: String?,
    @SerializedName("baseFare")
    val baseFare: String?,
    @SerializedName("baseFareCurrency")
    val baseFareCurrency: String?,
    @SerializedName("totalTaxFee")
    val totalTaxFee: String?,
    @SerializedName("totalTaxFeeCurrency")
    val totalTaxFeeCurrency: String?,
    @SerializedName("totalFare")
    val totalFare: String?,
    @SerializedName("totalFareCurrency")
    val totalFareCurrency: String?,
    @SerializedName("taxs")
    val taxs: List<Tax>?,
    @SerializedName("flightSegments")
    val flightSegments: List<FlightSegment>,
    // 生单时间
    @SerializedName("bookingDate")
    val bookingDate: String?,
    @SerializedName("changeOd")
    val changeOd: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("odId")
    val odId: String?,
    @SerializedName("changeable")
    val changeable: Boolean?,
    @SerializedName("changeUnableReason")
    val changeUnableReason: String?,
    @SerializedName("refundCouponProgressInfo")
    val refundCouponProgressInfo: List<String>?,
    @SerializedName("orgGroupId")
    val orgGroupId: List<String>?, // 同一订单下改签前后数据替换
    // 跨天数
    @SerializedName("acrossDay")
    val acrossDay: Int = 0
)
