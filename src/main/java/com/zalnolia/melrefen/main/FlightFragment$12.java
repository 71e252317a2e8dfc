package com.zalnolia.melrefen.main;

import com.melrefen.airlines.repo.response.QueryIncomingTripInfo;
import com.zalnolia.melrefen.business.flight.callback.IncomingTripCallback;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.data_repo.server_api.NetThrowable;

/**
 * showLoader is always true, so onCompleted always calls refreshLayout.a(0) while the view is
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
    public final void onStart() {
        if (this.fragment.isViewAlive()) {
            if (!this.fragment.refreshLayout.a()) {
                this.fragment.scrollView.scrollTo(0, 0);
                this.fragment.refreshLayout.a(true);
            }
        }
    }

    @Override
    public final void onSuccess(ApiResponse<QueryIncomingTripInfo> apiResponse) {
        if (this.fragment.isViewAlive()) {
            QueryIncomingTripInfo queryIncomingTripInfo = apiResponse.getData();
            this.fragment.tripModel.dataSource = apiResponse.dataSource;
            this.fragment.tripModel.setQueryIncomingTripInfo(queryIncomingTripInfo);
            // There are three outcomes. An empty list shows the no-trip view. A non-scheduled trip
            // binds only the list. Otherwise the list, current trip and actions are bound, and
            // status is refreshed only if it is not already shown.
            if (this.fragment.getTripList().size() == 0) {
                this.fragment.resetTripViews();
                this.fragment.showNoTripView();
            } else if (this.fragment.isNonScheduled()) {
                this.fragment.bindTripList();
            } else {
                this.fragment.bindTripList();
                this.fragment.bindCurrentTrip();
                if (!this.fragment.isTripStatusShown()) {
                    this.fragment.refreshTripStatus();
                }
                this.fragment.bindTripActions();
            }
        }
    }

    @Override
    public final void onFailed(ApiThrowable apiThrowable) {
        if (this.fragment.isViewAlive()) {
            // Only network errors raise a toast. Other API errors end in the no-trip view without
            // a message.
            if (apiThrowable instanceof NetThrowable) {
                this.fragment.showToast(apiThrowable.getErrorMessage());
            }
            this.fragment.tripModel.setQueryIncomingTripInfo(null);
            // Even on failure, dataSource is taken from the error's payload when one is present.
            if (!(apiThrowable.getApiResponse() == null || apiThrowable.getApiResponse().getData() == null)) {
                QueryIncomingTripInfo queryIncomingTripInfo = (QueryIncomingTripInfo) apiThrowable.getApiResponse().getData();
                this.fragment.tripModel.dataSource = queryIncomingTripInfo.dataSource;
            }
            this.fragment.resetTripViews();
            this.fragment.showNoTripView();
        }
    }

    @Override
    public final void onCompleted() {
        if (this.fragment.isViewAlive()) {
            if (this.showLoader) {
                this.fragment.refreshLayout.a(0);
            }
        }
    }

    @Override
    public final void onCanceled() {
        if (this.fragment.isViewAlive()) {
        }
    }
}
