/*
 * Shows the flight-change list screen. It builds a FlightDetailModel from either a full
 * exchange-data extra or a bare query-parameter extra, places a FlightExchangeListFragment in the
 * content area, and drives it from a horizontal date strip and a bottom shopping cart. Picking a
 * date rewrites the outbound or return date inside the shared QueryResultParamInfo and calls
 * reloadFlights. That asks the fragment for outbound (shopping) or return (exchange) flights,
 * depending on trip direction. Results from the detail screen (request 200) and the full date
 * picker (request 100) come back through onActivityResult. Every finish goes through
 * finishWithResult, so the caller gets RESULT_OK with the current sort order attached.
 */
package com.melrefen.airlines.business.booking.flightexchange.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.business.booking.flight.detail.FlightDetailCallback;
import com.melrefen.airlines.business.booking.flightexchange.detail.FlightDetailModel;
import com.melrefen.airlines.business.booking.flightexchange.detail.FlightExchangeData;
import com.melrefen.airlines.business.booking.flightexchange.detail.ShoppingCartController;
import com.melrefen.airlines.ui.pricecalendar.SelectDateActivity;
import com.melrefen.airlines.data.model.CabinClass;
import com.melrefen.airlines.domain.calendar.DateInfo;
import com.melrefen.airlines.calendar.CalendarDataModel;
import com.melrefen.airlines.calendar.CalendarUtils;
import com.melrefen.airlines.calendar.HorizontalCalenderView;
import com.melrefen.airlines.calendar.SimpleMonthAdapter;
import com.melrefen.airlines.common.utils.TripTypeUtils;
import com.melrefen.airlines.di.AppComponent;
import com.melrefen.airlines.repo.common.type.CabinType;
import com.melrefen.airlines.repo.request.FlightExchangeBackRequest;
import com.melrefen.airlines.view.behavior.HeaderScrollingBehavior;
import com.hwangjr.rxbus.RxBus;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseActivity2;
import com.zalnolia.melrefen.business.router.PageRouter;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.SortInfo;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.QueryResultItem;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.QueryResultParamInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 改签-航班列表
 */

public class FlightExchangeListActivity extends BaseActivity2 implements HorizontalCalenderView.OnDaySelectedListener, HorizontalCalenderView.OnMiddleDayClickListener {
    /**
     * Assigned by ButterKnife.bind in onCreate and null before it, so no calendar call may come
     * earlier in onCreate.
     */
    @BindView(R.id.horizontalCalenderView)
    HorizontalCalenderView mHorizontalCalenderView;
    /**
     * Holds the strip's selected date, its min/max range and its round-trip flag; it is created in
     * onCreate and handed to the strip before refresh.
     */
    CalendarDataModel calendarDataModel;
    /**
     * Holds the list fragment, and its CoordinatorLayout behavior is what collapseHeader collapses
     * before each reload.
     */
    @BindView(R.id.contentLayout)
    View contentLayout;
    /**
     * True when the controller's trip type is the go trip; it picks which date, titles, request
     * type and date-picker behavior apply.
     */
    boolean isOutbound;
    /**
     * Search parameters read by reloadFlights; onDaySelected writes the new date into its
     * ticketSearchInfo in place, so the next reload uses it.
     */
    QueryResultParamInfo queryResultParamInfo;
    FlightExchangeListFragment listFragment;
    /**
     * Built once in onCreate; its exchange data carries the current trip index that selectTrip
     * compares against.
     */
    private FlightDetailModel flightController;
    private ShoppingCartController shoppingCartController;

