/*
 * Shows the flight list for one leg of a ticket search, with a horizontal date strip above it that
 * carries per-day prices. onCreate builds a FlightListPresenter from either a parcelable
 * FlightDetailParams extra or a JSON QueryResultParamInfo extra. It then normalizes passenger
 * counts, hosts a FlightListFragment, sets up the calendar model, starts a price-calendar load and
 * posts the first list refresh. Choosing a day rewrites the departure date inside the shared
 * paramInfo and calls refreshFlightList, which either passes the search info to the fragment or
 * builds a return-leg request from queryResultInfo. Date pickers, login and downstream screens
 * report back through onActivityResult, and returnToTrip either stays here or finishes with a trip
 * index and sort info.
 */
package com.zalnolia.melrefen.business.ticket_book.query_result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.business.booking.flight.detail.FlightDetailCallback;
import com.melrefen.airlines.business.booking.flight.detail.FlightDetailParams;
import com.melrefen.airlines.business.booking.flight.detail.ShoppingCartController;
import com.melrefen.airlines.ui.pricecalendar.SelectDateActivity;
import com.melrefen.airlines.ui.pricecalendar.SelectRtDateActivity;
import com.melrefen.airlines.data.model.CabinClass;
import com.melrefen.airlines.calendar.CalendarDataModel;
import com.melrefen.airlines.calendar.CalendarUtils;
import com.melrefen.airlines.calendar.DayInfo;
import com.melrefen.airlines.calendar.HorizontalCalenderView;
import com.melrefen.airlines.calendar.SimpleMonthAdapter;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.melrefen.airlines.common.utils.TripTypeUtils;
import com.melrefen.airlines.di.AppComponent;
import com.melrefen.airlines.h5.H5Navigator;
import com.melrefen.airlines.repo.common.type.CabinType;
import com.melrefen.airlines.repo.request.QueryBackAirItineraryRequest;
import com.melrefen.airlines.api.model.flight.PriceCalendarInfo;
import com.melrefen.airlines.tracker.Tracker;
import com.melrefen.airlines.tracker.Tracker2;
import com.melrefen.airlines.tracker.bean.BehaviourInfoBean;
import com.melrefen.airlines.tracker.bean.BizInfoBean;
import com.melrefen.airlines.tracker.bean.FlightInfoBean;
import com.melrefen.airlines.view.behavior.HeaderScrollingBehavior;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.cache.ConfigCache;
import com.zalnolia.melrefen.base.BaseActivity2;
import com.zalnolia.melrefen.business.router.PageRouter;
import com.melrefen.airlines.domain.calendar.DateInfo;
import com.zalnolia.melrefen.business.ticket_book.date.loader.PriceCalendarLoader;
import com.zalnolia.melrefen.business.ticket_book.date.callback.PriceCalendarCallback;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.TicketSearchInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.SortInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightListFragment;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightListPresenter;
import com.zalnolia.melrefen.config.AppConfig;
import com.zalnolia.hnairlib.utils.StringUtils;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 航班列表界面
 */
public class QueryResultActivity extends BaseActivity2 implements HorizontalCalenderView.OnDaySelectedListener, HorizontalCalenderView.OnMiddleDayClickListener {
    /**
     * Shared by the date strip, the price-calendar callback and updateSelectDateInfo; created
     * lazily by initCalendarData.
     */
    CalendarDataModel calendarDataModel;
    private FlightListFragment flightListFragment;
    /**
     * Holds the trip list and search result; isOneWay, isRoundTrip and shouldShowPrice all derive
     * from it.
     */
    FlightListPresenter flightListPresenter;
    private PriceCalendarLoader priceCalendarLoader;
    /**
     * Mutated in place: onDaySelected writes departDate, a request-103 result writes returnDate,
     * and onCreate rewrites passenger counts and possibly cabins.
     */
    private QueryResultParamInfo paramInfo;
    /**
     * May be null; refreshFlightList's return-leg branch reads its shoppingKey, pricePoint,
     * airItinerary and cabin without a null check.
     */
    private QueryResultInfo queryResultInfo;

    /**
     * Copied from queryResultInfo in onCreate, or false when it is null; each one decides whether
     * refreshFlightList adds the matching price point key to the return request.
     */
    private boolean memberPriceEnabled = false;
    private boolean zjPriceEnabled = false;
    private boolean comeFromNear = false;

