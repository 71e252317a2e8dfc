/*
 * Runs the points-priced ticket booking screen, from the chosen flights through to a placed order.
 * onCreate reads a JSON TicketProcessInfo from the launching intent, fills the flight cards, price
 * table and total from it, loads passengers through BookMileFlightViewModel, prefills the contact
 * and delivery address, and starts price verification. A successful verification rewrites cabins,
 * baggage and the residence/destination section, then may show a price-change dialog or check a
 * family balance. Booking runs submitBooking, then validateBooking, then a TaskChain of
 * confirmation steps that each must call actionChain.next(), and ends in submitBookTicket. Picker
 * screens, H5 pages and login return through onActivityResult request codes, all writing into the
 * shared bookRequestInfo.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melrefen.airlines.business.booking.flightexchange.book.BookMileFlightViewModel;
import com.melrefen.airlines.business.booking.flightexchange.detail.ExchangeDetailRequester;
import com.melrefen.airlines.business.booking.flightexchange.detail.table.ServiceConditionTable;
import com.melrefen.airlines.business.order.OrderNavigator;
import com.melrefen.airlines.business.passenger.MileChoosePassengerFragment;
import com.melrefen.airlines.business.passenger.PassengerActivity;
import com.melrefen.airlines.business.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.business.passenger.PassengerUtil;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.common.BusinessPasswordController;
import com.melrefen.airlines.common.type.DiscountType;
import com.melrefen.airlines.common.utils.CabinUtils;
import com.melrefen.airlines.common.utils.TripTypeUtils;
import com.melrefen.airlines.di.AppComponent;
import com.melrefen.airlines.h5.H5Navigator;
import com.melrefen.airlines.h5.H5RouteBuilder;
import com.melrefen.airlines.repo.ApiCallback;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.remote.EstimateFamilyBalanceRepo;
import com.melrefen.airlines.repo.remote.ExchangeTipRepo;
import com.melrefen.airlines.repo.remote.VerifyCodeConfigRepo;
import com.melrefen.airlines.repo.remote.VerifyCodeConfirmRepo;
import com.melrefen.airlines.repo.request.BookTicketRequest2;
import com.melrefen.airlines.repo.request.EstimateFamilyBalanceRequest;
import com.melrefen.airlines.repo.request.JifenBookTicketRequest;
import com.melrefen.airlines.repo.request.QueryEndorseInfo;
import com.melrefen.airlines.repo.request.VerifyCaptchaRequest;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.response.DeleteFavorAddressInfo;
import com.melrefen.airlines.repo.response.JifenBookTicketInfo;
import com.melrefen.airlines.repo.response.JifenVerifyPriceInfo;
import com.melrefen.airlines.repo.response.QueryCountryInfo;
import com.melrefen.airlines.repo.response.QueryFavorContactInfo;
import com.melrefen.airlines.repo.response.QueryProvinceInfo;
import com.melrefen.airlines.repo.response.flightexchange.EndorseInfo;
import com.melrefen.airlines.repo.response.VerifyCapchaInfo;
import com.melrefen.airlines.repo.response.flightexchange.CabinInfos;
import com.melrefen.airlines.repo.response.flightexchange.FlightNode;
import com.melrefen.airlines.repo.response.flightexchange.FlightSeg;
import com.melrefen.airlines.repo.response.flightexchange.ServiceCondition;
import com.melrefen.airlines.repo.response.optimize.BaggageTable;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.data.model.user.User;
import com.melrefen.airlines.tracker.CashBookingTracker;
import com.melrefen.airlines.view.BookingFlightCardView;
import com.melrefen.airlines.view.LoadingItemViewBinder;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.zalnolia.melrefen.business.ticket_book.address.callback.FavorAddressCallback;
import com.zalnolia.melrefen.business.ticket_book.address.presenter.FavorAddressPresenter;
import com.zalnolia.melrefen.business.ticket_book.contact.presenter.ContactPresenter;
import com.zalnolia.melrefen.business.ticket_book.luggage_popup.LuggagePopup;
import com.zalnolia.melrefen.business.ticket_book.luggage_popup.LuggagePopupV2;
import com.zalnolia.melrefen.business.ticket_book.pay_order.model.OrderInfo;
import com.zalnolia.melrefen.business.ticket_book.popup.TicketBookPopup;
import com.zalnolia.melrefen.business.ticket_book.select_list.SelectListActivity;
import com.zalnolia.melrefen.business.ticket_book.select_list.CountryInfoCallback;
import com.zalnolia.melrefen.business.ticket_book.select_list.requester.CountryInfoRequester;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.BookingPassengerAdapter;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.DestinationInfo;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.ResidenceInfo;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.util.CabinUtil;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.callback.VerifyPriceCallback;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.task.VerifyPriceTask;
import com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.callback.BookTicketCallback;
import com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.endorse_popup.EndorsePopup2;
import com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.mvp_model.BookTicketRequestInfo;
import com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.mvp_model.EndorseTabInfo;
import com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.mvp_model.FlightMsgInfo;
import com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.mvp_model.FlightPriceItem;
import com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.mvp_model.TicketProcessInfo;
import com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.task.BookTicketTask;
import com.zalnolia.melrefen.business.user_center.login.LoginActivity;
import com.zalnolia.melrefen.common.CommonDialog;
import com.zalnolia.melrefen.common.util.LuggageUtil;
import com.zalnolia.melrefen.common.util.PriceFormatter;
import com.zalnolia.melrefen.config.auto.TableCmsLinkData;
import com.zalnolia.melrefen.config.auto.TableConfigData;
import com.zalnolia.melrefen.config.auto.TableFactory;
import com.zalnolia.melrefen.cordova.NativeH5CacheSyncManager;
import com.zalnolia.melrefen.cordova.plugin.model.H5PageBackInfo;
import com.zalnolia.melrefen.view.InvoiceAddressView;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.rx.RxLoadingTransformer;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.DateUtils;
import com.zalnolia.hnairlib.tools.InputUtils;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.util.ScreenUtil;
import com.zalnolia.hnairlib.utils.StringUtils;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.utils.TaskChain;
import com.zalnolia.hnairlib.view.HrefTextView;
import com.zalnolia.hnairlib.view.ObservableScrollView;
import com.zalnolia.hnairlib.view.ScrollListener;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class TicketBookPocessActivity extends TicketProcessBaseActivity
implements View.OnClickListener, BookingPassengerAdapter.PassengerActionListener, ScrollListener {
    /**
     * Intent extra key under which callers pass the TicketProcessInfo as a JSON string. The static
     * block below sets it to this class's name plus a suffix, so it is unique to this screen.
     */
    public static final String processInfoKey;

    /**
     * The one running verify-code countdown. cancelCountDown sets it back to null, which is what
     * lets startCountDown create and start a fresh timer.
     */
    BookCountDownTimer countDownTimer;
    /**
     * Popup for the change and refund conditions. A new one is built on every tap of the
     * conditions row, and onChildTabClicked rebuilds its items only while it is showing.
     */
    EndorsePopup2 endorsePopup;
    /**
     * Reused item list that holds the loading placeholder while international multi-class
     * conditions are requested. It is created lazily on the first tap.
     */
    List<Object> endorseItems;
    private LuggagePopup luggagePopup;
    private LuggagePopupV2 luggagePopupV2;
    UserManager userManager = AppComponent.getUserManager();
    private View titleNavigationView;
    private ObservableScrollView scrollView;
    LinearLayout roundTripLayout;
    BookingFlightCardView oneWayCard, roundTripGoCard, roundTripBackCard;
    private TextView contactEmailView;
    private LinearLayout contactEmailLayout;
    private TextView passengerTabNameView;
    private TextView passengerTabNumView;
    private LinearLayout addPassengerTagLayout;
    private LinearLayout passengerDeleteLayout;
    private LinearLayout passengerCancelDeleteLayout;
    private ListView passengerList;
    private BookingPassengerAdapter passengerAdapter;
    private LinearLayout contactPhoneLayout;
    private LinearLayout residenceLayout;
    private View locationTitleLayout;
    private RelativeLayout luggageLayout;
    private EditText residenceCountryEdit;
    private ImageView residenceCountryIcon;
    private EditText residenceStateEdit;
    private ImageView residenceCityIcon;
    private ImageView residenceStateIcon;
    private EditText residenceCityEdit;
    private EditText residenceStreetEdit;
    private EditText residencePostCodeEdit;
    private LinearLayout livingPlaceLayout;
    private EditText countryEdit;
    private ImageView countryIcon;
    private EditText stateEdit;
    private ImageView stateIcon;
    private EditText cityEdit;
    private EditText streetEdit;
    private EditText postCodeEdit;
    private LinearLayout contactShowLayout;
    private View passengerTipLayout;
    private TextView passengerTipView;
    private TextView contactNameView;
    private TextView contactPhoneView;
    private ImageView editContactTagIcon;
    private ImageView addContactIcon;
    private RelativeLayout contactLayout;
    private TextView adultTextView;
    private TextView childTextView;
    private ListView priceDetailList;
    private TextView totalDetailPriceView;
    private RelativeLayout totalPriceLayout;
    private TextView totalPriceView;
    private LinearLayout floatTotalLayout;
    private TextView floatTotalPriceView;
    private TextView totalPriceLineView;
    TextView exchangeTipView;
    private RelativeLayout endorseLayout;
    RelativeLayout flightTrailedLayout;
    private RelativeLayout transitServiceLayout;
    private CheckBox insuranceCheckBox;
    private HrefTextView insuranceTextView;
    TextView inputPasswordLabel;
    EditText passwordConfirmEdit;
    private Button bookTicketButton;
    LinearLayout verifyCodeLayout;
    EditText verifyCodeEdit;
    TextView verifyCodeConfirmView;
    Button verifyCodeButton;
    private InvoiceAddressView invoiceAddressView;
    private TicketBookPopup transitServicePopup;
    private BookTicketTask bookTicketTask;
    private CountryInfoRequester selectListPresenter;
    /**
     * Cache of the favourite delivery addresses from the last successful load. It is replaced only
     * when the server returns a non-empty list.
     */
    private List<DeleteFavorAddressInfo.FavorAddressInfo> favorAddresses = new ArrayList<>();
    /**
     * Result of the last successful price verification, null until then. isAmericaRoute, the
     * baggage tips, the luggage popup, the book tip dialog and the baggage table fallback all read
     * it.
     */
    private JifenVerifyPriceInfo verifyPriceInfo;
    private CashBookingTracker tracker;
    /**
     * Height of the title bar and of the status bar, measured in onResume. Their sum is the
     * on-screen y at which onScrollChanged swaps the inline total for the floating one.
     */
    private int headerHeight = 0;
    private int statusBarHeight = 0;
    /**
     * Chosen by refreshBaggageTables. It is true when baggage tables exist (newer popup) and false
     * when only free-baggage data exists (older popup).
     */
    private boolean useLuggagePopupV2 = false;
    /**
     * Price rows shown in the detail table. refreshPriceDetail clears and refills the same list
     * and rewrites each row's display texts in place.
     */
    private List<FlightPriceItem> priceItems = new ArrayList<>();
    private List<FlightPriceItem> priceTags = new ArrayList<>();
    private List<FlightPriceItem> priceLabels = new ArrayList<>();
    private double priceSum = 0.0;
    private View closeView;
    private View remindLayout;
    private TextView remindView;
    public long lastRefreshTime = 0L;
    /**
     * Token returned by a successful captcha check in the verify-code step. submitBookTicket
     * copies it into the booking request.
     */
    private String codeToken;
    /**
     * Expanded state of each conditions table's tab, indexed by table number minus one.
     * buildServiceItems reads slots 0 and 1 before it rebuilds, then replaces the array.
     * onChildTabClicked overwrites one slot.
     */
    private EndorseTabInfo[] endorseTabs;
    private List<BaggageTable> baggageTables = new ArrayList<>();
    /**
     * One of "data_none", "data_shopping" or "data_verify_price". It tells goBaggageTip and
     * backBaggageTip whether to read the shopping flight item, the verification result, or
     * nothing.
     */
    private String baggageDataState = "data_none";
    /**
     * Emits whether a booking password is needed, which drives the password field's visibility.
     * validateBooking asks it again through isNeedPassword before it reads the field.
     */
    private BusinessPasswordController passwordRequirement = new BusinessPasswordController();

    View rootView;

    /**
     * Flights, fares, passenger counts and totals for this booking. It stays null only when the
     * intent extra is missing or cannot be parsed, and then onCreate stops early.
     */
    TicketProcessInfo ticketProcessInfo;

    /**
     * Accumulates everything the booking request needs: keys, passengers, contact, address, postal
     * choice, residence data and password. toBookTicketRequest2 turns it into the request.
     */
    BookTicketRequestInfo bookRequestInfo = new BookTicketRequestInfo();
    DestinationInfo destinationInfo = new DestinationInfo();
    ResidenceInfo residenceInfo = new ResidenceInfo();
    /**
     * Ordered confirmation steps of one booking attempt. submitBooking clears and refills it each
     * time, and a step advances it only by calling next().
     */
    TaskChain actionChain = new TaskChain();
    BookMileFlightViewModel viewModel;

    static {
        // Builds the extra key once, when the class loads.
        processInfoKey = TicketBookPocessActivity.class.getName() + "_PROCESS_INFO";
    }

    /**
     * Rows shown by the passenger adapter: the selected passengers followed by empty placeholder
     * slots. refreshPassengers rebuilds it.
     */
    List<PassengerInfoWrapper> passengers = new ArrayList<>();
    /**
     * Placeholder rows kept between refreshes so the same empty objects are reused. Their count is
     * adjusted to the number of passengers still missing.
     */
    List<PassengerInfoWrapper> emptyPassengerSlots = new ArrayList<>();

    /** Adapter delete in edit mode: the passenger is deselected. */
    @Override
    public void onDelete(PassengerInfoWrapper passenger) {
        // Passes the passenger to the view model's selectPassenger, the same call used when a
        // passenger is picked. The updated list comes back through the getPassengers observer set
        // up in onCreate.
        onSelectPassenger(passenger);
    }

    /** Adapter row click in normal mode. */
    @Override
    public void onEdit(PassengerInfoWrapper passenger) {
        onEditPassenger(passenger);
    }

    /** After a delete the list leaves edit mode again. */
    @Override
    public void onListChanged() {
        // Restores the non-edit state of the passenger header once the adapter reports a change.
        onCancelDelete();
    }

    /**
     * The view model owns the selection. This screen only mirrors it in refreshPassengers when the
     * LiveData emits.
     */
    public void onSelectPassenger(PassengerInfoWrapper passengerInfo) {
        viewModel.selectPassenger(passengerInfo);
    }

    /**
     * Puts the header back to normal: add and delete are visible and cancel is hidden. Adapter
     * mode 2 is the normal mode and mode 1 the delete mode set in onClick.
     */
    public void onCancelDelete() {
        addPassengerTagLayout.setVisibility(View.VISIBLE);
        passengerCancelDeleteLayout.setVisibility(View.GONE);
        passengerDeleteLayout.setVisibility(View.VISIBLE);
        passengerAdapter.setEditMode(2);
    }

    /**
     * Opens the passenger editor with request code 301. onActivityResult then saves the returned
     * extra info and reselects the passenger through the view model.
     */
    public void onEditPassenger(PassengerInfoWrapper passengerInfo) {
        // The flag is true when either isAmerica or isInter is set. With isAmerica the middle
        // value is 2; otherwise it is 3 for international or 0 for domestic, and only 0 gives
        // false.
        int areaType = ticketProcessInfo.isInter ? 3 : 0;
        boolean isInternation = (ticketProcessInfo.isAmerica ? 2 : areaType) != 0;
        DiscountType discountType = DiscountType.memberOf(false);
        String flightDate = viewModel.getFirstSegDate();
        String lastSegFlightDate = viewModel.getLastSegDate();
        String assembleAreaType = ticketProcessInfo.assembleAreaType;
        Intent intent = new Intent(context, PassengerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_KEY_PASSENGER", passengerInfo);
        // putStringArrayList accepts only an ArrayList, so this cast needs passengerTypes() to
        // return an ArrayList instance.
        bundle.putStringArrayList("EXTRA_KEY_SUPPORT_PASSENGER_TYPES", (ArrayList) viewModel.passengerTypes());
        // The editor also receives the first and last segment dates, so it can check passenger
        // data against the travel period.
        bundle.putSerializable("EXTRA_KEY_TRIP_TYPE", ticketProcessInfo.getTripType2());
        bundle.putBoolean("EXTRA_KEY_INTERNATION", isInternation);
        bundle.putBoolean("EXTRA_KEY_CASH", false);
        bundle.putSerializable("EXTRA_KEY_DISCOUNT_TYPE", discountType);
        bundle.putString("EXTRA_KEY_FLIGHT_DATE", flightDate);
        bundle.putString("EXTRA_KEY_LAST_SEG_FLIGHT_DATE", lastSegFlightDate);
        bundle.putString("EXTRA_KEY_ASSEMBLE_AREA_TYPE", assembleAreaType);
        intent.putExtras(bundle);
        // Request code 301 is matched in onActivityResult.
        startActivityForResult(intent, 301);
    }

    /**
     * Switches between the inline total bar and the floating one as the page scrolls. The check is
     * posted so that it reads the bar's window position after layout.
     */
    @Override
    public void onScrollChanged() {
        totalPriceLayout.post(new Runnable() {
            @Override
            public void run() {
                int[] position = new int[2];
                totalPriceLayout.getLocationInWindow(position);
                // The floating total appears once the inline bar reaches the title area. For
                // example, with a header of 120 px and a status bar of 60 px, a bar at y=150 shows
                // the float and a bar at y=200 shows the inline bar. The two conditions are
                // complementary, so exactly one branch runs.
                if (position[1] <= headerHeight + statusBarHeight) {
                    totalPriceLineView.setVisibility(View.INVISIBLE);
                    totalPriceLayout.setVisibility(View.INVISIBLE);
                    floatTotalLayout.setVisibility(View.VISIBLE);
                }
                if (position[1] > headerHeight + statusBarHeight) {
                    totalPriceLineView.setVisibility(View.VISIBLE);
                    totalPriceLayout.setVisibility(View.VISIBLE);
                    floatTotalLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Sets up the whole screen. It stops early without a TicketProcessInfo; otherwise it binds
     * views, renders from shopping data, and starts the passenger load, the contact query, the
     * address load, price verification, the exchange-tip query and the verify-code config query.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());

        // The content view is set before super.onCreate, and every findViewById below runs after
        // both.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.ticket_book__process__layout_jifen, null);
        setContentView(rootView);
        super.onCreate(savedInstanceState);

        this.viewModel = new ViewModelProvider(this).get(BookMileFlightViewModel.class);

        setMiddleTitle(getResources().getString(R.string.title_activity_ticket_detail));
        // Nothing else is read from the intent; all flight and fare data comes from this JSON.
        String processInfo = getIntent().getStringExtra(processInfoKey);
        if (processInfo != null) {
            ticketProcessInfo = GsonWrap.fromJson(processInfo, TicketProcessInfo.class);
        }

        // Without process info the screen shows a toast and returns. No views are bound, so no
        // listeners or requests are set up.
        if (ticketProcessInfo == null) {
            showToastGetParamFailed();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // The view model needs the process info before loadFlights, passengerTotal and the
        // segment-date getters are used.
        viewModel.setTicketProcessInfo(ticketProcessInfo);
        // The order is booked for the search and the fares chosen.
        bookRequestInfo.shoppingKey = ticketProcessInfo.shoppingKey;
        bookRequestInfo.goPPKey = ticketProcessInfo.goPPKey;
        bookRequestInfo.rtPPKey = ticketProcessInfo.rtPPKey;

        titleNavigationView = findViewById(R.id.lnly_title_navigation);
        scrollView = findViewById(R.id.sv_process_layout);
        roundTripLayout = findViewById(R.id.ll_round_layout);

        oneWayCard = findViewById(R.id.oneWayView);
        roundTripGoCard = findViewById(R.id.roundTripGoView);
        roundTripBackCard = findViewById(R.id.roundTripBackView);

        contactEmailView = findViewById(R.id.et_contact_email);
        contactEmailLayout = findViewById(R.id.ll_contact_email_layout);

        passengerTabNameView = findViewById(R.id.tv_passenger_tab_name);
        addPassengerTagLayout = findViewById(R.id.ll_add_passenger_tag_layout);
        passengerDeleteLayout = findViewById(R.id.ll_process_passenger_delete_layout);
        passengerCancelDeleteLayout = findViewById(R.id.ll_process_passenger_cancel_delete_layout);
        passengerList = findViewById(R.id.lv_passenger);
        locationTitleLayout = findViewById(R.id.ll_location_title_layout);
        residenceLayout = findViewById(R.id.ll_residencePlace_layout);
        residenceCountryEdit = findViewById(R.id.et_residence_country);
        residenceCountryIcon = findViewById(R.id.iv_residence_country);
        residenceStateEdit = findViewById(R.id.et_residence_state);
        residenceStateIcon = findViewById(R.id.iv_residence_state);
        residenceCityEdit = findViewById(R.id.et_residence_city);
        residenceStreetEdit = findViewById(R.id.et_residence_street);
        residencePostCodeEdit = findViewById(R.id.et_residence_post_code);
        livingPlaceLayout = findViewById(R.id.ll_livingPlace_layout);
        countryEdit = findViewById(R.id.et_country);
        countryIcon = findViewById(R.id.iv_country);
        stateEdit = findViewById(R.id.et_state);
        stateIcon = findViewById(R.id.iv_state);
        cityEdit = findViewById(R.id.et_city);
        streetEdit = findViewById(R.id.et_street);
        postCodeEdit = findViewById(R.id.et_post_code);
        contactShowLayout = findViewById(R.id.lnly_contact_show);
        // The contact summary, the contact row and the add icon all lead to the same H5 contact
        // page in onClick.
        contactShowLayout.setOnClickListener(this);
        passengerTipLayout = findViewById(R.id.passengerTipLayout);
        passengerTipView = findViewById(R.id.passengerTipView);
        contactNameView = findViewById(R.id.et_contact_name);
        contactLayout = findViewById(R.id.rl_contact);
        contactLayout.setOnClickListener(this);
        contactPhoneView = findViewById(R.id.et_contact_phone);
        contactEmailLayout = findViewById(R.id.ll_contact_email_layout);
        contactPhoneLayout = findViewById(R.id.ll_contact_phone_layout);

        editContactTagIcon = findViewById(R.id.iv_edit_contact_tag);
        addContactIcon = findViewById(R.id.iv_add_contact);
        residenceCityIcon = findViewById(R.id.iv_residence_city);
        adultTextView = findViewById(R.id.tv_adultText);
        childTextView = findViewById(R.id.tv_childText);
        priceDetailList = findViewById(R.id.lv_price_detail);
        totalDetailPriceView = findViewById(R.id.tv_total_detail_price);
        totalPriceLayout = findViewById(R.id.rl_total_price);
        totalPriceView = findViewById(R.id.tv_total_price);
        floatTotalLayout = findViewById(R.id.ll_float_total_layout);
        floatTotalPriceView = findViewById(R.id.tv_float_total_price);
        totalPriceLineView = findViewById(R.id.tv_total_price_line);
        exchangeTipView = findViewById(R.id.exchangeTip);

        endorseLayout = findViewById(R.id.rl_endorse_layout);
        luggageLayout = findViewById(R.id.rl_lug_layout);
        flightTrailedLayout = findViewById(R.id.rl_flight_trailed);
        transitServiceLayout = findViewById(R.id.rl_transit_service);
        insuranceCheckBox = findViewById(R.id.cb_confirm_insurance);
        insuranceTextView = findViewById(R.id.tv_confirm_insurance);
        passengerTabNumView = findViewById(R.id.tv_passenger_tab_num);
        inputPasswordLabel = findViewById(R.id.inputPasswordLabel);
        passwordConfirmEdit = findViewById(R.id.et_password_confirm);
        bookTicketButton = findViewById(R.id.bt_book_ticket);

        verifyCodeButton = findViewById(R.id.bt_verify_code_btn);
        verifyCodeEdit = findViewById(R.id.et_verify_code_confirm);
        verifyCodeConfirmView = findViewById(R.id.tv_verify_code_confirm);
        verifyCodeLayout = findViewById(R.id.lnly_verify_code_confirm);
        invoiceAddressView = findViewById(R.id.invoiceAddressView);

        // The transit-service row opens a popup whose title and URL come from the CMS link table.
        transitServiceLayout.setOnClickListener(this);

        // Editing and adding delivery addresses both open H5 pages with request code 203. Their
        // result is applied in onActivityResult and then shown by refreshAddressView.
        invoiceAddressView.setOnEditClicked(new InvoiceAddressView.OnEditClickedListener() {

            @Override
            public void onEdit(View targetView, String selectedGetType) {
                editDeliveryAddress();
            }
        });
        invoiceAddressView.setAddAddressBtnClicked(new InvoiceAddressView.AddAddressBtnClickedListener() {
            @Override
            public void onClick(View targetView, String selectedGetType) {
                addDeliveryAddress();
            }
        });
        invoiceAddressView.setOnLoadDataListener(new InvoiceAddressView.OnLoadDataListener() {

            @Override
            public void onLoadDateFinish() {
            }
        });
        invoiceAddressView.setOnSelectedPostTypeListener(new InvoiceAddressView.OnSelectedPostTypeListener() {

            @Override
            public void onTypeSelected(String postType) {
            }
        });
        remindLayout = findViewById(R.id.ly_remind);
        remindView = findViewById(R.id.tv_remind);
        closeView = findViewById(R.id.ly_close);
        closeView.setOnClickListener(this);

        // The transit row appears only for itineraries with a transit where isAsAirline() is
        // false.
        if (ticketProcessInfo != null && ticketProcessInfo.hasTransit() && !ticketProcessInfo.isAsAirline()) {
            transitServiceLayout.setVisibility(View.VISIBLE);
        } else {
            transitServiceLayout.setVisibility(View.GONE);
        }

        // The contact area starts visible with the add icon hidden. setContact, called just below
        // through initContact, then chooses the final state.
        contactShowLayout.setVisibility(View.VISIBLE);
        addContactIcon.setVisibility(View.GONE);
        addContactIcon.setOnClickListener(this);
        bookTicketButton.setOnClickListener(this);
        addPassengerTagLayout.setOnClickListener(this);
        passengerDeleteLayout.setOnClickListener(this);
        luggageLayout.setOnClickListener(this);
        residenceCityIcon.setOnClickListener(this);
        endorseLayout.setOnClickListener(this);
        // Every scroll event rechecks which total bar should be visible.
        scrollView.setScrollViewListener((view, x, y, oldX, oldY) -> onScrollChanged());
        passengerCancelDeleteLayout.setOnClickListener(this);

        addPassengerTagLayout.setOnClickListener(this);
        insuranceTextView.setOnClickListener(this);
        // The agreement text comes from the "pointClauseText" config entry, is parsed as HTML and
        // rendered into the label. Link taps go to an empty handler.
        TableConfigData.Model hrefText = ((TableConfigData) TableFactory.getsInstance().getTable(TableConfigData.class)).getModel("pointClauseText");
        if (hrefText != null) {
            insuranceTextView.setUnderline(false);
            insuranceTextView.setText(Html.fromHtml(hrefText.value), rootView);
            insuranceTextView.setHrefOnClickListener(
            new HrefTextView.HrefOnClickListener() {
                @Override
                public void onLinkClick(View view, HrefTextView.MyURLSpan myURLSpan) {
                }
            });
        }

        // Round trips show the go and return cards; other trips show the one-way card.
        if (isRoundTrip()) {
            oneWayCard.setVisibility(View.GONE);
            roundTripLayout.setVisibility(View.VISIBLE);
        } else {
            oneWayCard.setVisibility(View.VISIBLE);
            roundTripLayout.setVisibility(View.GONE);
        }

        residenceCountryEdit.setOnClickListener(this);
        residenceCountryIcon.setOnClickListener(this);
        residenceStateIcon.setOnClickListener(this);
        countryIcon.setOnClickListener(this);
        stateEdit.setOnClickListener(this);
        stateIcon.setOnClickListener(this);

        // Free-text address fields get the shared input filter, and postcodes accept digits only.
        // refreshResidenceView and refreshDestinationView apply the same filters again after they
        // change the fields.
        InputUtils.filterInput(residenceStateEdit);
        InputUtils.filterInput(residenceCityEdit);
        InputUtils.filterInput(residenceStreetEdit);

        InputUtils.setDigits(residencePostCodeEdit, "1234567890");

        InputUtils.filterInput(stateEdit);
        InputUtils.filterInput(cityEdit);
        InputUtils.filterInput(streetEdit);

        InputUtils.setDigits(postCodeEdit, "1234567890");

        // The first render uses shopping data only. Price verification later calls these three
        // methods again with verified cabins and prices.
        refreshPriceDetail();
        refreshFlightCards();
        refreshTotalPrice();

        // The tab shows the expected passenger total from the view model, not the number selected
        // so far.
        final int passengerCount = viewModel.passengerTotal();
        String passengerTabName = getResources().getString(R.string.ticket_book__process1__passenger_tab);
        passengerTabNameView.setText(passengerTabName + " x");
        passengerTabNumView.setText(String.valueOf(passengerCount));
        bookRequestInfo.passengerInfos.clear();
        // The adapter is backed by the passengers field, so refreshPassengers only has to change
        // that list and call notifyDataSetChanged.
        passengerAdapter = new BookingPassengerAdapter(passengers, context, DiscountType.memberOf(false), isInternational());
        passengerAdapter.setActionListener(this);
        passengerList.setAdapter(passengerAdapter);

        // Each emission replaces the selected passengers and repads the empty slots.
        viewModel.getPassengers().observe(
        this, list -> {
            refreshPassengers(list);
        });

        viewModel.loadFlights();

        SharedPreferencesUtil.getAll(context, "Contact");
        // The logged-in user's own name and mobile become the contact until a saved contact or a
        // user edit replaces them.
        initContact(null);

        // Loads saved contacts and applies one only if no contact is set yet when the result
        // arrives. With saved contacts, the one with the highest id is chosen.
        new ContactPresenter().queryContacts().compose(RxLoadingTransformer.schedulers())
        .subscribe(new CommonHandleSubscriber<List<QueryFavorContactInfo.FavorContactInfo>>(context) {
            @Override
            public void onHandledNext(List<QueryFavorContactInfo.FavorContactInfo> list) {
                // A contact the user already chose through the H5 page is not overwritten by this
                // late result.
                if (bookRequestInfo.contact != null) {
                    return;
                }
                // 未登录状态不加载默认联系人
                if (!userManager.isLogin()) {
                    return;
                }

                // 加载默认联系人
                if (!CollectionUtil.isEmpty(list)) {
                    // Picks the highest id. For ids 3, 9 and 5 the loop ends on the contact with
                    // id 9.
                    QueryFavorContactInfo.FavorContactInfo latestContact = list.get(0);
                    for (QueryFavorContactInfo.FavorContactInfo contactInfo : list) {
                        if (contactInfo.id.longValue() > latestContact.id.longValue()) {
                            latestContact = contactInfo;
                        }
                    }
                    initContact(latestContact);
                }
            }
        });

        // 加载上次选择的配送地址
        loadDeliveryAddress();

        // Verification decides whether the book button is enabled and refreshes cabins, prices,
        // baggage and the residence section.
        queryVerifyPrice();

        // Skipped when isAsAirline() is true. Otherwise the flight's city codes are collected on
        // the io thread and sent to the exchange-tip query. Errors are swallowed, because the
        // callback returns true and nothing is shown.
        if (!ticketProcessInfo.isAsAirline()) {
            Observable.fromCallable(() -> collectFlightCities())
            .flatMap(cities -> new ExchangeTipRepo().queryExchangeTip(cities))
            .subscribeOn(Schedulers.io())
            .compose(RxLoadingTransformer.onError(new RxLoadingTransformer.FailCallback() {
                @Override
                public boolean onError(Throwable ex) {
                    return true;
                }
            }))
            .compose(RxLoadingTransformer.schedulers())
            .subscribe(exchangeTip -> showExchangeTip(exchangeTip));
        }

        // Shows the password label and field only when the controller emits true; null and false
        // hide them.
        passwordRequirement.getPasswordObservable().subscribe(
        isNeedJpPassword -> {
            if (Boolean.TRUE.equals(isNeedJpPassword)) {
                inputPasswordLabel.setVisibility(View.VISIBLE);
                passwordConfirmEdit.setVisibility(View.VISIBLE);
            } else {
                inputPasswordLabel.setVisibility(View.GONE);
                passwordConfirmEdit.setVisibility(View.GONE);
            }
        });

        // A null response or null data counts as false, which keeps the verify-code row hidden.
        // The submit chain skips its captcha step whenever this row is hidden.
        new VerifyCodeConfigRepo().isVerifyCodeShow()
        .map(response -> response != null && response.getData() != null && response.getData().verify)
        .compose(RxLoadingTransformer.schedulers())
        .subscribe(new CommonHandleSubscriber<Boolean>(context) {
            @Override
            public void onHandledNext(Boolean aBoolean) {
                if (aBoolean) {
                    verifyCodeLayout.setVisibility(View.VISIBLE);
                } else {
                    verifyCodeLayout.setVisibility(View.GONE);
                }
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Verifies the fare before booking and unlocks the book button. If hasVerifyPrice is already
     * set, it only enables the button. Otherwise it runs VerifyPriceTask, whose callbacks all
     * return early when UI work is no longer possible.
     */
    final void queryVerifyPrice() {
        if (ticketProcessInfo.hasVerifyPrice) {
            bookTicketButton.setEnabled(true);
            return;
        }
        // The same keys identify the fare in the booking request. The return key is sent only for
        // trips other than type 1.
        String shoppingKey = ticketProcessInfo.shoppingKey;
        String goPPKey = ticketProcessInfo.goPPKey;
        String rtPPKey = ticketProcessInfo.rtPPKey;
        int tripType = ticketProcessInfo.tripType;

        // 调用验价接口
        VerifyPriceTask verifyPriceTask = new VerifyPriceTask();
        verifyPriceTask.setCallback(new VerifyPriceCallback() {
            @Override
            public void onStart() {
                // Shows the loading overlay through a posted runnable on the decor view, then
                // locks the button while verification runs.
                if (!canDoUiOperation()) {
                    return;
                }

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        getLoadingManager().showLoading(false, getString(R.string.loading));
                    }
                };
                getWindow().getDecorView().post(runnable);

                // The button stays disabled with the "confirming price" text until onFinish
                // re-enables it and restores the normal text.
                bookTicketButton.setEnabled(false);
                // 修改按钮文本
                bookTicketButton.setText(R.string.ticket_book__process3_confirm_price__text);
            }

            @Override
            public void onSuccess(JifenVerifyPriceInfo info) {
                if (!canDoUiOperation()) {
                    return;
                }

                // The field must be set before the refresh calls below, because isAmericaRoute and
                // the baggage fallback read verifyPriceInfo.
                TicketBookPocessActivity.this.verifyPriceInfo = info;
                // Cabins are rewritten from the verification first, so the flight cards refreshed
                // below show the verified cabins.
                applyVerifyPrice(info);
                ticketProcessInfo.doVerifyPriceInfo(info);
                refreshPriceDetail();
                // Baggage is refreshed before the flight cards because the cards' baggage tip
                // depends on the baggageDataState set here.
                refreshBaggageTables(info);
                refreshFlightCards();
                refreshTotalPrice();

                // A non-empty closable tip shows the reminder bar, which ly_close hides again.
                if (!TextUtils.isEmpty(info.closableTip)) {
                    remindLayout.setVisibility(View.VISIBLE);
                    remindView.setText(info.closableTip);
                } else {
                    remindLayout.setVisibility(View.GONE);
                }

                // Shows or hides the residence and destination sections according to
                // needDestLiveInfo from this result.
                refreshResidenceSection();

                // 没有验价变更弹框时查询家庭账户余额
                if (!showPriceChangeDialog(info)) {
                    // When the price-change dialog is shown, its continue button runs the family
                    // balance query instead, so the query happens once either way.
                    queryFamilyBalance();
                }
            }

            @Override
            public void onError(ApiThrowable throwable) {
                if (!canDoUiOperation()) {
                    return;
                }

                // 处理验价错误
                showVerifyPriceError(throwable);
            }

            @Override
            public void onFinish() {
                if (!canDoUiOperation()) {
                    return;
                }

                // Hides the loading overlay on the UI thread and restores the book button whatever
                // the outcome was.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        getLoadingManager().hideLoading();
                    }
                };
                getWindow().getDecorView().post(runnable);

                bookTicketButton.setEnabled(true);
                // 修改按钮文本
                bookTicketButton.setText(R.string.ticket_book__process3_confirm__text);
            }

            @Override
            public void onInterrupted() {
                if (!canDoUiOperation()) {
                    return;
                }
            }
        });

        // Trip type 1 verifies with the shopping key and the go key only. Any other type also
        // sends the return key.
        if (1 == tripType) {
            verifyPriceTask.verify(shoppingKey, goPPKey);
            return;
        }
        verifyPriceTask.verify(shoppingKey, goPPKey, rtPPKey);
    }

    /**
     * Adds the airport code of each flight node typed "lc-dst" or "lc-org" to cities, skipping
     * codes already in the list. Any missing level (info, item, segments, nodes) just skips that
     * part.
     */
    private static void addAirportCodes(FlightMsgInfo flightMsgInfo, ArrayList<String> cities) {
        if (flightMsgInfo != null && flightMsgInfo.getFlightItem() != null
                && flightMsgInfo.getFlightItem().getFlightSegs() != null) {
            for (FlightSeg seg : flightMsgInfo.getFlightItem().getFlightSegs()) {
                List<FlightNode> nodeList = seg.getFlightNodes();
                if (nodeList != null) {
                    for (FlightNode node : nodeList) {
                        if ("lc-dst".equals(node.getType()) || "lc-org"
                                .equals(node.getType())) {
                            String code = node.getPlace().getAirCode();
                            if (!cities.contains(code)) {
                                cities.add(code);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares the trip type with the shared round-trip constant. The card layout, price source,
     * return-date check and conditions all depend on it.
     */
    private boolean isRoundTrip() {
        return ticketProcessInfo.getTripType() == com.zalnolia.melrefen.data_repo.impl.common.TripType.TRIP_TYPE_ROUND_TRIP;
    }

    /**
     * Rebuilds the price table. For a round trip, the return flight's items, tags and labels
     * replace the go flight's, so only one flight's rows are listed. Row 0 is the points fare and
     * later rows are cash amounts, each with a per-passenger count.
     */
    private void refreshPriceDetail() {
        TicketProcessInfo ticketProcessInfo = this.ticketProcessInfo;
        if (ticketProcessInfo == null) {
            return;
        }

        if (ticketProcessInfo.getGoFlightMsgInfo() != null) {

            List<FlightPriceItem> goPriceItems = this.ticketProcessInfo.getGoFlightMsgInfo().priceItems;

            // The field list is cleared and refilled in place instead of reassigned, and the
            // adapter built below reads it.
            priceItems.clear();

            for (FlightPriceItem priceItem : goPriceItems) {
                priceItems.add(priceItem);
            }

            priceTags = this.ticketProcessInfo.getGoFlightMsgInfo().priceTags;

            priceLabels = this.ticketProcessInfo.getGoFlightMsgInfo().priceLabels;

            if (isRoundTrip()) {
                if (this.ticketProcessInfo.getBackFlightMsgInfo() != null) {

                    List<FlightPriceItem> backPriceItems = this.ticketProcessInfo.getBackFlightMsgInfo().priceItems;
                    priceTags = this.ticketProcessInfo.getBackFlightMsgInfo().priceTags;
                    priceLabels = this.ticketProcessInfo.getBackFlightMsgInfo().priceLabels;

                    priceItems.clear();
                    for (FlightPriceItem priceItem : backPriceItems) {
                        priceItems.add(priceItem);
                    }
                }
            }

            for (int i = 0; i < priceItems.size(); i++) {
                FlightPriceItem priceItem = priceItems.get(i);
                String adultPriceItemValue = priceItem.getAdultPrice();
                String childPriceItemValue = priceItem.getChildPrice();
                String adultPriceValue = "/";
                String childPriceValue = "/";
                String formatString;
                try {
                    // Row 0 shows points: for an adult price of "12000" and 2 adults the text is
                    // "12000" plus the points unit and " x2". A null or zero child price shows
                    // "/".
                    if (i == 0) {
                        formatString = getString(R.string.ticket_book__query_result__jifen_text);
                        adultPriceValue = adultPriceItemValue + formatString + " x" + this.ticketProcessInfo.getAdultNum();
                        if (childPriceItemValue == null || Double.parseDouble(childPriceItemValue) == 0) {
                            childPriceValue = "/";
                        } else {
                            childPriceValue = childPriceItemValue + formatString + " x" + this.ticketProcessInfo.childNum;
                        }
                    } else {
                        // Later rows show cash through PriceFormatter with "¥". An adult value of
                        // "50" with 2 adults becomes the formatted amount followed by " x2", and a
                        // zero value shows "/".
                        if (adultPriceItemValue != null && Double.parseDouble(adultPriceItemValue) == 0) {
                            adultPriceValue = "/";
                        } else {
                            adultPriceValue = PriceFormatter.format(adultPriceItemValue, "¥") + " x" + this.ticketProcessInfo.getAdultNum();
                        }

                        if (childPriceItemValue != null && Double.parseDouble(childPriceItemValue) == 0) {
                            childPriceValue = "/";
                        } else {
                            childPriceValue = PriceFormatter.format(childPriceItemValue, "¥") + " x" + this.ticketProcessInfo.getChildNum();
                        }
                    }
                } catch (Exception e) {
                    // A value that Double.parseDouble cannot read sets both texts of that row to
                    // "/" instead of failing the whole table.
                    adultPriceValue = "/";
                    childPriceValue = "/";
                }

                priceItem.setAdultPriceText(adultPriceValue);
                priceItem.setChildPriceText(childPriceValue);
            }

            childTextView.setText(getResources().getString(R.string.ticket_book__process2_price_detail_title_child__text) + " x" + this.ticketProcessInfo.getChildNum());
            adultTextView.setText(getResources().getString(R.string.ticket_book__process2_price_detail_title_adult__text) + " x" + this.ticketProcessInfo.getAdultNum());
        }

        // The table footer shows the precomputed total text with a leading space.
        String adultTotalPrice = " " + ticketProcessInfo.detailTotalPriceShowText;

        totalDetailPriceView.setText(adultTotalPrice);

        // A new adapter is set on each refresh, so the list reflects the rewritten row texts.
        final PriceDetailAdapter priceDetailAdapter = new PriceDetailAdapter(priceItems, context, priceTags, priceLabels);
        priceDetailList.setAdapter(priceDetailAdapter);

        // The verify-price block in the layout is hidden after every refresh.
        findViewById(R.id.lnly_verify_price).setVisibility(View.GONE);
    }

    /**
     * Fills the visible flight cards with route, departure, arrival, cabin, local-time note and
     * baggage tip. A round trip updates nothing unless both go and return infos exist.
     */
    private void refreshFlightCards() {
        if (isRoundTrip()) {
            if (ticketProcessInfo.getGoFlightMsgInfo() == null || ticketProcessInfo.getBackFlightMsgInfo() == null) {
                return;
            }
            final FlightMsgInfo goInfo = ticketProcessInfo.getGoFlightMsgInfo();
            final FlightMsgInfo backInfo = ticketProcessInfo.getBackFlightMsgInfo();
            roundTripGoCard.setStartEndCity(formatFlightRoute(goInfo));
            roundTripGoCard.setStartDateTime(formatFlightDate(goInfo));
            roundTripGoCard.setEndDateTime(formatFlightArrival(goInfo));
            roundTripGoCard.setCabin(formatCabin(goInfo));
            // The local-time note is shown only for international itineraries.
            roundTripGoCard.setTipLocalTimeViewVisibility(isInternational() ? View.VISIBLE : View.GONE);
            roundTripGoCard.setBaggageTip(goBaggageTip());

            roundTripBackCard.setStartEndCity(formatFlightRoute(backInfo));
            roundTripBackCard.setStartDateTime(formatFlightDate(backInfo));
            roundTripBackCard.setEndDateTime(formatFlightArrival(backInfo));
            roundTripBackCard.setCabin(formatCabin(backInfo));
            roundTripBackCard.setTipLocalTimeViewVisibility(isInternational() ? View.VISIBLE : View.GONE);
            roundTripBackCard.setBaggageTip(backBaggageTip());
        } else {
            if (ticketProcessInfo.getGoFlightMsgInfo() != null) {

                final FlightMsgInfo goInfo = ticketProcessInfo.getGoFlightMsgInfo();
                oneWayCard.setStartEndCity(formatFlightRoute(goInfo));
                oneWayCard.setStartDateTime(formatFlightDate(goInfo));
                oneWayCard.setEndDateTime(formatFlightArrival(goInfo));
                oneWayCard.setCabin(formatCabin(goInfo));
                oneWayCard.setTipLocalTimeViewVisibility(isInternational() ? View.VISIBLE : View.GONE);
                oneWayCard.setBaggageTip(goBaggageTip());
            }
        }
    }

    /**
     * Returns the outbound baggage tip from the source named by baggageDataState: the shopping
     * flight item, the verification result, or "" when there is no data.
     */
    private String goBaggageTip() {
        switch (baggageDataState) {
            case "data_shopping":
                final FlightMsgInfo goInfo = ticketProcessInfo.getGoFlightMsgInfo();
                return goInfo.getFlightItem().getBaggageTip();
            case "data_verify_price":
                return CabinUtil.getGoBaggageTip(verifyPriceInfo);
            case "data_none":
                return "";
        }
        return "";
    }

    private String backBaggageTip() {
        switch (baggageDataState) {
            case "data_shopping":
                final FlightMsgInfo backInfo = ticketProcessInfo.getBackFlightMsgInfo();
                return backInfo.getFlightItem().getBaggageTip();
            case "data_verify_price":
                return CabinUtil.getBackBaggageTip(verifyPriceInfo);
            case "data_none":
                return "";
        }
        return "";
    }

    /**
     * Joins the departure and arrival city names with " - ", for example "A - B".
     */
    private static String formatFlightRoute(final FlightMsgInfo goInfo) {
        return goInfo.depCityName + " - " + goInfo.arrCityName;
    }

    /**
     * Joins the departure date and time with one space; formatFlightArrival does the same for
     * arrival.
     */
    private static String formatFlightDate(final FlightMsgInfo goInfo) {
        return goInfo.depDate + " " + goInfo.depTime;
    }

    private static String formatFlightArrival(final FlightMsgInfo goInfo) {
        return goInfo.arrDate + " " + goInfo.arrTime;
    }

    /**
     * Maps the trip's cabin type and the flight's cabin code to a display name. A null info gives
     * "".
     */
    private String formatCabin(final FlightMsgInfo goInfo) {
        if (goInfo != null) {
            return CabinUtils.getCabinName(ticketProcessInfo.cabinType, goInfo.cabin);
        }
        return "";
    }

    /**
     * The inline and floating totals always show the same text, so the scroll swap never changes
     * the number shown.
     */
    private void refreshTotalPrice() {
        String totalPriceMsg = ticketProcessInfo.detailTotalPriceShowText;
        totalPriceView.setText(totalPriceMsg);
        floatTotalPriceView.setText(totalPriceMsg);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dispatches every click registered with this activity by view id. Views without a case
        // fall through to default and do nothing.
        switch (v.getId()) {
            // Reads the "zzzssm" CMS entry for the popup's title and URL and builds a new popup on
            // each tap.
            case R.id.rl_transit_service:
                TableCmsLinkData cmsLinkDatas = (TableCmsLinkData) TableFactory.getsInstance().getTable(TableCmsLinkData.class);
                String title = cmsLinkDatas.getModel("zzzssm").title;
                String url = cmsLinkDatas.getModel("zzzssm").url;
                transitServicePopup = new TicketBookPopup(context, title, url);
                if (!transitServicePopup.isShowing()) {
                    transitServicePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                break;
            // Closes any open conditions popup and resets the tab state, so the rebuilt items
            // start collapsed.
            case R.id.rl_endorse_layout:
                if (endorsePopup != null && endorsePopup.isShowing()) {
                    endorsePopup.dismiss();
                }
                if (endorseItems == null) {
                    endorseItems = new ArrayList<>();
                }
                endorseTabs = null;
                endorseItems.clear();
                if (ticketProcessInfo != null && ticketProcessInfo.getGoFlightMsgInfo() != null) {
                    String tmpCabinType = ticketProcessInfo.getGoFlightMsgInfo().getCabinClassType();
                    // International multi-class fares first show a loading row, then request
                    // exchange details. On success the items are built from ticketProcessInfo, not
                    // from the response body, and only while the popup is still showing. On
                    // failure the popup is dismissed.
                    if (ticketProcessInfo.isInter && "multiClass".equals(tmpCabinType)) {
                        endorseItems.add(new LoadingItemViewBinder.Item());
                        endorsePopup = new EndorsePopup2(this, endorseItems);
                        final ExchangeDetailRequester requester = new ExchangeDetailRequester(new ApiCallback<EndorseInfo>() {

                            @Override
                            public void onSuccess(ApiResponse<EndorseInfo> response) {
                                if (endorsePopup == null || !endorsePopup.isShowing()) {
                                    return;
                                }
                                endorsePopup.setItems(buildServiceItems());
                            }

                            @Override
                            public void onFailed(ApiThrowable throwable) {
                                if (!canDoUiOperation()) {
                                    return;
                                }

                                if (endorsePopup == null || !endorsePopup.isShowing()) {
                                    return;
                                }
                                endorsePopup.dismiss();
                            }
                        });
                        QueryEndorseInfo queryEndorseInfo = new QueryEndorseInfo();
                        queryEndorseInfo.setShoppingKey(ticketProcessInfo.getShoppingKey());
                        queryEndorseInfo.setGoPPKey(ticketProcessInfo.getGoPPKey());
                        queryEndorseInfo.setRtPPKey(ticketProcessInfo.getRtPPKey());

                        requester.request(queryEndorseInfo);
                    } else {
                        endorsePopup = new EndorsePopup2(this, buildServiceItems());
                    }
                } else {
                    endorsePopup = new EndorsePopup2(this, buildServiceItems());
                }
                // Every branch above leaves endorsePopup assigned, so it can be shown here.
                endorsePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_lug_layout:
                // Baggage tables found by refreshBaggageTables use the newer popup. Otherwise the
                // older popup lists free baggage taken from verifyPriceInfo.
                if (useLuggagePopupV2) {
                    if (luggagePopupV2 != null && luggagePopupV2.isShowing()) {
                        luggagePopupV2.dismiss();
                    }

                    luggagePopupV2 = new LuggagePopupV2(this);
                    luggagePopupV2.setBaggageList(baggageTables);
                    luggagePopupV2.showAtBottom(rootView);
                } else {
                    if (luggagePopup != null && luggagePopup.isShowing()) {
                        luggagePopup.dismiss();
                    }

                    luggagePopup = new LuggagePopup(this, LuggageUtil.getFreeBaggages(verifyPriceInfo), isInternational(), true);
                    luggagePopup.show(rootView, true);
                }
                break;
            case R.id.bt_book_ticket:
                // 预定机票
                submitBooking();
                break;
            case R.id.ll_add_passenger_tag_layout:
                // 点击添加
                checkLoginAndPickPassenger();
                break;
            // Enters delete mode: add and delete are hidden, cancel is shown, and adapter mode 1
            // lets rows be removed through onDelete.
            case R.id.ll_process_passenger_delete_layout:
                // 点击删除
                addPassengerTagLayout.setVisibility(View.GONE);
                passengerDeleteLayout.setVisibility(View.GONE);
                passengerCancelDeleteLayout.setVisibility(View.VISIBLE);
                passengerAdapter.setEditMode(1);
                break;
            case R.id.ll_process_passenger_cancel_delete_layout:
                // 点击取消删除
                addPassengerTagLayout.setVisibility(View.VISIBLE);
                passengerDeleteLayout.setVisibility(View.VISIBLE);
                passengerCancelDeleteLayout.setVisibility(View.GONE);
                passengerAdapter.setEditMode(2);
                break;
            // Opens the country list for the residence. Result code 1000 is handled in
            // onActivityResult, which resets province and city when the country changes.
            case R.id.et_residence_country:
            case R.id.iv_residence_country:
                //点击选择居住国家
                Intent residenceCountryIntent = new Intent(context, SelectListActivity.class);
                residenceCountryIntent.putExtra(SelectListActivity.SEARCH_FOR_KEY, SelectListActivity.SEARCH_FOR_COUNTRY_KEY);
                residenceCountryIntent.putExtra(SelectListActivity.PAGE_TITLE_KEY, getString(R.string.ticket_book__process__resident_country_title));
                residenceCountryIntent.putExtra(SelectListActivity.EDIT_TEXT_KEY, getString(R.string.ticket_book__process__resident_country_editText));
                startActivityForResult(residenceCountryIntent, 1000);
                break;
            case R.id.et_residence_state:
            case R.id.iv_residence_state:
                // 点击选择居住省份
                String countryCode = residenceInfo.mCountryInfo.code;
                // Only US and CN residences have a province list, and both return with code 3000.
                // For any other country the tap does nothing, because refreshResidenceView leaves
                // the field typeable instead.
                if ("us".equalsIgnoreCase(countryCode)) {
                    Intent residenceProvinceIntent = new Intent(context, SelectListActivity.class);
                    residenceProvinceIntent.putExtra(SelectListActivity.SEARCH_FOR_KEY, SelectListActivity.SEARCH_FOR_US_PROVINCE_KEY);
                    residenceProvinceIntent.putExtra(SelectListActivity.PAGE_TITLE_KEY, getString(R.string.ticket_book__process__resident_province_title));
                    residenceProvinceIntent.putExtra(SelectListActivity.EDIT_TEXT_KEY, getString(R.string.ticket_book__process__resident_province_editText));
                    startActivityForResult(residenceProvinceIntent, 3000);
                } else if ("cn".equalsIgnoreCase(countryCode)) {
                    Intent residenceProvinceIntent = new Intent(context, SelectListActivity.class);
                    residenceProvinceIntent.putExtra(SelectListActivity.SEARCH_FOR_KEY, SelectListActivity.SEARCH_FOR_CN_PROVINCE_KEY);
                    residenceProvinceIntent.putExtra(SelectListActivity.PAGE_TITLE_KEY, getString(R.string.ticket_book__process__resident_province_title));
                    residenceProvinceIntent.putExtra(SelectListActivity.EDIT_TEXT_KEY, getString(R.string.ticket_book__process__resident_province_editText));
                    startActivityForResult(residenceProvinceIntent, 3000);
                }
                break;
            case R.id.et_residence_city:
            case R.id.iv_residence_city:
                // A city can be picked only after a province. Otherwise logBookingError records
                // the attempt and shows the toast.
                if (residenceInfo.mProvinceInfo == null) {
                    logBookingError(getResources().getString(R.string.error__book_residence), "null",
                            getString(R.string.ticket_book__process__province_null));
                } else {
                    //点击选择居住城市
                    Intent residenceCityIntent = new Intent(context, SelectListActivity.class);
                    // Opens the CN city list filtered by the chosen province's name. Result code
                    // 4000 sets the city.
                    residenceCityIntent.putExtra(SelectListActivity.SEARCH_FOR_KEY, SelectListActivity.SEARCH_FOR_CN_CITY_KEY);
                    residenceCityIntent.putExtra(SelectListActivity.SELECTED_PROVINCE_KEY, residenceInfo.mProvinceInfo.name);
                    residenceCityIntent.putExtra(SelectListActivity.PAGE_TITLE_KEY, getString(R.string.ticket_book__process__destination_city_title));
                    residenceCityIntent.putExtra(SelectListActivity.EDIT_TEXT_KEY, getString(R.string.ticket_book__process__destination_city_editText));
                    startActivityForResult(residenceCityIntent, 4000);
                }
                break;
            // The destination province is always chosen from the US province list. Result code
            // 2000 stores it in destinationInfo.
            case R.id.et_state:
            case R.id.iv_state:
                //点击选择目的地省份
                Intent destinationProvinceIntent = new Intent(context, SelectListActivity.class);
                destinationProvinceIntent.putExtra(SelectListActivity.SEARCH_FOR_KEY, SelectListActivity.SEARCH_FOR_US_PROVINCE_KEY);
                destinationProvinceIntent.putExtra(SelectListActivity.PAGE_TITLE_KEY, getString(R.string.ticket_book__process__destination_province_title));
                destinationProvinceIntent.putExtra(SelectListActivity.EDIT_TEXT_KEY, getString(R.string.ticket_book__process__destination_province_editText));
                startActivityForResult(destinationProvinceIntent, 2000);
                break;
            case R.id.lnly_contact_show:
            case R.id.rl_contact:
            case R.id.iv_add_contact:
                // The H5 contact page receives the current contact as a bundle under this
                // parameter key.
                final String MODULE = "PARAM_JSON";

                // The id stays "0" when there is no contact or its id is null or negative, which
                // presents the page as a new contact. Null text fields are sent as "".
                String idStr = "0";
                String name = "", phone = "", areacode = "", email = "";
                if (this.bookRequestInfo != null && this.bookRequestInfo.contact != null) {
                    if (this.bookRequestInfo.contact.id != null && this.bookRequestInfo.contact.id >= 0L) {
                        idStr = "" + this.bookRequestInfo.contact.id;
                    }

                    name = this.bookRequestInfo.contact.name == null ? "" : this.bookRequestInfo.contact.name;
                    phone = this.bookRequestInfo.contact.mobile == null ? "" : this.bookRequestInfo.contact.mobile;
                    areacode = this.bookRequestInfo.contact.areacode == null ? "" : this.bookRequestInfo.contact.areacode;
                    email = this.bookRequestInfo.contact.email == null ? "" : this.bookRequestInfo.contact.email;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", idStr);
                bundle.putString("name", name);
                bundle.putString("mobile", phone);
                bundle.putString("areacode", areacode);
                bundle.putString("email", email);
                // The page's result comes back under request code 204.
                H5Navigator.build(this, "/book/newcontactpeople")
                    .params(bundle).paramKey(MODULE).startForResult(204);
                break;
            case R.id.ly_close:
                remindLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Renders residenceInfo into the residence fields and switches the state and city fields
     * between picker and free text. Country and province show the name with the English name
     * uppercased, and show "" when the English name is missing.
     */
    private void refreshResidenceView() {
        String residenceCountryCn = null;
        if (residenceInfo != null && residenceInfo.mCountryInfo != null
                && residenceInfo.mCountryInfo.nameEn != null) {
            residenceCountryCn = residenceInfo.mCountryInfo.name + residenceInfo.mCountryInfo.nameEn.toUpperCase();
        } else {
            residenceCountryCn = "";
        }
        residenceCountryEdit.setText(residenceCountryCn);

        String residenceStateCn = null;
        if (residenceInfo != null && residenceInfo.mProvinceInfo != null
                && residenceInfo.mProvinceInfo.nameEn != null) {
            residenceStateCn = residenceInfo.mProvinceInfo.name + residenceInfo.mProvinceInfo.nameEn.toUpperCase();
        } else {
            residenceStateCn = "";
        }
        residenceStateEdit.setText(residenceStateCn);
        // For US or CN, the state field becomes a picker. Its key listener is saved in the view
        // tag, typing is disabled, focus is removed, and a tap opens the list.
        if (residenceInfo != null && residenceInfo.mCountryInfo != null && ("us".equalsIgnoreCase(residenceInfo.mCountryInfo.code) || "cn".equalsIgnoreCase(residenceInfo.mCountryInfo.code))) {
            residenceStateEdit.setTag(residenceStateEdit.getKeyListener());
            residenceStateEdit.setKeyListener(null);
            residenceStateEdit.setInputType(InputType.TYPE_NULL);
            residenceStateEdit.setFocusable(false);
            residenceStateEdit.setFocusableInTouchMode(false);
            residenceStateEdit.setOnClickListener(this);
            residenceStateIcon.setVisibility(View.VISIBLE);
            // CN residences also pick the city from a list. For US the city stays free text and
            // its picker icon is hidden.
            if ("cn".equalsIgnoreCase(residenceInfo.mCountryInfo.code)) {
                residenceCityIcon.setVisibility(View.VISIBLE);
                residenceCityEdit.setTag(residenceCityEdit.getKeyListener());
                residenceCityEdit.setKeyListener(null);
                residenceCityEdit.setInputType(InputType.TYPE_NULL);
                residenceCityEdit.setFocusable(false);
                residenceCityEdit.setFocusableInTouchMode(false);
                residenceCityEdit.setOnClickListener(this);
            } else {
                residenceCityEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                residenceCityEdit.setFocusable(true);
                residenceCityEdit.setFocusableInTouchMode(true);
                residenceCityEdit.setOnClickListener(null);
                residenceCityIcon.setVisibility(View.GONE);
            }
            InputUtils.filterInput(residenceStateEdit);
            InputUtils.filterInput(residenceCityEdit);
            InputUtils.filterInput(residenceStreetEdit);
            InputUtils.setDigits(residencePostCodeEdit, "1234567890");
        } else {
            // For any other country, the key listener saved in the tag is put back so the state
            // field can be typed again.
            KeyListener keyListener = (KeyListener) residenceStateEdit.getTag();
            if (keyListener != null) {
                residenceStateEdit.setKeyListener(keyListener);
            }
            residenceStateEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            residenceStateEdit.setFocusable(true);
            residenceStateEdit.setFocusableInTouchMode(true);
            residenceStateEdit.setOnClickListener(null);
            residenceCityEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            residenceCityEdit.setFocusable(true);
            residenceCityEdit.setFocusableInTouchMode(true);
            residenceCityEdit.setOnClickListener(null);
            residenceStateIcon.setVisibility(View.GONE);
            residenceCityIcon.setVisibility(View.GONE);
            InputUtils.filterInput(residenceStateEdit);
            InputUtils.filterInput(residenceCityEdit);
            InputUtils.filterInput(residenceStreetEdit);
            InputUtils.setDigits(residencePostCodeEdit, "1234567890");
        }

        // The city shows the name plus the uppercased English name when one exists, and "" when no
        // city is set.
        String residenceCity = null;
        if (residenceInfo != null && residenceInfo.cityInfo != null) {
            residenceCity = residenceInfo.cityInfo.name;
            if (residenceInfo.cityInfo.nameEn != null) {
                residenceCity = residenceCity + residenceInfo.cityInfo.nameEn.toUpperCase();
            }
        } else {
            residenceCity = "";
        }
        residenceCityEdit.setText(residenceCity);

        if (residenceInfo != null) {
            residenceStreetEdit.setText(residenceInfo.stress);
            residencePostCodeEdit.setText(residenceInfo.postCode);
        } else {
            residenceStreetEdit.setText("");
            residencePostCodeEdit.setText("");
        }
    }

    /**
     * Renders destinationInfo into the destination fields. The state field is always a
     * non-typeable picker because destinations use the US province list; city, street and postcode
     * are plain text from destinationInfo.
     */
    final void refreshDestinationView() {

        String destinationCountryCn = null;
        if (destinationInfo != null && destinationInfo.mCountryInfo != null
                && destinationInfo.mCountryInfo.nameEn != null) {
            destinationCountryCn = destinationInfo.mCountryInfo.name + destinationInfo.mCountryInfo.nameEn.toUpperCase();
        } else {
            destinationCountryCn = "";
        }
        countryEdit.setText(destinationCountryCn);

        String destinationStateCn = null;
        if (destinationInfo != null && destinationInfo.mProvinceInfo != null
                && destinationInfo.mProvinceInfo.nameEn != null) {
            destinationStateCn = destinationInfo.mProvinceInfo.name + destinationInfo.mProvinceInfo.nameEn.toUpperCase();
        } else {
            destinationStateCn = "";
        }
        stateEdit.setText(destinationStateCn);
        // The key listener is kept in the tag before it is cleared, following the same pattern as
        // the residence state field.
        stateEdit.setTag(stateEdit.getKeyListener());
        stateEdit.setKeyListener(null);
        stateEdit.setInputType(InputType.TYPE_NULL);
        stateIcon.setVisibility(View.VISIBLE);
        InputUtils.filterInput(stateEdit);
        InputUtils.filterInput(cityEdit);
        InputUtils.filterInput(streetEdit);
        InputUtils.setDigits(postCodeEdit, "1234567890");
        stateEdit.setFocusable(false);

        if (destinationInfo != null) {
            cityEdit.setText(destinationInfo.city);
            streetEdit.setText(destinationInfo.stress);
            postCodeEdit.setText(destinationInfo.postCode);
        } else {
            cityEdit.setText("");
            streetEdit.setText("");
            postCodeEdit.setText("");
        }
    }

    /**
     * Makes the given favourite contact the booking contact and shows it; null clears both the
     * request's contact and the display.
     */
    private void setContact(QueryFavorContactInfo.FavorContactInfo info) {
        if (info != null) {
            bookRequestInfo.contact = BookTicketRequest2.ContactInfo.create(info);

            contactNameView.setText(info.name);

            // An empty area code defaults to "86", so area code "" with mobile "12345" displays as
            // "(+86)12345".
            String areaCode = TextUtils.isEmpty(info.areacode) ? "86" : info.areacode;
            String phoneNumber = info.mobile;
            String mobileText = String.format("(+%s)%s", areaCode, phoneNumber);

            contactShowLayout.setVisibility(View.VISIBLE);
            editContactTagIcon.setVisibility(View.VISIBLE);
            addContactIcon.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(info.mobile)) {
                contactPhoneView.setText(mobileText);
                contactPhoneLayout.setVisibility(View.VISIBLE);
            } else {
                contactPhoneView.setText("");
                contactPhoneLayout.setVisibility(View.GONE);
            }
            // With no email, international bookings show a tip asking for one, because
            // validateBooking later rejects international bookings without a valid email.
            if (!TextUtils.isEmpty(info.email)) {
                contactEmailView.setText(info.email);
                contactEmailLayout.setVisibility(View.VISIBLE);
                passengerTipLayout.setVisibility(View.GONE);
            } else {
                contactEmailLayout.setVisibility(View.GONE);
                contactEmailView.setText(info.email);
                if (isInternational()) {
                    passengerTipLayout.setVisibility(View.VISIBLE);
                    passengerTipView.setText(R.string.ticket_book__process_contact_tip_email_empty_note);
                } else {
                    passengerTipLayout.setVisibility(View.GONE);
                }
            }
        } else {
            bookRequestInfo.contact = null;
            contactNameView.setText("");
            contactPhoneView.setText("");

            contactShowLayout.setVisibility(View.GONE);
            editContactTagIcon.setVisibility(View.GONE);
            addContactIcon.setVisibility(View.VISIBLE);
            passengerTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When no contact is passed, one is built from the logged-in user. This needs a full name and
     * a mobile, and a mobile status other than "Change Master".
     */
    private void initContact(QueryFavorContactInfo.FavorContactInfo contact) {
        if(contact == null) {
            final User user = userManager.user();
            if (user != null &&
                    !"Change Master".equals(user.getMobileStatus()) &&
                    !TextUtils.isEmpty(user.getFullName()) &&
                    !TextUtils.isEmpty(user.getMobile())) {
                contact = new QueryFavorContactInfo.FavorContactInfo();
                contact.name = user.getFullName();
                contact.mobile = user.getMobile();
                contact.email = user.getEmail();
            }
        }
        this.setContact(contact);
    }

    /**
     * Reads the address saved by the last successful booking, then asks the server for the address
     * list and picks one.
     */
    private void loadDeliveryAddress() {
        String lastDeliveryAddress = SharedPreferencesUtil.getString(context, "DeliveryAddress",
                "DeliveryAddress.Address", true);
        DeleteFavorAddressInfo.FavorAddressInfo defaultAddress = null;
        if (!TextUtils.isEmpty(lastDeliveryAddress)) {
            defaultAddress =
                    GsonWrap.fromJson(lastDeliveryAddress, DeleteFavorAddressInfo.FavorAddressInfo.class);
        }
        selectDefaultAddress(defaultAddress);
    }

    /**
     * Loads the favourite addresses and picks one for the delivery form. It prefers the saved
     * address by id and otherwise takes the newest. Empty and failed loads leave the form as it
     * is.
     */
    private void selectDefaultAddress(final DeleteFavorAddressInfo.FavorAddressInfo defaultAddress) {
        FavorAddressPresenter addressPresenter = new FavorAddressPresenter();
        addressPresenter.setCallback(new FavorAddressCallback() {
            @Override
            public void onStart() {
                if (!canDoUiOperation()) {
                    return;
                }
            }

            @Override
            public void onSuccess(List<DeleteFavorAddressInfo.FavorAddressInfo> list) {
                if (!canDoUiOperation()) {
                    return;
                }

                if (CollectionUtil.isEmpty(list)) {
                    return;
                }

                // 缓存
                favorAddresses = list;

                if (CollectionUtil.isEmpty(favorAddresses)) {
                    return;
                }

                DeleteFavorAddressInfo.FavorAddressInfo selectAddress = null;
                // The saved address is used only if its positive id matches an address in the
                // fresh list. For example, with ids 4, 11 and 7 and a saved id of 7, address 7 is
                // picked.
                if (defaultAddress != null && defaultAddress.id != null && defaultAddress.id > 0) {
                    for (DeleteFavorAddressInfo.FavorAddressInfo info : favorAddresses) {
                        if (info != null && info.id != null && info.id.equals(defaultAddress.id)) {
                            selectAddress = info;
                            break;
                        }
                    }
                }

                // Without a match, the list is sorted by id in descending order and the first
                // entry is taken, so ids 4, 11 and 7 give 11.
                if (selectAddress == null && !list.isEmpty()) {
                    Collections.sort(list,
                            new Comparator<DeleteFavorAddressInfo.FavorAddressInfo>() {
                                @Override
                                public int compare(DeleteFavorAddressInfo.FavorAddressInfo info1, DeleteFavorAddressInfo.FavorAddressInfo info2) {
                                    // Null entries or null ids compare as equal, so they do not
                                    // break the sort.
                                    if (info1 == null || info2 == null || info1.id == null || info2.id == null) {
                                        return 0;
                                    } else if (info1.id < info2.id) {
                                        return 1;
                                    } else if (info1.id > info2.id) {
                                        return -1;
                                    } else {
                                        return 0;
                                    }
                                }
                            });
                    selectAddress = list.get(0);
                }

                // The chosen address becomes the request's address, and the invoice view shows it.
                if (selectAddress != null) {
                    bookRequestInfo.address =
                            selectAddress;
                    refreshAddressView();
                }
            }

            @Override
            public void onEmpty() {
                if (!canDoUiOperation()) {
                    return;
                }
            }

            @Override
            public void onFailed() {
                if (!canDoUiOperation()) {
                    return;
                }
            }

            @Override
            public void onFinish() {
                if (!canDoUiOperation()) {
                    return;
                }
            }
        });
        addressPresenter.load();
    }

    /**
     * An address counts as set only when it has an id. Otherwise the view is marked empty and its
     * fields are cleared.
     */
    final void refreshAddressView() {
        if (bookRequestInfo.address != null && bookRequestInfo.address.id != null) {
            invoiceAddressView.setEmpty(false);

            invoiceAddressView.setName(bookRequestInfo.address.name);
            invoiceAddressView.setAddress(bookRequestInfo.address.address);
            invoiceAddressView.setPostCode(bookRequestInfo.address.postcode);
            invoiceAddressView.setPhone(bookRequestInfo.address.phone);
        } else {
            invoiceAddressView.setEmpty(true);

            invoiceAddressView.setName("");
            invoiceAddressView.setAddress("");
            invoiceAddressView.setPostCode("");
            invoiceAddressView.setPhone("");
        }
    }

    /**
     * Opens the H5 address list and passes the current address id when there is one. The choice
     * returns with code 203.
     */
    void editDeliveryAddress() {
        H5RouteBuilder routeBuilder = H5Navigator.build(this, "/user/mailAddressList/point");
        if (bookRequestInfo != null && bookRequestInfo.address != null && bookRequestInfo.address.id != null) {
            routeBuilder.id(bookRequestInfo.address.id.toString());
        }
        routeBuilder.startForResult(203);
    }

    /**
     * Opens the H5 add-address page and prefills name, mobile and area code from the current
     * contact.
     */
    void addDeliveryAddress() {
        H5RouteBuilder routeBuilder = H5Navigator.build(this, "/user/addMailAddress/point");
        routeBuilder.param("add", "true");
        JifenBookTicketRequest.ContactInfo contact = bookRequestInfo.contact;
        if (contact != null) {
            routeBuilder.param("name", contact.name).param("mobile", contact.mobile).param("areaCode", contact.areacode);
        }
        routeBuilder.startForResult(203);
    }

    /**
     * Lists the city codes sent to the exchange-tip query. It runs on the io thread through
     * fromCallable.
     */
    ArrayList<String> collectFlightCities() {
        ArrayList<String> cities = new ArrayList<String>();

        FlightMsgInfo goInfo = ticketProcessInfo.getGoFlightMsgInfo();
        if (goInfo != null) {
            // Flights with a local connection first contribute their connection airports. Each
            // flight's own city code is then added once.
            if (TripTypeUtils.hasLocalConnection(goInfo)) {
                addAirportCodes(goInfo, cities);
            }
            if (!cities.contains(goInfo.cityCode)) {
                cities.add(goInfo.cityCode);
            }
        }
        FlightMsgInfo backInfo = ticketProcessInfo.getBackFlightMsgInfo();
        if (backInfo != null) {
            if (TripTypeUtils.hasLocalConnection(backInfo)) {
                addAirportCodes(backInfo, cities);
            }
            if (!cities.contains(backInfo.cityCode)) {
                cities.add(backInfo.cityCode);
            }
        }

        return cities;
    }

    /**
     * Builds the conditions popup items from ticketProcessInfo. Each service condition becomes a
     * numbered table from ServiceConditionTable.create. When postseal conditions exist, an expand
     * tab is inserted after the table's first item, and endorseTabs ends up sized to the number of
     * tables.
     */
    private List<Object> buildServiceItems() {
        List<Object> endorseItems = new ArrayList<>();
        if (ticketProcessInfo != null && ticketProcessInfo.getGoFlightMsgInfo() != null) {
            String tmpCabinType = ticketProcessInfo.getGoFlightMsgInfo().getCabinClassType();
            boolean isFixedSpace = "fixedSpace".equals(tmpCabinType);
            List<ServiceCondition> goPostseals = ticketProcessInfo.getGoFlightMsgInfo().postsealServiceConditions;

            // The go tab's expanded state is read from slot 0 of the previous build, so tapping a
            // tab keeps its state across rebuilds.
            boolean isExpand = false;
            if (endorseTabs != null && endorseTabs.length > 0) {
                isExpand = endorseTabs[0].isExpanded();
            }

            List<ServiceCondition> goServiceConditions = null;
            // International fixed-space round trips take their conditions from the return flight's
            // round-trip list. Otherwise an expanded go tab switches to the postseal conditions
            // when there are any, and the standard conditions are the default.
            if (ticketProcessInfo.isInter && ticketProcessInfo.getTripType() == com.zalnolia.melrefen.data_repo.impl.common.TripType.TRIP_TYPE_ROUND_TRIP
                    && isFixedSpace && ticketProcessInfo.getBackFlightMsgInfo() != null) {
                goServiceConditions = ticketProcessInfo.getBackFlightMsgInfo().roundTripServiceConditions;
            } else if (isExpand && goPostseals != null && !CollectionUtil.isEmpty(goPostseals)) {
                goServiceConditions = goPostseals;
            } else {
                goServiceConditions = ticketProcessInfo.getGoFlightMsgInfo().serviceConditions;
            }
            // curSize numbers the tables from 1 across both flights. oriSize is the item count
            // before the current table is added.
            int oriSize = 0, curSize = 0;

            List<EndorseTabInfo> tabs = new ArrayList<>();
            if (goServiceConditions != null) {
                for (ServiceCondition sc : goServiceConditions) {
                    oriSize = endorseItems.size();
                    endorseItems.addAll(ServiceConditionTable.create(sc, ++curSize));
                    if (goPostseals != null && !CollectionUtil.isEmpty(goPostseals)) {
                        if (endorseItems.size() == 0) {
                            continue;
                        }
                        // Each tab carries its table number, which onChildTabClicked uses minus
                        // one as its slot.
                        EndorseTabInfo info = new EndorseTabInfo(isExpand, curSize);
                        tabs.add(info);
                        // Inserting at oriSize + 1 places the tab right after the first item of
                        // the table just added.
                        endorseItems.add(oriSize + 1, info);
                    }
                }
            }

            if (ticketProcessInfo.getTripType() == com.zalnolia.melrefen.data_repo.impl.common.TripType.TRIP_TYPE_ROUND_TRIP
                    && ticketProcessInfo.getBackFlightMsgInfo() != null) {
                List<ServiceCondition> backPostseals = ticketProcessInfo.getBackFlightMsgInfo().postsealServiceConditions;
                isExpand = false;
                // Slot 1 holds the return tab's state from the last build. It is read only when
                // that slot exists and holds a tab.
                if (endorseTabs != null && endorseTabs.length > 1 && endorseTabs[1] != null) {
                    isExpand = endorseTabs[1].isExpanded();
                }
                List<ServiceCondition> backServiceConditions = null;
                if (isExpand && backPostseals != null && !CollectionUtil.isEmpty(backPostseals)) {
                    backServiceConditions = backPostseals;
                } else {
                    backServiceConditions = ticketProcessInfo.getBackFlightMsgInfo().serviceConditions;
                }
                // Return conditions are added only when the go list is also present, and their
                // numbering continues after the go tables.
                if (goServiceConditions != null && backServiceConditions != null) {
                    for (ServiceCondition sc : backServiceConditions) {
                        oriSize = endorseItems.size();
                        endorseItems.addAll(ServiceConditionTable.create(sc, ++curSize));
                        if (backPostseals != null && !CollectionUtil.isEmpty(backPostseals)) {
                            if (endorseItems.size() == 0) {
                                continue;
                            }
                            EndorseTabInfo info = new EndorseTabInfo(isExpand, curSize);
                            tabs.add(info);
                            endorseItems.add(oriSize + 1, info);
                        }
                    }
                }
            }

            // For example, two go tables and one return table, all with postseals, give curSize 3
            // and three tabs in slots 0 to 2.
            endorseTabs = new EndorseTabInfo[curSize];
            for (int i = 0; i < tabs.size(); i++) {
                endorseTabs[i] = tabs.get(i);
            }
        }

        return (endorseItems);
    }

    /**
     * International means ticketProcessInfo.isInter alone; isAmerica is not considered here.
     */
    private boolean isInternational() {
        if (ticketProcessInfo.isInter) {
            return true;
        }
        return false;
    }

    final boolean isAmericaRoute() {
        // 仅基于验价结果来判断
        if (verifyPriceInfo != null) {
            // Stays false until a verification succeeds, so the residence section and residence
            // checks stay off before that.
            return verifyPriceInfo.needDestLiveInfo;
        }
        return false;
    }

    /**
     * Checks the booking form in a fixed order, and on the first failure logs it, shows a toast
     * and returns false. When everything passes, it writes keys, residence data, password and
     * order type into bookRequestInfo for submitBookTicket.
     */
    private boolean validateBooking() {

        // Passenger checks below run against the first segment's date.
        PassengerUtil.setFlightDate(bookRequestInfo.passengerInfos, viewModel.getFirstSegDate());

        boolean toast = false;
        String logError;
        String alertError;

        final List<PassengerInfoWrapper> passengers = bookRequestInfo.passengerInfos;

        if (!PassengerUtil.checkPassengers(passengers, toast, null, isInternational(), null)) {
            logError = passengers != null ? passengers.toString() : "null";
            alertError = getResources().getString(R.string.ticket_book__process__confirm_alert_6);
            logBookingError(getResources().getString(R.string.error__book_passenger), logError, alertError);
            return false;
        }

        // 校验成人和儿童的数量
        int[] number = new int[3];
        // countPassengerTypes fills index 0 with adults and index 1 with children.
        PassengerUtil.countPassengerTypes(passengers, number);
        int adult = number[0];
        int child = number[1];

        int ticketBookAdultNum = ticketProcessInfo.getAdultNum();
        int ticketBookChildNum = ticketProcessInfo.childNum;

        // The selected mix must match the searched mix. For example, 2 adults and 1 child selected
        // against a search for 2 adults and 0 children fails, and the alert reports both pairs.
        boolean isAdultAndChildNumEqual = adult == ticketBookAdultNum && child == ticketBookChildNum;
        if (!isAdultAndChildNumEqual) {
            alertError = String.format(
                    getResources().getString(R.string.ticket_book__process__confirm_alert_3_point).toString(),
                    adult, child,
                    ticketBookAdultNum,
                    ticketBookChildNum);
            logError = passengers != null ? passengers.toString() : "null";
            logBookingError(getResources().getString(R.string.error__book_passenger_num), logError, alertError);
            return false;
        }

        // Passenger validity is checked against the last segment's date, which also appears in the
        // alert.
        Date currentDate = DateUtils.parseDate(viewModel.getLastSegDate());
        String invalidPassengerName =
                PassengerUtil.findInvalidPassenger(passengers, false, null, isInternational(), currentDate);

        if (!TextUtils.isEmpty(invalidPassengerName)) {
            alertError = getResources().getString(R.string.ticket_book__process__confirm_alert_9, invalidPassengerName, DateUtils.formatDate(currentDate));
            logError = "null";
            logBookingError(getResources().getString(R.string.error__book_passenger), logError, alertError);
            return false;
        }

        // 居住地
        if (residenceLayout.getVisibility() == View.VISIBLE) {
            // Residence fields are required only while the residence section is shown, which
            // refreshResidenceSection does on America routes.
            if (residenceCountryEdit.getText().length() == 0) {
                alertError = getResources().getString(R.string.ticket_book__process_residence_country_empty_note);
                logError = "null";
                logBookingError(getResources().getString(R.string.error__book_residence), logError, alertError);
                return false;
            }

            if (residenceStateEdit.getText().length() == 0) {
                alertError = getResources().getString(R.string.ticket_book__process_residence_province_empty_note);
                logError = "null";
                logBookingError(getResources().getString(R.string.error__book_residence), logError, alertError);
                return false;
            }

            if (residenceCityEdit.getText().length() == 0) {
                alertError = getResources().getString(R.string.ticket_book__process_residence_city_empty_note);
                logError = "null";
                logBookingError(getResources().getString(R.string.error__book_residence), logError, alertError);
                return false;
            }

            if (residenceStreetEdit.getText().length() == 0) {
                alertError = getResources().getString(R.string.ticket_book__process_residence_street_empty_note);
                logError = "null";
                logBookingError(getResources().getString(R.string.error__book_residence), logError, alertError);
                return false;
            }

            if (residencePostCodeEdit.getText().length() == 0) {
                alertError = getResources().getString(R.string.ticket_book__process_residence_postcode_empty_note);
                logError = "null";
                logBookingError(getResources().getString(R.string.error__book_residence), logError, alertError);
                return false;
            }
        }

        // 目的地
        if (livingPlaceLayout.getVisibility() == View.VISIBLE) {
            // Destination fields follow the same rule, keyed to the visibility of the destination
            // section.
            if (countryEdit.getText().length() == 0) {
                alertError = getResources().getString(R.string.ticket_book__process_live_country_empty_note);
                logError = "null";
                logBookingError(getResources().getString(R.string.error__book_destination), logError, alertError);
                return false;
            }

            if (stateEdit.getText().length() == 0) {
                alertError = getResources().getString(R.string.ticket_book__process_live_province_empty_note);
                logError = "null";
                logBookingError(getResources().getString(R.string.error__book_destination), logError, alertError);
                return false;
            }

            if (cityEdit.getText().length() == 0) {
                alertError = getResources().getString(R.string.ticket_book__process_live_city_empty_note);
                logError = "null";
                logBookingError(getResources().getString(R.string.error__book_destination), logError, alertError);
                return false;
            }


            if (streetEdit.getText().length() == 0) {
                alertError = getResources().getString(R.string.ticket_book__process_live_street_empty_note);
                logError = "null";
                logBookingError(getResources().getString(R.string.error__book_destination), logError, alertError);
                return false;
            }

            if (postCodeEdit.getText().length() == 0) {
                alertError = getResources().getString(R.string.ticket_book__process_live_postcode_empty_note);
                logError = "null";
                logBookingError(getResources().getString(R.string.error__book_destination), logError, alertError);
                return false;
            }
        }

        // 联系人
        if (bookRequestInfo.contact == null) {
            // A contact must exist and have a name and a mobile. International bookings also need
            // an email that StringUtils.isValidEmail accepts.
            alertError = getResources().getString(R.string.ticket_book__process_contact_info_empty_note);
            logError = "null";
            logBookingError(getResources().getString(R.string.error__book_contact), logError, alertError);
            return false;
        } else if (TextUtils.isEmpty(bookRequestInfo.contact.name)) {
            alertError = getResources().getString(R.string.ticket_book__process_contact_name_empty_note);
            logError = "null";
            logBookingError(getResources().getString(R.string.error__book_contact_name), logError, alertError);
            return false;
        } else if (TextUtils.isEmpty(bookRequestInfo.contact.mobile)) {
            alertError = getResources().getString(R.string.ticket_book__process_contact_phone_empty_note);
            logError = "null";
            logBookingError(getResources().getString(R.string.error__book_contact_phone), logError, alertError);
            return false;
        } else {

            String contactEmail = bookRequestInfo.contact.email;
            if (isInternational() && !StringUtils.isValidEmail(contactEmail)) {
                alertError = getResources().getString(R.string.ticket_book__process_contact_email_empty_note);
                logError = "null";
                logBookingError(getResources().getString(R.string.error__book_contact_email), logError, alertError);
                return false;
            }
        }

        // 配送地址
        String name = invoiceAddressView.getName();
        // The invoice view's current field values are copied into the request's address before the
        // postal checks below.
        String address = invoiceAddressView.getAddress();
        String postcode = invoiceAddressView.getPostCode();
        String phone = invoiceAddressView.getPhone();

        bookRequestInfo.address.name = name;
        bookRequestInfo.address.address = address;
        bookRequestInfo.address.postcode = postcode;
        bookRequestInfo.address.phone = phone;

        // The selected get type is stored as postId. Only "3" requires an express method and a
        // complete address below.
        bookRequestInfo.postId = invoiceAddressView.getSelectedGetType();

        if ("3".equals(bookRequestInfo.postId)) {
            // With type "3", a post type must be chosen; its value becomes expressMethod.
            CmsInfo  info = invoiceAddressView.getSelectedPostType();
            if (info == null) {
                alertError =  getString(R.string.ticket_book__process_check_select_post_type);
                logBookingError(getResources().getString(R.string.error__book_post), "null", alertError);
                return false;
            }
            bookRequestInfo.expressMethod = info.getValValue();

            // The address needs a positive id and a name, phone, street address and postcode,
            // checked in that order.
            if (bookRequestInfo.address == null || bookRequestInfo.address.id == null
                    || bookRequestInfo.address.id <= 0) {
                String log = bookRequestInfo.address != null ? (GsonWrap.toJsonWithOptions(bookRequestInfo.address, false)) : "null";
                alertError =  getString(R.string.ticket_book__process__confirm_alert_4);
                logBookingError(getResources().getString(R.string.error__book_post), log, alertError);
                return false;
            } else if (TextUtils.isEmpty(bookRequestInfo.address.name)) {
                alertError =  getString(R.string.ticket_book__process__confirm_alert_4_1);
                logBookingError(getResources().getString(R.string.error__book_post), "null", alertError);
                return false;
            } else if (TextUtils.isEmpty(bookRequestInfo.address.phone)) {
                alertError =  getString(R.string.ticket_book__process__confirm_alert_4_2);
                logBookingError(getResources().getString(R.string.error__book_post), "null", alertError);
                return false;
            } else if (TextUtils.isEmpty(bookRequestInfo.address.address)) {
                alertError =  getString(R.string.ticket_book__process__confirm_alert_4_3);
                logBookingError(getResources().getString(R.string.error__book_post), "null", alertError);
                return false;
            } else if (TextUtils.isEmpty(bookRequestInfo.address.postcode)) {
                alertError =  getString(R.string.ticket_book__process__confirm_alert_4_4);
                logBookingError(getResources().getString(R.string.error__book_post), "null", alertError);
                return false;
            }
        } else {
            // Other get types send no express method.
            bookRequestInfo.expressMethod = null;
        }

        // 是否已阅读协议
        if (!insuranceCheckBox.isChecked()) {
            // The agreement checkbox must be ticked before booking.
            alertError =  getResources().getString(R.string.ticket_book__process__confirm_alert_1);
            logBookingError(getResources().getString(R.string.error__book_read_required), "null", alertError);
            return false;
        }

        // 信息设置
        final String goShoppingKey = ticketProcessInfo.getShoppingKey();
        final String goPPKey = ticketProcessInfo.getGoPPKey();
        final boolean isAmerica = isAmericaRoute();
        // Only round trips send a return key; other trips send "".
        final String backPPKey = ticketProcessInfo.getTripType() == com.zalnolia.melrefen.data_repo.impl.common.TripType.TRIP_TYPE_ROUND_TRIP ? ticketProcessInfo.getRtPPKey() : "";

        bookRequestInfo.shoppingKey = goShoppingKey;
        bookRequestInfo.goPPKey = goPPKey;
        bookRequestInfo.rtPPKey = backPPKey;

        final JifenBookTicketRequest.DestinationResidenceRequestInfo requestInfo = new JifenBookTicketRequest.DestinationResidenceRequestInfo();
        bookRequestInfo.isAmerica = isAmerica;
        // For America routes, the destination and residence are packed into the request. Nations
        // and destination states use codes, and typed text fills the remaining fields.
        if (isAmericaRoute()) {
            String dstCity = cityEdit.getText().toString();
            String dstNation = destinationInfo.mCountryInfo == null ? "" : destinationInfo.mCountryInfo.code;
            String dstPostCode = postCodeEdit.getText().toString();
            String dstState = destinationInfo.mProvinceInfo == null ? "" : destinationInfo.mProvinceInfo.code;
            String dstStreet = streetEdit.getText().toString();
            String originNaion = residenceInfo.mCountryInfo == null ? "" : residenceInfo.mCountryInfo.code;
            String originCity = residenceCityEdit.getText().toString();
            // CN residences send the pinyin of the chosen city and province instead of the typed
            // text. US residences send the province code.
            if ("CN".equalsIgnoreCase(originNaion)) {
                originCity = residenceInfo.cityInfo.pinyin;
            }
            String originPostCode = residencePostCodeEdit.getText().toString();
            String originState = residenceStateEdit.getText().toString();
            if ("CN".equalsIgnoreCase(originNaion)) {
                originState = residenceInfo.mProvinceInfo.pinyin;
            } else if ("US".equalsIgnoreCase(originNaion)) {
                originState = residenceInfo.mProvinceInfo.code;
            }
            String originStreet = residenceStreetEdit.getText().toString();

            // The typed values are also written back into destinationInfo and residenceInfo.
            // onBookSuccess saves these to prefill the next booking.
            destinationInfo.city = dstCity;
            destinationInfo.stress = dstStreet;
            destinationInfo.postCode = dstPostCode;

            residenceInfo.stress = originStreet;
            residenceInfo.postCode = originPostCode;

            requestInfo.dstCity = dstCity;
            requestInfo.dstNation = dstNation;
            requestInfo.dstPostcode = dstPostCode;
            requestInfo.dstState = dstState;
            requestInfo.dstStreet = dstStreet;

            requestInfo.originCity = originCity;
            requestInfo.originNation = originNaion;
            requestInfo.originPostcode = originPostCode;
            requestInfo.originState = originState;
            requestInfo.originStreet = originStreet;

            bookRequestInfo.mDestinationResidenceRequestInfo = requestInfo;
        }

        bookRequestInfo.isToAmerica = isAmericaRoute();

        // 返程时间须晚于去程时间
        if (isRoundTrip()) {
            // Combines the outbound date with its arrival time, and the return date with its
            // departure time, both as "yyyy-MM-dd HH:mm". A return that is earlier than or equal
            // to the outbound time fails; for example, 18:30 against 18:30 on the same day is
            // rejected.
            if (ticketProcessInfo.backFlightMsgInfo != null) {
                String flightDate = ticketProcessInfo.goFlightMsgInfo.depDate;
                String returnDate = ticketProcessInfo.backFlightMsgInfo.depDate;
                String flightTime = ticketProcessInfo.goFlightMsgInfo.arrTime;
                String returnFlightTime = ticketProcessInfo.backFlightMsgInfo.depTime;

                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String flightDateTime = flightDate + " " + flightTime;
                    String retrunDateTime = returnDate + " " + returnFlightTime;
                    if (sdf.parse(flightDateTime).after(sdf.parse(retrunDateTime)) || flightDateTime.equals(retrunDateTime)) {
                        alertError = getResources().getString(R.string.ticket_book__process__flight_date_error);
                        logError = flightDateTime + "," + retrunDateTime;
                        logBookingError(getResources().getString(R.string.error__book_flight_back_time), logError, alertError);
                        return false;
                    }
                } catch (Exception e) {
                    // A time that cannot be parsed is treated as the same date error.
                    alertError = getResources().getString(R.string.ticket_book__process__flight_date_error);
                    logError = "exception";
                    logBookingError(getResources().getString(R.string.error__book_flight_back_time), logError, alertError);
                    return false;
                }
            }
        }

        // 需要输入密码
        if (passwordRequirement.isNeedPassword()) {
            // The trimmed password must not be empty when a password is required; it is copied
            // into the request.
            String chooseIdCardPassword = passwordConfirmEdit.getText().toString().trim();
            if (TextUtils.isEmpty(chooseIdCardPassword)) {
                alertError = getString(R.string.ticket_book__process_password_input_password_text);
                logError = "null";
                logBookingError(getResources().getString(R.string.error__book_jp_password), logError, alertError);
                return false;
            }

            bookRequestInfo.passWord = chooseIdCardPassword;
        }

        // The order type from the process info is copied last, after every check has passed.
        bookRequestInfo.orderType = ticketProcessInfo.orderType;

        return true;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Both heights are measured here, before scrolling can use them in onScrollChanged.
        headerHeight = titleNavigationView.getLayoutParams().height;
        statusBarHeight = ScreenUtil.getStatusBarHeight(context);

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // The bus subscription is active only between onStart and onStop, so tab clicks in the
        // conditions popup are handled only while the screen is visible.
        RxBus.get().register(this);
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        RxBus.get().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Dispatches results by request code: 1000, 3000 and 4000 set the residence country,
        // province and city; 2000 sets the destination province; 301 returns an edited passenger;
        // 204 returns a contact; 203 returns an address; 207 and 208 are logins that retry picking
        // passengers or booking.
        switch (requestCode) {
            case 1000:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    Object object = bundle.get(SelectListActivity.RESULT_KEY);
                    if (object != null && object instanceof QueryCountryInfo.CountryInfo) {
                        QueryCountryInfo.CountryInfo countryInfo = (QueryCountryInfo.CountryInfo) object;
                        // A different country code clears the province and city, because they
                        // belonged to the old country.
                        if (residenceInfo.mCountryInfo == null || !countryInfo.code.equals(residenceInfo.mCountryInfo.code)) {
                            residenceInfo.mProvinceInfo = null;
                            residenceInfo.cityInfo = null;
                        }
                        residenceInfo.mCountryInfo = countryInfo;
                        refreshResidenceView();
                    }
                }
                break;
            case 4000:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    Object object = bundle.get(SelectListActivity.RESULT_KEY);
                    if (object != null && object instanceof QueryProvinceInfo.CityInfo) {
                        QueryProvinceInfo.CityInfo provinceInfo = (QueryProvinceInfo.CityInfo) object;
                        residenceInfo.cityInfo = provinceInfo;
                        refreshResidenceView();
                    }
                }
                break;
            case 3000:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    Object object = bundle.get(SelectListActivity.RESULT_KEY);
                    if (object != null && object instanceof QueryProvinceInfo.CityInfo) {
                        QueryProvinceInfo.CityInfo provinceInfo = (QueryProvinceInfo.CityInfo) object;
                        // A province with a different name clears the city.
                        if (residenceInfo.mProvinceInfo == null || !provinceInfo.name.equals(residenceInfo.mProvinceInfo.name)) {
                            residenceInfo.cityInfo = null;
                        }
                        residenceInfo.mProvinceInfo = provinceInfo;
                        refreshResidenceView();
                    }
                }
                break;
            case 2000:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    Object object = bundle.get(SelectListActivity.RESULT_KEY);
                    if (object != null && object instanceof QueryProvinceInfo.CityInfo) {
                        QueryProvinceInfo.CityInfo provinceInfo = (QueryProvinceInfo.CityInfo) object;
                        destinationInfo.mProvinceInfo = provinceInfo;
                        refreshDestinationView();
                    }
                }
                break;
            case 301:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        PassengerInfoWrapper passengerInfo =
                                (PassengerInfoWrapper) data.getSerializableExtra("EXTRA_KEY_RETURN");
                        if (passengerInfo != null) {
                            // The returned passenger's extra info is saved in the view model
                            // before it is selected again.
                            viewModel.updatePassengerExtra(passengerInfo.passenger.id.longValue(), passengerInfo.passenger.extraInfo);
                            viewModel.selectPassenger(passengerInfo);
                        }
                    }
                }
                break;
            case 204: {
                String result = null;
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        result = data.getStringExtra("h5_result_json");
                    }
                }

                // A contact from the H5 page is applied only when refresh is set. A positive id
                // sets it and anything else clears it; a cancelled page leaves the contact
                // unchanged.
                if (result != null) {
                    H5PageBackInfo<QueryFavorContactInfo.FavorContactInfo> h5PageBackInfo =
                            (H5PageBackInfo<QueryFavorContactInfo.FavorContactInfo>) GsonWrap.fromJson(result, new TypeToken<H5PageBackInfo<QueryFavorContactInfo.FavorContactInfo>>() {
                            }.getType(), false);
                    if (h5PageBackInfo != null) {
                        QueryFavorContactInfo.FavorContactInfo info = h5PageBackInfo.data;
                        if (h5PageBackInfo.refresh) {
                            if (info != null && info.id != null && info.id > 0) {
                                setContact(info);
                            } else {
                                setContact(null);
                            }
                        }
                    }
                }
            }
            break;
            case 203: {
                if (resultCode == RESULT_OK) {
                    String result = null;
                    if (data != null) {
                        result = data.getStringExtra("h5_result_json");
                    }

                    // With a successful result, a positive-id address is used and anything else
                    // becomes an empty address object. A cancelled page reloads the saved and
                    // server addresses instead.
                    if (result != null) {
                        H5PageBackInfo<DeleteFavorAddressInfo.FavorAddressInfo> h5PageBackInfo =
                                (H5PageBackInfo<DeleteFavorAddressInfo.FavorAddressInfo>) GsonWrap.fromJson(result, new TypeToken<H5PageBackInfo<DeleteFavorAddressInfo.FavorAddressInfo>>() {
                                }.getType(), false);
                        if (h5PageBackInfo != null) {
                            DeleteFavorAddressInfo.FavorAddressInfo info = h5PageBackInfo.data;
                            if (info != null && info.id != null && info.id > 0) {
                                bookRequestInfo.address =
                                        info;
                            } else {
                                bookRequestInfo.address = new DeleteFavorAddressInfo.FavorAddressInfo();
                            }
                        } else {
                            bookRequestInfo.address = new DeleteFavorAddressInfo.FavorAddressInfo();
                        }
                    } else {
                        bookRequestInfo.address = new DeleteFavorAddressInfo.FavorAddressInfo();
                    }
                } else {
                    loadDeliveryAddress();
                }

                // The form is redrawn in every case of this branch.
                refreshAddressView();
            }
            break;
            // After a successful login, booking restarts from the login check, so a login launched
            // by submitBooking resumes the same flow.
            case 208:
                if (resultCode == RESULT_OK) {
                    // 重新尝试
                    submitBooking();
                } else {
                    showToast(getString(R.string.ticket_book__query_result__login_failed_text));
                }
                break;
            case 207:
                if (resultCode == RESULT_OK) {
                    // 重新尝试
                    checkLoginAndPickPassenger();
                } else {
                    showToast(getString(R.string.ticket_book__query_result__login_failed_text));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检查登录
     */
    private void checkLoginAndPickPassenger() {
        // Picking passengers needs a login. Without one, the attempt is logged and login opens
        // with code 207, which calls this method again on success.
        if (!userManager.isLogin()) {
            // 提示需要先登录, 并进入登录界面
            String alertError = AppContext.get().getString(R.string.ticket_book__query_result__not_login_note_text);
            String logError = "null";
            logBookingError(getResources().getString(R.string.error__book_login), logError, alertError);
            LoginActivity.startForResult(this, 207);
        } else {
            showPassengerChooser();
        }
    }

    private void showPassengerChooser() {
        // Passengers are chosen in a dialog fragment; choices reach this screen through the view
        // model's passenger list.
        new MileChoosePassengerFragment().show(getSupportFragmentManager(), "MileChoosePassengerFragment");
    }

    /**
     * Records a booking error and shows its alert text as a toast. The tracker is created on first
     * use.
     */
    private void logBookingError(String errorType, String errorContent, String errorAlertText) {
        if (tracker == null) {
            tracker = new CashBookingTracker();
        }
        // The event body joins type, content and alert with "||", for example "type||null||alert".
        tracker.track("point_booking", "积分预定", errorType
                + "||" + errorContent + "||" + errorAlertText);
        showToast(errorAlertText);
    }

    /**
     * Reads the field into a local, cancels that timer and clears the field, so a later
     * startCountDown creates a new timer.
     */
    final void cancelCountDown() {
        BookCountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    void startCountDown() {
        // Because the old timer is cancelled and cleared first, the null check always holds and a
        // fresh 60-second countdown starts.
        cancelCountDown();
        if (countDownTimer == null) {
            countDownTimer = new BookCountDownTimer();
            countDownTimer.start();
        }
    }

    /**
     * validate if the account is family account
     * @return
     */
    final boolean isFamilyAccount() {
        // Family accounts are those whose account type is "F". They trigger the balance check and
        // mark the booking request.
        if (ticketProcessInfo != null) {
            return "F".equals(ticketProcessInfo.getAccountType());
        }
        return false;
    }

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

    /**
     * Receives tab taps from the conditions popup, stores the tab in its slot and rebuilds the
     * items while the popup is showing. buildServiceItems then reads the new expanded state from
     * slots 0 and 1.
     */
    @Subscribe(tags = {@Tag("EndorseTabViewBinder_EVENT_TAG_TAB_CLICKED")})
    public void onChildTabClicked(EndorseTabInfo info) {
        if (endorsePopup != null && endorsePopup.isShowing()) {
            endorseTabs[info.getIndex() - 1] = info;
            endorsePopup.setItems(buildServiceItems());
        }
    }

    /**
     * 重新加载乘机人的信息
     *
     * @param passengers
     */
    private void refreshPassengers(ArrayList<PassengerInfoWrapper> passengers) {
        // Replaces the passengers that will be booked with the latest list from the view model. A
        // null list leaves them empty.
        bookRequestInfo.passengerInfos.clear();
        if (passengers != null) {
            bookRequestInfo.passengerInfos.addAll(passengers);
        }

        // 重新加载
        {
            this.passengers.clear();
            this.passengers.addAll(bookRequestInfo.passengerInfos);

            // 选择人数不够时用空位补齐
            int currentNum = bookRequestInfo.passengerInfos.size();
            // Pads the display up to the expected total with empty slots. For example, with a
            // total of 3 and 1 selected, 2 slots are added; at 2 selected one slot is removed from
            // the front; at 3 or more all slots are cleared.
            int defaultNum = viewModel.passengerTotal();
            int missingNum = defaultNum - currentNum;
            if (missingNum > 0) {
                int addingNum = missingNum - emptyPassengerSlots.size();
                if (addingNum > 0) {
                    // 增加
                    for (int i = 0; i < addingNum; i++) {
                        emptyPassengerSlots.add(new PassengerInfoWrapper(null, null));
                    }
                } else if (addingNum < 0) {
                    // 删除
                    int deleteNum = -addingNum;
                    for (int i = 0; i < deleteNum; i++) {
                        emptyPassengerSlots.remove(0);
                    }
                }
            } else {
                // 移除
                emptyPassengerSlots.clear();
            }
            // Placeholders always follow the real passengers in the displayed list.
            this.passengers.addAll(emptyPassengerSlots);

            passengerAdapter.notifyDataSetChanged();
        }
    }

    // region - 校验乘机人的信息

    boolean checkPassengerValidity() {
        // Only international bookings are checked for credentials expiring before the last
        // segment's date. When one is found, a dialog is shown and the method returns true;
        // otherwise the chain advances at once and it returns false.
        if (isInternational()) {
            Date currentDate = DateUtils.parseDate(viewModel.getLastSegDate());
            String invalidPassengerName = PassengerUtil.findExpiringCredentials(bookRequestInfo.passengerInfos, false, null, isInternational(), currentDate);

            if (!TextUtils.isEmpty(invalidPassengerName)) {

                String content;
                // One-way messages include the reference date; round-trip messages name only the
                // passenger.
                if (!isRoundTrip()) {
                    content = getString(R.string.ticket_book__passenger_info__credentials_validity_note1_text, invalidPassengerName, DateUtils.formatDate(currentDate));
                } else {
                    content = getString(R.string.ticket_book__passenger_info__credentials_validity_note2_text, invalidPassengerName);
                }

                CommonDialog dialog = new CommonDialog(this);
                dialog.setTitleText(R.string.dialog_title_alert);
                dialog.setTitleVisible(true);
                dialog.setContent(content);
                dialog.setNegativeButtonText(getString(R.string.common__dialog_btn_cancel_text));
                dialog.setPositiveButtonText(getString(R.string.ticket_book__process__confirm_continue));
                dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // Continue advances the chain. Cancel does nothing, which ends this
                        // booking attempt.
                        actionChain.next();
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
                dialog.show();

                return true;
            }
        }

        actionChain.next();
        return false;
    }

    boolean checkSamePassengerName() {
        // Warns about passengers who share a name, and adds the "PointPassengerNameSameToast"
        // config text when it exists. Confirm continues the chain and back stops it.
        String invalidPassengerName = PassengerUtil.findSameNamePassenger(bookRequestInfo.passengerInfos, false, null, isInternational());

        if (!TextUtils.isEmpty(invalidPassengerName)) {
            final CommonDialog dialog = new CommonDialog(context);
            dialog.setCloseVisible(false);
            dialog.setPositiveButtonVisible(true);
            dialog.setNegativeButtonVisible(true);
            TableConfigData.Model hrefText = ((TableConfigData) TableFactory.getsInstance().getTable(TableConfigData.class)).getModel("PointPassengerNameSameToast");
            String content = hrefText != null && hrefText.value != null ? hrefText.value : "";
            dialog.setContent(String.format(getString(R.string.ticket_book__process_passengerName_check_title), invalidPassengerName) + "\n\n" + content);
            dialog.setPositiveButtonText(getString(R.string.ticket_book__process__confirm));
            dialog.setNegativeButtonText(getString(R.string.ticket_book__process__back));
            dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onPositiveClick() {
                    dialog.dismiss();
                    // 检测下一个条件
                    actionChain.next();
                }

                @Override
                public void onNegativeClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        }
        actionChain.next();
        return false;
    }

    boolean showBookTip() {
        JifenVerifyPriceInfo verifyPriceInfo = this.verifyPriceInfo;
        // Shows the verification's book tip when there is one; going ahead continues the chain and
        // cancelling stops it. Without a tip the chain advances right away.
        if (verifyPriceInfo != null && !TextUtils.isEmpty(verifyPriceInfo.bookTip)) {
            final CommonDialog dialog = new CommonDialog(context);
            dialog.setTitleText(getString(R.string.ticket_book__process__dialog_title));
            dialog.setTitleVisible(true);
            dialog.setCloseVisible(false);
            dialog.setPositiveButtonVisible(true);
            dialog.setNegativeButtonVisible(true);
            dialog.setContent(verifyPriceInfo.bookTip);
            dialog.setNegativeButtonText(getString(R.string.ticket_book__process__cancel_thinking));
            dialog.setPositiveButtonText(getString(R.string.ticket_book__process__confirm_go));
            dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onPositiveClick() {
                    dialog.dismiss();
                    actionChain.next();
                }

                @Override
                public void onNegativeClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        }

        actionChain.next();
        return false;
    }

    // endregion - 校验乘机人的信息

    private void submitBooking() {

        // 判断用户是否登录
        if (!userManager.isLogin()) {
            // Booking needs a login. Without one, login opens with code 208, and a successful
            // login calls submitBooking again.
            String alertError = AppContext.get().getString(R.string.ticket_book__query_result__not_login_note_text);
            String logError = "null";
            logBookingError(getResources().getString(R.string.error__book_login), logError, alertError);
            LoginActivity.startForResult(this, 208);
            return;
        }

        // Form errors stop here, before any dialog or network call.
        if (!validateBooking()) {
            return;
        }

        // 校验内容
        actionChain.clear();
        // The chain runs five steps in order: credential validity, same names, book tip, verify
        // code, then the booking itself. Each step must call actionChain.next() for the next one
        // to run.
        actionChain.add(new TaskChain.Task() {
            @Override
            public void call() {
                checkPassengerValidity();
            }
        });
        actionChain.add(new TaskChain.Task() {
            @Override
            public void call() {
                checkSamePassengerName();
            }
        });
        actionChain.add(new TaskChain.Task() {
            @Override
            public void call() {
                showBookTip();
            }
        });

        actionChain.add(new TaskChain.Task() {
            @Override
            public void call() {

                // When the verify-code row is hidden, this step is skipped.
                if (verifyCodeLayout.getVisibility() != View.VISIBLE) {
                    actionChain.next();
                    return;
                }

                // An empty code shows a toast and returns without next(), so booking stops until
                // the user submits again.
                if (TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
                    showToast(getString(R.string.ticket_book__process3_input_verify_code_empty));
                    return;
                }

                VerifyCaptchaRequest captchaRequest = new VerifyCaptchaRequest();
                captchaRequest.smscode = verifyCodeEdit.getText().toString();
                captchaRequest.mob = userManager.getMobile();
                // Checks the code for the user's mobile under the "exchangeBook" type.
                captchaRequest.type = "exchangeBook";
                VerifyCodeConfirmRepo confirmRepo = new VerifyCodeConfirmRepo();
                confirmRepo.verify(captchaRequest).compose(RxLoadingTransformer.schedulers())
                .subscribe(new CommonHandleSubscriber<ApiResponse<VerifyCapchaInfo>>(context) {
                    @Override
                    public void onHandledNext(ApiResponse<VerifyCapchaInfo> verifyCapchaInfoApiResponse) {
                        getLoadingManager().hideLoading();
                        // A verified result stores its codeToken for the booking request and
                        // continues the chain. Any other result shows an error toast and stops.
                        if (verifyCapchaInfoApiResponse != null && verifyCapchaInfoApiResponse.getData() != null
                                && verifyCapchaInfoApiResponse.getData().verified) {
                            codeToken = verifyCapchaInfoApiResponse.getData().codeToken;
                            actionChain.next();
                            return;
                        }
                        showToast(getText(R.string.ticket_book__process3_input_verify_code_error));
                    }

                    @Override
                    public boolean onHandledError(Throwable e) {
                        // Errors show their message, hide the loading overlay and report that they
                        // were handled.
                        showToast(e.getMessage());
                        getLoadingManager().hideLoading();
                        return true;
                    }
                });
                // The overlay is shown after subscribing and hidden in both handlers.
                getLoadingManager().showLoading(false, null);
            }
        });
        actionChain.add(new TaskChain.Task() {
            @Override
            public void call() {
                submitBookTicket();
            }
        });

        // Starts the first step; the steps themselves decide whether later ones run.
        actionChain.start();
    }

    /**
     * Books the ticket if the fare is verified. Otherwise it starts verification and returns, and
     * the user has to tap book again once the button is re-enabled.
     */
    void submitBookTicket() {

        if (!ticketProcessInfo.hasVerifyPrice) {
            queryVerifyPrice();
            return;
        }

        bookTicketTask = new BookTicketTask();
        bookTicketTask.setCallback(new BookTicketCallback() {
            @Override
            public void onSuccess(Object obj) {
                JifenBookTicketInfo resultInfo = (JifenBookTicketInfo) obj;
                onBookSuccess(resultInfo);
            }

            @Override
            public void onError(ApiThrowable e) {
                showBookError(e);
            }
        });

        // Builds the request from bookRequestInfo with the first segment date. When this returns
        // null, nothing is sent.
        JifenBookTicketRequest request = bookRequestInfo.toBookTicketRequest2(viewModel.getFirstSegDate(), isInternational());

        if (request != null) {
            request.codeToken = codeToken;
            // Family accounts mark the request with account type "F".
            if (isFamilyAccount()) {
                request.accountType = "F";
            }
            bookTicketTask.book(request);
        }
    }

    private void onBookSuccess(JifenBookTicketInfo info) {
        if(info != null) {
            // For America routes, the residence and destination are saved as JSON;
            // refreshResidenceSection reads them back on the next booking.
            if(isAmericaRoute()) {
                SharedPreferencesUtil.putString(
                        context,
                        "ResidenceFileName", "ResidenceKeyName",
                        GsonWrap.toJsonWithOptions(residenceInfo, false));
                SharedPreferencesUtil.putString(
                        context,
                        "DestinationFileName", "DestinationKeyName",
                        GsonWrap.toJsonWithOptions(destinationInfo, false));
            }

            // 保存最后选择的送货地址
            SharedPreferencesUtil.putString(
                    context,
                    "DeliveryAddress", "DeliveryAddress.Address",
                    GsonWrap.toJsonWithOptions(bookRequestInfo.address, false));

            // After saving the address for loadDeliveryAddress, the screen shows success and opens
            // the new order by its number.
            showToast(getString(R.string.ticket_book__order_succeed_text));

            // 订票成功的后续处理
            OrderInfo orderInfo = OrderInfo.create(false, info.order.orderNo);
            OrderNavigator.open(context, "bookIndex", orderInfo);
        }
    }

    /**
     * Empty tip text hides the exchange tip view.
     */
    private void showExchangeTip(String exchangeTipText) {
        if (!TextUtils.isEmpty(exchangeTipText)) {
            exchangeTipView.setText(exchangeTipText);
            exchangeTipView.setVisibility(View.VISIBLE);
        } else {
            exchangeTipView.setVisibility(View.GONE);
        }
    }

    private void showBookError(final Throwable e) {
        final CommonDialog dialog = new CommonDialog(context);
        // The error dialog cannot be dismissed by back or outside taps. Its negative button is
        // hidden, and its positive button just closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContent(ApiUtil.getThrowableMsg(e));
        dialog.setCloseVisible(false);
        dialog.setNegativeButtonVisible(false);
        dialog.setNegativeButtonText(getString(R.string.ticket_book__process__confirm_back));
        dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // region - 验价的处理
    void applyVerifyPrice(JifenVerifyPriceInfo verifyPriceInfo) {
        // Copies verified cabins onto the flight infos. The go cabin comes from CabinUtil, and an
        // empty value keeps the shopping cabin.
        if (isRoundTrip()) {
            if (ticketProcessInfo.getGoFlightMsgInfo() != null && ticketProcessInfo.getBackFlightMsgInfo() != null) {
                FlightMsgInfo goFlightInfo = ticketProcessInfo.getGoFlightMsgInfo();
                FlightMsgInfo backFlightInfo = ticketProcessInfo.getBackFlightMsgInfo();

                String goCabinType = CabinUtil.getGoCabin(verifyPriceInfo);
                if (!TextUtils.isEmpty(goCabinType)) {
                    goFlightInfo.cabin = (goCabinType);
                }
                // The return cabin joins the cabins of segments typed "R" with commas; for
                // example, segments with "Y" and "B" give "Y,B".
                String backCabinType = "";
                if(verifyPriceInfo != null && verifyPriceInfo.segs != null) {
                    for (JifenVerifyPriceInfo.MileFlightSegDTO seg : verifyPriceInfo.segs) {
                        if("R".equals(seg.segType)) {
                            if (!TextUtils.isEmpty(backCabinType)) {
                                backCabinType += ",";
                            }
                            backCabinType += seg.cabin;
                        }
                    }
                }

                if (!TextUtils.isEmpty(backCabinType)) {
                    backFlightInfo.cabin = (backCabinType);
                }
            }
        } else {
            if (ticketProcessInfo.getGoFlightMsgInfo() != null) {
                FlightMsgInfo goFlightInfo = ticketProcessInfo.getGoFlightMsgInfo();
                String goCabinType = CabinUtil.getGoCabin(verifyPriceInfo);
                if (!TextUtils.isEmpty(goCabinType)) {
                    goFlightInfo.cabin = (goCabinType);
                }
            }
        }
    }

    private void refreshBaggageTables(JifenVerifyPriceInfo verifyPriceInfo) {
        final TicketProcessInfo ticketBookInfo = this.ticketProcessInfo;
        // Collects baggage tables from the go flight's cabin infos and then from the return
        // flight's. The return side is read only inside the go branch, so it needs a go flight
        // item.
        List<BaggageTable> baggageTables = new ArrayList<>();
        if (ticketBookInfo != null) {
            if (ticketBookInfo.getGoFlightMsgInfo() != null && ticketBookInfo.getGoFlightMsgInfo().getFlightItem() != null) {
                List<CabinInfos> cabinInfos = ticketBookInfo.getGoFlightMsgInfo().getFlightItem().getCabinInfos();
                if (!CollectionUtil.isEmpty(cabinInfos)) {
                    for (CabinInfos info : cabinInfos) {
                        if (info.getBaggageTable() != null) {
                            baggageTables.add(info.getBaggageTable());
                        }
                    }
                }

                if (ticketBookInfo.getBackFlightMsgInfo() != null && ticketBookInfo.getBackFlightMsgInfo().getFlightItem() != null) {
                    List<CabinInfos> cabinInfos1 = ticketBookInfo.getBackFlightMsgInfo().getFlightItem().getCabinInfos();
                    if (!CollectionUtil.isEmpty(cabinInfos1)) {
                        for (CabinInfos info : cabinInfos1) {
                            if (info.getBaggageTable() != null) {
                                baggageTables.add(info.getBaggageTable());
                            }
                        }
                    }
                }
            }
        }
        this.baggageTables = baggageTables;
        // Shopping tables take priority. Without them, tables derived from the verification are
        // used.
        if (!CollectionUtil.isEmpty(this.baggageTables)) {
            baggageDataState = "data_shopping";
        } else {
            this.baggageTables = LuggageUtil.getBaggageTables(this.verifyPriceInfo);
            if (!CollectionUtil.isEmpty(this.baggageTables)) {
                baggageDataState = "data_verify_price";
            }
        }
        // Any table enables the newer luggage popup and shows the luggage row.
        if (!CollectionUtil.isEmpty(this.baggageTables)) {
            luggageLayout.setVisibility(View.VISIBLE);
            this.useLuggagePopupV2 = true;
        } else {
            // With no tables but free-baggage data, the older popup is used and the data is synced
            // for H5 pages. With neither, the row is hidden and the state reset to "data_none".
            if (!CollectionUtil.isEmpty(LuggageUtil.getFreeBaggages(this.verifyPriceInfo))) {
                uploadBaggageRules(verifyPriceInfo);
                luggageLayout.setVisibility(View.VISIBLE);
                this.useLuggagePopupV2 = false;
                baggageDataState = "data_verify_price";
            } else {
                this.baggageDataState = "data_none";
                luggageLayout.setVisibility(View.GONE);
            }
        }
    }

    private static void uploadBaggageRules(JifenVerifyPriceInfo jifenVerifyPriceInfo) {
        // 行李额数据同步给H5
        NativeH5CacheSyncManager cacheSyncManager = NativeH5CacheSyncManager.getInstance();
        // Builds one rule per segment from the first free baggage entry, or with empty strings
        // when the segment has none. The result is stored in the native-H5 cache as a
        // "baggageRules" array.
        List<JifenVerifyPriceInfo.MileFlightSegDTO> segs = jifenVerifyPriceInfo.segs;
        JsonObject baggageData = new JsonObject();
        JsonArray baggageRules = new JsonArray();
        for (int i = 0; i < segs.size(); i++) {
            JsonObject rule = new JsonObject();
            rule.addProperty("orgName", segs.get(i).orgName);
            rule.addProperty("dstName", segs.get(i).dstName);
            List<JifenVerifyPriceInfo.MileFreeBaggage> baggages = segs.get(i).baggages;
            if (baggages == null || baggages.isEmpty()) {
                rule.addProperty("type", "");
                rule.addProperty("description", "");
                rule.addProperty("pieces", "");
                rule.addProperty("baggageUrl", "");
            } else {
                JifenVerifyPriceInfo.MileFreeBaggage baggage = baggages.get(0);
                rule.addProperty("type", baggage.freeBaggageUOM);
                rule.addProperty("description", baggage.baggageDes);
                rule.addProperty("pieces", baggage.freeBaggageAllowance);
                rule.addProperty("baggageUrl", baggage.baggageUrl);
            }
            baggageRules.add(rule);
        }
        baggageData.add("baggageRules", baggageRules);
        // A failed cache write is only printed, so it does not interrupt the screen.
        try {
            cacheSyncManager.addOrUpdate("hna_point_baggage_data", baggageData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void refreshResidenceSection() {
        // On America routes, shows both address sections and fills them from the values saved by
        // the last booking, or with the default country when nothing is saved.
        if (isAmericaRoute()) {
            locationTitleLayout.setVisibility(View.VISIBLE);
            residenceLayout.setVisibility(View.VISIBLE);
            livingPlaceLayout.setVisibility(View.VISIBLE);

            String lastResidenceValue = SharedPreferencesUtil.getString(context, "ResidenceFileName",
                    "ResidenceKeyName", true);
            String lastDestinationValue = SharedPreferencesUtil.getString(context, "DestinationFileName",
                    "DestinationKeyName", true);

            // 加载上次选择的居住地
            if (!TextUtils.isEmpty(lastResidenceValue)) {
                // The saved JSON replaces the whole residenceInfo object, including province and
                // city.
                residenceInfo = GsonWrap.fromJson(lastResidenceValue, ResidenceInfo.class);
                // 刷新居住地UI
                refreshResidenceView();
            } else {
                residenceInfo.mCountryInfo = QueryCountryInfo.CountryInfo.getDefaultCountry();
                // 刷新居住地UI
                refreshResidenceView();
            }

            // 加载上次选择的目的地
            if (!TextUtils.isEmpty(lastDestinationValue)) {
                destinationInfo = GsonWrap.fromJson(lastDestinationValue, DestinationInfo.class);
                refreshDestinationView();
            } else {
                destinationInfo.mCountryInfo = QueryCountryInfo.CountryInfo.getDefaultCountry();
                refreshDestinationView();
            }

            // The country request is sent, but every callback returns without using its result.
            if (selectListPresenter == null) {
                selectListPresenter = new CountryInfoRequester();
            }

            selectListPresenter.setCallback(
            new CountryInfoCallback() {
                @Override
                public void onLoading() {
                    if (!canDoUiOperation()) {
                        return;
                    }
                }

                @Override
                public void onSuccess(QueryCountryInfo result) {
                    if (!canDoUiOperation()) {
                        return;
                    }
                }

                @Override
                public void onFailure(ApiThrowable e) {
                    if (!canDoUiOperation()) {
                        return;
                    }
                }

                public void onFinish() {
                    if (!canDoUiOperation()) {
                        return;
                    }
                }
            });

            selectListPresenter.request();
        } else {
            // Other routes hide both sections, which also turns off their checks in
            // validateBooking.
            locationTitleLayout.setVisibility(View.GONE);
            residenceLayout.setVisibility(View.GONE);
            livingPlaceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when a price-change dialog is shown, so the caller does not also query the
     * family balance. Continue runs that query and back closes the screen.
     */
    boolean showPriceChangeDialog(JifenVerifyPriceInfo verifyPriceInfo) {
        if (verifyPriceInfo != null && verifyPriceInfo.verifyChangeInfo != null) {
            if (verifyPriceInfo.verifyChangeInfo.showChange) {
                final CommonDialog dialog = new CommonDialog(context);
                dialog.setContent(verifyPriceInfo.verifyChangeInfo.message);
                dialog.setNegativeButtonText("返回查询");
                dialog.setPositiveButtonText("继续");
                dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        queryFamilyBalance();
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();

                return true;
            }
        }

        return false;
    }

    private void queryFamilyBalance() {
        // Only family accounts check that their balance covers the total points. An error, a null
        // response or null data closes the screen.
        if (isFamilyAccount()) {
            EstimateFamilyBalanceRequest familyBalanceRequest = new EstimateFamilyBalanceRequest();
            familyBalanceRequest.setExchangePoint(ticketProcessInfo.detailTotalPrice);
            EstimateFamilyBalanceRepo repo = new EstimateFamilyBalanceRepo();
            repo.estimateFamilyBalance(familyBalanceRequest).compose(RxLoadingTransformer.onError(new RxLoadingTransformer.FailCallback() {

                @Override
                public boolean onError(Throwable ex) {
                    finish();
                    return true;
                }
            })).compose(RxLoadingTransformer.schedulers())
            .subscribe(new CommonHandleSubscriber(this) {
                @Override
                public void onHandledNext(Object result) {
                    ApiResponse response = (ApiResponse) result;
                    if (response == null || response.getData() == null) {
                        finish();
                    }
                }
            });
        }
    }

    void showVerifyPriceError(ApiThrowable throwable) {
        // The five listed error codes show the server message, and both buttons close the screen.
        // Any other error offers retry, which runs queryVerifyPrice again, or rechoose, which
        // closes the screen.
        if (canDoUiOperation()) {
            String errorCode = throwable.getErrorCode();
            if ("ETMF0167".equals(errorCode) || "ETMF0702".equals(errorCode) || "ETMF0215".equals(errorCode) || "COMC0001".equals(errorCode) || "ETMF0180".equals(errorCode)) {
                final CommonDialog dialog = new CommonDialog(context);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCloseVisible(false);
                dialog.setPositiveButtonVisible(false);
                dialog.setContent(ApiUtil.getThrowableMsg(throwable));
                dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
            } else {
                final CommonDialog dialog = new CommonDialog(context);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContent(getString(R.string.ticket_book__query_result__verify_price_error));
                dialog.setCloseVisible(false);
                dialog.setNegativeButtonText(getString(R.string.ticket_book__query_result__rechoose_text));
                dialog.setPositiveButtonText(getString(R.string.ticket_book__query_result__retry_text));
                dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        queryVerifyPrice();
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
            }
        }
    }

    // endregion - 验价的处理

    final class BookCountDownTimer extends CountDownTimer {
        /**
         * Counts down 60 seconds in 1-second ticks.
         */
        public BookCountDownTimer() {
            super(60000L, 1000L);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            if (!canDoUiOperation()) {
                return;
            }
            // Shows whole seconds left; for example, a tick at 42500 ms shows "42s". The button
            // stays disabled and grey meanwhile.
            long seconds = millisUntilFinished / 1000L;
            verifyCodeButton.setText(seconds + "s");
            verifyCodeButton.setEnabled(false);
            verifyCodeButton.setTextColor(context.getResources()
                    .getColor(R.color.hnair_common__text_color_9B9B9B));
        }

        @Override
        public final void onFinish() {
            if (!canDoUiOperation()) {
                return;
            }
            // At the end the button is enabled again, turns red and shows the retry text.
            verifyCodeButton.setEnabled(true);
            verifyCodeButton.setTextColor(context.getResources()
                    .getColor(R.color.melrefen_common__card_color_E1514c));
            verifyCodeButton.setText(getString(R.string.ticket_book__process3_input_verify_code_retry));
        }
    }
}
