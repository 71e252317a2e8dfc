/*
 * Subscriber for the suggested-flight query. It stores the flights on FlightFragment and lays out
 * the suggestion list and the next-trip block around them. With two or more flights, the next
 * block is pulled up by a negative margin under a rounded border; with one, it sits at zero margin
 * with a top-stroke border. With no flights the list is hidden. An error also hides the list,
 * resets the margin and border, and clears suggestFlights. The adapter is created once and reused,
 * and completion refreshes the bottom bar.
 */
package com.zalnolia.melrefen.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.repo.response.SuggestFlightResponse;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.main.adapter.SuggestFlightAdapter;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.ScreenUtil;

final class FlightFragment$22 extends CommonHandleSubscriber {
    final FlightFragment fragment;

    FlightFragment$22(FlightFragment flightFragment, Object key) {
        super(key);
        this.fragment = flightFragment;
    }

    @Override
    public final void onHandledNext(Object obj) {
        ApiResponse apiResponse = (ApiResponse) obj;
        this.fragment.suggestFlights = ((SuggestFlightResponse) apiResponse.getData()).flights;
        // A null or empty list only hides the recycler, and the next block's margin and border
        // stay as they were.
        if (CollectionUtil.isEmpty(this.fragment.suggestFlights)) {
            this.fragment.suggestRecycler.setVisibility(View.GONE);
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.fragment.nextLayout.getLayoutParams();
        // Example: three flights give a top margin of -100dp converted to pixels, so the next
        // block overlaps the list; exactly one flight gives 0.
        if (this.fragment.suggestFlights.size() > 1) {
            layoutParams.topMargin = ScreenUtil.dpToPx(this.fragment.getContext(), -100.0f);
            this.fragment.nextLayout.setBackgroundResource(R.drawable.stroke_top_left_right_with_radius);
        } else {
            layoutParams.topMargin = ScreenUtil.dpToPx(this.fragment.getContext(), 0.0f);
            this.fragment.nextLayout.setBackgroundResource(R.drawable.ticket_book__process_other_top_stroke);
        }
        this.fragment.nextLayout.setLayoutParams(layoutParams);
        this.fragment.suggestRecycler.setVisibility(View.VISIBLE);
        // The first result creates the adapter with a vertical, non-reversed layout manager; later
        // results only swap the list through setFlights.
        if (this.fragment.suggestAdapter == null) {
            this.fragment.suggestAdapter = new SuggestFlightAdapter(this.fragment.getContext(), this.fragment.suggestFlights);
            this.fragment.suggestRecycler.setLayoutManager(new LinearLayoutManager(this.fragment.getContext(), 1, false));
            this.fragment.suggestRecycler.setAdapter(this.fragment.suggestAdapter);
        } else {
            this.fragment.suggestAdapter.setFlights(this.fragment.suggestFlights);
        }
        // Notify runs on both paths, so a reused adapter redraws with the new list.
        this.fragment.suggestAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onHandledCompleted() {
        this.fragment.updateBottomBar();
    }

    @Override
    public final boolean onHandledError(Throwable th) {
        this.fragment.suggestRecycler.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.fragment.nextLayout.getLayoutParams();
        layoutParams.topMargin = ScreenUtil.dpToPx(this.fragment.getContext(), 0.0f);
        this.fragment.nextLayout.setBackgroundResource(R.drawable.ticket_book__process_other_top_stroke);
        this.fragment.nextLayout.setLayoutParams(layoutParams);
        // Clearing the stored flights keeps later code from reading a list from an earlier result
        // after a failure.
        this.fragment.suggestFlights = null;
        return true;
    }
}
