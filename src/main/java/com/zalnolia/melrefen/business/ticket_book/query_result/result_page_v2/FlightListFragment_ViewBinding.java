/*
 * Binds FlightListFragment's sort selector, time notice, flight list and bottom line fields to the
 * views with matching ids under the source view, and unbind() nulls them again. The constructor
 * must run before the fragment touches these fields, and unbind() may run only once per binding.
 */
package com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrefen.airlines.view.SortSelectorView;
import com.zalnolia.melrefen.R;

public class FlightListFragment_ViewBinding implements Unbinder {
  private FlightListFragment target;

  public FlightListFragment_ViewBinding(FlightListFragment target, View source) {
    this.target = target;

    // Each lookup fails at construction if the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.mSortSelectorView = Utils.findRequiredViewAsType(source, R.id.sortSelectorView, "field 'mSortSelectorView'", SortSelectorView.class);
    target.mFlightTimeNoticeView = Utils.findRequiredViewAsType(source, R.id.flightTimeNoticeView, "field 'mFlightTimeNoticeView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_fly_route_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mBottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'mBottomLine'");
  }

  @Override
  public void unbind() {
    FlightListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSortSelectorView = null;
    target.mFlightTimeNoticeView = null;
    target.mRecyclerView = null;
    target.mBottomLine = null;
  }
}
