/*
 * Holds the check messages returned for a booking check, null if absent.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

class BookCheckResult
{
	@SerializedName("checkMessages")
	var checkMessages: List<CheckMessage>? = null
		private set
}
