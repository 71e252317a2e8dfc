package com.zalnolia.melrefen.business.flight;

import android.os.Bundle;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.zalnolia.melrefen.business.flight.model.IncomingTripModel;
import com.zalnolia.melrefen.main.FlightFragment;
import com.zalnolia.hnairlib.wrap.GsonWrap;

/**
 * Detail of one trip, opened from the coming trips page and the trip history page: hosts the trips
 * screen's {@link FlightFragment} with the IncomingTripModel handed over as JSON under
 * {@link #FUTURE_TRIP_INFO_KEY} (its flight card, check-in, seat, boarding pass and bags).
 */
public class FutureTripDetailActivity extends BaseTitleNavigationActivity {

    public static final String FUTURE_TRIP_INFO_KEY = "FUTURE_TRIP_DETAIL_PARAMS";

    IncomingTripModel tripModel;
    private FlightFragment flightFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.flight__index__trip_detail);
        super.onCreate(savedInstanceState);
        setMiddleTitle(getString(R.string.flight__index__detail_title));
        tripModel = GsonWrap.fromJson(getIntent().getStringExtra(FUTURE_TRIP_INFO_KEY), IncomingTripModel.class);
        // Without a trip there is nothing to show.
        if (tripModel == null) {
            showToastGetParamFailed();
            finish();
            return;
        }
        // The trip's detail is the trips screen's fragment, given the trip it shows; built on each
        // onCreate.
        flightFragment = FlightFragment.newInstance(getIntent().getStringExtra(FUTURE_TRIP_INFO_KEY));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_trip_detail_container, flightFragment)
                .commit();
    }
}
