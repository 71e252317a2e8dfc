/*
 * Pairs a service id with its activities; Gson fills both, leaving null when absent.
 */
package com.melrefen.airlines.api.eye.model.activity

import com.google.gson.annotations.SerializedName

class ActivityItineraryPrice
{
	@SerializedName("activities")
	var activities: List<AvailableActivity>? = null
		private set

	@SerializedName("serviceId")
	var serviceId: String? = null
		private set
}