    /**
     * Dates used by the last refreshFlightList, so onDaySelected can skip a search that would
     * repeat it.
     */
    private DateInfo lastDepartDate;
    private DateInfo lastReturnDate;

    /**
     * Built over the same presenter; picking a trip in it goes to returnToTrip with toTripSearch
     * true and no sort info.
     */
    private ShoppingCartController shoppingCartController;

    /**
     * Assigned by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.mTopLayout)
    View mTopLayout;
    @BindView(R.id.mContentLayout)
    View mContentLayout;
    @BindView(R.id.mHorizontalCalenderView)
    HorizontalCalenderView mHorizontalCalenderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Presence of this extra decides where paramInfo comes from.
        FlightDetailParams params =
            getIntent().getParcelableExtra("extra_key_flight_data");
        flightListPresenter = new FlightListPresenter(this, params);
        // Without the parcelable extra, paramInfo is parsed from the JSON extra; if that string is
        // empty, paramInfo stays null and the dereferences below throw, so callers must supply one
        // of the two extras.
        if (params == null) {
            String jsonStr = getIntent().getStringExtra("QueryResultActivity_EXTRA_INPUT_KEY_PARAMINFO");
            if (!TextUtils.isEmpty(jsonStr)) {
                paramInfo = GsonWrap.fromJson(jsonStr, QueryResultParamInfo.class);
                flightListPresenter.setParamInfo(paramInfo);
            }
        } else {
            paramInfo = flightListPresenter.getSearchResult().getParamInfo();
        }
        // Must run before getTripList is read just below and by isOneWay/isRoundTrip.
        flightListPresenter.loadData();
        // With no trips loaded, the search cabins are replaced by a fixed-size one-element list
        // holding "*".
        if (CollectionUtil.isEmpty(flightListPresenter.getTripList())) {
            List<String> cabins = paramInfo.ticketSearchInfo.cabins;
            paramInfo.ticketSearchInfo.cabins = Arrays.asList(new String[]{"*"});
            cabins = paramInfo.ticketSearchInfo.cabins;
        }


        TicketSearchInfo ticketSearchInfo = paramInfo.ticketSearchInfo;
        // Counts are forced down to at most one of each kind, with exactly one adult. For example
        // 2 adults, 3 children and 0 babies become 1, 1 and 0. The object is the one held by
        // paramInfo, so everything later sees the reduced counts.
        int childCount = ticketSearchInfo.childCount, babyCount = ticketSearchInfo.babyCount;
        ticketSearchInfo.adultCount = 1;
        ticketSearchInfo.childCount = (childCount > 0 ? 1 : 0);
        ticketSearchInfo.babyCount = (babyCount > 0 ? 1 : 0);
        setContentView(R.layout.booking__flight_list_activity);
        super.onCreate(savedInstanceState);
        flightListPresenter.getSearchResult();
        queryResultInfo = flightListPresenter.getQueryResultInfo();
        // A missing queryResultInfo leaves both price flags false, so no extra price point keys
        // are sent.
        if (queryResultInfo != null) {
            memberPriceEnabled = queryResultInfo.memberPriceEnabled;
            zjPriceEnabled = queryResultInfo.zjPriceEnabled;
        } else {
            memberPriceEnabled = false;
            zjPriceEnabled = false;
        }
        // May be null; it is passed through to the fragment as its starting sort.
        SortInfo sortInfo= getIntent().getParcelableExtra("extra_key_sort_info");
        comeFromNear = getIntent().getBooleanExtra("Q_KEY_COME_FROM_NEAR", false);
        flightListFragment = FlightListFragment.newInstance(flightListPresenter.getSearchResult(),sortInfo,comeFromNear);
        // commit only schedules the transaction; the first list search is posted further down, so
        // it runs after onCreate returns rather than during it.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, flightListFragment).commit();
        // Binding follows setContentView so the views exist; the calendar code below uses
        // mHorizontalCalenderView.
        ButterKnife.bind(this);
        initTitleBar(false);

        initCalendarData();
        mHorizontalCalenderView.setOnDaySelectedListener(this);
        mHorizontalCalenderView.setOnMiddleDayClickListener(this);
        Calendar maxCalendar;
        Calendar today = Calendar.getInstance();
        // Builds the strip's range, which always starts today. Without a round trip the selected
        // day is the departure date, and the end is the return date when includedBackFlyRoute is
        // set, otherwise the latest bookable date. On a round trip both the selection and the end
        // are the return date.
        if (!calendarDataModel.isRoundTrip) {
            calendarDataModel.selectedDate = new SimpleMonthAdapter.CalendarDay(DateInfo.toCalendar(paramInfo.ticketSearchInfo.departDate));
            maxCalendar = paramInfo.includedBackFlyRoute ? DateInfo.toCalendar(paramInfo.ticketSearchInfo.returnDate) : CalendarUtils.getMaxBookableDate();
        } else {
            maxCalendar = DateInfo.toCalendar(paramInfo.ticketSearchInfo.returnDate);
            calendarDataModel.selectedDate = new SimpleMonthAdapter.CalendarDay(DateInfo.toCalendar(paramInfo.ticketSearchInfo.returnDate));
        }
        calendarDataModel.minDate = new SimpleMonthAdapter.CalendarDay(today);
        calendarDataModel.maxDate = new SimpleMonthAdapter.CalendarDay(maxCalendar);
        mHorizontalCalenderView.setDataModel(calendarDataModel);
        mHorizontalCalenderView.refresh();

        if (priceCalendarLoader == null) {
            priceCalendarLoader = new PriceCalendarLoader();
        }
        priceCalendarLoader.setCallback(new PriceCalendarCallback() {
            @Override public void onPriceCalendarLoaded(
                final List<PriceCalendarInfo.PriceDetailInfo> priceDetailInfoList) {
                // A null list is ignored, and an empty list produces no update because of the size
                // check below.
                if (priceDetailInfoList == null) {
                    return;
                }
                int size = priceDetailInfoList.size();
                if (size > 0) {
                    // Each price string is cut at its first dot without rounding, so "1234.50"
                    // becomes "1234" and "980" stays as is. Days are keyed by their day string,
                    // and with RxJava's toMap a later duplicate day replaces an earlier one.
                    Observable.from(priceDetailInfoList).map(new Func1<PriceCalendarInfo.PriceDetailInfo, DayInfo>() {
                        @Override public DayInfo call(PriceCalendarInfo.PriceDetailInfo priceDetailInfo) {
                            DayInfo dayInfo = new DayInfo();
                            if (priceDetailInfo.price != null) {
                                if (priceDetailInfo.price.contains(".")) {
                                    dayInfo.price = priceDetailInfo.price.substring(0, priceDetailInfo.price.indexOf("."));
                                } else {
                                    dayInfo.price = priceDetailInfo.price;
                                }
                            }
                            dayInfo.day = priceDetailInfo.day;
                            dayInfo.low = priceDetailInfo.isLow();
                            return dayInfo;
                        }
                    }).toMap(new Func1<DayInfo, String>() {
                        @Override public String call(DayInfo dayInfo) {
                            return dayInfo.day;
                        }
                    }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Map<String, DayInfo>>() {
                            @Override public void call(Map<String, DayInfo> dayInfoMap) {
                                int size = dayInfoMap.size();
                                // This is the only case in which shouldShowPrice returns false,
                                // and the loaded prices are then dropped entirely.
                                if (flightListPresenter.isPriceCalendarEnabled() && isRoundTrip() && isOneWay()) {
                                    //往返&&单程
                                    return;
                                }
                                // Flags are recomputed first, then the map is replaced rather than
                                // merged, so a price put in earlier by updateSelectDateInfo is
                                // lost.
                                initCalendarData();
                                calendarDataModel.dayInfoMap.clear();
                                calendarDataModel.dayInfoMap.putAll(dayInfoMap);
                                mHorizontalCalenderView.refresh();
                            }
                        });
                }
            }
        });
        // When the price calendar is enabled and the trips count as round trip, a dated load runs
        // only if they do not also count as one-way; every other case runs the undated
        // route-and-cabin load below.
        if (flightListPresenter.isPriceCalendarEnabled() && isRoundTrip()) {
            //往返
            if (!isOneWay()) {
                String returnDate = null;
                if (mHorizontalCalenderView != null) {
                    // The selected day here is the return date set above, formatted as year, month
                    // and day digits with no separators.
                    returnDate = new SimpleDateFormat("yyyyMMdd").format(mHorizontalCalenderView.getSelectedDate().getDate());
                }
                if (returnDate != null) {
                    priceCalendarLoader.loadPriceCalendar(paramInfo.ticketSearchInfo.depAirport.code, paramInfo.ticketSearchInfo.arrAirport.code, queryResultInfo.cabin, returnDate);
                }
            }
        } else {
            priceCalendarLoader.loadPriceCalendar(paramInfo.ticketSearchInfo.depAirport.code, paramInfo.ticketSearchInfo.arrAirport.code, CabinType.getCabinTypeByList(paramInfo.ticketSearchInfo.cabins));
        }
        // Titles are cut to their first six characters, so a nine-character place name keeps six.
        // The return leg swaps the places so the left title is the place this leg departs from.
        if (isOneWay()) {
            //单程
            String ogranCityCN = this.paramInfo.fromPlace;
            if (!TextUtils.isEmpty(ogranCityCN) && ogranCityCN.length() > 6) {
                ogranCityCN = ogranCityCN.substring(0, 6);
            }
            String toCityCN = this.paramInfo.toPlace;
            if (!TextUtils.isEmpty(toCityCN) && toCityCN.length() > 6) {
                toCityCN = toCityCN.substring(0, 6);
            }
            setLeftTitle(ogranCityCN);
            setRightTitle(toCityCN);
            setMiddleTitle(getString(R.string.ticket_book__query_result__tv_middle_title_to_text));
        } else {
            //往返
            String ogranCityCN = this.paramInfo.toPlace;
            if (!TextUtils.isEmpty(ogranCityCN) && ogranCityCN.length() > 6) {
                ogranCityCN = ogranCityCN.substring(0, 6);
            }
            String toCityCN = this.paramInfo.fromPlace;
            if (!TextUtils.isEmpty(toCityCN) && toCityCN.length() > 6) {
                toCityCN = toCityCN.substring(0, 6);
            }
            setLeftTitle(ogranCityCN);
            setRightTitle(toCityCN);
            setMiddleTitle(getString(R.string.ticket_book__query_result__tv_middle_title_back_text));
        }

        // Posted to the main looper, so the first refreshFlightList runs after onCreate has
        // finished.
        new Handler().post(new Runnable() {
            @Override public void run() {
                refreshFlightList();
            }
        });

        String orgCode = paramInfo.orgCode;
        String dstCode = paramInfo.dstCode;
        // Tracking event carrying the origin and destination codes from paramInfo.
        BehaviourInfoBean behaviourInfoBean = new BehaviourInfoBean("300205", Tracker2.getCommonInfo());
        BizInfoBean info= new BizInfoBean();
        info.setFlight_info(new FlightInfoBean(orgCode, dstCode));
        behaviourInfoBean.setBiz_info(info);
        Tracker.trackEvent("300205", behaviourInfoBean);
        // Route flag is "1" when the presenter has the price calendar enabled and "0" otherwise.
        PageRouter.route(this, "shopping", flightListPresenter.isPriceCalendarEnabled() ? "1" : "0","1");
        shoppingCartController = new ShoppingCartController(this, flightListPresenter);
        shoppingCartController.setActionListener(new FlightDetailCallback<QueryResultInfo>() {
            @Override public void onTripSelected(int tripIndex) {
                returnToTrip(tripIndex, true, null);
            }

            // Closing the detail view needs no action here.
            @Override public void onDetailClosed() {

            }
        });
        shoppingCartController.initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }



    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // RxBus registration spans onStart to onStop, so lowest-price events reach
        // updateSelectDateInfo only while the screen is started.
        RxBus.get().register(this);
        NBSAppInstrumentation.activityStartEndIns();
    }



    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        RxBus.get().unregister(this);
    }

    /**
     * Can be called repeatedly: the model and its map are created once, and the trip-type,
     * price-visibility and near flags are recomputed on every call.
     */
    final void initCalendarData() {
        if (calendarDataModel == null) {
            calendarDataModel = new CalendarDataModel();
            calendarDataModel.dayInfoMap = new HashMap<>();
        }
        calendarDataModel.isRoundTrip = !isOneWay();
        calendarDataModel.isShowPrice = shouldShowPrice();
        calendarDataModel.isFromNear = comeFromNear;
    }

