/*
 * Thrown when neither code finds an airport; carries both codes and a localized message.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.domain.R
import com.zalnolia.hnairlib.utils.Utils

class BookingAirportUnavailableException(
    val searchCode: String,
    val flightCode: String?
) : IllegalStateException(Utils.getString3(R.string.booking_airport_unavailable))
