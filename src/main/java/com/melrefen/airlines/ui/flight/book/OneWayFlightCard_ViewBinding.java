/*
 * Assigns the four annotated view fields of OneWayFlightCard from views found by ID under the
 * card's root view, and sets them back to null on unbind. Each lookup requires the view to exist
 * with the expected class, including the two custom views BookingFlightCardCashView and
 * FlyLineGroupView; otherwise it throws naming the field.
 */
package com.melrefen.airlines.ui.flight.book;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrefen.airlines.view.BookingFlightCardCashView;
import com.melrefen.airlines.view.FlyLineGroupView;
import com.zalnolia.melrefen.R;

public class OneWayFlightCard_ViewBinding implements Unbinder {
    public OneWayFlightCard target;

    @UiThread
    public OneWayFlightCard_ViewBinding(OneWayFlightCard target, View source) {
        this.target = target;

        target.mCardView = Utils.findRequiredViewAsType(source, R.id.ly_card_cash, "field 'mCardView'", BookingFlightCardCashView.class);
        target.mFlyLineGroupView = Utils.findRequiredViewAsType(source, R.id.ly_flyline, "field 'mFlyLineGroupView'", FlyLineGroupView.class);
        target.topTipTimeTextView = Utils.findRequiredViewAsType(source, R.id.top_tip_time_text, "field 'topTipTimeTextView'",
                TextView.class);
        target.connectingFlightsTextView = Utils.findRequiredViewAsType(source, R.id.connecting_flights_text, "field " +
                "'connectingFlightsTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        OneWayFlightCard target = this.target;
        // Calling unbind after the bindings were cleared throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the card's view fields are null, so updateFlight would fail if called on the
        // card.
        target.mCardView = null;
        target.mFlyLineGroupView = null;
        target.topTipTimeTextView = null;
        target.connectingFlightsTextView = null;
    }
}
