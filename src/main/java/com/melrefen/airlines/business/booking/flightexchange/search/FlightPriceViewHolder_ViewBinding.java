/*
 * Fills the eleven view fields of a price row holder from its row view and clears them on unbind.
 * The constructor must finish before unbind means anything. Unbind is allowed exactly once, and a
 * second call throws.
 */
package com.melrefen.airlines.business.booking.flightexchange.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class FlightPriceViewHolder_ViewBinding implements Unbinder {
    private FlightPriceViewHolder target;

    /**
     * Plain View fields use findRequiredView, which checks only that the id is present. Typed
     * fields use findRequiredViewAsType, which also rejects a view of the wrong class. Either
     * failure throws IllegalStateException with the quoted field name and stops the bind partway,
     * leaving earlier fields assigned.
     */
    public FlightPriceViewHolder_ViewBinding(FlightPriceViewHolder flightPriceViewHolder, View view) {
        this.target = flightPriceViewHolder;
        flightPriceViewHolder.mCabinDescView = Utils.findRequiredViewAsType(view, R.id.cabinDescView, "field 'mCabinDescView'", TextView.class);
        // luggageInfoView, mLnlyChangeTicket and mAddCartBtn are kept as plain views, so any view
        // type is accepted for those ids.
        flightPriceViewHolder.luggageInfoView = Utils.findRequiredView(view, R.id.luggageInfoView, "field 'luggageInfoView'");
        flightPriceViewHolder.mDiscountTagView = Utils.findRequiredViewAsType(view, R.id.discountTagView, "field 'mDiscountTagView'", TextView.class);
        flightPriceViewHolder.mLnlyChangeTicket = Utils.findRequiredView(view, R.id.lnly_change_ticket, "field 'mLnlyChangeTicket'");
        flightPriceViewHolder.mPrefixView = Utils.findRequiredViewAsType(view, R.id.prefixView, "field 'mPrefixView'", TextView.class);
        flightPriceViewHolder.mTicketPriceView = Utils.findRequiredViewAsType(view, R.id.ticketPriceView, "field 'mTicketPriceView'", TextView.class);
        flightPriceViewHolder.mUnitView = Utils.findRequiredViewAsType(view, R.id.unitView, "field 'mUnitView'", TextView.class);
        flightPriceViewHolder.mPriceLayout = Utils.findRequiredViewAsType(view, R.id.priceLayout, "field 'mPriceLayout'", LinearLayout.class);
        flightPriceViewHolder.mTicketOrgPriceView = Utils.findRequiredViewAsType(view, R.id.ticketOrgPriceView, "field 'mTicketOrgPriceView'", TextView.class);
        flightPriceViewHolder.mAddCartBtn = Utils.findRequiredView(view, R.id.addCartBtn, "field 'mAddCartBtn'");
        flightPriceViewHolder.mAddCartText = Utils.findRequiredViewAsType(view, R.id.addCartText, "field 'mAddCartText'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        FlightPriceViewHolder flightPriceViewHolder = this.target;
        if (flightPriceViewHolder != null) {
            // target is cleared before the fields so that a repeated call reaches the exception.
            // Every field set in the constructor is nulled here, and a field added there needs a
            // matching line here.
            this.target = null;
            flightPriceViewHolder.mCabinDescView = null;
            flightPriceViewHolder.luggageInfoView = null;
            flightPriceViewHolder.mDiscountTagView = null;
            flightPriceViewHolder.mLnlyChangeTicket = null;
            flightPriceViewHolder.mPrefixView = null;
            flightPriceViewHolder.mTicketPriceView = null;
            flightPriceViewHolder.mUnitView = null;
            flightPriceViewHolder.mPriceLayout = null;
            flightPriceViewHolder.mTicketOrgPriceView = null;
            flightPriceViewHolder.mAddCartBtn = null;
            flightPriceViewHolder.mAddCartText = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
