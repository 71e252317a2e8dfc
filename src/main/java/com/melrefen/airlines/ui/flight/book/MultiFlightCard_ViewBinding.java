/*
 * Assigns the four annotated view fields of MultiFlightCard from views found by ID under a source
 * view, and sets them back to null on unbind. Each required lookup throws if the ID is absent or
 * the view is not of the expected class, with the quoted field description in the message.
 */
package com.melrefen.airlines.ui.flight.book;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class MultiFlightCard_ViewBinding implements Unbinder {
    public MultiFlightCard target;

    @UiThread
    public MultiFlightCard_ViewBinding(MultiFlightCard target, View source) {
        this.target = target;

        target.mTvTripNum = Utils.findRequiredViewAsType(source, R.id.tv_trip_num, "field 'mTvTripNum'", TextView.class);
        target.mMultiRecyclerView = Utils.findRequiredViewAsType(source, R.id.multiRecyclerView, "field 'mMultiRecyclerView'",
                RecyclerView.class);
        // Looked up as a plain View, so a view of any class with this ID is accepted.
        target.mTipLocalTimeView = Utils.findRequiredView(source, R.id.tv_tip_localtime, "field 'mTipLocalTimeView'");
        target.connectingFlightsTextView = Utils.findRequiredViewAsType(source, R.id.connecting_flights_text, "field " +
                "'connectingFlightsTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        MultiFlightCard target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTripNum = null;
        target.mMultiRecyclerView = null;
        target.mTipLocalTimeView = null;
        target.connectingFlightsTextView = null;
    }
}
