/*
 * Connects the eight view fields of HistoryFlightActivity to views found under a source view, and
 * clears them again on unbind. The constructor looks up each view by resource id and casts it to
 * the field's type. A missing view or a wrong type fails right there with an exception naming the
 * field, so once construction succeeds all eight fields are non-null.
 */
package com.melrefen.airlines.ui.trips;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.FlightPullableScrollView;

import butterknife.internal.Utils;

public class HistoryFlightActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null marks that the bindings were already
     * cleared.
     */
    private HistoryFlightActivity target;

    public HistoryFlightActivity_ViewBinding(HistoryFlightActivity target, View source) {
        this.target = target;
        target.flightHistoryView = Utils.castView(Utils.findRequiredView(source, 2131428772, "field 'flightHistoryView'"), 2131428772, "field 'flightHistoryView'", ListView.class);
        target.mSortSelView = Utils.castView(Utils.findRequiredView(source, 2131429206, "field 'mSortSelView'"), 2131429206, "field 'mSortSelView'", SortSelView.class);
        target.mPullToRefreshLayout = Utils.castView(Utils.findRequiredView(source, 2131428991, "field 'mPullToRefreshLayout'"), 2131428991, "field 'mPullToRefreshLayout'", PullToRefreshLayout.class);
        target.mFlightPullableScrollView = Utils.castView(Utils.findRequiredView(source, 2131429193, "field 'mFlightPullableScrollView'"), 2131429193, "field 'mFlightPullableScrollView'", FlightPullableScrollView.class);
        target.historyView = Utils.castView(Utils.findRequiredView(source, 2131428587, "field 'historyView'"), 2131428587, "field 'historyView'", LinearLayout.class);
        target.historyNoData = Utils.castView(Utils.findRequiredView(source, 2131428585, "field 'historyNoData'"), 2131428585, "field 'historyNoData'", LinearLayout.class);
        target.historyNoText = Utils.castView(Utils.findRequiredView(source, 2131428586, "field 'historyNoText'"), 2131428586, "field 'historyNoText'", TextView.class);
        target.help = Utils.castView(Utils.findRequiredView(source, 2131428287, "field 'help'"), 2131428287, "field 'help'", ImageView.class);
    }

    @Override
    public final void unbind() {
        HistoryFlightActivity target = this.target;
        // A second unbind call fails here instead of silently repeating the clearing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is dropped first, so any later unbind on this object reaches the
            // exception above.
            this.target = null;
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
}
