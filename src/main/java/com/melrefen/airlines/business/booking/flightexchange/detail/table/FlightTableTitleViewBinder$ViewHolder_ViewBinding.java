/*
 * Assigns the title and index TextViews of the table title holder from the inflated view and
 * clears both in unbind, which can run only once, since it nulls target before clearing and throws
 * when target is already null.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail.table;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class FlightTableTitleViewBinder$ViewHolder_ViewBinding implements Unbinder {
    private FlightTableTitleViewBinder.ViewHolder target;

    public FlightTableTitleViewBinder$ViewHolder_ViewBinding(FlightTableTitleViewBinder.ViewHolder target,
            View source) {
        this.target = target;
        // The quoted field name appears only in the error thrown when the view is missing or is
        // not a TextView.
        target.mTableTitleView = Utils.findRequiredViewAsType(source, R.id.tableTitleView, "field 'mTableTitleView'", TextView.class);
        target.mIndexView = Utils.findRequiredViewAsType(source, R.id.indexView, "field 'mIndexView'", TextView.class);
    }

    @Override
    public void unbind() {
        FlightTableTitleViewBinder.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTableTitleView = null;
        target.mIndexView = null;
    }
}
