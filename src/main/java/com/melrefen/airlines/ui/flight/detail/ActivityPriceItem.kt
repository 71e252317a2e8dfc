/*
 * Holds a title, price text, optional tip and discount type alongside the flight price item it
 * books.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.data.model.DiscountType
import com.melrefen.airlines.ui.flight.result.FlightPriceItem

data class ActivityPriceItem(
    val bookTicketInfo: FlightPriceItem,
    val title: String,
    val price: String,
    val tip: String = (""),
    val discountType: DiscountType? = null
)
