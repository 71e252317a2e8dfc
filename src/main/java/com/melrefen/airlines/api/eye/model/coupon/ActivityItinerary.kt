/*
 * Wraps the per-service price entries of one activity itinerary, which Gson reads from JSON.
 */
package com.melrefen.airlines.api.eye.model.coupon

import com.google.gson.annotations.SerializedName

class ActivityItinerary {
    @SerializedName("activityItineraryPrices")
    var activityItineraryPrices: List<ActivityItineraryPrice>? = null
        private set
}
