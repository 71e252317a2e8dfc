/*
 * Routes a pull-down refresh: when the fragment was opened from a trip detail it reloads only that
 * trip's status, otherwise it reloads the whole incoming-trip list; load-more does nothing.
 */
package com.zalnolia.melrefen.main;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

final class FlightFragment$13 implements PullToRefreshLayout.OnRefreshListener {
    final FlightFragment fragment;

    FlightFragment$13(FlightFragment flightFragment) {
        this.fragment = flightFragment;
    }

    @Override
    public final void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        if (this.fragment.fromTripDetail) {
            this.fragment.loadTripStatus();
        } else {
            this.fragment.loadIncomingTrip();
        }
    }

    @Override
    public final void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }
}
