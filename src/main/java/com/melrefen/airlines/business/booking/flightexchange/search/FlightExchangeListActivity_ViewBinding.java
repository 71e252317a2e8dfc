/*
 * Binds the activity's calendar strip and content container from the given source view; a required
 * view that is missing makes the constructor throw. unbind nulls both fields and the stored
 * activity, and a second unbind throws IllegalStateException.
 */
package com.melrefen.airlines.business.booking.flightexchange.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrefen.airlines.calendar.HorizontalCalenderView;
import com.zalnolia.melrefen.R;

public class FlightExchangeListActivity_ViewBinding implements Unbinder {
  private FlightExchangeListActivity activity;

  public FlightExchangeListActivity_ViewBinding(FlightExchangeListActivity activity, View source) {
    this.activity = activity;

    activity.mHorizontalCalenderView = Utils.findRequiredViewAsType(source, R.id.horizontalCalenderView, "field 'mHorizontalCalenderView'", HorizontalCalenderView.class);
    activity.contentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
  }

  @Override
  public void unbind() {
    FlightExchangeListActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mHorizontalCalenderView = null;
    target.contentLayout = null;
  }
}
