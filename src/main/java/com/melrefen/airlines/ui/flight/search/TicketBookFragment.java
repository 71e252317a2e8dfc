/*
 * Runs the flight-search form: it fills airports, dates, passenger counts and the cash or points
 * tab from the fragment arguments or from the SEARCH_TICKET_MEMORY preferences, lets the user
 * change them through pickers, popups and steppers, then validates the input and opens a cash or
 * points result screen. onFirstCreateView runs the setup in a fixed order, because later steps
 * read fields that earlier steps fill: views, preferences, the person presenter, listeners, dates,
 * airports, pay tab, counts, the remind chain, the ad and finally the passenger limits. Airport
 * lookups run on an io scheduler and report on the main thread, so both SelectAirportInfo fields
 * can still be null right after setup. Most edits are also pushed into the activity-scoped
 * SearchFlightViewModel. Cash searches go through a chain of remind handlers whose answer can come
 * back over RxBus before the result screen opens.
 */
package com.melrefen.airlines.ui.flight.search;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.melrefen.airlines.base.utils.DateTimeUtils;
import com.melrefen.airlines.calendar.CalendarUtils;
import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.common.BaseAppActivity;
import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.common.MemberDayActivityUtil;
import com.melrefen.airlines.config.auto.TableBookPassengerAge;
import com.melrefen.airlines.config.auto.TableBookPassengerNum;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.data.model.ApiSource;
import com.melrefen.airlines.data.model.CabinClass;
import com.melrefen.airlines.data.model.TripType;
import com.melrefen.airlines.data.model.airport.Airport;
import com.melrefen.airlines.data.model.airport.AirportSiteType;
import com.melrefen.airlines.data.model.airport.SelectAirportInfo;
import com.melrefen.airlines.data.model.flight.SearchFlightParams;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.domain.activities.BookAdPresenter;
import com.melrefen.airlines.domain.airport.AirportUtil;
import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.response.QueryBookSliderInfo;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.melrefen.airlines.ui.activities.BookRemindBean;
import com.melrefen.airlines.ui.activities.FilterListRemind;
import com.melrefen.airlines.ui.activities.MemberDayRemind;
import com.melrefen.airlines.ui.activities.NormalRemind;
import com.melrefen.airlines.ui.activities.RemindManager;
import com.melrefen.airlines.ui.activities.ZhijianRemind;
import com.melrefen.airlines.ui.airport.AirportListActivity;
import com.melrefen.airlines.ui.flight.result.QueryResultActivity;
import com.melrefen.airlines.ui.flight.resultmile.FlightExchangeListActivity;
import com.melrefen.airlines.ui.pricecalendar.SelectDateActivity;
import com.melrefen.airlines.ui.user.MemberAdView;
import com.melrefen.airlines.ui.user.MemberAdViewBinderKt;
import com.melrefen.airlines.utils.LoginRequireUtils;
import com.melrefen.airlines.aspect.annotation.RequireLogin;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.component.interfacz.UiComponentCommon;
import com.zalnolia.hnairlib.mvp_vm.view.ApiMvpView;
import com.zalnolia.hnairlib.util.CalendarUtil;
import com.melrefen.airlines.domain.calendar.DateInfo;
import com.zalnolia.hnairlib.util.DateUtil;
import com.zalnolia.hnairlib.util.DensityUtil;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.wrap.GlideWrap;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import dagger.hilt.android.AndroidEntryPoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.threeten.bp.LocalDate;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订票主页
 */
@AndroidEntryPoint
public class TicketBookFragment extends Hilt_TicketBookFragment implements View.OnClickListener, SelectPersonNumPopup.OnUpdatePassengerNumListener, TicketBookPersonPresenter.IBookPerson {

    /** 初始化选择tab为现金 */
    public static final int INIT_TAB_TYPE_XIANJIN = 1;
    /** 初始化选择tab为积分 */
    public static final int INIT_TAB_TYPE_JIFEN = 2;
    /**
     * 初始化未设置
     */
    public static final int INIT_TAB_TYPE_NONE = 3;
    /**
     * Duration in milliseconds shared by the swap button's rotation and the two text slides, so
     * all three finish together.
     */
    private static final int TIME_ANIMATION = 300;
    /**
     * Argument keys carry the class name as a prefix so they stay distinct from any other keys in
     * the same Bundle; the two string extras hold JSON that onFirstCreateView parses with
     * GsonWrap.
     */
    private static final String EXTRA_KEY_BOOK_BACK_TRIP = TicketBookFragment.class.getName() + "_EXTRA_KEY_BOOK_BACK_TRIP";
    private static final String EXTRA_KEY_BOOK_FLIGHT = TicketBookFragment.class.getName() + "_EXTRA_KEY_BOOK_HOT_DESTINATION";
    private static final String EXTRA_KEY_BOOK_TAB = TicketBookFragment.class.getName() + "_EXTRA_KEY_BOOK_TAB";
    private static final String EXTRA_KEY_IS_ROUND_TRIP = TicketBookFragment.class.getName() + "_EXTRA_KEY_IS_ROUND_TRIP";
    @Inject
    TrackerManager trackerManager;
    /**
     * Taken from ViewModelProvider(requireActivity()) in onAttach, so it is shared with the host
     * activity and set before any view code runs; airport, date and passenger changes are mirrored
     * into it.
     */
    SearchFlightViewModel searchFlightViewModel;
    private SearchFlight searchFlight;
    private View mRootView;
    private TextView mBegEdit, mEndEdit;
    /**
     * Departure date. After initDateInput it is never null unless a date picker returns no date,
     * and onPrepareBackTrip, canSearch and initSearchBean read its fields without a null check.
     */
    private DateInfo mStartDateInfo;
    /**
     * Return date. initDateInput also fills it, using the departure date plus seven days (capped
     * by CalendarUtils) when nothing usable is stored.
     */
    private DateInfo mEndDateInfo;
    private EditText etBegDate, etEndDate;
    private ImageView mAddAdultBtn, mRedAdultBtn;
    private ImageView mAddChildBtn, mRedChildBtn;
    private Button mSearchTicketBt;
    /**
     * Built by initSearchBean only after canSearch passes; handleSearchFlightMsgSucceed treats
     * null as a failed search.
     */
    private SearchFlightParams mSearchFlightParams;
    private RadioGroup mRgroupPayType;
    /**
     * The preference file that remembers the last search; opened in initData, which must run
     * before any of the init methods that read saved values.
     */
    private SharedPreferences mSearchTicketMemory;
    private TicketBookPersonView mPersonView;
    private TicketBookPersonPresenter mPersonPresenter;

    private ImageView mBegChangeBtn;

    private TextView mChildNum, mAdultNum;

    // 查询条件
    private SelectAirportInfo mStartSelectAirportInfo;
    private SelectAirportInfo mEndSelectAirportInfo;

    /**
     * Recreated on every passenger-row click, with this fragment as its listener.
     */
    public SelectPersonNumPopup mSelectPersonNumPopup;

    /**
     * Read from the arguments in initView and changed by updateTripType; it decides whether the
     * return-date field is shown, which trip type is searched and what is saved as SMILEAGE.
     */
    private boolean mIsRoundTrip; // 往返程

    private LinearLayout mLyRollView;
    private View mPassengerLabelView;

    /**
     * Parsed from the arguments; onFirstCreateView applies it once and then sets it to null.
     */
    private BookBackTripInfo mBookBackTripInfo;
    /**
     * When present, its non-empty fields take the place of saved memory for dates, airports,
     * counts and the tab, and it supplies accountType, searchSource and specialZone to the search
     * and date-picker requests.
     */
    private TicketBookIndexInfo mBookHotDestinationInfo;
    private View mileLayout;

    /**
     * Four handlers linked by initPopManager; only mFilterRemind, the head, is called directly,
     * from searchCashResult.
     */
    private RemindManager mFilterRemind;
    private RemindManager mMemberDayRemind;
    private RemindManager mZhiJianRemind;
    private RemindManager mNormalRemind;
    private View choosePassengerType;
    private CheckBox childCheckBox, infantCheckBox;
    private LinearLayout llTicketBookPerson;
    private ImageView ageDescriptionView;

    /**
     * Set from the arguments. INIT_TAB_TYPE_NONE makes onFirstCreateView restore the tab from the
     * saved PAYTYPE value.
     */
    private int mInitTabType = INIT_TAB_TYPE_NONE;

    /**
     * Passenger limits filled by initNumber from TableBookPassengerNum. Until then they are zero,
     * and judgeNum refuses every add because any total is at least 0.
     */
    private int maxNum = 0;
    private int maxChildrenNum = 0;
    private int maxChildAdultRatio = 0;

    private MemberAdView memberAdView;

