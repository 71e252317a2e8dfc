/*
 * Fills a QueryResultActivity's top layout, calendar strip and content layout fields from the
 * views with matching ids under a source view, and nulls them on unbind. Only the calendar is
 * looked up with a type check; the two layouts are bound as plain views.
 */
package com.zalnolia.melrefen.business.ticket_book.query_result;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrefen.airlines.calendar.HorizontalCalenderView;
import com.zalnolia.melrefen.R;

public class QueryResultActivity_ViewBinding implements Unbinder {
  private QueryResultActivity target;

  public QueryResultActivity_ViewBinding(QueryResultActivity target, View source) {
    this.target = target;

    target.mTopLayout = Utils.findRequiredView(source, R.id.topLayout, "field 'mTopLayout'");
    target.mHorizontalCalenderView = Utils.findRequiredViewAsType(source, R.id.horizontalCalenderView, "field 'mHorizontalCalenderView'", HorizontalCalenderView.class);
    target.mContentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'mContentLayout'");
  }

  @Override
  public void unbind() {
    QueryResultActivity target = this.target;
    // Unbinding twice throws IllegalStateException, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopLayout = null;
    target.mHorizontalCalenderView = null;
    target.mContentLayout = null;
  }
}
