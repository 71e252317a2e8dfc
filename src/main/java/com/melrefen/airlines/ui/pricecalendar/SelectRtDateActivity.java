/*
 * Shows a price calendar where the user picks an outbound and return date pair, then hands the
 * pair back to the caller as the activity result. onCreate reads the route, cabin, search type and
 * start and end dates from the intent, positions the calendar and preselects those dates, then
 * posts the price and festival loads. Round-trip prices arrive as a map keyed by RtPrice.key() and
 * go to the calendar. A pick from the calendar fills the date labels and total price. Confirm
 * returns the chosen pair as DateInfo extras with RESULT_OK.
 */
package com.melrefen.airlines.ui.pricecalendar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.calendar.CalendarUtils;
import com.melrefen.airlines.calendar.GridCalendarView;
import com.melrefen.airlines.common.utils.PriceUtil;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.data.model.CabinClass;
import com.melrefen.airlines.repo.calendar.RtPriceRepo;
import com.melrefen.airlines.repo.request.RtPriceRequest;
import com.melrefen.airlines.repo.response.calender.Festival;
import com.melrefen.airlines.repo.response.calender.RtPrice;
import com.melrefen.airlines.repo.response.calender.RtPriceResult;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.rx.RxUtils;
import com.melrefen.airlines.domain.calendar.DateInfo;
import com.zalnolia.hnairlib.util.DateUtil;
import com.zalnolia.hnairlib.utils.Utils;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;

