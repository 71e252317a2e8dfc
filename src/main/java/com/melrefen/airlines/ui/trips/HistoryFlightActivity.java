/*
 * Shows a paged list of the user's past flight trips, with a pull-up gesture and a selector
 * offering three sort options. onCreate wires the views and listeners, then posts
 * showLoadingAndLoad 100 ms later. That method shows a loading overlay over historyView and calls
 * loadHistoryTrips, which sends page and startDate through QueryHistoryTripRepo and delivers the
 * result on the main thread to HistoryTripObserver. The observer writes back into this activity's
 * package-private fields: it appends to trips, creates or refreshes historyAdapter, advances page
 * and switches between the list and the no-data view. onDestroy cancels the outstanding
 * subscription.
 */
package com.melrefen.airlines.ui.trips;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.R;
import com.melrefen.airlines.common.BaseTitleNavigationActivity;
import com.melrefen.airlines.repo.request.HistoryTripRequest;
import com.melrefen.airlines.repo.trips.QueryHistoryTripRepo;
import com.melrefen.airlines.ui.hotsale.SpecialSortBean;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.FlightPullableScrollView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;

import helper.DateHelper;
import helper.LoadingHelper;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@NBSInstrumented
public class HistoryFlightActivity extends BaseTitleNavigationActivity {

    @BindView(R.id.flight_history_view)
    public ListView flightHistoryView;
    @BindView(R.id.sort_sel_view)
    SortSelView mSortSelView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPullToRefreshLayout;
    @BindView(R.id.flight_pullable_scroll_view)
    FlightPullableScrollView mFlightPullableScrollView;
    @BindView(R.id.history_view)
    LinearLayout historyView;
    @BindView(R.id.history_no_data)
    LinearLayout historyNoData;
    @BindView(R.id.history_no_text)
    TextView historyNoText;
    @BindView(R.id.help)
    ImageView help;

    /**
     * Null until the first successful response, when HistoryTripObserver creates it around the
     * same trips list.
     */
    HistoryFlightAdapter historyAdapter;
    /**
     * Holds every page received so far. HistoryTripObserver only appends to it, and an empty list
     * after a load selects the no-data view.
     */
    ArrayList trips = new ArrayList();
    /**
     * Next page to request, starting at 1. It is incremented only when a response brings trips, so
     * a page that came back empty is requested again. E.g. page 1 returns 10 trips and page
     * becomes 2; page 2 returns none and page stays 2.
     */
    int page = 1;
    /**
     * Set to the first of the three options in onCreate; HistoryTripObserver puts its name into
     * the no-data text.
     */
    SpecialSortBean sortBean;
    /**
     * Computed once, at construction, from an offset of -3 passed to DateHelper, and sent
     * unchanged with every page request.
     */
    String startDate = DateHelper.formatOffsetDate(-3);
    int historyViewHeight = 0;
    /**
     * Each loadHistoryTrips call replaces it, so onDestroy can cancel only the latest request.
     */
    Subscription historySubscription;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        this.setContentView(2131624087);
        HistoryFlightActivity.super.onCreate(savedInstanceState);
        this.setNavigationTitle(this.getString(2132017805));
        this.initTitleNavigation();
        // Must follow setContentView so the bound fields resolve; every view used below depends on
        // it.
        ButterKnife.bind(this);
        ArrayList<SpecialSortBean> specialSortBeans = new ArrayList<>();
        specialSortBeans.add(new SpecialSortBean(this.context.getString(2132017810), 0));
        specialSortBeans.add(new SpecialSortBean(this.context.getString(2132017815), 1));
        specialSortBeans.add(new SpecialSortBean(this.context.getString(2132017814), 2));
        this.sortBean = specialSortBeans.get(0);
        this.mSortSelView.setSpecialSortBeans(specialSortBeans);
        this.mSortSelView.setSelectSpecial(this.sortBean);
        this.mSortSelView.setOnSortChangeListener(new SortChangeListener(this));
        this.mFlightPullableScrollView.setCanPullUp(true);
        this.mFlightPullableScrollView.setCanPullDown(false);
        this.mPullToRefreshLayout.setOnRefreshListener(new RefreshListener2(this));
        this.help.setVisibility(View.VISIBLE);
        this.help.setOnClickListener(new HelpClickListener(this));
        this.historyViewHeight = this.historyView.getHeight();
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Runs on the main looper after onCreate has returned, so the first load starts
                // once the activity is set up.
                HistoryFlightActivity.this.showLoadingAndLoad();
            }
        }, 100L);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public final void showLoadingAndLoad() {
        LoadingHelper loadingHelper = this.getLoadingHelper();
        this.historyView.getWidth();
        // HistoryTripObserver dismisses this overlay on both success and error.
        loadingHelper.showLoading(this.historyView, "正在加载数据");
        this.loadHistoryTrips();
    }

    public final void loadHistoryTrips() {
        HistoryTripRequest request = new HistoryTripRequest();
        request.page = this.page;
        request.startDate = this.startDate;
        // observeOn moves delivery to the main thread because the observer updates views. Each
        // call builds a new observer bound to this activity.
        this.historySubscription = (new QueryHistoryTripRepo()).queryHistoryTrip(request).observeOn(AndroidSchedulers.mainThread()).subscribe(new HistoryTripObserver(this, this.context));
    }

    @Override
    public final void onBackPressed() {
        HistoryFlightActivity.super.onBackPressed();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return HistoryFlightActivity.super.onKeyDown(keyCode, event);
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        HistoryFlightActivity.super.onNewIntent(intent);
    }

    @Override
    public final void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        HistoryFlightActivity.super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        HistoryFlightActivity.super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public final void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        HistoryFlightActivity.super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public final void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        HistoryFlightActivity.super.onStop();
    }

    @Override
    public void onDestroy() {
        // Keeps a pending response from reaching the observer, which writes to this activity's
        // views. The field is still null if the activity is destroyed before the delayed first
        // load runs.
        if (this.historySubscription != null) {
            this.historySubscription.unsubscribe();
        }
        HistoryFlightActivity.super.onDestroy();
    }
}
