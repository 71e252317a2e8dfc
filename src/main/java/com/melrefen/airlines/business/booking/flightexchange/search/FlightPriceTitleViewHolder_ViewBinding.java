/*
 * Assigns the title holder's one text view from the row view and clears it on unbind. Unbind may
 * be called only once per binding.
 */
package com.melrefen.airlines.business.booking.flightexchange.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class FlightPriceTitleViewHolder_ViewBinding implements Unbinder {
    private FlightPriceTitleViewHolder target;

    public FlightPriceTitleViewHolder_ViewBinding(FlightPriceTitleViewHolder flightPriceTitleViewHolder, View view) {
        this.target = flightPriceTitleViewHolder;
        // Throws IllegalStateException if titleView is missing from view or is not a TextView.
        flightPriceTitleViewHolder.mTitleView = Utils.findRequiredViewAsType(view, R.id.titleView, "field 'mTitleView'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        FlightPriceTitleViewHolder flightPriceTitleViewHolder = this.target;
        // A null target means unbind already ran, so the call fails loudly instead of passing
        // quietly.
        if (flightPriceTitleViewHolder != null) {
            this.target = null;
            flightPriceTitleViewHolder.mTitleView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