    /**
     * The intent carries only the query parameters and no "extra_key_flight_data", so onCreate
     * takes the branch that feeds the parameters to the controller; the go flags added here are
     * not read by this class.
     */
    public static Intent createIntent(Context context, QueryResultParamInfo paramInfo) {
        new Intent(context, FlightExchangeListActivity.class)
                .putExtra("QueryResultActivityV2_KEY_PARAM", (Parcelable) paramInfo);
        Intent intent = new Intent(context, FlightExchangeListActivity.class);
        intent.putExtra("QueryResultActivityV2_KEY_PARAM", (Parcelable) paramInfo);
        intent.putExtra("QueryResultActivityV2_KEY_TYPE_GO", true);
        intent.putExtra("QueryResultActivityV2_KEY_TYPE_GO_TICKET", (Parcelable) null);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        setContentView(R.layout.booking__flightexchange_list_activity);

        super.onCreate(savedInstanceState);
        // A full exchange-data extra, when present, takes priority; the parameter info is then
        // read out of it instead of from the intent.
        FlightExchangeData flightExchangeData = getIntent().getParcelableExtra("extra_key_flight_data");
        flightController = new FlightDetailModel(this, flightExchangeData);
        if (flightExchangeData == null) {
            queryResultParamInfo = getIntent().getParcelableExtra("QueryResultActivityV2_KEY_PARAM");
            flightController.setParamInfo(queryResultParamInfo);
        } else {
            queryResultParamInfo = flightController.getExchangeData().getQueryParamInfo();
        }
        // init runs after any setParamInfo call, and the trip type is read only after init, so
        // isOutbound reflects the initialized controller.
        flightController.init();
        isOutbound = TripTypeUtils.isGoTrip(flightController.getTripType());
        // 航班列表
        SortInfo sortInfo =
                this.getIntent().getParcelableExtra("extra_key_sort_info");
        // The fragment receives the controller's exchange data and the incoming sort, and builds
        // its own FlightDetailModel from that data.
        listFragment = FlightExchangeListFragment.newInstance(flightController.getExchangeData(), sortInfo);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.contentLayout, listFragment)
                .commit();
        // The view fields are bound here, after the layout is set and the fragment is committed;
        // the calendar setup below depends on these non-null fields.
        ButterKnife.bind(this);

        setMsgVisible(false);
        mHorizontalCalenderView.setOnDaySelectedListener(this);
        mHorizontalCalenderView.setOnMiddleDayClickListener(this);

        // 顶部日历
        if (calendarDataModel == null) {
            calendarDataModel = new CalendarDataModel();
            calendarDataModel.dayInfoMap = new HashMap<>();
        }
        // The return leg is shown as a round trip in the strip, and the outbound leg as a single
        // trip.
        calendarDataModel.isRoundTrip = !isOutbound;
        calendarDataModel.isShowPrice = false;


        Calendar today = Calendar.getInstance();
        Calendar maxCalendar;
        // Outbound: the departure date is selected, and the range ends at the return date when a
        // return route is included, else at the max bookable date. Return leg: the return date is
        // both the selection and the upper bound. Example: depart on the 10th, return on the 15th,
        // outbound leg gives a range of today..15th with the 10th selected.
        if (!calendarDataModel.isRoundTrip) {
            calendarDataModel.selectedDate = new SimpleMonthAdapter.CalendarDay(DateInfo.toCalendar(queryResultParamInfo.ticketSearchInfo.departDate));
            if (queryResultParamInfo.includedBackFlyRoute) {
                maxCalendar = DateInfo.toCalendar(queryResultParamInfo.ticketSearchInfo.returnDate);
            } else {
                maxCalendar = CalendarUtils.getMaxBookableDate();
            }
        } else {
            maxCalendar = DateInfo.toCalendar(queryResultParamInfo.ticketSearchInfo.returnDate);
            calendarDataModel.selectedDate = new SimpleMonthAdapter.CalendarDay(DateInfo.toCalendar(queryResultParamInfo.ticketSearchInfo.returnDate));
        }
        // The lower bound is always today, whichever leg is shown.
        calendarDataModel.minDate = new SimpleMonthAdapter.CalendarDay(today);
        calendarDataModel.maxDate = new SimpleMonthAdapter.CalendarDay(maxCalendar);
        mHorizontalCalenderView.setDataModel(calendarDataModel);

        // 渲染日历
        mHorizontalCalenderView.refresh();

        // 底部购物车

