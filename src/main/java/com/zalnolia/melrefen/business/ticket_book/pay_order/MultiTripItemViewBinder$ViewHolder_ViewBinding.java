/*
 * Wires the five TextView fields of a MultiTripItemViewBinder.ViewHolder to child views of a
 * source view, found by resource id, and later clears them. The constructor assigns every field at
 * once. unbind may run only once after that, because it nulls the stored target and a second call
 * throws.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class MultiTripItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private MultiTripItemViewBinder.ViewHolder target;

  public MultiTripItemViewBinder$ViewHolder_ViewBinding(MultiTripItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // field name appears in that error.
    target.mIndexView = Utils.findRequiredViewAsType(source, R.id.indexView, "field 'mIndexView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.dateView, "field 'dateView'", TextView.class);
    target.weekView = Utils.findRequiredViewAsType(source, R.id.weekView, "field 'weekView'", TextView.class);
    target.mFlightTimeView = Utils.findRequiredViewAsType(source, R.id.flightTimeView, "field 'mFlightTimeView'", TextView.class);
    target.mFlightAirportView = Utils.findRequiredViewAsType(source, R.id.flightAirportView, "field 'mFlightAirportView'", TextView.class);
  }

  @Override
  public void unbind() {
    MultiTripItemViewBinder.ViewHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndexView = null;
    target.dateView = null;
    target.weekView = null;
    target.mFlightTimeView = null;
    target.mFlightAirportView = null;
  }
}
