/*
 * Shows the user's upcoming flight trips, first from a JSON intent extra and then from a server
 * query each time the user pulls down. onCreate binds the views, deserializes the extra into
 * tripModel and calls refreshFlightList, which picks the scheduled or nonscheduled list and
 * switches between the trip list and the empty-state views. On a pull-down, a presenter callback
 * writes the result into tripModel in onQuerySuccess or onQueryFail. onQueryFinish then redraws
 * from that model and ends the refresh animation. When both lists have entries, a radio group
 * switches between them, and tapping a trip opens its detail screen with a model holding only that
 * trip.
 */
package com.zalnolia.melrefen.business.flight;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.FlightPullableScrollView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.melrefen.airlines.repo.response.QueryIncomingTripInfo;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.zalnolia.melrefen.business.flight.presenter.IncomingTripPresenter;
import com.zalnolia.melrefen.business.flight.callback.IncomingTripCallback;
import com.zalnolia.melrefen.business.flight.model.IncomingTripModel;
import com.zalnolia.melrefen.business.ticket_book.popup.TicketBookPopup;
import com.zalnolia.melrefen.config.auto.TableConfigData;
import com.zalnolia.melrefen.config.auto.TableFactory;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.List;

public class AllFlightActivity extends BaseTitleNavigationActivity implements
        FlightTripAdapter.FlightTripClickListener {

    /**
     * Intent extra key under which callers pass the trip model as JSON; it is built from the class
     * name so it belongs to this screen.
     */
    public static final String ALL_FLIGHT_INFO_KEY = AllFlightActivity.class.getName()
            + "_ALL_FLIGHT_INFO";

    private TextView noticeText;
    private ImageView noFutureBgImage1, noFutureBgImage2;
    private ListView flightListView;
    private LinearLayout allTripLayout;
    private ImageView endIcon;
    private RelativeLayout noFutureTripLayout;

    private LinearLayout unionTipLayout;
    private TextView unionTipText;

    private RadioGroup tripTypeRadioGroup;
    private RadioButton scheduledRadio;
    private RadioButton nonscheduledRadio;

    /**
     * Shared page state: set from the intent in onCreate and overwritten by the refresh callbacks;
     * every visibility and list choice in refreshFlightList reads it.
     */
    IncomingTripModel tripModel;
    PullToRefreshLayout refreshLayout;
    private FlightPullableScrollView scrollView;

    IncomingTripPresenter incomingTripPresenter;

    /**
     * Created on the first render that has trips and reused afterwards through updateData, so
     * later refreshes keep the same ListView adapter.
     */
    private FlightTripAdapter flightTripAdapter;
    private LinearLayout emptyNearTextLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        setContentView(R.layout.flight__index__all_layout);
        super.onCreate(savedInstanceState);

        setMiddleTitle(getString(R.string.main__btn_bottom_action_tab_2_text));
        tripTypeRadioGroup = findViewById(R.id.rg_flight);
        scheduledRadio = findViewById(R.id.rg_scheduled);
        nonscheduledRadio = findViewById(R.id.rg_nonscheduled);
        unionTipLayout = findViewById(R.id.ll_flight_unino_tip);
        unionTipText = findViewById(R.id.tv_flight_unino_tip);

        noFutureBgImage1 = (ImageView) findViewById(R.id.iv_no_future_bg_1);
        noFutureBgImage2 = (ImageView) findViewById(R.id.iv_no_future_bg_2);

        refreshLayout = findViewById(R.id.refresh_view);
        scrollView = findViewById(R.id.sl_ticket_book_scrollView);
        // Only pull-down refresh is enabled, which matches the empty onLoadMore below.
        scrollView.setCanPullUp(false);
        scrollView.setCanPullDown(true);
        noticeText = findViewById(R.id.tv_all_flight_notice);
        endIcon = findViewById(R.id.iv_flight_end_icon);
        flightListView = findViewById(R.id.lv_future_trip);
        noFutureTripLayout = findViewById(R.id.ll_no_future_trip);
        allTripLayout = findViewById(R.id.ll_flight_all_trip_layout);
        emptyNearTextLayout = findViewById(R.id.ll_flight_empty_near_text);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            // pull down: reload the incoming trips
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Each pull builds a new presenter and callback and replaces the field.
                incomingTripPresenter = new IncomingTripPresenter();
                incomingTripPresenter.setCallback(new IncomingTripCallback() {
                    @Override
                    public void onQueryStart() {
                        // Every callback first checks canDoUiOperation() and returns when it is
                        // false, so a late result does not touch the views.
                        if (!canDoUiOperation()) {
                            return;
                        }
                    }

                    @Override
                    public void onQuerySuccess(ApiResponse<QueryIncomingTripInfo> apiResponse) {
                        if (!canDoUiOperation()) {
                            return;
                        }

                        QueryIncomingTripInfo queryIncomingTripInfo = apiResponse.getData();
                        // dataSource is stored on the model because refreshFlightList compares it
                        // with a fixed string to decide whether the extra link area is shown.
                        tripModel.dataSource = apiResponse.dataSource;
                        tripModel.setQueryIncomingTripInfo(queryIncomingTripInfo);
                    }

                    @Override
                    public void onQueryFail(ApiThrowable error) {
                        if (!canDoUiOperation()) {
                            return;
                        }

                        showToast(error.getErrorMessage());
                        // The error text is shown and the query info is reset to null; if the
                        // failed response still carries data, its dataSource is kept so the
                        // link-area check has a value.
                        tripModel.setQueryIncomingTripInfo(null);
                        if (error.getApiResponse() != null
                                && error.getApiResponse().getData() != null) {
                            QueryIncomingTripInfo queryIncomingTripInfo =
                                    (QueryIncomingTripInfo) error.getApiResponse().getData();
                            tripModel.dataSource = queryIncomingTripInfo.dataSource;
                        }
                    }

                    @Override
                    public void onQueryFinish() {
                        if (!canDoUiOperation()) {
                            return;
                        }

                        // Hides the loading indicator and rebuilds the views from whatever
                        // onQuerySuccess or onQueryFail left in tripModel.
                        getLoadingManager().hide();
                        refreshFlightList();
                        // refreshFinish is only called while the layout is in the REFRESHING
                        // state.
                        if (refreshLayout != null && refreshLayout.getState() == PullToRefreshLayout.REFRESHING) {
                            refreshLayout.refreshFinish(0);
                        }
                    }

                    @Override
                    public void onQueryCancel() {
                        if (!canDoUiOperation()) {
                            return;
                        }
                    }
                });
                incomingTripPresenter.queryIncomingTrip(true, null);
            }

            // pull up: not used on this page
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        String tripModelJson = getIntent().getStringExtra(ALL_FLIGHT_INFO_KEY);
        // hasScheduledTrips and hasNonscheduledTrips both treat a null tripModel as having no
        // trips.
        tripModel = GsonWrap.fromJson(tripModelJson, IncomingTripModel.class);

        refreshFlightList();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Redraws the whole trip section from tripModel and the checked tab; it runs on create, after
     * each query finishes and on every tab change. With both lists non-empty, the radio group
     * shows and the checked button picks the list. Otherwise the group hides and the scheduled
     * list is used if it has entries, else the nonscheduled one. Example: 2 scheduled and 0
     * nonscheduled trips hide the group and show the scheduled list with its notice.
     */
    public void refreshFlightList() {
        allTripLayout.setVisibility(View.VISIBLE);

        List<IncomingTripModel.FlightTrip> flightTrips = null;

        // Notice texts come from a config table looked up by key names; when a key has no model,
        // setText is skipped and the previous notice stays.
        TableFactory tableFactory = TableFactory.getsInstance();
        TableConfigData tableConfigData =
                (TableConfigData) tableFactory.getTable(TableConfigData.class);
        TableConfigData.Model topNoticeModel = null;
        if (hasNonscheduledTrips() && hasScheduledTrips()) {
            tripTypeRadioGroup.setVisibility(View.VISIBLE);
            if (tripTypeRadioGroup.getCheckedRadioButtonId() == R.id.rg_scheduled) {
                flightTrips = tripModel.flightTripList;
                topNoticeModel = tableConfigData.getModel("flightListPageNoEmptyText");
            } else {
                flightTrips = tripModel.nonscheduledFlightTripLlist;
                topNoticeModel = tableConfigData.getModel("flightNonSchedulePageNoEmptyText");
            }
        } else {
            tripTypeRadioGroup.setVisibility(View.GONE);
            if (hasScheduledTrips()) {
                flightTrips = tripModel.flightTripList;
                topNoticeModel = tableConfigData.getModel("flightListPageNoEmptyText");
            } else {
                flightTrips = tripModel.nonscheduledFlightTripLlist;
                topNoticeModel = tableConfigData.getModel("flightNonSchedulePageNoEmptyText");
            }
        }

        // Non-empty branch: shows the list, the end icon and a divider drawable above the notice,
        // and hides both empty-state images.
        if (flightTrips != null && flightTrips.size() > 0) {

            // The union tip is shown only for a non-empty unionTip. If the query info or its
            // passengers are null, the tip layout keeps whatever visibility it had.
            if (tripModel != null && tripModel.mQueryIncomingTripInfo != null
                    && tripModel.mQueryIncomingTripInfo.passengers != null) {
                String unionTipString = tripModel.mQueryIncomingTripInfo.passengers.unionTip;
                if (!TextUtils.isEmpty(unionTipString)) {
                    unionTipLayout.setVisibility(View.VISIBLE);
                    unionTipText.setText(unionTipString);
                } else {
                    unionTipLayout.setVisibility(View.GONE);
                }
            }

            if (flightTripAdapter == null) {
                flightTripAdapter = new FlightTripAdapter(flightTrips, context);
                flightTripAdapter.clickListener = this;
                flightListView.setAdapter(flightTripAdapter);
            } else {
                flightTripAdapter.updateData(flightTrips);
                flightTripAdapter.notifyDataSetChanged();
            }
            if (topNoticeModel != null) {
                // Config values are HTML, so they are rendered through Html.fromHtml rather than
                // set as plain text.
                noticeText.setText(Html.fromHtml(topNoticeModel.value));
            }
            endIcon.setVisibility(View.VISIBLE);

            noticeText.setCompoundDrawablesWithIntrinsicBounds(null,
                    context.getResources().getDrawable(R.drawable.trip_divider_end),
                    null,
                    null);
            noFutureBgImage2.setVisibility(View.GONE);
            noFutureBgImage1.setVisibility(View.GONE);
            flightListView.setVisibility(View.VISIBLE);
        } else {
            // Empty branch: hides the union tip and end icon and uses the
            // "flightListPageEmptyText" notice whichever list was chosen.
            unionTipLayout.setVisibility(View.GONE);
            endIcon.setVisibility(View.GONE);
            topNoticeModel = tableConfigData.getModel("flightListPageEmptyText");
            if (topNoticeModel != null) {
                noticeText.setText(Html.fromHtml(topNoticeModel.value));
            }
            noticeText.setCompoundDrawables(null, null, null, null);
            noFutureBgImage2.setVisibility(View.VISIBLE);
            noFutureBgImage1.setVisibility(View.VISIBLE);
            flightListView.setVisibility(View.GONE);
        }

        // When dataSource matches this literal, a clickable area appears that opens a bottom popup
        // page for the list being shown.
        if (tripModel != null && "rtee".equals(tripModel.dataSource)) {
            emptyNearTextLayout.setVisibility(View.VISIBLE);
            emptyNearTextLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    String url = "";

                    // The page is chosen with the same rule as the list. With both lists, the
                    // checked tab decides; otherwise the scheduled-list page is used unless
                    // nonscheduled trips exist.
                    if (hasNonscheduledTrips() && hasScheduledTrips()) {
                        if (tripTypeRadioGroup.getCheckedRadioButtonId() == R.id.rg_scheduled) {
                            url = "https://m.airline.example/cms/journey/fx/pend/";
                        } else {
                            url = "https://m.airline.example/cms/journey/fx/open/list/";
                        }
                    } else {
                        if (!hasNonscheduledTrips()) {
                            url = "https://m.airline.example/cms/journey/fx/pend/";
                        } else {
                            url = "https://m.airline.example/cms/journey/fx/open/list/";
                        }
                    }
                    TicketBookPopup noFutureTripPopup =
                            new TicketBookPopup(context, "", url);
                    noFutureTripPopup.setHeightRatio(3f);
                    if (!noFutureTripPopup.isShowing()) {
                        noFutureTripPopup.showAtLocation(getWindow().getDecorView(),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                                0,
                                0);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // With this data source and no trips, the notice set above is blanked.
            if (flightTrips == null || flightTrips.size() == 0) {
                noticeText.setText("");
            }
        } else {
            emptyNearTextLayout.setVisibility(View.GONE);
        }

        // The listener is registered again on every redraw. On a change, the checked tab gets the
        // red_stroke background and the other gets null_stroke, and then the section is redrawn
        // for the new selection.
        tripTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (R.id.rg_scheduled == checkedId) {
                    nonscheduledRadio.setBackground(
                            getResources().getDrawable(R.drawable.flight__tab_bottom_null_stroke));
                    scheduledRadio.setBackground(
                            getResources().getDrawable(R.drawable.flight__tab_bottom_red_stroke));
                } else if (R.id.rg_nonscheduled == checkedId) {
                    scheduledRadio.setBackground(
                            getResources().getDrawable(R.drawable.flight__tab_bottom_null_stroke));
                    nonscheduledRadio.setBackground(
                            getResources().getDrawable(R.drawable.flight__tab_bottom_red_stroke));
                }
                refreshFlightList();
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Trip-click callback from FlightTripAdapter. The trip is wrapped in a new IncomingTripModel,
     * idNo and idType are copied from the page model, and the result goes as JSON to
     * FutureTripDetailActivity.
     */
    @Override
    public void setClickInterceptor(IncomingTripModel.FlightTrip trip) {
        IncomingTripModel futureTripModel = new IncomingTripModel(trip);
        futureTripModel.idNo = tripModel.idNo;
        futureTripModel.idType = tripModel.idType;
        Intent intent = new Intent(context, FutureTripDetailActivity.class);
        intent.putExtra(FutureTripDetailActivity.FUTURE_TRIP_INFO_KEY,
                GsonWrap.toJsonWithOptions(futureTripModel, false));
        startActivity(intent);
        // The loading indicator is hidden after the detail screen is started.
        getLoadingManager().hide();
    }

    /**
     * True only when the model exists and its nonscheduled list has at least one entry.
     */
    public boolean hasNonscheduledTrips() {

        return (tripModel != null && tripModel.nonscheduledFlightTripLlist != null
                && tripModel.nonscheduledFlightTripLlist.size() > 0);
    }

    /**
     * True only when the model exists and its scheduled list has at least one entry.
     */
    public boolean hasScheduledTrips() {

        return (tripModel != null && tripModel.flightTripList != null
                && tripModel.flightTripList.size() > 0);
    }

    /**
     * Each key press is reported to the instrumentation before normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The lifecycle overrides below only wrap the super calls with instrumentation begin and end
     * hooks.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    public void onStart() {

        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
