/*
 * Lets the user pick a round-trip pair of outbound and return dates on a grid calendar, shows the
 * chosen pair's dates and total price, and returns the pair to the caller. onCreate reads route,
 * cabin, search type and initial dates from the intent and sets the calendar's first visible days
 * and initial selection. It then posts two network loads: round-trip prices keyed per pair and
 * festival markers keyed per day. The calendar calls onSelectRtPrice when a price is picked,
 * storing selectedPrice. onViewClicked later turns it into result extras and finishes.
 */
package com.melrefen.airlines.business.pricecalendar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.calendar.CalendarUtils;
import com.melrefen.airlines.calendar.GridCalendarView;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.repo.remote.FestivalRepo;
import com.melrefen.airlines.repo.remote.RtPriceRepo;
import com.melrefen.airlines.repo.request.RtPriceRequest;
import com.melrefen.airlines.repo.response.calender.Festival;
import com.melrefen.airlines.repo.response.calender.FestivaLResult;
import com.melrefen.airlines.repo.response.calender.RtPrice;
import com.melrefen.airlines.repo.response.calender.RtPriceResult;
import com.melrefen.airlines.tracker.Tracker2;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.melrefen.airlines.domain.calendar.DateInfo;
import com.zalnolia.melrefen.common.util.PriceFormatter;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.DateUtils;
import com.zalnolia.hnairlib.rx.RxLoadingTransformer;
import com.zalnolia.hnairlib.utils.ClickThrottle;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;

public class SelectRtDateActivity extends BaseTitleNavigationActivity implements GridCalendarView.OnSelectRtPriceListener {
    @BindView(R.id.gridCalendarView)
    GridCalendarView mGridCalendarView;
    @BindView(R.id.goDateView)
    TextView mGoDateView;
    @BindView(R.id.backDateView)
    TextView mBackDateView;
    @BindView(R.id.totalPriceView)
    TextView mTotalPriceView;
    @BindView(R.id.confirmView)
    Button mConfirmView;
    /**
     * Stays null until the calendar reports a pick. onViewClicked refuses to confirm while it is
     * null, and the price load re-selects it by key when prices arrive.
     */
    RtPrice selectedPrice;

    private String cabin;
    private String orgCityCode;
    private String dstCityCode;
    private String searchType;
    private DateInfo startDate;
    private DateInfo endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // The layout is set before super.onCreate and before ButterKnife.bind, which needs the
        // views to exist to fill the @BindView fields.
        setContentView(R.layout.activity_select_rtdate);

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setMiddleTitle("选择往返日期");

        mGridCalendarView.setOnSelectRtPriceListener(this);
        final Intent intent = getIntent();
        cabin = intent.getStringExtra("extra_key_cabin");
        orgCityCode = intent.getStringExtra("extra_key_org_city_code");
        dstCityCode = intent.getStringExtra("extra_key_dst_city_code");
        searchType = intent.getStringExtra("extra_key_search_type");
        // Both dates are dereferenced through toDate() just below whatever the search type, so
        // callers must supply both extras.
        startDate = intent.getParcelableExtra("extra_key_start_date");
        endDate = intent.getParcelableExtra("extra_key_end_date");

        intent.getExtras();

        // toCalendar clears the time of day, so these and today's calendar are compared as whole
        // days.
        Calendar startDateCalendar = toCalendar(startDate.toDate());
        Calendar endDateCalendar = toCalendar(endDate.toDate());
        Calendar todayCalendar = Calendar.getInstance();
        CalendarUtils.clearTime(todayCalendar);

