/*
 * Check-in record query parameters; Gson serializes segIndex under the JSON key tourIndex.
 */
package com.melrefen.airlines.api.model.trips

import com.google.gson.annotations.SerializedName

data class CheckInRecordRequest(
    val orgCode: String,
    val dstCode: String,
    val flightNo: String? = null,
    val flightDate: String? = null,
    @SerializedName("tourIndex")
    val segIndex: String
)
