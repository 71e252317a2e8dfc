/*
 * Builds a multi-segment flight search form. Each segment is one TicketMulBookItem row in
 * mLyBookItem, with a UiSearchFlightSegment model at the same position in mList. Rows are first
 * filled from the argument airport codes or from the SEARCH_TICKET_MEMORY preferences. Later
 * airport and date picks come back through onActivityResult and are written to both the row view
 * and its model. Adult and child counts are kept as text in two TextViews and bounded by limits
 * read from the TableBookPassengerNum table. A search validates segments and counts, then opens
 * the results screen directly when logged in, or first runs a reminder chain whose answer may
 * arrive later through an RxBus tag.
 */
package com.melrefen.airlines.ui.flight.search;

import android.animation.ObjectAnimator;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.base.utils.DateTimeUtils;
import com.melrefen.airlines.calendar.CalendarUtils;
import com.melrefen.airlines.config.auto.TableBookPassengerAge;
import com.melrefen.airlines.config.auto.TableBookPassengerNum;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.data.model.CabinClass;
import com.melrefen.airlines.data.model.airport.SelectAirportInfo;
import com.melrefen.airlines.data.model.flight.SearchFlightParams;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.domain.airport.AirportUtil;
import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.melrefen.airlines.ui.activities.BookRemindBean;
import com.melrefen.airlines.ui.activities.FilterListRemind;
import com.melrefen.airlines.ui.activities.NormalRemind;
import com.melrefen.airlines.ui.activities.RemindManager;
import com.melrefen.airlines.ui.airport.AirportListActivity;
import com.melrefen.airlines.ui.flight.result.QueryResultActivity;
import com.melrefen.airlines.ui.flight.result.UiSearchFlightSegment;
import com.melrefen.airlines.ui.flight.result.UiSearchFlightSegmentKt;
import com.melrefen.airlines.ui.pricecalendar.SelectDateActivity;
import com.melrefen.airlines.ui.user.MemberAdView;
import com.melrefen.airlines.ui.user.MemberAdViewBinderKt;
import com.melrefen.airlines.utils.LoginRequireUtils;
import com.melrefen.airlines.aspect.annotation.RequireLogin;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.CalendarUtil;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.melrefen.airlines.domain.calendar.DateInfo;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.threeten.bp.LocalDate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@AndroidEntryPoint
public class TicketMulBookFragment extends Hilt_TicketMulBookFragment
        implements TicketMulBookItem.OnClickListener, TicketBookPersonPresenter.IBookPerson,
        SelectPersonNumPopup.OnUpdatePassengerNumListener {

    /**
     * Intent extra holding a row index. It goes out to the airport and date pickers and is read
     * back in onActivityResult, so each result updates the row that asked for it; a missing extra
     * defaults to row 0.
     */
    public static final String EXTRA_RESULT_KEY_INDEX =
            TicketMulBookFragment.class.getName() + "_EXTRA_RESULT_KEY_INDEX";
    public static final String EXTRA_PREV_DATE = TicketMulBookFragment.class.getName()
            + "_EXTRA_PREV_DATE";
    /**
     * Duration in milliseconds of the swap animations: the icon rotation and both text slides.
     */
    private static final int TIME_ANIMATION = 300;
    private static final String KEY_DEFAULT_AIRPORT_CODES = "DEFAULT_AIRPORT_CODES";
    /**
     * Segment cap checked in canSearch when mIsInter stays false after scanning all segments.
     */
    private int KEY_MAX_INLAND_TRIP = 4;
    /**
     * Segment cap for international searches. It also limits how many rows can be added at all,
     * through canAddMore and onClickAddMore, so it applies during editing even for domestic trips.
     */
    private int KEY_MAX_INTER_TRIP = 6;
    /**
     * Activity-scoped view model set in onAttach; its navigation LiveData feeds memberAdView once
     * the view exists.
     */
    SearchFlightViewModel searchFlightViewModel;

    /**
     * Root inflated in onFirstCreateView; used as the popup anchor and as the context for picker
     * intents.
     */
    private View mRootView;
    @BindView(R.id.ly_person) TicketBookPersonView mPersonView;
    @BindView(R.id.ly_mul_item) LinearLayout mLyBookItem;
    @BindView(R.id.tv_cabinsName) TextView tvCabinsName;
    @BindView(R.id.ly_add_more) View mViewAddMore;
    @BindView(R.id.iv_adultAddBtn) ImageView mAddAdultBtn;
    @BindView(R.id.iv_adultRedBtn) ImageView mRedAdultBtn;
    @BindView(R.id.iv_childAddBtn) ImageView mAddChildBtn;
    @BindView(R.id.iv_childRedBtn) ImageView mRedChildBtn;
    /**
     * The adult and child count TextViews are the working counts: judgeNum, initSearchBean and
     * isInternationalFlightChild parse them with Integer.parseInt, so they must always hold
     * integer text.
     */
    @BindView(R.id.tv_addAdultNum) TextView mAdultNum;
    @BindView(R.id.tv_addChildNum) TextView mChildNum;

    private MemberAdView memberAdView;

    @Inject
    TrackerManager trackerManager;

    /**
     * Created in initData with mPersonView; the passenger getters and validatePassengerNum
     * delegate to it.
     */
    public TicketBookPersonPresenter mPersonPresenter;

    /**
     * Preference file read for the first row's defaults: BEGDATE holds a JSON DateInfo, and
     * SBEGAIRPORT and SENDAIRPORT hold airport codes.
     */
    private SharedPreferences mSearchTicketMemory;
    /**
     * Index of the most recently added row, set at the end of addOneViewCore.
     */
    private int mCurIndex = 0;
    /**
     * One model per row. Position i always pairs with child view i of mLyBookItem, and both are
     * added and removed together.
     */
    private List<UiSearchFlightSegment> mList = new ArrayList<>();

    /**
     * Recomputed at the start of each canSearch. It is still false when initNumber runs during
     * view creation, so the first limits come from the "multi_0" table row.
     */
    private boolean mIsInter = false;
    /**
     * Reminder handlers; initPopManager links mFilterRemind to mNormalRemind, so showing starts at
     * the filter handler.
     */
    private RemindManager mNormalRemind;
    private RemindManager mFilterRemind;
    /**
     * Cabin labels offered by the cabin popup, filled in onViewCreated.
     */
    private List<String> cabinList = new ArrayList<>();

    /**
     * 最大旅客人数
     */
    private int maxNum = 0;
    /**
     * 最大儿童人数
     */
    private int maxChildrenNum = 0;
    /**
     * 成人和儿童比率
     */
    private int maxChildAdultRatio = 0;

    /**
     * The codes string is comma separated, e.g. "AAA,BBB,CCC"; parseDefaultCodes turns it into
     * rows AAA→BBB and BBB→CCC.
     */
    public static TicketMulBookFragment newInstance(String defaultAirportCodes) {
        TicketMulBookFragment f = new TicketMulBookFragment();
        Bundle args = new Bundle();
        args.putString(KEY_DEFAULT_AIRPORT_CODES, defaultAirportCodes);
        f.setArguments(args);
        return f;
    }

    /**
     * The passenger getters return the presenter's counts, which can differ from the TextViews
     * until setAdultNumView or setChildNumView pushes the text back.
     */
    public int getAdultSelectNum() {
        return mPersonPresenter.getAdultNum();
    }

    public int getChildSelectNum() {
        return mPersonPresenter.getChildNum();
    }

    public int getBabySelectNum() {
        return mPersonPresenter.getBabyNum();
    }

    /**
     * Checks segments in order and stops at the first one missing a departure, missing an arrival,
     * or going to the same airport, with a toast naming its 1-based number. Breaks in continuity
     * and past dates are only collected during the loop, then judged after it. The checks that
     * follow are the segment cap, the presenter's passenger check, the date flag and finally the
     * child limit.
     */
    private boolean canSearch() {
        // Reset first so that one international segment in an earlier search cannot carry over;
        // any segment with a supported airport on either end sets it again.
        mIsInter = false;
        int size = mList.size();
        List<Integer> errorIndexList = new ArrayList<>();
        boolean dateErr = false;
        for (int i = 0; i < size; i++) {
            UiSearchFlightSegment segment = mList.get(i);
            String src = segment.getDepartureCode();
            String dest = segment.getArrivalCode();

            if (src == null || TextUtils.isEmpty(src)) {
                showToast(getString(R.string.ticket_book__toast_complete_departure,
                        String.valueOf(i + 1)));
                return false;
            }

            if (dest == null || TextUtils.isEmpty(dest)) {
                showToast(getString(R.string.ticket_book__toast_complete_destination,
                        String.valueOf(i + 1)));
                return false;
            }

            if (src.equals(dest)) {
                showToast(getResources().getString(R.string.bookfragment_toast_sameairport));
                return false;
            }

            // A single matching segment is enough to treat the whole trip as international.
            if (AirportUtil.isAirportSupported(src) || AirportUtil.isAirportSupported(
                    dest)) {
                mIsInter = true;
            }

            // A segment whose departure differs from the previous arrival is only recorded here,
            // because the gap is rejected later for domestic trips only.
            if (i > 0) {
                UiSearchFlightSegment preSegment = mList.get(i - 1);
                String preDest = preSegment.getArrivalCode();
                if (!src.equals(preDest)) {
                    errorIndexList.add(i);
                }
            }
            //日期不能早于今天
            Calendar calendar = Calendar.getInstance();
            CalendarUtil.clearTime(calendar);
            LocalDate localDate = segment.getDate();
            Calendar day = localDate == null ? null : DateTimeUtils.toCalendar(localDate);
            if (day != null) {
                // Undated segments leave dateErr unchanged; once true it stays true for the rest
                // of the loop.
                dateErr = dateErr || day.before(calendar);
            }
        }
        // International trips may have gaps between segments but are capped at KEY_MAX_INTER_TRIP;
        // domestic trips are capped at KEY_MAX_INLAND_TRIP and must chain.
        if (mIsInter) {
            if (size > KEY_MAX_INTER_TRIP) {
                showToast(getResources().getString(R.string.ticket_book__not_support_inter_much,
                        KEY_MAX_INTER_TRIP));
                return false;
            }
        } else {
            if (size > KEY_MAX_INLAND_TRIP) {
                showToast(getResources().getString(R.string.ticket_book__not_support_inland_much,
                        KEY_MAX_INLAND_TRIP));
                return false;
            }

            // Only the first gap is reported. errorIndex is 0-based, so for a gap at index 2 the
            // message gets 3 and 2, which are the 1-based numbers of that segment and the one
            // before it.
            if (errorIndexList.size() > 0) {
                int errorIndex = errorIndexList.get(0);
                showToast(getResources().getString(R.string.ticket_book__not_equal_inland,
                        errorIndex + 1, errorIndex));
                return false;
            }
        }

        if (!mPersonPresenter.validatePassengerNum(getAdultSelectNum(), getChildSelectNum(),
                getBabySelectNum(), false))
            return false;
        // A past date fails the search here without a toast of its own.
        if (dateErr) {
            return false;
        }
        //儿童/婴儿逻辑判断
        if (!isInternationalFlightChild()) {
            return false;
        }
        return true;
    }

    /**
     * Reads the counts from the TextViews, not from the presenter. A cabin label equal to
     * bookfragment_cabintext1 maps to ECONOMY, and any other label, including the cabintext2 entry
     * in cabinList, maps to FIRST.
     */
    private SearchFlightParams initSearchBean() {
        int adultCount = Integer.parseInt(mAdultNum.getText().toString());
        int childCount = Integer.parseInt(mChildNum.getText().toString());
        List<CabinClass> cabinClassList = new ArrayList<>();
        if (tvCabinsName.getText()
                .toString()
                .equals(getResources().getString(R.string.bookfragment_cabintext1))) {
            cabinClassList.add(CabinClass.ECONOMY);
        } else {
            cabinClassList.add(CabinClass.FIRST);
        }

        // The search is built from every row in mList, in row order.
        return SearchFlightParams.createMultiTrip(
                UiSearchFlightSegmentKt.toSearchFlightSegmentList(mList), adultCount, childCount,
                cabinClassList);
    }

    /**
     * 校验儿童座位相关逻辑是否合规
     */
    private boolean isInternationalFlightChild() {
        // Applies only when the trip is international and the "multi_1" table row exists. The
        // child limit is the row's maxNum rounded down to a multiple of childToAdultRadio, and a
        // ratio of zero or less allows no children. Any exception, such as a missing table or
        // non-numeric count text, makes the check pass.
        try {
            TableBookPassengerNum tableBookPassengerNum = TableFactory.getsInstance()
                    .getTable(TableBookPassengerNum.class);
            if (isInternationalFlight()) {
                //儿童上限设置
                TableBookPassengerNum.Model childrenModel = tableBookPassengerNum.getModel(
                        "multi_1");
                if (childrenModel != null) {
                    int childNum = Integer.parseInt(mChildNum.getText().toString());
                    int childrenMax = childrenModel.maxNum;
                    int chileNumRatio = childrenModel.childToAdultRadio;
                    int maxChildrenNum = 0;
                    if (chileNumRatio <= 0) {
                        maxChildrenNum = 0;
                    } else {
                        // Example: maxNum 9 and ratio 2 give (9 / 2) * 2 = 8, so 9 children fail
                        // with the row's toast while 8 pass.
                        maxChildrenNum = (childrenMax / chileNumRatio) * chileNumRatio;
                    }
                    //儿童数量
                    if (childNum > maxChildrenNum) {
                        showToast(childrenModel.toast);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    /**
     * Decides whether a plus or minus action is allowed, using the limits set by initNumber.
     * Example with maxNum 9 and ratio 2: 3 adults and 6 children block ADD_ADULT and ADD_CHILD
     * because the total is 9, and block REMOVE_ADULT because 6 > 2 * 2. If the table row was
     * missing, maxNum stays 0 and both add actions are always refused.
     */
    public boolean judgeNum(ActionType type) {
        int adultNumber = Integer.parseInt(mAdultNum.getText().toString());
        int childNumber = Integer.parseInt(mChildNum.getText().toString());
        switch (type) {
            case ADD_ADULT:
                // The total of adults and children may not pass maxNum.
                if ((childNumber + adultNumber) >= maxNum) {
                    return false;
                }
                if (adultNumber >= maxNum) {
                    return false;
                }
                break;
            case REMOVE_ADULT:
                // At least one adult must remain.
                if (adultNumber <= 1) {
                    return false;
                }
                // Removing an adult must not leave more children than the remaining adults times
                // the ratio allow.
                if (childNumber > (adultNumber - 1) * maxChildAdultRatio) {
                    return false;
                }
                break;
            case ADD_CHILD:
                if ((childNumber + adultNumber) >= maxNum) {
                    return false;
                }
                // Children are bounded by the rounded limit and also by adults times the ratio.
                if (childNumber >= maxChildrenNum) {
                    return false;
                }
                if (childNumber >= adultNumber * maxChildAdultRatio) {
                    return false;
                }
                break;
            case REMOVE_CHILD:
                // The child count never goes below zero.
                if (childNumber <= 0) {
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * Must run before addDefaultView, because updateDate and both updateAirportName overloads read
     * mSearchTicketMemory for row 0.
     */
    private void initData() {
        mSearchTicketMemory = getActivity().getSharedPreferences("SEARCH_TICKET_MEMORY",
                Context.MODE_PRIVATE);

        mPersonPresenter = new TicketBookPersonPresenter(getActivity(), mPersonView);
        mPersonPresenter.setBookPerson(this);
    }

    /**
     * Splits the argument on commas and drops empty pieces; "AAA,,BBB" gives [AAA, BBB], and a
     * missing or empty argument gives an empty list.
     */
    private List<String> parseDefaultCodes() {
        String defaultCodes = getArguments().getString(KEY_DEFAULT_AIRPORT_CODES);
        List<String> defaultCodeList = new ArrayList<>();
        if (!TextUtils.isEmpty(defaultCodes)) {
            String[] codes = defaultCodes.split(",");
            for (String code : codes) {
                if (!TextUtils.isEmpty(code)) {
                    defaultCodeList.add(code);
                }
            }
        }
        return defaultCodeList;
    }

    /**
     * With no codes, two blank rows 0 and 1 are added; row 0 then takes its airports and date from
     * the saved preferences.
     */
    private void addDefaultView() {
        List<String> defaultCodes = parseDefaultCodes();
        if (CollectionUtil.isEmpty(defaultCodes)) {
            for (int i = 0; i <= 1; i++) {
                addOneView(i);
            }
        } else {
            addDefaultView(defaultCodes);
        }
    }

    /**
     * Each consecutive pair of codes becomes one row: [A, B, C] makes A→B and B→C. One code [A]
     * makes a row A with no arrival, and [A, B] makes A→B; in both cases a blank row 1 follows,
     * since the loop runs once when the list has at most two codes. Adding stops when canAddMore
     * turns false.
     */
    private void addDefaultView(List<String> defaultCodes) {
        for (int i = 0; i < Math.max(defaultCodes.size() - 1, 1); i++) {
            if (!canAddMore()) {
                break;
            }
            String dep = defaultCodes.get(i);
            String arr = i + 1 < defaultCodes.size() ? defaultCodes.get(i + 1) : null;
            addOneView(i, dep, arr);
            if (defaultCodes.size() <= 2 && canAddMore()) {
                // 只有一个航班，增加第二个空白航班
                addOneView(1);
            }
        }
    }

    /**
     * Counts rows against the international cap whatever the trip type.
     */
    private boolean canAddMore() {
        return mList.size() < KEY_MAX_INTER_TRIP;
    }

    /**
     * Row 0 goes through updateAirportName, so a null side falls back to the preferences. Other
     * rows apply the values directly, and applyAirportName ignores null, so a new row's empty
     * arrival stays empty.
     */
    private void addOneView(int index, SelectAirportInfo dep, SelectAirportInfo arr) {
        addOneViewCore(index);

        if (index == 0) {
            updateAirportName(index, dep, true);
            updateAirportName(index, arr, false);
        } else {
            applyAirportName(index, dep, true);
            applyAirportName(index, arr, false);
        }
    }

    /**
     * Creates and animates the row view, labels it with index + 1, and appends a dated model. A
     * close button appears only on rows from index 2 on, and the loop hides it on rows 2 to index
     * - 1, so only the newest such row keeps one.
     */
    private void addOneViewCore(int index) {
        TicketMulBookItem item = new TicketMulBookItem(getActivity());
        item.setIndex(index);
        item.setLabelNo(String.valueOf(index + 1));
        item.setOnClickListener(this);
        if (index > 1) {
            item.setCloseVisible(true);
            for (int i = 2; i < index; i++) {
                TicketMulBookItem pItem = (TicketMulBookItem) mLyBookItem.getChildAt(i);
                pItem.setCloseVisible(false);
            }
        }
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.book_item_add);
        item.startAnimation(animation);
        mLyBookItem.addView(item);
        UiSearchFlightSegment segment = new UiSearchFlightSegment();
        segment.setIndex(index);
        // Read before the new model is added, so it is the previous row's date.
        DateInfo last = getLastDateInfo();
        mList.add(segment);
        // With setNewDate the new row is dated one day after the previous row. For row 0,
        // updateDate supplies a default. A later row whose predecessor has no date stays undated.
        updateDate(index, last, true, false);
        mCurIndex = index;

        // Hides the add button as soon as the cap is reached.
        if (!canAddMore()) {
            mViewAddMore.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves both codes through the code-based updateAirportName; an unknown code on a row other
     * than 0 leaves that side blank.
     */
    private void addOneView(int index, String dep, String arr) {
        addOneViewCore(index);

        updateAirportName(index, dep, true);
        updateAirportName(index, arr, false);
    }

    /**
     * Pre-fills the departure with the previous row's arrival so that new segments chain; the
     * arrival starts empty.
     */
    private void addOneView(int index) {
        SelectAirportInfo last = getLastDestAirport();
        addOneView(index, last, null);
    }

    private SelectAirportInfo getLastDestAirport() {
        int size = mList.size();
        return size <= 0 ? null : mList.get(size - 1).getArrivalAirport();
    }

    /**
     * Returns null when there are no rows or the last row has no date.
     */
    private DateInfo getLastDateInfo() {
        int size = mList.size();
        if (size <= 0) {
            return null;
        }
        LocalDate localDate = mList.get(size - 1).getDate();
        return localDate == null ? null : DateTimeUtils.toDateInfo(localDate);
    }

    /**
     * Only swaps enabled or disabled icons; each click handler checks judgeNum again, so the icons
     * do not block clicks themselves.
     */
    public void updateBtnStatus() {
        if (!judgeNum(ActionType.ADD_ADULT)) {
            mAddAdultBtn.setImageResource(wendu.dsbridge.R.drawable.ic_plus_circle_disable);
        } else {
            mAddAdultBtn.setImageResource(wendu.dsbridge.R.drawable.ic_plus_circle);
        }
        if (!judgeNum(ActionType.REMOVE_ADULT)) {
            mRedAdultBtn.setImageResource(wendu.dsbridge.R.drawable.ic_minus_circle_disable);
        } else {
            mRedAdultBtn.setImageResource(wendu.dsbridge.R.drawable.ic_minus_circle);
        }
        if (!judgeNum(ActionType.ADD_CHILD)) {
            mAddChildBtn.setImageResource(wendu.dsbridge.R.drawable.ic_plus_circle_disable);
        } else {
            mAddChildBtn.setImageResource(wendu.dsbridge.R.drawable.ic_plus_circle);
        }
        if (!judgeNum(ActionType.REMOVE_CHILD)) {
            mRedChildBtn.setImageResource(wendu.dsbridge.R.drawable.ic_minus_circle_disable);
        } else {
            mRedChildBtn.setImageResource(wendu.dsbridge.R.drawable.ic_minus_circle);
        }
    }

    /**
     * Refreshes the presenter's adult and child numbers and their views from the current text of
     * mAdultNum and mChildNum.
     */
    @Override
    public void updatePassengerNum(String adultNum, String childNum, String babyNum) {
        setAdultNumView(mAdultNum.getText().toString());
        setChildNumView(mChildNum.getText().toString());
    }

    /**
     * Starts the presenter at 1 adult and 0 children; initNumber later copies the presenter's
     * counts into the TextViews.
     */
    private void initPerson() {
        mPersonPresenter.setMultiAdultNum("1");
        mPersonPresenter.setMultiChildNum("0");
    }

    private void setAdultNumView(String num) {
        mPersonPresenter.setMultiAdultNum(num);
        mPersonPresenter.updateAdultNumView();
    }

    private void setChildNumView(String num) {
        mPersonPresenter.setMultiChildNum(num);
        mPersonPresenter.updateChildNumView();
    }

    /**
     * Filter reminder first, normal reminder second.
     */
    private void initPopManager() {
        mFilterRemind = new FilterListRemind();
        mNormalRemind = new NormalRemind();
        mFilterRemind.setNext(mNormalRemind);
    }

    /**
     * Request code 100 returns a date, 200 a departure airport and 300 an arrival airport, each
     * for the row named by EXTRA_RESULT_KEY_INDEX. Cancelled results change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    // The class loader is set so the DateInfo parcelable can be read from the
                    // extras.
                    data.setExtrasClassLoader(DateInfo.class.getClassLoader());
                    DateInfo dateInfo = data.getParcelableExtra("result_key_start_date");
                    int index = data.getIntExtra(EXTRA_RESULT_KEY_INDEX, 0);
                    updateDate(index, dateInfo, false, false);
                    // After a row's date changes, later rows that now fall before it are moved
                    // forward.
                    checkDate(index, dateInfo);
                }
                break;
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    SelectAirportInfo airportInfo =
                            data.getParcelableExtra("extra_result_key_select_airport");
                    int index = data.getIntExtra(EXTRA_RESULT_KEY_INDEX, 0);
                    updateAirportName(index, airportInfo, true);
                }
                break;
            case 300:
                if (resultCode == Activity.RESULT_OK) {
                    SelectAirportInfo airportInfo =
                            data.getParcelableExtra("extra_result_key_select_airport");
                    int index = data.getIntExtra(EXTRA_RESULT_KEY_INDEX, 0);
                    updateAirportName(index, airportInfo, false);
                    // When row 0's arrival is picked and row 1 has no departure yet, the same
                    // airport becomes row 1's departure.
                    if (index == 0) {
                        UiSearchFlightSegment nextSegment =
                                index + 1 < mList.size() ? mList.get(index + 1) : null;
                        if (nextSegment != null && nextSegment.getDepartureCode() == null) {
                            updateAirportName(index + 1, airportInfo, true);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Moves every later row dated before the running date to the day after it, advancing the
     * running date only when a row moves. Example: rows dated 10, 11 and 15 with row 0 changed to
     * 12 give row 1 the 13th, and row 2 stays on the 15th since it is not before the 13th. Undated
     * rows are skipped.
     */
    private void checkDate(int index, DateInfo dateInfo) {
        int size = mList.size();
        int deltaSize = size - index;
        if (deltaSize > 0) {
            for (int i = index + 1; i < size; i++) {
                LocalDate itemLocalDate = mList.get(i).getDate();
                Calendar itemDate =
                        itemLocalDate == null ? null : DateTimeUtils.toCalendar(itemLocalDate);
                if (itemDate != null && itemDate.before(DateInfo.toCalendar(dateInfo))) {
                    dateInfo = updateDate(i, dateInfo, true, true);
                }
            }
        }
    }

    /**
     * Writes a date to both the row view and its model and returns it; the row at index must
     * already exist. For row 0 with no date, the BEGDATE preference is used unless it is missing
     * or earlier than today, in which case the next day from now is used via nextDayCapped. A null
     * date on a later row returns null and leaves the row unchanged.
     */
    private DateInfo updateDate(int index, DateInfo dateInfo, boolean setNewDate, boolean isCheck) {
        if (index <= 0 && dateInfo == null) {
            Calendar currentCalendar = Calendar.getInstance();
            dateInfo = GsonWrap.fromJson(mSearchTicketMemory.getString("BEGDATE", ""),
                    DateInfo.class);
            // SP中的时间小于当前
            boolean beforeCurr = false;
            if (dateInfo != null) {
                CalendarUtil.clearTime(currentCalendar);
                Calendar oldCalendar = DateInfo.toCalendar(dateInfo);
                beforeCurr = oldCalendar != null && oldCalendar.before(currentCalendar);
            }
            // isOverTime covers both a missing saved date and one already in the past.
            boolean isOverTime = (dateInfo == null || beforeCurr);
            if (isOverTime) {
                currentCalendar = Calendar.getInstance();
                dateInfo = DateInfo.fromCalendar(CalendarUtils.nextDayCapped(currentCalendar));
            }
        }

        if (dateInfo == null) {
            return null;
        }

        // For later rows, setNewDate advances the given date by one day, e.g. the 10th becomes the
        // 11th.
        if (index > 0 && setNewDate) {
            dateInfo = DateInfo.fromCalendar(
                    CalendarUtils.nextDayCapped(DateInfo.toCalendar(dateInfo)));
        }

        TicketMulBookItem item = (TicketMulBookItem) mLyBookItem.getChildAt(index);
        item.setDate(dateInfo);
        mList.get(index).setDate(DateTimeUtils.toLocalDate(dateInfo));
        return dateInfo;
    }

    /**
     * Looks the code up in the airport catalogue. If row 0 gets no match, it uses the saved
     * departure code (falling back to TicketBookActivity.sBeginAirportCode) or the saved arrival
     * code, and leaves the side untouched when that is empty too. Later rows pass a possibly null
     * airport on, which applyAirportName ignores.
     */
    private void updateAirportName(final int index, final String airportCode,
            final boolean isSelectSrc) {
        SelectAirportInfo airportInfo = AirportUtil.findAirportInfo(airportCode);
        if (index <= 0 && airportInfo == null) {
            String lastShowCode;
            if (isSelectSrc) {
                lastShowCode = mSearchTicketMemory.getString("SBEGAIRPORT", "");
                if (TextUtils.isEmpty(lastShowCode)) {
                    lastShowCode = TicketBookActivity.sBeginAirportCode;
                }
            } else {
                lastShowCode = mSearchTicketMemory.getString("SENDAIRPORT", "");
            }
            if (TextUtils.isEmpty(lastShowCode)) {
                return;
            }
            airportInfo = AirportUtil.findAirportInfo(lastShowCode);
        }

        applyAirportName(index, airportInfo, isSelectSrc);
    }

    /**
     * A given airport is replaced by the catalogue entry for its code when one exists, otherwise
     * kept as is. A null airport on row 0 falls back to the same saved codes as the string
     * overload; a null on a later row leaves the side untouched.
     */
    private void updateAirportName(final int index, final SelectAirportInfo airport,
            final boolean isSelectSrc) {
        SelectAirportInfo updateAirport;
        if (airport == null) {
            if (index <= 0) {
                String lastShowCode;
                if (isSelectSrc) {
                    lastShowCode = mSearchTicketMemory.getString("SBEGAIRPORT", "");
                } else {
                    lastShowCode = mSearchTicketMemory.getString("SENDAIRPORT", "");
                }

                if (isSelectSrc && TextUtils.isEmpty(lastShowCode)) {
                    lastShowCode = TicketBookActivity.sBeginAirportCode;
                }

                if (TextUtils.isEmpty(lastShowCode)) {
                    return;
                }
                updateAirport = AirportUtil.findAirportInfo(lastShowCode);
            } else {
                return;
            }
        } else {
            SelectAirportInfo airportInfo =
                    AirportUtil.findAirportInfo(airport.getAirportCode());
            updateAirport = airportInfo == null ? airport : airportInfo;
        }
        applyAirportName(index, updateAirport, isSelectSrc);
    }

    /**
     * Shows the display name, or the airport name when the display name is empty. The model and
     * view are written only when the row view exists, so both stay in step, and a null airport
     * changes nothing.
     */
    private void applyAirportName(int index, SelectAirportInfo airport,
            boolean isSelectSrc) {
        String airportName = null;
        if (airport != null) {
            airportName = airport.getDisplayName();
            if (TextUtils.isEmpty(airportName)) {
                airportName = airport.getAirportName();
            }
        }
        if (airport == null) {
            return;
        }
        TicketMulBookItem bookItem = (TicketMulBookItem) mLyBookItem.getChildAt(index);
        if (bookItem != null) {
            mList.get(index).setAirport(airport, isSelectSrc);

            if (isSelectSrc) {
                bookItem.setSrc(airportName);
            } else {
                bookItem.setDest(airportName);
            }
        }
    }

    /**
     * Fires tracking event code 300231 on every search launch.
     */
    private void ct300231Book() {
        TrackerUtils.trackEventByCode("300231");
    }

    /**
     * Chooses the "multi_1" or "multi_0" limits by mIsInter. A missing row keeps the previous
     * limits, which are 0 at start. The TextViews are then set from the presenter's counts and the
     * button icons refreshed, so this must run after initPerson.
     */
    private void initNumber() {
        TableBookPassengerAge tableBookPassengerAge =
                TableFactory.getsInstance().getTable(TableBookPassengerAge.class);
        tableBookPassengerAge.getModel(2);
        TableBookPassengerNum tableBookPassengerNum =
                TableFactory.getsInstance().getTable(TableBookPassengerNum.class);
        TableBookPassengerNum.Model passengerModel;
        if (isInternationalFlight()) {
            passengerModel = tableBookPassengerNum.getModel("multi_1");
        } else {
            passengerModel = tableBookPassengerNum.getModel("multi_0");
        }
        if (passengerModel != null) {
            int maxNum = passengerModel.maxNum;
            this.maxNum = maxNum;
            int childToAdultRadio = passengerModel.childToAdultRadio;
            this.maxChildAdultRatio = childToAdultRadio;
            if (childToAdultRadio <= 0) {
                maxChildrenNum = 0;
            } else {
                // Same rounding as the child check: maxNum 9 with ratio 4 gives (9 / 4) * 4 = 8
                // children at most.
                maxChildrenNum = (maxNum / childToAdultRadio) * childToAdultRadio;
            }
        }
        mChildNum.setText(String.valueOf(getChildSelectNum()));
        mAdultNum.setText(String.valueOf(getAdultSelectNum()));
        updateBtnStatus();
    }

    /**
     * 多程是否是国际
     */
    @Override
    public boolean isInternationalFlight() {
        return mIsInter;
    }

    /**
     * The view model comes from the activity, so other fragments of the same activity get the same
     * instance.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        searchFlightViewModel = new ViewModelProvider(requireActivity())
                .get(SearchFlightViewModel.class);
    }

    /**
     * Drops repeat clicks within 1000 ms and stops if canSearch fails. A logged-in user searches
     * at once. Otherwise the reminder chain is asked to show; when it shows nothing the search
     * runs immediately, and when it shows something the outcome may return through
     * handleMultiCashMsg.
     */
    @OnClick @SingleClick public void onClickSearch(View v) {
        if (Utils.isRepeatClick(v, 1000)) {
            return;
        }
        if (!canSearch()) {
            return;
        }
        if (AppInjector.getUserManager().isLogin()) {
            searchMultiCash();
        } else {
            BookRemindBean bookRemindBean = new BookRemindBean();
            bookRemindBean.setOnlyNormalPop(true);
            if (!this.mFilterRemind.showRemind(getActivity(), bookRemindBean)) {
                searchMultiCash();
            }
        }
    }

    /**
     * Adds a row only when there are at least two rows and fewer than the cap, and only when every
     * existing row has both airports. The new index equals the current size, so it always appends.
     * The add button is hidden once the cap is reached.
     */
    @OnClick public void onClickAddMore() {
        int size = mList.size();

        int deltaSize = size - 1;
        if (deltaSize > 0 && size < KEY_MAX_INTER_TRIP) {
            for (int i = 0; i < mList.size(); i++) {
                UiSearchFlightSegment segment = mList.get(i);
                if (segment.getDepartureCode() == null) {
                    showToast(getString(R.string.ticket_book__toast_complete_departure,
                            String.valueOf(i + 1)));
                    return;
                } else if (segment.getArrivalCode() == null) {
                    showToast(getString(R.string.ticket_book__toast_complete_destination,
                            String.valueOf(i + 1)));
                    return;
                }
            }
            addOneView(size);
        }

        if (mList.size() >= KEY_MAX_INTER_TRIP) {
            mViewAddMore.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the passenger popup only when the person view reports selection as shown; the popup
     * reports back through updatePassengerNum.
     */
    @OnClick public void onClickPerson() {
        if (!mPersonView.isSelectPersonShown()) {
            return;
        }
        this.mSelectPersonNumPopup =
                new SelectPersonNumPopup(getActivity(), false, getAdultSelectNum(),
                        getChildSelectNum(), getBabySelectNum(), 3);
        this.mSelectPersonNumPopup.setOnUpdatePassengerNumListener(this);
        this.mSelectPersonNumPopup.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Each plus or minus button first asks judgeNum, then changes its count by one and refreshes
     * all icons; e.g. 2 adults become 3 on a permitted add.
     */
    @OnClick public void onClick(View view) {
        int num;
        switch (view.getId()) {
            case R.id.iv_adultAddBtn:
                if (judgeNum(ActionType.ADD_ADULT)) {
                    num = Integer.parseInt(mAdultNum.getText().toString());
                    mAdultNum.setText(num + 1 + "");
                    updateBtnStatus();
                }
                break;
            case R.id.iv_adultRedBtn:
                if (!judgeNum(ActionType.REMOVE_ADULT)) {
                    return;
                }
                num = Integer.parseInt(mAdultNum.getText().toString());
                mAdultNum.setText(num - 1 + "");
                updateBtnStatus();
                break;
            case R.id.iv_childAddBtn:
                if (!judgeNum(ActionType.ADD_CHILD)) {
                    return;
                }
                num = Integer.parseInt(mChildNum.getText().toString());
                mChildNum.setText(num + 1 + "");
                updateBtnStatus();
                break;
            case R.id.iv_childRedBtn:
                if (!judgeNum(ActionType.REMOVE_CHILD)) {
                    return;
                }
                num = Integer.parseInt(mChildNum.getText().toString());
                mChildNum.setText(num - 1 + "");
                updateBtnStatus();
                break;
        }
    }

    /**
     * One fixed click id is shared by all rows, so any second row click within 1000 ms is dropped,
     * even on a different row.
     */
    @SingleClick @Override
    public void onClick(int viewId, final TicketMulBookItem item) {
        // fixed click id shared by all item clicks
        if (Utils.isRepeatClickById(-1229527559, 1000)) {
            return;
        }
        Intent intent;
        final int index = item.getIndex();
        switch (viewId) {
            // Departure and arrival use separate request codes so onActivityResult knows which
            // side to fill.
            case R.id.tv_src:
                intent = new Intent();
                intent.setClass(mRootView.getContext(), AirportListActivity.class);
                intent.putExtra("extra_from", 0);
                intent.putExtra(EXTRA_RESULT_KEY_INDEX, index);
                startActivityForResult(intent, 200);
                break;
            case R.id.tv_dest:
                intent = new Intent();
                intent.setClass(mRootView.getContext(), AirportListActivity.class);
                intent.putExtra("extra_from", 1);
                intent.putExtra(EXTRA_RESULT_KEY_INDEX, index);
                startActivityForResult(intent, 300);
                break;
            // The date picker needs both airports. The previous row's date, if any, is passed
            // along with the row's own codes.
            case R.id.et_date:
                UiSearchFlightSegment segment = mList.get(index);
                if (segment.getDepartureCode() == null || segment.getArrivalCode() == null) {
                    showToast(getString(R.string.ticket_book__index__place_not_select_text));
                    return;
                }
                DateInfo prevDate = null;
                int prev = index - 1;
                if (prev >= 0) {
                    LocalDate date = mList.get(prev).getDate();
                    prevDate = date == null ? null : DateTimeUtils.toDateInfo(date);
                }
                intent = SelectDateActivity.singleTripIntent(getActivity(), item.getDateView(),
                        prevDate, null, segment.getDepartureCode(), segment.getArrivalCode(),
                        CabinClass.ECONOMY, false, true, isInternationalFlight());
                intent.putExtra(EXTRA_RESULT_KEY_INDEX, index);
                startActivityForResult(intent, 100);
                break;
            // Swapping rotates the icon once and slides the two names toward each other by their
            // horizontal distance. When the arrival text's slide ends, the row is re-enabled and
            // both texts are hidden, then a posted runnable shows them again and writes the
            // swapped airports to the model and view.
            case R.id.iv_change:
                segment = mList.get(index);
                final SelectAirportInfo src = segment.getDepartureAirport();
                final SelectAirportInfo dest = segment.getArrivalAirport();
                if (src == null || dest == null) {
                    ToastUtil.show(getActivity(), R.string.ticket_book__toast_choose_airport);
                    return;
                }

                final TextView srcTv = item.getSrcView();
                final TextView destTv = item.getDestView();
                ObjectAnimator oa =
                        ObjectAnimator.ofFloat(item.getImageView(), "rotation", 0.0F, 360.0F);
                oa.setDuration(TIME_ANIMATION);
                oa.start();
                float deltaY = 0;
                float width = destTv.getX() - srcTv.getX();
                Animation animation1 = new TranslateAnimation(0, width, deltaY, 0.0F);
                animation1.setDuration(TIME_ANIMATION);
                Animation animation2 = new TranslateAnimation(0, -width, deltaY, 0.0F);
                animation2.setDuration(TIME_ANIMATION);
                animation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {
                        item.setEnabled(false);
                    }

                    @Override public void onAnimationEnd(Animation animation) {
                        item.setEnabled(true);
                        srcTv.setVisibility(View.INVISIBLE);
                        destTv.setVisibility(View.INVISIBLE);
                        new Handler().post(new Runnable() {
                            @Override public void run() {
                                srcTv.setVisibility(View.VISIBLE);
                                destTv.setVisibility(View.VISIBLE);
                                applyAirportName(index, dest, true);
                                applyAirportName(index, src, false);
                            }
                        });
                    }

                    @Override public void onAnimationRepeat(Animation animation) {
                    }
                });
                srcTv.startAnimation(animation1);
                destTv.startAnimation(animation2);
                break;
            // Plays the delete animation, then after 300 ms on the main thread removes the model
            // and view at this index together. Only the newest row from index 2 shows a close
            // button, and when it goes, the row before it gets its button back if its index is
            // above 1.
            case R.id.iv_close:
                Animation at = AnimationUtils.loadAnimation(getActivity(), R.anim.book_item_del);
                item.startAnimation(at);

                Observable.timer(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override public void call(Long aLong) {
                                mList.remove(index);
                                mLyBookItem.removeView(item);
                                if (index > 2) {
                                    TicketMulBookItem pItem =
                                            (TicketMulBookItem) mLyBookItem.getChildAt(index - 1);
                                    pItem.setCloseVisible(true);
                                }

                                // Restores the add button, which addOneViewCore may have hidden at
                                // the cap.
                                if (index < KEY_MAX_INTER_TRIP) {
                                    if (!mViewAddMore.isShown()) {
                                        mViewAddMore.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Receives reminder results on the BookRemind_Multi_TAG tag while the fragment is registered
     * with RxBus; a result that needs login goes through the login check first.
     */
    @Subscribe(tags = { @Tag("BookRemind_Multi_TAG") }) public void handleMultiCashMsg(
            BookRemindBean bean) {
        if (bean.isNeedLogin()) {
            searchMultiCashRequireLogin();
        } else {
            searchMultiCash();
        }
    }

    /**
     * Stops when checkAccessWithLogin returns false; otherwise runs the same search as a direct
     * click.
     */
    @RequireLogin public void searchMultiCashRequireLogin() {
        boolean result = LoginRequireUtils.checkAccessWithLogin(false, null, true,
                17, "", "");
        if (!result) {
            return;
        }
        searchMultiCash();
    }

    /**
     * Binds the member ad to the shared navigation data for the view's lifetime. The cabin options
     * are cleared before filling so that a recreated view does not repeat them.
     */
    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        memberAdView = view.findViewById(R.id.memberAdView);
        searchFlightViewModel.getNavigation().observe(getViewLifecycleOwner(),
                nav -> MemberAdViewBinderKt.bind(memberAdView, nav));

        cabinList.clear();
        cabinList.add(getString(R.string.bookfragment_cabintext2));
        cabinList.add(getString(R.string.bookfragment_cabintext1));
    }

    /**
     * Builds the parameters, opens the results screen with them, records tracking code 300231,
     * caches the segment airports and logs the search through trackerManager.
     */
    private void searchMultiCash() {
        SearchFlightParams searchBean = initSearchBean();

        Intent intent = new Intent(getContext(), QueryResultActivity.class);
        intent.putExtra("extra_input_key_paraminfo", searchBean);
        startActivity(intent);

        ct300231Book();

        // cache the airport info
        AirportUtil.cacheSegmentAirports(searchBean.getSegments());

        logEvent(searchBean);
    }

    private void logEvent(SearchFlightParams searchParams) {
        trackerManager.logEventMulBookSearch(searchParams);
    }

    /**
     * Holds the current passenger popup, replaced each time onClickPerson opens a new one.
     */
    public SelectPersonNumPopup mSelectPersonNumPopup;

    /**
     * The call order matters: binding fills mPersonView before initData builds the presenter on
     * it, initData loads preferences before the rows read them, initPerson sets the counts before
     * initNumber copies them, and RxBus registration is undone in onDestroyView.
     */
    @Override
    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRootView = View.inflate(container.getContext(), R.layout.ticket_book__mul__layout, null);
        ButterKnife.bind(this, mRootView);
        initData();
        addDefaultView();
        initPerson();
        initPopManager();

        RxBus.get().register(this);
        initNumber();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    /**
     * Fixed answers for the IBookPerson interface: multi-trip is true, and isPoint and isXianjin
     * are false.
     */
    @Override
    public boolean isMulti() {
        return true;
    }

    @Override
    public boolean isPoint() {
        return false;
    }

    @Override
    public boolean isXianjin() {
        return false;
    }

    /**
     * Opens the cabin popup with cabinList and the current label; the chosen label is written to
     * tvCabinsName, and initSearchBean later maps it to a cabin class.
     */
    @OnClick public void onClick() {
        CabinsPopup mCabinsPopup = new CabinsPopup(getActivity());
        mCabinsPopup.showCabins(cabinList, tvCabinsName.getText().toString());
        mCabinsPopup.setCabinSelectedListener(new TicketCabinsAdapter.OnCabinSelectedListener() {
            @Override
            public void onSelected(String Cabin) {
                tvCabinsName.setText(Cabin);
            }
        });
        mCabinsPopup.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
