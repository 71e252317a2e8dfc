package com.zalnolia.melrefen.business.ticket_book.ticket_process.flight_card;

import android.content.Context;
import android.view.View;

import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.TicketProcessInfo;

/**
 * A flight card of the booking page (one-way, round trip, multi-trip): makes its view once, then
 * shows the booking's flights in it on each bind.
 */
public abstract class BaseFlightCard {

    /** Inflates the card and returns its root, not yet attached to a parent. */
    public abstract View createView(Context context);

    /** Shows the flights of the booking in the view made by createView. */
    public abstract void bindData(TicketProcessInfo info);
}
