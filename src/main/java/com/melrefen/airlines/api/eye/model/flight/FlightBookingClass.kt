/*
 * Holds one booking class as Gson decodes it, reading the inventory keys into stock and
 * stockStatus as FarePrice does.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FlightBookingClass : Serializable {
    @SerializedName("bookingClass")
    var bookingClass: String? = null

    @SerializedName("cabinClass")
    var cabinClass: String? = null

    @SerializedName("id")
    var id: String? = null

    /**
     * This is the only non-null property, so a missing key reads as false rather than null.
     */
    @SerializedName("intMainSegmentFlag")
    var intMainSegmentFlag: Boolean = false

    @SerializedName("mealService")
    var mealService: Boolean? = null

    @SerializedName("inventoryQuantity")
    var stock: Int? = null

    @SerializedName("inventoryStatus")
    var stockStatus: String? = null
}
