/*
 * Drives a flight search form: origin and destination airports, travel dates, one-way or round
 * trip, cash or points payment, cabin class and passenger counts. It then opens either the cash
 * results screen or the points exchange list. onFirstCreateView binds the views and reads JSON and
 * flags from the arguments. initDate and dealWitchTripType then fill the form from a return-trip
 * hand-off, a hot-destination record or the SEARCH_TICKET_MEMORY preferences, in that order of
 * precedence for airports. Pickers report back through onActivityResult, passenger counts live in
 * a PersonChooseHelper, and submitSearch validates the form, builds a TicketSearchInfo and, for
 * cash searches, runs a RemindManager chain before opening results.
 */
package com.zalnolia.melrefen.business.ticket_book;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.melrefen.airlines.business.booking.flightexchange.search.FlightExchangeListActivity;
import com.melrefen.airlines.ui.pricecalendar.SelectDateActivity;
import com.melrefen.airlines.data.model.CabinClass;
import com.melrefen.airlines.calendar.CalendarUtils;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.repo.response.QueryBookSliderInfo;
import com.melrefen.airlines.tracker.Tracker2;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.aspect.annotation.RequireLogin;
import com.zalnolia.melrefen.aspect.annotation.RequireUserType;
import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.zalnolia.melrefen.base.BaseActivity;
import com.zalnolia.melrefen.base.BaseTitleNavigationFragment;
import com.zalnolia.melrefen.business.location.listener.CityLocateListener;
import com.zalnolia.melrefen.business.location.locator.CityLocator;
import com.melrefen.airlines.ui.activities.BookRemindBean;
import com.melrefen.airlines.ui.activities.MemberDayRemind;
import com.melrefen.airlines.ui.activities.FilterListRemind;
import com.melrefen.airlines.ui.activities.NormalRemind;
import com.melrefen.airlines.ui.activities.RemindManager;
import com.melrefen.airlines.ui.activities.ZhijianRemind;
import com.melrefen.airlines.domain.calendar.DateInfo;
import com.zalnolia.melrefen.business.ticket_book.passenger.PassengerPopup;
import com.zalnolia.melrefen.business.ticket_book.person_choose.PersonChooseHelper;
import com.melrefen.airlines.ui.flight.search.TicketBookPersonView;
import com.zalnolia.melrefen.business.ticket_book.query_result.QueryResultActivity;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.TicketSearchInfo;
import com.zalnolia.melrefen.business.ticket_book.select_airport.SelectAirportActivity;
import com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo;
import com.zalnolia.melrefen.business.ticket_book.slider.SliderLoader;
import com.zalnolia.melrefen.common.DeepLinkUtil;
import com.zalnolia.melrefen.config.AppConfig;
import com.zalnolia.melrefen.main.cache.AirportCache;
import com.zalnolia.melrefen.main.mvp_model.LocationBean;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.utils.DateUtils;
import com.zalnolia.hnairlib.util.ScreenUtil;
import com.zalnolia.hnairlib.utils.StringUtils;
import com.zalnolia.hnairlib.request.callback.DataCallback;
import com.zalnolia.hnairlib.utils.ClickThrottle;
import com.zalnolia.hnairlib.wrap.GsonWrap;
import com.zalnolia.hnairlib.wrap.GlideWrap;

import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the click listener for the form fields, the PassengerPopup listener and the
 * PersonChooseHelper listener. RxBus subscriptions are active only between onFirstCreateView and
 * onDestroyView.
 */
public class TicketBookFragment extends BaseTitleNavigationFragment implements View.OnClickListener, PassengerPopup.PassengerPopupListener, PersonChooseHelper.PersonChooseListener {
    private View rootView;
    LinearLayout rollView;
    private RadioGroup rgroup_payType;
    TextView et_beg;
    ImageView iv_beg_btnExchange;
    TextView et_end;
    View passengerLabelView;
    View mileLayout;
    View choosePassengerType;
    private CheckBox chooseChild;
    private CheckBox chooseInfant;
    private TicketBookPersonView ly_person;
    public PassengerPopup passengerPopup;

    View chooseCabinLayout;
    private TextView et_cabin;
    private RelativeLayout rl_beg_datePic_layout;
    private TextView tv_monthValue;
    private TextView tv_monthText;
    private TextView tv_dayValue;
    private TextView tv_dayText;
    private TextView tv_yearText;
    private TextView tv_yearShowText;
    private RelativeLayout rl_backdate_layout;
    private TextView tv_backMonthValue;
    private TextView tv_backMonthText;
    private TextView tv_backDayValue;
    private TextView tv_backDayText;
    private TextView tv_backYearText;
    private TextView tv_backYearShowText;
    private Button bt_searchTicket;
    /**
     * Cabin code used for points searches: Y, F or W. Cash searches ignore it because getCabinCode
     * returns "*" in cash mode.
     */
    private String cabinType = "Y";
    /**
     * Initial payment tab: 1 forces cash and 2 forces points. Any other value, including this
     * default of 3, makes dealWitchTripType fall back to the pay type saved in preferences.
     */
    private int tabIndex = 3;

    /**
     * Either JSON string may be null or empty, and onFirstCreateView then skips it.
     */
    public static TicketBookFragment newInstance(String bookBackTripJson, String hotDestinationJson, int tabIndex, boolean roundTrip) {
        // The four values go into the argument bundle under class-name-prefixed keys.
        // onFirstCreateView reads them back, and initView reads the round-trip flag.
        TicketBookFragment fragment = new TicketBookFragment();
        Bundle args = new Bundle();
        args.putString(extraBookBackTripKey, bookBackTripJson);
        args.putString(extraHotDestinationKey, hotDestinationJson);
        args.putInt(extraTabKey, tabIndex);
        args.putBoolean(extraRoundTripKey, roundTrip);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rewrites only the stored argument, so the new value is picked up the next time initView
     * reads it. An existing view is not updated here; updateRoundTripView does that.
     */
    public static void setRoundTrip(TicketBookFragment frag, boolean roundTrip) {
        if (frag == null) {
            return;
        }
        Bundle args = frag.getArguments();
        args.putBoolean(extraRoundTripKey, roundTrip);
        frag.setArguments(args);
    }


    //往返出行
    private boolean roundTrip;
    /**
     * The four handlers are linked head to tail in dealWitchTripType. submitSearch calls
     * showRemind only on pointRemindHandler, the head of that chain.
     */
    private RemindManager pointRemindHandler;
    private RemindManager cabinRemindHandler;
    private RemindManager remindPopupHandler;
    private RemindManager remindDialogHandler;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMiddleTitle(getString(R.string.main__ticketbook_title));
        Tracker2.trackPageView("300201");
    }

    /**
     * Prefixing each key with the class name keeps these bundle entries apart from other arguments
     * that share the bundle.
     */
    private static final String extraBookBackTripKey = TicketBookFragment.class.getName() + "_EXTRA_KEY_BOOK_BACK_TRIP";
    private static final String extraHotDestinationKey = TicketBookFragment.class.getName() + "_EXTRA_KEY_BOOK_HOT_DESTINATION";
    private static final String extraTabKey = TicketBookFragment.class.getName() + "_EXTRA_KEY_BOOK_TAB";
    private static final String extraRoundTripKey = TicketBookFragment.class.getName() + "_EXTRA_KEY_IS_ROUND_TRIP";

    /**
     * Return-trip hand-off parsed from arguments. initDate applies it once and then sets it to
     * null.
     */
    private BookBackTripInfo backTripInfo;
    /**
     * Hot-destination record. It stays set after startup because dealWitchTripType and
     * openFlightExchangeList read its cabin, pay and passenger fields and its accountType.
     */
    private TicketBookIndexInfo indexInfo;
    /**
     * Built from searchResult in openSearchResult just before either results screen is opened.
     */
    private QueryResultParamInfo queryResultParamInfo;
    /**
     * Snapshot of the validated form made by submitSearch. openSearchResult and saveRecentAirports
     * read it, and openSearchResult shows a failure toast while it is still null.
     */
    private TicketSearchInfo searchResult;

