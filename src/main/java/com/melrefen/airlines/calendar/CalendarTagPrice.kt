package com.melrefen.airlines.calendar

/**
 * One member-tag price of a calendar day: the price [tagPrice] offered to users holding the tag
 * [matchTag] (e.g. a Plus tag), next to the day's public price.
 */
data class CalendarTagPrice(
    val matchTag: String,
    val tagPrice: String,
)
