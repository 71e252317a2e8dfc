/*
 * Lets the user pick a travel date, or a departure and return pair, on a scrollable month calendar
 * and returns the choice to the caller as DateInfo extras. Intent extras built by the static
 * factory methods are read once in initData into a shared CalendarDataModel, which the
 * DayPickerView and the optional horizontal price chart both render. Prices come from a
 * PriceCalendarPresenter through the PriceCalendarView callbacks. Festival, CMS header and icon
 * data arrive through PriceCalendarViewModel LiveData observers, and each update is merged into
 * the model and followed by an adapter refresh. A copy of the day map is taken before most price
 * requests and restored if the request fails or is cancelled, while a sticky header above the
 * calendar shows the visible month, its lowest price and an optional CMS banner.
 */
package com.melrefen.airlines.ui.pricecalendar;

import com.zalnolia.melrefen.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melrefen.airlines.api.model.flight.PriceCalendarInfo;
import com.melrefen.airlines.calendar.CalendarDataModel;
import com.melrefen.airlines.calendar.CalendarUtils;
import com.melrefen.airlines.calendar.DatePickerController;
import com.melrefen.airlines.calendar.DayInfo;
import com.melrefen.airlines.calendar.DayInfoLowestPriceHelper;
import com.melrefen.airlines.calendar.DayPickerView;
import com.melrefen.airlines.calendar.SimpleMonthAdapter;
import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.config.ConfigManagerUtil;
import com.melrefen.airlines.data.model.CabinClass;
import com.melrefen.airlines.data.model.flight.SpecialZoneKt;
import com.melrefen.airlines.domain.calendar.PriceCalendarPresenter;
import com.melrefen.airlines.domain.calendar.PriceCalendarView;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.response.calender.Festival;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.melrefen.airlines.ui.flight.search.TicketMulBookFragment;
import com.melrefen.airlines.ui.pricecalendar.adapter.PriceChartAdapter;
import com.melrefen.airlines.view.CenterImageSpan;
import com.melrefen.airlines.domain.calendar.DateInfo;
import com.zalnolia.hnairlib.util.DateUtil;
import com.melrefen.airlines.domain.calendar.DateHelper;
import com.zalnolia.hnairlib.util.NumberUtil;
import com.zalnolia.hnairlib.utils.Utils;

import dagger.hilt.android.AndroidEntryPoint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Hilt injects this activity. It is also the view for PriceCalendarPresenter and the tab listener
 * for RoundTripTabHolder, so price results and tab switches both come back through methods of this
 * class.
 */
@AndroidEntryPoint
public class SelectDateActivity extends Hilt_SelectDateActivity implements PriceCalendarView, RoundTripTabHolder.OnSelectedRoundTripTabListener {
    /**
     * Incoming departure date as a DateInfo parcelable; when present it becomes the first selected
     * day.
     */
    public static final String EXTRA_KEY_START_DATE = "extra_key_start_date";

    /**
     * Incoming return date, read only for round trips. It enters the selection only when the tab
     * index is 1; otherwise it is kept as the default return day for when the return tab opens.
     */
    public static final String EXTRA_KEY_END_DATE = "extra_key_end_date";

    /**
     * Result extras carrying the chosen DateInfo values back to the caller; the end date is set
     * only for round trips.
     */
    public static final String RESULT_KEY_START_DATE = "result_key_start_date";

    public static final String RESULT_KEY_END_DATE = "result_key_end_date";

    /**
     * Optional lower and upper bounds for selectable days, copied into the model's minDate and
     * maxDate when present.
     */
    public static final String EXTRA_KEY_MIN_SELECTABLE_DATE = "extra_key_min_selectable_date";

    public static final String EXTRA_KEY_MAX_SELECTABLE_DATE = "extra_key_max_selectable_date";

    /**
     * City codes sent to the price requests and trackers; for the domestic return leg they are
     * passed in swapped order.
     */
    public static final String EXTRA_KEY_ORG_CITY_CODE = "extra_key_org_city_code";

    public static final String EXTRA_KEY_DST_CITY_CODE = "extra_key_dst_city_code";

    /**
     * Cabin class, read as a Serializable extra and passed unchanged to every price request and to
     * the low-price screen.
     */
    public static final String EXTRA_KEY_CABIN = "extra_key_cabin";

    /**
     * Defaults to true when absent, so an intent without this extra opens in round-trip mode.
     */
    public static final String EXTRA_KEY_ROUND_TRIP = "extra_key_round_trip";

    /**
     * Index of the active round-trip tab, 0 for departure and 1 for return; it seeds mCurrentIndex
     * and whether the calendar is choosing the end date.
     */
    public static final String EXTRA_KEY_TAB_INDEX = "extra_key_tab_index";
    /**
     * Defaults to true; when false no price request is made at all.
     */
    public static final String EXTRA_KEY_SHOW_PRICE = "extra_key_show_price";
    /**
     * Defaults to false; it selects the international price request, turns off lowest-price
     * marking here and hides the plus content.
     */
    public static final String EXTRA_KEY_INTERNATIONAL = "extra_key_international";
    /**
     * Defaults to false; monthly lowest prices, the low-price entry and plus content all require
     * it.
     */
    public static final String EXTRA_KEY_CASH = "extra_key_cash";
    /**
     * Special zone string handed to the tag price logic and to isFflSpecialZone checks.
     */
    public static final String EXTRA_KEY_SPECIAL_ZONE = "extra_key_special_zone";
    /**
     * Private, so only the singleTripIntent overload that takes showCalendarChart can enable the
     * chart tab; it defaults to false.
     */
    private static final String EXTRA_KEY_SHOW_CALENDAR_CHART = "extra_key_show_calendar_chart";


    /**
     * Request code for the low-price round-trip screen; its result is forwarded as this screen's
     * result in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_RTDATE = 100;
    @BindView(R.id.dayPickerView)
    DayPickerView dayPickerView;
    /**
     * Shared state read by the calendar adapter, the chart adapter and the sticky header: selected
     * days, bounds, display flags and the day-to-price map.
     */
    CalendarDataModel calendarDataModel;

