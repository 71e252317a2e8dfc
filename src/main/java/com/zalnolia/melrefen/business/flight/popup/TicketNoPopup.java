package com.zalnolia.melrefen.business.flight.popup;

import android.content.Context;

import com.zalnolia.melrefen.R;

/** Shows the ticket number of the trip. */
public class TicketNoPopup extends FlightTextPopup {

    public TicketNoPopup(Context context, String ticketNo) {
        super(context, context.getString(R.string.flight__index__ticket_no_title), ticketNo == null ? "" : ticketNo);
    }
}
