package com.melrefen.airlines.business.booking.flight.multitrip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.melrefen.airlines.business.booking.flight.detail.FlightDetailParams;
import com.zalnolia.hnairlib.wrap.GsonWrap;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.SortInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightListFragment;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightListPresenter;

/**
 * The flight list of one segment of a multi-trip search. Opened from the multi-trip search form
 * with the search as JSON ({@link #EXTRA_PARAM_INFO}: the first segment), or from the flight
 * detail with the list state ("extra_key_flight_data": a later segment); it hosts the old result
 * list for that segment and queries it.
 */
public class FlightMultiTripActivity extends AppCompatActivity {

    public static final String EXTRA_PARAM_INFO = "FlightMultiTripActivity_extra_input_key_paraminfo";

    private FlightListPresenter presenter;
    private FlightListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlightDetailParams params = getIntent().getParcelableExtra("extra_key_flight_data");
        presenter = new FlightListPresenter(this, params);
        if (params == null) {
            String json = getIntent().getStringExtra(EXTRA_PARAM_INFO);
            if (!TextUtils.isEmpty(json)) {
                presenter.setParamInfo(GsonWrap.fromJson(json, QueryResultParamInfo.class));
            }
        }
        presenter.loadData();

        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);

        SortInfo sortInfo = getIntent().getParcelableExtra("extra_key_sort_info");
        fragment = FlightListFragment.newInstance(presenter.getSearchResult(), sortInfo, false);
        getSupportFragmentManager().beginTransaction().replace(content.getId(), fragment).commitNow();

        QueryResultParamInfo paramInfo = presenter.getSearchResult().getParamInfo();
        if (paramInfo != null) {
            fragment.setSearchInfoForRefresh(paramInfo.ticketSearchInfo);
        }
    }
}