    private DateInfo mStartDateInfo;
    private DateInfo mEndDateInfo;
    private String mOrgCode;
    private String mDstCode;
    /**
     * Active round-trip tab; besides the confirm button it decides which price set
     * getPriceDataIfNeed requests.
     */
    private int mCurrentIndex = 0;
    private CabinClass cabinClass;
    /**
     * Last known departure and return days. updateRoundTripTabView refreshes them from the
     * selection, and lastDate serves as the default return day when the return tab opens.
     */
    private SimpleMonthAdapter.CalendarDay firstDate;
    private SimpleMonthAdapter.CalendarDay lastDate;
    @BindView(R.id.confirmView)
    View confirmView;
    @BindView(R.id.chartLayoutView)
    View chartLayoutView;
    @BindView(R.id.calendarLayoutView)
    View calendarLayoutView;
    @BindView(R.id.chartMonthView)
    TextView mChartMonthView;
    @BindView(R.id.chartRecyclerView)
    RecyclerView mPriceChartRecyclerView;
    @BindView(R.id.rgroup_chart_type)
    View mChartTabView;
    @BindView(R.id.calendarStickyMonthHeader)
    View calendarStickyMonthHeader;
    @BindView(R.id.stickyMonthPriceView)
    TextView stickyMonthPriceView;
    @BindView(R.id.stickyMonthYearView)
    TextView stickyMonthYearView;
    @BindView(R.id.stickyPlusHeaderView)
    View stickyPlusHeaderView;
    @BindView(R.id.stickyPlusIconView)
    ImageView stickyPlusIconView;
    @BindView(R.id.stickyPlusTitleView)
    TextView stickyPlusTitleView;
    @BindView(R.id.roundTripViewStub)
    ViewStub roundTripViewStub;
    /**
     * Created only for round trips and null otherwise, which is why the selection callbacks check
     * it.
     */
    RoundTripTabHolder mRoundTripTabHolder;
    private boolean isRoundTrip;
    private PriceCalendarPresenter mPriceCalendarPresenter;
    private LinearLayoutManager mLayoutManager;
    private PriceChartAdapter mPriceChartAdapter;
    /**
     * Half the number of fully visible chart bars, recomputed on each scroll and used to park the
     * selected bar near the middle; the initial 3 applies until the first scroll.
     */
    private int mChartMiddleOffset = 3;
    /**
     * True when the caller passed the multi-trip index extra, whatever its value; this hides
     * prices and the plus content.
     */
    boolean isMultiTrip;
    boolean isInternational;
    boolean isShowPrice;
    boolean mCash;
    private String mSpecialZone;
    private boolean isShowCalendarChart;
    /**
     * Copy of the day map taken before a price request; non-null means a request is pending whose
     * old prices can be restored.
     */
    private Map<String, DayInfo> pendingDayInfoSnapshot;
    private PriceCalendarViewModel priceCalendarViewModel;
    /**
     * -1 means no month is known yet; refreshStickyMonthHeader draws nothing until a year above
     * zero and a month of at least zero are set.
     */
    private int stickyVisibleYear = -1;
    private int stickyVisibleMonth = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the low-price round-trip screen is started for a result here; its dates are
        // forwarded unchanged so the caller receives them as this screen's result.
        if (requestCode == REQUEST_CODE_SELECT_RTDATE) {
            if (resultCode == RESULT_OK) {
                // Sets the class loader so the DateInfo parcelables in the returned extras can be
                // unmarshalled.
                data.setExtrasClassLoader(DateInfo.class.getClassLoader());
                DateInfo retStart = data.getParcelableExtra(RESULT_KEY_START_DATE);
                DateInfo retEnd = data.getParcelableExtra(RESULT_KEY_END_DATE);
                Intent intent = new Intent();
                intent.putExtra(RESULT_KEY_START_DATE, retStart);
                intent.putExtra(RESULT_KEY_END_DATE, retEnd);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @OnClick
    public void onClickCalendarButton() {
        // Switches back to the month calendar by hiding the price chart.
        calendarLayoutView.setVisibility(View.VISIBLE);
        chartLayoutView.setVisibility(View.GONE);
    }

    @OnClick
    public void onClickChartButton() {
        // Records the route query before switching to the chart view.
        TrackerUtils.reportFlightQuery(mOrgCode, mDstCode);
        calendarLayoutView.setVisibility(View.GONE);
        chartLayoutView.setVisibility(View.VISIBLE);
        mPriceChartAdapter.notifyDataSetChanged();
        // When the selected bar is past index 3, scrolls so it sits about mChartMiddleOffset bars
        // from the left with a 20 px offset. Example: selected position 20 with offset 3 scrolls
        // to position 17.
        if (mPriceChartAdapter.getSelectedPosition() > 3) {
            mLayoutManager.scrollToPositionWithOffset(mPriceChartAdapter.getSelectedPosition() - mChartMiddleOffset, 20);
        }
    }

    @OnClick
    public void onConfirm() {
        // A departure day is required, and for round trips a return day as well, so confirming
        // with only one end chosen does nothing.
        SimpleMonthAdapter.CalendarDay firstDay = calendarDataModel.selectedDays.getFirst();
        SimpleMonthAdapter.CalendarDay lastDay = null;

        if (firstDay == null) {
            return;
        }
        if (isRoundTrip) {
            lastDay = calendarDataModel.selectedDays.getLast();
            if (lastDay == null) {
                return;
            }
        }
        Intent data = new Intent();
        // The chosen CalendarDay values are converted back to DateInfo for the result extras.
        DateInfo startDateInfo = DateInfo.fromDate(firstDay.getDate());
        data.putExtra(RESULT_KEY_START_DATE, startDateInfo);
        if (isRoundTrip) {
            DateInfo endDateInfo = DateInfo.fromDate(lastDay.getDate());
            data.putExtra(RESULT_KEY_END_DATE, endDateInfo);
        }

        // Echoes back the multi-trip leg index the caller sent, or 0 when absent, so the caller
        // can tell which leg the dates belong to.
        int tabIndex = getIntent() != null ? getIntent().getIntExtra(TicketMulBookFragment.EXTRA_RESULT_KEY_INDEX, 0) : 0;
        data.putExtra(TicketMulBookFragment.EXTRA_RESULT_KEY_INDEX, tabIndex);

        setResult(RESULT_OK, data);
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and views are bound right after, so the
        // observers and initData below find bound views.
        setContentView(com.zalnolia.melrefen.R.layout.activity_select_date);
        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
        ButterKnife.bind(this);
        // Observers are registered before any refresh call, so the first festival, CMS and icon
        // results are not missed.
        priceCalendarViewModel = new ViewModelProvider(this).get(PriceCalendarViewModel.class);
        priceCalendarViewModel.getFestivalLiveData().observe(this, this::onFestivalMapChanged);
        priceCalendarViewModel.getPlusCalendarLiveData().observe(this, this::onPlusCalendarCmsChanged);
        priceCalendarViewModel.getImageLiveData().observe(this, this::onPlusCalendarIconUrlChanged);
        priceCalendarViewModel.getTagPriceContextLiveData().observe(this, t -> applyTagPriceResolution());
        setTitleNavigationMiddleTitle(com.zalnolia.melrefen.R.string.date_select__middle_title);
        // Order matters: initData builds the model and calendar, initViews inflates the round-trip
        // tabs that updateRoundTripTabView writes to, and the data requests run last so their
        // callbacks find the model and adapters in place.
        initData();
        initViews();
        updateRoundTripTabView(firstDate, lastDate);
        updateConfirmView(mCurrentIndex);
        getFestivalData();
        getPriceDataIfNeed();
    }

    private void initData() {
        mStartDateInfo = getIntent().getParcelableExtra(EXTRA_KEY_START_DATE);
        mEndDateInfo = getIntent().getParcelableExtra(EXTRA_KEY_END_DATE);
        DateInfo minSelectableDateInfo = getIntent().getParcelableExtra(EXTRA_KEY_MIN_SELECTABLE_DATE);
        DateInfo maxSelectableDateInfo = getIntent().getParcelableExtra(EXTRA_KEY_MAX_SELECTABLE_DATE);

        mOrgCode = getIntent().getStringExtra(EXTRA_KEY_ORG_CITY_CODE);
        mDstCode = getIntent().getStringExtra(EXTRA_KEY_DST_CITY_CODE);
        cabinClass = (CabinClass) getIntent().getSerializableExtra(EXTRA_KEY_CABIN);
        mCurrentIndex = getIntent().getIntExtra(EXTRA_KEY_TAB_INDEX, 0);
        // An absent extra means round trip, matching EXTRA_KEY_ROUND_TRIP's default.
        isRoundTrip = getIntent().getBooleanExtra(EXTRA_KEY_ROUND_TRIP, true);
        isShowPrice = getIntent().getBooleanExtra(EXTRA_KEY_SHOW_PRICE, true);
        isInternational = getIntent().getBooleanExtra(EXTRA_KEY_INTERNATIONAL, false);
        // Only the presence of the extra counts, not its value.
        isMultiTrip = getIntent().hasExtra(TicketMulBookFragment.EXTRA_RESULT_KEY_INDEX);
        mCash = getIntent().getBooleanExtra(EXTRA_KEY_CASH, false);
        mSpecialZone = getIntent().getStringExtra(EXTRA_KEY_SPECIAL_ZONE);
        isShowCalendarChart = getIntent().getBooleanExtra(EXTRA_KEY_SHOW_CALENDAR_CHART, false);

        // Builds the initial selection: departure from the start extra, and the return day only
        // when the screen opens on the return tab.
        SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> requestSelectedDays = new SimpleMonthAdapter.SelectedDays<>();
        if (mStartDateInfo != null) {
            firstDate = new SimpleMonthAdapter.CalendarDay(DateInfo.toCalendar(mStartDateInfo));
            requestSelectedDays.setFirst(firstDate);
        }
        if (isRoundTrip && mEndDateInfo != null) {
            lastDate = new SimpleMonthAdapter.CalendarDay(DateInfo.toCalendar(mEndDateInfo));
            if (mCurrentIndex == 1) {
                requestSelectedDays.setLast(lastDate);
            }
        }
        calendarDataModel = new CalendarDataModel();
        calendarDataModel.isCash = mCash;
        calendarDataModel.selectedDays = requestSelectedDays;
        // The calendar starts at the month of the previous leg's date when a multi-trip caller
        // passes one, otherwise at the current month. monthStart is zero-based, so DateInfo.month
        // is shifted down by one.
        DateInfo nowDateInfo = getIntent().getParcelableExtra(TicketMulBookFragment.EXTRA_PREV_DATE);
        if (nowDateInfo != null) {
            calendarDataModel.yearStart = nowDateInfo.year;
            calendarDataModel.monthStart = nowDateInfo.month - 1;
            calendarDataModel.prevDate = new SimpleMonthAdapter.CalendarDay(DateInfo.toCalendar(nowDateInfo));
        } else {
            Calendar calendar = Calendar.getInstance();
            calendarDataModel.yearStart = calendar.get(Calendar.YEAR);
            calendarDataModel.monthStart = calendar.get(Calendar.MONTH);
        }
        if (minSelectableDateInfo != null) {
            calendarDataModel.minDate = new SimpleMonthAdapter.CalendarDay(DateInfo.toCalendar(minSelectableDateInfo));
        }

        if (maxSelectableDateInfo != null) {
            calendarDataModel.maxDate = new SimpleMonthAdapter.CalendarDay(DateInfo.toCalendar(maxSelectableDateInfo));
        }


        // Shows 13 months unless today is the first of the month, in which case 12.
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) != 1) {
            calendarDataModel.monthCount = 13;
        } else {
            calendarDataModel.monthCount = 12;
        }

        calendarDataModel.isRoundTrip = isRoundTrip;
        calendarDataModel.dayInfoMap = new HashMap<>();
        calendarDataModel.isShowFestival = true;
        calendarDataModel.isShowPrice = isShowPrice;
        // End-date mode mirrors the incoming tab index; updateConfirmView sets it again right
        // after initViews.
        calendarDataModel.isSelectEndDate = (mCurrentIndex == 1);
        calendarDataModel.isShowEndDate = false;
        // The visible-month listener is set and the sticky month seeded before setParameter, so
        // the header has a month to show once the calendar draws.
        dayPickerView.setOnVisibleMonthChangedListener(this::onVisibleMonthChanged);
        seedStickyVisibleMonth();

        dayPickerView.setParameter(calendarDataModel, new DatePickerController() {

            // Failed selections are ignored without feedback.
            @Override
            public void onSelectionFailed(FailEven failEven) {
            }

            @Override
            public void onDateSelected(SimpleMonthAdapter.CalendarDay day) {
                updateOnSelectDay();
                if (isRoundTrip && mRoundTripTabHolder != null) {
                    updateRoundTripTabView(calendarDataModel.selectedDays.getFirst(), calendarDataModel.selectedDays.getLast());
                }

                if (!isRoundTrip) {
                    onConfirm();
                }
            }
        });
        // Tapping the sticky banner opens the deep link of the current CMS entry.
        if (stickyPlusHeaderView != null) {
            stickyPlusHeaderView.setOnClickListener(v -> openPlusHeaderDeepLink());
        }
        // Draws the sticky header in its initial state; the plus banner stays hidden until CMS
        // data and the tag price check allow it.
        bindStickyPlusHeader();
        refreshStickyMonthHeader();
        syncStickyHeaderHeight();
    }

