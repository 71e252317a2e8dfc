/*
 * Describes one flight as a Gson-mapped JSON object: departure and arrival airports by code and
 * name, their dates, the flight number, the marketing airline code, an id and a status.
 */
package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName

/**
 * A plain class rather than a data class, so it gets no generated equals, hashCode, copy or
 * toString; every field is a read-only nullable String, dates included.
 */
class FlightOption(@SerializedName("arrivalDate")
                   val arrivalDate: String?,
                   @SerializedName("departureDate")
                   val departureDate: String?,
                   @SerializedName("arrivalAirportCode")
                   val arrivalAirportCode: String?,
                   @SerializedName("arrivalAirportName")
                   val arrivalAirportName: String?,
                   @SerializedName("departureAirportCode")
                   val departureAirportCode: String?,
                   @SerializedName("departureAirportName")
                   val departureAirportName: String?,
                   @SerializedName("flightNumber")
                   val flightNumber: String?,
                   @SerializedName("marketingAirlineCode")
                   val marketingAirlineCode: String?,
                   @SerializedName("id")
                   val id: String?,
                   @SerializedName("status")
                   val status: String?)
