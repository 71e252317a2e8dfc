/*
 * Groups one airline's code, names, ticketing and contact fields as plain strings, with no
 * SerializedName keys.
 */
package com.melrefen.airlines.repo.response

data class AirlineInfo(
    val airlineCode :String,
    val airlineName :String,
    val airlineShowName :String,
    val airTicket :String,
    val serviceHotCall :String,
    val serviceHotCallShow :String,
    val onlineService :String,
    val officialUrl :String,
    val officeCall :String,
    val officeCallShow :String
)
