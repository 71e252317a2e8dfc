/*
 * Subscriber for the food-point query. When the response allows ordering, it shows the meal-points
 * row with the point count and a click handler that opens the detail page. Otherwise it hides the
 * row.
 */
package com.zalnolia.melrefen.main;

import android.view.View;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.repo.request.FoodPointRequest;
import com.melrefen.airlines.repo.response.FoodPointResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

final class FlightFragment$19 extends CommonHandleSubscriber {
    final FlightFragment fragment;
    final FoodPointRequest request;

    FlightFragment$19(FlightFragment flightFragment, Object key, FoodPointRequest foodPointRequest) {
        super(key);
        this.fragment = flightFragment;
        this.request = foodPointRequest;
    }

    @Override
    public final void onHandledNext(Object obj) {
        ApiResponse response = (ApiResponse) obj;
        // Assumes the response always carries a FoodPointResponse; canOrder alone decides whether
        // the row is shown.
        boolean canOrder = ((FoodPointResponse) response.getData()).canOrder;

        if (canOrder) {
            this.fragment.foodPointLayout.setVisibility(View.VISIBLE);
            this.fragment.foodPointLayout.setOnClickListener(new FlightFragment$19$1(this));
            // The label is the point count followed by a fixed suffix.
            this.fragment.foodPointValue.setText(((FoodPointResponse) response.getData()).points + "积分");
            return;
        }
        this.fragment.foodPointLayout.setVisibility(View.GONE);
    }

    /**
     * Errors return true and touch no view, so the row keeps whatever visibility it had before.
     */
    @Override
    public final boolean onHandledError(Throwable th) {
        return true;
    }
}
