/*
 * Fills the list-page holder's seven view fields from its item view and nulls them again on
 * unbind. The constructor runs from ButterKnife.bind in the holder's constructor, so the fields
 * are set before any bind of the row. Unbind may run only once: it clears target, and a later call
 * throws IllegalStateException.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail;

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

  public FlightPageViewBinder$Holder_ViewBinding(FlightPageViewBinder.Holder target, View source) {
    this.target = target;

    target.mArrayIcon = Utils.findRequiredViewAsType(source, R.id.arrayIcon, "field 'mArrayIcon'", ImageView.class);
    target.mArrayText = Utils.findRequiredViewAsType(source, R.id.arrayText, "field 'mArrayText'", TextView.class);
    target.mArrayLayout = Utils.findRequiredViewAsType(source, R.id.arrayLayout, "field 'mArrayLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // slipLayout is declared as a plain View, so it uses findRequiredView without a type check or
    // cast; the other six fields are checked against their declared classes.
    target.slipLayout = Utils.findRequiredView(source, R.id.slipLayout, "field 'slipLayout'");
    target.slipIcon = Utils.findRequiredViewAsType(source, R.id.slipIcon, "field 'slipIcon'", ImageView.class);
    target.slipText = Utils.findRequiredViewAsType(source, R.id.slipText, "field 'slipText'", TextView.class);
  }

  @Override
  public void unbind() {
    FlightPageViewBinder.Holder target = this.target;
    // target is nulled below, so this check is what turns a second unbind into an exception rather
    // than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArrayIcon = null;
    target.mArrayText = null;
    target.mArrayLayout = null;
    target.mRecyclerView = null;
    target.slipLayout = null;
    target.slipIcon = null;
    target.slipText = null;
  }
}