        shoppingCartController = new ShoppingCartController(this, flightController);
        // A trip chosen in the cart goes to selectTrip with requestUpdate true and no sort. The
        // same index refreshes the cart; a different index closes this screen with that index.
        shoppingCartController.setPageListener(new FlightDetailCallback<QueryResultItem>() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onTripSelected(int index) {
                selectTrip(index, true, null);
            }
        });
        // setup runs after the listener is set.
        shoppingCartController.setup();

        // 头部标题
        if (isOutbound) {
            String departCity = queryResultParamInfo.fromPlace;
            // City names longer than six characters are cut to their first six, so "Vancouver"
            // shows as "Vancou"; null, empty or short names pass through unchanged.
            String leftTitle = !TextUtils.isEmpty(departCity) && departCity.length() > 6 ? departCity.substring(0, 6) : departCity;
            String reachCity = queryResultParamInfo.toPlace;
            String rightTitle = !TextUtils.isEmpty(reachCity) && reachCity.length() > 6 ? reachCity.substring(0, 6) : reachCity;
            setLeftTitle(leftTitle);
            setRightTitle(rightTitle);
            setMiddleTitle(getString(R.string.ticket_book__query_result__tv_middle_title_to_text));

        } else {
            // On the return leg the titles are swapped: destination on the left, origin on the
            // right.
            String reachCity = queryResultParamInfo.toPlace;
            String leftTitle = !TextUtils.isEmpty(reachCity) && reachCity.length() > 6 ? reachCity.substring(0, 6) : reachCity;
            String departCity = queryResultParamInfo.fromPlace;
            String rightTitle = !TextUtils.isEmpty(departCity) && departCity.length() > 6 ? departCity.substring(0, 6) : departCity;
            setLeftTitle(leftTitle);
            setRightTitle(rightTitle);
            setMiddleTitle(getString(R.string.ticket_book__query_result__tv_middle_title_back_text));
        }

        // 延后到下一次消息循环再加载航班
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                reloadFlights();
            }
        });

        QueryResultParamInfo paramInfo = this.queryResultParamInfo;
        // This is a null-guarded round-trip check for the page report: round trips report "1",
        // everything else "0".
        boolean isRoundTrip = paramInfo != null
                && paramInfo.ticketSearchInfo != null
                && TripTypeUtils.isRoundTrip(paramInfo.ticketSearchInfo.tripType);
        PageRouter.reportPageStart(this, "shopping",
                isRoundTrip ? "1" : "0", "2");
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    public final void onDaySelected(SimpleMonthAdapter.CalendarDay day) {
        // Compares against the date for the current leg, so reselecting the same day (by
        // DateInfo.equals) triggers no reload; otherwise the new date is written into the shared
        // search info before reloading.
        DateInfo oldDate = isOutbound
                ? queryResultParamInfo.ticketSearchInfo.departDate
                : queryResultParamInfo.ticketSearchInfo.returnDate;
        DateInfo newDate = DateInfo.fromDate(day.getDate());
        if (newDate.equals(oldDate)) {
            return;
        }

        if (isOutbound) {
            queryResultParamInfo.ticketSearchInfo.departDate = newDate;
        } else {
            queryResultParamInfo.ticketSearchInfo.returnDate = newDate;
        }
        reloadFlights();
    }

    /**
     * Returns null when there is no fragment; finishWithResult attaches this value to every
     * result.
     */
    private SortInfo currentSortInfo() {
        return listFragment != null ? listFragment.getOrderInfo() : null;
    }

    /**
     * The header collapses in both branches. Outbound passes the search info unchanged. The return
     * leg builds a back request from the cabins (an empty list if null), the shopping and
     * price-point keys, and the counts as strings, so 2 adults and 1 child become "2" and "1".
     */
    private void reloadFlights() {
        // 刷新航班列表
        if (isOutbound) {
            collapseHeader();
            this.listFragment.loadShoppingFlights(queryResultParamInfo.ticketSearchInfo);
        } else {
            collapseHeader();
            this.listFragment.loadExchangeFlights(new FlightExchangeBackRequest(
                    queryResultParamInfo.ticketSearchInfo.cabins != null
                            ? queryResultParamInfo.ticketSearchInfo.cabins : new ArrayList<String>(),
                    queryResultParamInfo.shoppingKey,
                    queryResultParamInfo.pricePointKey,
                    queryResultParamInfo.ticketSearchInfo.adultCount + "",
                    queryResultParamInfo.ticketSearchInfo.childCount + ""));
        }
    }

    /**
     * Each lookup is null-checked, but the casts require contentLayout to sit in a
     * CoordinatorLayout with a HeaderScrollingBehavior; otherwise they throw ClassCastException.
     */
    private void collapseHeader() {
        if (contentLayout != null) {
            CoordinatorLayout.LayoutParams params =
                    (CoordinatorLayout.LayoutParams) contentLayout.getLayoutParams();
            if (params != null) {
                HeaderScrollingBehavior behavior = (HeaderScrollingBehavior) params.getBehavior();
                if (behavior != null) {
                    behavior.collapse();
                }
            }
        }
    }


    // 点击中间的标题中的日期选择
    @Override
    public final void onMiddleDayClick(SimpleMonthAdapter.CalendarDay day) {
        // Only the outbound leg opens the full date picker; on the return leg a tap on the middle
        // date does nothing. The cabin class is passed as null when the cabin list maps to no
        // code.
        if (isOutbound) {
            String departCode = queryResultParamInfo.ticketSearchInfo.depAirport.code;
            String reachCode = queryResultParamInfo.ticketSearchInfo.arrAirport.code;
            String cabinCode = CabinType.getCabinTypeByList(queryResultParamInfo.ticketSearchInfo.cabins);
            startActivityForResult(SelectDateActivity.singleTripIntent(this, DateInfo.fromDate(day.getDate()), departCode, reachCode,
                    cabinCode == null ? null : CabinClass.Companion.fromCodeOrNull(cabinCode), false, false, false, false), 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 is the detail screen, which the fragment starts through this activity. A
        // missing trip index defaults to the current one, so selectTrip stays on this screen.
        if (requestCode == 200) {
            if (resultCode == RESULT_OK && data != null) {
                selectTrip(
                        data.getIntExtra(
                                "return_key_to_trip_index",
                                flightController.getExchangeData().getTripIndex()),
                        data.getBooleanExtra("return_key_to_trip_search", false),
                        (SortInfo) data.getParcelableExtra("return_key_sort_info"));
            }
        } else if (requestCode == 100) {
            // A date picked in the full picker is applied only if it falls inside the strip's
            // min..max range; otherwise a toast reports the limit.
            if (resultCode == RESULT_OK) {
                DateInfo flightDate = data.getParcelableExtra(SelectDateActivity.RESULT_KEY_START_DATE);
                if (flightDate != null) {
                    //更新选中状态
                    SimpleMonthAdapter.CalendarDay calendarDay = new SimpleMonthAdapter.CalendarDay(DateInfo.toCalendar(flightDate));
                    if (mHorizontalCalenderView.isDateEnabled(calendarDay)) {
                        mHorizontalCalenderView.setSelectedDate(calendarDay);
                        // 渲染日历
                        mHorizontalCalenderView.refresh();
                    } else {
                        showToast(getString(R.string.ticket_book__query_result__date_over_max_limit));
                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // Bus subscriptions live only between onStart and onStop, matching the unregister below.
        RxBus.get().register(this);
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // When the user is logged out, the loading indicator is hidden on every resume; the
        // fragment opens the login screen in the same state.
        if (!AppComponent.getUserManager().isLogin()) {
            getLoadingManager().hide();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        RxBus.get().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * All finish() calls, including back navigation, go through finishWithResult(null), so the
     * caller still receives RESULT_OK and the current sort.
     */
    @Override
    public void finish() {
        finishWithResult(null);
    }

    /**
     * If the index equals the current trip, this screen stays: it refreshes the cart and applies
     * any returned sort. If not, it closes with the index, the search flag and the sort for the
     * caller to switch trips. Example: on trip 0, the detail screen returns index 1, so this
     * screen finishes with return_key_to_trip_index=1.
     */
    final void selectTrip(int index, boolean requestUpdate, SortInfo currentOrder) {
        if (flightController.getExchangeData().getTripIndex() == index) {
            flightController.setTripIndex(index);
            shoppingCartController.refresh();
            if (currentOrder != null) {
                listFragment.applySortInfo(currentOrder);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("return_key_to_trip_index", index);
            intent.putExtra("return_key_to_trip_search", requestUpdate);
            intent.putExtra("return_key_sort_info", currentOrder);
            finishWithResult(intent);
        }
    }

    /**
     * Copies any extras, then adds the current sort under "extra_key_sort_info" only if that key
     * is absent. selectTrip stores its sort under "return_key_sort_info", so the current sort is
     * added then too. super.finish avoids re-entering the overridden finish.
     */
    private void finishWithResult(Intent intent) {
        Intent data = new Intent();
        if (intent != null) {
            data.putExtras(intent);
        }
        if (!data.hasExtra("extra_key_sort_info")) {
            data.putExtra("extra_key_sort_info", currentSortInfo());
        }
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are recorded before the default handling decides the return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
