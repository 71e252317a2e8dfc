/*
 * Mutable Gson model of a booking cart that holds the airline, fare strings, change and refund
 * rule texts, itinerary options, taxes and per-traveler prices, with every field nullable and null
 * until set.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.api.eye.model.flight.Tax
import com.melrefen.airlines.api.eye.model.flight.TravelerPrice

class ShoppingCart {
  @SerializedName("airline")
  var airline: String? = null

  @SerializedName("baseFare")
  var baseFare: String? = null

  @SerializedName("cdc")
  var cdc: String? = null

  @SerializedName("idTypes")
  var idTypes: String? = null

  @SerializedName("intTicketRuleText")
  var intlChangeRefundRule: String? = null

  @SerializedName("intTicketRuleTextList")
  var intlChangeRefundRules: List<String>? = null

  @SerializedName("originDestinationOptions")
  var originDestinationOptions: List<OriginDestinationOption>? = null

  @SerializedName("taxs")
  var taxs: List<Tax>? = null

  @SerializedName("totalFare")
  var totalFare: String? = null

  @SerializedName("travelerPrices")
  var travelerPrices: List<TravelerPrice>? = null

  @SerializedName("userScope")
  var userScope: String? = null
}
