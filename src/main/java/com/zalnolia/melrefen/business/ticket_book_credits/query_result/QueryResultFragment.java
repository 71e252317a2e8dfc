/*
 * Shows the points (jifen) flight search results for one travel leg, below a horizontal date
 * calendar. onCreateView reads ParamInfo back from the argument JSON, swaps the from and to places
 * for a return-leg page, and starts a search for the departure date; onViewCreated then sets the
 * calendar's date window. On one-way pages a chosen day runs searchDate again, while return-leg
 * pages search only when the host calls searchBackFlight. Each successful response is stored in
 * shared fields, a fresh QueryResultPageFragment is built from them, and ResultListener tells the
 * host. The host passes touch events to handleTouch, which slides the calendar out or in using the
 * drag distance and the list offset reported through onOffsetChanged.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.query_result;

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
import com.zalnolia.hnairlib.util.LoadingPopup;
import com.selnotro.common.wrap.GsonWrap;
import com.melrefen.airlines.business.pricecalendar.SelectDateActivity;
import com.melrefen.airlines.calendar.CalendarDataModel;
import com.melrefen.airlines.calendar.HorizontalCalenderView;
import com.melrefen.airlines.calendar.SimpleMonthAdapter;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseAppFragment;
import com.melrefen.airlines.domain.calendar.DateInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.OrderOption;
import com.zalnolia.melrefen.business.ticket_book.search.callback.JifenBackSearchCallback;
import com.zalnolia.melrefen.business.ticket_book.search.callback.JifenSearchCallback;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.TicketSearchInfo;
import com.zalnolia.melrefen.business.ticket_book.search.presenter.JifenBackSearchPresenter;
import com.zalnolia.melrefen.business.ticket_book.search.presenter.JifenSearchPresenter;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.QueryResultParamInfo;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.result_page.QueryResultPageFragment;
import com.zalnolia.melrefen.data_repo.impl.common.CabinType;
import com.zalnolia.melrefen.data_repo.model.response.JifenQueryAirItineraryInfo;
import com.zalnolia.melrefen.data_repo.model.response.JifenQueryBackAirItineraryInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.logger.AppLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 *  查询结果主fragment
 */
