/*
 * Shows the flight search results for one leg of a trip, with a horizontal date calendar above a
 * child result page that lists the flights. newInstance stores the ParamInfo as JSON in the
 * arguments, and onCreateView reads it back, swaps origin and destination for a return leg, wires
 * the calendar listeners and starts the first search through loadInitialDate and selectDate. The
 * search callbacks write the itineraries and route flags into fields shared by the whole class,
 * then showResults replaces the child page and, on a worker thread, finds the lowest price to show
 * on the selected calendar day. Return-leg searches come in through searchFlights with their own
 * manager, and handleSwipe hides or restores the calendar from touch events passed in by the host.
 */
package com.zalnolia.melrefen.business.ticket_book.query_result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.selnotro.common.bean.BeanEntity;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.selnotro.common.util.LoadingManager;
import com.selnotro.common.wrap.GsonWrap;
import com.melrefen.airlines.business.pricecalendar.SelectDateActivity;
import com.melrefen.airlines.calendar.CalendarDataModel;
import com.melrefen.airlines.calendar.DayInfo;
import com.melrefen.airlines.calendar.HorizontalCalenderView;
import com.melrefen.airlines.calendar.SimpleMonthAdapter.CalendarDay;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseAppFragment;
import com.zalnolia.melrefen.business.ticket_book.common.model.FlightDate;
import com.melrefen.airlines.ui.flight.result.TicketSearchInfo;
import com.zalnolia.melrefen.business.ticket_book.search.manager.BackFlySearchManager;
import com.zalnolia.melrefen.business.ticket_book.search.manager.FlightSearchManager;
import com.zalnolia.melrefen.business.ticket_book.search.callback.BackFlySearchCallback;
import com.zalnolia.melrefen.business.ticket_book.search.callback.FlightSearchCallback;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.BookTicketInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page.QueryResultPageFragment;
import com.zalnolia.melrefen.common.CommonDialog;
import com.zalnolia.melrefen.data_repo.impl.common.CabinType;
import com.zalnolia.melrefen.data_repo.model.response.QueryAirItineraryInfo;
import com.zalnolia.melrefen.data_repo.model.response.QueryBackAirItineraryInfo;
import com.zalnolia.melrefen.data_repo.model.response.optimize.AirItinerary;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.logger.AppLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the calendar's day-selection and middle-day listener and as the result page's sort
 * listener, so both child views report back here.
 */