    @Subscribe(
        tags = {
            @Tag("flight_list_lowest_price")
        }
    )
    public void updateSelectDateInfo(String lowestPrice) {
        // Writes the lowest price posted on the bus into the selected day's entry and creates that
        // entry, marked low, if the map has none. "880.00" is stored as "880". A null or empty
        // price, or one without a dot, is stored unchanged.
        SimpleMonthAdapter.CalendarDay selectedDay = mHorizontalCalenderView.getSelectedDate();
        if (selectedDay == null) {
            return;
        }
        if (calendarDataModel.dayInfoMap == null) {
            return;
        }
        DayInfo dayInfo = calendarDataModel.dayInfoMap.get(selectedDay.toKey());
        if (dayInfo == null) {
            dayInfo = new DayInfo();
            dayInfo.day = selectedDay.toKey();
            dayInfo.low = true;
            calendarDataModel.dayInfoMap.put(selectedDay.toKey(), dayInfo);
        }
        if (!TextUtils.isEmpty(lowestPrice) && lowestPrice.indexOf(".") != -1) {
            dayInfo.price = lowestPrice.substring(0, lowestPrice.indexOf("."));
        } else {
            dayInfo.price = lowestPrice;
        }
        mHorizontalCalenderView.refresh();
    }


    /**
     * Null until onCreate has created the fragment.
     */
    private SortInfo getSortInfo() {
        if (flightListFragment != null) {
            return flightListFragment.getSortInfo();
        }
        return null;
    }

