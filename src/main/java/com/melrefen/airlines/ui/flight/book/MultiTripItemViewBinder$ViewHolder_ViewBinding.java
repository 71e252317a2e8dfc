/*
 * Assigns the five annotated TextView fields of MultiTripItemViewBinder.ViewHolder from views
 * found by ID under the item view, and nulls them on unbind. baggageView is not among these
 * fields; the holder finds it itself. Each lookup requires the view to exist and be a TextView,
 * otherwise construction throws with the field's description.
 */
package com.melrefen.airlines.ui.flight.book;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class MultiTripItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
    public MultiTripItemViewBinder.ViewHolder target;

    @UiThread
    public MultiTripItemViewBinder$ViewHolder_ViewBinding(MultiTripItemViewBinder.ViewHolder target,
                                                          View source) {
        this.target = target;

        target.mIndexView = Utils.findRequiredViewAsType(source, R.id.indexView, "field 'mIndexView'", TextView.class);
        target.dateView = Utils.findRequiredViewAsType(source, R.id.dateView, "field 'dateView'", TextView.class);
        target.weekView = Utils.findRequiredViewAsType(source, R.id.weekView, "field 'weekView'", TextView.class);
        target.mFlightTimeView = Utils.findRequiredViewAsType(source, R.id.flightTimeView, "field 'mFlightTimeView'", TextView.class);
        target.mFlightAirportView = Utils.findRequiredViewAsType(source, R.id.flightAirportView, "field 'mFlightAirportView'",
                TextView.class);
    }

    @Override
    public void unbind() {
        MultiTripItemViewBinder.ViewHolder target = this.target;
        // Unbinding twice throws, since the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the annotated fields are cleared; baggageView keeps its reference.
        target.mIndexView = null;
        target.dateView = null;
        target.weekView = null;
        target.mFlightTimeView = null;
        target.mFlightAirportView = null;
    }
}
