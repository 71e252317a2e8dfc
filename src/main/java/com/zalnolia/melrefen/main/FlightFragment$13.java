package com.zalnolia.melrefen.main;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

final class FlightFragment$13 implements PullToRefreshLayout.d_2 {
    final FlightFragment fragment;

    FlightFragment$13(FlightFragment flightFragment) {
        this.fragment = flightFragment;
    }

    @Override
    public final void a() {
        // A pull from trip detail reloads only the trip status. Otherwise the whole incoming trip
        // list is requested again.
        if (this.fragment.fromTripDetail) {
            this.fragment.refreshTripStatus();
        } else {
            this.fragment.refreshIncomingTrip();
        }
    }

    @Override
    public final void b() {
    }
}