    /**
     * Converts the tapped day and skips the search when nothing changed. For a one-way leg that
     * means the same departure date. Otherwise it means both dates match the last refresh. Only
     * departDate is written, and the return date is left as it is.
     */
    @Override public final void onDaySelected(SimpleMonthAdapter.CalendarDay day) {
        DateInfo selectedDate = DateInfo.fromDate(day.getDate());
        if (!isRoundTrip()) {
            //单程
            if (selectedDate.equals(lastDepartDate)) {
                return;
            }
        } else {
            DateInfo returnDate = paramInfo.ticketSearchInfo.returnDate;
            if (selectedDate.equals(lastDepartDate) && returnDate.equals(lastReturnDate)) {
                return;
            }
        }
        paramInfo.ticketSearchInfo.departDate = selectedDate;
        refreshFlightList();
    }

    /**
     * One-way passes the current search info to the fragment and applies the near-airport flag.
     * Otherwise it builds a return-leg request from the keys in queryResultInfo and adds member or
     * zj price point keys when enabled. Both paths collapse the header first and then record the
     * searched dates for onDaySelected.
     */
    private void refreshFlightList() {
        if (isOneWay()) {
            //单程
            collapseHeader();
            flightListFragment.setSearchInfo(paramInfo.ticketSearchInfo);
            applyNearSearch();
        } else {
            //往返
            collapseHeader();
            QueryBackAirItineraryRequest request = new QueryBackAirItineraryRequest().setShoppingKey(queryResultInfo.shoppingKey).setPricePointKey(queryResultInfo.pricePoint.getPricePointKey()).setItineraryKey(queryResultInfo.airItinerary.getItineraryKey()).setCabins(Arrays.asList(queryResultInfo.cabin));
            if (memberPriceEnabled) {
                request.setMemberPricePointKey(queryResultInfo.pricePoint.getMemberPricePointKey());
            }
            if (zjPriceEnabled) {
                request.setZjPricePointKey(queryResultInfo.pricePoint.getZjPricePointKey());
            }

            flightListFragment.searchBackTrip(request);
        }
        lastDepartDate = paramInfo.ticketSearchInfo.departDate;
        lastReturnDate = paramInfo.ticketSearchInfo.returnDate;
    }

