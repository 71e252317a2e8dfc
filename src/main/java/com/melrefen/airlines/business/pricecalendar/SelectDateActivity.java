/*
 * Lets the user choose a departure day, or a departure and a return day, on a scrolling month
 * calendar, optionally with per-day fares and, for one-way trips, a horizontal price chart.
 * onCreate reads every launch option from the Intent extras and builds one CalendarDataModel that
 * the DayPickerView, the chart adapter and the tab handlers all read and change. It then starts a
 * festival query and the fare load. Picks arrive through the DatePickerController callback:
 * one-way picks confirm at once, while round-trip picks move to the return tab and refresh the tab
 * labels. onConfirm packs the chosen days into the result Intent and finishes, unless a round-trip
 * page opened from the title bar supplies the result through onActivityResult.
 */
package com.melrefen.airlines.business.pricecalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.ui.pricecalendar.adapter.PriceChartAdapter;
import com.melrefen.airlines.calendar.CalendarDataModel;
import com.melrefen.airlines.calendar.CalendarUtils;
import com.melrefen.airlines.calendar.DatePickerController;
import com.melrefen.airlines.calendar.DayInfo;
import com.melrefen.airlines.calendar.DayPickerView;
import com.melrefen.airlines.calendar.SimpleMonthAdapter.CalendarDay;
import com.melrefen.airlines.calendar.SimpleMonthAdapter.SelectedDays;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.common.SimpleSubscriber;
import com.melrefen.airlines.repo.remote.FestivalRepo;
import com.melrefen.airlines.api.model.flight.PriceCalendarInfo;
import com.melrefen.airlines.repo.response.calender.Festival;
import com.melrefen.airlines.repo.response.calender.FestivaLResult;
import com.melrefen.airlines.tracker.Tracker;
import com.melrefen.airlines.tracker.Tracker2;
import com.melrefen.airlines.tracker.bean.BehaviourInfoBean;
import com.melrefen.airlines.tracker.bean.BizInfoBean;
import com.melrefen.airlines.tracker.bean.FlightInfoBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.zalnolia.melrefen.business.ticket_book.TicketMulBookFragment;
import com.zalnolia.melrefen.business.ticket_book.date.callback.PriceCalendarCallback;
import com.melrefen.airlines.domain.calendar.DateInfo;
import com.zalnolia.melrefen.business.ticket_book.date.loader.PriceCalendarLoader;
import com.zalnolia.melrefen.config.AppConfig;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.rx.RxLoadingTransformer;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Date picker screen for one-way and round-trip searches. The chosen dates go back to the caller
 * as DateInfo extras under RESULT_KEY_START_DATE and RESULT_KEY_END_DATE. Round trips use two
 * tabs: tab 0 picks the departure day and tab 1 picks the return day.
 */
public class SelectDateActivity
        extends BaseTitleNavigationActivity
        implements RoundTripTabHolder.TabSelectListener, PriceCalendarCallback

