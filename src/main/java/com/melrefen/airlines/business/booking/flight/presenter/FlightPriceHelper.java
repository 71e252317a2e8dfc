package com.melrefen.airlines.business.booking.flight.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.melrefen.airlines.common.type.TripType;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.QueryResultController;

/**
 * Prices the fare picked on the flight detail and hands the flight back as selected. A fare without
 * an adult price cannot be picked. On the return trip of a round trip the return fare must carry
 * the same shopping key as the outbound flight picked before (both come from one search).
 */
public class FlightPriceHelper {

    private final Activity activity;
    private final PricePresenter.Callback callback;
    private QueryResultController queryController;
    private QueryResultInfo flight;

    public FlightPriceHelper(Activity activity, PricePresenter.Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setQueryController(QueryResultController queryController) {
        this.queryController = queryController;
    }

    /** The flight picked before this one (the outbound flight on a return trip), or null. */
    public void setFlight(QueryResultInfo flight) {
        this.flight = flight;
    }

    public void query(TripType tripType, QueryResultInfo picked) {
        if (picked == null || activity.isFinishing()) {
            return;
        }
        callback.showLoading();
        if (picked.pricePoint == null || TextUtils.isEmpty(picked.pricePoint.getAdtPrice())) {
            callback.hideLoading();
            return;
        }
        if (TripType.ROUND_TRIP_BACK.equals(tripType) && flight != null && flight != picked
                && TextUtils.isEmpty(picked.shoppingKey)) {
            picked.shoppingKey = flight.shoppingKey;
        }
        if (TextUtils.isEmpty(picked.shoppingKey) && queryController != null) {
            String key = queryController.sessionKey();
            if (!TextUtils.isEmpty(key)) {
                picked.shoppingKey = key;
            }
        }
        callback.onFlightSelected(picked);
    }
}
