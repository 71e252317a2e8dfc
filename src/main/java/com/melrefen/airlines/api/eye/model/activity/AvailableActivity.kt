/*
 * Describes one activity as read from JSON; Gson sets the fields by reflection, so the private
 * setters keep them read-only to other code, and any missing key stays null.
 */
package com.melrefen.airlines.api.eye.model.activity

import com.google.gson.annotations.SerializedName

class AvailableActivity
{
	@SerializedName("activityCode")
	var activityCode: String? = null
		private set

	@SerializedName("activityDesc")
	var activityDesc: String? = null
		private set

	@SerializedName("activityType")
	var activityType: Int? = null
		private set

	@SerializedName("activityValue")
	var activityValue: String? = null
		private set

	@SerializedName("desc")
	var desc: String? = null
		private set

	@SerializedName("intro")
	var intro: String? = null
		private set

	@SerializedName("label")
	var label: String? = null
		private set
}
