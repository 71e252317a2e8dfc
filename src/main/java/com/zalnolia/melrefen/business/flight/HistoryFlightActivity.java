/*
 * Shows the user's past trips as a paged list, loaded from a remote repository starting at a date
 * picked with a range selector (3, 12 or 24 months back). showLoading shows a loading popup and
 * calls loadHistory, which requests the current page from startDate. Each successful response adds
 * its trips to historyTrips, moves page forward when the page is not empty, and switches between
 * the list and the empty-state view. Changing the range resets page to 1 and creates a new list
 * object, which lets loadHistory spot responses from an older request. Pull-up loads the next
 * page, and row actions open booking or trip-detail screens built from the tapped trip.
 */
package com.zalnolia.melrefen.business.flight;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.repo.remote.QueryHistoryTripRepo;
import com.melrefen.airlines.repo.request.HistoryTripRequest;
import com.melrefen.airlines.repo.response.HistoryTripResponse;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.FlightPullableScrollView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.zalnolia.melrefen.business.flight.model.IncomingTripModel;
import com.zalnolia.melrefen.business.home.special_ticket.SpecialSortBean;
import com.zalnolia.melrefen.business.ticket_book.TicketBookIndexInfo;
import com.zalnolia.melrefen.business.ticket_book.popup.TicketBookPopup;
import com.zalnolia.melrefen.common.PageRouter;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.DateUtils;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HistoryFlightActivity extends BaseTitleNavigationActivity {

    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPullToRefreshLayout;

    @BindView(R.id.nlv_flight_history_view)
    public ListView flightHistoryView;

    HistoryTripAdapter historyAdapter;

    @BindView(R.id.sortSelectorView)
    SortSelView mSortSelView;

    @BindView(R.id.lv_history_view)
    LinearLayout historyView;
    @BindView(R.id.lv_history_no_data)
    LinearLayout historyNoData;
    @BindView(R.id.lv_history_no_data_text)
    TextView historyNoText;
    @BindView(R.id.iv_help)
    ImageView help;
    @BindView(R.id.sl_ticket_book_scrollView)
    FlightPullableScrollView mFlightPullableScrollView;

    /**
     * Trips collected over all pages loaded for the current range. A range change replaces the
     * whole object, and loadHistory compares object identity to drop outdated responses.
     */
    List<HistoryTripResponse.Trip> historyTrips = new ArrayList<>();

    /**
     * The 1-based page to request next. It goes up only after a non-empty page arrives; startDate
     * below holds the range start and begins three months back, matching the first selector entry.
     */
    int page = 1;

    //查询时间
    String startDate = DateUtils.getMonthOffsetDate(-3);

    /**
     * The current range entry; its name is used in the empty-state text.
     */
    SpecialSortBean selectedSort;

    int historyHeight = 0;
    /**
     * The latest history request, kept so onDestroy can cancel it. Each loadHistory call
     * overwrites it.
     */
    Subscription historySubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(
            getClass()
                .getName());
        // The layout is set before super.onCreate, so the base class's onCreate runs with the
        // content view already in place.
        setContentView(R.layout.flight__index__history);
        super.onCreate(savedInstanceState);
        setMiddleTitle(getString(R.string.flight__index__history));
        showHelpIcon();
        // Binding runs after setContentView so the resource ids resolve against the inflated
        // layout.
        ButterKnife.bind(this);
        List<SpecialSortBean> specialSortBeans = new ArrayList<>();

        // Sort types 0, 1 and 2 map to offsets of -3, -12 and -24 months in the listener below;
        // entry 0 is the first selection, matching the default startDate.
        specialSortBeans.add(new SpecialSortBean(context.getString(R.string.flight__index__history_order_month), 0));
        specialSortBeans.add(new SpecialSortBean(context.getString(R.string.flight__index__history_order_year), 1));
        specialSortBeans.add(new SpecialSortBean(context.getString(R.string.flight__index__history_order_three_year), 2));
        selectedSort = specialSortBeans.get(0);
        mSortSelView.setSpecialSortBeans(specialSortBeans);
        mSortSelView.setSelectSpecial(selectedSort);
        mSortSelView.setOnSortChangeListener(new SortSelView.SortChangeListener() {
            @Override
            public void onSortChanged(SpecialSortBean sortBean, boolean up) {
                // Example: choosing type 1 sets startDate to 12 months back, resets page to 1,
                // starts a fresh list and reloads. A type outside 0 to 2 leaves startDate
                // unchanged but still resets and reloads.
                selectedSort = sortBean;
                sortBean.getName();
                sortBean.getSortType();
                if (sortBean.getSortType() == 0) {
                    startDate = DateUtils.getMonthOffsetDate(-3);
                } else if (1 == sortBean.getSortType()) {
                    startDate = DateUtils.getMonthOffsetDate(-12);
                } else if (2 == sortBean.getSortType()) {
                    startDate = DateUtils.getMonthOffsetDate(-24);
                }
                page = 1;
                // A new list is created instead of clearing the old one. Requests still pending
                // for the old range hold the old list, fail the identity check and are ignored.
                historyTrips = new ArrayList<>();
                showLoading();
            }
        });

        // Only pull-up, which loads more, is enabled, so the empty onRefresh is never reached by a
        // pull-down.
        mFlightPullableScrollView.setCanPullUp(true);
        mFlightPullableScrollView.setCanPullDown(false);
        mPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Loading more asks for whatever page holds, without showing the loading popup.
                loadHistory();
            }
        });
        help.setVisibility(View.VISIBLE);
        help.setOnClickListener
            (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TicketBookPopup popup = new TicketBookPopup(context, "", "https://m.airline.example/cms/journey/fx/history/");
                popup.setWindowAlpha(1.0f);
                // The popup is shown only if it is not already on screen, anchored at the bottom
                // centre of the window.
                if (!popup.isShowing()) {
                    popup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        historyHeight = historyView.getHeight();
        // The first load is posted on the main thread's handler with a 100 ms delay, so it runs
        // after onCreate returns rather than inside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                showLoading();
            }
        }, 100);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Range changes and the first load go through here: the list-loading popup is anchored on
     * historyView, then the request is sent.
     */
    public final void showLoading() {
        historyView.getWidth();
        getLoadingManager().showListLoadingPopup(historyView, "正在加载数据");// 显示加载动画
        loadHistory();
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
     * Builds a request for the current page and startDate. The current list and page are captured
     * so the response can be checked against the state at the moment it returns.
     */
    public final void loadHistory() {
        HistoryTripRequest request = new HistoryTripRequest();
        request.page = page;
        request.startDate = startDate;
        final List<HistoryTripResponse.Trip> requestTrips = historyTrips;
        final int requestPage = page;

        historySubscription = new QueryHistoryTripRepo()
            .queryHistoryTrip(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new CommonHandleSubscriber<ApiResponse<HistoryTripResponse>>(context) {
                    @Override
                    public void onHandledNext(ApiResponse<HistoryTripResponse> response) {
                        // A response for an earlier range or an already loaded page is dropped;
                        // the newer request settles the screen.
                        if (requestTrips != historyTrips || requestPage != page) {
                            return;
                        }
                        // The popup is hidden only after the check above, so an ignored response
                        // cannot hide the loading popup of a newer request.
                        getLoadingManager().hideLoading(true); // 隐藏加载动画
                        HistoryTripResponse data = response.getData();
                        historyTrips.addAll(data.trips);
                        // The adapter is created on the first response and reused after that.
                        // setData passes the current list because a range change may have replaced
                        // the object.
                        if (historyAdapter == null) {
                            historyAdapter = new HistoryTripAdapter(historyTrips,
                                context, activity);
                            flightHistoryView.setAdapter(historyAdapter);
                        } else {
                            historyAdapter.setData(historyTrips);
                            historyAdapter.notifyDataSetChanged();
                        }
                        // An empty page ends paging without moving page forward, so a later pull
                        // asks for the same page again. Example: page 1 with ten trips sets page
                        // to 2 for the next pull.
                        if (data.trips.size() == 0) {
                            mPullToRefreshLayout.loadmoreFinish(2);

                        } else {
                            page++;
                            mPullToRefreshLayout.loadmoreFinish(0);

                        }
                        // The empty-state text joins the selected range's name with a fixed
                        // suffix. It is shown only when no trips have built up at all.
                        if (CollectionUtil.isEmpty(historyTrips)) {
                            historyNoText.setText(selectedSort.getName() + "无历史记录");
                            historyNoData.setVisibility(View.VISIBLE);
                            flightHistoryView.setVisibility(View.GONE);
                        } else {
                            historyNoData.setVisibility(View.GONE);
                            flightHistoryView.setVisibility(View.VISIBLE);
                        }

                        // The callback is set again after every successful response; each copy
                        // acts the same way on the tapped trip.
                        historyAdapter.callback = new HistoryTripAdapter.AdapterCallback() {
                            @Override
                            public void onBookClick(HistoryTripResponse.Trip sourceTrip) {
                                // Booking is filled in for one adult, no children and no infants,
                                // from the trip's origin to its destination. The tripType and
                                // bookType strings are passed as given.
                                TicketBookIndexInfo indexInfo = new TicketBookIndexInfo();
                                indexInfo.adultNum = "1";
                                indexInfo.childNum = "0";
                                indexInfo.babyNum = "0";
                                indexInfo.dstCode = sourceTrip.dstCode;
                                indexInfo.depCode = sourceTrip.orgCode;
                                indexInfo.tripType = "1";
                                indexInfo.bookType = "1";
                                PageRouter.route(context, "/book/selector", GsonWrap.toJsonWithOptions(indexInfo, false));
                            }

                            @Override
                            public void onDetailClick(HistoryTripResponse.Trip sourceTrip) {
                                // FlightTrip is an inner class of IncomingTripModel, so it is
                                // created through a throwaway outer instance.
                                IncomingTripModel.FlightTrip flightTrip = new IncomingTripModel().new FlightTrip();
                                flightTrip.ticketNo = sourceTrip.tktNo;
                                flightTrip.departureAirport = sourceTrip.orgCode;
                                flightTrip.departureTerminal = sourceTrip.orgTerminal;
                                flightTrip.flightNo = sourceTrip.flightNo;
                                flightTrip.airlineCode = sourceTrip.airline;
                                flightTrip.arrivalTerminal = sourceTrip.dstTerminal;
                                flightTrip.arrivalAirport = sourceTrip.dstCode;
                                flightTrip.departureName = sourceTrip.orgName;
                                flightTrip.arrivalName = sourceTrip.dstName;
                                flightTrip.longDate = sourceTrip.orgDate;
                                // Some source fields fill more than one target field: dstCode
                                // becomes both arrivalAirport and lastArrivalAirport, and dstName
                                // both arrivalName and arrPlace.
                                flightTrip.lastArrivalAirport = sourceTrip.dstCode;
                                flightTrip.shortDate = sourceTrip.dstDate;
                                flightTrip.arrPlace = sourceTrip.dstName;
                                flightTrip.extraCode = sourceTrip.tktStatusText;
                                flightTrip.dstTime = sourceTrip.dstTime;
                                flightTrip.formattedDate = sourceTrip.orgTime;
                                flightTrip.cabinCode = sourceTrip.cabin;
                                flightTrip.remarkText = sourceTrip.seatNo;
                                flightTrip.remark = sourceTrip.acrossDay;
                                // If the weekday cannot be worked out from orgDate, the exception
                                // is printed and weekDay keeps its default, but the detail screen
                                // still opens.
                                try {
                                    flightTrip.weekDay = DateUtils.getWeekDay(sourceTrip.orgDate);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                IncomingTripModel model = new IncomingTripModel(flightTrip);
                                model.isHistory = true;
                                Intent intent = new Intent(context, FutureTripDetailActivity.class);
                                // The model goes to the detail screen as JSON under the screen's
                                // extra key, with isHistory set so it is marked as a past trip.
                                intent.putExtra(FutureTripDetailActivity.FUTURE_TRIP_INFO_KEY, GsonWrap.toJsonWithOptions(model, false));
                                startActivity(intent);
                            }
                        };
                    }

                    // On failure, loading is hidden and load-more ends with the same code as an
                    // empty page. page stays as it is, so the next pull asks for the same page
                    // again.
                    @Override
                    public boolean onHandledError(Throwable e) {
                        getLoadingManager().hideLoading(true); // 隐藏加载动画
                        mPullToRefreshLayout.loadmoreFinish(2);
                        if (CollectionUtil.isEmpty(historyTrips)) {
                            historyNoText.setText(selectedSort.getName() + "无历史记录");
                            historyNoData.setVisibility(View.VISIBLE);
                            flightHistoryView.setVisibility(View.GONE);
                        } else {
                            historyNoData.setVisibility(View.GONE);
                            flightHistoryView.setVisibility(View.VISIBLE);
                        }
                        return true;
                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The pending request is cancelled so its callbacks do not touch this activity's views
        // after it is destroyed.
        if (historySubscription != null) {
            historySubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