public class QueryResultFragment extends BaseAppFragment implements
        HorizontalCalenderView.OnDaySelectedListener, HorizontalCalenderView.OnMiddleDayClickListener,
        QueryResultPageFragment.SortChangeListener {
    /**
     * Bundle key for the JSON form of ParamInfo; onCreateView reads the same key, so both must
     * stay in step.
     */
    public static final String EXTRA_PARAM_INFO = QueryResultFragment.class.getName() + "_EXTRA_KEY_PARAMINFO";
    /**
     * The object is kept in the field and also serialized into the arguments; onCreateView
     * replaces the field with the object parsed from that JSON whenever the string is present.
     */
    public static QueryResultFragment newInstance(ParamInfo paramInfo) {
        QueryResultFragment fragment = new QueryResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PARAM_INFO, GsonWrap.toJson(paramInfo, false));
        fragment.setArguments(bundle);
        fragment.paramInfo = paramInfo;
        return fragment;
    }

    /**
     * OnResultsChangedListener(查询完成后，callback)
     */
    public interface OnResultsChangedListener {
        /**
         * Receives false after an outbound search through selectDate and true after a return
         * search through searchFlights.
         */
        void onResultsChanged(boolean isBackFly);
    }

    /**
     * May stay null; every caller checks it before use.
     */
    OnResultsChangedListener resultsListener;
    public final void setResultsListener(OnResultsChangedListener resultsListener) {
        this.resultsListener = resultsListener;
    }

    /*********************************** Fragment Lifecycle ***********************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentRootView = inflater.inflate(R.layout.ticket_book__query_result__fragment, container, false);

        // 处理参数
        Bundle arguments = getArguments();
        // 初始化参数
        String queryStr = arguments.getString(EXTRA_PARAM_INFO);
        // With an empty argument string the field keeps whatever newInstance assigned, which is
        // null if the fragment was built some other way.
        if (!TextUtils.isEmpty(queryStr)) {
            paramInfo = GsonWrap.fromJson(queryStr, ParamInfo.class);
        }

        // Returning a null view means the framework does not call onViewCreated, which
        // dereferences paramInfo without a check.
        if (paramInfo == null) {
            showToastGetParamFailed();
            return null;
        }

        // 如果是返程机票，则转换始发地和目的地
        if (paramInfo.isBackFlyRoute) {
            // For a return leg the places are exchanged, so fromPlace A and toPlace B become
            // fromPlace B and toPlace A; the airport codes in ticketSearchInfo are not swapped.
            isBackFlyMode = true;            // 进入返程机票模式
            String tempFromPlace = paramInfo.toPlace;
            paramInfo.toPlace = paramInfo.fromPlace;
            paramInfo.fromPlace = tempFromPlace;
        }

        mHorizontalCalenderView = (HorizontalCalenderView) fragmentRootView.findViewById(R.id.horizontalCalenderView);
        // The calendar and its container are the same view; handleSwipe animates and hides it
        // through this second reference.
        mCalenderContainerView = mHorizontalCalenderView;
        mHorizontalCalenderView.setOnDaySelectedListener(this);
        mHorizontalCalenderView.setOnMiddleDayClickListener(this);

        mFragmentContainerLayout = (LinearLayout) fragmentRootView.findViewById(R.id.lnly_fragment_container);

        AppLogger.debug("ZHAO", "QAppFragmentonCreateView");
        // load initial date
        loadInitialDate();
        return fragmentRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Creates the model only if it is missing, so day prices already held survive a new view.
        initCalendarData();
        // The model's round-trip flag is fed from isBackFlyRoute, meaning it is true only while
        // this fragment shows the return leg.
        mCalendarDataModel.isRoundTrip = paramInfo.isBackFlyRoute;
        mCalendarDataModel.showTag = shouldShowTag();
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        // The earliest date is always today. On the outbound leg the selected day is the departure
        // date and the last day is the return date when the trip has a return, or twelve months
        // from today when it does not, so the outbound date cannot be moved past the return. On
        // the return leg both the last day and the selected day are the return date.
        if (!mCalendarDataModel.isRoundTrip) {
            mCalendarDataModel.selectedDate = new CalendarDay(FlightDate.toCalendar(paramInfo.ticketSearchInfo.departDate));
            if (paramInfo.includedBackFlyRoute) {
                maxDate = FlightDate.toCalendar(paramInfo.ticketSearchInfo.returnDate);
            } else {
                maxDate.add(Calendar.MONTH, 12);
            }
        } else {
            maxDate = FlightDate.toCalendar(paramInfo.ticketSearchInfo.returnDate);
            mCalendarDataModel.selectedDate = new CalendarDay(FlightDate.toCalendar(paramInfo.ticketSearchInfo.returnDate));
        }
        mCalendarDataModel.minDate = new CalendarDay(minDate);
        mCalendarDataModel.maxDate = new CalendarDay(maxDate);
        mHorizontalCalenderView.setDataModel(mCalendarDataModel);
        mHorizontalCalenderView.refresh();
    }

    /**
     * Lazily builds the model with an empty map; both onViewCreated and updateDayInfo call it, so
     * either may run first.
     */
    private void initCalendarData() {
        if (mCalendarDataModel == null) {
            mCalendarDataModel = new CalendarDataModel();
            mCalendarDataModel.dayInfoMap = new HashMap<String, DayInfo>();
        }
    }

    /*********************************** Airline query process ***********************************/

    ParamInfo paramInfo;
    /**
     * These getters expose the route flags and key of the latest successful search; before any
     * results arrive, and after resetResults, they read false, false and null.
     */
    public final boolean isInternal() { return isInternal; }
    public final boolean isAmerica() { return isAmerica; }
    public final String getShoppingKey() { return shoppingKey; }
    public final boolean isBackFlyMode() { return isBackFlyMode; }

    /**
     * Written by the search callbacks and cleared by resetResults; shoppingKey is set only by the
     * outbound search, never by the return search.
     */
    boolean isInternal;
    boolean isAmerica;
    String shoppingKey;
    /**
     * Stays null until searchFlights is called with one; showResults hands it to each new result
     * page.
     */
    private BookTicketInfo bookTicketInfo;//后续机票信息
    private FlightSearchManager flightSearchManager;
    /**
     * Created once, on the first qualifying searchFlights call, and reused; its callback is
     * replaced on every call.
     */
    private BackFlySearchManager backFlySearchManager;

    /**
     * Starts true for a return leg and is also switched by the answer to the recommendation
     * dialog; the return search shows an error instead of flights for a recommended response while
     * this is false.
     */
    boolean isBackFlyMode = false;

    /**
     * A value of -1 means no gesture start is recorded, either before ACTION_DOWN or after a swipe
     * has already fired.
     */
    private float touchStartY = -1;
    private float touchCurrentY = -1;

    LinearLayout mFragmentContainerLayout;
    HorizontalCalenderView mHorizontalCalenderView;
    View mCalenderContainerView;
    CalendarDataModel mCalendarDataModel;
    /**
     * Points to the page most recently added by showResults; resetResults removes the page but
     * keeps this reference.
     */
    private QueryResultPageFragment resultPageFragment;
    /**
     * Always replaced by a new list, never changed in place; showResults sorts a copy, so the page
     * receives the order the server sent.
     */
    List<AirItinerary> airItineraries = new ArrayList<>();

    /**
     * @param departDate Travel date
     */
    private void selectDate(final FlightDate departDate) {
        // 如果是返程机票，则只有一次查询操作，没必要再触发查询
        if (departDate == null || paramInfo.ticketSearchInfo == null || paramInfo.isBackFlyRoute) {
            // Return legs are searched only through searchFlights, so calendar taps and
            // loadInitialDate do nothing there.
            return;
        }

        // 如果相同的日期，不需要再次查询
        if (paramInfo.ticketSearchInfo != null
                && departDate.equals(paramInfo.ticketSearchInfo.departDate)
                && resultPageFragment != null) {
            AppLogger.debug("qtr", "同一天,不需要查了");
            if (!CollectionUtil.isEmpty(airItineraries)) {
                showResults();
                return;
            }
        }

        // 更新日期
        paramInfo.ticketSearchInfo.departDate = departDate;

        // One manager is reused for every date; each call gives it a fresh callback.
        if (flightSearchManager == null) {
            flightSearchManager = new FlightSearchManager(getActivity());
        }

        // Captured per request. Each callback compares it with the current departDate and drops
        // its result if they differ: tap day 5, then day 6, and the late answer for day 5 is
        // ignored.
        final FlightDate requestedDate = paramInfo.ticketSearchInfo.departDate;
        class MyFlightSearchCallback implements FlightSearchCallback {
            @Override
            public void onSearchStart() {
                if (!canDoUiOperation()) {
                    return;
                }

                // Shows the loading tip over the result container with an empty text.
                getLoadingManager().showTip(mFragmentContainerLayout, "");
            }

            @Override
            public void onSearchSuccess(final QueryAirItineraryInfo queryAirItineraryInfo) {
                if (!canDoUiOperation()) {
                    return;
                }
                if (!requestedDate.equals(paramInfo.ticketSearchInfo.departDate)) {
                    //已准备下一个日期查询
                    return;
                }
                // A null response leaves the shared fields untouched, and the loading view is
                // still hidden below.
                if (queryAirItineraryInfo != null) {
                    // A recommended response asks the user first. Yes switches on back-fly mode
                    // and shows these flights; no switches it off, shows a notice and stores
                    // nothing, leaving the cleared results in place.
                    if (queryAirItineraryInfo.recommend) {
                        CommonDialog dialog = new CommonDialog(getContext());
                        dialog.reset();
                        String msg = queryAirItineraryInfo.getMessage();
                        if (TextUtils.isEmpty(msg)) {
                            // Falls back to a built-in message when the server sent none.
                            msg = getString(R.string.ticket_book__query_result__dialog_title_show_economy_class_text);
                        }
                        dialog.setMessage(msg);
                        dialog.setNegativeText(getString(R.string.ticket_book__query_result__dialog_no_text));
                        dialog.setPositiveText(getString(R.string.ticket_book__query_result__dialog_yes_text));
                        dialog.setDialogListener(new CommonDialog.DialogListener() {
                            @Override
                            public boolean onNegativeClick() {
                                isBackFlyMode = false; // 不展示时，取消返程机票模式
                                showToast(getString(R.string.ticket_book__query_result__not_ticket_note_text));
                                return true;
                            }

                            @Override
                            public boolean onPositiveClick() {
                                isBackFlyMode = true;
                                handleSearchSuccess(queryAirItineraryInfo);
                                return true;
                            }
                        });
                        dialog.show();

                    } else {
                        handleSearchSuccess(queryAirItineraryInfo);
                    }
                }
                // Runs right after the dialog is shown, not after the user answers it.
                getLoadingManager().hideLoading();
            }

            /**
             * Copies the response into the shared fields before showResults, which reads them,
             * then reports an outbound result to the listener.
             */
            private void handleSearchSuccess(QueryAirItineraryInfo queryAirItineraryInfo) {
                airItineraries = queryAirItineraryInfo.airItineraries;
                isInternal = queryAirItineraryInfo.isInternal;
                isAmerica = queryAirItineraryInfo.isAmerica;
                shoppingKey = queryAirItineraryInfo.shoppingKey;
                AppLogger.debug("qtr", "onSearchFlightMsgSucceed," + "mShoppingKey" + ":" + shoppingKey);
                showResults(); // 更新页面
                if (resultsListener != null) {
                    resultsListener.onResultsChanged(false);
                }
            }

            @Override
            public void onSearchFailed(final ApiThrowable throwable) {
                if (!canDoUiOperation()) {
                    return;
                }
                if (!requestedDate.equals(paramInfo.ticketSearchInfo.departDate)) {
                    //已准备下一个日期查询
                    return;
                }

                // Always null here, so the code below takes the else path and stores null,
                // removing any price previously shown for the selected day.
                String lowestPrice = null;

                // 没有数据返回时,将最低价格值为空时,数据还是需要刷新
                CalendarDay day = mHorizontalCalenderView.getSelectedDate();
                // Adds an entry for the selected day if it has none yet, keyed the same way as in
                // showResults, so the calendar refresh shows that day without a price.
                if (day != null && mCalendarDataModel.dayInfoMap != null) {
                    DayInfo dayInfo = mCalendarDataModel.dayInfoMap.get(day.toKey());
                    if (dayInfo == null) {
                        dayInfo = new DayInfo();
                        dayInfo.dateKey = day.toKey();
                        dayInfo.priceShown = true;
                        mCalendarDataModel.dayInfoMap.put(day.toKey(), dayInfo);
                    }
                    if (!TextUtils.isEmpty(lowestPrice) && lowestPrice.indexOf(".") != -1) {
                        //去掉小数点
                        dayInfo.lowestPrice = lowestPrice.substring(0, lowestPrice.indexOf("."));
                    } else {
                        dayInfo.lowestPrice = lowestPrice;
                    }
                    mHorizontalCalenderView.refresh();
                }

                // show error
                if ("CLIENT_NETWORK_DENIED".equals(throwable.getErrorCode())) {
                    getLoadingManager().showNetworkError(mFragmentContainerLayout,
                            throwable.getErrorMessage(), new LoadingManager.RetryListener() {
                                @Override
                                public void onRetry() {
                                    loadInitialDate();
                                }
                            });
                } else {
                    getLoadingManager().showError(mFragmentContainerLayout, throwable.getErrorMessage());
                }
            }

            /**
             * Both remaining callbacks only check that the UI may be used; they take no other
             * action.
             */
            @Override
            public void onSearchCancelled() {
                if (!canDoUiOperation()) {
                    return;
                }
            }

            @Override
            public void onSearchFinished() {
                if (!canDoUiOperation()) {
                    return;
                }
            }
        }

        // Replaces the callback of the earlier request, so only the newest callback reacts to
        // whatever the manager reports next.
        flightSearchManager.setCallback(new MyFlightSearchCallback());

        // 请求查询
        if (paramInfo.ticketSearchInfo != null && departDate != null) {
            paramInfo.ticketSearchInfo.departDate = departDate;
            flightSearchManager.search(paramInfo.ticketSearchInfo);
        }
        //清空查询结果集 再重新检索新数据添加布局
        resetResults();
    }

    /**
     * Clears the shared result fields and removes the child page. commitAllowingStateLoss lets the
     * removal run even after state was saved, without throwing.
     */
    void resetResults() {
        airItineraries = new ArrayList<>();
        isInternal = false;
        isAmerica = false;
        shoppingKey = null;

        //清空结果集 再重新检索新数据添加布局
        if (resultPageFragment != null && canDoUiOperation()) {
            getChildFragmentManager().beginTransaction().remove(resultPageFragment).commitAllowingStateLoss();
        }
    }

    /**
     * 返程机票查询入口
     *
     * @param fromPlace              始发地
     * @param toPlace                目的地
     * @param date                   日期
     * @param canSearchRouteIfVoyage 是否可以查询单程
     */
    public final void searchFlights(final String fromPlace, final String toPlace,
                                    final String date, final boolean canSearchRouteIfVoyage,
                                    BookTicketInfo bookTicketInfo) {
        // A null destination ignores the call entirely, including the bookTicketInfo argument.
        if (toPlace == null) {
            return;
        }
        this.bookTicketInfo = bookTicketInfo;
        // Searches only when this fragment shows a return leg and the caller allows it; otherwise
        // the call just stores bookTicketInfo.
        if (paramInfo.isBackFlyRoute && canSearchRouteIfVoyage) {
            // 查询逻辑
            if (backFlySearchManager == null) {
                backFlySearchManager = new BackFlySearchManager(getActivity());
            }
            class MyBackFlySearchCallback implements BackFlySearchCallback {
                @Override
                public void onSearchStart() {
                    // Unlike the outbound search, the loading view appears only while the fragment
                    // is resumed.
                    if (!canDoUiOperation() || !isFragmentResumed()) {
                        return;
                    }
                    getLoadingManager().showLoading(mFragmentContainerLayout, null);
                }

                @Override
                public void onSearchSuccess(QueryBackAirItineraryInfo queryBackAirItineraryInfo) {
                    if (!canDoUiOperation()) {
                        return;
                    }
                    if (queryBackAirItineraryInfo != null) {
                        // A recommended response while not in back-fly mode shows the
                        // search-failed message instead of flights. Any other response stores the
                        // flights and route flags, leaves shoppingKey as it is, and reports a
                        // return result to the listener.
                        if (queryBackAirItineraryInfo.recommend && !isBackFlyMode) {
                            //返程机票需要提示
                            final String message = getResources().getString(R.string.ticket_book__index__query_faild2);
                            getLoadingManager().showError(mFragmentContainerLayout, message);
                        } else {
                            airItineraries = queryBackAirItineraryInfo.airItineraries;
                            isInternal = queryBackAirItineraryInfo.isInternal;
                            isAmerica = queryBackAirItineraryInfo.isAmerica;

                            showResults(); // 更新页面
                            if (resultsListener != null) {
                                resultsListener.onResultsChanged(true);
                            }
                        }
                    }
                    getLoadingManager().hideLoading();
                }

                @Override
                public void onSearchFailed(final ApiThrowable throwable) {
                    if (!canDoUiOperation()) {
                        return;
                    }

                    // Always null, so the selected day's calendar entry is set to show no price,
                    // exactly as in the outbound failure path.
                    String lowestPrice = null;

                    // 没有数据返回时,将最低价格值为空时,数据还是需要刷新
                    CalendarDay day = mHorizontalCalenderView.getSelectedDate();
                    if (day != null && mCalendarDataModel.dayInfoMap != null) {
                        DayInfo dayInfo = mCalendarDataModel.dayInfoMap.get(day.toKey());
                        if (dayInfo == null) {
                            dayInfo = new DayInfo();
                            dayInfo.dateKey = day.toKey();
                            dayInfo.priceShown = true;
                            mCalendarDataModel.dayInfoMap.put(day.toKey(), dayInfo);
                        }
                        if (!TextUtils.isEmpty(lowestPrice) && lowestPrice.indexOf(".") != -1) {
                            //去掉小数点
                            dayInfo.lowestPrice = lowestPrice.substring(0, lowestPrice.indexOf("."));
                        } else {
                            dayInfo.lowestPrice = lowestPrice;
                        }
                        mHorizontalCalenderView.refresh();
                    }

                    // show error
                    if (isFragmentResumed()) {
                        if ("CLIENT_NETWORK_DENIED".equals(throwable.getErrorCode())) {
                            getLoadingManager().showNetworkError(mFragmentContainerLayout,
                                    throwable.getErrorMessage(), new LoadingManager.RetryListener() {
                                        @Override
                                        public void onRetry() {
                                            // Retry repeats the call with the same places, date,
                                            // flag and booking info captured from this invocation.
                                            searchFlights(fromPlace, toPlace, date,
                                                    canSearchRouteIfVoyage, bookTicketInfo);
                                        }
                                    });
                        } else {
                            getLoadingManager().showError(mFragmentContainerLayout, throwable.getErrorMessage());
                        }
                    }
                    /// 首次查询后，出现错误后，也要取消这些数据
                    resetResults();

                }

                @Override
                public void onSearchCancelled() {
                    if (!canDoUiOperation()) {
                        return;
                    }
                }

                @Override
                public void onSearchFinished() {
                    if (!canDoUiOperation()) {
                        return;
                    }
                }
            }
            // Replaces the callback of any earlier return search on the shared manager.
            backFlySearchManager.setCallback(new MyBackFlySearchCallback());

            // 请求查询返程机票
            resetResults();

            // The cabin types come from the outbound search info, so both legs are searched with
            // the same cabins.
            List<String> cabinTypes = paramInfo.ticketSearchInfo.cabinTypes;
            backFlySearchManager.search(fromPlace, toPlace, date, cabinTypes);
        }
    }

    /**
     * Needs the shared result fields filled first. It keeps the old page hidden and only shows a
     * notice when no flights are held; otherwise it starts the price work on a worker thread and
     * builds the new page at once on the calling thread.
     */
    final void showResults() {
        if (!canDoUiOperation()) {
            return;
        }

        if (CollectionUtil.isEmpty(airItineraries)) {
            showToast(getString(R.string.ticket_book__index__query_faild2));
            return;
        }

        // 异步，设定价格
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // Sorts a copy so the list given to the page, and read by other callbacks, keeps
                // its order.
                List<AirItinerary> itemList = new LinkedList<>(airItineraries);
                if (!CollectionUtil.isEmpty(itemList)) {
                    Collections.sort(itemList, new Comparator() {
                        @Override
                        public int compare(Object lhs, Object rhs) {
                            return comparePrice((AirItinerary) lhs, (AirItinerary) rhs);
                        }

                        private int comparePrice(final AirItinerary l, final AirItinerary r) {
                            int rtn = 0;
                            if (l == null || r == null || l.getLowestPrice() == null || r == null
                                    || r.getLowestPrice() == null) {
                                return rtn;
                            }
                            try {
                                // Prices are compared as doubles, so prices less than 1 apart
                                // still order correctly. For example, "1200.5" sorts before
                                // "1200.9". Null or unparsable prices compare as 0.
                                rtn = Double.compare(Double.parseDouble(l.getLowestPrice()), Double.parseDouble(r.getLowestPrice()));
                            } catch (Exception e) {
                            }
                            return rtn;
                        }
                    });

                    // The list is known to be non-empty here, so the first item after the
                    // ascending sort carries the cheapest price.
                    final String lowestPrice = itemList.get(0).getLowestPrice();
                    if (!TextUtils.isEmpty(lowestPrice)) {
                        // 设定日历上最低价格
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CalendarDay day = mHorizontalCalenderView.getSelectedDate();
                                if (day != null && mCalendarDataModel.dayInfoMap != null) {
                                    DayInfo dayInfo = mCalendarDataModel.dayInfoMap.get(day.toKey());
                                    if (dayInfo == null) {
                                        dayInfo = new DayInfo();
                                        dayInfo.dateKey = day.toKey();
                                        dayInfo.priceShown = true;
                                        mCalendarDataModel.dayInfoMap.put(day.toKey(), dayInfo);
                                    }
                                    // Cuts the decimal part without rounding: "1280.00" becomes
                                    // "1280", "999.99" becomes "999", and "1280" stays as it is.
                                    if (!TextUtils.isEmpty(lowestPrice) && lowestPrice.indexOf(".") != -1) {
                                        //去掉小数点
                                        dayInfo.lowestPrice = lowestPrice.substring(0, lowestPrice.indexOf("."));
                                    } else {
                                        dayInfo.lowestPrice = lowestPrice;
                                    }
                                    mHorizontalCalenderView.refresh();
                                }
                            }
                        });
                    }

                }
            }
        });
        // Places come from the possibly swapped fromPlace and toPlace, while the airport codes
        // come unchanged from ticketSearchInfo.
        QueryResultPageFragment.QueryResultPageParamInfo queryPageParamInfo = QueryResultPageFragment.QueryResultPageParamInfo.create(
                paramInfo.fromPlace, paramInfo.toPlace, paramInfo.isBackFlyRoute,
                isInternal, airItineraries, paramInfo.includedBackFlyRoute,
                paramInfo.ticketSearchInfo.departure.code, paramInfo.ticketSearchInfo.arrival.code);
        // 加载新页面
        resultPageFragment = QueryResultPageFragment.newInstance(queryPageParamInfo, bookTicketInfo);

        // The page reports sort changes back, which is what lets handleSwipe hide the calendar.
        resultPageFragment.setSortChangeListener(this);
        // Replaces whatever page is in the container; the field already points to the new page.
        getChildFragmentManager().beginTransaction().replace(R.id.lnly_fragment_container, resultPageFragment).commitAllowingStateLoss();
    }

    /**
     * update view
     *
     * @param dayInfoMap Map< String, DayInfo >
     */
    public final void updateDayInfo(Map<String, DayInfo> dayInfoMap) {
        // Replaces every day entry, including lowest prices written by showResults, with the given
        // mappings; putAll copies them, so later changes to the caller's map are not seen.
        initCalendarData();
        mCalendarDataModel.dayInfoMap.clear();
        mCalendarDataModel.dayInfoMap.putAll(dayInfoMap);
        mHorizontalCalenderView.refresh();
    }

    /**
     * Re-runs the search for the stored departure date; for the same day with results still held
     * it only redisplays them, and for a return leg it does nothing.
     */
    public final void loadInitialDate() {
        if (paramInfo != null && paramInfo.ticketSearchInfo != null) {
            selectDate(paramInfo.ticketSearchInfo.departDate);
        }
    }

    /*********************************** Implements OnDaySelectedListener ***********************************/
    @Override
    public final void onDaySelected(CalendarDay date) {
        // 用户选中查询日期
        selectDate(FlightDate.fromDate(date.getDate()));
    }

    /*********************************** Implements OnMiddleDayClickListener ***********************************/
    @Override
    public final void onMiddleDayClick(CalendarDay date) {
        // 跳转到日期查询界面
        if (!this.paramInfo.isBackFlyRoute) {
            // Only the outbound leg opens the full date picker; on the return leg a middle-day
            // click is ignored.
            String departCode = paramInfo.ticketSearchInfo.departure.code;
            String arrivalCode = paramInfo.ticketSearchInfo.arrival.code;

            boolean shouldShowTag = shouldShowTag();
            Intent intent =
                    SelectDateActivity.newIntent(getContext(), FlightDate.fromDate(date.getDate()),
                            departCode, arrivalCode, CabinType.getCabinTypeByList(paramInfo.ticketSearchInfo.cabinTypes),
                            shouldShowTag);
            // Request code 100 is the one onActivityResult matches.
            startActivityForResult(intent, 100);
        }
    }

    /**
     * False only when the latest results are domestic, the trip includes a return and this is the
     * outbound leg. For example, isInternal true, includedBackFlyRoute true and isBackFlyRoute
     * false give false. Before any results isInternal is false, so the result is true.
     */
    private boolean shouldShowTag() {
        return !isInternal || !paramInfo.includedBackFlyRoute
                || paramInfo.isBackFlyRoute;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The extras class loader is set so the FlightDate parcelable can be read back from the
        // picker's result.
        super.onActivityResult(requestCode, resultCode, data);
        // 修改当前选择日期，重新刷新日历
        if (requestCode == 100
                && resultCode == Activity.RESULT_OK) {
            data.setExtrasClassLoader(FlightDate.class.getClassLoader());
            FlightDate flightDate = data
                    .getParcelableExtra("result_key_start_date");
            if (flightDate != null) {
                AppLogger.info("qtr", "选择的日期:" + flightDate);
                CalendarDay day = new CalendarDay(
                        FlightDate.toCalendar(flightDate));

                // A date outside the calendar range, such as past the return date or past twelve
                // months, is refused with a notice instead of being selected.
                if (mHorizontalCalenderView.isWithinLimit(day)) {
                    mHorizontalCalenderView.setSelectedDate(day);
                    mHorizontalCalenderView.refresh();
                } else {
                    showToast(getString(R.string.ticket_book__query_result__date_over_max_limit));
                }
            }
        }
    }

    /*********************************** Other Methods ***********************************/
    @Override
    public final void onSortChanged(int sortType) {
        // Stores the page's sort type; handleSwipe hides the calendar only when it is above 0, and
        // the starting value of -1 blocks that until a sort is chosen.
        this.selectedIndex = sortType;
    }

    /**
     * Holds the last sort type reported by the result page.
     */
    private int selectedIndex = -1;

    //下滑进入时，需要滚动一下
    private boolean pendingScroll = false;

    /**
     * Expects every touch event of a gesture, starting with ACTION_DOWN. A move more than 50
     * pixels up hides the calendar and a move more than 50 pixels down shows it again; for
     * example, a start at 300 and a move to 240 is 60 pixels up. Setting the start back to -1 lets
     * each gesture act at most once.
     */
    public final void handleSwipe(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartY = event.getY();
        }
        /**
         *  Distance:Up  Animation:ticket_book__slide_in_bottom
         *                  Bottom:Down  Animation:ticket_book__slide_in_top
         */
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touchCurrentY = event.getY();
            if (touchStartY != -1) {
                if (touchStartY - touchCurrentY > 50 && selectedIndex > 0) {
                    //Up
                    touchStartY = -1;
                    if (!canDoUiOperation()) {
                        return;
                    }
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ticket_book__slide_in_bottom);
                    // Hides only a visible calendar with no animation still running, so repeated
                    // moves cannot restart the slide halfway.
                    if (mCalenderContainerView.getVisibility() == View.VISIBLE
                            && (mCalenderContainerView.getAnimation() == null
                            || mCalenderContainerView.getAnimation().hasEnded())
                            ) {
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The view is marked gone only when the slide ends, so it stays
                                // visible while it animates out.
                                mCalenderContainerView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        mCalenderContainerView.startAnimation(animation);
                        // Records that the list should move when the calendar comes back.
                        pendingScroll = true;
                    }
                } else if (touchCurrentY - touchStartY > 50) {
                    //Bottom
                    touchStartY = -1;

                    // A downward swipe needs a built result page with its list; without one the
                    // gesture is consumed and nothing happens.
                    if (resultPageFragment == null) {
                        return;
                    }

                    RecyclerView recyclerView = resultPageFragment.getRecyclerView();

                    if (!canDoUiOperation() || recyclerView == null) {
                        return;
                    }
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ticket_book__slide_in_top);
                    // Shows only a hidden calendar with no animation running; it becomes visible
                    // as the slide starts so it can animate into place.
                    if (mCalenderContainerView.getVisibility() != View.VISIBLE
                            && (mCalenderContainerView.getAnimation() == null
                            || mCalenderContainerView.getAnimation().hasEnded())
                            ) {
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                mCalenderContainerView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        mCalenderContainerView.startAnimation(animation);
                        if (pendingScroll) {
                            // Scrolls the list by the calendar's height plus the list's reported
                            // scroll offsets, then clears the flag so only the first return
                            // scrolls.
                            recyclerView.smoothScrollBy(recyclerView.getScrollX(), recyclerView.getScrollY() + mCalenderContainerView.getHeight());
                            pendingScroll = false;
                        }
                    }
                }
            }
        }
    }

    /******************************** Classes ***********************************/
    public static class ParamInfo extends BeanEntity {
        /**
         * Its departDate is overwritten by selectDate whenever a new day is searched.
         */
        public TicketSearchInfo ticketSearchInfo;
        /**
         * True when the trip has a return leg; on the outbound leg it caps the calendar at the
         * return date.
         */
        public boolean includedBackFlyRoute;    // 是否包含返回行程
        /**
         * True when this fragment shows the return leg; onCreateView then swaps the places and
         * turns on back-fly mode.
         */
        public boolean isBackFlyRoute = false; // 当前行程是否是返程
        //查询页出发地，目的地
        public String fromPlace;
        /**
         * Swapped with fromPlace in onCreateView for a return leg.
         */
        public String toPlace;
        /**
         * Copied from the search info's return date when the object is created.
         */
        public FlightDate backDateInfo;//往返查询需求日期，

        /**
         * Code outside this class can build instances only through create.
         */
        private ParamInfo() {

        }

        /**
         * Copies the fields from the query info, sharing its ticketSearchInfo reference; the
         * fragment works on the copy it parses from its arguments.
         */
        public static ParamInfo create(QueryResultParamInfo queryResultParamInfo, boolean isBackFlyRoute) {
            ParamInfo paramInfo = new ParamInfo();
            paramInfo.ticketSearchInfo = queryResultParamInfo.ticketSearchInfo;
            paramInfo.includedBackFlyRoute = queryResultParamInfo.includedBackFlyRoute;
            paramInfo.isBackFlyRoute = isBackFlyRoute;
            paramInfo.fromPlace = queryResultParamInfo.fromPlace;
            paramInfo.toPlace = queryResultParamInfo.toPlace;
            paramInfo.backDateInfo = queryResultParamInfo.ticketSearchInfo.returnDate;
            return paramInfo;
        }
    }
}
