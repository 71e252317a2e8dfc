/*
 * Shows a traveller's trips in a pull-to-refresh list, built from a JSON IncomingTripModel passed
 * in the launching intent. onCreate binds the views, parses the model and calls updateFlightList.
 * That method picks the scheduled or nonscheduled list, shows either the list or an empty hint,
 * and reinstalls the tab listener that calls it again on every tab change. Tapping a trip comes
 * back through openTripDetail, which opens the detail screen with that trip plus the identity
 * fields of the shared model. The remaining lifecycle overrides pass through to the superclass,
 * some wrapped in the monitoring agent's begin and end hooks.
 */
package com.melrefen.airlines.ui.trips;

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

import com.melrefen.airlines.R;
import com.melrefen.airlines.common.BaseTitleNavigationActivity;
import com.melrefen.airlines.common.WebPopupDialog;
import com.melrefen.airlines.config.auto.TableConfigData;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.domain.trips.FlightTripLoader;
import com.melrefen.airlines.repo.response.QueryIncomingTripInfo;
import com.melrefen.airlines.ui.trips.model.IncomingTripModel;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.FlightPullableScrollView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.hnairlib.utils.TextFormatter;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.List;

/**
 * 所有行程
 */
@NBSInstrumented
public class AllFlightActivity extends BaseTitleNavigationActivity implements TripListAdapter.TripItemListener {
    /**
     * Replaced on each pull-down refresh; only the instance from the latest refresh is kept here.
     */
    private FlightTripLoader tripLoader;
    /**
     * Created on the first non-empty render and reused after that, so later renders only swap its
     * data and notify.
     */
    private TripListAdapter adapter;
    /**
     * Parsed once in onCreate. updateFlightList and both has* checks read it, and openTripDetail
     * copies its identity fields.
     */
    IncomingTripModel tripModel;
    /**
     * Intent extra key under which the caller passes the trip model as JSON. With the simple class
     * name prepended, it reads "AllFlightActivity_ALL_FLIGHT_INFO".
     */
    public final static String ALL_FLIGHT_INFO_KEY = AllFlightActivity.class.getSimpleName() + "_ALL_FLIGHT_INFO";

    private TextView hintView;
    private ImageView emptyIconView;
    private ImageView emptyImageView;
    private ImageView listIconView;
    private LinearLayout contentLayout;
    private LinearLayout bottomLayout;
    private RadioGroup tabGroup;
    private RadioButton flightTabButton;
    private RadioButton nonscheduledTabButton;
    private LinearLayout unionTipLayout;
    private TextView unionTipView;

    private ListView flightListView;
    PullToRefreshLayout refreshLayout;
    private FlightPullableScrollView scrollView;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Paired with activityCreateEndIns at the end of this method.
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(2131624082);
        super.onCreate(savedInstanceState);
        setNavigationTitle(getString(2132018318));

        tabGroup = (RadioGroup) findViewById(R.id.tabgroup);
        flightTabButton = (RadioButton) findViewById(R.id.flight_tab);
        nonscheduledTabButton = (RadioButton) findViewById(R.id.nonscheduled_tab);
        unionTipLayout = (LinearLayout) findViewById(R.id.tip_layout);
        unionTipView = (TextView) findViewById(R.id.union_tip);
        emptyIconView = (ImageView) findViewById(R.id.empty_icon);
        emptyImageView = (ImageView) findViewById(R.id.empty_Image);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        scrollView = (FlightPullableScrollView) findViewById(R.id.scrollView);
        // Only a downward pull triggers a refresh; pulling up is disabled.
        scrollView.setCanPullUp(false);
        scrollView.setCanPullDown(true);
        hintView = (TextView) findViewById(R.id.hint_view);
        listIconView = (ImageView) findViewById(R.id.list_icon);
        flightListView = (ListView) findViewById(R.id.list);
        RelativeLayout mainRely = (RelativeLayout) findViewById(R.id.main_rely);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

