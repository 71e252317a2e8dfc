/*
 * Applies the result of one history-trip query to the HistoryFlightActivity that issued it. On
 * success it appends the returned trips to the activity's shared list, creates or refreshes the
 * adapter, advances page only when trips arrived, and chooses between the list and the no-data
 * view. On error it leaves page unchanged and makes only the pull-layout call and the same view
 * choice. Both paths dismiss the loading overlay first.
 */
package com.melrefen.airlines.ui.trips;

import android.view.View;

import com.melrefen.airlines.data.common.ResultSubscriber;
import com.melrefen.airlines.repo.response.HistoryTripResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import com.zalnolia.hnairlib.util.CollectionUtil;

final class HistoryTripObserver extends ResultSubscriber {
    final HistoryFlightActivity hostActivity;

    @Override
    public final boolean onHandledError(Throwable e) {
        this.hostActivity.getLoadingHelper().dismissLoading();
        this.hostActivity.mPullToRefreshLayout.v(2);
        // After an error, earlier pages stay visible. The no-data text, built from the selected
        // sort name, appears only when nothing has been loaded yet.
        if (CollectionUtil.isEmpty(this.hostActivity.trips)) {
            this.hostActivity.historyNoText.setText(this.hostActivity.sortBean.getName() + "无历史记录");
            this.hostActivity.historyNoData.setVisibility(View.VISIBLE);
            this.hostActivity.flightHistoryView.setVisibility(View.GONE);
        } else {
            this.hostActivity.historyNoData.setVisibility(View.GONE);
            this.hostActivity.flightHistoryView.setVisibility(View.VISIBLE);
        }

        return true;
    }

    @Override
    public final void onHandledNext(Object result) {
        ApiResponse response = (ApiResponse) result;
        this.hostActivity.getLoadingHelper().dismissLoading();
        HistoryTripResponse historyTripResponse = (HistoryTripResponse) response.getData();
        // Requires getData() to be a HistoryTripResponse with a non-null trips list, otherwise the
        // cast or addAll throws.
        this.hostActivity.trips.addAll(historyTripResponse.trips);
        if (this.hostActivity.historyAdapter == null) {
            this.hostActivity.historyAdapter = new HistoryFlightAdapter(this.hostActivity.trips, this.hostActivity.context);
            this.hostActivity.flightHistoryView.setAdapter(this.hostActivity.historyAdapter);
        } else {
            // The adapter already wraps this same list; setData hands it back before
            // notifyDataSetChanged redraws.
            this.hostActivity.historyAdapter.setData(this.hostActivity.trips);
            this.hostActivity.historyAdapter.notifyDataSetChanged();
        }

        if (historyTripResponse.trips.size() == 0) {
            this.hostActivity.mPullToRefreshLayout.v(2);
        } else {
            this.hostActivity.page = this.hostActivity.page + 1;
            this.hostActivity.mPullToRefreshLayout.v(0);
        }

        if (CollectionUtil.isEmpty(this.hostActivity.trips)) {
            this.hostActivity.historyNoText.setText(this.hostActivity.sortBean.getName() + "无历史记录");
            this.hostActivity.historyNoData.setVisibility(View.VISIBLE);
            this.hostActivity.flightHistoryView.setVisibility(View.GONE);
        } else {
            this.hostActivity.historyNoData.setVisibility(View.GONE);
            this.hostActivity.flightHistoryView.setVisibility(View.VISIBLE);
        }

        // A new LoadMoreListener, holding this observer, is attached after every successful page.
        this.hostActivity.historyAdapter.listener = new LoadMoreListener(this);
    }

    HistoryTripObserver(HistoryFlightActivity activity, Object tag) {
        super(tag);
        this.hostActivity = activity;
    }
}
