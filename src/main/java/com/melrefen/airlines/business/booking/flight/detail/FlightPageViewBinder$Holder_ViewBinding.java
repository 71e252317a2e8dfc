/*
 * Fills the five view fields of the flight page holder from its item view and clears them again on
 * unbind. Four lookups are typed and checked against ImageView, TextView, LinearLayout and
 * RecyclerView. The divider is found without a cast because its field is a plain View. The stored
 * target is nulled on the first unbind, and a second unbind then throws.
 */
package com.melrefen.airlines.business.booking.flight.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class FlightPageViewBinder$Holder_ViewBinding implements Unbinder {
    private FlightPageViewBinder.Holder target;

    public FlightPageViewBinder$Holder_ViewBinding(FlightPageViewBinder.Holder holder, View view) {
        // Keeping the holder lets unbind find the fields it must clear.
        this.target = holder;
        holder.mArrayIcon = Utils.findRequiredViewAsType(view, R.id.arrayIcon, "field 'mArrayIcon'", ImageView.class);
        holder.mArrayText = Utils.findRequiredViewAsType(view, R.id.arrayText, "field 'mArrayText'", TextView.class);
        holder.mArrayLayout = Utils.findRequiredViewAsType(view, R.id.arrayLayout, "field 'mArrayLayout'", LinearLayout.class);
        holder.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // The untyped lookup still requires the id to be present under the view.
        holder.bottomDivider = Utils.findRequiredView(view, R.id.bottomDivider, "field 'bottomDivider'");
    }

    @Override
    public void unbind() {
        FlightPageViewBinder.Holder holder = this.target;
        // First unbind clears the fields and target; any later call falls through to the exception
        // below.
        if (holder != null) {
            this.target = null;
            holder.mArrayIcon = null;
            holder.mArrayText = null;
            holder.mArrayLayout = null;
            holder.mRecyclerView = null;
            holder.bottomDivider = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