        // Only the go-back search moves the first visible days. For other types the grid keeps its
        // own defaults and only the selection below is applied.
        if ("search_type_go_back".equals(searchType) && startDate != null
                && endDate != null) {
            // If the outbound date is at most 15 days ahead, the go grid starts today; otherwise
            // it starts 15 days before the outbound date. For example, an outbound date 20 days
            // ahead gives goDiff 20, so the first day is 5 days from today.
            Integer goDiff = CalendarUtils.daysBetween(todayCalendar, startDateCalendar);
            if (goDiff <= 15) {
                mGridCalendarView.setGoFirstCalendar(todayCalendar);
            } else {
                // first = go - 15days
                Calendar goFirstCalendar = Calendar.getInstance();
                // setTime on the next line replaces the whole instant with startDateCalendar's,
                // which toCalendar already set to midnight, so the result is midnight either way.
                CalendarUtils.clearTime(goFirstCalendar);
                goFirstCalendar.setTime(startDateCalendar.getTime());
                goFirstCalendar.add(Calendar.DAY_OF_MONTH, -15);
                mGridCalendarView.setGoFirstCalendar(goFirstCalendar);
            }
            // The return grid follows the same rule independently. A return date 40 days ahead
            // gives backDiff 40, so its first day is 25 days from today, while one 10 days ahead
            // starts today.
            Integer backDiff = CalendarUtils.daysBetween(todayCalendar, endDateCalendar);
            if (backDiff <= 15) {
                mGridCalendarView.setBackFirstCalendar(todayCalendar);
            } else {
                // first = back - 15days
                Calendar backFirstCalendar = Calendar.getInstance();
                CalendarUtils.clearTime(backFirstCalendar);
                backFirstCalendar.setTime(endDateCalendar.getTime());
                backFirstCalendar.add(Calendar.DAY_OF_MONTH, -15);
                mGridCalendarView.setBackFirstCalendar(backFirstCalendar);
            }
        }

        // The initial pair is selected for every search type, after the first days are set.
        mGridCalendarView.setSelectCalendar(startDateCalendar, endDateCalendar);
        // Posting to a Handler made on the main thread defers both network loads until onCreate
        // and the current message have finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                RtPriceRequest request;
                // A go-back search sends both dates in compact form with type "2". Any other
                // search sends null dates with type "1".
                if ("search_type_go_back".equals(searchType)) {
                    request = new RtPriceRequest(orgCityCode, dstCityCode, cabin, CalendarUtils.formatCompactDate(startDate.toDate()), CalendarUtils.formatCompactDate(endDate.toDate()), "2");
                } else {
                    request = new RtPriceRequest(orgCityCode, dstCityCode, cabin, null, null, "1");
                }
                new RtPriceRepo()
                        .rtPrice(request)
                        .flatMap(new Func1<ApiResponse, Observable<RtPrice>>() {
                            @Override
                            public Observable<RtPrice> call(ApiResponse r) {
                                // A response without data or without an rt list becomes an error.
                                // It reaches onHandledError, which only hides the loading
                                // indicator and leaves the calendar without prices.
                                if (r.getData() != null && ((RtPriceResult) r.getData()).getRt() != null) {
                                    return Observable.from(((RtPriceResult) r.getData()).getRt());
                                }
                                return Observable.error(new Throwable("no data"));
                            }
                        })
                        .toMap(new Func1<RtPrice, String>() {
                            // toMap gathers every RtPrice into one map keyed by key() and emits it
                            // once when the stream completes. If two entries share a key, the
                            // later one replaces the earlier.
                            @Override
                            public String call(RtPrice flightPrice) {
                                return flightPrice.key();
                            }
                        })
                        .compose(RxLoadingTransformer.withLoading(new Action0() {
                            // withLoading runs this action to show the loading indicator. Both
                            // subscriber callbacks below hide it again.
                            @Override
                            public void call() {
                                getLoadingManager().show();
                            }
                        }))
                        .compose(RxLoadingTransformer.applySchedulers())
                        .subscribe(new CommonHandleSubscriber<Map<String, RtPrice>>(SelectRtDateActivity.this) {

                            @Override
                            public final void onHandledNext(Map<String, RtPrice> mapRtPrice) {
                                mGridCalendarView.setRtPriceMap(mapRtPrice);
                                // A pair picked before prices arrived is looked up again by its
                                // key. If the pair is present, onSelectRtPrice reruns so the
                                // labels show the loaded price. If the key is absent, the previous
                                // labels stay unchanged.
                                if (selectedPrice != null) {
                                    RtPrice rtPrice = mapRtPrice.get(selectedPrice.key());
                                    if (rtPrice != null) {
                                        SelectRtDateActivity.this.onSelectRtPrice(rtPrice);
                                    }
                                }
                                getLoadingManager().hide();
                            }

                            @Override
                            public final boolean onHandledError(Throwable error) {
                                getLoadingManager().hide();
                                return true;
                            }
                        });

