/*
 * Builds and runs the multi-city flight search form: a vertical list of trip rows, each with a
 * departure airport, a destination airport and a date, plus passenger counts. Each row exists
 * twice, as a TicketMulBookItem view in mLyBookItem and as a BookItemModel in bookItems, and the
 * methods keep the two in step by position. Taps on a row open airport and date pickers. Their
 * results come back through onActivityResult and are written by applyAirport and applyDate, which
 * also fill the first row from remembered search values. The search button checks every row and
 * applies the domestic or international row limit. It then queries directly or goes through a
 * reminder chain whose answer can arrive over RxBus.
 */
package com.zalnolia.melrefen.business.ticket_book;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.business.booking.flight.multitrip.FlightMultiTripActivity;
import com.melrefen.airlines.ui.pricecalendar.SelectDateActivity;
import com.melrefen.airlines.data.model.CabinClass;
import com.melrefen.airlines.di.AppComponent;
import com.melrefen.airlines.tracker.Tracker2;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.aspect.annotation.RequireLogin;
import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.zalnolia.melrefen.base.BaseTitleNavigationFragment;
import com.melrefen.airlines.ui.activities.BookRemindBean;
import com.melrefen.airlines.ui.activities.FilterListRemind;
import com.melrefen.airlines.ui.activities.NormalRemind;
import com.melrefen.airlines.ui.activities.RemindManager;
import com.melrefen.airlines.domain.calendar.DateInfo;
import com.zalnolia.melrefen.business.ticket_book.search.model.BookItemModel;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.TicketSearchInfo;
import com.zalnolia.melrefen.business.ticket_book.mul_book.TicketMulBookItem;
import com.zalnolia.melrefen.business.ticket_book.passenger.PassengerPopup;
import com.zalnolia.melrefen.business.ticket_book.person_choose.PersonChooseHelper;
import com.melrefen.airlines.ui.flight.search.TicketBookPersonView;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo;
import com.zalnolia.melrefen.business.ticket_book.select_airport.SelectAirportActivity;
import com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo;
import com.zalnolia.melrefen.main.airport.AirportCache;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.DateUtils;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 多城市购票fragment
 */

