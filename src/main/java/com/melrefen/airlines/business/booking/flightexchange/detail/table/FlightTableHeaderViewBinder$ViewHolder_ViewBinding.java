/*
 * Finds the header row's TextView in the inflated view and assigns it to the holder, and unbind
 * drops that reference once more; a second unbind throws, since target is already null by then.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail.table;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class FlightTableHeaderViewBinder$ViewHolder_ViewBinding implements Unbinder {
    private FlightTableHeaderViewBinder.ViewHolder target;

    public FlightTableHeaderViewBinder$ViewHolder_ViewBinding(FlightTableHeaderViewBinder.ViewHolder target,
            View source) {
        this.target = target;
        // The field name in quotes goes only into the error raised when the id is missing or the
        // view is not a TextView.
        target.mTableHeaderView = Utils.findRequiredViewAsType(source, R.id.tableHeaderView, "field 'mTableHeaderView'", TextView.class);
    }

    @Override
    public void unbind() {
        FlightTableHeaderViewBinder.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTableHeaderView = null;
    }
}
