/*
 * Holds an itinerary ID with a list of loosely typed activities.
 */
package com.melrefen.airlines.data.model.activity

data class ActivityItinerary(
    val itineraryId: String,
    val activities: List<Any>
)