@AndroidEntryPoint
public class SelectRtDateActivity extends Hilt_SelectRtDateActivity
    implements GridCalendarView.OnSelectRtPriceListener {
  /**
   * Only SEARCH_TYPE_GO_BACK changes behavior: the price request then carries both dates with
   * search type "2", and the calendar start is placed near the chosen dates.
   */
  public static final String SEARCH_TYPE_DEFAULT = "search_type_default";
  public static final String SEARCH_TYPE_GO_BACK = "search_type_go_back";
  public static final String EXTRA_KEY_CABIN = "extra_key_cabin";
  public static final String EXTRA_KEY_ORG_CITY_CODE = "extra_key_org_city_code";
  public static final String EXTRA_KEY_DST_CITY_CODE = "extra_key_dst_city_code";
  public static final String EXTRA_KEY_SEARCH_TYPE = "extra_key_search_type";
  public static final String EXTRA_KEY_START_DATE = "extra_key_start_date";
  public static final String EXTRA_KEY_END_DATE = "extra_key_end_date";
  public static final String RESULT_KEY_START_DATE = "result_key_start_date";
  public static final String RESULT_KEY_END_DATE = "result_key_end_date";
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
   * The most recently picked round-trip price, null until a pick; confirm refuses to finish
   * without it.
   */
  RtPrice mSelectRtPrice;
  private String mOrgCode;
  private String mDstCode;
  private CabinClass cabinClass;
  private String mSearchType;
  private DateInfo mStartDate;
  private DateInfo mEndDate;
  private PriceCalendarViewModel priceCalendarViewModel;

  /**
   * Returns a new Calendar at the given date with its time fields cleared by
   * CalendarUtils.clearTime, so the result can be compared by day.
   */
  private Calendar getCalendar(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    CalendarUtils.clearTime(calendar);
    return calendar;
  }

  /**
   * Asks the view model for fresh festival data; it reaches the calendar through the festival
   * LiveData observed in onCreate, which calls onFestivalMapChanged.
   */
  private void getFestivalData() {
    priceCalendarViewModel.refreshFestival();
  }

  /**
   * Turns a compact yyyyMMdd date into MM.dd followed by a space and the weekday name from
   * CalendarUtils.
   */
  private String getFormatDateText(String goDate) {
    return String.format(
        "%s %s",
        DateUtil.reformatDateOrOriginal(goDate, "yyyyMMdd", "MM.dd"),
        getFormatWeekend(goDate));
  }

  private String getFormatWeekend(String goDate) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(DateUtil.parseCompactDate(goDate));
    return CalendarUtils.getChineseWeekday(calendar);
  }

  /**
   * The default search type "1" sends null dates; GO_BACK sends both dates in compact form with
   * type "2". If the origin, destination or cabin is missing, no request is made and the calendar
   * keeps its current prices.
   */
  private void loadRtPriceData() {
    String goDate = null, backDate = null, searchType = "1";
    if (SEARCH_TYPE_GO_BACK.equals(mSearchType)) {
      goDate = CalendarUtils.formatCompactDate(mStartDate.toDate());
      backDate = CalendarUtils.formatCompactDate(mEndDate.toDate());
      searchType = "2";
    }
    if (mOrgCode == null || mDstCode == null || cabinClass == null) {
      return;
    }
    RtPriceRequest request =
        new RtPriceRequest(
            mOrgCode, mDstCode, cabinClass.getCode(), goDate, backDate, searchType);
    RtPriceRepo repo = new RtPriceRepo();
    // Each RtPrice in the response is emitted separately and collected into one map keyed by
    // key(); if two entries share a key, the later one replaces the earlier. A response with no
    // data or no rt list becomes an error, which reaches onHandledError.
    repo.rtPrice(request)
        .flatMap(
            new Func1<ApiResponse<RtPriceResult>, Observable<RtPrice>>() {
              @Override
              public Observable<RtPrice> call(ApiResponse<RtPriceResult> response) {
                if (response.getData() != null && response.getData().getRt() != null) {
                  return Observable.from(response.getData().getRt());
                }
                return Observable.error(new Throwable("no data"));
              }
            })
        .toMap(
            new Func1<RtPrice, String>() {
              @Override
              public String call(RtPrice rtPrice) {
                return rtPrice.key();
              }
            })
        .compose(
            RxUtils.withLoading(
                new Action0() {
                  @Override
                  public void call() {
                    getLoadingManager().show();
                  }
                }))
        .compose(RxUtils.applySchedulers())
        .subscribe(
            new CommonHandleSubscriber<Map<String, RtPrice>>(this) {
              @Override
              public void onHandledNext(Map<String, RtPrice> stringRtPriceMap) {
                mGridCalendarView.setRtPriceMap(stringRtPriceMap);
                // Re-applies the current pick against the new map so the labels and total show the
                // refreshed price for the same key; if the key is gone, the old pick and its
                // labels stay as they were.
                if (mSelectRtPrice != null) {
                  RtPrice priceChange = stringRtPriceMap.get(mSelectRtPrice.key());
                  if (priceChange != null) {
                    onSelectRtPrice(priceChange);
                  }
                }
                getLoadingManager().dismiss();
              }

              @Override
              public boolean onHandledError(Throwable error) {
                // On failure only the loading indicator is dismissed; the calendar keeps whatever
                // price map it already had.
                getLoadingManager().dismiss();
                return true;
              }
            });
  }

  /**
   * Ignores a null map, and also a call made while the calendar view is not bound.
   */
  private void onFestivalMapChanged(Map<String, Festival> festivalMap) {
    if (festivalMap != null && mGridCalendarView != null) {
      mGridCalendarView.setFestivalMap(festivalMap);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    setResult(RESULT_CANCELED);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_select_rtdate);
    super.onCreate(savedInstanceState);
    setStatusBarTransparent();
    // Must run before any use of mGridCalendarView, since the binding is what assigns the view
    // fields.
    ButterKnife.bind(this);
    setTitleNavigationMiddleTitle("选择往返日期");
    priceCalendarViewModel = new ViewModelProvider(this).get(PriceCalendarViewModel.class);
    priceCalendarViewModel
        .getFestivalLiveData()
        .observe(
            this,
            festivalMap -> {
              onFestivalMapChanged(festivalMap);
            });
    mGridCalendarView.setOnSelectRtPriceListener(this);
    Intent intent = getIntent();
    cabinClass = (CabinClass) intent.getSerializableExtra(EXTRA_KEY_CABIN);
    mOrgCode = intent.getStringExtra(EXTRA_KEY_ORG_CITY_CODE);
    mDstCode = intent.getStringExtra(EXTRA_KEY_DST_CITY_CODE);
    mSearchType = intent.getStringExtra(EXTRA_KEY_SEARCH_TYPE);
    // Both date extras are required: toDate() is called on them a few lines below, before any null
    // check.
    mStartDate = intent.getParcelableExtra(EXTRA_KEY_START_DATE);
    mEndDate = intent.getParcelableExtra(EXTRA_KEY_END_DATE);
    intent.getExtras();
    Calendar startCalendar = getCalendar(mStartDate.toDate());
    Calendar endCalendar = getCalendar(mEndDate.toDate());
    Calendar currentCalendar = Calendar.getInstance();
    CalendarUtils.clearTime(currentCalendar);

    // For each leg, if CalendarUtils.daysBetween from today is 15 or less, the calendar starts at
    // today. Otherwise it starts 15 days before the chosen date; for example, a result of 20 for
    // the start date makes the go calendar begin 15 days before it.
    if (SEARCH_TYPE_GO_BACK.equals(mSearchType)
        && mStartDate != null
        && mEndDate != null) {
      int daysBetween = CalendarUtils.daysBetween(currentCalendar, startCalendar);
      if (daysBetween <= 15) {
        mGridCalendarView.setGoFirstCalendar(currentCalendar);
      } else {
        Calendar startFirstCalendar = Calendar.getInstance();
        CalendarUtils.clearTime(startFirstCalendar);
        // Copies the start date into a separate calendar, so the shift back below leaves
        // startCalendar, which is still needed for setSelectCalendar, unchanged.
        startFirstCalendar.setTime(startCalendar.getTime());
        startFirstCalendar.add(Calendar.DATE, -15);
        mGridCalendarView.setGoFirstCalendar(startFirstCalendar);
      }
      int daysBetween2 = CalendarUtils.daysBetween(currentCalendar, endCalendar);
      if (daysBetween2 <= 15) {
        mGridCalendarView.setBackFirstCalendar(currentCalendar);
      } else {
        Calendar firstDateCalendar = Calendar.getInstance();
        CalendarUtils.clearTime(firstDateCalendar);
        firstDateCalendar.setTime(endCalendar.getTime());
        firstDateCalendar.add(Calendar.DATE, -15);
        mGridCalendarView.setBackFirstCalendar(firstDateCalendar);
      }
    }
    // The incoming dates are preselected for every search type, not only for GO_BACK.
    mGridCalendarView.setSelectCalendar(startCalendar, endCalendar);

    // Posting defers both loads until after onCreate returns, on the main thread's looper.
    new Handler()
        .post(
            new Runnable() {
              @Override
              public void run() {
                requestRtPriceData(SelectRtDateActivity.this);
                requestFestivalData(SelectRtDateActivity.this);
              }
            });
    // 埋点 进入页面
    TrackerUtils.trackFlightOriDes("300229", mOrgCode, mDstCode);
  }

  @Override
  public void onSelectRtPrice(RtPrice price) {
    mSelectRtPrice = price;
    mGoDateView.setText(getFormatDateText(price.getGoDate()));
    mBackDateView.setText(getFormatDateText(price.getBackDate()));
    String priceText = null;
    // An empty price, or a price that formats to an empty string, is shown as "--".
    if (!TextUtils.isEmpty(price.getPrice())) {
      priceText = PriceUtil.formatYuanPrice(price.getPrice());
    }
    if (TextUtils.isEmpty(priceText)) {
      priceText = "--";
    }
    mTotalPriceView.setText(priceText);
  }

  /**
   * Wired to the confirm button by the view binding class; without a pick it only shows a toast
   * and the activity stays open.
   */
  @OnClick
  public void onViewClicked() {
    if (mSelectRtPrice == null) {
      Utils.showToast("请选择往返日期");
      return;
    }
    Intent data = new Intent();
    // The stored compact go and back strings are parsed back into DateInfo values for the caller.
    data.putExtra(
        RESULT_KEY_START_DATE,
        DateInfo.fromDate(DateUtil.parseCompactDate(mSelectRtPrice.getGoDate())));
    data.putExtra(
        RESULT_KEY_END_DATE,
        DateInfo.fromDate(DateUtil.parseCompactDate(mSelectRtPrice.getBackDate())));
    setResult(RESULT_OK, data);

    TrackerUtils.trackFlightOriDes("300230",mOrgCode,mDstCode);
    finish();
  }

  /**
   * Static entry points that take the activity explicitly; the Runnable posted in onCreate calls
   * them.
   */
  public static void requestFestivalData(SelectRtDateActivity activity) {
    activity.getFestivalData();
  }

  public static void requestRtPriceData(SelectRtDateActivity activity) {
    activity.loadRtPriceData();
  }

}
