/*
 * Fills both TextViews of a row holder, title and content, from the inflated view, and unbind
 * clears them both; the target field acts as a one-shot flag, so calling unbind twice throws
 * instead of silently passing.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail.table;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class FlightTableRowViewBinder$ViewHolder_ViewBinding implements Unbinder {
    private FlightTableRowViewBinder.ViewHolder target;

    public FlightTableRowViewBinder$ViewHolder_ViewBinding(FlightTableRowViewBinder.ViewHolder target,
            View source) {
        this.target = target;
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
        // Each lookup fails on its own if the layout lacks its id or holds a view that is not a
        // TextView.
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", TextView.class);
    }

    @Override
    public void unbind() {
        FlightTableRowViewBinder.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleView = null;
        target.mContentView = null;
    }
}
