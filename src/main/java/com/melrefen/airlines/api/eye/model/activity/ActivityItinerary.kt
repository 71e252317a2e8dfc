/*
 * Gson-filled holder for an itinerary's activity prices; other code can only read it.
 */
package com.melrefen.airlines.api.eye.model.activity

import com.google.gson.annotations.SerializedName

class ActivityItinerary
{
	@SerializedName("activityItineraryPrices")
	var activityItineraryPrices: List<ActivityItineraryPrice>? = null
		private set
}
