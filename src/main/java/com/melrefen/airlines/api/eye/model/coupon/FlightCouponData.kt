/*
 * Is the top-level list of activity itineraries, each holding per-service coupon prices.
 */
package com.melrefen.airlines.api.eye.model.coupon

import com.google.gson.annotations.SerializedName

class FlightCouponData {
    @SerializedName("activityItineraries")
    var activityItineraries: List<ActivityItinerary>? = null
        private set
}
