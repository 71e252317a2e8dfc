/*
 * Immutable flight segment; the flightNo property maps to the JSON key fltNo.
 */
package com.melrefen.airlines.api.model.activity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept through code shrinking, so the unannotated field names still match their JSON keys.
 */
@Keep
data class FlightSeg(val flightDate :String,
                     @SerializedName("fltNo")
                     val flightNo: String,
                     val orgCode:String,
                     val dstCode:String)
