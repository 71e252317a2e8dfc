/*
 * Renders the flight card for a one-way booking. createCardView inflates the layout and caches
 * three child views. updateFlight then shows or hides the international tip and the
 * connecting-flight text and passes the data to bindFlightCard.
 */
package com.melrefen.airlines.ui.flight.book

import android.content.Context
import android.view.View
import android.widget.TextView
import com.melrefen.airlines.api.model.book.VerifyPriceInfo
import com.melrefen.airlines.ui.flight.bookmile.BookFlightCardView
import com.zalnolia.melrefen.R

class OneWayFlightCardV2 : FlightCardAbs() {
    private lateinit var flightCardView: BookFlightCardView
    private lateinit var connectingFlightsText: TextView
    private lateinit var topTipTimeText: TextView
    /**
     * This must run before updateFlight, because the lateinit views are only assigned here and
     * reading them earlier throws.
     */
    override fun createCardView(context: Context): View {
        val cardView =
            View.inflate(context, R.layout.booking__flight_card_oneway, null)
        flightCardView = cardView.findViewById(R.id.bookFlightCard)
        connectingFlightsText = cardView.findViewById(R.id.connecting_flights_text)
        topTipTimeText = cardView.findViewById(R.id.top_tip_time_text)
        return cardView
    }

    override fun updateFlight(
        flightItem: TicketProcessInfo,
        verifyPriceInfo: VerifyPriceInfo?,
        isConnect: Boolean
    ) {
        // If goFlightMsgInfo is null, nothing is updated and the views keep their previous state.
        flightItem?.goFlightMsgInfo?.also { goFlightMsgInfo ->
            if (flightItem.isInter) {
                topTipTimeText.visibility = View.VISIBLE
            } else {
                topTipTimeText.visibility = View.GONE
            }
            if (isConnect) {
                connectingFlightsText.visibility = View.VISIBLE
            } else {
                connectingFlightsText.visibility = View.GONE
            }
            bindFlightCard(flightCardView, true, flightItem, verifyPriceInfo)
        }
    }
}