    private void initViews() {
        // Round trips get the tab strip and never the chart. One-way trips show the chart tab only
        // when the caller enabled it, and only then is the chart adapter created.
        if (isRoundTrip) {
            mChartTabView.setVisibility(View.GONE);
            // The stub is inflated once here, and the holder reports tab changes back through
            // onSelectedRoundTripTab.
            View roundTripTabView = roundTripViewStub.inflate();
            mRoundTripTabHolder = new RoundTripTabHolder(roundTripTabView, mCurrentIndex);
            mRoundTripTabHolder.setOnSelectedRoundTripTabListener(this);
            // The low-price calendar entry appears only when the remote config value
            // lowerDatePriceSwitch formats to 1 and the booking is cash.
            if ("1".equals(NumberUtil.formatNumber(ConfigManagerUtil.getModelValue(ConfigManagerUtil.getTableConfigData(), "lowerDatePriceSwitch"))) && mCash) {
                setTitleNavigationRightText("\u4f4e\u4ef7\n\u65e5\u5386");
                TextView tvRight = findViewById(wendu.dsbridge.R.id.tv_right);
                if (tvRight != null) {
                    tvRight.setTextSize(12);
                    tvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SingleClick
                        public void onClick(View view) {
                            // Ignores a second tap within 1000 ms so only one low-price screen is
                            // launched.
                            if (Utils.isRepeatClick(view, 1000L)) {
                                return;
                            }
                            // The low-price screen gets today's date as both start and end, with
                            // the same cabin and city codes.
                            Calendar calendar = Calendar.getInstance();
                            Date nowDate = calendar.getTime();
                            DateInfo nowDateInfo = DateInfo.fromDate(nowDate);
                            Intent lowestPriceIntent = new Intent(activity, SelectRtDateActivity.class);
                            lowestPriceIntent.putExtra(SelectDateActivity.EXTRA_KEY_CABIN, cabinClass);
                            lowestPriceIntent.putExtra(SelectDateActivity.EXTRA_KEY_ORG_CITY_CODE, mOrgCode);
                            lowestPriceIntent.putExtra(SelectDateActivity.EXTRA_KEY_DST_CITY_CODE, mDstCode);
                            lowestPriceIntent.putExtra("extra_key_search_type", "search_type_default");
                            lowestPriceIntent.putExtra(SelectDateActivity.EXTRA_KEY_START_DATE, nowDateInfo);
                            lowestPriceIntent.putExtra(SelectDateActivity.EXTRA_KEY_END_DATE, nowDateInfo);
                            startActivityForResult(lowestPriceIntent, REQUEST_CODE_SELECT_RTDATE);
                        }
                    });
                }
            }
        } else {
            if (isShowCalendarChart) {
                mChartTabView.setVisibility(View.VISIBLE);
                initPriceChartView();
            } else {
                mChartTabView.setVisibility(View.GONE);
            }
        }
    }

    private void initPriceChartView() {
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mPriceChartRecyclerView.setLayoutManager(mLayoutManager);

        mPriceChartAdapter = new PriceChartAdapter(this);
        // Tapping a chart bar selects that day as the departure and confirms at once; the chart
        // exists only for one-way trips, so no return day is needed.
        mPriceChartAdapter.setOnItemClickListener(new PriceChartAdapter.OnItemClickListener() {
            @Override
            public void onDateClick(Calendar calendar) {
                TrackerUtils.reportFlightQueryResult(mOrgCode, mDstCode);
                calendarDataModel.selectedDays.setFirst(new SimpleMonthAdapter.CalendarDay(calendar));
                onConfirm();
            }
        });
        mPriceChartRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mPriceChartRecyclerView.setAdapter(mPriceChartAdapter);
        // The chart title tracks scrolling, so it names the month of the bars in view.
        mPriceChartRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateChartMonthTitle(recyclerView);
            }

            private void updateChartMonthTitle(RecyclerView recyclerView) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The title follows the last fully visible bar, so the month changes when a new
                // month's bar comes fully into view. Example: bars 5 to 11 visible give a middle
                // offset of (11 - 5 + 1) / 2 = 3.
                int firstPos = layoutManager.findFirstVisibleItemPosition();
                int lastPos = layoutManager.findLastCompletelyVisibleItemPosition();
                View firstView = layoutManager.findViewByPosition(firstPos);
                int firstHeight = firstView.getHeight();
                int top = firstView.getTop();
                mChartMiddleOffset = (lastPos - firstPos + 1) / 2;
                DayInfo dayInfo = mPriceChartAdapter.getDayInfo(lastPos);

                // dayInfo.day is parsed as a compact date; a one-digit month gets a leading zero,
                // so month 3 shows as the year followed by " - 03".
                Calendar monthCalendar = CalendarUtils.parseCompactDate(dayInfo.day);

                StringBuilder sb = new StringBuilder();
                sb.append(monthCalendar.get(Calendar.YEAR))
                        .append(" - ");
                int month = monthCalendar.get(Calendar.MONTH) + 1;
                if (month < 10) sb.append("0");
                sb.append(month);
                mChartMonthView.setText(sb.toString());
            }
        });
    }

    private void getFestivalData() {
        // Festival data is refreshed unconditionally; the plus calendar CMS request gets a flag
        // that is true only for domestic cash bookings.
        priceCalendarViewModel.refreshFestival();
        priceCalendarViewModel.refreshPlusCalendar(mCash && !isInternational);
    }

    private void onFestivalMapChanged(Map<String, Festival> festivalMap) {
        // Ignored until the model and calendar exist; a new map replaces the previous one and the
        // calendar is redrawn.
        if (festivalMap == null || calendarDataModel == null || dayPickerView == null) {
            return;
        }
        calendarDataModel.festivalMap = festivalMap;
        if (dayPickerView.getAdapter() != null) {
            dayPickerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void onPlusCalendarCmsChanged(CmsInfo cmsInfo) {
        if (calendarDataModel == null) {
            return;
        }
        // The header title is stored only when plus content may show; tag prices are re-applied
        // whether or not the title was stored.
        if (canShowPlusCalendarIcon()) {
            calendarDataModel.plusHeaderTitle = cmsInfo != null ? cmsInfo.getTitle() : null;
            refreshPlusHeaderVisibility();
        }
        applyTagPriceResolution();
    }

    private void onPlusCalendarIconUrlChanged(String iconUrl) {
        if (calendarDataModel == null || !canShowPlusCalendarIcon()) {
            return;
        }
        // An empty URL clears the icon at once instead of starting a load.
        if (TextUtils.isEmpty(iconUrl)) {
            calendarDataModel.plusIconBitmap = null;
            bindStickyPlusHeader();
            notifyCalendarChanged();
            return;
        }
        // Glide decodes the icon into a Bitmap, which is stored in the model for both the sticky
        // header and the calendar cells before they are redrawn. The model is checked again
        // because the load completes later.
        Glide.with(this)
                .asBitmap()
                .load(iconUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (calendarDataModel == null) {
                            return;
                        }
                        calendarDataModel.plusIconBitmap = resource;
                        bindStickyPlusHeader();
                        notifyCalendarChanged();
                    }

                    // Nothing is done when the load is cleared; the bitmap stays in the model, and
                    // bindStickyPlusHeader skips it once it is recycled.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    private boolean canShowPlusCalendarIcon() {
        // Plus content requires a cash, domestic, non-multi-trip search outside the zone that
        // isFflSpecialZone matches; all four must hold.
        return mCash && !isInternational && !isMultiTrip && !SpecialZoneKt.isFflSpecialZone(mSpecialZone);
    }

    private void refreshPlusHeaderVisibility() {
        if (calendarDataModel == null) {
            return;
        }
        // The view model decides visibility from the title and special zone; then the banner,
        // month label and calendar are redrawn.
        calendarDataModel.showPlusHeader = priceCalendarViewModel.checkTagPrice(calendarDataModel.plusHeaderTitle, mSpecialZone);
        bindStickyPlusHeader();
        refreshStickyMonthHeader();
        notifyCalendarChanged();
    }

    /**
     * Re-runs tag pricing on every DayInfo already in the map, so a later change to the tag price
     * context or the CMS data updates prices already shown.
     */
    private void applyTagPriceResolution() {
        if (calendarDataModel == null || calendarDataModel.dayInfoMap == null) {
            return;
        }
        for (DayInfo dayInfo : calendarDataModel.dayInfoMap.values()) {
            priceCalendarViewModel.updateDayTagPrice(dayInfo, mSpecialZone);
            // Plus icons on day cells are cleared whenever plus content is not allowed for this
            // search.
            if (!canShowPlusCalendarIcon()) {
                dayInfo.showPlusIcon = false;
            }
        }
        // In the Ffl special zone no day is flagged as low. Otherwise domestic maps get their
        // lowest-price days marked, and international maps keep their flags untouched here.
        if (SpecialZoneKt.isFflSpecialZone(mSpecialZone)) {
            for (DayInfo dayInfo : calendarDataModel.dayInfoMap.values()) {
                dayInfo.low = false;
            }
        } else if (!isInternational) {
            DayInfoLowestPriceHelper.markLowestPriceDays(calendarDataModel.dayInfoMap);
        }
        notifyCalendarChanged();
        refreshStickyMonthHeader();
    }

    /**
     * Each exit path calls syncStickyHeaderHeight, because showing or hiding the banner changes
     * the header height that the calendar is told about.
     */
    private void bindStickyPlusHeader() {
        if (stickyPlusHeaderView == null || stickyPlusTitleView == null) {
            return;
        }
        // The banner needs a model, a positive visibility decision, a non-empty title and
        // permission for plus content; failing any one hides it.
        if (calendarDataModel == null
                || !calendarDataModel.showPlusHeader
                || TextUtils.isEmpty(calendarDataModel.plusHeaderTitle)
                || !canShowPlusCalendarIcon()) {
            stickyPlusHeaderView.setVisibility(View.GONE);
            syncStickyHeaderHeight();
            return;
        }
        stickyPlusHeaderView.setVisibility(View.VISIBLE);
        stickyPlusTitleView.setText(calendarDataModel.plusHeaderTitle);
        // Without an icon view the title still shows.
        if (stickyPlusIconView == null) {
            syncStickyHeaderHeight();
            return;
        }
        // A missing or recycled bitmap hides the icon and drops the view's drawable, so a recycled
        // bitmap is not drawn.
        if (calendarDataModel.plusIconBitmap != null && !calendarDataModel.plusIconBitmap.isRecycled()) {
            stickyPlusIconView.setVisibility(View.VISIBLE);
            stickyPlusIconView.setImageBitmap(calendarDataModel.plusIconBitmap);
        } else {
            stickyPlusIconView.setVisibility(View.GONE);
            stickyPlusIconView.setImageDrawable(null);
        }
        syncStickyHeaderHeight();
    }

    private void openPlusHeaderDeepLink() {
        // Uses the latest CMS value held by the LiveData; with none, the tap does nothing.
        CmsInfo cmsInfo = priceCalendarViewModel.getPlusCalendarLiveData().getValue();
        if (cmsInfo != null) {
            DeepLinkUtil.handleCmsClick(cmsInfo, this);
        }
    }

    private void beginPriceRefresh() {
        if (calendarDataModel == null || calendarDataModel.dayInfoMap == null) {
            return;
        }
        // Takes a snapshot, unless a pending request already holds one, and then clears the map,
        // so old prices are not shown for the new query while it is pending. The copy is of the
        // map only; the DayInfo objects are shared.
        if (pendingDayInfoSnapshot == null) {
            pendingDayInfoSnapshot = new HashMap<>(calendarDataModel.dayInfoMap);
        }
        calendarDataModel.dayInfoMap.clear();
        if (dayPickerView != null && dayPickerView.getAdapter() != null) {
            dayPickerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Called when a response is accepted, including an empty one. Dropping the snapshot makes the
     * next beginPriceRefresh take a fresh copy, and after an empty response the calendar stays
     * without prices.
     */
    private void commitPriceRefresh() {
        pendingDayInfoSnapshot = null;
    }

    /**
     * Puts the snapshot back after a failure, cancel or parse error, so the last accepted prices
     * reappear in both adapters, then clears the pending state. With no pending request, as on the
     * calendar points path that takes no snapshot, nothing changes.
     */
    private void restoreDayInfoMapIfNeeded() {
        if (pendingDayInfoSnapshot == null) {
            return;
        }
        if (calendarDataModel != null && calendarDataModel.dayInfoMap != null) {
            calendarDataModel.dayInfoMap.clear();
            calendarDataModel.dayInfoMap.putAll(pendingDayInfoSnapshot);
            if (dayPickerView != null && dayPickerView.getAdapter() != null) {
                dayPickerView.getAdapter().notifyDataSetChanged();
            }
            if (mPriceChartAdapter != null) {
                mPriceChartAdapter.bindModel(calendarDataModel);
                mPriceChartAdapter.notifyDataSetChanged();
            }
        }
        pendingDayInfoSnapshot = null;
    }

    /**
     * Chooses which price request, if any, fits the current mode and tab. Examples: a domestic
     * cash round trip on the return tab asks for the reversed route, an international cash round
     * trip on the departure tab hides prices and asks nothing, a non-cash one-way asks for
     * calendar points, and a non-cash round trip requests nothing.
     */
    private void getPriceDataIfNeed() {
        if (!isShowPrice) return;
        // Multi-trip legs never show prices, even though the caller asked for them.
        if (isMultiTrip) {
            calendarDataModel.isShowPrice = (false);
            if ((dayPickerView != null) && (dayPickerView.getAdapter() != null)) {
                dayPickerView.getAdapter().notifyDataSetChanged();
            }
            return;
        }
        if (mCash && isInternational && isRoundTrip && mCurrentIndex == 0) {
            calendarDataModel.isShowPrice = (false);
            dayPickerView.getAdapter().notifyDataSetChanged();
            return;
        }
        // The presenter is created once and reused across tab switches.
        if (mPriceCalendarPresenter == null) {
            mPriceCalendarPresenter = new PriceCalendarPresenter();
            mPriceCalendarPresenter.setView(this);
        }

        if (mCash) {
            calendarDataModel.isShowPrice = (isShowPrice);
            // Return leg of a cash round trip.
            if (isRoundTrip && mCurrentIndex == 1) {
                if (!isInternational) {
                    beginPriceRefresh();
                    // Domestic return prices are requested as one-way prices of the reverse route,
                    // so destination and origin are swapped and the international flag is false.
                    mPriceCalendarPresenter.requestPriceCalendar(false, mDstCode, mOrgCode, cabinClass, mSpecialZone);
                } else {
                    // International return prices are requested for a given departure day: the
                    // selected one, or else the cached firstDate; if neither exists no request is
                    // made and no snapshot is taken.
                    SimpleMonthAdapter.CalendarDay firstDay = calendarDataModel.selectedDays.getFirst();
                    if (firstDay == null) {
                        firstDay = firstDate;
                    }
                    if (firstDay != null) {
                        beginPriceRefresh();
                        // Formatted as yyyyMMdd with Locale.US so the digits stay ASCII whatever
                        // the device locale.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
                        String startDate = formatter.format(firstDay.getDate());
                        mPriceCalendarPresenter.getRoundTripPriceCalendar(mOrgCode, mDstCode, cabinClass, startDate);
                    }
                }
            } else {
                // One-way or departure tab of a cash booking.
                beginPriceRefresh();
                mPriceCalendarPresenter.requestPriceCalendar(isInternational, mOrgCode, mDstCode, cabinClass, mSpecialZone);
            }
        } else if (!isRoundTrip) {
            calendarDataModel.isShowPrice = (isShowPrice);
            mPriceCalendarPresenter.getCalendarPoint(mOrgCode, mDstCode, cabinClass);
        }
    }

    /**
     * The confirm button shows only on the return tab of a round trip, since one-way picks confirm
     * on tap; the model flags also switch the calendar between choosing departure and return.
     */
    private void updateConfirmView(int index) {
        if (isRoundTrip) {
            if (index == 1) {
                calendarDataModel.isShowEndDate = true;
                calendarDataModel.isSelectEndDate = true;
                confirmView.setVisibility(View.VISIBLE);
            } else {
                calendarDataModel.isShowEndDate = false;
                calendarDataModel.isSelectEndDate = false;
                confirmView.setVisibility(View.GONE);
            }
        } else {
            confirmView.setVisibility(View.GONE);
        }

    }

    private void updateOnSelectDay() {
        // After the departure date is picked, switch to the return date tab
        if (isRoundTrip && mRoundTripTabHolder != null && !calendarDataModel.isSelectEndDate) {
            mRoundTripTabHolder.selectTab(1);
        }
    }

    /**
     * Null days leave the previous label and cached date unchanged; non-null ones update both.
     */
    private void updateRoundTripTabView(SimpleMonthAdapter.CalendarDay first, SimpleMonthAdapter.CalendarDay last) {
        if (!isRoundTrip) {
            return;
        }
        if (mRoundTripTabHolder == null) {
            return;
        }
        if (first != null) {
            firstDate = first;
            mRoundTripTabHolder.setStartDateText(DateHelper.formatDisplayDate(first.getDate()));
        }
        if (last != null) {
            lastDate = last;
            mRoundTripTabHolder.setEndDateText(DateHelper.formatDisplayDate(last.getDate()));
        }
    }

    /**
     * Switching to departure drops the return day from the selection, and switching to return
     * restores or defaults it. The sticky month, scroll position and price request then follow the
     * new tab, since each tab shows a different price set.
     */
    @Override
    public void onSelectedRoundTripTab(int position) {
        mCurrentIndex = position;
        // Runs first because it sets isSelectEndDate, which the branch below reads.
        updateConfirmView(position);

        if (isRoundTrip) {
            if (!calendarDataModel.isSelectEndDate) {
                calendarDataModel.selectedDays.setLast(null);
                dayPickerView.getAdapter().notifyDataSetChanged();
            } else {
                configSelectEndDate();
            }
        }
        seedStickyVisibleMonth();
        refreshStickyMonthHeader();
        dayPickerView.scrollToSelection(calendarDataModel.isSelectEndDate);
        getPriceDataIfNeed();
    }

    /**
     * A cancelled request brings back the prices shown before it started.
     */
    @Override
    public void onPriceCalendarCanceled() {
        restoreDayInfoMapIfNeeded();
    }

    @Override
    public void onPriceCalendarCompleted() {

    }

    /**
     * Keeps a return day chosen earlier if it is not before the departure; otherwise proposes the
     * departure plus seven days through CalendarUtils.plusSevenDaysCapped.
     */
    private void configSelectEndDate() {
        if (isRoundTrip) {
            firstDate = calendarDataModel.selectedDays.getFirst();
            if (lastDate == null || lastDate.before(firstDate)) {
                Calendar nextCalendar = CalendarUtils.plusSevenDaysCapped(firstDate.getCalendar());
                lastDate = new SimpleMonthAdapter.CalendarDay(nextCalendar);
            }
            calendarDataModel.selectedDays.setLast(lastDate);
            dayPickerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Called by the DayPickerView as the user scrolls; month is zero-based like the rest of the
     * sticky state.
     */
    private void onVisibleMonthChanged(int year, int month) {
        stickyVisibleYear = year;
        stickyVisibleMonth = month;
        refreshStickyMonthHeader();
    }

    /**
     * Starts the sticky header at the month of the day being edited on the current tab, falling
     * back to the calendar's start month when that day is not set.
     */
    private void seedStickyVisibleMonth() {
        if (calendarDataModel == null) {
            return;
        }
        SimpleMonthAdapter.CalendarDay selectedDay = null;
        if (calendarDataModel.selectedDays != null) {
            selectedDay = calendarDataModel.isSelectEndDate
                    ? calendarDataModel.selectedDays.getLast()
                    : calendarDataModel.selectedDays.getFirst();
        }
        if (selectedDay != null) {
            stickyVisibleYear = selectedDay.year;
            stickyVisibleMonth = selectedDay.month;
            return;
        }
        stickyVisibleYear = calendarDataModel.yearStart;
        stickyVisibleMonth = calendarDataModel.monthStart;
    }

    private void refreshStickyMonthHeader() {
        // Nothing is drawn until a month is known and the view is bound.
        if (stickyMonthYearView == null || stickyVisibleYear <= 0 || stickyVisibleMonth < 0) {
            return;
        }
        // Month is zero-based in state and shown one-based; the label is formatted in the device
        // locale.
        stickyMonthYearView.setText(String.format(Locale.getDefault(), "%d年%d月", stickyVisibleYear, stickyVisibleMonth + 1));
        // The monthly lowest price is shown only for cash fares with prices enabled; otherwise it
        // is cleared and hidden.
        if (calendarDataModel == null || !calendarDataModel.isShowPrice || !calendarDataModel.isCash) {
            setStickyMonthPriceVisible(false);
            return;
        }
        // Key is the four-digit year and two-digit one-based month, so a month index of 2 gives a
        // key ending in 03; Locale.US keeps the digits ASCII for the lookup.
        String monthKey = String.format(Locale.US, "%04d%02d", stickyVisibleYear, stickyVisibleMonth + 1);
        String lowestPrice = DayInfoLowestPriceHelper.findLowestPrice(calendarDataModel.dayInfoMap, monthKey);
        // No price found for the month hides the price view.
        if (TextUtils.isEmpty(lowestPrice)) {
            setStickyMonthPriceVisible(false);
            return;
        }
        setStickyMonthPriceVisible(true);
        // Cash prices are prefixed with a yen sign and a space.
        String priceText = calendarDataModel.isCash ? String.format(Locale.getDefault(), "¥ %s", lowestPrice) : lowestPrice;
        bindStickyMonthPriceText(priceText);

    }

    private void setStickyMonthPriceVisible(boolean visible) {
        if (stickyMonthPriceView == null) {
            return;
        }
        // Hidden text is also cleared, so stale prices cannot reappear when the view is shown
        // again.
        if (!visible) {
            stickyMonthPriceView.setText("");
        }
        stickyMonthPriceView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void bindStickyMonthPriceText(String priceText) {
        if (stickyMonthPriceView == null || TextUtils.isEmpty(priceText)) {
            return;
        }
        // Appends the object replacement character U+FFFC and covers it with a CenterImageSpan, so
        // a 17 dp low-price icon draws after the price, centered on the text.
        Drawable iconDrawable = ContextCompat.getDrawable(this, wendu.dsbridge.R.drawable.ic_price_low);
        // Without the drawable the price is shown as plain text.
        if (iconDrawable == null) {
            stickyMonthPriceView.setText(priceText);
            return;
        }
        // Mutated so setting bounds does not change other users of the drawable's shared state.
        iconDrawable = iconDrawable.mutate();
        int iconSize = Utils.dpToPxCeilApp(17.0F);
        iconDrawable.setBounds(0, 0, iconSize, iconSize);
        String text = priceText + "\ufffc";
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new CenterImageSpan(iconDrawable, DynamicDrawableSpan.ALIGN_CENTER),
                text.length() - 1,
                text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stickyMonthPriceView.setText(spannableString);
    }

    /**
     * Redraws both the month calendar and the price chart, skipping whichever does not exist.
     */
    private void notifyCalendarChanged() {
        if (dayPickerView != null && dayPickerView.getAdapter() != null) {
            dayPickerView.getAdapter().notifyDataSetChanged();
        }
        if (mPriceChartAdapter != null) {
            mPriceChartAdapter.notifyDataSetChanged();
        }
    }

    private void syncStickyHeaderHeight() {
        if (calendarStickyMonthHeader == null || dayPickerView == null) {
            return;
        }
        // Posted so the height is read after the next layout pass, once a visibility change has
        // been measured; the views are checked again when it runs.
        calendarStickyMonthHeader.post(() -> {
            if (dayPickerView != null && calendarStickyMonthHeader != null) {
                dayPickerView.setStickyHeaderHeightPx(calendarStickyMonthHeader.getHeight());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records the route search each time the screen becomes visible.
        TrackerUtils.trackFlightRouteSearch(mOrgCode, mDstCode);
    }

    @Override
    public void onPriceCalendarStart() {

    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPriceCalendarGetDataSucceed(List rawPriceList) {
        // The presenter passes a raw List whose entries are used as PriceDetailInfo, hence the
        // unchecked suppression.
        List<PriceCalendarInfo.PriceDetailInfo> priceList = rawPriceList;
        // An empty result is accepted as is, leaving the map cleared by beginPriceRefresh.
        if (priceList == null || priceList.isEmpty()) {
            commitPriceRefresh();
            return;
        }
        try {
            Map<String, DayInfo> dayInfoMap = new HashMap<>();
            for (PriceCalendarInfo.PriceDetailInfo selectedInfo : priceList) {
                // Entries without a day are skipped, and a later entry with the same day replaces
                // an earlier one in the map.
                if (selectedInfo == null || TextUtils.isEmpty(selectedInfo.day)) {
                    continue;
                }
                // Each entry becomes a DayInfo, is tagged for the special zone and loses its plus
                // icon when plus content is not allowed.
                DayInfo dayInfo = priceCalendarViewModel.resolveDayInfo(selectedInfo);
                priceCalendarViewModel.updateDayTagPrice(dayInfo, mSpecialZone);
                if (!canShowPlusCalendarIcon()) {
                    dayInfo.showPlusIcon = false;
                }
                dayInfoMap.put(dayInfo.day, dayInfo);
            }
            // Applies the same low-price rule as applyTagPriceResolution to the new data.
            if (SpecialZoneKt.isFflSpecialZone(mSpecialZone)) {
                for (DayInfo dayInfo : dayInfoMap.values()) {
                    dayInfo.low = false;
                }
            } else if (!isInternational) {
                DayInfoLowestPriceHelper.markLowestPriceDays(dayInfoMap);
            }
            int size = dayInfoMap.size();
            // The model's map is refilled in place rather than replaced, so the snapshot logic and
            // adapters keep working on the same instance.
            calendarDataModel.dayInfoMap.clear();
            calendarDataModel.dayInfoMap.putAll(dayInfoMap);
            // The banner decision is recomputed because new prices arrived.
            refreshPlusHeaderVisibility();
            if (mPriceChartAdapter != null) {
                mPriceChartAdapter.bindModel(calendarDataModel);
                mPriceChartAdapter.notifyDataSetChanged();
            }
            if (dayPickerView != null && dayPickerView.getAdapter() != null) {
                dayPickerView.getAdapter().notifyDataSetChanged();
                // The calendar scrolls back to the day being edited after the redraw.
                dayPickerView.scrollToSelection(calendarDataModel.isSelectEndDate);
            }
            commitPriceRefresh();
        } catch (Exception e) {
            // Any error while building the map restores the previous prices.
            restoreDayInfoMapIfNeeded();
        }
    }

    @Override
    public void onPriceCalendarFailed(Throwable e) {
        // A failed request restores the previous prices.
        restoreDayInfoMapIfNeeded();
    }

    public static Intent singleTripIntent(Context context, DateInfo startDateInfo, String orgCityCode, String dstCityCode, CabinClass cabin, boolean showPrice, boolean cash, boolean showCalendarChart, boolean intl) {
        // Delegates with no special zone.
        return singleTripIntent(context, startDateInfo, orgCityCode, dstCityCode, cabin, showPrice, cash, showCalendarChart, intl, null);
    }

    /**
     * The only factory that sets the calendar chart flag; round trip is forced off and the tab
     * index set to 0.
     */
    public static Intent singleTripIntent(Context context, DateInfo startDateInfo, String orgCityCode, String dstCityCode, CabinClass cabin, boolean showPrice, boolean cash, boolean showCalendarChart, boolean intl, String specialZone) {
        Intent intent = new Intent(context, SelectDateActivity.class);
        intent.putExtra(EXTRA_KEY_START_DATE, startDateInfo);
        intent.putExtra(EXTRA_KEY_ORG_CITY_CODE, orgCityCode);
        intent.putExtra(EXTRA_KEY_DST_CITY_CODE, dstCityCode);
        intent.putExtra(EXTRA_KEY_CABIN, cabin);
        intent.putExtra(EXTRA_KEY_SHOW_PRICE, showPrice);
        intent.putExtra(SelectDateActivity.EXTRA_KEY_ROUND_TRIP, false);
        intent.putExtra(SelectDateActivity.EXTRA_KEY_TAB_INDEX, 0);
        intent.putExtra(SelectDateActivity.EXTRA_KEY_CASH, cash);
        intent.putExtra(SelectDateActivity.EXTRA_KEY_SHOW_CALENDAR_CHART, showCalendarChart);
        intent.putExtra(SelectDateActivity.EXTRA_KEY_INTERNATIONAL, intl);
        intent.putExtra(SelectDateActivity.EXTRA_KEY_SPECIAL_ZONE, specialZone);
        return intent;
    }

    public static Intent singleTripIntent(Context context, DateInfo startDateInfo, DateInfo maxSelectableDate, String orgCityCode, String dstCityCode, CabinClass cabin, boolean showPrice, boolean cash, boolean intl) {
        // Delegates with no minimum date; these overloads never set the chart flag, so the chart
        // tab stays hidden.
        return singleTripIntent(context, startDateInfo, null, maxSelectableDate, orgCityCode, dstCityCode, cabin, showPrice, cash, intl);
    }

    public static Intent singleTripIntent(Context context, DateInfo startDateInfo, DateInfo maxSelectableDate, String orgCityCode, String dstCityCode, CabinClass cabin, boolean showPrice, boolean cash, boolean intl, String specialZone) {
        // Same as above, passing the special zone through.
        return singleTripIntent(context, startDateInfo, null, maxSelectableDate, orgCityCode, dstCityCode, cabin, showPrice, cash, intl, specialZone);
    }

    public static Intent singleTripIntent(Context context, DateInfo startDateInfo, DateInfo minSelectableDate,
                                          DateInfo maxSelectableDate, String orgCityCode, String dstCityCode, CabinClass cabin, boolean showPrice, boolean cash, boolean intl) {
        // Delegates with no special zone.
        return singleTripIntent(context, startDateInfo, minSelectableDate, maxSelectableDate, orgCityCode, dstCityCode, cabin, showPrice, cash, intl, null);
    }

    public static Intent singleTripIntent(Context context, DateInfo startDateInfo, DateInfo minSelectableDate,
                                          DateInfo maxSelectableDate, String orgCityCode, String dstCityCode, CabinClass cabin, boolean showPrice, boolean cash, boolean intl, String specialZone) {
        // One-way intent with an optional selectable range; null bounds are still written, and
        // initData then leaves minDate and maxDate unset.
        Intent intent = new Intent(context, SelectDateActivity.class);
        intent.putExtra(EXTRA_KEY_START_DATE, startDateInfo);
        intent.putExtra(EXTRA_KEY_MIN_SELECTABLE_DATE, minSelectableDate);
        intent.putExtra(EXTRA_KEY_MAX_SELECTABLE_DATE, maxSelectableDate);
        intent.putExtra(EXTRA_KEY_ORG_CITY_CODE, orgCityCode);
        intent.putExtra(EXTRA_KEY_DST_CITY_CODE, dstCityCode);
        intent.putExtra(EXTRA_KEY_CABIN, cabin);
        intent.putExtra(EXTRA_KEY_SHOW_PRICE, showPrice);
        intent.putExtra(SelectDateActivity.EXTRA_KEY_ROUND_TRIP, false);
        intent.putExtra(SelectDateActivity.EXTRA_KEY_TAB_INDEX, 0);
        intent.putExtra(SelectDateActivity.EXTRA_KEY_CASH, cash);
        intent.putExtra(SelectDateActivity.EXTRA_KEY_INTERNATIONAL, intl);
        intent.putExtra(SelectDateActivity.EXTRA_KEY_SPECIAL_ZONE, specialZone);
        return intent;
    }

    /**
     * @param tabIndex 0:开始日期选择中 1:结束日期选择中
     */
    public static Intent roundTripIntent(Context context, DateInfo startDateInfo, DateInfo endDateInfo, String orgCityCode, String dstCityCode, CabinClass cabin, boolean showPrice, int tabIndex, boolean intl, boolean cash) {
        // Delegates with no special zone.
        return roundTripIntent(context, startDateInfo, endDateInfo, orgCityCode, dstCityCode, cabin, showPrice, tabIndex, intl, cash, null);
    }

    /**
     * @param tabIndex 0:开始日期选择中 1:结束日期选择中
     */
    public static Intent roundTripIntent(Context context, DateInfo startDateInfo, DateInfo endDateInfo, String orgCityCode, String dstCityCode, CabinClass cabin, boolean showPrice, int tabIndex, boolean intl, boolean cash, String specialZone) {
        // Here intl comes before cash, the reverse of the singleTripIntent order; no minimum or
        // maximum bound is passed for round trips.
        Intent intent = new Intent(context, SelectDateActivity.class);
        intent.putExtra(EXTRA_KEY_ROUND_TRIP, true);
        intent.putExtra(EXTRA_KEY_START_DATE, startDateInfo);
        intent.putExtra(EXTRA_KEY_END_DATE, endDateInfo);
        intent.putExtra(EXTRA_KEY_ORG_CITY_CODE, orgCityCode);
        intent.putExtra(EXTRA_KEY_DST_CITY_CODE, dstCityCode);
        intent.putExtra(EXTRA_KEY_CABIN, cabin);
        intent.putExtra(EXTRA_KEY_SHOW_PRICE, showPrice);
        intent.putExtra(SelectDateActivity.EXTRA_KEY_TAB_INDEX, tabIndex);
        intent.putExtra(SelectDateActivity.EXTRA_KEY_INTERNATIONAL, intl);
        intent.putExtra(SelectDateActivity.EXTRA_KEY_CASH, cash);
        intent.putExtra(SelectDateActivity.EXTRA_KEY_SPECIAL_ZONE, specialZone);
        return intent;
    }
}
