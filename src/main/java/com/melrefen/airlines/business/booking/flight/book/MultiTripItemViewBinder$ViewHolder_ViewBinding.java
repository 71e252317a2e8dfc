/*
 * Binds and releases the five TextView fields of a MultiTripItemViewBinder.ViewHolder. The
 * constructor looks up each view by id in the row's root view and assigns it. unbind nulls the
 * fields again so the holder drops its view references.
 */
package com.melrefen.airlines.business.booking.flight.book;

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

    // Each lookup is required. If the id is missing or the view is not a TextView, the library
    // throws, and the message names the field.
    target.mIndexView = Utils.findRequiredViewAsType(source, R.id.indexView, "field 'mIndexView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.dateView, "field 'dateView'", TextView.class);
    target.weekView = Utils.findRequiredViewAsType(source, R.id.weekView, "field 'weekView'", TextView.class);
    target.mFlightTimeView = Utils.findRequiredViewAsType(source, R.id.flightTimeView, "field 'mFlightTimeView'", TextView.class);
    target.mFlightAirportView = Utils.findRequiredViewAsType(source, R.id.flightAirportView, "field 'mFlightAirportView'", TextView.class);
  }

  @Override
  public void unbind() {
    MultiTripItemViewBinder.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndexView = null;
    target.dateView = null;
    target.weekView = null;
    target.mFlightTimeView = null;
    target.mFlightAirportView = null;
  }
}
