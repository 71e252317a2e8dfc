/*
 * Carries what a boarding pass lookup needs: every field is a required string except
 * carrAirlineCode, which defaults to null.
 */
package com.melrefen.airlines.api.model.trips

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson names segIndex tourIndex, so renaming segIndex keeps the key.
 */
@Keep
data class BoardingPassRequest(
/* 乘机日期 */
    val flightDate: String,

/* 航班号 */
    val flightNo: String,

/* 起飞地三字码 */
    val orgCode: String,

/* 目的地三字码 */
    val dstCode: String,

/* 票号 */
    val ticketNo: String,

/* 航段序号 */
    @SerializedName("tourIndex")
    val segIndex: String,

/* 乘机人姓名 */
    val passengerName: String,

    val airlineCode: String,

/* 承运航司二字码 */
    val carrAirlineCode: String? = null,
)