public class QueryResultFragment extends BaseAppFragment
        implements HorizontalCalenderView.OnDaySelectedListener, HorizontalCalenderView.OnMiddleDayClickListener,
        QueryResultPageFragment.OffsetListener {
    /**
     * Argument key for the Gson JSON form of ParamInfo. The class-name prefix keeps it apart from
     * other keys in the same Bundle.
     */
    public static final String PARAM_INFO_KEY =
            QueryResultFragment.class.getName() + "_" + "EXTRA_KEY_PARAMINFO";
    /**
     * calendarContainer is set to this same view in onCreateView, so the slide animations move the
     * calendar itself.
     */
    HorizontalCalenderView calendarView;
    CalendarDataModel calendarDataModel;
    View calendarContainer;
    private boolean internalRoute;
    private boolean americaRoute;
    private String shoppingKey;
    private QueryResultPageFragment resultPageFragment;
    private JifenSearchPresenter flightSearcher;
    private LinearLayout containerLayout;
    private ParamInfo paramInfo;
    private ResultListener resultListener;
    /**
     * Set when the calendar slides out. It is used and cleared on the next slide-in, which also
     * scrolls the list by the calendar's height.
     */
    private boolean needScrollToTop = false;
    private JifenBackSearchPresenter backFlightSearcher;
    /**
     * Shared by the one-way and return searches. Each success replaces it, clearResults resets it,
     * and the local sort in showResultPage reads it.
     */
    private List<JifenQueryBackAirItineraryInfo.AirItineraryInfo> airItineraries
            = new ArrayList<>();
    /**
     * The value -1 marks that no drag is being tracked. It is set back to -1 once a gesture fires,
     * so one drag triggers at most one slide.
     */
    private float touchStartY = -1.0f;
    private float touchCurrentY=-1.0f;
    /**
     * Last list offset sent by the result page. It stays -1 until the first report, so the
     * calendar cannot slide out before the list has scrolled.
     */
    private int pageScrollPosition = -1;

    /**
     * Stores ParamInfo both as argument JSON and as a direct field. onCreateView replaces the
     * field from the JSON when that is non-empty, so a fragment recreated by the system still gets
     * its parameters.
     */
    public static QueryResultFragment newInstance(ParamInfo paramInfo) {
        QueryResultFragment fragment = new QueryResultFragment();

        Bundle args = new Bundle();
        args.putString(PARAM_INFO_KEY, GsonWrap.toJson(paramInfo, false));
        fragment.setArguments(args);
        fragment.paramInfo = paramInfo;
        return fragment;
    }

    public final void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.
                inflate(R.layout.ticket_book__query_result__fragment_jifen, container, false);
        // getArguments() is used without a null check, so this fragment relies on being created
        // through newInstance.
        String jsonParamInfo = getArguments().getString(PARAM_INFO_KEY);
        if (!TextUtils.isEmpty(jsonParamInfo)) {
            paramInfo = GsonWrap.fromJson(jsonParamInfo, ParamInfo.class);
        }
        if (null == paramInfo) {
            showToastGetParamFailed();
            return null;
        }

        // 往返航线, 切换
        if (paramInfo.isBackFlyRoute) {
            // On a return-leg page the two places are swapped, so the page shows the return
            // direction.
            String temp = paramInfo.toPlace;
            paramInfo.toPlace = paramInfo.fromPlace;
            paramInfo.fromPlace = temp;
        }
        calendarView = rootView.findViewById(R.id.horizontalCalenderView);
        calendarContainer = calendarView;
        calendarView.setOnDaySelectedListener(this);
        calendarView.setOnMiddleDayClickListener(this);
        containerLayout = rootView.findViewById(R.id.lnly_fragment_container);
        // Runs before onViewCreated while resultPageFragment is still null, so the same-day
        // shortcut in searchDate cannot apply here. On a return-leg page the call does nothing.
        searchCurrentDate();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The model is kept across view recreation because it is an instance field. Only the dates
        // and flags below are refreshed.
        if (calendarDataModel == null) {
            calendarDataModel = new CalendarDataModel();
            calendarDataModel.dayInfoMap = new HashMap<>();
        }
        // 是否是往返
        calendarDataModel.isRoundTrip = paramInfo.isBackFlyRoute;
        // 是否显示标签
        calendarDataModel.isShowFestival = false;
        Calendar minCalendar = Calendar.getInstance();
        // 最大为12个月后
        Calendar maxCalendar = Calendar.getInstance();
        // The earliest date is always today. A one-way page that is part of a round trip ends at
        // the return date, so the outbound flight cannot be after it. A pure one-way page ends 12
        // months ahead, so a search on the 10th of one month allows dates up to the 10th of the
        // same month next year. A return-leg page both selects and ends at the return date.
        if (!calendarDataModel.isRoundTrip) {
            calendarDataModel.selectedDate = new SimpleMonthAdapter.CalendarDay
                    (DateInfo.toCalendar(paramInfo.ticketSearchInfo.departDate));
            if (paramInfo.includedBackFlyRoute) {
                maxCalendar = DateInfo.toCalendar
                        (paramInfo.ticketSearchInfo.returnDate);
            } else {
                maxCalendar.add(Calendar.MONTH, 12);
            }
        } else {
            maxCalendar = DateInfo.toCalendar
                    (paramInfo.ticketSearchInfo.returnDate);
            calendarDataModel.selectedDate = new SimpleMonthAdapter.CalendarDay
                    (DateInfo.toCalendar(paramInfo.ticketSearchInfo.returnDate));
        }
        calendarDataModel.minDate = new SimpleMonthAdapter.CalendarDay(minCalendar);
        calendarDataModel.maxDate = new SimpleMonthAdapter.CalendarDay(maxCalendar);
        calendarView.setDataModel(calendarDataModel);
        calendarView.refresh();
    }

    public final boolean getInternalRoute() {
        return internalRoute;
    }

    public final boolean getAmericaRoute() {
        return americaRoute;
    }

    public final String getShoppingKey() {
        return shoppingKey;
    }

    public final boolean isResultReady() {
        // Ready means the UI can be used and a result page exists whose parameters are set.
        return canDoUiOperation() && null != resultPageFragment
                && resultPageFragment.isParamReady();
    }

    /**
     * The new balance is stored in paramInfo as well as pushed to the page, so any page rebuilt
     * later by showResultPage shows the updated values.
     */
    public final void updateJifen(double jifen, Double overdraft) {
        if (isResultReady()) {
            paramInfo.jifen = jifen;
            paramInfo.overdraft = overdraft;
            resultPageFragment.updateCredits(jifen, overdraft);
        }
    }

    @Override
    public final void onOffsetChanged(int dy) {
        pageScrollPosition = dy;
    }

    /**
     * A drag of more than 50px upward, while the list is scrolled past 0, hides the calendar; a
     * drag of more than 50px downward shows it. Example: down at y=400 and move to 340 gives 60 >
     * 50, so the calendar hides if pageScrollPosition > 0. Moving to 460 instead shows it again.
     */
    public final void handleTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartY = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touchCurrentY = event.getY();
            if (touchStartY != -1.0f) {
                if (touchStartY - touchCurrentY > 50f && pageScrollPosition > 0) {
                    touchStartY = -1.0f;
                    if (canDoUiOperation()) {
                        final Animation animSlideOut = AnimationUtils.loadAnimation(getActivity(),
                                R.anim.ticket_book__slide_in_bottom);
                        // Animates only when the calendar is visible and no earlier animation is
                        // still running, so repeated moves do not restart the slide.
                        if (calendarContainer.getVisibility() == View.VISIBLE && (null == calendarContainer.getAnimation() || calendarContainer.getAnimation().hasEnded())) {
                            animSlideOut.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public final void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public final void onAnimationEnd(Animation animation) {
                                    // GONE is applied only after the slide ends, so the calendar
                                    // stays visible while it moves and the list then takes its
                                    // space.
                                    calendarContainer.setVisibility(View.GONE);
                                }

                                @Override
                                public final void onAnimationRepeat(Animation animation) {
                                }
                            });
                            calendarContainer.startAnimation(animSlideOut);
                            // Records that the list lost the calendar's space, so the next
                            // slide-in can scroll to make up for it.
                            needScrollToTop = true;
                        }
                    }
                } else if (touchCurrentY - touchStartY > 50f) {
                    touchStartY = -1.0f;
                    if (null != resultPageFragment) {
                        RecyclerView scrollView = resultPageFragment.getRouteListView();
                        if (canDoUiOperation() && null != scrollView) {
                            final Animation animSlideIn = AnimationUtils.loadAnimation(getActivity(),
                                    R.anim.ticket_book__slide_in_top);
                            // Mirror of the slide-out check: runs only when the calendar is hidden
                            // and not animating.
                            if (calendarContainer.getVisibility() != View.VISIBLE && (null == calendarContainer.getAnimation() || calendarContainer.getAnimation().hasEnded())) {
                                animSlideIn.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public final void onAnimationStart(Animation animation) {
                                        // Made visible when the animation starts, otherwise the
                                        // slide-in would play on a GONE view and not be seen.
                                        calendarContainer.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public final void onAnimationEnd(Animation animation) {

                                    }

                                    @Override
                                    public final void onAnimationRepeat(Animation animation) {
                                    }
                                });
                                calendarContainer.startAnimation(animSlideIn);
                                if (needScrollToTop) {
                                    // smoothScrollBy takes distances to scroll, not target
                                    // positions, so the vertical move is the current scroll value
                                    // plus the calendar's height.
                                    scrollView.smoothScrollBy(scrollView.getScrollX(), scrollView.getScrollY() + calendarContainer.getHeight());
                                    needScrollToTop = false;
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 查询当前日期的积分
     */
    public final void searchCurrentDate() {
        // Null-safe entry point, also used by the retry button after a network error.
        if (null != paramInfo && null != paramInfo.ticketSearchInfo) {
            searchDate(paramInfo.ticketSearchInfo.departDate);
        }
    }

    /**
     * 查询指定日期的积分
     *
     * @param date 指定的日期
     */
    private void searchDate(DateInfo date) {
        if (null == date) {
            return;
        }
        // Return-leg pages never search by date here; their data comes only from searchBackFlight.
        if (paramInfo.isBackFlyRoute) {
            return;
        }
        if (null != paramInfo.ticketSearchInfo) {
            // The same date with an existing page skips the request and rebuilds the page from the
            // fields already stored.
            if (date.equals(paramInfo.ticketSearchInfo.departDate) && null != resultPageFragment) {
                AppLogger.d("qlog", "同一天,不需要查了");
                showResultPage();
                return;
            }
            // departDate is updated before the request so that callbacks can compare it with the
            // date they were created for.
            paramInfo.ticketSearchInfo.departDate = date;
            if (null == flightSearcher) {
                flightSearcher = new JifenSearchPresenter();
            }
            // Each request captures its own date. Example: pick the 5th, then the 6th. When the
            // reply for the 5th arrives, currentDate (5th) differs from departDate (6th), so
            // onSuccess and onError ignore it.
            final DateInfo currentDate = paramInfo.ticketSearchInfo.departDate;
            // The shared presenter gets a new callback on every search. Only callbacks whose date
            // still matches departDate update the screen.
            flightSearcher.setCallback(new JifenSearchCallback() {
                @Override
                public void onStart() {
                    if (canDoUiOperation()) {
                        getLoadingManager().showPageLoading(containerLayout, "");
                    }
                }

                @Override
                public void onComplete() {
                    if (canDoUiOperation()) {
                        if (!currentDate.equals(paramInfo.ticketSearchInfo.departDate)) {
                            // 查询的日期已经不是当前返回的日期
                            // do nothing
                        }
                    }
                }

                @Override
                public void onCancel() {
                    if (canDoUiOperation()) {
                    }
                }

                @Override
                public void onSuccess(JifenQueryAirItineraryInfo itineraryInfo) {
                    if (canDoUiOperation()) {
                        if (currentDate.equals(paramInfo.ticketSearchInfo.departDate)) {
                            if (null != itineraryInfo) {
                                // shoppingKey is taken only from one-way results and can be read
                                // by the host through getShoppingKey.
                                airItineraries = itineraryInfo.airItineraries;
                                internalRoute = itineraryInfo.isInternal;
                                americaRoute = itineraryInfo.isAmerica;
                                shoppingKey = itineraryInfo.shoppingKey;
                                AppLogger.d("qlog", "onSearchFlightMsgSucceed,mShoppingKey:" + shoppingKey);
                                showResultPage();
                                if (null != resultListener) {
                                    resultListener.onResultChanged(false);
                                }
                            }
                            // Loading is hidden only for the current date's reply, so a late reply
                            // for an older date cannot close the loading shown for a newer one.
                            getLoadingManager().hideLoading(true);
                        }
                    }
                }

                @Override
                public void onError(ApiThrowable bstError) {
                    if (canDoUiOperation()) {
                        if (currentDate.equals(paramInfo.ticketSearchInfo.departDate)) {
                            // A network-denied error shows a popup with a retry button that
                            // repeats the search for the current departDate. Any other error shows
                            // the server message in a no-data popup.
                            if ("CLIENT_NETWORK_DENIED".equals(bstError.getErrorCode())) {
                                getLoadingManager().showExceptionPopup(containerLayout, bstError.getErrorMessage(), new LoadingPopup.LoadingExceptionCallBack() {
                                    @Override
                                    public void onRetry() {
                                        searchCurrentDate();
                                    }
                                });
                            } else {
                                getLoadingManager().showNoDataPopup(containerLayout, bstError.getErrorMessage());
                            }
                        }
                    }
                }
            });
            if (null != paramInfo.ticketSearchInfo && null != date) {
                paramInfo.ticketSearchInfo.departDate = date;
                flightSearcher.search(paramInfo.ticketSearchInfo);
            }
        }
        // Runs after the request is sent and drops the old results and page. The new ones are
        // filled in by onSuccess. It is skipped when the same-day shortcut returns early.
        clearResults();
    }

    /**
     * Resets every field a search fills in. It removes the shown page but keeps the
     * resultPageFragment reference.
     */
    private void clearResults() {
        airItineraries = new ArrayList<>();
        internalRoute = false;
        americaRoute = false;
        shoppingKey = null;

        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, instead of throwing.
        if (null != resultPageFragment && canDoUiOperation()) {
            getChildFragmentManager().beginTransaction().remove(resultPageFragment).
                    commitAllowingStateLoss();
        }
    }

    /**
     * Searches the return leg. It does nothing unless retDate is non-null, this is a return-leg
     * page and clearOldResult is true. It clears the old results first, then sends the request.
     */
    public final void searchBackFlight(
            final String depDate, final String retDate, final boolean clearOldResult) {
        if (null == retDate) {
            return;
        }
        if (!paramInfo.isBackFlyRoute) {
            return;
        }

        if(!clearOldResult){
            return;
        }
        if (null == backFlightSearcher) {
            backFlightSearcher = new JifenBackSearchPresenter();
        }
        backFlightSearcher.setCallback(new JifenBackSearchCallback() {
            @Override
            public void onStart() {
                if (canDoUiOperation()) {
                    // Loading and error popups for the return search appear only while this
                    // fragment is resumed.
                    if (isFragmentResumed()) {
                        getLoadingManager().showListLoadingPopup(containerLayout, null);
                    }
                }
            }

            @Override
            public void onComplete() {
                if (canDoUiOperation() && isFragmentResumed()) {
                }
            }

            @Override
            public void onError(ApiThrowable bstError) {
                if (canDoUiOperation()) {
                    if (isFragmentResumed()) {
                        if ("CLIENT_NETWORK_DENIED".equals(bstError.getErrorCode())) {
                            getLoadingManager().showExceptionPopup(containerLayout, bstError.getErrorMessage(), new LoadingPopup.LoadingExceptionCallBack() {
                                @Override
                                public void onRetry() {
                                    // Retry repeats the request with the same three arguments.
                                    searchBackFlight(depDate, retDate, clearOldResult);
                                }
                            });
                        } else {
                            getLoadingManager().showNoDataPopup(containerLayout,
                                    bstError.getErrorMessage());
                        }
                    }
                    // Results are cleared on any error, even when no popup was shown because the
                    // fragment was not resumed.
                    clearResults();
                }
            }

            @Override
            public void onSuccess(JifenQueryBackAirItineraryInfo backItineraryInfo) {
                if (canDoUiOperation()) {
                    // The return search does not set shoppingKey, so it stays null after the
                    // clearResults call made before the request.
                    if (null != backItineraryInfo) {
                        airItineraries = backItineraryInfo.airItineraries;
                        internalRoute = backItineraryInfo.isInternal;
                        americaRoute = backItineraryInfo.isAmerica;
                        showResultPage();
                        if (null != resultListener) {
                            resultListener.onResultChanged(true);
                        }
                    }
                    getLoadingManager().hideLoading(true);
                }
            }
        });
        clearResults();
        backFlightSearcher.search(depDate, retDate);
    }

    /**
     * Always builds a new page from paramInfo and the current result fields, and replaces whatever
     * page the container holds.
     */
    private void showResultPage() {
        if (canDoUiOperation()) {
            resultPageFragment =
                    QueryResultPageFragment.newInstance(QueryResultPageFragment.QueryResultPageParamInfo.create(
                            paramInfo.fromPlace, paramInfo.toPlace,
                            paramInfo.isBackFlyRoute, internalRoute, airItineraries,
                            paramInfo.includedBackFlyRoute, paramInfo.ticketSearchInfo.cabinDesc,
                            paramInfo.jifen, paramInfo.overdraft, paramInfo.goCabinCode));
            resultPageFragment.setOffsetListener(this);
            resultPageFragment.setOrderChangeListener(new QueryResultPageFragment.OrderChangeListener() {
                @Override
                public void onOrderSelected(final QueryResultPageFragment pageFragment, final OrderOption order, final boolean desc) {

                    // Turns order.value into the sort code sent to the server. Values 1, 2 and 3
                    // map to "1", "2" and "3"; any other value falls back to "1", so 5 becomes
                    // "1".
                    String orderType = "1";
                    if (order.value == 1) {
                        orderType = "1";
                    } else if (order.value == 2) {
                        orderType = "2";
                    } else if (order.value == 3) {
                        orderType = "3";
                    }
                    // When the presenter says the stored list can be sorted locally, no request is
                    // made. Otherwise the server is asked for a sorted list.
                    if (JifenSearchPresenter.canSortLocally(airItineraries, orderType, desc)) {
                        pageFragment.updateItineraries(airItineraries, order, desc);
                    } else {
                        // A separate presenter for each sort request, so it does not replace the
                        // date search callback on flightSearcher.
                        JifenSearchPresenter oderSearcher = new JifenSearchPresenter();
                        oderSearcher.setCallback(new JifenSearchCallback() {
                            @Override
                            public void onStart() {
                                getLoadingManager().showListLoadingPopup(containerLayout, null);
                            }

                            @Override
                            public void onComplete() {
                                getLoadingManager().hideLoading(true);
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onSuccess(JifenQueryAirItineraryInfo jifenQueryAirItineraryInfo) {
                                if (canDoUiOperation()) {
                                    if (null != jifenQueryAirItineraryInfo) {
                                        // The sorted list goes only to the page. airItineraries
                                        // keeps the earlier list, which later local sorts use.
                                        pageFragment.updateItineraries(jifenQueryAirItineraryInfo.airItineraries, order, desc);
                                    }
                                    getLoadingManager().hideLoading(true);
                                }
                            }

                            @Override
                            public void onError(ApiThrowable bstError) {
                                getLoadingManager().showNoDataPopup(containerLayout, null);
                            }
                        });

                        oderSearcher.searchWithSort(paramInfo.ticketSearchInfo, orderType, desc);
                    }
                }
            });

            // replace removes any page already in the container before adding the new one.
            getChildFragmentManager().beginTransaction().
                    replace(R.id.lnly_fragment_container, resultPageFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public final void onDaySelected(SimpleMonthAdapter.CalendarDay day) {
        Object[] logArgs = {"当前选中：", day};
        // Turns the chosen calendar day into a DateInfo. On return-leg pages searchDate ignores
        // it.
        searchDate(DateInfo.fromDate(day.getDate()));
    }

    @Override
    public final void onMiddleDayClick(SimpleMonthAdapter.CalendarDay day) {
        // On one-way pages, clicking the middle day opens the full date picker for this route and
        // cabin. Request code 100 is matched in onActivityResult.
        if (!paramInfo.isBackFlyRoute) {
            String departureAirportCode = paramInfo.ticketSearchInfo.depAirport.code;
            String destinationAirportCode = paramInfo.ticketSearchInfo.arrAirport.code;
            Intent intent = SelectDateActivity.createOneWayIntent(getContext(),
                    DateInfo.fromDate(day.getDate()),
                    departureAirportCode,
                    destinationAirportCode,
                    CabinType.getCabinTypeByList(paramInfo.ticketSearchInfo.cabins),
                    false, false, false);
            startActivityForResult(intent, 100);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK the returned Intent is used without a null check.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The class loader is set so the DateInfo parcelable in the extras can be read back.
            data.setExtrasClassLoader(DateInfo.class.getClassLoader());
            DateInfo selectDate = data.getParcelableExtra("result_key_start_date");
            if (selectDate != null) {
                AppLogger.log("qlog", "选择的日期:" + selectDate);
                SimpleMonthAdapter.CalendarDay calendarDay = new SimpleMonthAdapter.CalendarDay(
                        DateInfo.toCalendar(selectDate));
                // A date outside the calendar's min and max range is rejected with a toast. An
                // accepted date becomes the calendar's selection.
                if (calendarView.isDateEnabled(calendarDay)) {
                    calendarView.setSelectedDate(calendarDay);
                    calendarView.refresh();
                } else {
                    showToast(getString(R.string.ticket_book__query_result__date_over_max_limit));
                }
            }
        }
    }

    /**
     * Read the next time showResultPage builds a page.
     */
    public final void setGoCabinCode(String cabinCode) {
        paramInfo.goCabinCode = cabinCode;
    }

    /**
     * Parameters saved to the fragment arguments through Gson. Gson reads fields by reflection, so
     * the private jifen and overdraft fields and the private constructor still round-trip.
     */
    public static class ParamInfo extends BeanEntity {
        public String fromPlace;
        public String toPlace;
        public boolean isBackFlyRoute = false;
        public boolean includedBackFlyRoute;
        public TicketSearchInfo ticketSearchInfo;
        public DateInfo backDateInfo;
        public String goCabinCode;
        private double jifen;
        private Double overdraft;

        private ParamInfo() {
        }

        /**
         * Copies the search parameters and takes goCabinCode and the leg flag from the caller.
         * backDateInfo comes from ticketSearchInfo.returnDate, so ticketSearchInfo must be
         * non-null.
         */
        public static ParamInfo create(QueryResultParamInfo paramInfo, boolean isBackFlyRoute,
                                       String goCabinCode) {
            ParamInfo pageParamInfo = new ParamInfo();
            pageParamInfo.ticketSearchInfo = paramInfo.ticketSearchInfo;
            pageParamInfo.includedBackFlyRoute = paramInfo.includedBackFlyRoute;
            pageParamInfo.isBackFlyRoute = isBackFlyRoute;
            pageParamInfo.fromPlace = paramInfo.fromPlace;
            pageParamInfo.toPlace = paramInfo.toPlace;
            pageParamInfo.backDateInfo = paramInfo.ticketSearchInfo.returnDate;
            pageParamInfo.jifen = paramInfo.jifen;
            pageParamInfo.overdraft = paramInfo.overdraft;
            pageParamInfo.goCabinCode = goCabinCode;
            return pageParamInfo;
        }
    }

    /**
     * isBackFlight is true when the return search produced the results and false for a one-way
     * date search.
     */
    public interface ResultListener {
        void onResultChanged(boolean isBackFlight);
    }
}