    /**
     * Airports may be null until a picker, the cache or memory lookup supplies one. The swap
     * animation exchanges these two references.
     */
    AirportInfo startAirport;
    AirportInfo endAirport;

    /**
     * DateInfo month values here are 1-based, as dealBackTripInfo shows by writing Calendar.MONTH
     * + 1 into them.
     */
    private DateInfo startDate;
    private DateInfo endDate;

    private SharedPreferences searchPrefs;
    PersonChooseHelper personChooseHelper;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onFirstCreateView, so bus events stop reaching this fragment
        // once its views are released.
        RxBus.get().unregister(this);
    }

    @Override
    public final View onFirstCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        // The layout is inflated without a parent and returned as the fragment view. ButterKnife
        // binds to it next, which is what makes the @OnCheckedChanged handlers below reach this
        // fragment.
        rootView = View.inflate(container.getContext(), R.layout.ticket_book__normal__layout, null);
        ButterKnife.bind(this, rootView);

        // A missing or empty JSON string leaves backTripInfo null. initDate then falls through to
        // the hot-destination record or to saved preferences.
        String backTripInfoJson = getArguments().getString(extraBookBackTripKey);
        if (!TextUtils.isEmpty(backTripInfoJson)) {
            backTripInfo = GsonWrap.fromJson(backTripInfoJson, BookBackTripInfo.class);
        }
        // Despite the variable name, this holds the hot-destination JSON stored under
        // extraHotDestinationKey, and it is parsed into TicketBookIndexInfo.
        String tabIndexString = getArguments().getString(extraHotDestinationKey);
        if (!TextUtils.isEmpty(tabIndexString)) {
            indexInfo = GsonWrap.fromJson(tabIndexString, TicketBookIndexInfo.class);
        }
        // The current field value, 3, is the fallback when the bundle has no tab entry.
        tabIndex = getArguments().getInt(extraTabKey, tabIndex);

        // Registration must happen before the remind chain can run, since handleCashMsg and
        // showLoading only receive bus events while registered.
        RxBus.get().register(this);

        // initView runs before searchPrefs and personChooseHelper exist, so it must not touch
        // either. Its updateRoundTripView call also finds startDate still null, and only the
        // return-date row visibility changes.
        initView();
        // The preferences must be open before initDate and dealWitchTripType, which read saved
        // dates, airports, counts, cabin and pay type from them.
        searchPrefs = getActivity().getSharedPreferences("SEARCH_TICKET_MEMORY", Context.MODE_PRIVATE);
        // The helper has to exist before addEvents, whose pay-type listener calls refresh, and
        // before dealWitchTripType seeds the passenger counts.
        personChooseHelper = new PersonChooseHelper(getActivity(), ly_person, chooseChild, chooseInfant);
        personChooseHelper.setListener(this);
        addEvents();
        // initDate runs before dealWitchTripType, so dates and airport lookups are started before
        // the pay type is chosen. Cabin and passenger values are applied after that.
        initDate();
        dealWitchTripType();

        return rootView;
    }

    private void initView() {
        rollView = rootView.findViewById(R.id.ly_roll_view);
        rgroup_payType = rootView.findViewById(R.id.rgroup_pay_type);//支付方式
        et_beg = rootView.findViewById(R.id.et_beg);
        iv_beg_btnExchange = rootView.findViewById(R.id.iv_beg_btnExchange);
        et_end = rootView.findViewById(R.id.et_end);
        passengerLabelView = rootView.findViewById(R.id.passengerLabelView);
        mileLayout = rootView.findViewById(R.id.mileLayout);
        choosePassengerType = rootView.findViewById(R.id.choosePassengerType);
        chooseChild = rootView.findViewById(R.id.chooseChild);
        chooseChild.setText(Html.fromHtml(AppContext.getContext().getString(R.string.search_flight_choose_child)));
        chooseInfant = rootView.findViewById(R.id.chooseInfant);
        chooseInfant.setText(Html.fromHtml(AppContext.getContext().getString(R.string.search_flight_choose_infant)));
        ly_person = rootView.findViewById(R.id.ly_person);//乘客类型
        chooseCabinLayout = rootView.findViewById(R.id.chooseCabinLayout);
        et_cabin = rootView.findViewById(R.id.et_cabin);//舱位选择
        rl_beg_datePic_layout = rootView.findViewById(R.id.rl_beg_datePic_layout);
        tv_monthValue = rootView.findViewById(R.id.tv_monthValue);//起飞月份
        tv_monthText = rootView.findViewById(R.id.tv_monthText);//月字
        tv_dayValue = rootView.findViewById(R.id.tv_dayValue);//x号
        tv_dayText = rootView.findViewById(R.id.tv_dayText);
        tv_yearText = rootView.findViewById(R.id.tv_yearText);
        tv_yearShowText = rootView.findViewById(R.id.tv_year_show_text);
        rl_backdate_layout = rootView.findViewById(R.id.rl_backdate_layout);
        tv_backMonthValue = rootView.findViewById(R.id.tv_backMonthValue);//返回月
        tv_backMonthText = rootView.findViewById(R.id.tv_backMonthText);
        tv_backDayValue = rootView.findViewById(R.id.tv_backDayValue);//返回日
        tv_backDayText = rootView.findViewById(R.id.tv_backDayText);
        tv_backYearText = rootView.findViewById(R.id.tv_backYearText);
        tv_backYearShowText = rootView.findViewById(R.id.tv_year_back_show_text);
        bt_searchTicket = rootView.findViewById(R.id.bt_searchTicket);

        //是否为往返行程
        roundTrip = getArguments().getBoolean(extraRoundTripKey, false);
        // Shows or hides the return-date row from the round-trip argument, which defaults to
        // one-way.
        updateRoundTripView(roundTrip);
    }

    @OnCheckedChanged
    void onChooseChild(boolean checked) {
        // A checked box sets the cash child count to exactly one and an unchecked box sets it to
        // zero. Only the cash count is affected.
        personChooseHelper.setCashChildNum(checked ? "1" : "0");
    }

    @OnCheckedChanged
    void chooseInfant(boolean checked) {
        // The infant count is shared by both pay modes, so this checkbox sets it to one or zero
        // regardless of mode.
        personChooseHelper.setInfantNum(checked ? "1" : "0");
    }

    private void addEvents() {
        et_beg.setOnClickListener(this);
        iv_beg_btnExchange.setOnClickListener(this);
        et_end.setOnClickListener(this);
        ly_person.setOnClickListener(this);
        et_cabin.setOnClickListener(this);
        rl_beg_datePic_layout.setOnClickListener(this);
        rl_backdate_layout.setOnClickListener(this);
        // The search button has its own @SingleClick listener instead of the shared onClick
        // switch. It goes straight to submitSearch.
        bt_searchTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                submitSearch();
            }
        });

        // Fires whenever dealWitchTripType or the user checks a pay-type button. It reapplies the
        // cabin type and refreshes passenger counts for the newly checked mode.
        rgroup_payType.setOnCheckedChangeListener((group, checkedId) -> {
            setCabinType(getCabinCode());
            personChooseHelper.refresh();
            // Cash mode shows the child and infant checkboxes and hides the mileage block. Points
            // mode does the reverse and also shows the cabin chooser while hiding the passenger
            // label.
            if (isCashPay()) {
                choosePassengerType.setVisibility(View.VISIBLE);
                mileLayout.setVisibility(View.GONE);
            } else {
                mileLayout.setVisibility(View.VISIBLE);
                passengerLabelView.setVisibility(View.GONE);
                chooseCabinLayout.setVisibility(View.VISIBLE);
                choosePassengerType.setVisibility(View.GONE);
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Request codes pair each picker with onActivityResult: 200 and 300 for departure and
        // arrival airports, 100 for the departure date and 101 for the return date.
        switch (v.getId()) {
            case R.id.et_beg: {
                Intent intent = new Intent();
                intent.setClass(rootView.getContext(), SelectAirportActivity.class);
                // 0 marks the departure field for the airport picker, and the et_end branch passes
                // 1.
                intent.putExtra("EXTRA_AIRPORT_LOCATION", 0);
                startActivityForResult(intent, 200);
            }
            break;
            case R.id.iv_beg_btnExchange: {
                // The exchange icon spins half a turn over the same 300 ms that the two airport
                // labels slide past each other.
                ObjectAnimator rAnimation = ObjectAnimator.ofFloat(iv_beg_btnExchange, "rotation", 0.0f, -180.0f);
                rAnimation.setDuration(300);
                rAnimation.start();

                float y1 = et_beg.getY();
                float y2 = et_end.getY();

                // Each label is shifted by the vertical gap between the two fields, so the start
                // label lands on the end label's position and the end label on the start's.
                TranslateAnimation upAnim = new TranslateAnimation(0, 0, 0, y2 - y1);
                upAnim.setDuration(300);
                TranslateAnimation downAnim = new TranslateAnimation(0, 0, 0, y1 - y2);
                downAnim.setDuration(300);
                // Only the downward animation carries a listener. Since both run for 300 ms, its
                // end marks the point where the swap is applied.
                downAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Disabling the icon while the labels move keeps a second tap from
                        // starting an overlapping swap.
                        iv_beg_btnExchange.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The airport references are swapped only after the slide finishes, so the
                        // labels keep their old text during the motion.
                        AirportInfo temp = startAirport;
                        startAirport = endAirport;
                        endAirport = temp;

                        iv_beg_btnExchange.setEnabled(true);

                        // Hiding both labels before the posted refresh avoids a frame in which
                        // they snap back to their layout positions still showing the old airports.
                        et_beg.setVisibility(View.INVISIBLE);
                        et_end.setVisibility(View.INVISIBLE);

                        // The refresh is posted to the main looper so it runs after the animation
                        // callback returns. The labels then reappear with swapped text in their
                        // normal positions.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                refreshStartAirport();
                                refreshEndAirport();

                                et_beg.setVisibility(View.VISIBLE);
                                et_end.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                et_beg.startAnimation(upAnim);
                et_end.startAnimation(downAnim);
            }
            break;
            case R.id.et_end: {
                Intent intent = new Intent();
                intent.setClass(rootView.getContext(), SelectAirportActivity.class);
                intent.putExtra("EXTRA_AIRPORT_LOCATION", 1);
                startActivityForResult(intent, 300);
            }
            break;
            case R.id.ly_person:
                // The passenger popup opens only while the person selector reports it is shown.
                // Otherwise the tap is ignored.
                if (ly_person.isSelectPersonShown()) {
                    // Checks the displayed airport text rather than the AirportInfo fields,
                    // because the popup needs isInternationalRoute, which depends on both
                    // airports.
                    boolean airportExist = et_beg.getText().length() != 0 && et_end.getText().length() != 0;

                    if (!airportExist) {
                        showToast(getString(R.string.bookfragment_toast_select_airport_first));
                    } else {
                        // The popup receives the current counts and a mode flag: 1 for cash and 2
                        // for points. Its result comes back through onPassengerNumChanged.
                        passengerPopup = new PassengerPopup(getActivity(), isInternationalRoute(), personChooseHelper.getAdultNum(), personChooseHelper.getChildNum(), personChooseHelper.getInfantNum(), isCashPay() ? 1 : 2);
                        passengerPopup.listener = this;
                        passengerPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
                break;
            case R.id.et_cabin: {
                CabinChoosePopup cabinChoosePopup = new CabinChoosePopup(getActivity());
                // The super economy row appears only when isSuperEconomyEnabled is true, and the
                // popup highlights the cabin code currently in effect.
                cabinChoosePopup.setSuperEconomyVisible(isSuperEconomyEnabled());
                cabinChoosePopup.highlightCabin(getCabinCode());
                cabinChoosePopup.setListener(new CabinChoosePopup.OnCabinChooseListener() {
                    @Override
                    public void onItemChoose(String cabinType) {
                        setCabinType(cabinType);
                    }
                });
                if (!cabinChoosePopup.isShowing()) {
                    cabinChoosePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
            break;
            case R.id.rl_beg_datePic_layout: {
                Intent intent;
                // Both date branches refuse to open the picker until both airports are chosen,
                // because the intents carry the airport codes.
                if (roundTrip) {
                    String cabinCode = getCabinCode();

                    if (startAirport == null) {
                        showToast(getString(R.string.ticket_book__index__place_not_select_text));
                        break;
                    }

                    if (endAirport == null) {
                        showToast(getString(R.string.ticket_book__index__place_not_select_text));
                        break;
                    }

                    // The round-trip picker is seeded with both dates and passes 0 here, where the
                    // return-date branch passes 1. Its result returns under request code 100.
                    intent = SelectDateActivity.roundTripIntent(getActivity(), startDate, endDate, startAirport.code, endAirport.code, cabinCode == null ? null : CabinClass.Companion.fromCodeOrNull(cabinCode), isCashPay(), 0, isInternationalRoute(), isCashPay());
                    startActivityForResult(intent, 100);
                } else {
                    String cabinCode = getCabinCode();

                    if (startAirport == null) {
                        showToast(getString(R.string.ticket_book__index__place_not_select_text));
                        break;
                    }

                    if (endAirport == null) {
                        showToast(getString(R.string.ticket_book__index__place_not_select_text));
                        break;
                    }

                    // In one-way mode only the start date is passed. The result also returns under
                    // code 100, where onActivityResult reads only the start date.
                    intent = SelectDateActivity.singleTripIntent(getActivity(), startDate, startAirport.code, endAirport.code, cabinCode == null ? null : CabinClass.Companion.fromCodeOrNull(cabinCode), isCashPay(), isCashPay(), false, false);
                    startActivityForResult(intent, 100);
                }
            }
            break;
            case R.id.rl_backdate_layout: {
                String cabinCode = getCabinCode();
                Intent intent;

                if (startAirport == null) {
                    showToast(getString(R.string.ticket_book__index__place_not_select_text));
                    break;
                }

                if (endAirport == null) {
                    showToast(getString(R.string.ticket_book__index__place_not_select_text));
                    break;
                }

                // Same round-trip picker as the departure branch, but with 1 in that position and
                // request code 101. The result updates both dates.
                intent = SelectDateActivity.roundTripIntent(getActivity(), startDate, endDate, startAirport.code, endAirport.code, cabinCode == null ? null : CabinClass.Companion.fromCodeOrNull(cabinCode), isCashPay(), 1, isInternationalRoute(), isCashPay());
                startActivityForResult(intent, 101);
            }
            break;
            default:
                break;
        }
    }

    public final void updateRoundTripView(boolean roundTrip) {
        // The call is ignored once the fragment view is gone, because the method writes to the
        // date views.
        if (!isViewAlive()) return;
        this.roundTrip = roundTrip;
        if (roundTrip) {
            rl_backdate_layout.setVisibility(View.VISIBLE);//显示返回关系
            // A missing return date, or one earlier than departure, is reset to
            // CalendarUtils.plusSevenDaysCapped of the start date. This happens only when a start
            // date exists.
            if (endDate == null || DateInfo.toCalendar(startDate).after(DateInfo.toCalendar(endDate))) {
                if (startDate != null) {
                    endDate = DateInfo.fromCalendar(CalendarUtils.plusSevenDaysCapped(DateInfo.toCalendar(startDate)));
                }
            }

            if (endDate != null) {
                tv_backMonthValue.setText(endDate.month + "");
                tv_backDayValue.setText(endDate.day + "");
                tv_backYearText.setText(endDate.year + "");
            }
        } else {
            // Switching to one-way hides the return row and rewrites only the departure labels.
            // endDate is kept, so switching back restores it unless it is now before departure.
            rl_backdate_layout.setVisibility(View.GONE);//隐藏返回关系
            if (startDate != null) {
                tv_monthValue.setText(startDate.month + "");
                tv_dayValue.setText(startDate.day + "");
                tv_yearText.setText(startDate.year + "");
            }
        }
    }

    //初始化时间控件
    private void initDate() {
        //默认起飞
        if (indexInfo != null && !TextUtils.isEmpty(indexInfo.startTime)) {
            // The record's start date is used only if it parses as yyyy-MM-dd. It is then split on
            // dashes into year, month and day, and an unparsable value leaves startDate null, so
            // the tomorrow fallback below applies.
            if (DateUtils.parse(indexInfo.startTime, "yyyy-MM-dd") != null) {
                String[] dateArr = indexInfo.startTime.split("-");
                startDate = new DateInfo(Integer.parseInt(dateArr[0]), Integer.parseInt(dateArr[1]), Integer.parseInt(dateArr[2]));
            }
        } else {
            // Without a hot-destination start date, the last saved start date is read back from
            // the JSON that saveSearchPrefs writes.
            startDate = GsonWrap.fromJson(searchPrefs.getString(getResources().getString(R.string.bookfragment_save_begDate), ""), DateInfo.class);
        }

        if (indexInfo != null && !TextUtils.isEmpty(indexInfo.endTime)) {
            if (DateUtils.parse(indexInfo.endTime, "yyyy-MM-dd") != null) {
                String[] dateArr = indexInfo.endTime.split("-");
                endDate = new DateInfo(Integer.parseInt(dateArr[0]), Integer.parseInt(dateArr[1]), Integer.parseInt(dateArr[2]));
            }
        } else {
            endDate = GsonWrap.fromJson(searchPrefs.getString(getResources().getString(R.string.bookfragment_save_endDate), ""), DateInfo.class);
        }

        // Today is reduced to midnight so that a saved start date of today compares as not before
        // today.
        Calendar todayCal = Calendar.getInstance();
        CalendarUtils.clearTime(todayCal);

        boolean isStartDateBeforeToday = false;
        if (startDate != null) {
            if (DateInfo.toCalendar(startDate).before(todayCal)) {
                isStartDateBeforeToday = true;
            }
        }

        StringBuilder str_tips = new StringBuilder();
        str_tips.append(startDate + "------------" + endDate);
        // A missing or past start date is replaced by tomorrow. This reads the clock again rather
        // than todayCal, so it is one day ahead of now.
        if (startDate == null || isStartDateBeforeToday) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 1);//明天
            startDate = new DateInfo(
                calendar.get(Calendar.YEAR),
                DateUtils.getMonth(calendar),
                calendar.get(Calendar.DAY_OF_MONTH)
            );
        }
        tv_monthValue.setText("" + startDate.month);
        tv_dayValue.setText("" + startDate.day);
        tv_yearText.setText("" + startDate.year);

        // When the start date was moved forward, the return date is recomputed from the new start
        // even if a saved return date existed. This keeps the return from trailing the departure.
        if (endDate == null || isStartDateBeforeToday) {
            endDate = DateInfo.fromCalendar(CalendarUtils.plusSevenDaysCapped(DateInfo.toCalendar(startDate)));
        }
        tv_backMonthValue.setText("" + endDate.month);
        tv_backDayValue.setText("" + endDate.day);
        tv_backYearText.setText("" + endDate.year);

        // Airport sources are exclusive: a return-trip hand-off wins, then the hot-destination
        // record, then the airports saved in preferences.
        if (backTripInfo != null) {
            dealBackTripInfo(backTripInfo);
            // Cleared once applied. indexInfo is kept because later steps read it.
            backTripInfo = null;
        } else if (indexInfo != null) {
            dealTicketIndexInfo(indexInfo);
        } else {
            // Each memory load is an asynchronous cache lookup, so the airport fields fill in
            // after this method returns.
            loadStartAirportFromMemory();
            loadEndAirportFromMemory();
        }
    }

    private void dealWitchTripType() {
        // Runs before the pay-type radio button is checked below, so whether the cabin type is
        // applied depends on the check state the group has at this moment. A points mode reached
        // later goes through the pay-type listener, which calls setCabinType again.
        setCabinType(indexInfo != null && !TextUtils.isEmpty(indexInfo.cabinType) ? indexInfo.cabinType
            : searchPrefs.getString(getResources().getString(R.string.bookfragment_save_cabin_type), "Y"));
        et_cabin.setSingleLine(true);

        if (indexInfo != null && !TextUtils.isEmpty(indexInfo.tripType)) {
            if ("2".equals(indexInfo.tripType)) {
                getResources().getString(R.string.bookfragment_tirptype2);
            } else {
                getResources().getString(R.string.bookfragment_tirptype1);
            }
        } else {
            searchPrefs.getString(getResources().getString(R.string.bookfragment_save_mileage),
                getResources().getString(R.string.bookfragment_tirptype1));
        }

        if (roundTrip) {
            rl_backdate_layout.setVisibility(View.VISIBLE);
        }

        // A hot-destination record with account type F forces the points tab, overriding the tab
        // passed in arguments.
        if (indexInfo != null && "F".equals(indexInfo.accountType)) {
            tabIndex = 2;
        }
        // 1: 现金支付, 2: 积分支付, 其余按上次保存的支付方式
        if (tabIndex == 1) {
            // Checking a button fires the listener set in addEvents, which shows the matching
            // panels and reapplies the cabin type.
            rgroup_payType.check(R.id.rbtn_xianjin);
        } else if (tabIndex == 2) {
            rgroup_payType.check(R.id.rbtn_jifen);
        } else if (searchPrefs.getString(getResources().getString(R.string.bookfragment_save_payType),
                getResources().getString(R.string.ticket_book__xianjin_pay_text))
                .equals(getString(R.string.ticket_book__jifen_pay_text))) {
            // The saved pay type is stored as the localized label text. Only an exact match with
            // the points label selects points, and anything else, including no saved value,
            // selects cash.
            rgroup_payType.check(R.id.rbtn_jifen);
        } else {
            rgroup_payType.check(R.id.rbtn_xianjin);
        }

        // A hot-destination adult count is written to both the cash and points counters. Saved
        // preferences keep separate counts per mode, and both default to 1.
        if (indexInfo != null && !TextUtils.isEmpty(indexInfo.adultNum)) {
            String adultNum = indexInfo.adultNum;
            personChooseHelper.setCashAdultNum(adultNum);
            personChooseHelper.setPointAdultNum(adultNum);
        } else {
            String cashAdultNum = searchPrefs.getString(getResources().getString(R.string.bookfragment_save_adultNum), "1");
            personChooseHelper.setCashAdultNum(cashAdultNum);
            String pointAdultNum = searchPrefs.getString(getResources().getString(R.string.bookfragment_save_point_adultNum), "1");
            personChooseHelper.setPointAdultNum(pointAdultNum);
        }

        // With a hot-destination record, missing child or infant counts become 0 instead of
        // falling back to saved values. Only without a record are the saved counts used.
        if (indexInfo != null) {
            if (!TextUtils.isEmpty(indexInfo.childNum)) {
                String childNum = indexInfo.childNum;
                personChooseHelper.setCashChildNum(childNum);
                personChooseHelper.setPointChildNum(childNum);
            } else {
                personChooseHelper.setCashChildNum("0");
                personChooseHelper.setPointChildNum("0");
            }
        } else {
            String cashChildNum = searchPrefs.getString(getResources().getString(R.string.bookfragment_save_childNum), "0");
            personChooseHelper.setCashChildNum(cashChildNum);
            String pointChildNum = searchPrefs.getString(getResources().getString(R.string.bookfragment_save_point_childNum), "0");
            personChooseHelper.setPointChildNum(pointChildNum);
        }

        if (indexInfo != null) {
            if (!TextUtils.isEmpty(indexInfo.babyNum)) {
                String babyNum = indexInfo.babyNum;
                personChooseHelper.setInfantNum(babyNum);
            } else {
                personChooseHelper.setInfantNum("0");
            }
        } else {
            String babyNum = searchPrefs.getString(getResources().getString(R.string.bookfragment_save_babyNum), "0");
            personChooseHelper.setInfantNum(babyNum);
        }

        // Builds the cash-search remind chain in a fixed order: FilterListRemind, then
        // MemberDayRemind, ZhijianRemind and NormalRemind. submitSearch enters it at the head.
        pointRemindHandler = new FilterListRemind();
        cabinRemindHandler = new MemberDayRemind();
        remindPopupHandler = new ZhijianRemind();
        remindDialogHandler = new NormalRemind();
        pointRemindHandler.setNext(cabinRemindHandler);
        cabinRemindHandler.setNext(remindPopupHandler);
        remindPopupHandler.setNext(remindDialogHandler);

        // A single refresh after all counts are seeded, so the person view reflects the final cash
        // and points values.
        personChooseHelper.refresh();

        // Loads an optional banner, appended to the scrolling layout below the form. Failures and
        // empty results add nothing.
        SliderLoader sliderLoader = new SliderLoader();
        sliderLoader.setCallback(new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                // The callback can arrive after the view is torn down, and then rollView must not
                // be touched.
                if (!isViewAlive()) {
                    return;
                }
                if (o == null) {
                    return;
                }
                FragmentActivity activity = getActivity();
                QueryBookSliderInfo info = (QueryBookSliderInfo) o;
                int densityType = ScreenUtil.getDensityType(activity);
                String img;
                // Density types 1, 2 and 3 select img2, img3 and img4. Any other type, or an empty
                // chosen URL, falls back to info.img.
                if (densityType == 1) {
                    img = info.img2;
                } else if (densityType == 2) {
                    img = info.img3;
                } else if (densityType == 3) {
                    img = info.img4;
                } else {
                    img = info.img;
                }
                String imgUrl = TextUtils.isEmpty(img) ? info.img : img;
                LinearLayout layout = new LinearLayout(activity);
                // The banner height is 54% of the screen width, rounded to the nearest pixel. For
                // example, a width of 1080 gives 583.2 plus 0.5, which truncates to 583.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, (int) (ScreenUtil.getScreenWidth(activity) * 0.54 + 0.5));
                params.topMargin = ScreenUtil.dpToPx(activity, 33.0F);
                layout.setLayoutParams(params);
                ImageView imageView = new ImageView(activity);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(-1, -1);
                imageParams.setMargins(ScreenUtil.dpToPx(activity, 25.0F), ScreenUtil.dpToPx(activity, 25.0F), ScreenUtil.dpToPx(activity, 25.0F), ScreenUtil.dpToPx(activity, 23.0F));
                imageView.setLayoutParams(imageParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                layout.addView(imageView);
                // The banner stays hidden until Glide reports success, so a failed image never
                // leaves an empty gap. The impression is tracked only on that success.
                layout.setVisibility(View.GONE);
                rollView.addView(layout);
                String id = info.id;
                String title = info.title;
                String link = info.link;
                GlideWrap.loadImageScaled(imageView, imgUrl, imageParams.width, imageParams.height, new GlideWrap.FinishedLoadImp() {
                    @Override
                    public void onSuccess(android.graphics.Bitmap bitmap) {
                        layout.setVisibility(View.VISIBLE);
                        Tracker2.trackAdEvent("300228", id, title, link);
                    }

                    @Override
                    public void onFailure() {
                        layout.setVisibility(View.GONE);
                    }
                });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String isLogin = info.isLogin;
                        // A non-empty isLogin flag other than "0" routes the click through the
                        // login-required deep link. Either way the click is tracked with the
                        // banner id, title and link.
                        if (!TextUtils.isEmpty(isLogin) && !"0".equals(isLogin)) {
                            DeepLinkUtil.actionTypeJumpRequireLogin(activity, info.clickAction, info.link, info.title, info.linkArgs);
                        } else {
                            DeepLinkUtil.actionTypeJump(activity, info.clickAction, info.link, info.title, info.linkArgs);
                        }
                        Tracker2.trackAdEvent("300223", id, title, link);
                    }
                });
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFail(ApiThrowable throwable) {
            }
        });
        sliderLoader.load();
    }

    //热门目的地
    private void dealTicketIndexInfo(TicketBookIndexInfo indexInfo) {
        if (indexInfo == null) {
            return;
        }

        // Each airport code is looked up separately, so departure and arrival can arrive in either
        // order. A missing code falls back to the saved airport for that side only.
        if (!TextUtils.isEmpty(indexInfo.depCode)) {
            AirportCache.getAirport(indexInfo.depCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<AirportInfo>() {
                    @Override
                    public void onHandledNext(AirportInfo airportInfo) {
                        startAirport = airportInfo;
                        refreshStartAirport();
                    }

                    @Override
                    public boolean onHandledError(Throwable e) {
                        return true;
                    }
                });
        } else {
            loadStartAirportFromMemory();
        }

        if (!TextUtils.isEmpty(indexInfo.dstCode)) {
            AirportCache.getAirport(indexInfo.dstCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<AirportInfo>() {
                    @Override
                    public void onHandledNext(AirportInfo airportInfo) {
                        endAirport = airportInfo;
                        refreshEndAirport();
                    }

                    @Override
                    public boolean onHandledError(Throwable e) {
                        return true;
                    }
                });

        } else {
            loadEndAirportFromMemory();
        }

    }

    //返程信息：以去程的到达地为出发地
    private void dealBackTripInfo(BookBackTripInfo backTripInfo) {
        if (backTripInfo == null) {
            return;
        }
        GsonWrap.toJsonWithOptions(backTripInfo, false);
        // The hand-off is reversed: the previous leg's arrival airport becomes the new origin, and
        // its origin becomes the new destination.
        String arriveAirportCode = backTripInfo.dstCode;
        String beginAirportCode = backTripInfo.orgCode;
        AirportCache.getAirport(arriveAirportCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CommonHandleSubscriber<AirportInfo>() {
                @Override
                public void onHandledNext(AirportInfo airportInfo) {
                    startAirport = airportInfo;
                    refreshStartAirport();
                }

                @Override
                public boolean onHandledError(Throwable e) {
                    return true;
                }
            });

        AirportCache.getAirport(beginAirportCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CommonHandleSubscriber<AirportInfo>() {
                @Override
                public void onHandledNext(AirportInfo airportInfo) {
                    endAirport = airportInfo;
                    refreshEndAirport();
                }

                @Override
                public boolean onHandledError(Throwable e) {
                    return true;
                }
            });

        // The new departure date is set to the day after the previous leg's landing date. endDate
        // is left as initDate set it.
        String arrivalDate = backTripInfo.landDate;
        int year = 0;
        int month = 0;
        int dayOfMonth = 0;

        Calendar arrivalCal = null;

        if (arrivalDate != null) {
            // Year, month and day are taken from the first three dash-separated parts of landDate.
            // If that parse throws, the current startDate is used as the base instead.
            if (DateUtils.parseDateTime(arrivalDate) != null) {
                try {
                    year = Integer.parseInt(arrivalDate.split("-")[0]);
                    month = Integer.parseInt(arrivalDate.split("-")[1]);
                    dayOfMonth = Integer.parseInt(arrivalDate.split("-")[2]);
                } catch (Exception e) {
                    year = startDate.year;
                    month = startDate.month;
                    dayOfMonth = startDate.day;
                }

            } else {
                // A landing date that parseDateTime rejects leaves arrivalCal at now, so the new
                // departure becomes tomorrow.
                arrivalCal = Calendar.getInstance();
            }
        }

        if (arrivalCal == null) {
            arrivalCal = Calendar.getInstance();
            // The stored month is 1-based, so one is subtracted for Calendar. month 3 becomes
            // Calendar index 2.
            arrivalCal.set(year, month - 1, dayOfMonth);
        }
        // Adding one day lets Calendar roll over month and year ends. The last day of a month
        // becomes day 1 of the next month.
        arrivalCal.add(Calendar.DAY_OF_MONTH, 1);
        // The existing startDate object is mutated in place, so it must already be non-null.
        // initDate sets it before calling this method.
        startDate.year = arrivalCal.get(Calendar.YEAR);
        startDate.month = arrivalCal.get(Calendar.MONTH) + 1;
        startDate.day = arrivalCal.get(Calendar.DAY_OF_MONTH);
        tv_monthValue.setText("" + startDate.month);
        tv_dayValue.setText("" + startDate.day);
        tv_yearText.setText("" + startDate.year);
        String str_tips = "传递的落地时间:" + arrivalDate + ",mStartDateInfo:" + startDate;

    }

    private void setCabinType(String cabinType) {
        // In cash mode the stored cabin code and label are left untouched, since getCabinCode
        // reports "*" there anyway.
        if (isCashPay()) {
            return;
        }
        // W is kept only when isSuperEconomyEnabled is true at this moment. Otherwise it is stored
        // as Y.
        if ("W".equals(cabinType)) {
            if (!isSuperEconomyEnabled()) {
                this.cabinType = "Y";
            } else {
                this.cabinType = cabinType;
            }
        } else {
            this.cabinType = cabinType;
        }
        // Codes other than Y, F and W are still stored, but the cabin label keeps its previous
        // text.
        if ("Y".equals(this.cabinType)) {
            et_cabin.setText(R.string.bookfragment_cabintext1);
        } else if ("F".equals(this.cabinType)) {
            et_cabin.setText(R.string.bookfragment_cabintext2);
        } else if ("W".equals(this.cabinType)) {
            et_cabin.setText(R.string.bookfragment_cabintext3);
        }
    }

    /**
     * The pay mode is read live from the radio group, so every method that branches on it follows
     * the currently checked button.
     */
    @Override
    public final boolean isCashPay() {
        return rgroup_payType.getCheckedRadioButtonId() == R.id.rbtn_xianjin;
    }

    @Override
    public final boolean isGuestMode() {
        return false;
    }

    @Override
    public final boolean isPointPay() {
        return rgroup_payType.getCheckedRadioButtonId() == R.id.rbtn_jifen;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // Code 100 results are read according to the current trip mode. A one-way pick
                // ignores any end date in the result.
                if (resultCode == Activity.RESULT_OK) {
                    if (roundTrip) {
                        // The DateInfo class loader is set before reading parcelable extras so the
                        // Bundle can rebuild DateInfo objects.
                        data.setExtrasClassLoader(DateInfo.class.getClassLoader());
                        startDate = data.getParcelableExtra("result_key_start_date");
                        endDate = data.getParcelableExtra("result_key_end_date");
                        if (startDate != null) {
                            tv_yearText.setText(startDate.year + "");
                            tv_monthValue.setText(startDate.month + "");
                            tv_dayValue.setText(startDate.day + "");
                        }

                        if (endDate != null) {
                            tv_backYearText.setText(endDate.year + "");
                            tv_backMonthValue.setText(endDate.month + "");
                            tv_backDayValue.setText(endDate.day + "");
                        }
                    } else {
                        data.setExtrasClassLoader(DateInfo.class.getClassLoader());
                        startDate = data.getParcelableExtra("result_key_start_date");
                        if (startDate != null) {
                            tv_yearText.setText(startDate.year + "");
                            tv_monthValue.setText(startDate.month + "");
                            tv_dayValue.setText(startDate.day + "");
                        }
                    }
                }
                break;
            case 101:
                // The return-date picker always reports both dates, so both labels are refreshed
                // here.
                if (resultCode == Activity.RESULT_OK) {
                    data.setExtrasClassLoader(DateInfo.class.getClassLoader());
                    startDate = data.getParcelableExtra("result_key_start_date");
                    endDate = data.getParcelableExtra("result_key_end_date");

                    if (startDate != null) {
                        tv_yearText.setText(startDate.year + "");
                        tv_monthValue.setText(startDate.month + "");
                        tv_dayValue.setText(startDate.day + "");
                    }

                    if (endDate != null) {
                        tv_backYearText.setText(endDate.year + "");
                        tv_backMonthValue.setText(endDate.month + "");
                        tv_backDayValue.setText(endDate.day + "");
                    }
                }
                break;
            case 200://起飞 选择机场
                if (resultCode == Activity.RESULT_OK) {
                    // Each airport result replaces the field and refreshes its label. A null extra
                    // clears the label to an empty string.
                    data.setExtrasClassLoader(AirportInfo.class.getClassLoader());
                    AirportInfo airport = data.getParcelableExtra(SelectAirportActivity.SELECT_AIRPORT_RESULT_KEY);
                    startAirport = airport;
                    refreshStartAirport();
                    personChooseHelper.refresh();
                }
                break;
            case 300://落地
                if (resultCode == Activity.RESULT_OK) {
                    data.setExtrasClassLoader(AirportInfo.class.getClassLoader());
                    AirportInfo airport = data.getParcelableExtra(SelectAirportActivity.SELECT_AIRPORT_RESULT_KEY);
                    endAirport = airport;
                    refreshEndAirport();
                    personChooseHelper.refresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Label text prefers the short name and falls back to the full name. A null airport shows an
     * empty field.
     */
    final void refreshStartAirport() {
        String str = "";
        if (startAirport != null) {

            str = startAirport.shortName;
            if (TextUtils.isEmpty(str)) {
                str = startAirport.name;
            }
            // Publishes the departure code to TicketBookActivity.pendingTag whenever a departure
            // airport is shown.
            TicketBookActivity.pendingTag = startAirport.code;
        }
        et_beg.setText(str);
        personChooseHelper.refresh();
    }

    final void refreshEndAirport() {
        String str = "";
        if (endAirport != null) {
            str = endAirport.shortName;
            if (TextUtils.isEmpty(str)) {
                str = endAirport.name;
            }
        }
        et_end.setText(str);
        personChooseHelper.refresh();
    }

    @Override
    public final boolean isInternationalRoute() {
        // A route counts as international when both airports are known and at least one of them is
        // flagged international.
        return startAirport != null && endAirport != null && (startAirport.international || endAirport.international);

    }

    //*******************************************
    //点击搜索以后
    //*******************************************
    @RequireLogin(showSuccessToast = true, userType = @RequireUserType(authUsers = "JP"))
    private void searchPointResult() {
        // Carries a RequireLogin annotation with JP as the authorised user type. The body only
        // opens the search result, and submitSearch uses it for points searches.
        openSearchResult();
    }

    /**
     * Used by handleCashMsg for remind types other than 0 that need login. It opens the result
     * without rerunning validation.
     */
    @RequireLogin(showSuccessToast = true, userType = @RequireUserType(guide = 16, guideUsers = "LIGHT"))
    private void searchCashResultRequireLogin() {
        openSearchResult();
    }

    /**
     * Used by handleCashMsg for remind type 0 that needs login. It reruns submitSearch, so the
     * form is validated and the remind chain runs again.
     */
    @RequireLogin(showSuccessToast = true, userType = @RequireUserType(guide = 16, guideUsers = "LIGHT"))
    private void prepareSearchRequireLogin() {
        submitSearch();
    }

    final void submitSearch() {
        // Cash searches are tracked before validation, so incomplete forms are tracked too, with
        // empty strings for any missing airport or date.
        if (isCashPay()) {
            String fromAirportCode = "";
            String toAirportCode = "";

            if (startAirport != null) {
                fromAirportCode = startAirport.code;
            }
            if (endAirport != null) {
                toAirportCode = endAirport.code;
            }

            String goDate = "";
            if (startDate != null) {
                // Dates are tracked as yyyyMMdd. Month 3 and day 7 are padded to 03 and 07 after
                // the four-digit year.
                goDate = startDate.year + String.format("%02d", startDate.month) + String.format("%02d", startDate.day);
            }

            String backDate = "";
            if (roundTrip && endDate != null) {
                backDate = endDate.year + String.format("%02d", endDate.month) + String.format("%02d", endDate.day);
            }
            Tracker2.trackFlightSearch(
                fromAirportCode,
                toAirportCode,
                goDate,
                personChooseHelper.getAdultNum() + "",
                personChooseHelper.getChildNum() + "",
                getCabinCode(),
                backDate
            );
        }

        // Nothing is built or opened unless validateInput passes. On failure it has already shown
        // the reason as a toast.
        if (validateInput()) {
            int adultNum = personChooseHelper.getAdultNum();
            int childNum = personChooseHelper.getChildNum();
            int infantNum = personChooseHelper.getInfantNum();

            List<String> cabinList = new ArrayList<>(1);
            cabinList.add(getCabinCode());

            int tripType;
            // Trip type 2 means round trip and 1 means one-way. endDate is passed to
            // TicketSearchInfo in both cases.
            if (roundTrip) {
                tripType = 2;
            } else {
                tripType = 1;
            }

            // The cabin list holds one code: "*" for cash, or the chosen cabin for points. The
            // cabin label text is passed alongside it.
            searchResult = TicketSearchInfo.create(
                startAirport,
                endAirport,
                adultNum,
                childNum,
                infantNum,
                cabinList,
                tripType,
                startDate,
                endDate,
                et_cabin.getText().toString()
            );

            // 搜索
            if (isCashPay()) {
                // Same international test as isInternationalRoute, recomputed here for the remind
                // bean.
                boolean interAirport = false;
                if (startAirport != null && endAirport != null) {
                    if (startAirport.international || endAirport.international) {
                        interAirport = true;
                    }
                }

                BookRemindBean bookRemindBean = new BookRemindBean();
                bookRemindBean.setInter(interAirport);
                // The chain head reports whether a remind was handled. When it returns false the
                // results open right away; otherwise nothing more happens here, and the
                // BookRemind_TAG subscriber below is the other path in this class that reaches
                // openSearchResult.
                if (!pointRemindHandler.showRemind(getActivity(), bookRemindBean)) {
                    openSearchResult();
                }
            } else {
                searchPointResult();
            }
        }
    }

    private boolean validateInput() {
        if (et_beg.getText().length() == 0 || et_end.getText().length() == 0
            || endAirport == null || TextUtils.isEmpty(endAirport.code)
            || startAirport == null || TextUtils.isEmpty(startAirport.code)) {

            showToast(getResources().getString(R.string.bookfragment_toast_select_airport_first));
            return false;
        }

        // Codes are compared exactly, so the same airport on both sides is rejected.
        if (startAirport.code.equals(endAirport.code)) {
            showToast(getResources().getString(R.string.bookfragment_toast_sameairport));
            return false;
        }

        int adultNum = personChooseHelper.getAdultNum();
        int childNum = personChooseHelper.getChildNum();
        int babyNum = personChooseHelper.getInfantNum();
        // Count limits are checked by the helper, which is expected to show its own message, since
        // no toast is raised here.
        if (!personChooseHelper.checkPersonNum(adultNum, childNum, babyNum)) {
            return false;
        }

        // Dates are rebuilt from the label text, not from startDate. Labels are unpadded, such as
        // month 3 and day 7, and SimpleDateFormat's default lenient parsing accepts that.
        String now_date = tv_yearText.getText().toString() + "-" +
            tv_monthValue.getText().toString() + "-" +
            tv_dayValue.getText().toString();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        String curDateString = format.format(new Date());

        try {
            // Only a departure strictly before today is rejected, so a search for today passes.
            if (format.parse(now_date).before(format.parse(curDateString)) && !now_date.equals(curDateString)) {
                showToast(getResources().getString(R.string.bookfragment_toast_beg_date));
                return false;
            }

            // The return date is checked only while its row is visible. A return on the same day
            // as departure passes, and only an earlier one is refused.
            if (rl_backdate_layout.getVisibility() == View.VISIBLE) {
                String back_date = tv_backYearText.getText().toString() + "-" +
                    tv_backMonthValue.getText().toString() + "-" +
                    tv_backDayValue.getText().toString();

                if (format.parse(back_date).before(format.parse(now_date))) {
                    showToast(getResources().getString(R.string.bookfragment_toast_back_date_beg));
                    return false;
                }
            }

        } catch (Exception e) {
            // A parse failure is only printed, and the method then returns true.
            e.printStackTrace();
        }

        return true;
    }

    private void saveSearchPrefs() {
        SharedPreferences.Editor editor = searchPrefs.edit();
        editor.putString(getResources().getString(R.string.bookfragment_save_begAirpot), startAirport == null ? "" : startAirport.code);
        editor.putString(getResources().getString(R.string.bookfragment_save_endAirpot), endAirport != null ? endAirport.code : "");
        // Passenger counts are stored under cash keys or points keys depending on the current
        // mode. Infants are saved only in cash mode and cabin type only in points mode.
        if (isCashPay()) {
            editor.putString(getResources().getString(R.string.bookfragment_save_adultNum), "" + personChooseHelper.getAdultNum());
            editor.putString(getResources().getString(R.string.bookfragment_save_childNum), "" + personChooseHelper.getChildNum());
            editor.putString(getResources().getString(R.string.bookfragment_save_babyNum), "" + personChooseHelper.getInfantNum());
        } else {
            editor.putString(getResources().getString(R.string.bookfragment_save_point_adultNum), "" + personChooseHelper.getAdultNum());
            editor.putString(getResources().getString(R.string.bookfragment_save_point_childNum), "" + personChooseHelper.getChildNum());
            editor.putString(getResources().getString(R.string.bookfragment_save_cabin_type), getCabinCode());
        }
        // Stores the trip-type label for the current mode. dealWitchTripType reads this key back
        // only as a value.
        editor.putString(getResources().getString(R.string.bookfragment_save_mileage),
            getString(roundTrip ? R.string.bookfragment_tirptype2 : R.string.bookfragment_tirptype1));
        // Both dates are stored as DateInfo JSON, which initDate parses back with GsonWrap.
        editor.putString(getResources().getString(R.string.bookfragment_save_begDate), GsonWrap.toJsonWithOptions(startDate, false));
        editor.putString(getResources().getString(R.string.bookfragment_save_endDate), GsonWrap.toJsonWithOptions(endDate, false));
        // Stores the pay type as its display label, which dealWitchTripType compares against the
        // points label on the next start.
        editor.putString(getResources().getString(R.string.bookfragment_save_payType), getString(isCashPay() ?
            R.string.ticket_book__xianjin_pay_text
            : R.string.ticket_book__jifen_pay_text));
        editor.apply();
    }

    private void openSearchResult() {
        // searchResult is set only by a submitSearch that passed validation. Until then the
        // loading indicator is hidden and a failure toast is shown.
        if (searchResult != null) {

            queryResultParamInfo = QueryResultParamInfo.create(searchResult, roundTrip);

            if (isCashPay()) {
                openQueryResultActivity();
            } else {
                openFlightExchangeList();
            }

            // Recents are saved after the screen opens, from the airports captured in searchResult
            // rather than the current fields.
            saveRecentAirports();

        } else {
            getLoadingManager().hide();
            String faildMsg = getResources().getString(R.string.ticket_book__index__query_faild2);
            ClickThrottle.showToast(faildMsg, Toast.LENGTH_LONG);
        }
    }

    private void saveRecentAirports() {
        AirportInfo airportInfo1 = searchResult.depAirport;
        AirportInfo airportInfo2 = searchResult.arrAirport;
        List<AirportInfo> recentAirportList = new ArrayList<>();
        recentAirportList.add(airportInfo1);
        recentAirportList.add(airportInfo2);
        AirportCache.saveRecent(recentAirportList);
    }

    private void openQueryResultActivity() {
        Intent intent = new Intent(getContext(), QueryResultActivity.class);

        // The parameter object is passed as JSON under a fixed extra key that the results screen
        // reads.
        intent.putExtra("QueryResultActivity_EXTRA_INPUT_KEY_PARAMINFO", GsonWrap.toJsonWithOptions(queryResultParamInfo, false));

        boolean interAirport = false;
        if (startAirport != null && endAirport != null) {
            if (startAirport.international || endAirport.international) {
                interAirport = true;
            }
        }

        // The nearby-search flag is set only for one-way domestic searches.
        if (!roundTrip && !interAirport) {
            intent.putExtra("Q_KEY_SEARCH_NEAR", true);
        }
        startActivity(intent);

        getLoadingManager().hide();
        saveSearchPrefs();
    }

    private void openFlightExchangeList() {
        // The points exchange list receives the hot-destination account type when one was
        // supplied.
        if (indexInfo != null) {
            queryResultParamInfo.accountType = indexInfo.accountType;
        }
        // Converts the cash-side parameter object into the points module's QueryResultParamInfo
        // type expected by FlightExchangeListActivity.
        com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.QueryResultParamInfo paramInfo = com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.QueryResultParamInfo.create(queryResultParamInfo);
        startActivity(FlightExchangeListActivity.createIntent(getContext(), paramInfo));

        getLoadingManager().hide();
        saveSearchPrefs();
    }

    private void loadStartAirportFromMemory() {
        // Reads the same SEARCH_TICKET_MEMORY file as searchPrefs. An empty saved code is passed
        // to the cache as an empty string.
        Observable<AirportInfo> observable = AirportCache.getAirport(getContext()
            .getSharedPreferences("SEARCH_TICKET_MEMORY", Context.MODE_PRIVATE)
            .getString(getContext().getResources().getString(R.string.bookfragment_save_begAirpot), ""));

        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CommonHandleSubscriber<AirportInfo>() {
                @Override
                public void onHandledNext(AirportInfo airportInfo) {
                    et_beg.setSingleLine(true);
                    startAirport = airportInfo;
                    refreshStartAirport();
                }

                @Override
                public boolean onHandledError(Throwable e) {
                    // Handles a failed lookup of the saved departure. Without an attached activity
                    // there is nothing to ask permission from, so the error is just absorbed.
                    if (getActivity() == null) {
                        return true;
                    }
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    // After a failed lookup, location permission is requested. Every outcome posts
                    // a LocationBean on the LocationBean.EVENT_TAG bus topic: located with city
                    // and coordinates, or false when location fails or permission is denied.
                    baseActivity.applyPermission("LOCATION", new BaseActivity.PermissionCallback() {
                        @Override
                        public void onAllowPermission() {
                            CityLocator cityLocatorImpl = new CityLocator(getContext());
                            cityLocatorImpl.setListener(new CityLocateListener() {
                                @Override
                                public void onLocateSuccess(String city, double lat, double lon) {
                                    LocationBean locationEvent = new LocationBean(true);
                                    locationEvent.setCity(city);
                                    locationEvent.setLatitude(lat);
                                    locationEvent.setLongitude(lon);
                                    RxBus.get().post("LocationBean.EVENT_TAG", locationEvent);
                                }

                                @Override
                                public void onLocateFail() {
                                    LocationBean locationEvent = new LocationBean(false);
                                    RxBus.get().post("LocationBean.EVENT_TAG", locationEvent);
                                }
                            });
                            cityLocatorImpl.locate();

                        }

                        @Override
                        public void onDenyPermission() {
                            LocationBean locationEvent = new LocationBean(false);
                            RxBus.get().post("LocationBean.EVENT_TAG", locationEvent);
                        }
                    });

                    return true;
                }
            });
    }

    private void loadEndAirportFromMemory() {
        // Unlike the departure side, a failed lookup of the saved arrival airport is absorbed
        // without any fallback.
        Observable<AirportInfo> observable = AirportCache.getAirport(searchPrefs.getString(getContext().getResources().getString(R.string.bookfragment_save_endAirpot), ""));

        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CommonHandleSubscriber<AirportInfo>() {
                @Override
                public void onHandledNext(AirportInfo airportInfo) {
                    et_end.setSingleLine(true);
                    endAirport = airportInfo;
                    refreshEndAirport();
                }

                @Override
                public boolean onHandledError(Throwable e) {
                    return true;
                }
            });
    }

    /**
     * Cash searches use "*" to mean no cabin filter. Points searches use the chosen cabin code.
     */
    final String getCabinCode() {
        if (isCashPay()) {
            return "*";
        }
        return cabinType;
    }

    private boolean isSuperEconomyEnabled() {
        boolean visible = false;

        // Super economy needs cash mode and the app config value openSuperEconomyClass equal to
        // "1". Any other value or a missing value counts as disabled.
        if (isCashPay()) {
            if ("1".equals(StringUtils.safeString(AppConfig.getValue(AppConfig.getAppConfig(), "openSuperEconomyClass")))) {
                visible = true;
            }
        }

        return visible;
    }

    /**
     * Receives BookRemind_TAG events through the bus registration made in onFirstCreateView.
     */
    @Subscribe(tags = {@Tag("BookRemind_TAG")})
    public void handleCashMsg(BookRemindBean bookRemindBean) {
        String type = bookRemindBean.getType();
        boolean needLogin = bookRemindBean.isNeedLogin();
        // Type 0 needing login goes through prepareSearchRequireLogin, which reruns the whole
        // search. Other types needing login open the existing result directly, and events without
        // login open the result at once.
        if ("0".equals(type)) {
            if (needLogin) {
                prepareSearchRequireLogin();
            } else {
                openSearchResult();
            }
        } else {
            if (needLogin) {
                searchCashResultRequireLogin();
            } else {
                openSearchResult();
            }
        }
    }

    /**
     * Drives the shared loading indicator from BookRemind_load_TAG events, showing or hiding it
     * according to the bean flag.
     */
    @Subscribe(tags = {@Tag("BookRemind_load_TAG")})
    public void showLoading(BookRemindBean bookRemindBean) {
        if (bookRemindBean.isShowLoading()) {
            getLoadingManager().show();
        } else {
            getLoadingManager().hide();
        }
    }

    @Override
    public final void onPassengerNumChanged(String adultCount, String childCount, String infantCount) {
        // Adult and child counts from the popup go to the counters of the current pay mode. The
        // infant count is shared, and each group is refreshed before a final overall refresh.
        if (isCashPay()) {
            personChooseHelper.setCashAdultNum(adultCount);
        } else {
            personChooseHelper.setPointAdultNum(adultCount);
        }
        personChooseHelper.refreshAdult();

        if (isCashPay()) {
            personChooseHelper.setCashChildNum(childCount);
        } else {
            personChooseHelper.setPointChildNum(childCount);
        }
        personChooseHelper.refreshChild();
        personChooseHelper.setInfantNum(infantCount);
        personChooseHelper.refreshInfant();
        personChooseHelper.refresh();
    }

}