    /**
     * Stores all four values in the arguments; any tab value other than XIANJIN or JIFEN ends in
     * the default branch of onFirstCreateView and restores the saved tab.
     */
    public static TicketBookFragment newInstance(String bookBackTripInfo, String bookHotDestinationInfo, int settingInitTabInfo, boolean isRoundTrip) {
        TicketBookFragment ticketBookFragment = new TicketBookFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_BOOK_BACK_TRIP, bookBackTripInfo);
        bundle.putString(EXTRA_KEY_BOOK_FLIGHT, bookHotDestinationInfo);
        bundle.putInt(EXTRA_KEY_BOOK_TAB, settingInitTabInfo);
        bundle.putBoolean(EXTRA_KEY_IS_ROUND_TRIP, isRoundTrip);
        ticketBookFragment.setArguments(bundle);
        return ticketBookFragment;
    }

    /**
     * Writes only the argument flag, which initView reads the next time the view is built; a live
     * view's mIsRoundTrip is not changed here. A null fragment is ignored.
     */
    public static void updateBundleIsRoundTrip(TicketBookFragment ticketBookFragment, boolean isRoundTrip) {
        boolean mIsRoundTrip = isRoundTrip;
        if (ticketBookFragment == null){
            return;
        }
        Bundle bundle = ticketBookFragment.getArguments();
        bundle.putBoolean(EXTRA_KEY_IS_ROUND_TRIP, mIsRoundTrip);
        ticketBookFragment.setArguments(bundle);
    }

    /**
     * Adults, children and babies all come from the popup arguments.
     */
    @Override
    public void updatePassengerNum(String adultText,
                                   String childText,
                                   String babyText) {
        // Each setter writes into the presenter's cash or points slot according to the selected
        // tab (babies always go to the cash slot), and updatePayTypeUi then makes the presenter
        // refresh its display.
        setAdultNumView(adultText);
        setChildNumView(childText);
        setBabyNumView(babyText);
        updatePayTypeUi();
    }

    /**
     * The stepper TextViews are the source of truth here, so they must hold integer text or
     * parseInt throws; the counts go to the view model with infants fixed at 0, then each of the
     * four buttons gets the disabled icon when judgeNum refuses its action.
     */
    public void updateBtnStatus() {
        final int adultCount = Integer.parseInt(mAdultNum.getText().toString());
        final int childCount = Integer.parseInt(mChildNum.getText().toString());
        final int infantCount = 0;
        searchFlightViewModel.setPassengerCount(adultCount, childCount, infantCount);

        if (!judgeNum(ActionType.ADD_ADULT)) {
            mAddAdultBtn.setImageResource(R.drawable.ic_plus_circle_disable);
        } else {
            mAddAdultBtn.setImageResource(R.drawable.ic_plus_circle);
        }
        if (!judgeNum(ActionType.REMOVE_ADULT)) {
            mRedAdultBtn.setImageResource(R.drawable.ic_minus_circle_disable);
        } else {
            mRedAdultBtn.setImageResource(R.drawable.ic_minus_circle);
        }
        if (!judgeNum(ActionType.ADD_CHILD)) {
            mAddChildBtn.setImageResource(R.drawable.ic_plus_circle_disable);
        } else {
            mAddChildBtn.setImageResource(R.drawable.ic_plus_circle);
        }
        if (!judgeNum(ActionType.REMOVE_CHILD)) {
            mRedChildBtn.setImageResource(R.drawable.ic_minus_circle_disable);
        } else {
            mRedChildBtn.setImageResource(R.drawable.ic_minus_circle);
        }
    }

    /**
     * Chains the handlers filter → member day → Zhijian → normal through setNext; searchCashResult
     * hands its request to the head of this chain.
     */
    private void initPopManager() {
        mFilterRemind = new FilterListRemind();
        mMemberDayRemind = new MemberDayRemind();
        mZhiJianRemind = new ZhijianRemind();
        mNormalRemind = new NormalRemind();

        mFilterRemind.setNext(mMemberDayRemind);
        mMemberDayRemind.setNext(mZhiJianRemind);
        mZhiJianRemind.setNext(mNormalRemind);
    }

    /**
     * Registered before onFirstCreateView calls check on the group, so the initial tab choice can
     * also run this listener. The presenter is refreshed first; then the cash tab shows the child
     * and infant checkboxes and hides the stepper panel, while the points tab does the reverse and
     * also hides the passenger label.
     */
    private void initOnClickListeners() {
        mRgroupPayType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updatePayTypeUi();
                if (isXianjin()) {
                    choosePassengerType.setVisibility(View.VISIBLE);
                    mileLayout.setVisibility(View.GONE);
                    llTicketBookPerson.setVisibility(View.GONE);
                    searchFlightViewModel.setSearchType(SearchType.CASH);
                } else {
                    llTicketBookPerson.setVisibility(View.VISIBLE);
                    mPassengerLabelView.setVisibility(View.GONE);
                    choosePassengerType.setVisibility(View.GONE);
                    searchFlightViewModel.setSearchType(SearchType.MILE);
                }
            }
        });

        // All of these send clicks to onClick below; the search button gets its own listener in
        // initSearchBtnListener.
        mBegEdit.setOnClickListener(this);
        mBegChangeBtn.setOnClickListener(this);
        mEndEdit.setOnClickListener(this);
        mPersonView.setOnClickListener(this);
        etBegDate.setOnClickListener(this);
        etEndDate.setOnClickListener(this);
        mAddAdultBtn.setOnClickListener(this);
        mRedAdultBtn.setOnClickListener(this);
        mAddChildBtn.setOnClickListener(this);
        mRedChildBtn.setOnClickListener(this);
    }

    /**
     * Sends the cash query to tracking before validation, so it also fires for searches that
     * canSearch then rejects. Dates become year followed by a two-digit month and day, e.g. month
     * 3 and day 7 append "03" and "07"; a missing airport or date is sent as an empty string, and
     * the return date only for round trips.
     */
    private void ct300202Query() {
        TrackerUtils.trackFlightRoundTrip(
                mStartSelectAirportInfo != null ? mStartSelectAirportInfo.getAirportCode() : "",
                mEndSelectAirportInfo != null ? mEndSelectAirportInfo.getAirportCode() : "",
                mStartDateInfo != null ? String.valueOf(mStartDateInfo.year) + String.format("%02d", mStartDateInfo.month)
                        + String.format("%02d", mStartDateInfo.day) : "",
                getAdultSelectNum() + "", getChildSelectNum() + "",
                getSelectedCabin().getCode(),
                (isRoundTrip() && mEndDateInfo != null) ? String.valueOf(mEndDateInfo.year)
                        + String.format("%02d", mEndDateInfo.month) + String.format("%02d", mEndDateInfo.day)
                        : "");
    }

    /**
     * Always ALL; it feeds the tracking call and both date-picker intents.
     */
    private CabinClass getSelectedCabin() {
        return CabinClass.ALL;
    }

    /**
     * Points path: opens the exchange list with the built params, hides the loading indicator,
     * saves the form to memory and logs the query as "point".
     */
    private void gotoQueryResultActivityV2() {
        startActivity(FlightExchangeListActivity.newIntent(getContext(), mSearchFlightParams));
        getLoadingManager().hide();
        saveSearchMemory();
        logEvent(SearchType.MILE);
    }

    /**
     * Cash path: the result screen reads the params under the "extra_input_key_paraminfo" extra;
     * afterwards the same hide, save and log steps run as in the points path.
     */
    private void gotoXianjinQueryResultActivity() {

        Intent intent = new Intent(getContext(), QueryResultActivity.class);

        intent.putExtra("extra_input_key_paraminfo", mSearchFlightParams);
        startActivity(intent);
        getLoadingManager().hide();
        saveSearchMemory();
        logEvent(SearchType.CASH);
    }

    /**
     * Checks only the displayed names, not whether the SelectAirportInfo fields are set.
     */
    private boolean isChooseAirport() {
        return mBegEdit.getText().length() != 0 && mEndEdit.getText().length() != 0;
    }

    /**
     * False until both airports are known; true when either end is international. It selects the
     * passenger-limit row and is passed to the pickers and the passenger popup.
     */
    @Override
    public boolean isInternationalFlight() {
        if (mStartSelectAirportInfo != null && mEndSelectAirportInfo != null) {
            return mStartSelectAirportInfo.isInternationalFlight() || mEndSelectAirportInfo.isInternationalFlight();
        }
        return false;
    }

    /**
     * Compares the checked radio id; if neither button is checked both isPoint and isXianjin
     * return false, and code that tests !isXianjin then takes the points path.
     */
    @Override
    public boolean isPoint() {
        return mRgroupPayType.getCheckedRadioButtonId() == R.id.rbtn_jifen;
    }


    @Override
    public boolean isXianjin() {
        return mRgroupPayType.getCheckedRadioButtonId() == R.id.rbtn_xianjin;
    }

    /**
     * Reads the codes from mSearchFlightParams, so it must run only after that field is set; the
     * origin code is cached first, then the destination code.
     */
    public void countHistoryAirport() {
        String airportCodeFrom = mSearchFlightParams.getOrgCode();
        String airportCodeTo = mSearchFlightParams.getDstCode();
        List<String> airportCodes = new ArrayList<>();
        airportCodes.add(airportCodeFrom);
        airportCodes.add(airportCodeTo);
        AirportUtil.cacheCodes(airportCodes);
    }

    /**
     * Final step of every search path, including those that come back from the remind chain or a
     * login check; with no params it hides the loading indicator and shows a failure toast instead
     * of opening a screen.
     */
    private void handleSearchFlightMsgSucceed() {
        if (mSearchFlightParams != null) {
            if (isXianjin()) {
                gotoXianjinQueryResultActivity();
            } else {
                gotoQueryResultActivityV2();
            }
            countHistoryAirport();
        } else {
            getLoadingManager().hide();
            Utils.showToast(getResources().getString(
                    R.string.ticket_book__index__query_faild2));
        }
    }


    /**
     * 判断查询类型，用于统计
     */
    private String isCash(SearchType cashJifen) {
        if (cashJifen == SearchType.CASH) {
            return "cash";
        }
        return "point";
    }

    /**
     * Looks up every widget from mRootView, so it must run before anything that touches them. The
     * round-trip flag is applied last; at that point both dates are still null, so updateTripType
     * can only change the return field's visibility.
     */
    public void initView() {
        mLyRollView = mRootView.findViewById(R.id.ly_roll_view);
        mRgroupPayType = mRootView.findViewById(R.id.rgroup_pay_type); // 积分现金
        mBegEdit = mRootView.findViewById(R.id.et_beg); // 起飞城市
        mBegChangeBtn = mRootView.findViewById(R.id.iv_beg_btnExchange); //城市交换位置
        mEndEdit = mRootView.findViewById(R.id.et_end); // 到达城市
        mPassengerLabelView = mRootView.findViewById(R.id.passengerLabelView);
        mileLayout = mRootView.findViewById(R.id.mileLayout);
        choosePassengerType = mRootView.findViewById(R.id.choosePassengerType); //儿童和婴儿选择显示
        childCheckBox = mRootView.findViewById(R.id.chooseChild);
        // Html.fromHtml renders the label string as HTML before it is shown on the checkbox.
        childCheckBox.setText(Html.fromHtml(Utils.getString3(R.string.ticket_book_choose_child)));
        infantCheckBox = mRootView.findViewById(R.id.chooseInfant);
        infantCheckBox.setText(Html.fromHtml(Utils.getString3(R.string.ticket_book_choose_infant)));
        mPersonView = mRootView.findViewById(R.id.ly_person);
        ageDescriptionView = mRootView.findViewById(R.id.age_description);
        etBegDate = mRootView.findViewById(R.id.et_beg_date); // 出发
        etEndDate = mRootView.findViewById(R.id.et_end_date);
        llTicketBookPerson = mRootView.findViewById(R.id.llTicketBookPerson);
        mAddAdultBtn = mRootView.findViewById(R.id.iv_adultAddBtn);
        mRedAdultBtn = mRootView.findViewById(R.id.iv_adultRedBtn);
        mAddChildBtn = mRootView.findViewById(R.id.iv_childAddBtn);
        mRedChildBtn = mRootView.findViewById(R.id.iv_childRedBtn);
        mChildNum = mRootView.findViewById(R.id.tv_addChildNum);
        mAdultNum = mRootView.findViewById(R.id.tv_addAdultNum);
        mSearchTicketBt = mRootView.findViewById(R.id.bt_searchTicket); //查询按钮

        mIsRoundTrip = getArguments().getBoolean(EXTRA_KEY_IS_ROUND_TRIP, false);
        updateTripType(mIsRoundTrip);
    }

    private void initData() {

        // Opens the same preference file that saveSearchMemory writes and that initStartAirport
        // reopens by name.
        mSearchTicketMemory = getActivity().getSharedPreferences("SEARCH_TICKET_MEMORY", Context.MODE_PRIVATE);
    }

    /**
     * For each date, a non-empty hot-destination string in yyyy-MM-dd form wins over the saved
     * JSON. It is split on "-" into year, month and day; a bad number makes that date null, and a
     * string that DateUtil cannot parse leaves the field unchanged.
     */
    private void initDateInput() {
        // 机票预定热点参数
        if (mBookHotDestinationInfo != null && !TextUtils.isEmpty(mBookHotDestinationInfo.startTime)) {
            Date startDate = DateUtil.parseDateWithFormat(mBookHotDestinationInfo.startTime, "yyyy-MM-dd");
            if (startDate != null) {
                String[] dates = mBookHotDestinationInfo.startTime.split("-");
                try {
                    mStartDateInfo = new DateInfo(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), Integer.parseInt(dates[2]));
                } catch (NumberFormatException e) {
                    mStartDateInfo = null;
                }
            }
        } else {
            mStartDateInfo = GsonWrap.fromJson(mSearchTicketMemory.getString("BEGDATE", ""), DateInfo.class);
        }
        // 机票预定热点参数
        if (mBookHotDestinationInfo != null && !TextUtils.isEmpty(mBookHotDestinationInfo.endTime)) {
            Date endDate = DateUtil.parseDateWithFormat(mBookHotDestinationInfo.endTime, "yyyy-MM-dd");
            if (endDate != null) {
                String[] dates = mBookHotDestinationInfo.endTime.split("-");
                try {
                    mEndDateInfo = new DateInfo(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), Integer.parseInt(dates[2]));
                } catch (NumberFormatException e) {
                    mEndDateInfo = null;
                }
            }
        } else {
            mEndDateInfo = GsonWrap.fromJson(mSearchTicketMemory.getString("ENDDATE", ""), DateInfo.class);
        }


        // Today's calendar after CalendarUtil.clearTime; a saved or passed departure earlier than
        // it counts as overdue.
        Calendar calendar = Calendar.getInstance();
        CalendarUtil.clearTime(calendar);
        boolean isOverdue;
        if (mStartDateInfo != null) {
            isOverdue = DateInfo.toCalendar(mStartDateInfo).before(calendar);
        } else {
            isOverdue = false;
        }
        // 如果去程日期选择没有，或者已经过期
        new StringBuilder().append(mStartDateInfo).append("------------").append(mEndDateInfo);
        // A missing or overdue departure becomes tomorrow, counted from the current time.
        if (mStartDateInfo == null || isOverdue) {
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.add(Calendar.DATE, 1);
            mStartDateInfo = new DateInfo(startCalendar.get(Calendar.YEAR), DateUtil.getMonth(startCalendar), startCalendar.get(Calendar.DAY_OF_MONTH));
        }

        dateTime(mStartDateInfo, etBegDate);
        // 如果返程日期选择没有，或者已经过期
        if (mEndDateInfo == null || isOverdue) {
            mEndDateInfo = DateInfo.fromCalendar(CalendarUtils.plusSevenDaysCapped(DateInfo.toCalendar(mStartDateInfo)));
        }
        dateTime(mEndDateInfo, etEndDate);
    }

    private void initMileage() {
        // 机票预定热点参数
        String mileageType;
        // A hot-destination tripType of "2" selects the tripType2 label and any other non-empty
        // value the tripType1 label; without one, the saved SMILEAGE label is used, defaulting to
        // tripType1.
        if (mBookHotDestinationInfo != null && !TextUtils.isEmpty(mBookHotDestinationInfo.tripType)) {
            if ("2".equals(mBookHotDestinationInfo.tripType)) {
                mileageType = getResources().getString(R.string.bookfragment_tirptype2);
            } else {
                mileageType = getResources().getString(R.string.bookfragment_tirptype1);
            }
        } else {
            mileageType = mSearchTicketMemory.getString("SMILEAGE",
                    getResources().getString(R.string.bookfragment_tirptype1));
        }
        new StringBuilder().append(mileageType)
                .append("-------里程");
        // Only the round-trip flag changes the view here: it makes the return-date field visible.
        if (isRoundTrip()) {
            etEndDate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hot-destination data writes the same child count into both the cash and points slots ("0"
     * when empty); otherwise the two slots come from separate saved keys, each defaulting to "0".
     */
    private void initChildNum() {
        // 机票预定热点参数
        if (mBookHotDestinationInfo != null) {
            if (!TextUtils.isEmpty(mBookHotDestinationInfo.childNum)) {
                mPersonPresenter.setCashChildNum(mBookHotDestinationInfo.childNum);
                mPersonPresenter.setPointChildNum(mBookHotDestinationInfo.childNum);
            } else {
                mPersonPresenter.setCashChildNum("0");
                mPersonPresenter.setPointChildNum("0");
            }
        } else {
            mPersonPresenter.setCashChildNum(mSearchTicketMemory.getString("SCHILDNUM", "0"));
            mPersonPresenter.setPointChildNum(mSearchTicketMemory.getString("POINT_SCHILDNUM", "0"));
        }
    }

    /**
     * Only the cash slot holds babies; there is no points baby count to restore.
     */
    private void initBabyNum() {
        // 机票预定热点参数
        if (mBookHotDestinationInfo != null) {
            if (!TextUtils.isEmpty(mBookHotDestinationInfo.babyNum)) {
                mPersonPresenter.setCashBabyNum(mBookHotDestinationInfo.babyNum);
            } else {
                mPersonPresenter.setCashBabyNum("0");
            }
        } else {
            mPersonPresenter.setCashBabyNum(mSearchTicketMemory.getString("SBABYNUM", "0"));
        }
    }

    /**
     * Prepares a return ticket: the passed destination becomes the new origin, and the departure
     * becomes the landing day plus one. mStartDateInfo is changed in place, so initDateInput must
     * have set it first.
     */
    private void onPrepareBackTrip(BookBackTripInfo bookBackTripInfo) {
        if (bookBackTripInfo == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("bookBackTicket,准备返程机票:")
                .append(GsonWrap.toJson(bookBackTripInfo));
        // Arguments are given in reverse order, so the old destination is looked up as origin and
        // the old origin as destination; both lookups finish asynchronously.
        changeAirport(bookBackTripInfo.dstCode, bookBackTripInfo.orgCode);// 换位置
        int tempYear = mStartDateInfo.year;
        int tempMonth = mStartDateInfo.month;
        int tempDate = mStartDateInfo.day;
        Calendar calendar = null;
        // 单程从后台获取的落地日期 yyyy-MM-dd
        String landDate = bookBackTripInfo.landDate;
        // With no landing date the current departure date is the base; a landing date that
        // parseIsoDate rejects makes today the base; a parse error while splitting falls back to
        // the current departure date.
        if (landDate != null) {
            Date date = DateUtil.parseIsoDate(landDate);
            if (date != null) {
                try {
                    tempYear = Integer.parseInt(landDate.split("-")[0]);
                    tempMonth = Integer.parseInt(landDate.split("-")[1]);
                    tempDate = Integer.parseInt(landDate.split("-")[2]);
                } catch (Exception ex) {
                    // 解析日期时出现异常，恢复到去程的日期
                    tempYear = mStartDateInfo.year;
                    tempMonth = mStartDateInfo.month;
                    tempDate = mStartDateInfo.day;
                }
            } else {
                // 日期值无效
                calendar = CalendarUtil.getCalendar();
            }
        }
        if (calendar == null) {
            calendar = CalendarUtil.getCalendar();
            // Calendar months are zero-based, hence month - 1 here and + 1 when reading back. For
            // example, month 3 day 31 plus one day reads back as month 4 day 1.
            calendar.set(tempYear, tempMonth - 1, tempDate);
        }
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        mStartDateInfo.year = calendar.get(Calendar.YEAR);
        mStartDateInfo.month = calendar.get(Calendar.MONTH) + 1;
        mStartDateInfo.day = calendar.get(Calendar.DAY_OF_MONTH);
        dateTime(mStartDateInfo, etBegDate);
        stringBuilder.append("传递的落地时间:").append(landDate)
                .append(",mStartDateInfo:").append(mStartDateInfo);
    }

    /**
     * Each end is handled on its own: a non-empty code is looked up with its site type appended,
     * and an empty code falls back to the saved airport for that end only.
     */
    private void onPrepareHotDestinationTrip(TicketBookIndexInfo bookHotDestinationInfo) {
        if (bookHotDestinationInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(bookHotDestinationInfo.depCode)) {
            AirportUtil.observeAirportInfo(
                            Airport.appendSiteType(
                                    bookHotDestinationInfo.depCode,
                                    AirportSiteType.fromAny(bookHotDestinationInfo.orgSiteType)
                            ))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonHandleSubscriber<SelectAirportInfo>() {
                        @Override
                        public void onHandledNext(SelectAirportInfo selectAirportInfo) {
                            mStartSelectAirportInfo = selectAirportInfo;
                            updateBegAirportName();
                        }

                        @Override
                        public boolean onHandledError(Throwable e) {
                            return true;
                        }
                    });
        } else {
            initStartAirport();// 首先初始化起飞城市到达城市
        }
        if (!TextUtils.isEmpty(bookHotDestinationInfo.dstCode)) {
            AirportUtil.observeAirportInfo(
                            Airport.appendSiteType(
                                    bookHotDestinationInfo.dstCode,
                                    AirportSiteType.fromAny(bookHotDestinationInfo.dstSiteType)
                            ))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonHandleSubscriber<SelectAirportInfo>() {
                        @Override
                        public void onHandledNext(SelectAirportInfo selectAirportInfo) {
                            mEndSelectAirportInfo = selectAirportInfo;
                            updateEndAirportName();
                        }

                        @Override
                        public boolean onHandledError(Throwable e) {
                            return true;
                        }
                    });
        } else {
            initEndAirport();
        }
    }

    /**
     * Reopens the preference file by name through getContext and looks up the saved SBEGAIRPORT
     * code. On success the field is forced to a single line and renamed; a failed lookup leaves
     * the origin unchanged.
     */
    public void initStartAirport() {
        SharedPreferences sp = getContext().getSharedPreferences("SEARCH_TICKET_MEMORY", Context.MODE_PRIVATE);
        AirportUtil.observeAirportInfo(sp.getString("SBEGAIRPORT", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<SelectAirportInfo>() {
                    @Override
                    public void onHandledNext(SelectAirportInfo selectAirportInfo) {
                        mBegEdit.setSingleLine(true);
                        mStartSelectAirportInfo = selectAirportInfo;
                        updateBegAirportName();
                    }

                    @Override
                    public boolean onHandledError(Throwable e) {
                        return true;
                    }
                });
    }

    /**
     * Mirror of initStartAirport for SENDAIRPORT, but read through the mSearchTicketMemory field,
     * so initData must already have run.
     */
    public void initEndAirport() {
        AirportUtil.observeAirportInfo(mSearchTicketMemory.getString("SENDAIRPORT", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<SelectAirportInfo>() {
                    @Override
                    public void onHandledNext(SelectAirportInfo selectAirportInfo) {
                        mEndEdit.setSingleLine(true);
                        mEndSelectAirportInfo = selectAirportInfo;
                        updateEndAirportName();
                    }

                    @Override
                    public boolean onHandledError(Throwable e) {
                        return true;
                    }
                });
    }

    /**
     * Hot-destination data decides each airport when present; otherwise both airports come from
     * memory.
     */
    private void initAirportName() {
        if (mBookHotDestinationInfo != null) {
            onPrepareHotDestinationTrip(mBookHotDestinationInfo);
        } else {
            initStartAirport();
            initEndAirport();
        }
    }

    /**
     * Defaults to one adult in both slots when nothing is saved; hot-destination data, when it has
     * a non-empty adult count, fills both slots with that count.
     */
    private void initAdultNum() {
        // 机票预定热点参数
        if (mBookHotDestinationInfo != null && !TextUtils.isEmpty(mBookHotDestinationInfo.adultNum)) {
            String adultNum = mBookHotDestinationInfo.adultNum;
            mPersonPresenter.setCashAdultNum(adultNum);
            mPersonPresenter.setPointAdultNum(adultNum);
        } else {
            mPersonPresenter.setCashAdultNum(mSearchTicketMemory.getString("SADULTNUM", "1"));
            mPersonPresenter.setPointAdultNum(mSearchTicketMemory.getString("POINT_SADULTNUM", "1"));
        }
    }

    private boolean isRoundTrip() {
        return mIsRoundTrip;
    }

    /**
     * Uses the display name and falls back to the airport name when it is empty; a null airport
     * clears the text. Only the origin side also writes TicketBookActivity.sBeginAirportCode. The
     * view model and the presenter are updated on every call.
     */
    private void updateBegAirportName() {
        String displayName = "";
        if (mStartSelectAirportInfo != null) {
            displayName = mStartSelectAirportInfo.getDisplayName();
            if (TextUtils.isEmpty(displayName)) {
                displayName = mStartSelectAirportInfo.getAirportName();
            }
            TicketBookActivity.sBeginAirportCode = mStartSelectAirportInfo.getAirportCode();
        }
        mBegEdit.setText(displayName);
        searchFlightViewModel.setDepartAirport(mStartSelectAirportInfo);
        updatePayTypeUi();
    }

    /**
     * Same rules as updateBegAirportName for the destination, without the static code.
     */
    private void updateEndAirportName() {
        String displayName = "";
        if (mEndSelectAirportInfo != null) {
            displayName = mEndSelectAirportInfo.getDisplayName();
            if (TextUtils.isEmpty(displayName)) {
                displayName = mEndSelectAirportInfo.getAirportName();
            }
        }
        mEndEdit.setText(displayName);
        searchFlightViewModel.setArriveAirport(mEndSelectAirportInfo);
        updatePayTypeUi();
    }

    /**
     * Called after every airport and passenger change so the presenter's numbers and views follow
     * the current tab and route.
     */
    private void updatePayTypeUi() {
        mPersonPresenter.refreshPassengerNum();
    }

    /**
     * Two independent lookups; they can finish in either order, and each updates only its own
     * side.
     */
    private void changeAirport(String orgCode, String dstCode) {
        AirportUtil.observeAirportInfo(orgCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<SelectAirportInfo>() {
                    @Override
                    public void onHandledNext(SelectAirportInfo selectAirportInfo) {
                        mStartSelectAirportInfo = selectAirportInfo;
                        updateBegAirportName();
                    }

                    @Override
                    public boolean onHandledError(Throwable e) {
                        return true;
                    }
                });
        AirportUtil.observeAirportInfo(dstCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<SelectAirportInfo>() {
                    @Override
                    public void onHandledNext(SelectAirportInfo selectAirportInfo) {
                        mEndSelectAirportInfo = selectAirportInfo;
                        updateEndAirportName();
                    }

                    @Override
                    public boolean onHandledError(Throwable e) {
                        return true;
                    }
                });
    }

    /**
     * The rotation and the two slides run together. For example, if the origin text sits at x 40
     * and the destination at x 400, moveX is 360: the origin slides right by 360 and the
     * destination left by 360.
     */
    private void changeAirport() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mBegChangeBtn, "rotation", 0, 360)//设置旋转度数
                .setDuration(TIME_ANIMATION);
        animator.start();
        float begX = mBegEdit.getX();
        float endX = mEndEdit.getX();
        float moveX = endX - begX;
        final Animation animBeg = new TranslateAnimation(0, moveX, 0, 0);
        animBeg.setDuration(TIME_ANIMATION);
        final Animation animEnd = new TranslateAnimation(0, -moveX, 0, 0);
        animEnd.setDuration(TIME_ANIMATION);
        animEnd.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Disabling the button while the slide runs stops a second swap from starting
                // before this one has exchanged the airports.
                mBegChangeBtn.setEnabled(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 出发地和目的地交换
                SelectAirportInfo tmpCity = mStartSelectAirportInfo;
                mStartSelectAirportInfo = mEndSelectAirportInfo;
                mEndSelectAirportInfo = tmpCity;
                mBegChangeBtn.setEnabled(true);
                // The fields are hidden, and the rename is posted to the main looper, so they
                // reappear already showing the swapped names instead of briefly showing the old
                // ones.
                mBegEdit.setVisibility(View.INVISIBLE);
                mEndEdit.setVisibility(View.INVISIBLE);
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 刷新交换后的出发地和目的地
                        updateAirportName();
                        mBegEdit.setVisibility(View.VISIBLE);
                        mEndEdit.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        mBegEdit.startAnimation(animBeg);
        mEndEdit.startAnimation(animEnd);
    }

    /**
     * Renaming both sides also pushes both swapped airports into the view model.
     */
    private void updateAirportName() {
        updateBegAirportName();
        updateEndAirportName();
    }

    /**
     * Reports the built params with the "cash" or "point" label from isCash.
     */
    private void logEvent(SearchType cashJifen) {
        trackerManager.logEventBookQuery(mSearchFlightParams, isCash(cashJifen));
    }

    /** 判断人数能否按给定操作变化 */
    public boolean judgeNum(ActionType actionType) {
        int adultNum = Integer.parseInt(mAdultNum.getText().toString());
        int childNum = Integer.parseInt(mChildNum.getText().toString());
        boolean update = true;

        switch (actionType) {
            case ADD_ADULT:
                if (childNum + adultNum >= maxNum) {
                    update = false;
                    break;
                }
                if (adultNum >= maxNum) {
                    update = false;
                    break;
                }
                break;
            case REMOVE_ADULT:
                if (adultNum <= 1) {
                    update = false;
                    break;
                }
                if (childNum > (adultNum - 1) * maxChildAdultRatio) {
                    update = false;
                    break;
                }
                break;
            case ADD_CHILD:
                if (adultNum + childNum >= maxNum) {
                    update = false;
                    break;
                }
                if (childNum >= maxChildrenNum) {
                    update = false;
                    break;
                }

                if (childNum >= adultNum * maxChildAdultRatio) {
                    update = false;
                }
                break;
            case REMOVE_CHILD:
                if (childNum <= 0) {
                    update = false;
                }
                break;

        }

        return update;

    }

    /**
     * The selected tab decides which slot gets the count; the presenter then redraws the adult
     * view.
     */
    private void setAdultNumView(String adultNum) {
        if (isXianjin()) {
            mPersonPresenter.setCashAdultNum(adultNum);
        } else {
            mPersonPresenter.setPointAdultNum(adultNum);
        }

        mPersonPresenter.updateAdultNumView();
    }

    private void setChildNumView(String childNum) {
        if (isXianjin()) {
            mPersonPresenter.setCashChildNum(childNum);
        } else {
            mPersonPresenter.setPointChildNum(childNum);
        }

        mPersonPresenter.updateChildNumView();
    }

    /**
     * Babies always go to the cash slot, whatever tab is selected.
     */
    private void setBabyNumView(String babyNum) {
        mPersonPresenter.setCashBabyNum(babyNum);
        mPersonPresenter.updateBabyView();
    }

    /**
     * Records the CMS id under "guest" only when the dialog's remind box is ticked.
     */
    private void setGuestNoMoreRemind(AppDialog dialog, CmsInfo cmsInfo) {
        if (dialog.isRemindChecked()) {
            MemberDayActivityUtil.getInstance(getContext()).markChecked(cmsInfo.getId(), "guest");
        }
    }

    /**
     * The key includes the current user's cid, so the don't-remind choice is stored per user.
     */
    private void setRealNameNoMoreRemind(AppDialog dialog, CmsInfo cmsInfo) {
        if (dialog.isRemindChecked()) {
            MemberDayActivityUtil.getInstance(getContext()).markChecked(cmsInfo.getId(),
                    "realName_" + AppInjector.getUserManager().getCid());
        }
    }

    /**
     * Saves airport codes (empty when not set), counts, trip type, dates as DateInfo JSON and the
     * pay tab. Cash counts come from the presenter under the S* keys; points counts come from the
     * stepper TextViews under the POINT_* keys. Labels are saved as resource strings, and
     * onFirstCreateView compares PAYTYPE with the same resource when it restores the tab. apply
     * writes in the background.
     */
    private void saveSearchMemory() {
        SharedPreferences.Editor editor = mSearchTicketMemory.edit();
        editor.putString("SBEGAIRPORT", mStartSelectAirportInfo == null ? "" : mStartSelectAirportInfo.getAirportCode());
        editor.putString("SENDAIRPORT", mEndSelectAirportInfo == null ? "" : mEndSelectAirportInfo.getAirportCode());
        if (isXianjin()) {
            editor.putString("SADULTNUM", "" + getAdultSelectNum());
            editor.putString("SCHILDNUM", "" + getChildSelectNum());
            editor.putString("SBABYNUM", "" + getBabySelectNum());
        } else {
            editor.putString("POINT_SADULTNUM", "" + Integer.valueOf(mAdultNum.getText().toString()));
            editor.putString("POINT_SCHILDNUM", "" + Integer.valueOf(mChildNum.getText().toString()));
        }
        editor.putString("SMILEAGE",
                getString(isRoundTrip() ? R.string.bookfragment_tirptype2 : R.string.bookfragment_tirptype1));
        editor.putString("BEGDATE", GsonWrap.toJson(mStartDateInfo));
        editor.putString("ENDDATE", GsonWrap.toJson(mEndDateInfo));
        editor.putString("PAYTYPE",
                getString(isXianjin() ? R.string.ticket_book__xianjin_pay_text : R.string.ticket_book__jifen_pay_text));
        editor.apply();
    }

    /**
     * The checks run in order and each failure shows its own toast: both airports with codes, two
     * different codes, the presenter's passenger check, a departure no earlier than today and,
     * when the return field is visible, a return date no earlier than the departure.
     */
    private boolean canSearch() {
        // 条件：第一先选符合格式的出发地和目的地
        if (mEndEdit.getText().length() == 0 || mBegEdit.getText().length() == 0
                || mEndSelectAirportInfo == null || TextUtils.isEmpty(mEndSelectAirportInfo.getAirportCode())
                || mStartSelectAirportInfo == null || TextUtils.isEmpty(mStartSelectAirportInfo.getAirportCode())) {
            showToast(getResources().getString(R.string.bookfragment_toast_select_airport_first));
            return false;
        }
        if (mStartSelectAirportInfo.getAirportCode().equals(mEndSelectAirportInfo.getAirportCode())) {
            showToast(getResources().getString(R.string.bookfragment_toast_sameairport));
            return false;
        }

        int adultSelectNum = getAdultSelectNum();
        int childSelectNum = getChildSelectNum();
        int babySelectNum = getBabySelectNum();
        if (!mPersonPresenter.validatePassengerNum(adultSelectNum, childSelectNum, babySelectNum, false)) {
            return false;
        }
        // Month and day are not zero-padded, e.g. month 3 and day 7 give year-3-7;
        // SimpleDateFormat is lenient by default and reads this against yyyy-MM-dd. If parsing
        // throws, the date checks are skipped and the method returns true.
        String tempBegStr = mStartDateInfo.year + "-" + mStartDateInfo.month + "-" + mStartDateInfo.day;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String todayStr = sdf.format(new Date());
        try {
            if (sdf.parse(tempBegStr).before(sdf.parse(todayStr))
                    && !tempBegStr.equals(todayStr)) {
                showToast(getResources().getString(R.string.bookfragment_toast_beg_date));
                return false;
            }
            if (etEndDate.getVisibility() == View.VISIBLE) {
                String startDateStr = mEndDateInfo.year + "-" + mEndDateInfo.month + "-"
                        + mEndDateInfo.day;
                if (sdf.parse(startDateStr).before(sdf.parse(tempBegStr))) {
                    showToast(
                            getResources().getString(R.string.bookfragment_toast_back_date_beg));
                    return false;
                }
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Builds the text as month, month label, day, day label, a space and the weekday from
     * CalendarUtils, then colors the last two characters with color_ticket_text_date; a null date
     * clears the field.
     */
    private void dateTime(DateInfo dateTime, EditText evDate) {
        if (dateTime == null) {
            // 没有保存过日期，默认为空
            evDate.setText("");
            return;
        }
        String showDate = dateTime.month + Utils.getString3(R.string.bookfragment_monthtext)
                + dateTime.day + Utils.getString3(R.string.bookfragment_daytext) + " " +
                CalendarUtils.getChineseWeekday(DateInfo.toCalendar(dateTime));
        SpannableString spannableString = new SpannableString(showDate);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_ticket_text_date));
        spannableString.setSpan(colorSpan, showDate.length() - 2, showDate.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        evDate.setText(spannableString);
    }

    /**
     * The search goes on to handleSearchFlightMsgSucceed only when checkAccessWithLogin passes;
     * otherwise nothing more happens here.
     */
    @RequireLogin
    private void searchPointResult() {
        boolean pass = LoginRequireUtils.checkAccessWithLogin(false, null, true, 17, "JP", "");
        "验证结果: ".concat(String.valueOf(pass));
        if (!pass) {
            return;
        }
        handleSearchFlightMsgSucceed();
    }

    @RequireLogin
    private void searchCashResultRequireLogin() {
        boolean pass = LoginRequireUtils.checkAccessWithLogin(false, null, true, 16, "", "LIGHT");
        "验证结果: ".concat(String.valueOf(pass));
        if (!pass) {
            return;
        }
        handleSearchFlightMsgSucceed();
    }

    /**
     * After the login check this re-runs prepareSearch, so validation, building the params and the
     * remind chain all happen again.
     */
    @RequireLogin
    private void prepareSearchRequireLogin() {
        final boolean pass = LoginRequireUtils.checkAccessWithLogin(false, null, true, 16, "", "LIGHT");
        "验证结果: ".concat(String.valueOf(pass));
        if (!pass) {
            return;
        }
        prepareSearch();
    }

    /**
     * Cash counts come from the presenter and points counts from the steppers; infants always come
     * from the presenter. Both airports must be non-null, which canSearch ensures. A return date
     * is passed whenever one is set, even for a one-way trip, and the points flag is the negation
     * of isXianjin.
     */
    private SearchFlightParams initSearchBean() {
        final int childNum;
        final int adultNum;
        if (isXianjin()) {
            childNum = getChildSelectNum();
            adultNum = getAdultSelectNum();
        } else {
            childNum = Integer.valueOf(mChildNum.getText().toString());
            adultNum = Integer.valueOf(mAdultNum.getText().toString());
        }
        final int infantNum = getBabySelectNum();
        TripType tripType = isRoundTrip() ? TripType.ROUND_TRIP : TripType.ONE_WAY;
        String specialZone = null;

        String accountType = null;
        ApiSource apiSource = null;
        if (mBookHotDestinationInfo != null) {
            accountType = mBookHotDestinationInfo.accountType;
            apiSource = ApiSource.from(mBookHotDestinationInfo.searchSource);
        }

        String flightOrgCode = mStartSelectAirportInfo.getAirportCode();
        String flightDstCode = mEndSelectAirportInfo.getAirportCode();
        LocalDate departDate = DateTimeUtils.toLocalDate(mStartDateInfo);
        LocalDate returnDate = null;
        if (mEndDateInfo != null) {
            returnDate = DateTimeUtils.toLocalDate(mEndDateInfo);
        }
        return SearchFlightParams.create(
                flightOrgCode,
                flightDstCode,
                adultNum,
                childNum,
                infantNum,
                tripType,
                departDate,
                returnDate,
                false,
                !isXianjin(),
                accountType,
                apiSource,
                mBookHotDestinationInfo != null ? mBookHotDestinationInfo.specialZone : specialZone
        );
    }

    /**
     * If the head of the remind chain does not take the request, the results open at once. If it
     * does take it, the search resumes only when a BookRemindBean arrives on BookRemind_TAG and
     * handleCashMsg receives it.
     */
    private void searchCashResult() {
        SelectAirportInfo startSelectAirportInfo = mStartSelectAirportInfo;
        SelectAirportInfo endSelectAirportInfo = mEndSelectAirportInfo;
        boolean isInter = false;
        if (startSelectAirportInfo != null && endSelectAirportInfo != null) {
            isInter = startSelectAirportInfo.isInternationalFlight() || endSelectAirportInfo.isInternationalFlight();
        }
        BookRemindBean bookRemindBean = new BookRemindBean();
        bookRemindBean.setInter(isInter);
        final boolean isHan = mFilterRemind.showRemind(getActivity(), bookRemindBean);
        if (!isHan) {
            // 过滤器没有处理，走后面的处理!
            handleSearchFlightMsgSucceed();
        }
    }

    /**
     * RxBus delivers this while the fragment is registered. With a login requirement, type "0"
     * re-runs the whole search through prepareSearchRequireLogin, and any other type goes straight
     * to the results after its login check; without a login requirement both types go straight to
     * the results.
     */
    @Subscribe(tags = {
            @Tag("BookRemind_TAG")
    })
    public void handleCashMsg(BookRemindBean responseEvent) {
        String type = responseEvent.getType();
        final boolean isNeedLogin = responseEvent.isNeedLogin();
        if ("0".equals(type)) {
            if (isNeedLogin) {
                prepareSearchRequireLogin();
            } else {
                handleSearchFlightMsgSucceed();
            }
        } else {
            if (isNeedLogin) {
                searchCashResultRequireLogin();
            } else {
                handleSearchFlightMsgSucceed();
            }
        }
    }

    /**
     * Cash tracking runs before validation; the params are built and the cash or points path taken
     * only when canSearch passes.
     */
    private void prepareSearch() {
        if (isXianjin()) {
            ct300202Query();
        }
        if (canSearch()) {
            mSearchFlightParams = initSearchBean();
            if (isXianjin()) {
                searchCashResult();
            } else {
                searchPointResult();
            }
        }
    }

    private void initSearchBtnListener() {
        mSearchTicketBt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                if (Utils.isRepeatClick(v, 1000L)) {
                    return;
                }
                prepareSearch();
            }
        });
    }

    /**
     * These read the presenter's counts, which the cash checkboxes and the popup write into; the
     * points steppers keep their own values in the TextViews.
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
     * Lets code posting on BookRemind_load_TAG show or hide this fragment's loading indicator.
     */
    @Subscribe(
            tags = {
                    @Tag("BookRemind_load_TAG")
            }
    )
    public void showLoading(BookRemindBean responseEvent) {
        if (responseEvent.isShowLoading()) {
            getLoadingManager().show();
        } else {
            getLoadingManager().hide();
        }
    }

    /**
     * Pairs with the register call in onFirstCreateView, so RxBus stops sending events to a
     * fragment whose view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    /**
     * The "point_1" row is used for international routes and "point_0" otherwise. This runs during
     * view creation, often before the airport lookups finish, and then isInternationalFlight is
     * still false and "point_0" is used. If the row is missing, the limits keep their old values.
     */
    private void initNumber() {
        TableBookPassengerAge tableBookPassengerAge = TableFactory.getsInstance().getTable(TableBookPassengerAge.class);
        tableBookPassengerAge.getModel(2);
        TableBookPassengerNum tableBookPassengerNum = TableFactory.getsInstance().getTable(TableBookPassengerNum.class);
        TableBookPassengerNum.Model _model;
        if (isInternationalFlight()) {
            _model = tableBookPassengerNum.getModel("point_1");
        } else {
            _model = tableBookPassengerNum.getModel("point_0");
        }
        if (_model != null) {
            int _maxNum = _model.maxNum;
            maxNum = _maxNum;
            int _childToAdultRadio = _model.childToAdultRadio;
            maxChildAdultRatio = _childToAdultRadio;
            // maxChildrenNum is maxNum rounded down to a multiple of the ratio, e.g. maxNum 9 and
            // ratio 2 give 8; a ratio of zero or less allows no children.
            if (_childToAdultRadio <= 0) {
                maxChildrenNum = 0;
            } else {
                maxChildrenNum = _maxNum / _childToAdultRadio * _childToAdultRadio;
            }
        }
        // Copies the presenter's counts into the steppers before the button states are computed
        // from them.
        mChildNum.setText(String.valueOf(getChildSelectNum()));
        mAdultNum.setText(String.valueOf(getAdultSelectNum()));
        updateBtnStatus();
    }

    @Override
    public void onClick(View v) {
        // Request codes 200 and 300 (airports) and 100 and 101 (dates) are matched again in
        // onActivityResult.
        int _id = v.getId();
        switch (_id) {
            case R.id.et_beg:
                Intent intentStart = new Intent();
                intentStart.setClass(mRootView.getContext(), AirportListActivity.class);
                // 0 表示出发机场的时候查的数据
                intentStart.putExtra("extra_from", 0x0);
                startActivityForResult(intentStart, 200);
                break;
            case R.id.et_end:
                Intent intentEnd = new Intent();
                intentEnd.setClass(mRootView.getContext(), AirportListActivity.class);
                // 1 表示目的地机场的时候查的数据
                intentEnd.putExtra("extra_from", 0x1);
                startActivityForResult(intentEnd, 300);
                break;
            // Both trip modes need both airports first. The round-trip picker gets 0 here, where
            // the return-date click passes 1.
            case R.id.et_beg_date:
                Intent intent;
                CabinClass selectedCabin = getSelectedCabin();
                if (isRoundTrip()) {
                    if (mStartSelectAirportInfo == null) {
                        showToast(getString(R.string.ticket_book__index__place_not_select_text));
                        return;
                    } else if (mEndSelectAirportInfo == null) {
                        showToast(getString(R.string.ticket_book__index__place_not_select_text));
                        return;
                    }

                    intent = SelectDateActivity.roundTripIntent(getActivity(),
                            mStartDateInfo,
                            mEndDateInfo,
                            mStartSelectAirportInfo.getAirportCode(),
                            mEndSelectAirportInfo.getAirportCode(),
                            selectedCabin,
                            isXianjin(),
                            0,
                            isInternationalFlight(),
                            isXianjin(),
                            mBookHotDestinationInfo != null ? mBookHotDestinationInfo.specialZone : null);

                } else {
                    if (mStartSelectAirportInfo == null) {
                        showToast(getString(R.string.ticket_book__index__place_not_select_text));
                        return;
                    } else if (mEndSelectAirportInfo == null) {
                        showToast(getString(R.string.ticket_book__index__place_not_select_text));
                        return;
                    }
                    intent = SelectDateActivity.singleTripIntent(getActivity(),
                            mStartDateInfo,
                            mStartSelectAirportInfo.getAirportCode(),
                            mEndSelectAirportInfo.getAirportCode(),
                            selectedCabin,
                            true,
                            isXianjin(),
                            false,
                            isInternationalFlight(),
                            mBookHotDestinationInfo != null ? mBookHotDestinationInfo.specialZone : null);
                }
                startActivityForResult(intent, 100);
                break;
            case R.id.et_end_date:
                CabinClass selectedCabinR = getSelectedCabin();
                if (mStartSelectAirportInfo == null) {
                    showToast(getString(R.string.ticket_book__index__place_not_select_text));
                    return;
                } else if (mEndSelectAirportInfo == null) {
                    showToast(getString(R.string.ticket_book__index__place_not_select_text));
                    return;
                }
                Intent intentChange = SelectDateActivity.roundTripIntent(getActivity(),
                        mStartDateInfo,
                        mEndDateInfo,
                        mStartSelectAirportInfo.getAirportCode(),
                        mEndSelectAirportInfo.getAirportCode(),
                        selectedCabinR,
                        isXianjin(),
                        1,
                        isInternationalFlight(),
                        isXianjin(),
                        mBookHotDestinationInfo != null ? mBookHotDestinationInfo.specialZone : null);
                startActivityForResult(intentChange, 101);
                break;
            // Opens only when the person view reports the select row shown and both airport names
            // are filled; the last argument is 1 for the cash tab and 2 for points.
            case R.id.ly_person:
                if (mPersonView.isSelectPersonShown()) {
                    if (!isChooseAirport()) {
                        showToast(getString(R.string.bookfragment_toast_select_airport_first));
                        return;
                    }
                    mSelectPersonNumPopup = new SelectPersonNumPopup(getActivity(),
                            isInternationalFlight(),
                            getAdultSelectNum(),
                            getChildSelectNum(),
                            getBabySelectNum(),
                            isXianjin() ? 1 : 2
                    );
                    mSelectPersonNumPopup.setOnUpdatePassengerNumListener(this);
                    mSelectPersonNumPopup.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.iv_beg_btnExchange:
                changeAirport();
                break;
            // Each stepper tests judgeNum before changing the text, and then updateBtnStatus
            // pushes the new counts to the view model and redraws the buttons.
            case R.id.iv_adultAddBtn:
                boolean addAdultNum = judgeNum(ActionType.ADD_ADULT);
                if (!addAdultNum) {
                    return;
                }

                int adultNum = Integer.parseInt(mAdultNum.getText().toString());
                adultNum++;
                mAdultNum.setText(adultNum + "");
                updateBtnStatus();
                break;
            case R.id.iv_adultRedBtn:
                boolean removeAdultNum = judgeNum(ActionType.REMOVE_ADULT);
                if (removeAdultNum == false) {
                    return;
                }

                adultNum = Integer.parseInt(mAdultNum.getText().toString());
                adultNum--;
                mAdultNum.setText(adultNum + "");
                updateBtnStatus();
                break;
            case R.id.iv_childAddBtn:
                boolean addChildNum = judgeNum(ActionType.ADD_CHILD);
                if (addChildNum == false) {
                    return;
                }

                int childNum = Integer.parseInt(mChildNum.getText().toString());
                childNum++;
                mChildNum.setText(childNum + "");
                updateBtnStatus();
                break;
            case R.id.iv_childRedBtn:
                boolean removeChildNum = judgeNum(ActionType.REMOVE_CHILD);
                if (removeChildNum == false) {
                    return;
                }

                childNum = Integer.parseInt(mChildNum.getText().toString());
                childNum--;
                mChildNum.setText(childNum + "");
                updateBtnStatus();
                break;
            default:
                break;
        }
    }

    /**
     * The ad view is built in code and added hidden; it becomes visible only when the image loads.
     * The image is chosen by screen-size level (1, 2 and 3 map to img2, img3 and img4) and falls
     * back to img when that variant is empty.
     */
    private void queryBookAd() {
        BookAdPresenter presenter = new BookAdPresenter();
        presenter.setView(new ApiMvpView() {
            @Override
            public void onSucceed(Object o) {
                // The response can arrive after the view is gone; canDoUiOperation stops any view
                // work in that case.
                if (!canDoUiOperation()) {
                    return;
                }
                if (o == null) {
                    return;
                }
                final Context context = getActivity();
                final QueryBookSliderInfo info = (QueryBookSliderInfo) o;
                // 获取屏幕分辩率等级，选取对应大小的广告图片
                String imgUrl = info.img;
                switch (DensityUtil.getScreenSizeLevel(context)) {
                    case 1:
                        imgUrl = info.img2;
                        break;
                    case 2:
                        imgUrl = info.img3;
                        break;
                    case 3:
                        imgUrl = info.img4;
                        break;
                    default:
                        break;
                }
                // 若无此分辨率的图片，将使用标准的图片地址
                if (TextUtils.isEmpty(imgUrl)) {
                    imgUrl = info.img;
                }

                // 定义广告布局，创建
                final LinearLayout layout = new LinearLayout(context);
                // 广告的显示比例：长：宽 = 0.54 : 1
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (0.54 * DensityUtil.getScreenWidth(context) + 0.5));
                layoutParams.topMargin = DensityUtil.dpToPx(context, 33);
                layout.setLayoutParams(layoutParams);
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // 广告按照精确比例显示，剩余的空白区是左右等大的
                int leftMargin = DensityUtil.dpToPx(context, 25);
                int topMargin = DensityUtil.dpToPx(context, 25);
                int rightMargin = DensityUtil.dpToPx(context, 25);
                int bottomMagin = DensityUtil.dpToPx(context, 23);
                imageViewLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMagin);
                imageView.setLayoutParams(imageViewLayoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                layout.addView(imageView);
                layout.setVisibility(View.GONE);
                mLyRollView.addView(layout);

                final String trackId = info.id;
                final String trackTitle = info.title;
                final String trackUrl = info.link;

                GlideWrap.loadImageScaled(imageView,
                        imgUrl,
                        imageViewLayoutParams.width,
                        imageViewLayoutParams.height,
                        new GlideWrap.FinishedLoadImp() {
                            @Override
                            public void onSuccess(Bitmap resource) {
                                layout.setVisibility(View.VISIBLE);
                                TrackerUtils.trackAdClick("300228", trackId, trackTitle, trackUrl);
                            }

                            @Override
                            public void onFailure() {
                                layout.setVisibility(View.GONE);
                            }
                        });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-empty isLogin other than "0" opens the link only after login;
                        // every click is tracked.
                        if (!TextUtils.isEmpty(info.isLogin)
                                && !"0".equals(info.isLogin)) {
                            DeepLinkUtil.openLinkAfterLogin(context, info.clickAction, info.link, info.title, info.linkArgs);
                        } else {
                            DeepLinkUtil.openLinkWithArgs(context, info.clickAction, info.link, info.title, info.linkArgs);
                        }
                        TrackerUtils.trackAdClick("300223", trackId, trackTitle, trackUrl);
                    }
                });
            }

            @Override
            public void onFailed(Throwable e) {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onCanceled() {
            }
        });
        presenter.queryBookAd();
    }

    /**
     * For RESULT_OK, data is used without a null check. The extras class loader is set before the
     * DateInfo parcels are read. A missing date sets the field to null but leaves the old text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    if (isRoundTrip()) {
                        data.setExtrasClassLoader(DateInfo.class.getClassLoader());
                        mStartDateInfo = data.getParcelableExtra("result_key_start_date");
                        mEndDateInfo = data.getParcelableExtra("result_key_end_date");
                        if (mStartDateInfo != null) {
                            dateTime(mStartDateInfo, etBegDate);
                        }
                        if (mEndDateInfo != null) {
                            dateTime(mEndDateInfo, etEndDate);
                        }
                    } else {
                        data.setExtrasClassLoader(DateInfo.class.getClassLoader());
                        mStartDateInfo = data.getParcelableExtra("result_key_start_date");
                        if (mStartDateInfo != null) {
                            dateTime(mStartDateInfo, etBegDate);
                        }
                    }
                    // Only the departure date is sent to the view model after request 100, and
                    // only the return date after request 101, even though both dates may have been
                    // read.
                    searchFlightViewModel.setDepartDate(mStartDateInfo);
                }
                break;
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    data.setExtrasClassLoader(DateInfo.class.getClassLoader());
                    mStartDateInfo = data.getParcelableExtra("result_key_start_date");
                    mEndDateInfo = data.getParcelableExtra("result_key_end_date");
                    if (mStartDateInfo != null) {
                        dateTime(mStartDateInfo, etBegDate);
                    }
                    if (mEndDateInfo != null) {
                        dateTime(mEndDateInfo, etEndDate);
                    }
                    searchFlightViewModel.setReturnDate(mEndDateInfo);
                }
                break;
            // A returned airport replaces the field, even with null; the rename then updates the
            // view model and the presenter.
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    mStartSelectAirportInfo = data.getParcelableExtra("extra_result_key_select_airport");
                    StringBuilder stringBuilder = new StringBuilder().append("选择的起始机场:").append(mStartSelectAirportInfo);
                    updateBegAirportName();
                    updatePayTypeUi();
                }
                break;
            case 300:
                if (resultCode == Activity.RESULT_OK) {
                    mEndSelectAirportInfo = data.getParcelableExtra("extra_result_key_select_airport");
                    StringBuilder stringBuilder = new StringBuilder().append("选择的目的机场:").append(mEndSelectAirportInfo);
                    updateEndAirportName();
                    updatePayTypeUi();
                }
                break;
        }
    }

    /**
     * When canDoUiOperation is false, nothing changes, not even the flag. In round-trip mode a
     * missing return date, or one before the departure, is reset to the departure plus seven days,
     * capped; e.g. a departure on day 10 with a return on day 5 is reset. One-way mode hides the
     * return field and redraws the departure date.
     */
    public void updateTripType(boolean isRoundTrip) {
        if(canDoUiOperation()){
            this.mIsRoundTrip = isRoundTrip;
            if (isRoundTrip) {
                if (mEndDateInfo == null || mStartDateInfo.toDate().after(mEndDateInfo.toDate())) {
                    //返回为空，或起飞比返回日期还晚
                    if (mStartDateInfo != null) {
                        mEndDateInfo = DateInfo.fromCalendar(CalendarUtils.plusSevenDaysCapped(DateInfo.toCalendar(mStartDateInfo)));
                    }
                }
                if (mEndDateInfo != null) {
                    dateTime(mEndDateInfo, etEndDate);
                }
                etEndDate.setVisibility(View.VISIBLE);
            } else {
                etEndDate.setVisibility(View.GONE);
                if (mStartDateInfo != null) {
                    dateTime(mStartDateInfo, etBegDate);
                }
            }
        }
    }

    /**
     * Runs before onFirstCreateView, so the view model exists when the airport and stepper code
     * first writes to it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        searchFlightViewModel = new ViewModelProvider(requireActivity()).get(SearchFlightViewModel.class);
        final SearchFlightNavigator searchFlightNavigator = new SearchFlightNavigator(requireActivity(), this, searchFlightViewModel);
        searchFlight = new SearchFlight(this, searchFlightNavigator, searchFlightViewModel);
    }

    /**
     * Expects a non-null container, whose context inflates the layout. The steps run in order:
     * initView must precede the presenter, the presenter must precede the listeners and the count
     * setters, and initNumber runs last so the limits and steppers reflect the restored counts.
     */
    @Override
    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = View.inflate(container.getContext(), R.layout.ticket_book__normal__layout, null);
        ButterKnife.bind(this, mRootView);

        String backTripStr = getArguments().getString(EXTRA_KEY_BOOK_BACK_TRIP);
        if (!TextUtils.isEmpty(backTripStr)) {
            mBookBackTripInfo = GsonWrap.fromJson(backTripStr, BookBackTripInfo.class);
        }
        String hotDestinationStr = getArguments().getString(EXTRA_KEY_BOOK_FLIGHT);
        if (!TextUtils.isEmpty(hotDestinationStr)) {
            mBookHotDestinationInfo = GsonWrap.fromJson(hotDestinationStr, TicketBookIndexInfo.class);
        }
        mInitTabType = getArguments().getInt(EXTRA_KEY_BOOK_TAB, mInitTabType);
        // Registers for BookRemind_TAG and BookRemind_load_TAG events; onDestroyView unregisters.
        RxBus.get().register(this);
        initView();
        initData();
        mPersonPresenter = new TicketBookPersonPresenter(getActivity(),
                mPersonView,
                childCheckBox,
                infantCheckBox);
        mPersonPresenter.setBookPerson(this);
        initOnClickListeners();
        // 初始化数据
        initDateInput();
        // A return-ticket request replaces the airport initialization entirely, so hot-destination
        // airports are not applied in that case.
        if (mBookBackTripInfo != null){
            onPrepareBackTrip(mBookBackTripInfo);
            mBookBackTripInfo = null;
        }else{
            initAirportName();// 初始化起飞城市到达城市
        }
        initSearchBtnListener();
        initMileage();
        // A hot-destination accountType of "F" forces the points tab, whatever tab the arguments
        // asked for.
        if (mBookHotDestinationInfo != null && "F".equals(mBookHotDestinationInfo.accountType)) {
            // 有热点参数时，根据热点所选中的tab
            mInitTabType = INIT_TAB_TYPE_JIFEN;
        }
        switch (mInitTabType) {
            case INIT_TAB_TYPE_XIANJIN:
                // 指定出现指定的tab默认选中
                mRgroupPayType.check(R.id.rbtn_xianjin);
                break;
            case INIT_TAB_TYPE_JIFEN:
                // 指定出现指定的tab默认选中
                mRgroupPayType.check(R.id.rbtn_jifen);
                break;
            case INIT_TAB_TYPE_NONE:
            default:
                // Restores the saved label: it selects points only when it equals the points
                // label, and cash otherwise, including on a first visit.
                String payType = mSearchTicketMemory.getString("PAYTYPE",
                        getResources().getString(R.string.ticket_book__xianjin_pay_text));
                new StringBuilder().append(payType).append("-------支付类型");
                if (payType.equals(getString(R.string.ticket_book__jifen_pay_text))) {
                    mRgroupPayType.check(R.id.rbtn_jifen);
                } else {
                    mRgroupPayType.check(R.id.rbtn_xianjin);
                }
                break;
        }
        initAdultNum();
        initChildNum();
        initBabyNum();
        initPopManager();
        updatePayTypeUi();
        queryBookAd();
        initNumber();
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        memberAdView = view.findViewById(R.id.memberAdView);
        setTitleNavigationMiddleTitle(getString(R.string.main__ticketbook_title));
        TrackerUtils.trackEventCodeOnly2("300201");
        // The member ad view is rebound on each navigation value; the age-description icon is
        // shown only while the events value is non-null.
        searchFlightViewModel.getNavigation().observe(getViewLifecycleOwner(), navigation -> MemberAdViewBinderKt.bind(memberAdView, navigation));
        searchFlightViewModel.getEvents().observe(getViewLifecycleOwner(), events -> {
            if (events != null){
                ageDescriptionView.setVisibility(View.VISIBLE);
            }else {
                ageDescriptionView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Ticking infant sets one cash baby and sets the view model's child count to 1; unticking sets
     * both to zero.
     */
    @OnCheckedChanged(R.id.chooseInfant)
    public void chooseInfant(boolean checked) {
        mPersonPresenter.setCashBabyNum(checked ? "1" : "0");
        searchFlightViewModel.setChildCount(checked ? 1 : 0);
    }

    /**
     * Shows the popup for the current events value; showAgeDescriptionPopupWindow does nothing
     * when it is null.
     */
    @OnClick(R.id.age_description)
    public void clickAboutAgeDesc(){
        showAgeDescriptionPopupWindow(searchFlightViewModel.getEvents().getValue());
    }

    /**
     * Ticking child sets one cash child and sets the view model's adult count to 1; unticking sets
     * both to zero.
     */
    @OnCheckedChanged(R.id.chooseChild)
    public void onChooseChild(boolean checked) {
        mPersonPresenter.setCashChildNum(checked ? "1" : "0");
        searchFlightViewModel.setAdultCount(checked ? 1 : 0);
    }

    public void showAgeDescriptionPopupWindow(CmsInfo cmsInfo){
        if (cmsInfo != null) {
            final AboutAgePopup aboutAgePopup = new AboutAgePopup(requireActivity());
            aboutAgePopup.setTitle(cmsInfo.getShowTitle());
            aboutAgePopup.setContentHtml(cmsInfo.getRichText());
            // The popup is anchored to the window's root view at the bottom, centred horizontally.
            aboutAgePopup.showAtLocation(mRootView.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /** 申请定位权限 */
    public void applyLocation() {
        // Only a BaseAppActivity host can ask for the permission; the outcome sets the view
        // model's selectable flag to true or false.
        final FragmentActivity activity = getActivity();
        if (activity instanceof BaseAppActivity) {
            BaseAppActivity appActivity = (BaseAppActivity) activity;
            appActivity.applyPermission(
                    "LOCATION",
                    new BaseAppActivity.IPermissionListener() {
                        @Override
                        public void onAllowPermission() {
                            searchFlightViewModel.setSelectable(true);
                        }

                        @Override
                        public void onDenyPermission() {
                            searchFlightViewModel.setSelectable(false);
                        }
                    });
        }
    }

    @Override
    public boolean isMulti() {
        return false;
    }

    @Override
    public void onLoadingDialogHide(UiComponentCommon uiComponent) {
    }

}