                new FestivalRepo().queryFestival()
                        .flatMap(new Func1<ApiResponse, Observable<Festival>>() {
                            @Override
                            public Observable<Festival> call(ApiResponse f) {
                                // When festivals are switched off or the list is empty,
                                // Observable.empty makes toMap emit an empty map. setFestivalMap
                                // then still runs, with no entries.
                                FestivaLResult festivaLResult = (FestivaLResult) f.getData();
                                if (festivaLResult.isShowFestival() && !CollectionUtil.isEmpty(festivaLResult.getFestivalList())) {
                                    return Observable.from(festivaLResult.getFestivalList());
                                }
                                return Observable.empty();
                            }
                        }).toMap(new Func1<Festival, String>() {
                    @Override
                    public String call(Festival festival) {
                        // Festivals are keyed by getDay. If two share a day, the later one is
                        // kept.
                        return festival.getDay();
                    }
                }).compose(RxLoadingTransformer.applySchedulers())
                        .subscribe(new CommonHandleSubscriber<Map<String, Festival>>(SelectRtDateActivity.this) {

                            @Override
                            public final void onHandledNext(Map<String, Festival> mapFestival) {
                                mGridCalendarView.setFestivalMap(mapFestival);
                            }

                            @Override
                            public final boolean onHandledError(Throwable error) {
                                // Festival failures show nothing and change no view, and this load
                                // has no loading indicator to hide.
                                return true;
                            }
                        });
            }
        });

        // The tracking event fires when onCreate ends, while both posted loads are still pending.
        Tracker2.trackEvent("300229", orgCityCode, dstCityCode);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving with back reports RESULT_CANCELED with no date extras.
        this.setResult(RESULT_CANCELED);
    }

    @Override
    public final void onSelectRtPrice(RtPrice rtPrice) {
        selectedPrice = rtPrice;
        mGoDateView.setText(formatDateLabel(rtPrice.getGoDate()));
        mBackDateView.setText(formatDateLabel(rtPrice.getBackDate()));
        String priceStr = rtPrice.getPrice();
        String price;
        // An empty price string skips the formatter and goes straight to "--". A formatter result
        // that is empty also ends as "--".
        if (!TextUtils.isEmpty(priceStr)) {
            price = PriceFormatter.format(priceStr, "¥");
        } else {
            price = null;
        }
        if (TextUtils.isEmpty(price)) {
            price = "--";
        }

        mTotalPriceView.setText(price);
    }

    @OnClick(R.id.confirmView)
    public void onViewClicked() {
        // Without a selection the user gets a long toast and no result is set, so the screen stays
        // open.
        if (selectedPrice == null) {
            ClickThrottle.showToast("请选择往返日期", Toast.LENGTH_LONG);
            return;
        }
        Intent data = new Intent();
        // The go and back strings are parsed and wrapped as DateInfo under result keys that
        // parallel the start and end extras read in onCreate.
        data.putExtra("result_key_start_date", DateInfo.fromDate(DateUtils.parseDate(selectedPrice.getGoDate())));
        data.putExtra("result_key_end_date", DateInfo.fromDate(DateUtils.parseDate(selectedPrice.getBackDate())));
        this.setResult(RESULT_OK, data);
        Tracker2.trackEvent("300230", orgCityCode, dstCityCode);
        finish();
    }

    /**
     * Expects a yyyyMMdd string. The label is the MM.dd form, then a space, then the weekday name.
     */
    private static String formatDateLabel(String dateStr) {
        // 'yyyyMMdd' to 'MM.dd' followed by the weekday
        String monthAndDay = DateUtils.convertFormat(dateStr, "yyyyMMdd", "MM.dd");
        String weekday = weekdayOf(dateStr);
        return String.format("%s %s", monthAndDay, weekday);
    }

    /**
     * The weekday comes from a Calendar set to the parsed date, so the string must use the format
     * DateUtils.parseDate accepts.
     */
    private static String weekdayOf(String dateStr) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.parseDate(dateStr));
        return CalendarUtils.getWeekdayName(calendar);
    }

    /**
     * Returns a Calendar at midnight of the given date so day differences are not skewed by the
     * time of day.
     */
    private static Calendar toCalendar(Date d) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        CalendarUtils.clearTime(calendar);
        return calendar;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This and the other lifecycle overrides bracket the super call with performance
     * instrumentation and otherwise keep default behaviour.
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
        // The state monitor is told about the stop before super.onStop runs, and no end hook
        // follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
