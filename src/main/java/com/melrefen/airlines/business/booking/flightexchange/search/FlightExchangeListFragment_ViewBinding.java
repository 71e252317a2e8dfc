/*
 * Binds five views from the flight exchange list fragment's layout into the fragment's fields, and
 * clears those fields again on unbind. The constructor looks up each view by resource id inside
 * the given root view. Unbind may run only once, and after it the fragment no longer holds any of
 * these views.
 */
package com.melrefen.airlines.business.booking.flightexchange.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrefen.airlines.view.SortSelectorView;
import com.melrefen.airlines.view.UserPointInfoView;
import com.zalnolia.melrefen.R;

public class FlightExchangeListFragment_ViewBinding implements Unbinder {
    private FlightExchangeListFragment target;

    /**
     * Each lookup throws IllegalStateException naming the quoted field if the id is missing from
     * view. The AsType variants also throw if the view found is not of the given class. A layout
     * change therefore fails at bind time instead of leaving a null field for later.
     */
    public FlightExchangeListFragment_ViewBinding(FlightExchangeListFragment flightExchangeListFragment, View view) {
        this.target = flightExchangeListFragment;
        flightExchangeListFragment.mRootLayout = Utils.findRequiredView(view, R.id.rootLayout, "field 'mRootLayout'");
        flightExchangeListFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        flightExchangeListFragment.mSortSelectorView = Utils.findRequiredViewAsType(view, R.id.sortSelectorView, "field 'mSortSelectorView'", SortSelectorView.class);
        flightExchangeListFragment.mUserPointInfoView = Utils.findRequiredViewAsType(view, R.id.userPointInfoView, "field 'mUserPointInfoView'", UserPointInfoView.class);
        flightExchangeListFragment.mFlightTimeNoticeView = Utils.findRequiredView(view, R.id.flightTimeNoticeView, "field 'mFlightTimeNoticeView'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // Nulling target first makes a repeated call fall through to the exception below.
        FlightExchangeListFragment flightExchangeListFragment = this.target;
        if (flightExchangeListFragment != null) {
            this.target = null;
            flightExchangeListFragment.mRootLayout = null;
            flightExchangeListFragment.mRecyclerView = null;
            flightExchangeListFragment.mSortSelectorView = null;
            flightExchangeListFragment.mUserPointInfoView = null;
            flightExchangeListFragment.mFlightTimeNoticeView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
