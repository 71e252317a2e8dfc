/*
 * Handles the incoming-trip list query for FlightFragment. On start it shows the refresh spinner.
 * On success it stores the trip info and its data source in tripModel, then shows one of three
 * views: the empty view, a plain state view, or the full state view with the union tip and a
 * status load. On failure it clears the trip info, still copies a data source when the error
 * carries a response body, and shows the empty view.
 */
package com.zalnolia.melrefen.main;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.melrefen.airlines.repo.response.QueryIncomingTripInfo;
import com.zalnolia.melrefen.business.flight.callback.IncomingTripCallback;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.data_repo.server_api.NetThrowable;

/**
 * showLoader is always true, so onQueryFinish always calls refreshLayout.refreshFinish(0) while the view is
 * alive.
 */
final class FlightFragment$12 implements IncomingTripCallback {
    final FlightFragment fragment;
    final boolean showLoader;

    FlightFragment$12(FlightFragment flightFragment) {
        this.fragment = flightFragment;
        this.showLoader = true;
    }

    @Override
    public final void onQueryStart() {
        if (this.fragment.isViewAlive()) {
            if (!(this.fragment.refreshLayout.getState() == PullToRefreshLayout.REFRESHING)) {
                this.fragment.scrollView.scrollTo(0, 0);
                this.fragment.refreshLayout.showRefreshing();
            }
        }
    }

    @Override
    public final void onQuerySuccess(ApiResponse<QueryIncomingTripInfo> apiResponse) {
        if (this.fragment.isViewAlive()) {
            QueryIncomingTripInfo queryIncomingTripInfo = apiResponse.getData();
            this.fragment.tripModel.dataSource = apiResponse.dataSource;
            this.fragment.tripModel.setQueryIncomingTripInfo(queryIncomingTripInfo);
            // An empty trip list resets the trip views and shows the no-trip view instead of any
            // state.
            if (this.fragment.getTripList().size() == 0) {
                this.fragment.resetTripViews();
                this.fragment.showNoTripView();
            } else if (this.fragment.isNonScheduled()) {
                this.fragment.showTripState();
            } else {
                this.fragment.showTripState();
                this.fragment.updateUnionTip();
                // The status query is started only when no status is shown yet, so a refresh does
                // not query it twice.
                if (!this.fragment.isTripStatusShown()) {
                    this.fragment.loadTripStatus();
                }
                this.fragment.updateUnionState();
            }
        }
    }

    @Override
    public final void onQueryFail(ApiThrowable apiThrowable) {
        if (this.fragment.isViewAlive()) {
            // A toast appears only for failures caused by the network; other API errors fall back
            // to the empty view without a message.
            if (apiThrowable.getCause() instanceof NetThrowable) {
                this.fragment.showToast(apiThrowable.getErrorMessage());
            }
            this.fragment.tripModel.setQueryIncomingTripInfo(null);
            // The trip info is cleared, but when the error holds a response payload its dataSource
            // is still copied into the model.
            if (!(apiThrowable.getApiResponse() == null || apiThrowable.getApiResponse().getData() == null)) {
                QueryIncomingTripInfo queryIncomingTripInfo = (QueryIncomingTripInfo) apiThrowable.getApiResponse().getData();
                this.fragment.tripModel.dataSource = queryIncomingTripInfo.dataSource;
            }
            this.fragment.resetTripViews();
            this.fragment.showNoTripView();
        }
    }

    @Override
    public final void onQueryFinish() {
        if (this.fragment.isViewAlive()) {
            if (this.showLoader) {
                this.fragment.refreshLayout.refreshFinish(0);
            }
        }
    }

    @Override
    public final void onQueryCancel() {
        if (this.fragment.isViewAlive()) {
        }
    }
}