public class TicketMulBookFragment extends BaseTitleNavigationFragment implements
        PassengerPopup.PassengerPopupListener, TicketMulBookItem.OnItemClickListener,PersonChooseHelper.PersonChooseListener{

    /**
     * Remembered search values, read here only as a fallback for the first row's airports and
     * date, using string keys taken from resources.
     */
    private SharedPreferences searchMemoryPrefs;
    /**
     * Inflated root view, used as the context for picker intents and as the anchor for the
     * passenger popup.
     */
    private View rootView;
    @BindView(R.id.ly_book_item)
    LinearLayout mLyBookItem;
    @BindView(R.id.v_add_more)
    View mViewAddMore;
    @BindView(R.id.person_view)
    TicketBookPersonView mPersonView;
    /**
     * Owns the passenger counts; onPassengerNumChanged writes into it and the search reads from
     * it.
     */
    public PersonChooseHelper personChoosePresenter;
    public PassengerPopup passengerPopup;
    //国内航线最多航段数
    private int maxInlandCount = 4;
    //国际航线最多航段数
    private int maxInterCount = 6;
    /**
     * Intent extra that carries a row index out to the airport picker and back, so the result
     * lands on the row that was tapped.
     */
    public static final String  EXTRA_RESULT_KEY_INDEX = TicketMulBookFragment.class.getName() + "_EXTRA_RESULT_KEY_INDEX";
    public static final String  EXTRA_PREV_DATE = TicketMulBookFragment.class.getName() + "_EXTRA_PREV_DATE";


    private int currentIndex = 0;
    /**
     * Row models, kept in the same order as the children of mLyBookItem; applyAirport, applyDate
     * and the close handler index both by the same position, so a row must always be added to or
     * removed from both together.
     */
    private List<BookItemModel> bookItems = new ArrayList<>();

    /**
     * Set by onClickSearch from the airports of all rows and reported through isInternational; it
     * stays false until a search runs.
     */
    private boolean isInternational = false;

    //查询前的提醒弹窗处理
    private RemindManager remindHelper;
    /**
     * Second link of the reminder chain; remindHelper is the entry point and hands on to this one
     * after setNext in onFirstCreateView.
     */
    private RemindManager remindView;

    /**
     * Expects a comma-separated list of airport codes; empty pieces are dropped when the view is
     * first created.
     */
    public static TicketMulBookFragment newInstance(String airportCodes) {
        TicketMulBookFragment fragment = new TicketMulBookFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("DEFAULT_AIRPORT_CODES", airportCodes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final View onFirstCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(container.getContext(), R.layout.ticket_book__mul__layout, null);
        ButterKnife.bind(this, rootView);
        searchMemoryPrefs = getActivity().getSharedPreferences("SEARCH_TICKET_MEMORY", Context.MODE_PRIVATE);
        personChoosePresenter = new PersonChooseHelper(getActivity(), mPersonView);
        personChoosePresenter.setListener(this);
        Bundle argumentsBundle = getArguments();
        String airportCodes = argumentsBundle.getString("DEFAULT_AIRPORT_CODES");
        List<String> airportCodeList = new ArrayList<>();
        // 提取本次请求的参数
        if (!TextUtils.isEmpty(airportCodes)) {
            // For "A,,B" the split gives A, an empty piece and B, and only A and B are kept.
            String[] mulCodes = airportCodes.split(",");
            for (String airportCode : mulCodes) {
                if (!TextUtils.isEmpty(airportCode)) {
                    airportCodeList.add(airportCode);
                }
            }
        }

        if (!CollectionUtil.isEmpty(airportCodeList)) {
            addAirportsFromCodes(airportCodeList);
        } else {
            // Without codes the form starts with two blank rows at positions 0 and 1; the first
            // row can still pick up remembered airports and a date through applyAirport and
            // applyDate.
            for (int i = 0; i <= 1; i++) {
                addBookItem(i);
            }
        }
        // Default passengers are one adult and no children.
        personChoosePresenter.setCashAdultNum("1");
        personChoosePresenter.setCashChildNum("0");
        remindHelper = new FilterListRemind();
        remindView = new NormalRemind();

        // Reminders run in order: the filter-list reminder first, then the normal one.
        remindHelper.setNext(remindView);
        // This registration pairs with the unregister in onDestroyView; without that pairing,
        // handleMultiCashMsg would keep receiving messages after the view is gone.
        RxBus.get().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    /**
     * Each pair of neighbouring codes becomes one segment, so "A,B,C" gives A→B and B→C. The loop
     * runs size - 1 times, at least once, and stops at the maxInterCount cap.
     */
    private void addAirportsFromCodes(List<String> airports) {
        // With eight codes the loop would run seven times, but it stops once six rows are in
        // place.
        for (int i = 0; i < Math.max(airports.size() - 1, 1); i++) {
            if (!hasRoomForMoreItems()) {
                break;
            }
            AirportInfo src = AirportCache.getAirport(airports.get(i));
            // The last code of a single-code list has no neighbour, so that row gets no
            // destination from the codes.
            AirportInfo dst = (i + 1 < airports.size()) ? AirportCache.getAirport(airports.get(i + 1)) : null;
            insertBookItem(i, src, dst);
            // 只有一个机场时增加第二条
            if (airports.size() <= 2 && hasRoomForMoreItems()) {
                // The second row's departure is copied from the first row's destination as it
                // stands after insertBookItem, so with "A,B" it starts at B.
                addBookItem(1);
            }
        }
    }

    /**
     * Caps rows at maxInterCount (6) for every route; the stricter domestic limit of 4 is only
     * checked when searching.
     */
    private boolean hasRoomForMoreItems() {
        return bookItems.size() < maxInterCount;
    }

    /**
     * Appends a row whose departure is the current last row's destination and whose destination is
     * left empty; index must equal the current row count.
     */
    private void addBookItem(final int index) {
        insertBookItem(index, getLastAirport(), null);
    }
    /**
     * Creates the row view and model and fills them. index must equal bookItems.size(), because
     * applyAirport and applyDate look up both the view and the model at that position right after
     * they are appended.
     */
    private void insertBookItem(final int index, AirportInfo src,
                                AirportInfo dst) {

        final TicketMulBookItem From_To_item = new TicketMulBookItem(getActivity());// 行程显示条目
        From_To_item.setIndex(index);//0，1，2，3，4等。
        From_To_item.setLabelNo(String.valueOf(index + 1));//标签数字【第几条】
        From_To_item.setOnClickListener(this);
        // Only the newest row from the third onward shows a close button: rows 2 up to index - 1
        // lose theirs, and rows 0 and 1 never get one here. For example, adding row 4 hides the
        // buttons of rows 2 and 3.
        if (index > 1) {//第三个
            From_To_item.setCloseVisible(true);
            for (int i = 2; i < index; i++) {//之前的条目隐藏关闭按钮
                ((TicketMulBookItem) mLyBookItem.getChildAt(i)).setCloseVisible(false);
            }
        }
        final BookItemModel model = new BookItemModel();
        final TicketMulBookItem item = From_To_item;
        item.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.book_item_add));
        mLyBookItem.addView(item);
        //记录序号, 再填充机场和日期
        model.setIndex(index);
        // This is read before the new model is added, so it is the previous row's date; adding the
        // model first would return the new row's still empty date.
        DateInfo lastDate = getLastDate();
        bookItems.add(model);
        // A null src or dst leaves that side empty, except on the first row, where applyAirport
        // falls back to remembered airports.
        applyAirport(index, src, true);
        applyAirport(index, dst, false);
        // With isInherit set, a row after the first is dated one day after the previous row; the
        // first row takes the remembered or next-day date from applyDate.
        applyDate(index,lastDate,true, false);

        currentIndex = index;
        // Hides the add button once the sixth row exists.
        if (!hasRoomForMoreItems()) {
            mViewAddMore.setVisibility(View.GONE);
        }
    }

    /**
     * Shows an airport on one side of a row and stores it in the row model. Only the first row
     * with no airport given falls back to remembered values. The departure tries the saved
     * departure code, then TicketBookActivity.pendingTag; the destination tries only the saved
     * destination code.
     */
    private void applyAirport(int index, AirportInfo info, boolean isSrc) {
        // 首段且未指定机场时, 使用缓存的机场
        if (index > 0 || info != null) {
            //不是首段, 或已指定机场
        } else {//为空，为第一段
            String airportTag;
            if (isSrc) {
                //使用缓存的出发机场
                airportTag = searchMemoryPrefs.getString(getContext().getResources().getString(R.string.bookfragment_save_begAirpot), "");
                if (TextUtils.isEmpty(airportTag)) {
                    airportTag = TicketBookActivity.pendingTag;
                }
            } else {
                //使用缓存的到达机场
                airportTag = searchMemoryPrefs.getString(getContext().getResources().getString(R.string.bookfragment_save_endAirpot), "");
            }

            // A code the cache cannot resolve leaves info null, and the method then returns
            // without touching the row.
            if (!TextUtils.isEmpty(airportTag)) {
                //不为空
                AirportInfo airportInfo = AirportCache.getAirport(airportTag);
                if (airportInfo != null) {
                    info = airportInfo;
                }
            }
        }
        if (info == null) {
            return;
        }
        // The display text prefers the short name and falls back to the full name; the model
        // stores the whole AirportInfo.
        String 样式的机场值 = info.shortName;
        if (TextUtils.isEmpty(样式的机场值)) {
            样式的机场值 = info.name;
        }
        TicketMulBookItem From_To_item = (TicketMulBookItem) mLyBookItem.getChildAt(index);
        // With no view at this position the model is not updated either, so view and model stay in
        // step.
        if (From_To_item == null) return;
        BookItemModel curBeanModel = bookItems.get(index);
        if (isSrc) {
            From_To_item.setSrc(样式的机场值);
            curBeanModel.setSrc(info);
        } else {
            From_To_item.setDest(样式的机场值);
            curBeanModel.setDest(info);
        }
    }

    /**
     * Shows a date on a row, stores it in the model and returns the date actually applied, or null
     * if none. The first row with no date takes the remembered start date, unless that is missing
     * or earlier than today; then it takes the next day from now through nextDayCapped. With
     * isInherit on a later row, the given date is the previous row's, so day D yields D + 1.
     * isAnim picks the smooth setters.
     */
    private DateInfo applyDate(int index, DateInfo info, boolean isInherit, boolean isAnim) {
        // 首段且未指定日期时, 使用缓存的出发日期
        if (index > 0 || info != null) {
            //不是首段, 或已指定日期
        } else {
            final String startDateString = searchMemoryPrefs.getString(getResources().getString(R.string.bookfragment_save_begDate), "");
            // The stored value is parsed as JSON into a DateInfo; a null result falls through to
            // the next-day default below.
            info = GsonWrap.fromJson(startDateString, DateInfo.class);
            boolean isBeforeToday = false;
            if (info != null) {
                Calendar today = Calendar.getInstance();
                // Today is cut to the start of the day before the comparison, so a remembered date
                // at the start of today does not count as past.
                DateUtils.clearTime(today);
                Calendar start = DateInfo.toCalendar(info);
                if (start != null) {
                    isBeforeToday = start.before(today);
                }
            }

            //没有缓存的首日，或者缓存的首日早于今天，则使用今天的下一天
            if (info == null || isBeforeToday) {
                info = DateInfo.fromCalendar(com.melrefen.airlines.calendar.CalendarUtils.nextDayCapped(Calendar.getInstance()));
            }
        }
        if (info == null) {
            return null;
        }
        DateInfo curDateInfo = info;

        if (index > 0 && isInherit) {//日期加1天
            Calendar calendar = DateInfo.toCalendar(info);
            curDateInfo = DateInfo.fromCalendar(com.melrefen.airlines.calendar.CalendarUtils.nextDayCapped(calendar));
        }

        // Unlike applyAirport, this method does not check the view for null, so a row view must
        // exist at index.
        TicketMulBookItem From_To_item = (TicketMulBookItem) mLyBookItem.getChildAt(index);
        if (isAnim) {
            From_To_item.setMonthSmooth(curDateInfo.month);
            From_To_item.setDaySmooth(curDateInfo.day);
            From_To_item.setYearSmooth(curDateInfo.year);
        } else {
            From_To_item.setMonth(curDateInfo.month);
            From_To_item.setDay(curDateInfo.day);
            From_To_item.setYear(curDateInfo.year);
        }
        bookItems.get(index).setDate(curDateInfo);

        return curDateInfo;
    }

    /**
     * After the row at index is set to prevDate, walks the later rows and moves any row dated
     * strictly before the running date to one day after it, using the animated setters. For
     * example, with later rows on days 3 and 8 and the row set to day 10, the next row becomes 11,
     * and the one after, now before 11, becomes 12. The running date only advances when a row is
     * moved.
     */
    private void propagateDates(int index, DateInfo prevDate) {
        // 往后检查各航段, 早于前一段日期的航段顺延为前一段的下一天
        int 数据长 = bookItems.size();
        // Returns early when index is at or beyond the row count.
        if (数据长 - index <= 0) {
            return;
        }
        DateInfo lastDate = prevDate;
        for (int i = index + 1; i < 数据长; i++) {
            Calendar nextCalendar = DateInfo.toCalendar(bookItems.get(i).getDate());
            boolean isAfter = false;
            // A row without a date is left alone.
            if (nextCalendar != null) {
                Calendar lastCalendar = DateInfo.toCalendar(lastDate);
                isAfter = nextCalendar.before(lastCalendar);
            }
            if (isAfter) {
                // applyDate returns the date it set, which becomes the bar for the next row.
                lastDate = applyDate(i, lastDate, true, true);
            }
        }
    }

    /**
     * Handles the three pickers started from onClick: 100 is the date, 200 the departure airport
     * and 300 the destination airport, each with the row index echoed back in the intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    // Sets the class loader so the Parcelable DateInfo in the extras can be
                    // unmarshalled.
                    data.setExtrasClassLoader(DateInfo.class.getClassLoader());
                    DateInfo start = data.getParcelableExtra(SelectDateActivity.RESULT_KEY_START_DATE);
                    // Reads the index under the same key that the ly_date branch of onClick used
                    // when it launched the picker.
                    int resultIndex = data.getIntExtra(com.melrefen.airlines.ui.flight.search.TicketMulBookFragment.EXTRA_RESULT_KEY_INDEX, 0);
                    // A picked date is applied as it is, without the one-day shift, and later rows
                    // are then pushed forward if they now fall before it.
                    applyDate(resultIndex, start, false, false);
                    propagateDates(resultIndex, start);
                }
                break;
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    data.setExtrasClassLoader(AirportInfo.class.getClassLoader());
                    AirportInfo selectedAirportInfo = data.getParcelableExtra(SelectAirportActivity.SELECT_AIRPORT_RESULT_KEY);
                    int index = data.getIntExtra(EXTRA_RESULT_KEY_INDEX, 0);
                    applyAirport(index, selectedAirportInfo, true);
                }
                break;
            case 300:
                if (resultCode == Activity.RESULT_OK) {
                    data.setExtrasClassLoader(AirportInfo.class.getClassLoader());
                    AirportInfo selectedAirportInfo = data.getParcelableExtra(SelectAirportActivity.SELECT_AIRPORT_RESULT_KEY);
                    int index = data.getIntExtra(EXTRA_RESULT_KEY_INDEX, 0);
                    applyAirport(index, selectedAirportInfo, false);
                    // Choosing the first row's destination also fills the second row's departure
                    // when that is still empty.
                    if (index == 0) {
                        final BookItemModel nextCity = bookItems.get(index + 1);
                        if (nextCity != null && nextCity.getSrc() == null) {
                            applyAirport(index + 1, selectedAirportInfo, true);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Returns the date of the last row, or null when there are no rows.
     */
    private DateInfo getLastDate() {
        int 数据长 = bookItems.size();
        if (数据长 <= 0) return null;
        return bookItems.get(数据长 - 1).getDate();
    }

    /**
     * Returns the destination of the last row, or null when there are no rows or it has none;
     * addBookItem uses it as the departure of a new row.
     */
    private AirportInfo getLastAirport() {
        int 数据长 = bookItems.size();
        if (数据长 <= 0) return null;
        return bookItems.get(数据长 - 1).getDest();
    }

    /**
     * Adds a row only when there are already at least two and fewer than six, and only when every
     * existing row has both airports. The toast names the first incomplete row, counting from 1,
     * and the method stops there.
     */
    @OnClick(R.id.v_add_more)
    public void onClickAddMore() {
        int 数据长 = bookItems.size();
        int linearIndex = 数据长 - 1;
        if (linearIndex > 0 && 数据长 < maxInterCount) {
            for (int i = 0; i < bookItems.size(); i++) {
                BookItemModel TempModel = bookItems.get(i);
                if (TempModel.getSrc() == null) {
                    showToast(String.format(getResources().getString(R.string.ticket_book__toast_complete_departure),
                            String.valueOf(i + 1)));
                    return;
                }
                if (TempModel.getDest() == null) {
                    showToast(String.format(getResources().getString(R.string.ticket_book__toast_complete_destination),
                            String.valueOf(i + 1)));
                    return;
                }
            }
            // The new row's index equals the current count, as insertBookItem needs.
            addBookItem(数据长);
        }

        if (bookItems.size() >= maxInterCount) {
            mViewAddMore.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.person_view)
    public void onClickPerson() {
        // The popup opens only when the person view reports its selector as shown, and it starts
        // from the current adult, child and infant counts.
        if (mPersonView.isSelectPersonShown()) {
            passengerPopup = new PassengerPopup(getActivity(),
                    false,
                    personChoosePresenter.getAdultNum(),
                    personChoosePresenter.getChildNum(),
                    personChoosePresenter.getInfantNum(),
                    3);
            passengerPopup.listener = this;
            passengerPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public final void onPassengerNumChanged(String adultCnt, String childCnt, String infantCnt) {
        // The adult and child counts are each stored, then refreshed on the person view.
        personChoosePresenter.setCashAdultNum(adultCnt);
        personChoosePresenter.refreshAdult();
        personChoosePresenter.setCashChildNum(childCnt);
        personChoosePresenter.refreshChild();
    }

    /**
     * Fixed answers that mark this form as multi-trip only.
     */
    @Override
    public final boolean isSingleTrip() {
        return false;
    }

    @Override
    public final boolean isRoundTrip() {
        return false;
    }

    @Override
    public final boolean isMultiTrip() {
        return true;
    }

    /**
     * Dispatches taps inside a row by child view id; index comes from the row view itself, not
     * from its position in the layout.
     */
    @Override
    @SingleClick
    public void onClick(int id, final TicketMulBookItem itemView) {

        int index = itemView.getIndex();

        switch (id) {
            case R.id.ly_date: {
                BookItemModel selectedItem = bookItems.get(index);
                AirportInfo src = selectedItem.getSrc();
                AirportInfo dest = selectedItem.getDest();
                // The date picker needs both airport codes, so a row missing either gets a toast
                // instead.
                if (src != null && dest != null) {
                    // The previous row's date is passed as prevDate; the first row passes null.
                    DateInfo prevDate = (index - 1 < 0) ? null : bookItems.get(index - 1).getDate();
                    final DateInfo date = new DateInfo(itemView.getYear(),
                            itemView.getMonth(),
                            itemView.getDay());
                    final Intent intent = SelectDateActivity.singleTripIntent(getActivity(), date, prevDate,
                            null,
                            src.code, dest.code,
                            CabinClass.ECONOMY, true, true, false);
                    intent.putExtra(com.melrefen.airlines.ui.flight.search.TicketMulBookFragment.EXTRA_RESULT_KEY_INDEX, index);
                    startActivityForResult(intent, 100);
                } else {
                    showToast(getString(R.string.ticket_book__index__place_not_select_text));
                }
            }
            break;
            // The departure and destination pickers differ only in EXTRA_AIRPORT_LOCATION (0 or 1)
            // and the request code (200 or 300), which onActivityResult uses to pick the side.
            case R.id.tv_src: {
                final Intent intent = new Intent();
                intent.setClass(rootView.getContext(), SelectAirportActivity.class);
                intent.putExtra("EXTRA_AIRPORT_LOCATION", 0);
                intent.putExtra(EXTRA_RESULT_KEY_INDEX, index);
                startActivityForResult(intent, 200);
            }
            break;
            case R.id.tv_dest: {
                final Intent intent = new Intent();
                intent.setClass(rootView.getContext(), SelectAirportActivity.class);
                intent.putExtra("EXTRA_AIRPORT_LOCATION", 1);
                intent.putExtra(EXTRA_RESULT_KEY_INDEX, index);
                startActivityForResult(intent, 300);
            }
            break;
            case R.id.iv_change: {
                // 交换出发和到达机场
                BookItemModel selectedItem = bookItems.get(index);
                final AirportInfo src = selectedItem.getSrc();
                final AirportInfo dest = selectedItem.getDest();
                // Swapping needs both airports set; otherwise a toast asks for them.
                if (src != null && dest != null) {
                    final TextView srcView = itemView.getSrcView();
                    final TextView destView = itemView.getDestView();
                    // The two labels slide toward each other's place by the horizontal gap between
                    // them, over 300 ms each.
                    float dx = destView.getX() - srcView.getX();

                    TranslateAnimation srcAni = new TranslateAnimation(0.0f, dx, 0.0f, 0.0f);
                    srcAni.setDuration(300);

                    TranslateAnimation destAni = new TranslateAnimation(0.0f, -dx, 0.0f, 0.0f);
                    destAni.setDuration(300);
                    // Only destAni has a listener; both animations run for the same time, so its
                    // end marks the end of the swap.
                    destAni.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // The row view is disabled while the labels move and enabled again at
                            // the end.
                            itemView.setEnabled(false);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            itemView.setEnabled(true);
                            // When the animations end, the labels snap back to their start
                            // positions. Hiding them and posting the swap keeps the old texts from
                            // showing there before the new ones are set.
                            srcView.setVisibility(View.INVISIBLE);
                            destView.setVisibility(View.INVISIBLE);
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    srcView.setVisibility(View.VISIBLE);
                                    destView.setVisibility(View.VISIBLE);
                                    // Both values are non-null, so applyAirport applies them
                                    // directly without the remembered-airport fallback.
                                    applyAirport(index, dest, true);
                                    applyAirport(index, src, false);
                                }
                            });
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    srcView.startAnimation(srcAni);
                    destView.startAnimation(destAni);
                } else {
                    ToastUtil.show(getActivity(), R.string.ticket_book__toast_choose_airport);
                }
            }
            break;
            case R.id.iv_close: {
                Animation aniClose = AnimationUtils.loadAnimation(getActivity(), R.anim.book_item_del);
                itemView.startAnimation(aniClose);
                // The row is removed 300 ms later on the main thread, after the delete animation
                // has had time to play.
                Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                // The model and the view are removed at the same position so the
                                // two lists stay aligned.
                                bookItems.remove(index);
                                mLyBookItem.removeView(itemView);
                                // The row just before the removed one gets the close button back
                                // only if it is itself a third or later row: closing row 4
                                // restores it on row 3, while closing row 2 leaves row 1 without
                                // one.
                                if (index > 2) {
                                    ((TicketMulBookItem) mLyBookItem.getChildAt(index - 1)).setCloseVisible(true);
                                }
                                // Shows the add button again if it was hidden.
                                if (index < maxInterCount && !mViewAddMore.isShown()) {
                                    mViewAddMore.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            }
            break;
        }
    }

    @Override
    public final boolean isInternational() {
        return isInternational;
    }

    /**
     * Passes the row models themselves, together with the adult and child counts and the fixed
     * cabin list, to TicketSearchInfo.create.
     */
    private TicketSearchInfo buildSearchParam() {
        int adultNum = personChoosePresenter.getAdultNum();
        int childNum = personChoosePresenter.getChildNum();
        // 多城市仅传送Y舱
        List<String> cabins = new ArrayList<>();
        cabins.add("Y");

        return TicketSearchInfo.create(
                bookItems,
                adultNum,
                childNum,
                cabins,
                getResources().getString(R.string.bookfragment_cabintext1));
    }


    /**
     * Checks every row in order and stops with a toast at the first missing airport or at a row
     * whose departure and destination match. Along the way it records whether any airport is
     * international, which rows do not start where the previous one ended, and whether any date
     * lies before today.
     */
    @OnClick(R.id.btn_search)
    @SingleClick
    public void onClickSearch(View view) {
        // Reset on each search so the flag reflects only the current rows.
        isInternational = false;
        int bookItemSize = bookItems.size();
        List<Integer> allInlandUnSameAirportList = new ArrayList<>();
        boolean beforeToday = false;
        for (int i = 0; i < bookItemSize; i++) {
            BookItemModel selectedItem = bookItems.get(i);
            AirportInfo src = selectedItem.getSrc();
            AirportInfo dest = selectedItem.getDest();
            //判断是否有机场未选择
            if (src == null || TextUtils.isEmpty(src.code)) {
                showToast(String.format(getResources().getString(R.string.ticket_book__toast_complete_departure),
                        String.valueOf(i + 1)));
                return;
            }
            if (dest == null || TextUtils.isEmpty(dest.code)) {
                showToast(String.format(getResources().getString(R.string.ticket_book__toast_complete_destination),
                        String.valueOf(i + 1)));
                return;
            }
            //判断是否有相同的机场城市
            if (src.code.equals(dest.code)) {
                showToast(getResources().getString(R.string.bookfragment_toast_sameairport));
                return;
            }
            //判断是否有国际航线
            if (src.international || dest.international) {
                isInternational = true;
            }

            //判断当前的出发机场是否 == 上一航段的目的机场（国内用）
            if (i > 0) {
                final BookItemModel prevItem = bookItems.get(i - 1);
                // The previous row's destination is non-null here, because the previous pass would
                // have returned if it were missing.
                if (!src.code.equals(prevItem.getDest().code)) {
                    allInlandUnSameAirportList.add(i);
                }
            }
            //记录该航段日期是否早于今天
            final Calendar todayCalendar = Calendar.getInstance();
            DateUtils.clearTime(todayCalendar);
            final Calendar selectedCalendar = DateInfo.toCalendar(selectedItem.getDate());
            if (selectedCalendar != null) {
                // Once true, the flag stays true for the remaining rows.
                beforeToday = beforeToday || selectedCalendar.before(todayCalendar);
            }
        }

        //如果包含国际航线，就判断是否大于 maxInterCount
        if (isInternational) {
            // International trips allow up to six rows; domestic ones allow up to four, and their
            // rows must connect.
            if (bookItemSize > maxInterCount) {
                showToast(String.format(getResources().getString(R.string.ticket_book__not_support_inter_much),maxInterCount));
                return;
            }
        } else { //国内
            if (bookItemSize > maxInlandCount) {
                showToast(String.format(getResources().getString(R.string.ticket_book__not_support_inland_much),maxInlandCount));
                return;
            } else if(allInlandUnSameAirportList.size() > 0){//国内飞“各航段，前一航段降落机场和后一航段起飞机场不一致”
                // Uses the first break found. For rows A→B then C→D, the list holds 1, and the
                // toast gets 2 and 1, the rows counted from 1.
                Integer 需要改的次序 = allInlandUnSameAirportList.get(0);
                showToast(String.format(getResources().getString(R.string.ticket_book__not_equal_inland), 需要改的次序+1, 需要改的次序));
                return;
            }
        }
        // The passenger limits must pass as well; checkPersonNum receives the current counts.
        boolean doContinue = personChoosePresenter.checkPersonNum(personChoosePresenter.getAdultNum(), personChoosePresenter.getChildNum(), personChoosePresenter.getInfantNum()) &&
                !beforeToday;

        //日期早于今天时不查询
        if (beforeToday) {
            // A past date stops the search here with no message of its own.
            return;
        }
        if(doContinue) {
            // Logged-in users go straight to the query; others go through the reminder chain
            // first.
            if (AppComponent.getUserManager().isLogin()) {
                startFlightQuery();
            } else {
                //如果未登录
                BookRemindBean help = new BookRemindBean();
                help.setOnlyNormalPop(true);
                // When showRemind returns true, this method stops; a query can still start later
                // from handleMultiCashMsg.
                if (remindHelper.showRemind(getActivity(), help)) {
                } else {
                    startFlightQuery();
                }
            }
        }
    }

    /**
     * Starts the results screen with the search parameters as a JSON string extra, then logs a
     * tracking event and saves all rows to the airport search history.
     */
    private void startFlightQuery() {
        QueryResultParamInfo paramInfo = QueryResultParamInfo.create(buildSearchParam(), false);
        final Intent intent = new Intent(getContext(), FlightMultiTripActivity.class);
        intent.putExtra("FlightMultiTripActivity_extra_input_key_paraminfo", GsonWrap.toJsonWithOptions(paramInfo, false));
        startActivity(intent);

        Tracker2.onEvent("300231", null);
        AirportCache.saveSearchHistory(bookItems);
    }

    /**
     * Runs the same query as startFlightQuery, entered through the RequireLogin annotation with
     * showSuccessToast enabled.
     */
    @RequireLogin(showSuccessToast = true)
    public void searchMultiCashRequireLogin() {
        startFlightQuery();
    }

    /**
     * Receives the result of the reminder popup over RxBus. This only works while the fragment is
     * registered between onFirstCreateView and onDestroyView.
     */
    @Subscribe(tags = {@Tag("BookRemind_Multi_TAG")})
    public void handleMultiCashMsg(final BookRemindBean msg) {
        // The message decides whether the query goes through the login-gated entry point or starts
        // directly.
        if (msg.isNeedLogin()) {
            searchMultiCashRequireLogin();
        } else {
            startFlightQuery();
        }
    }

}
