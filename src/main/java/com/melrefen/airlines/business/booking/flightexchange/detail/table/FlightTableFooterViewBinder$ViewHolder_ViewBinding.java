/*
 * Looks up the footer row's single TextView in the inflated view and stores it on the holder, and
 * later clears that reference again; unbind works once, because it nulls target first and a second
 * call finds null and throws.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail.table;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class FlightTableFooterViewBinder$ViewHolder_ViewBinding implements Unbinder {
    private FlightTableFooterViewBinder.ViewHolder target;

    public FlightTableFooterViewBinder$ViewHolder_ViewBinding(FlightTableFooterViewBinder.ViewHolder target,
            View source) {
        this.target = target;
        // The quoted field name is only used in the error raised when the view has no such id or
        // it is not a TextView.
        target.mTableFooterView = Utils.findRequiredViewAsType(source, R.id.tableFooterView, "field 'mTableFooterView'", TextView.class);
    }

    @Override
    public void unbind() {
        FlightTableFooterViewBinder.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTableFooterView = null;
    }
}
