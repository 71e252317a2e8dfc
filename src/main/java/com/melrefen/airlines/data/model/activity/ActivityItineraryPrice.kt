/*
 * Pairs a service ID with a list of loosely typed activities.
 */
package com.melrefen.airlines.data.model.activity

data class ActivityItineraryPrice(
    val serviceId: String,
    val activities: List<Any>
)
