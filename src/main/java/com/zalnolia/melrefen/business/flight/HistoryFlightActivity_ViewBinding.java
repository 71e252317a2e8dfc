/*
 * Assigns eight views from the history layout to the activity's fields by resource id, and fails
 * at once if one is missing or has the wrong type. No click listeners are set here, so unbind only
 * clears these references; the activity attaches its own listeners in onCreate. unbind may run
 * only once, because it clears target and a second call finds it null and throws.
 */
package com.zalnolia.melrefen.business.flight;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.FlightPullableScrollView;
import com.zalnolia.melrefen.R;

public class HistoryFlightActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set to null by unbind to mark the bindings as cleared.
   */
  private HistoryFlightActivity target;

  public HistoryFlightActivity_ViewBinding(HistoryFlightActivity target, View source) {
    this.target = target;

    target.flightHistoryView = Utils.findRequiredViewAsType(source, R.id.nlv_flight_history_view, "field 'flightHistoryView'", ListView.class);
    target.mSortSelView = Utils.findRequiredViewAsType(source, R.id.sortSelectorView, "field 'mSortSelView'", SortSelView.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPullToRefreshLayout'", PullToRefreshLayout.class);
    target.mFlightPullableScrollView = Utils.findRequiredViewAsType(source, R.id.sl_ticket_book_scrollView, "field 'mFlightPullableScrollView'", FlightPullableScrollView.class);
    target.historyView = Utils.findRequiredViewAsType(source, R.id.lv_history_view, "field 'historyView'", LinearLayout.class);
    target.historyNoData = Utils.findRequiredViewAsType(source, R.id.lv_history_no_data, "field 'historyNoData'", LinearLayout.class);
    target.historyNoText = Utils.findRequiredViewAsType(source, R.id.lv_history_no_data_text, "field 'historyNoText'", TextView.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'help'", ImageView.class);
  }

  @Override
  public void unbind() {
    HistoryFlightActivity target = this.target;
    // A repeat unbind throws rather than clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's hold on views from the old layout.
    target.flightHistoryView = null;
    target.mSortSelView = null;
    target.mPullToRefreshLayout = null;
    target.mFlightPullableScrollView = null;
    target.historyView = null;
    target.historyNoData = null;
    target.historyNoText = null;
    target.help = null;
  }
}
