/*
 * Top of the activity response: a list of itineraries, null if absent.
 */
package com.melrefen.airlines.api.eye.model.activity

import com.google.gson.annotations.SerializedName

class FlightActivityData
{
	@SerializedName("activityItineraries")
	var activityItineraries: List<ActivityItinerary>? = null
		private set
}
