/*
 * Pairs a ticket's total amount, kept as a string, with its per-traveler price entries; both are
 * declared non-null.
 */
package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.api.eye.model.flight.TravelerPrice

class TicketPriceDetail(
    @SerializedName("totalAmount")
    val totalAmount: String,
    @SerializedName("travelerPrices")
    val travelerPrices: List<TravelerPrice>
)