        // A pull-down starts a fresh trip query through loadTrips. The result is delivered to a
        // TripQueryCallback built for this activity.
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                loadTrips();
            }
        });

        // The model comes from the JSON string under ALL_FLIGHT_INFO_KEY, and the first render
        // happens right after it is parsed.
        tripModel = GsonWrap.fromJson(getIntent().getStringExtra(ALL_FLIGHT_INFO_KEY), IncomingTripModel.class);
        updateFlightList();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Re-renders the screen from tripModel. It chooses which trip list to show, toggles between
     * the list and the empty-state views, sets the hint text from configuration entries, and shows
     * the bottom bar only for the "rtee" data source. It runs from onCreate and again from the tab
     * listener it installs, so each call must fully redo the view state; each call also replaces
     * that listener.
     */
    public final void updateFlightList() {
        List<IncomingTripModel.FlightTrip> trips = tripModel.flightTripList;
        contentLayout.setVisibility(View.VISIBLE);
        // Hint texts come from the TableConfigData table by key. Every use below checks the
        // returned model for null before reading its value.
        TableConfigData table = (TableConfigData) TableFactory.getsInstance().getTable(TableConfigData.class);

        TableConfigData.Model emptyHintModel;
        // Tabs are shown only when both lists are non-empty, and then the checked tab decides
        // which list is used. Otherwise the tabs hide and the scheduled list is used if it has
        // trips, else the nonscheduled one. For example, 0 scheduled and 2 nonscheduled trips
        // shows the two nonscheduled ones, and two empty lists lead to the empty state.
        if (hasNonscheduledTrips() && hasFlightTrips()) {
            tabGroup.setVisibility(View.VISIBLE);
            // Any selection other than flight_tab, including no selection, shows the nonscheduled
            // list.
            if (tabGroup.getCheckedRadioButtonId() == R.id.flight_tab) {
                trips = tripModel.flightTripList;
                emptyHintModel = table.getModel("flightListPageNoEmptyText");
            } else {
                trips = tripModel.nonscheduledFlightTripLlist;
                emptyHintModel = table.getModel("flightNonSchedulePageNoEmptyText");
            }
        } else {
            tabGroup.setVisibility(View.GONE);
            if (hasFlightTrips()) {
                trips = tripModel.flightTripList;
                emptyHintModel = table.getModel("flightListPageNoEmptyText");
            } else {
                trips = tripModel.nonscheduledFlightTripLlist;
                emptyHintModel = table.getModel("flightNonSchedulePageNoEmptyText");
            }
        }

        // A null or empty list falls through to the empty state below.
        if (trips != null && trips.size() > 0) {
            // The union tip is only updated when passenger info is present; otherwise its layout
            // keeps whatever visibility it already had.
            if (tripModel != null && tripModel.mQueryIncomingTripInfo != null && tripModel.mQueryIncomingTripInfo.passengers != null) {
                String tip = tripModel.mQueryIncomingTripInfo.passengers.unionTip;
                if (!TextUtils.isEmpty(tip)) {
                    unionTipLayout.setVisibility(View.VISIBLE);
                    unionTipView.setText(tip);
                } else {
                    unionTipLayout.setVisibility(View.GONE);
                }
            }
            if (adapter == null) {
                adapter = new TripListAdapter(trips, context);
                adapter.listener = this;
                flightListView.setAdapter(adapter);
            } else {
                adapter.setData(trips);
                adapter.notifyDataSetChanged();
            }
            // The list state uses the page's non-empty hint text with a drawable on top. The empty
            // state below swaps in the flightListPageEmptyText entry and removes the drawables.
            if (emptyHintModel != null) hintView.setText(TextFormatter.format(emptyHintModel.value));
            listIconView.setVisibility(View.VISIBLE);
            hintView.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(2131231753), null, null);
            emptyImageView.setVisibility(View.GONE);
            emptyIconView.setVisibility(View.GONE);
            flightListView.setVisibility(View.VISIBLE);
        } else {
            unionTipLayout.setVisibility(View.GONE);
            listIconView.setVisibility(View.GONE);
            TableConfigData.Model emptyModel = table.getModel("flightListPageEmptyText");
            if (emptyModel != null) hintView.setText(TextFormatter.format(emptyModel.value));
            hintView.setCompoundDrawables(null, null, null, null);
            emptyImageView.setVisibility(View.VISIBLE);
            emptyIconView.setVisibility(View.VISIBLE);
            flightListView.setVisibility(View.GONE);
        }

        // The bottom bar appears only for data source "rtee". Its click handler re-checks which
        // list is active at click time, so it opens the page that matches the tab selected then,
        // not at render time.
        if (tripModel != null && "rtee".equals(tripModel.dataSource)) {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    String url;
                    // Mirrors the list choice above. It opens the nonscheduled page when that list
                    // is the one in view, and the scheduled page otherwise, including when both
                    // lists are empty.
                    if (hasNonscheduledTrips() && hasFlightTrips()) {
                        if (tabGroup.getCheckedRadioButtonId() == R.id.flight_tab) {
                            url = "https://m.carrier.example/cms/journey/fx/pend/";
                        } else {
                            url = "https://m.carrier.example/cms/journey/fx/open/list/";
                        }
                    } else if (hasNonscheduledTrips()) {
                        url = "https://m.carrier.example/cms/journey/fx/open/list/";
                    } else {
                        url = "https://m.carrier.example/cms/journey/fx/pend/";
                    }
                    WebPopupDialog webPopupDialog = new WebPopupDialog(context, "", url);
                    webPopupDialog.setHeightRatio(3.0F);
                    if (!webPopupDialog.isShowing())
                        webPopupDialog.showAtLocation(AllFlightActivity.this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // For this source, an empty list shows no hint text, overriding the empty text set
            // above.
            if (trips == null || trips.size() == 0) {
                hintView.setText("");
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        // Replaces any listener set by an earlier call. On a change, the two buttons swap between
        // two background drawables so the checked one gets the other drawable, and then the list
        // is rebuilt.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.flight_tab == checkedId) {
                    nonscheduledTabButton.setBackground(getResources().getDrawable(2131231094));
                    flightTabButton.setBackground(getResources().getDrawable(2131231095));
                } else if (R.id.nonscheduled_tab == checkedId) {
                    flightTabButton.setBackground(getResources().getDrawable(2131231094));
                    nonscheduledTabButton.setBackground(getResources().getDrawable(2131231095));
                }
                updateFlightList();
            }
        });
    }

    /**
     * True only for a non-null model with at least one nonscheduled trip; a null model or null
     * list counts as none.
     */
    public final boolean hasNonscheduledTrips() {
        if (tripModel != null && tripModel.nonscheduledFlightTripLlist != null && tripModel.nonscheduledFlightTripLlist.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Same test as hasNonscheduledTrips, applied to the scheduled list.
     */
    public final boolean hasFlightTrips() {
        if (tripModel != null && tripModel.flightTripList != null && tripModel.flightTripList.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void openTripDetail(IncomingTripModel.FlightTrip trip) {
        // Wraps the tapped trip in its own model and copies idNo, idType and idTypes from this
        // screen's model. The detail screen receives that model as JSON under FLIGHT_TRIP_EXTRA.
        IncomingTripModel t = new IncomingTripModel(trip);
        t.idNo = tripModel.idNo;
        t.idType = tripModel.idType;
        t.idTypes = tripModel.idTypes;

        Intent intent = new Intent(context, FutureTripDetailActivity.class);

        intent.putExtra(FutureTripDetailActivity.FLIGHT_TRIP_EXTRA, GsonWrap.toJson(t));
        startActivity(intent);
        getNavigationHelper().onNavigated();
    }

    /**
     * Each refresh builds a new loader and callback. The result is handled by TripQueryCallback,
     * not by this method.
     */
    private void loadTrips() {
        tripLoader = new FlightTripLoader();
        tripLoader.setCallback(new TripQueryCallback(this));
        tripLoader.load();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public final void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public final void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public final void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