    /**
     * Each step is null-checked; the casts require the content view's parent to be a
     * CoordinatorLayout whose behavior is a HeaderScrollingBehavior.
     */
    private void collapseHeader() {
        if (mContentLayout != null) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mContentLayout.getLayoutParams();
            if (lp != null) {
                HeaderScrollingBehavior behavior = (HeaderScrollingBehavior) lp.getBehavior();
                if (behavior != null) {
                    behavior.collapse();
                }
            }
        }
    }

    /**
     * Screens reached via the near-airport flow never open a date picker from the strip.
     */
    @Override public final void onMiddleDayClick(SimpleMonthAdapter.CalendarDay day) {
        if (comeFromNear) {
            return;
        }
        // With the config switch at "1" and the trips counting as both one-way and round trip, the
        // round-trip picker opens with the tapped day as start and the current return date as end.
        // Its result arrives as request 103.
        String lowerPriceSwitch = StringUtils.nullToEmpty(AppConfig.getValue(AppConfig.getConfig(), "lowerDatePriceSwitch"));
        if ("1".equals(lowerPriceSwitch)&&isOneWay()&&isRoundTrip()){
            String cabinType = CabinType.getCabinTypeByList(paramInfo.ticketSearchInfo.cabins);
            String departAirport = paramInfo.ticketSearchInfo.depAirport.code;
            String arrivedAirport = paramInfo.ticketSearchInfo.arrAirport.code;
            DateInfo departDate= DateInfo.fromDate(day.getDate());
            DateInfo returnDate = paramInfo.ticketSearchInfo.returnDate;
            Intent intent=new Intent(activity,SelectRtDateActivity.class);
            intent.putExtra(SelectRtDateActivity.EXTRA_KEY_CABIN, cabinType == null ? null : CabinClass.Companion.fromCodeOrNull(cabinType));
            intent.putExtra("extra_key_org_city_code",departAirport);
            intent.putExtra("extra_key_dst_city_code",arrivedAirport);
            intent.putExtra("extra_key_search_type", "search_type_go_back");
            intent.putExtra("extra_key_start_date",departDate);
            intent.putExtra("extra_key_end_date",returnDate);
            startActivityForResult(intent, 103);
            return;
        }

        // Otherwise only a one-way leg opens the single-date picker, whose result arrives as
        // request 102; a return leg does nothing on this tap.
        if (isOneWay()) {
            String ogranCity = paramInfo.ticketSearchInfo.depAirport.code;
            String toCity = paramInfo.ticketSearchInfo.arrAirport.code;
            boolean showPrice = shouldShowPrice();
            boolean showDisclaimer = !flightListPresenter.isPriceCalendarEnabled();
            String cabinCode = CabinType.getCabinTypeByList(paramInfo.ticketSearchInfo.cabins);
            Intent intent = SelectDateActivity.singleTripIntent(QueryResultActivity.this, DateInfo.fromDate(day.getDate()), ogranCity, toCity, cabinCode == null ? null : CabinClass.Companion.fromCodeOrNull(cabinCode), showPrice, true, showDisclaimer, false);
            startActivityForResult(intent, 102);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful result, lite users go through an H5 page first and the list refreshes
        // when it returns. Other users refresh at once, and a failed result shows the login-failed
        // message.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (AppComponent.getUserManager().isLiteUser()) {
                    H5Navigator.open(activity, "/login/liteUserGuide/apply/app/").startForResult(RESULT_OK, new H5Navigator.H5ResultCallback() {
                        @Override
                        public void onH5Result(Bundle data) {
                            refreshFlightList();
                        }
                    });
                } else {
                    refreshFlightList();
                }
            } else {
                showToast(getString(R.string.ticket_book__query_result__login_failed_text));
            }
        } else if (requestCode == 101) {
            if (resultCode != RESULT_OK) {
                showToast(getString(R.string.ticket_book__query_result__login_failed_text));

            }
        } else if (requestCode == 102) {
            // The picked date is applied only if the strip allows it; a date outside the strip's
            // range shows the over-limit message instead.
            if (resultCode == RESULT_OK) {
                // Needed before reading the parcelable so DateInfo can be unmarshalled with its
                // own class loader.
                data.setExtrasClassLoader(DateInfo.class.getClassLoader());
                DateInfo selectedDate = data.getParcelableExtra("result_key_start_date");
                if (selectedDate != null) {
                    SimpleMonthAdapter.CalendarDay tempSelectedDate = new SimpleMonthAdapter.CalendarDay(
                            DateInfo.toCalendar(selectedDate));
                    if (mHorizontalCalenderView.isDateEnabled(tempSelectedDate)) {
                        mHorizontalCalenderView.setSelectedDate(tempSelectedDate);
                        mHorizontalCalenderView.refresh();
                    } else {
                        showToast(getString(R.string.ticket_book__query_result__date_over_max_limit));
                    }
                }
            }
        } else if (requestCode == 103) {
            if (resultCode == RESULT_OK) {
                data.setExtrasClassLoader(DateInfo.class.getClassLoader());
                DateInfo selectedDate = data.getParcelableExtra("result_key_start_date");
                DateInfo selectedBackDate = data.getParcelableExtra("result_key_end_date");
                // Both dates are required. The new return date becomes both the search's return
                // date and the strip's end, and the model is set again before the start date is
                // selected.
                if (selectedDate != null && selectedBackDate != null) {
                    SimpleMonthAdapter.CalendarDay tempSelectedDate = new SimpleMonthAdapter.CalendarDay(
                            DateInfo.toCalendar(selectedDate));
                    paramInfo.ticketSearchInfo.returnDate=selectedBackDate;
                    calendarDataModel.maxDate = new SimpleMonthAdapter.CalendarDay(DateInfo.toCalendar(selectedBackDate));
                    mHorizontalCalenderView.setDataModel(calendarDataModel);
                    mHorizontalCalenderView.setSelectedDate(tempSelectedDate);
                    mHorizontalCalenderView.refresh();
                }
            }
        } else if (requestCode == 200) {
            // Falls back to the current trip index and to no trip search when the extras are
            // missing.
            if (resultCode == RESULT_OK && data != null) {
                returnToTrip(data.getIntExtra("return_key_to_trip_index", flightListPresenter.getSearchResult().getTripIndex()),
                    data.getBooleanExtra("return_key_to_trip_search", false),
                    (SortInfo) data.getParcelableExtra("return_key_sort_info"));
            }
        }
    }

    /**
     * If tripIndex is this screen's own index, the list stays here: the index is reapplied, the
     * cart refreshes and a given sort is applied. Otherwise the screen finishes, returning the
     * index, search flag and sort under the same keys that request 200 reads.
     */
    final void returnToTrip(int tripIndex, boolean toTripSearch, SortInfo sortInfo) {
        boolean isInSearchActivity = flightListPresenter.getSearchResult().getTripIndex() == tripIndex;
        if (isInSearchActivity) {
            flightListPresenter.setTripIndex(tripIndex);
            shoppingCartController.refresh();
            if (sortInfo != null) {
                flightListFragment.setSortInfo(sortInfo);
            }
        } else {
            Intent data = new Intent();
            data.putExtra("return_key_to_trip_index", tripIndex);
            data.putExtra("return_key_to_trip_search", toTripSearch);
            data.putExtra("return_key_sort_info", sortInfo);
            finishWithResult(data);
        }
    }

    /**
     * Both checks read the presenter's trip list through TripTypeUtils; callers above test them
     * together as well as apart.
     */
    final boolean isOneWay() {
        return TripTypeUtils.isOneWay(flightListPresenter.getTripList());
    }

    final boolean isRoundTrip() {
        return TripTypeUtils.isRoundTrip(flightListPresenter.getTripList());
    }

    /**
     * False only when the price calendar is enabled and the trips count as both round trip and
     * one-way.
     */
    private boolean shouldShowPrice() {
        return !flightListPresenter.isPriceCalendarEnabled() || !isRoundTrip() || !isOneWay();
    }


    @Override public void onBackPressed() {
        if (!handleBackPressed()) {
            super.onBackPressed();
        }
        // Runs whether or not handleBackPressed consumed the press, undoing the value that
        // applyNearSearch stored.
        ConfigCache.getInstance().put("300244", Boolean.FALSE);
    }


    /**
     * Every finish goes through finishWithResult, so the caller always receives RESULT_OK.
     */
    @Override public void finish() {
        finishWithResult(null);
    }

    private void finishWithResult(Intent resultData) {
        Intent data = new Intent();
        if (resultData != null) {
            data.putExtras(resultData);
        }
        // A key that is present with a null value still counts, so a null sort passed by
        // returnToTrip is returned as is and not replaced by the fragment's current sort.
        // Near-flow screens never add the sort.
        if (!comeFromNear && !data.hasExtra("return_key_sort_info")) {
            data.putExtra("return_key_sort_info", getSortInfo());
        }
        setResult(Activity.RESULT_OK, data);

        super.finish();
    }

    /**
     * 查询近邻机场始发航班
     */
    private void applyNearSearch() {
        // Reads the near-search flag from the launching intent on every one-way refresh, and
        // stores comeFromNear in ConfigCache under the same key that onBackPressed resets.
        boolean isNearSearch = getIntent().getBooleanExtra("Q_KEY_SEARCH_NEAR", false);
        flightListFragment.setPendingNearSearch(isNearSearch);
        ConfigCache.getInstance().put("300244", Boolean.valueOf(comeFromNear));
    }
    /**
     * These lifecycle overrides only wrap the superclass call in the NBS instrumentation hooks,
     * matching those in onCreate, onStart and onStop.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    public void onResume(){
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
}