{

    /**
     * Tab bar that switches between the calendar and the chart. It is hidden for round trips and
     * for one-way trips without the chart option.
     */
    @BindView(R.id.rgroup_chart_type)
    // 低价日历
    View mChartTabView;

    @BindView(R.id.calendarLayoutView)
    View calendarLayoutView;

    @BindView(R.id.chartLayoutView)
    View chartLayoutView;

    @BindView(R.id.chartMonthView)
    TextView mChartMonthView;

    @BindView(R.id.chartRecyclerView)
    RecyclerView mPriceChartRecyclerView;


    /**
     * Created only in one-way chart mode; onClickChartButton uses it to scroll toward the end of
     * the chart.
     */
    private LinearLayoutManager chartLayoutManager;

    // 可视的tab 个数,大约
    int visibleCount = 3;

    @BindView(R.id.dayPickerView)
    DayPickerView dayPickerView;

    @BindView(R.id.confirmView)
    View confirmView;

    @BindView(R.id.roundTripViewStub)
    ViewStub roundTripViewStub;

    /**
     * Created lazily in loadPrices the first time fares are requested. This activity is attached
     * as its callback and receives onPriceCalendarLoaded.
     */
    private PriceCalendarLoader priceCalendarLoader;

    /**
     * The caller's request to show fares. loadPrices copies it into calendarDataModel.isShowPrice,
     * except on the departure tab of an international round trip.
     */
    boolean showPrice;
    private boolean showCalendarChart;


    /**
     * Defaults to true when the extra is absent, so only an intent that sets it to false gets the
     * one-way behaviour.
     */
    boolean roundTrip;
    boolean international;

    /**
     * 0 while picking the departure day and 1 while picking the return day; onTabSelected keeps it
     * current.
     */
    private int tabIndex = 0;

    /**
     * Exists only for round trips, after the view stub is inflated. The null checks on it keep the
     * one-way path away from the tab code.
     */
    RoundTripTabHolder roundTripTabHolder;

    PriceChartAdapter priceChartAdapter;

    String orgCityCode;
    String dstCityCode;
    String cabin;

    /**
     * Dates passed in by the caller; startDay and endDay hold the current picks as CalendarDay
     * values.
     */
    private DateInfo startDate, endDate;

    /**
     * One model shared by the day picker, the chart adapter and this activity. Changes to it show
     * on screen only after an adapter's notifyDataSetChanged.
     */
    CalendarDataModel calendarDataModel;

    private CalendarDay startDay, endDay;
    boolean cash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(R.layout.activity_select_date);
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        setMiddleTitleRes(R.string.date_select__middle_title);

        // Absent dates and codes stay null, and the boolean defaults decide the mode when a
        // factory leaves an extra out. For example, the overload that takes min and max dates
        // never sets the chart flag, so showCalendarChart is false.
        startDate = getIntent().getParcelableExtra(EXTRA_KEY_START_DATE);
        endDate = getIntent().getParcelableExtra(EXTRA_KEY_END_DATE);
        DateInfo minDate = getIntent().getParcelableExtra(EXTRA_KEY_MIN_SELECTABLE_DATE);
        DateInfo maxDate = getIntent().getParcelableExtra(EXTRA_KEY_MAX_SELECTABLE_DATE);
        orgCityCode = getIntent().getStringExtra(EXTRA_KEY_ORG_CITY_CODE);
        dstCityCode = getIntent().getStringExtra(EXTRA_KEY_DST_CITY_CODE);
        cabin = getIntent().getStringExtra(EXTRA_KEY_CABIN);
        tabIndex = getIntent().getIntExtra(EXTRA_KEY_TAB_INDEX, 0);
        roundTrip = getIntent().getBooleanExtra(EXTRA_KEY_ROUND_TRIP, true);
        showPrice = getIntent().getBooleanExtra(EXTRA_KEY_SHOW_PRICE, true);
        international = getIntent().getBooleanExtra(EXTRA_KEY_INTERNATIONAL, false);
        cash = getIntent().getBooleanExtra(EXTRA_KEY_CASH, false);
        showCalendarChart = getIntent().getBooleanExtra(EXTRA_KEY_SHOW_CALENDAR_CHART, false);

        // The departure day is preselected whenever one is given. The return day is preselected
        // only when the screen opens on the return tab; on tab 0, endDay still keeps it for when
        // the return tab is opened.
        SelectedDays<CalendarDay> selectedDays = new SelectedDays<>();

        if (startDate != null) {
            startDay = new CalendarDay(DateInfo.toCalendar(startDate));
            selectedDays.setFirst(startDay);
        }
        if (roundTrip && endDate != null) { // 往返并且已经有了返程时间
            endDay = new CalendarDay(DateInfo.toCalendar(endDate));
            if (tabIndex == 1) {
                selectedDays.setLast(endDay);
            }
        }

        calendarDataModel = new CalendarDataModel();
        calendarDataModel.selectedDays = selectedDays;
        DateInfo prevFlightDate = getIntent().getParcelableExtra(TicketMulBookFragment.EXTRA_PREV_DATE);
        // The calendar starts at the previous leg's month. DateInfo.month is turned into
        // Calendar's 0-based month by subtracting 1, so month 3 gives monthStart 2.
        if (prevFlightDate != null) {
            calendarDataModel.yearStart = prevFlightDate.year;
            calendarDataModel.monthStart = prevFlightDate.month - 1;
            CalendarDay prevDate = new CalendarDay(DateInfo.toCalendar(prevFlightDate));
            calendarDataModel.prevDate = prevDate;
        } else { //否则从今天开始
            Calendar calendar = Calendar.getInstance();
            calendarDataModel.yearStart = calendar.get(Calendar.YEAR);
            calendarDataModel.monthStart = calendar.get(Calendar.MONTH);
        }

        if (minDate != null) {
            calendarDataModel.minDate = new CalendarDay(DateInfo.toCalendar(minDate));
        }
        if (maxDate != null) {
            calendarDataModel.maxDate = new CalendarDay(DateInfo.toCalendar(maxDate));
        }

        // The month count depends only on today's day of the month: 12 on the 1st and 13 on any
        // other day, whatever start month was chosen above.
        int day = Calendar.getInstance().get(Calendar.DATE);
        if (day == 1) {
            calendarDataModel.monthCount = 12;
        } else {
            calendarDataModel.monthCount = 13;
        }
        calendarDataModel.isRoundTrip = roundTrip;
        calendarDataModel.dayInfoMap = new HashMap<>();
        calendarDataModel.isShowFestival = true;
        calendarDataModel.isShowPrice = showPrice;
        // Tab 1 means the next pick sets the return day. For round trips, updateConfirmVisibility
        // later sets both end-date flags again from tabIndex.
        calendarDataModel.isSelectEndDate = tabIndex == 1;
        calendarDataModel.isShowEndDate = false;

        // The handlers read the picks from calendarDataModel.selectedDays and ignore selectDate,
        // so they depend on the picker having stored the pick in the model.
        dayPickerView.setParameter(calendarDataModel, new DatePickerController() {
            @Override
            public void onSelectionFailed(FailEven failEven) {
            }

            @Override
            public void onDateSelected(CalendarDay selectDate) {
                // After a departure pick on a round trip, the holder switches to the return tab. A
                // pick made while already on the return tab leaves the tab as it is.
                if (roundTrip && roundTripTabHolder != null) {
                    if (!calendarDataModel.isSelectEndDate) {
                        roundTripTabHolder.selectEndTab(); // 返程tab
                    }

                }
                if (roundTrip && roundTripTabHolder != null) {
                    updateSelectedDays(calendarDataModel.selectedDays.getFirst(), calendarDataModel.selectedDays.getLast());
                }

                // One-way picks finish the screen at once. Round trips wait for the confirm
                // button, which is shown only on the return tab.
                if (!roundTrip) { // 单程
                    onConfirm();
                }
            }
        });


        // Round trips hide the chart tabs and inflate the two-tab header from the stub. A ViewStub
        // can be inflated only once, and this single call in onCreate is the only place that
        // inflates it.
        if (roundTrip) { // 往返选择日期
            mChartTabView.setVisibility(View.GONE);
            View view = roundTripViewStub.inflate();
            roundTripTabHolder = new RoundTripTabHolder(view, tabIndex);
            roundTripTabHolder.setTabListener(this);
            String lowerDatePriceSwitch = AppConfig.getValue(AppConfig.getConfig(), "lowerDatePriceSwitch");
            // The title-bar entry appears only when the config value lowerDatePriceSwitch is "1"
            // after trimming and the cash flag is set; a missing value counts as empty. Its click
            // opens the round-trip page through OpenRtDateClickListener.
            if ("1".equals(lowerDatePriceSwitch == null ? "" : lowerDatePriceSwitch.trim()) && cash) {
                setRightText("低价\n日历");
                TextView tv_right = findViewById(R.id.tv_right);
                if (tv_right != null) {
                    tv_right.setTextSize(12);
                    tv_right.setOnClickListener(new OpenRtDateClickListener(this));
                }
            }
        } else {
            if (showCalendarChart) {
                mChartTabView.setVisibility(View.VISIBLE);
                chartLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                mPriceChartRecyclerView.setLayoutManager(chartLayoutManager);
                priceChartAdapter = new PriceChartAdapter(this);
                // A chart item pick records a tracking event, replaces the departure day in the
                // model and confirms at once.
                priceChartAdapter.setOnItemClickListener(calendarData -> {
                    BehaviourInfoBean behaviourInfoBean = new BehaviourInfoBean("300241", Tracker2.currentTime());
                    BizInfoBean bizInfoBean = new BizInfoBean();
                    bizInfoBean.setFlight_info(new FlightInfoBean(orgCityCode, dstCityCode));
                    behaviourInfoBean.setBiz_info(bizInfoBean);
                    Tracker.trackEvent("300241",
                            behaviourInfoBean);
                    calendarDataModel.selectedDays.setFirst(new CalendarDay(calendarData));
                    onConfirm();// 低价日历弹层选择后直接返回去
                });
                mPriceChartRecyclerView.setItemAnimator(new DefaultItemAnimator());
                mPriceChartRecyclerView.setAdapter(priceChartAdapter);
                // On every scroll, recomputes visibleCount from the visible positions and sets the
                // month label from the compact date of the last fully visible item.
                mPriceChartRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        LinearLayoutManager layoutManager =
                                (LinearLayoutManager) recyclerView.getLayoutManager();
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                        View firstView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                        int itemHeight = firstView.getHeight();
                        int topMargin = firstView.getTop();
                        // Half the number of visible positions, rounded down by integer division.
                        // For example, first 4 and last fully visible 9 give (9 - 4 + 1) / 2 = 3.
                        // onClickChartButton uses it as the distance back from the end.
                        visibleCount = (lastVisibleItemPosition - firstVisibleItemPosition + 1) / 2;
                        // 滑动显示日期
                        Calendar calendar = CalendarUtils.parseCompactDate(priceChartAdapter.getDayInfo(lastVisibleItemPosition).day);

                        StringBuilder sb = new StringBuilder();
                        sb.append(calendar.get(Calendar.YEAR)).append(" - ");
                        // Calendar months start at 0, so 1 is added and values below 10 get a
                        // leading zero; month index 2 is shown after the year as "03".
                        int month =  (calendar.get(Calendar.MONTH) + 1);
                        if (month < 10) {
                            sb.append("0");
                        }
                        sb.append(month);
                        mChartMonthView.setText(sb.toString());
                    }
                });
            } else {
                mChartTabView.setVisibility(View.GONE);
            }

        }

        // Fills the round-trip tab labels from the incoming days. It does nothing for one-way
        // trips, because the tab holder is null.
        updateSelectedDays(startDay, endDay);
        // Sets the confirm button and the model's end-date flags from the starting tab.
        updateConfirmVisibility(tabIndex);

        // Festivals load alongside the fares. The response is flattened into single festivals, and
        // toMap keys them by day string, with a later entry for the same day replacing an earlier
        // one. When festivals are switched off or the list is empty, the map arrives empty.
        new FestivalRepo().queryFestival().flatMap(new Func1<ApiResponse<FestivaLResult>, Observable<Festival>>() {
            @Override
            public Observable<Festival> call(ApiResponse<FestivaLResult> festivaLRThreadLocalResponse) {
                final FestivaLResult result = festivaLRThreadLocalResponse.getData();
                if (result.isShowFestival() && !CollectionUtil.isEmpty(result.getFestivalList())) {
                    return Observable.from(result.getFestivalList());
                } else {
                    return Observable.empty();
                }
            }
        }).toMap(new Func1<Festival, String>() {
            @Override
            public String call(Festival festival) {
                return festival.getDay();
            }
        }).compose(RxLoadingTransformer.create())
                .subscribe(new CommonHandleSubscriber<Map<String, Festival>>(this) {
                    @Override
                    public void onHandledNext(Map<String, Festival> stringFestivalMap) {
                        super.onHandledNext(stringFestivalMap);
                        calendarDataModel.festivalMap = stringFestivalMap;
                        dayPickerView.getAdapter().notifyDataSetChanged();
                    }

                    // Returns true for every error, and festivalMap is then left unchanged, so no
                    // festival data from this query reaches the calendar.
                    @Override
                    public boolean onHandledError(Throwable e) {
                        return true;
                    }
                });

        loadPrices();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // Records tracking event 300204 with the route each time the activity starts, including
        // when it returns from the round-trip page.
        BehaviourInfoBean behaviourInfoBean = new BehaviourInfoBean("300204", Tracker2.currentTime());
        BizInfoBean bizInfoBean = new BizInfoBean();
        bizInfoBean.setFlight_info(new FlightInfoBean(orgCityCode, dstCityCode));
        behaviourInfoBean.setBiz_info(bizInfoBean);
        Tracker.trackEvent("300204", behaviourInfoBean);
        NBSAppInstrumentation.activityStartEndIns();
    }


    /**
     * Keys read in onCreate; the factory methods below write them.
     */
    private static final String EXTRA_KEY_START_DATE = "extra_key_start_date";
    private static final String EXTRA_KEY_END_DATE = "extra_key_end_date";
    private static final String EXTRA_KEY_MIN_SELECTABLE_DATE = "extra_key_min_selectable_date";
    private static final String EXTRA_KEY_MAX_SELECTABLE_DATE = "extra_key_max_selectable_date";
    private static final String EXTRA_KEY_ORG_CITY_CODE = "extra_key_org_city_code";
    private static final String EXTRA_KEY_DST_CITY_CODE = "extra_key_dst_city_code";
    private static final String EXTRA_KEY_CABIN = "extra_key_cabin";
    private static final String EXTRA_KEY_TAB_INDEX = "extra_key_tab_index";
    private static final String EXTRA_KEY_ROUND_TRIP = "extra_key_round_trip";
    private static final String EXTRA_KEY_INTERNATIONAL = "extra_key_international";
    private static final String EXTRA_KEY_SHOW_PRICE = "extra_key_show_price";
    private static final String EXTRA_KEY_CASH = "extra_key_cash";
    private static final String EXTRA_KEY_SHOW_CALENDAR_CHART = "extra_key_show_calendar_chart";

    /**
     * One-way launch with the chart option. It sets no min or max date, and the international
     * extra is left out, so it reads as false.
     */
    public static Intent createOneWayIntent(Context context, DateInfo startDate, String orgCityCode,
                          String dstCityCode, String cabin, boolean showPrice, boolean cash, boolean showCalendarChart) {
        Intent intent = new Intent(context, SelectDateActivity.class);
        intent.putExtra(EXTRA_KEY_START_DATE, startDate);
        intent.putExtra(EXTRA_KEY_ORG_CITY_CODE, orgCityCode);
        intent.putExtra(EXTRA_KEY_DST_CITY_CODE, dstCityCode);
        intent.putExtra(EXTRA_KEY_CABIN, cabin);
        intent.putExtra(EXTRA_KEY_SHOW_PRICE, showPrice);
        intent.putExtra(EXTRA_KEY_ROUND_TRIP, false);
        intent.putExtra(EXTRA_KEY_TAB_INDEX, 0);
        intent.putExtra(EXTRA_KEY_CASH, cash);
        intent.putExtra(EXTRA_KEY_SHOW_CALENDAR_CHART, showCalendarChart);
        return intent;
    }

    /**
     * Passes no minimum date and sets showPrice to false; the overload it calls also sets cash to
     * true.
     */
    public static Intent createOneWayIntent(Context context, DateInfo startDate,
                          DateInfo maxSelectableDate, String orgCityCode,
                          String dstCityCode, String cabin) {
        return createOneWayIntent(context, startDate, null, maxSelectableDate, orgCityCode, dstCityCode, cabin, false);
    }

    /**
     * Unlike the first overload, this one never sets the chart flag, so onCreate hides the chart
     * tabs. It always sets cash to true.
     */
    public static Intent createOneWayIntent(Context context, DateInfo startDate,
                          DateInfo minSelectableDate, DateInfo maxSelectableDate,
                          String orgCityCode, String dstCityCode,
                          String cabin, boolean showPrice) {
        Intent intent = new Intent(context, SelectDateActivity.class);
        intent.putExtra(EXTRA_KEY_START_DATE, startDate);
        intent.putExtra(EXTRA_KEY_MIN_SELECTABLE_DATE, minSelectableDate);
        intent.putExtra(EXTRA_KEY_MAX_SELECTABLE_DATE, maxSelectableDate);
        intent.putExtra(EXTRA_KEY_ORG_CITY_CODE, orgCityCode);
        intent.putExtra(EXTRA_KEY_DST_CITY_CODE, dstCityCode);
        intent.putExtra(EXTRA_KEY_CABIN, cabin);
        intent.putExtra(EXTRA_KEY_SHOW_PRICE, showPrice);
        intent.putExtra(EXTRA_KEY_ROUND_TRIP, false);
        intent.putExtra(EXTRA_KEY_TAB_INDEX, 0);
        intent.putExtra(EXTRA_KEY_CASH, true);
        return intent;
    }

    /**
     * Round-trip launch in which tagIndex chooses the opening tab; 1 opens on the return day with
     * that day preselected. No min, max or chart extras are set.
     */
    public static Intent createRoundTripIntent(Activity context,
                          DateInfo startDate, DateInfo endDate,
                          String orgCityCode, String dstCityCode,
                          String cabin, boolean showPrice, int tagIndex, boolean international, boolean cash) {
        Intent intent = new Intent(context, SelectDateActivity.class);
        intent.putExtra(EXTRA_KEY_ROUND_TRIP, true);
        intent.putExtra(EXTRA_KEY_START_DATE, startDate);
        intent.putExtra(EXTRA_KEY_END_DATE, endDate);
        intent.putExtra(EXTRA_KEY_ORG_CITY_CODE, orgCityCode);
        intent.putExtra(EXTRA_KEY_DST_CITY_CODE, dstCityCode);
        intent.putExtra(EXTRA_KEY_CABIN, cabin);
        intent.putExtra(EXTRA_KEY_SHOW_PRICE, showPrice);
        intent.putExtra(EXTRA_KEY_TAB_INDEX, tagIndex);
        intent.putExtra(EXTRA_KEY_INTERNATIONAL, international);
        intent.putExtra(EXTRA_KEY_CASH, cash);
        return intent;
    }

    /**
     * Both buttons sit in the chart tab bar, which is shown only in one-way chart mode.
     */
    @OnClick(R.id.calendarButton)
    void onClickCalendarButton() {
        calendarLayoutView.setVisibility(View.VISIBLE);
        chartLayoutView.setVisibility(View.GONE);
    }

    @OnClick(R.id.chartButton)
    void onClickChartButton() {
        BehaviourInfoBean behaviourInfoBean = new BehaviourInfoBean("300240", Tracker2.currentTime());
        BizInfoBean bizInfoBean = new BizInfoBean();
        bizInfoBean.setFlight_info(new FlightInfoBean(orgCityCode, dstCityCode));
        behaviourInfoBean.setBiz_info(bizInfoBean);
        Tracker.trackEvent("300240",
                behaviourInfoBean);
        calendarLayoutView.setVisibility(View.GONE);
        chartLayoutView.setVisibility(View.VISIBLE);
        // Scrolls so the chart ends near the right edge. For example, with 30 items and
        // visibleCount 3, position 27 is placed 20 pixels from the start. Charts of three items or
        // fewer are not scrolled.
        priceChartAdapter.notifyDataSetChanged();
        int adapterCount = priceChartAdapter.getItemCount();
        if (adapterCount > 3) {
            chartLayoutManager.scrollToPositionWithOffset(adapterCount - visibleCount, 20);
        }
    }

    /**
     * Only non-null arguments replace startDay or endDay and their tab labels, so passing null
     * keeps the earlier pick. Nothing happens outside round trips.
     */
    private void updateSelectedDays(CalendarDay first, CalendarDay last) {
        if (roundTrip && roundTripTabHolder != null) {
            if (first != null) {
                startDay = first;
                roundTripTabHolder.setStartDate(DateUtils.formatDate(startDay.getDate()));
            }
            if (last != null) {
                endDay = last;
                roundTripTabHolder.setEndDate(DateUtils.formatDate(endDay.getDate()));
            }
        }
    }

    @OnClick(R.id.confirmView)
    void onConfirm() {
        // Returns without a result until the required days are picked: the first day always, and
        // the last day as well for round trips.
        CalendarDay first = calendarDataModel.selectedDays.getFirst();
        if (first == null) {
            return;
        }
        CalendarDay last = null;
        if (roundTrip) {
            last = calendarDataModel.selectedDays.getLast();
            if (last == null) {
                return;
            }
        }
        Intent data = new Intent();
        data.putExtra(RESULT_KEY_START_DATE, DateInfo.fromDate(first.getDate()));
        if (roundTrip) {
            data.putExtra(RESULT_KEY_END_DATE, DateInfo.fromDate(last.getDate()));
        }

        // Passes back the index extra from the launch Intent, or 0 if it is absent, so the caller
        // gets back the value it sent.
        int month_presence = 0 ;
        if(getIntent() != null){
            month_presence = getIntent().getIntExtra(TicketMulBookFragment.EXTRA_RESULT_KEY_INDEX, 0);
        }

        data.putExtra(TicketMulBookFragment.EXTRA_RESULT_KEY_INDEX, month_presence);

        setResult(RESULT_OK, data);
        finish();
    }


    /**
     * Called from onCreate and again on every tab change, so the fare state follows the current
     * tab.
     */
    private void loadPrices() {
        if (!showPrice) {
            return;
        }
        // On the departure tab of an international round trip, fares are hidden and no request is
        // made.
        if (international && roundTrip && tabIndex == 0) {
            calendarDataModel.isShowPrice = false;
            dayPickerView.getAdapter().notifyDataSetChanged();
            return;
        }
        if (priceCalendarLoader == null) {
            priceCalendarLoader  = new PriceCalendarLoader();
            priceCalendarLoader.attachView(this);
        }
        // On the return tab of an international round trip, the request includes the departure day
        // formatted as yyyyMMdd. Every other case uses the request without a date.
        if (international && roundTrip && tabIndex == 1) {
            calendarDataModel.isShowPrice = showPrice;
            String date = new SimpleDateFormat("yyyyMMdd").format(startDay.getDate());
            priceCalendarLoader.loadPriceCalendar(orgCityCode, dstCityCode, cabin, date);
        } else {
            calendarDataModel.isShowPrice = showPrice;
            priceCalendarLoader.loadPriceCalendar(orgCityCode, dstCityCode, cabin);
        }
    }

    @Override
    public void onPriceCalendarLoaded(List<PriceCalendarInfo.PriceDetailInfo> priceDetailInfos) {
        // A null or empty list changes nothing, so fares from an earlier load stay on screen.
        if (priceDetailInfos != null && priceDetailInfos.size() > 0) {
            Observable.from(priceDetailInfos).map(new Func1<PriceCalendarInfo.PriceDetailInfo, DayInfo>() {
                @Override
                public DayInfo call(PriceCalendarInfo.PriceDetailInfo priceDetailInfo) {
                    DayInfo dayInfo = new DayInfo();

                    // Cuts the price at its first dot, so "1234.50" becomes "1234". A null price
                    // leaves the field at its default.
                    if (priceDetailInfo.price != null) {
                        if (priceDetailInfo.price.contains(".")) {
                            dayInfo.price = priceDetailInfo.price.substring(0,
                                    priceDetailInfo.price.indexOf("."));
                        } else {
                            dayInfo.price = priceDetailInfo.price;
                        }
                    }
                    dayInfo.day = priceDetailInfo.day;
                    dayInfo.low = priceDetailInfo.isLow();

                    return dayInfo;
                }
            }).toMap(new Func1<DayInfo, String>() {
                @Override
                public String call(DayInfo dayInfo) {
                    return dayInfo.day;
                }
            }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Map<String, DayInfo>>() {
                        @Override
                        public void onNext(Map<String, DayInfo> stringDayInfoMap) {
                            // Clear and putAll keep the HashMap made in onCreate, so days missing
                            // from the new response lose their old fares.
                            calendarDataModel.dayInfoMap.clear();
                            calendarDataModel.dayInfoMap.putAll(stringDayInfoMap);
                            dayPickerView.getAdapter().notifyDataSetChanged();
                            // 价格图表只在单程图表模式下创建
                            if (priceChartAdapter != null) {
                                priceChartAdapter.bindModel(calendarDataModel);
                                priceChartAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    @Override
    public void onTabSelected(int index) {
        // updateConfirmVisibility runs first because it sets isSelectEndDate from the new index,
        // and the branch below reads that flag.
        tabIndex = index;
        updateConfirmVisibility(tabIndex);
        if (roundTrip) {
            // Going back to the departure tab clears the return pick. Opening the return tab takes
            // the current departure as startDay and restores endDay as the return pick.
            if (!calendarDataModel.isSelectEndDate) {
                // 重置返程日期
                calendarDataModel.selectedDays.setLast(null);
                dayPickerView.getAdapter().notifyDataSetChanged();
            } else { // 选择返程
                if (roundTrip) {
                    startDay = calendarDataModel.selectedDays.getFirst();
                    if (endDay == null || endDay.before(startDay)) {
                        // A missing return, or one before the departure, becomes a copy of the
                        // departure day; for example, a departure on the 10th with a return on the
                        // 8th gives a return on the 10th. The clone keeps the two days from
                        // sharing one Calendar.
                        Calendar calendar = (Calendar) startDay.getCalendar().clone();
                        this.endDay = new CalendarDay(calendar);
                    }
                    // 更新结束时间
                    calendarDataModel.selectedDays.setLast(endDay);
                    dayPickerView.getAdapter().notifyDataSetChanged();

                }
            }
        }
        // Scrolls to the pick for the current tab, then reloads fares, which differ by tab for
        // international round trips.
        dayPickerView.scrollToSelection(calendarDataModel.isSelectEndDate);
        loadPrices();
    }

    /**
     * The confirm button shows only on the round-trip return tab. One-way trips confirm on the
     * pick and never show it.
     */
    private void updateConfirmVisibility(int tabIndex) {
        if (roundTrip) {
            if (tabIndex == 1) {
                confirmView.setVisibility(View.VISIBLE);
                calendarDataModel.isShowEndDate = true;
                calendarDataModel.isSelectEndDate = true;
            } else {
                calendarDataModel.isShowEndDate = false;
                calendarDataModel.isSelectEndDate = false;
                confirmView.setVisibility(View.GONE);
            }
        } else {
            confirmView.setVisibility(View.GONE);
        }
    }

    /**
     * Result keys for the caller. The round-trip page's result is also read with these same keys
     * in onActivityResult.
     */
    private static final String RESULT_KEY_START_DATE = "result_key_start_date";
    private static final String RESULT_KEY_END_DATE = "result_key_end_date";


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result from the page opened by OpenRtDateClickListener. Its
        // dates are copied into a new result, and this screen finishes so the pick goes straight
        // to the original caller.
        if (requestCode == OpenRtDateClickListener.REQUEST_OPEN_SELECT_RT_DATE_PAGE_CODE && resultCode == RESULT_OK) {
            // Sets the class loader used to unparcel the extras, so the DateInfo values can be
            // rebuilt from the returned Intent.
            data.setExtrasClassLoader(DateInfo.class.getClassLoader());
            DateInfo start = data.getParcelableExtra(RESULT_KEY_START_DATE);
            DateInfo end = data.getParcelableExtra(RESULT_KEY_END_DATE);
            Intent intent = new Intent();
            intent.putExtra(RESULT_KEY_START_DATE, start);
            intent.putExtra(RESULT_KEY_END_DATE, end);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only add instrumentation calls around the base
        // implementation.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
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
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
