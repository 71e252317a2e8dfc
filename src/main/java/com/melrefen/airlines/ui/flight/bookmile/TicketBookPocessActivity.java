/*
 * Runs a points-paid ticket booking screen. onCreate parses the trip (TicketProcessInfo) and an
 * optional book-check request from JSON intent extras and hands both to BookMileFlightViewModel.
 * The screen then redraws flights, prices, passengers, services and error dialogs from the view
 * model's LiveData. The activity itself holds insurance choices, delivery address, password and
 * SMS-code input, and gathers them into mBookTicketRequestInfo. A book tap runs isConfirmBook,
 * which fills that request as its checks pass, and then queues confirmation steps on
 * mCheckManager; each step must call next() to reach the final bookTicket step, so a cancelled
 * dialog stops the chain until the next tap.
 */
package com.melrefen.airlines.ui.flight.bookmile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.melrefen.airlines.api.model.auth.GetCaptchaInfo;
import com.melrefen.airlines.api.model.book.BookPassenger;
import com.melrefen.airlines.api.model.book.JifenBookTicketRequest;
import com.melrefen.airlines.api.model.book.JifenVerifyPriceInfo;
import com.melrefen.airlines.api.model.bookcheck.BookCheckRequest;
import com.melrefen.airlines.api.model.bookcheck.CheckMessage;
import com.melrefen.airlines.api.model.contact.DeleteFavorAddressInfo;
import com.melrefen.airlines.api.model.insurance.Insurance;
import com.melrefen.airlines.api.model.insurance.InsurancePriceRequest;
import com.melrefen.airlines.api.model.insurance.InsuranceRequest;
import com.melrefen.airlines.api.model.insurance.InsurancesInfo;
import com.melrefen.airlines.api.model.insurance.InsurancesPriceInfo;
import com.melrefen.airlines.api.model.mile.FlightNode;
import com.melrefen.airlines.api.model.mile.FlightSeg;
import com.melrefen.airlines.api.model.mile.Plane;
import com.melrefen.airlines.api.model.passenger.PassengerExtraInfo;
import com.melrefen.airlines.api.model.pay.PayTypeItem;
import com.melrefen.airlines.base.utils.StringUtils;
import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.common.BusinessPasswordController;
import com.melrefen.airlines.common.CmsDetailPopup;
import com.melrefen.airlines.common.ConfirmPopup;
import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.common.LongNameBookingHelper;
import com.melrefen.airlines.common.utils.AnimationHelper;
import com.melrefen.airlines.common.utils.PhoneNumberUtil;
import com.melrefen.airlines.common.utils.PriceUtil;
import com.melrefen.airlines.config.auto.TableConfigData;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.data.model.ApiSource;
import com.melrefen.airlines.data.model.IdType;
import com.melrefen.airlines.data.model.TripType;
import com.melrefen.airlines.data.model.contact.Contact;
import com.melrefen.airlines.data.model.flight.RightTable;
import com.melrefen.airlines.data.model.user.User;
import com.melrefen.airlines.data.repo.agreement.AgreementGroupType;
import com.melrefen.airlines.data.repo.agreement.AgreementManager;
import com.melrefen.airlines.data.repo.agreement.AgreementScene;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.domain.airport.SelectCountryPresenter;
import com.melrefen.airlines.domain.book.BookCarryOnInlineHtmlStore;
import com.melrefen.airlines.domain.contact.SelectAddressPresenter;
import com.melrefen.airlines.domain.contact.SelectAddressView;
import com.melrefen.airlines.domain.insurance.InsurancePresenter;
import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.h5.H5Nav;
import com.melrefen.airlines.h5.H5Router;
import com.melrefen.airlines.h5.Navigation;
import com.melrefen.airlines.h5.plugin.model.H5PageBackInfo;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.melrefen.airlines.model.airport.DestinationInfo;
import com.melrefen.airlines.model.airport.ResidenceInfo;
import com.melrefen.airlines.model.order.OrderInfo;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.request.ConfigRequest;
import com.melrefen.airlines.repo.request.GetCaptchaRequest;
import com.melrefen.airlines.repo.response.BillsInfo;
import com.melrefen.airlines.repo.response.CmsAdvInfo;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.response.PayTypeInfo;
import com.melrefen.airlines.repo.response.QueryCountryInfo;
import com.melrefen.airlines.repo.response.VerifyCapchaInfoConfig;
import com.melrefen.airlines.repo.smscode.VerifyCodeConfigRepo;
import com.melrefen.airlines.repo.smscode.VerifyCodeSendRepo;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.melrefen.airlines.tracker.UploadToastPresenter;
import com.melrefen.airlines.ui.airport.SelectListActivity;
import com.melrefen.airlines.ui.flight.book.AccidentPriceInfo;
import com.melrefen.airlines.ui.flight.book.BookingPassengerAdapter;
import com.melrefen.airlines.ui.flight.book.ContactState;
import com.melrefen.airlines.ui.flight.book.DynamicServiceBean;
import com.melrefen.airlines.ui.flight.book.InviteMemberPopup;
import com.melrefen.airlines.ui.flight.book.InvoiceAddressViewVisibilityListener;
import com.melrefen.airlines.ui.flight.book.PassengerExtraInfoUI;
import com.melrefen.airlines.ui.flight.book.SelectInsuranceDatePopupWindow;
import com.melrefen.airlines.ui.flight.book.TravelTipsPopupWindow;
import com.melrefen.airlines.ui.flight.book.insurance.InsuranceTipDialog;
import com.melrefen.airlines.ui.flight.book.insurance.InsuranceTipDialogV2;
import com.melrefen.airlines.ui.flight.detail.FlightCard;
import com.melrefen.airlines.ui.flight.resultmile.LimitedTimeOfferHelper;
import com.melrefen.airlines.ui.login.LoginActivity;
import com.melrefen.airlines.ui.order.PayOrderManager;
import com.melrefen.airlines.ui.passenger.ChoosePassengerFragment;
import com.melrefen.airlines.ui.passenger.MileChoosePassengerContainerFragment;
import com.melrefen.airlines.ui.passenger.PassengerActivity;
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.ui.passenger.PassengerUtils;
import com.melrefen.airlines.ui.rightv2.RightPopupV2;
import com.melrefen.airlines.view.AgreementUtils;
import com.melrefen.airlines.view.CommonEditItemView;
import com.melrefen.airlines.view.DashedLineDecoration;
import com.melrefen.airlines.view.DividerItemDecorationEx;
import com.melrefen.airlines.view.InsuranceContentLayout;
import com.melrefen.airlines.view.InvoiceAddressView;
import com.melrefen.airlines.view.SelectedVoucherPostTypePopup;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.rx.RxUtils;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.DateUtil;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.zalnolia.hnairlib.utils.CheckManager;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.utils.SingleClickUtils;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.view.HrefTextView;
import com.zalnolia.hnairlib.view.ObservableScrollView;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import dagger.hilt.android.AndroidEntryPoint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;

import org.json.JSONObject;

import rx.schedulers.Schedulers;

@AndroidEntryPoint
public class TicketBookPocessActivity extends Hilt_TicketBookPocessActivity implements View.OnClickListener, BookingPassengerAdapter.PassengerItemChangeListener, FlightCardViewBinder.OnRightClickListener {
	/**
	 * Request codes used with startActivityForResult and H5 navigation. onActivityResult passes
	 * every result to bookUI and the destination panel before its own switch. That switch lists
	 * the passenger, login, contact, receipt and receiver codes plus 200. The four SEARCH_* codes
	 * below are started from onClick and have no case in that switch.
	 */
	public static final int REQUEST_CODE_ADD_PASSENGER_LOGIN = 207;
	public static final int REQUEST_CODE_CONFIRM_BOOK_LOGIN = 208;
	public static final int REQUEST_CODE_EDIT_PASSENGER_V2 = 301;
	public static final int REQUEST_CODE_SELECT_CONTACT = 204;
	public static final int REQUEST_CODE_SELECT_RECEIIPT = 209;
	public static final int REQUEST_CODE_SELECT_RECEIVER = 203;
	public static final int SEARCH_DES_PROVINCE_RESULT = 2000;
	public static final int SEARCH_RES_CN_CITY_RESULT = 4000;
	public static final int SEARCH_RES_COUNTRY_RESULT = 1000;
	public static final int SEARCH_RES_PROVINCE_RESULT = 3000;
	/**
	 * SharedPreferences file and key names. initAddress reads the delivery address and
	 * gotoPayOrderActivity writes it. initResidenceDestinationPlaceShow reads the residence and
	 * destination pairs, and gotoPayOrderActivity writes them only when destination data is
	 * needed.
	 */
	public static final String SPFS_FILE_NAME_DELIVERY_ADDRESS = "DeliveryAddress";
	public static final String SPFS_FILE_NAME_FAVOR_DESTINATION = "DestinationFileName";
	public static final String SPFS_FILE_NAME_FAVOR_RESIDENCE = "ResidenceFileName";
	public static final String SPFS_KEY_NAME_ADDRESS = "DeliveryAddress.Address";
	public static final String SPFS_KEY_NAME_FAVOR_DESTINATION = "DestinationKeyName";
	public static final String SPFS_KEY_NAME_FAVOR_RESIDENCE = "ResidenceKeyName";
	/**
	 * Intent extra keys, prefixed with this class name; onCreate reads both as JSON strings and
	 * parses them with GsonWrap.
	 */
	public static final String PROCESS_INFO = TicketBookPocessActivity.class.getName() + "_PROCESS_INFO";
	public static final String BOOK_CHECK_INFO = TicketBookPocessActivity.class.getName() + "_BOOK_CHECK_INFO";

	// 航班信息列表
	private MultiTypeAdapter bookAdapter = new MultiTypeAdapter();
	// 服务项
	private MultiTypeAdapter serviceAdapter = new MultiTypeAdapter();
	private TextView mTravelTipsOne;
	private TextView mTravelTipsTwo;
	private View mTravelTipsLayout;
	/**
	 * mLyInsuranceContent draws the insurance rows and reports checks and help taps back.
	 * mVsInsuranceLayout is the whole section, hidden when no insurance can be sold and used as
	 * the scroll target in jumpToInsurancePage.
	 */
	private InsuranceContentLayout mLyInsuranceContent;
	private TextView mTvDivisionTips;
	private View divisionLine;
	private LinearLayout mVsInsuranceLayout;
	private ObservableScrollView mSvProcessLayout;

	/**
	 * Reset to empty on each pay-type load. updateDivisionTips appends it only while
	 * mInsurancePrice is non-zero.
	 */
	private String mDivisionNotice;//分账户预订的文案
	/**
	 * Set from the table config key insuranceHasGidBookTip while at least one insurance is
	 * checked, and cleared by updateInsurancePriceView when none is.
	 */
	private String mInsuranceGidNotice;//购买保险时的预订提示

	private ListView mPassengerListView;
	private View passengerDivider;
	private View passengerSelectHint;
    /**-保险部分*/
	private CheckBox mConfirmInsurance;
	private HrefTextView mConfirmInsuranceText;
	/**
	 * mInsurancesInfo stays null until the first successful insurance load.
	 * updateInsuranceListView and updateInsurancePriceOnPassengerChanged return early until then.
	 */
	private InsurancePresenter mInsurancePresenter;
	private InsurancesInfo mInsurancesInfo;

    /**
     * Password views, shown or hidden by initInputPasswordView. The background captured in
     * initView lets clearInputValidationErrors undo the red error frame.
     */
    private TextView mInputPasswordLabel;
    private EditText mEtPasswordConfirm;
    private TextView mPasswordValidationLabel;
    private View mPasswordBottomSpace;
    private Drawable mPasswordDefaultBackground;
    /**-底部Tab bar       */
    private MileBookButtonLayout bookButtonLayout;
    private BookPriceView bookPriceView;
    private BookBar bookBar;

    private BookUI bookUI;
    /**
     * Latest non-null verify-price result. Its needDestLiveInfo drives isNeedDestLive, and its
     * bookTip drives showBookTip.
     */
    private JifenVerifyPriceInfo mJifenVerifyPriceInfo;
    // 验证码提示文字
    private TextView mTvVerifyCode;
    private Button mBtVerifyCode;
    // 验证码
    private EditText mEtVerifyCode;
    private TextView mCodeValidationLabel;
    private Drawable mCodeDefaultBackground;
    private LinearLayout mLlverifyCode;
    private String codeToken;

    private InvoiceAddressView invoiceAddressView;
    /**
     * Optional book-check data from the intent; it stays null when the extra is absent and is
     * passed to the view model as is.
     */
    private BookCheckRequest mBookCheckRequest;
    private ConfirmPopup mConfirmPopup;

    private BookingPassengerAdapter mPassengerAdapter;
    /**
     * Local insurance total: the sum of checked normal insurances, plus mMultiDaysInsurancePrice
     * when any choose-day item is checked. showInsuranceDialog and updateDivisionTips read a value
     * of 0 as no insurance picked.
     */
    private double mInsurancePrice = 0.0;
    /**
     * Last total returned by the server price query for choose-day insurances. It is reset to 0
     * before each query and when no choose-day item was checked.
     */
    private double mMultiDaysInsurancePrice = 0.0;
    /**
     * Rebuilt by updateInsurancePriceView from the checked flags. An entry with a non-null
     * chooseDay marks a choose-day insurance; hasCheckedChooseDayInsurance and
     * requestInsurancePrice filter on that.
     */
    private List<InsurancePriceRequest.ChooseInsurance> mInsuranceIds = new ArrayList<>();
    /**
     * Display rows for the checked insurances. They are sent to the view model as the accident
     * price list and into the booking request. The list is cleared and refilled on each recompute;
     * rows for choose-day items are added only by onPriceLoaded.
     */
    private List<AccidentPriceInfo> mSelectedInsurances = new ArrayList<>();
    /**
     * Set once the recommendation dialog has been shown, so later book taps skip it for the life
     * of this screen.
     */
    private boolean mIsShowInsDialog = false;
    private List<Insurance> mInsuranceList = new ArrayList<>();

    /**
     * Set by judgeInsuranceDialog from CMS data; that write happens on the io scheduler.
     */
    boolean isShowInsuranceDialog = false;
    /**
     * Countdown that locks the SMS send button; at most one exists, because
     * startOrderRemainTimeCountDown cancels the old one first.
     */
    private OrderRemainTimeCountDownTimer mOrderRemainTimeCountDownTimer;
    /**
     * Parallel to mInsurancesInfo.getInsurances(): index i holds whether insurance i is checked
     * and, for a choose-day insurance, its day count as a string. Both arrays are allocated on the
     * first updateInsuranceListView call and passed to InsuranceContentLayout by reference. The
     * check callback reads these fields, not its own flags argument.
     */
    private boolean[] mInsuranceCheckboxFlags;
    private String[] mInsuranceDates;

    /**
     * Booking request built up across the screen: passengers (the same list getSelectedPassengers
     * returns), contact, delivery address, keys, password, insurances and invoice fields.
     * bookTicket turns it into the network request with toBookTicketRequest2.
     */
    private BookTicketRequestInfo mBookTicketRequestInfo = new BookTicketRequestInfo();
	private View mRootView;
    /**
     * Replaced by the presenter's list in cacheAddress, which may then sort that same list in
     * place.
     */
    private List<DeleteFavorAddressInfo.FavorAddressInfo> mFavorAddressInfos = new ArrayList<>();
    private SelectCountryPresenter mSelectCountryPresenter;
    /**
     * Loaded from preferences or defaults in initResidenceDestinationPlaceShow, refreshed from the
     * panel in isConfirmBook, and saved in gotoPayOrderActivity.
     */
    private DestinationInfo mCurDestinationInfo = new DestinationInfo();
    private ResidenceInfo mCurResidenceInfo = new ResidenceInfo();
    private UploadToastPresenter mUploadToastPresenter;
    /**
     * Ordered queue of confirmation steps built in onBookClick. reset() empties it, addCallback
     * appends a step, restart() runs the first step, and each step moves on with next().
     */
    private CheckManager mCheckManager = new CheckManager();

    /**
     * Created lazily, only when the verify price asks for destination and residence data; it stays
     * null otherwise, so several callers null-check it.
     */
    private PassengerExtraInfoUI mPassengerAddressUI;
    @Inject
    AgreementManager agreementManager;
    @Inject
    CmsManager cmsManager;
    @Inject
    TrackerManager trackerManager;


    /**
     * Decides whether a booking password is needed. initInputPasswordView shows the field from its
     * observable, and isConfirmBook asks isNeedPassword.
     */
    private BusinessPasswordController mBusinessPasswordController = new BusinessPasswordController();


    private UserManager userManager = AppInjector.getUserManager();

    /**
     * Passengers ticked for invitation through the adapter. invitePassenger sends them right after
     * the booking call.
     */
    private List<PassengerInfoWrapper> invitePassengerList = new ArrayList<>();
    /**
     * Created in onCreate. It must exist before initView, because the remind binder and BookUI use
     * it.
     */
    BookMileFlightViewModel bookFlightViewModel;
    private ViewStub extraInfoViewStub;

    /**
     * Parsed trip data. onCreate stops early when it is null, and most methods here use it without
     * a null check.
     */
    TicketProcessInfo mTicketProcessInfo;

    private RecyclerView bookRecyclerView;
    private RecyclerView serviceRecyclerView;

	/**
	 * The layout is inflated and set before super.onCreate and kept in mRootView, the anchor for
	 * every bottom popup. After the view model is initialised, setup runs in a fixed order: views,
	 * then BookUI, then loaders whose callbacks touch those views, then LiveData observers, with
	 * resetState last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setContentView(mRootView = LayoutInflater.from(context).inflate(com.zalnolia.melrefen.R.layout.ticket_book__process__layout_jifen_mile, null));
		super.onCreate(savedInstanceState);
		setStatusBarTransparent();
        bookFlightViewModel = new ViewModelProvider(this).get(BookMileFlightViewModel.class);
		setTitleNavigationMiddleTitle(getResources().getString(com.zalnolia.melrefen.R.string.title_activity_ticket_detail));
		Intent intent = getIntent();
		String processInfo = intent.getStringExtra(PROCESS_INFO);
		String bookCheckInfo = intent.getStringExtra(BOOK_CHECK_INFO);
		if (processInfo != null) {
			mTicketProcessInfo = GsonWrap.fromJson(processInfo, TicketProcessInfo.class);
		}

		if (bookCheckInfo != null) {
			// Book-check data is optional and may stay null; it is passed to init as is.
			mBookCheckRequest = GsonWrap.fromJson(bookCheckInfo, BookCheckRequest.class);
		}
		// Without trip data only the content view and title are set. No view model init, views,
		// loaders or observers run, and bookUI stays null.
		if (mTicketProcessInfo == null) {
			showToastGetParamFailed();
			return;
		}

        // init receives the trip and the possibly null check request before any observer or loader
        // below runs.
        bookFlightViewModel.init(mTicketProcessInfo, mBookCheckRequest);
		initView();
        // BookUI receives the view model only after init has run on it.
        bookUI = new BookUI(this, bookFlightViewModel);
        fetchConfirmText();
		initPassengerData();
		initAddress();
        // The verify-price result comes back through getVerifyPriceLiveData, observed below. It
        // sets mJifenVerifyPriceInfo and may build the destination panel.
        queryVerifyPrice();
        initInputPasswordView();
		initVerifyCode();
        // Loading toggles the bottom bar. Verify price stores its result. State redraws flights
        // and price. Book state fills the service grid. Navigation shows error or price-change
        // dialogs.
        bookFlightViewModel.getFlightLoadingLiveData().observe(this, this::onFlightLoading);
        bookFlightViewModel.getVerifyPriceLiveData().observe(this, this::updateVerifyPrice);
        bookFlightViewModel.getState().observe(this, this::updateBookView);
        bookFlightViewModel.getBookStateLiveData().observe(this, this::updateServicesView);
        bookFlightViewModel.getNavigationLiveData().observe(this, this::navigateTo);

		// These three start async loads that feed the division tip, the insurance section and the
		// recommendation-dialog flag.
		checkDivisionAccounts();
		initInsurance();
		judgeInsuranceDialog();
		initTravelTipsView();
		initExtraInfoViewObserver();
        // resetState runs only after every observer is registered.
        bookFlightViewModel.resetState();
    }

    /**
     * Loads pay types and sets mDivisionNotice to the division-account tip when any item's pay
     * type equals "1", stopping at the first match. The notice is set to empty first, so a later
     * list without that type clears an earlier tip. updateDivisionTips then redraws the tip.
     */
    public void checkDivisionAccounts() {
        PayTypeInfo.getPayTypes(context, false, new PayTypeInfo.OnLoadPayTypeListener() {
            @Override
            public void loadPayType(List<PayTypeItem> payList) {
                mDivisionNotice = "";
                for (PayTypeItem item : payList) {
                    String val = item.getPayType();
                    if ("1".equals(val)) {//分账户
                        mDivisionNotice = PayTypeInfo.getInsuranceDivisionAccountBookTip();
                        break;
                    }
                }
                updateDivisionTips();
            }
        });
    }


    /**
     * Queries insurances for the trip's shopping key and go and return PP keys. The listener
     * handles four callbacks: the product list, a list error, a price reply for choose-day
     * insurances, and a price error. Only the two list callbacks set canSellInsurance, which
     * showInsuranceDialog reads.
     */
    public void initInsurance() {
        String shoppingKey = mTicketProcessInfo.getShoppingKey();
        String goPPKey = mTicketProcessInfo.getGoPPKey();
        String rtPPKey = mTicketProcessInfo.getRtPPKey();
        InsuranceRequest request = new InsuranceRequest(shoppingKey);
        request.setGoPPKey(goPPKey);
        request.setRtPPKey(rtPPKey);
        mInsurancePresenter = new InsurancePresenter(this);
        mInsurancePresenter.setListener(new InsurancePresenter.InsuranceListener() {
            @Override
            public void onInsurancesLoaded(final InsurancesInfo insuranceInfo) {
                mInsurancesInfo = insuranceInfo;
                mInsuranceList.clear();
                mInsuranceList.addAll(insuranceInfo.getInsurances());
                mLyInsuranceContent.setListener(new InsuranceContentLayout.OnItemClickListener() {
                    @Override
                    public void onItemChecked(boolean[] flags, String[] dates, final CheckBox checkBox, int type) {
                        new StringBuilder().append("===>>>call onCheckListener, flags = ").append(flags);

                        //是否有选中了带可变日期的保险
                        if (!hasCheckedChooseDayInsurance()) {
                            // mInsuranceIds has not been rebuilt yet here, so it still holds the
                            // previous selection. The server total is zeroed only when that
                            // earlier selection had no choose-day item; updateInsurancePriceView
                            // adds the total only if one is checked now.
                            mMultiDaysInsurancePrice = 0.0;
                        }
                        // Totals are rebuilt from the flags first, then the layout is refreshed,
                        // then a new choose-day price is requested. requestInsurancePrice skips
                        // the request unless such an item is checked after the rebuild.
                        updateInsurancePriceView();
                        updateInsuranceListView();
                        requestInsurancePrice();

                    }

                    @Override
                    public void onHelpClicked(String title, String content) {
                        DeepLinkUtil.openLink(context, "interPage", title, content);
                    }
                });
                // An empty product list hides the section and marks insurance unsellable, which
                // turns off the recommendation dialog.
                if (!CollectionUtil.isEmpty(insuranceInfo.getInsurances())) {
                    mVsInsuranceLayout.setVisibility(View.VISIBLE);
                    updateInsuranceListView();
                    requestInsurancePrice();
                    mTicketProcessInfo.setCanSellInsurance(true);
                } else {
                    mVsInsuranceLayout.setVisibility(View.GONE);
                    mTicketProcessInfo.setCanSellInsurance(false);
                }
            }

            @Override
            public void onInsuranceError(Throwable e) {
                mTicketProcessInfo.setCanSellInsurance(false);
                if (mVsInsuranceLayout != null) {
                    mVsInsuranceLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPriceLoaded(InsurancesPriceInfo priceInfo) {
                // The server total for the choose-day insurances is stored, and the local sum is
                // rebuilt with it before the priced items are added.
                mMultiDaysInsurancePrice = Double.parseDouble(priceInfo.totalPrice);
                // updateInsurancePriceView clears mSelectedInsurances, so it must run before the
                // loop below adds the priced rows; the other order would wipe them.
                updateInsurancePriceView();
                List<InsurancesPriceInfo.SingleInsurancePriceInfo> list = priceInfo.priceItems;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        InsurancesPriceInfo.SingleInsurancePriceInfo insurance = list.get(i);
                        AccidentPriceInfo info = new AccidentPriceInfo();
                        info.insuranceName = insurance.name;
                        // The row shows the server's item total formatted by
                        // PriceUtil.formatYuanPrice.
                        info.insurancePrice = PriceUtil.formatYuanPrice(insurance.totalPrice);
                        mSelectedInsurances.add(info);

                        if (mInsurancesInfo.getInsurances() != null) {
                            int sizeInsurance = mInsurancesInfo.getInsurances().size();
                            for (int inss = 0; inss < sizeInsurance; inss++) {
                                Insurance insuranceValue = mInsurancesInfo.getInsurances().get(inss);
                                if (insuranceValue.getId().equals(insurance.id)) {
                                    // The matching insurance's sale amount becomes the item total,
                                    // parsed with Integer.parseInt, so a decimal string such as
                                    // "12.5" throws here. The layout is then redrawn for that
                                    // match.
                                    insuranceValue.setSaleAmount(Integer.parseInt(insurance.totalPrice));
                                    // The adult count excludes infants: 3 saved passengers with 1
                                    // "INF" gives 2. If infants outnumber saved passengers, the
                                    // count is left unchanged.
                                    int adultNum = PassengerUtils.countSavedPassengers(getSelectedPassengers());
                                    int infantNum = PassengerUtils.countPassengersOfType(getSelectedPassengers(), "INF");
                                    if (adultNum >= infantNum)
                                        adultNum = adultNum - infantNum;

                                    mLyInsuranceContent.setDataView(mInsurancesInfo.getInsurances(),
                                            adultNum,
                                            mInsuranceCheckboxFlags,
                                            mInsuranceDates);
                                }
                            }
                        }
                    }
                }
                // The rows go to the view model only after the loop, and then the blocking popup
                // opened by requestInsurancePrice is closed.
                updateTotalPriceShow();
                getLoadingManager().hideAllViews();
            }

            @Override
            public void onPriceError(Throwable e) {
                // On failure, every choose-day insurance is unchecked and its date cleared. The
                // refresh passes false, so no new price request is sent after the failed one.
                getLoadingManager().hideAllViews();
                if (mInsurancesInfo.getInsurances() != null) {
                    int size = mInsurancesInfo.getInsurances().size();
                    for (int i = 0; i < size; i++) {
                        Insurance insurance = mInsurancesInfo.getInsurances().get(i);
                        if (insurance.getChooseDay()) {
                            mInsuranceCheckboxFlags[i] = false;
                            mInsuranceDates[i] = null;
                        }
                    }
                    updateInsurancePriceOnPassengerChanged(false);
                }
            }
        });
        mInsurancePresenter.queryInsurance(request);
    }

    /**
     * Returns the trip's isInter flag. It chooses between domestic and international CMS parts,
     * agreement text, dialogs and validation across the screen.
     */
    public boolean isInter() {
        if (mTicketProcessInfo.isInter) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Fetches the CMS "recommend" group and sets isShowInsuranceDialog when any entry's type is
     * the check-insurance type for this trip's scope. The flag is replaced only when the group
     * exists and is non-empty; otherwise it keeps its old value. observeOn(Schedulers.io()) makes
     * the write happen on an io thread.
     */
    public void judgeInsuranceDialog(){
        AppInjector.getCmsManager().getCms(ConfigRequest.create2("recommend")).observeOn(Schedulers.io())
                .subscribe(new CommonHandleSubscriber<Map<String, List<CmsInfo>>>() {
                    @Override
                    public void onHandledNext(Map<String, List<CmsInfo>> listMap) {
                        if (listMap.containsKey("recommend")) {

                            if(!CollectionUtil.isEmpty(listMap.get("recommend"))) {
                                boolean isShow = false;
                                for (CmsInfo cmsInfo : listMap.get("recommend")) {
                                    // && binds tighter than ||, so this reads as (domestic and
                                    // domestic type) or (international and international type).
                                    if (!isInter() && CmsAdvInfo.Type.CHECKINSURANCE.equals(cmsInfo.getType()) ||
                                            isInter() && CmsAdvInfo.Type.CHECKINSURANCE_INTER.equals(cmsInfo.getType()))
                                        isShow = true;
                                }
                                isShowInsuranceDialog = isShow;
                            }
                        }

                    }
                });
    }



    /**
     * Clears the selection and binds the adapter to showPassengers, a copy refreshed on each
     * change rather than the selection itself. It then subscribes to the view model's selection,
     * keeping only PassengerInfoWrapper items. An estimate value turns on the invite controls, and
     * loadPassenger triggers the first emission.
     */
    private void initPassengerData() {
        getSelectedPassengers().clear();
        mPassengerAdapter = new BookingPassengerAdapter(getShowPassengers(), context, isInter());
        mPassengerAdapter.setChangeListener(this);
        mPassengerListView.setAdapter(mPassengerAdapter);
        bookFlightViewModel.getPassengerSelectionLive().observe(this, list -> onChangeSelectedPassengers(
                list == null ? null : kotlin.collections.CollectionsKt.filterIsInstance(list, PassengerInfoWrapper.class)));
        bookFlightViewModel.getEstimateLiveData().observe(this, (item) -> mPassengerAdapter.setInviteEnabled(item != null));
        bookFlightViewModel.loadPassenger();

    }

    /**
     * Replaces the selection, where a null list means none, then redraws the rows. Receipt items
     * are hidden when more than one passenger is selected, unless the get type is "4": two
     * passengers with type "3" hide them, and one passenger shows them. Insurance is then
     * recomputed and repriced, because totals scale with the adult count.
     */
    private void onChangeSelectedPassengers(List<PassengerInfoWrapper> list) {
        getSelectedPassengers().clear();
        if (list != null)
            getSelectedPassengers().addAll(list);
        updateShowPassengers();
        if (getSelectedPassengers().size() > 1 && !"4".equals(invoiceAddressView.getSelectedGetType())) {//乘机人数量
            invoiceAddressView.setReceiptItemsVisible(false);// 报销凭证
        } else {
            invoiceAddressView.setReceiptItemsVisible(true);// 报销凭证
        }
        updateInsurancePriceOnPassengerChanged(true);
    }

    /**
     * Does nothing until insurances have loaded. It asks the server for a new price only when
     * updatePrice is true and a choose-day insurance is checked.
     */
    private void updateInsurancePriceOnPassengerChanged(boolean updatePrice) {
        if (mInsurancesInfo != null) {
            updateInsuranceListView();
            if (hasCheckedChooseDayInsurance() && updatePrice) {
                requestInsurancePrice();
            }
        }
    }

    /**
     * Rebuilds mInsurancePrice, mInsuranceIds and mSelectedInsurances from the checked flags. A
     * checked normal insurance adds saleAmount × segCount × adults: sale amount 30 on a
     * two-segment trip with three saved passengers including one infant gives 30 × 2 × 2 = 120. A
     * checked choose-day insurance adds only its request entry, and the last server total is added
     * once after the loop. The loop runs over the flag array, so the insurance list needs at least
     * that many entries.
     */
    private void updateInsurancePriceView() {
        mInsurancePrice = 0.0;
        mInsuranceIds.clear();
        mSelectedInsurances.clear();
        boolean isBuyInsurance = false;// 是否已选择保险
        boolean hasChooseDay = false;
        for (int i = 0; i < mInsuranceCheckboxFlags.length; i++) {
            Insurance insurance = mInsurancesInfo.getInsurances().get(i);
            boolean flag = mInsuranceCheckboxFlags[i];
            new StringBuilder().append("==>>>>isSelected = ").append(flag);
            if (flag) {
                // The gid tip is read from table config for each checked item; the last non-null
                // model wins.
                TableConfigData tableConfigData = TableFactory.getsInstance().getTable(TableConfigData.class);
                TableConfigData.Model model = tableConfigData.getModel("insuranceHasGidBookTip");
                if(model != null){
                    mInsuranceGidNotice = model.value;
                }
                isBuyInsurance = true;
                int chooseDay = 0;
                if (insurance.getChooseDay()) {
                    // A checked choose-day insurance needs a numeric day string; a null or
                    // non-numeric value makes parseInt throw.
                    String day = mInsuranceDates[i];
                    chooseDay = Integer.parseInt(day);
                    // Choose-day insurances contribute the last server total, added once after the
                    // loop, rather than a local product. They are left out of mSelectedInsurances
                    // here; onPriceLoaded adds their priced items instead.
                    hasChooseDay = true;
                } else {
                    int adultNum = PassengerUtils.countSavedPassengers(getSelectedPassengers());
                    int infantNum = PassengerUtils.countPassengersOfType(getSelectedPassengers(), "INF");
                    if (adultNum >= infantNum)
                        adultNum = adultNum - infantNum;
                    // The product is computed in int and then added to the double total.
                    mInsurancePrice += insurance.getSaleAmount() * insurance.getSegCount() * adultNum;

                    AccidentPriceInfo info = new AccidentPriceInfo();
                    info.insuranceName = insurance.getName();
                    info.insurancePrice = "" + insurance.getSaleAmount() * insurance.getSegCount() * adultNum;
                    info.code = insurance.getCode();
                    mSelectedInsurances.add(info);
                }

                InsurancePriceRequest.ChooseInsurance item = new InsurancePriceRequest.ChooseInsurance(insurance
                        .getId(), chooseDay == 0 ? null : chooseDay);
                item.code = insurance.getCode();
                item.companyCode = insurance.getCompanyCode();
                mInsuranceIds.add(item);
            }
        }

        // The server total is added once, however many choose-day items are checked.
        if (hasChooseDay)
            mInsurancePrice += mMultiDaysInsurancePrice;
        // With nothing checked, the gid notice is cleared, so updateDivisionTips can hide the tip.
        if(!isBuyInsurance)
            mInsuranceGidNotice = "";
        updateDivisionTips();
        updateTotalPriceShow();
    }

    /**
     * Asks whether an SMS code is needed for this booking. An error still shows the code row. A
     * true answer shows the row with the masked mobile and arms the send button. False or missing
     * data hides the row and clears field errors. The row's visibility later decides whether
     * isConfirmBook demands a code and whether bookTicket sends one.
     */
    private void initVerifyCode() {
        VerifyCodeConfigRepo requester = new VerifyCodeConfigRepo();
        requester.isVerifyCodeShow().compose(RxUtils.ioToMain()).subscribe(new CommonHandleSubscriber<ApiResponse<VerifyCapchaInfoConfig>>(context) {
            @Override
            public boolean onHandledError(Throwable e) {
                mLlverifyCode.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public void onHandledNext(ApiResponse<VerifyCapchaInfoConfig> apiResponse) {
                if (apiResponse.getData() != null) {
                    if (apiResponse.getData().verify) {
                        mLlverifyCode.setVisibility(View.VISIBLE);
                        String formatText = getString(wendu.dsbridge.R.string.ticket_book__process3_input_verify_code_note_text);

                        String mobile = userManager.getMobile();
                        String mob = mobile;

                        String codeType = "";
                        // The shown number is masked, and prefixed "(+code)" when the user has an
                        // area code (area code 86 puts "(+86)" before the masked digits). The
                        // request keeps the raw mobile and the area code, which is empty when
                        // there is none.
                        if (!TextUtils.isEmpty(mobile)) {
                            mob = PhoneNumberUtil.maskPhoneNumber(mobile);
                            User user = userManager.user();
                            if(user != null && !TextUtils.isEmpty(user.getAreaCode())) {
                                codeType = user.getAreaCode();
                                mob = "(+" + codeType + ")" + mob;
                            }
                        }
                        GetCaptchaRequest req = new GetCaptchaRequest();
                        req.areaCode = codeType;
                        req.mob = mobile;
                        req.type = "exchangeBook";
                        mTvVerifyCode.setText(String.format(formatText, mob));
                        // SingleClickUtils filters repeat taps; each accepted tap sends a new
                        // request of type exchangeBook.
                        SingleClickUtils.setOnSingleClickListener(mBtVerifyCode, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new VerifyCodeSendRepo().send(req).compose(RxUtils.ioToMain()).subscribe(new CommonHandleSubscriber<ApiResponse<GetCaptchaInfo>>(context) {
                                    @Override
                                    public boolean onHandledError(Throwable e) {

                                        showToast(e.getMessage());
                                        getLoadingManager().hideAllViews();
                                        return true;
                                    }

                                    @Override
                                    public void onHandledNext(ApiResponse<GetCaptchaInfo> apiResponse) {

                                        if (apiResponse.getData() != null && !TextUtils.isEmpty(apiResponse.getData().tipMsg)) {
                                            ToastUtil.show(TicketBookPocessActivity.this, apiResponse.getData().tipMsg);
                                        }


                                        // The countdown starts only after a successful send; on
                                        // error the button stays enabled so the user can retry.
                                        startOrderRemainTimeCountDown();
                                        getLoadingManager().hideAllViews();
                                    }
                                });
                                // The blocking popup is shown after subscribing; both result paths
                                // hide it.
                                getLoadingManager().showBlockPopup(false);
                            }
                        });

                    } else {
                        clearInputValidationErrors();
                        mLlverifyCode.setVisibility(View.GONE);
                    }
                } else {
                    clearInputValidationErrors();
                    mLlverifyCode.setVisibility(View.GONE);
                }

            }
        });

    }


    /**
     * Looks up every view and wires adapters and listeners. bookFlightViewModel must already
     * exist, because the remind binder and the agreement binding use injected or created objects.
     * It runs right after init, so later setup can rely on these fields.
     */
    private void initView() {
        mTravelTipsLayout = findViewById(com.zalnolia.melrefen.R.id.ly_travel_tips);
        mTravelTipsOne = findViewById(com.zalnolia.melrefen.R.id.tv_tips_one);
        mTravelTipsTwo = findViewById(com.zalnolia.melrefen.R.id.tv_tips_two);

        mLyInsuranceContent = findViewById(com.zalnolia.melrefen.R.id.ly_insurance_content);
        mTvDivisionTips = findViewById(com.zalnolia.melrefen.R.id.tv_division_tips);
        divisionLine = findViewById(com.zalnolia.melrefen.R.id.line);
        mVsInsuranceLayout = findViewById(com.zalnolia.melrefen.R.id.vs_ly_insurances);
        mSvProcessLayout = findViewById(com.zalnolia.melrefen.R.id.sv_process_layout);
        bookRecyclerView = findViewById(com.zalnolia.melrefen.R.id.recyclerView);
        extraInfoViewStub = findViewById(com.zalnolia.melrefen.R.id.extraInfoViewStub);
        // 航班信息列表
        bookAdapter.setHasStableIds(true);
        // A tapped remind item goes to the view model; Unit.INSTANCE satisfies the Kotlin function
        // type.
        bookAdapter.register(BookRemind.class, new BookRemindViewBinder(remind -> {
            bookFlightViewModel.addRemind(remind);
            return Unit.INSTANCE;
        }));
        bookAdapter.register(FlightCard.class, new FlightCardViewBinder(this));
        bookAdapter.register(FlightInfoActions.class, new FlightInfoActionBinder());
        bookRecyclerView.setAdapter(bookAdapter);
        bookRecyclerView.setNestedScrollingEnabled(false);
        DashedLineDecoration decoration = new DashedLineDecoration(Utils.dpToPxApp(8f), Utils.dpToPxApp(8f), Utils.dpToPxApp(8f));
        bookRecyclerView.addItemDecoration(decoration);
        // 服务项
        serviceRecyclerView = findViewById(com.zalnolia.melrefen.R.id.serviceRecyclerView);
        GridLayoutManager manager = new GridLayoutManager(TicketBookPocessActivity.this, 2);
        // A single service item spans both columns; with two or more, each item takes one column.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (serviceAdapter.getItemCount() > 1) {
                    return 1;
                }
                return 2;
            }
        });
        serviceRecyclerView.setLayoutManager(manager);
        serviceAdapter.setHasStableIds(true);
        serviceAdapter.register(DynamicServiceBean.class, new BookServiceItemViewBinder(2));
        serviceRecyclerView.setAdapter(serviceAdapter);
        serviceRecyclerView.setNestedScrollingEnabled(false);
        DividerItemDecorationEx itemDecoration = new DividerItemDecorationEx(context, 0);
        itemDecoration.setDivider(getDrawable(com.zalnolia.melrefen.R.drawable.common_divider_v_tine));
        itemDecoration.setDivider(new LineDrawable(getResources().getColor(wendu.dsbridge.R.color.very_light_pink), Utils.dpToPxCeilApp(1.0F), Utils.dpToPxCeilApp(8.0F), Utils.dpToPxCeilApp(8.0F), false));
        serviceRecyclerView.addItemDecoration(itemDecoration);
        mPassengerListView = findViewById(com.zalnolia.melrefen.R.id.lv_passenger);
        passengerDivider = findViewById(com.zalnolia.melrefen.R.id.passengerDivider);
        passengerSelectHint = findViewById(com.zalnolia.melrefen.R.id.tv_passenger_select_hint);
        // 我已阅读并接受
        mConfirmInsurance = findViewById(com.zalnolia.melrefen.R.id.cb_confirm_insurance);
        mConfirmInsuranceText = findViewById(com.zalnolia.melrefen.R.id.tv_confirm_insurance);

        mInputPasswordLabel = findViewById(com.zalnolia.melrefen.R.id.inputPasswordLabel);
        mEtPasswordConfirm = findViewById(com.zalnolia.melrefen.R.id.et_password_confirm);
        mPasswordValidationLabel = findViewById(com.zalnolia.melrefen.R.id.passwordValidationLabel);
        mPasswordBottomSpace = findViewById(com.zalnolia.melrefen.R.id.passwordBottomSpace);
        // The original backgrounds are kept so clearInputValidationErrors can restore them after
        // an error frame.
        mPasswordDefaultBackground = mEtPasswordConfirm.getBackground();
        bookPriceView = findViewById(com.zalnolia.melrefen.R.id.bookPriceView);
        bookBar = findViewById(com.zalnolia.melrefen.R.id.bookBar);
        // The book bar's tap runs the whole validation and confirmation flow in onBookClick.
        bookBar.setOnClickBook(() -> {
            onBookClick();
            return Unit.INSTANCE;
        });
        // The bar and the price panel mirror each other's expanded state in both directions.
        bookBar.setOnExpandChangeListener(expand -> bookPriceView.setExpand(expand));
        bookButtonLayout = findViewById(com.zalnolia.melrefen.R.id.bookButtonLayout);
        bookPriceView.setOnFoldCallback(() -> {
            bookBar.setExpand(false);
            return Unit.INSTANCE;
        });

        mBtVerifyCode = findViewById(com.zalnolia.melrefen.R.id.bt_verify_code_btn);
        mEtVerifyCode = findViewById(com.zalnolia.melrefen.R.id.et_verify_code_confirm);
        mCodeValidationLabel = findViewById(com.zalnolia.melrefen.R.id.codeValidationLabel);
        mCodeDefaultBackground = mEtVerifyCode.getBackground();

        mTvVerifyCode = findViewById(com.zalnolia.melrefen.R.id.tv_verify_code_confirm);
        mLlverifyCode = findViewById(com.zalnolia.melrefen.R.id.lnly_verify_code_confirm);

        // Any edit in either the password field or the code field clears the error marks on both.
        addValidationClearListener(mEtPasswordConfirm);
        addValidationClearListener(mEtVerifyCode);

        invoiceAddressView = findViewById(com.zalnolia.melrefen.R.id.invoiceAddressView);
        invoiceAddressView.setCash(false);
        invoiceAddressView.setOnEditClicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToMailAddressList();
            }
        });
        invoiceAddressView.setAddAddressBtnClicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToAddMailAddress();
            }
        });
        invoiceAddressView.setReceiptBtnClicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToReceipt();
            }
        });
        invoiceAddressView.setOnLoadDataListener(new InvoiceAddressView.OnLoadDataListener() {

        });
        invoiceAddressView.setOnSelectedPostTypeListener(new SelectedVoucherPostTypePopup.OnPostTypeSelectedListener() {
            @Override
            public void onPostTypeSelected(CmsInfo cmsInfo) {
                // 选择邮递方式
                updateAddressReceiverUi();
            }
        });
        invoiceAddressView.setOnInvoiceAddressViewVisibilityListener(new InvoiceAddressViewVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // The view reports its own visibility change, and this callback applies it.
                invoiceAddressView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
        invoiceAddressView.refreshCmsItems(false);
        // Binds the agreement checkbox and text for the mile booking scene; isConfirmBook will not
        // book until the box is checked.
        AgreementUtils.bindAgreement(agreementManager, AgreementScene.BOOK_MILE, AgreementGroupType.BASIC, mConfirmInsurance, mConfirmInsuranceText);
    }

	/**
	 * Observes the book info and fills the agreement text from the first HTML entry only. An empty
	 * or null list leaves the text as bound in initView. The request is sent for the current
	 * domestic or international scope after the observer is registered.
	 */
	public void fetchConfirmText() {
        bookFlightViewModel.getBookInfoLiveData().observe(this, payload -> {
            List<String> list = payload == null ? null : payload.getHtmlList();
            if (!CollectionUtil.isEmpty(list)) {
                String bookNote = list.get(0);
                fillConfirmText(bookNote);
            }
        });
        bookFlightViewModel.requestBookAgreement(isInter());
	}

    /**
     * An empty note is ignored. Links inside the text open showAgreementCheckDialog instead of a
     * browser.
     */
    private void fillConfirmText(String bookNote) {
        if (!TextUtils.isEmpty(bookNote)) {
            mConfirmInsuranceText.setUnderline(false);
            // 显示注意事项
            mConfirmInsuranceText.setText(Html.fromHtmlWithBreaks(bookNote), mRootView);
            // 设置提醒项中的链接处理
            mConfirmInsuranceText.setHrefOnClickListener(new HrefTextView.HrefOnClickListener() {
                @Override
                public void onLinkClick(final View view, final HrefTextView.MyURLSpan myURLSpan) {
                    showAgreementCheckDialog(view, myURLSpan);
                }

            });
        }
    }

    /**
     * Needs a TextView with text and a non-null span. A URL that decodes to an inline carry-on
     * payload opens that payload; any other URL opens a CMS popup with the trip's airline codes
     * appended.
     */
    private void showAgreementCheckDialog(View view, HrefTextView.MyURLSpan span) {
        if (view != null && view instanceof TextView && ((TextView) view).getText() != null && span != null) {
            // 获取链接文本
            String title = mConfirmInsuranceText.getLinkText(view, span);
            String url = span.url;
            BookCarryOnInlineHtmlStore.Payload payload = BookCarryOnInlineHtmlStore.decodePayload(url);
            if (payload != null) {
                showCarryOnAgreementPopup(payload, title);
                return;
            }
            showCmsAgreementDetailAtBottom(title, appendAirlineQueryToAgreementUrl(url), null);
        }
    }

    /**
     * A payload URL wins over payload HTML, and with neither nothing is shown. Exceptions are
     * caught and leave no popup.
     */
    private void showCarryOnAgreementPopup(BookCarryOnInlineHtmlStore.Payload payload, String title) {
        String popupTitle = payload.titleOrDefault(title);
        try {
            if (!TextUtils.isEmpty(payload.getUrl())) {
                showCmsAgreementDetailAtBottom(popupTitle, appendAirlineQueryToAgreementUrl(payload.getUrl()), null);
                return;
            }
            if (!TextUtils.isEmpty(payload.getHtml())) {
                showCmsAgreementDetailAtBottom(popupTitle, null, payload.getHtml());
            }
        } catch (Exception e) {
        }
    }

    /**
     * The popup is anchored at the bottom center of mRootView.
     */
    private void showCmsAgreementDetailAtBottom(String title, String url, String html) {
        PopupWindow popupWindow = new CmsDetailPopup(context, title, url, html);
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Returns "" for empty input and "about:blank" for the carry-on host tested below. Otherwise
     * it strips the trailing marker and collects the operating airline codes of both legs in a
     * HashSet, so duplicates collapse and order is not fixed. It appends each code followed by a
     * comma, then "&hideTitle=1". For example, "/terms" with codes XX and YY gives
     * "/terms?airlineCode=XX,YY,&hideTitle=1" (or YY first), while "/terms?a=1" gets
     * "&airlineCode=" instead.
     */
    private String appendAirlineQueryToAgreementUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String trimmed = url.trim();
        Uri uri = Uri.parse(trimmed);
        if (uri.getHost() != null && uri.getHost().equalsIgnoreCase("carry-on.example")) {
            return "about:blank";
        }
        // The host test runs on the trimmed URL before the marker is stripped.
        String baseUrl = stripCarryOnUnderlineMarker(trimmed);
        Set<String> airlineCodes = new HashSet<>();
        getOperatingAirlineCode(mTicketProcessInfo.getGoFlightMsgInfo(), airlineCodes);
        getOperatingAirlineCode(mTicketProcessInfo.getBackFlightMsgInfo(), airlineCodes);
        StringBuilder builder = new StringBuilder(baseUrl);
        builder.append(baseUrl.contains("?") ? "&airlineCode=" : "?airlineCode=");
        for (String code : airlineCodes) {
            builder.append(code);
            builder.append(",");
        }
        return builder.append("&hideTitle=1").toString();
    }

    /**
     * Removes the trailing marker, exactly 18 characters long including its "#"; any other URL is
     * returned unchanged, and null gives "".
     */
    private static String stripCarryOnUnderlineMarker(String url) {
        if (url == null) {
            return "";
        }
        return url.endsWith("#hna-carry-on-link") ? url.substring(0, url.length() - 18) : url;
    }

    /**
     * "yyyy-MM-dd HH:mm" of a leg's departure (its first node) or arrival (its last node), read from
     * the leg's itinerary.
     */
    private static String legDateTime(BookFlightMsgInfo info, boolean arrival) {
        // Expects at least one segment and, in the chosen segment, at least one node; an empty
        // list throws IndexOutOfBoundsException. The result is date + " " + time, the form
        // isConfirmBook parses with "yyyy-MM-dd HH:mm".
        List<FlightSeg> segs = info.getAirItinerary().getFlightSegs();
        FlightSeg seg = arrival ? segs.get(segs.size() - 1) : segs.get(0);
        List<FlightNode> nodes = seg.getFlightNodes();
        FlightNode node = arrival ? nodes.get(nodes.size() - 1) : nodes.get(0);
        return node.getPlace().getDate() + " " + node.getPlace().getTime();
    }

    /**
     * Adds the plane airline of every node to the set. A null leg, empty lists, and nodes without
     * a plane or airline are skipped. getAirItinerary() itself must be non-null.
     */
    private void getOperatingAirlineCode(BookFlightMsgInfo info, Set<String> airlineCodes) {
        if (info != null) {
            List<FlightSeg> flightSegs = info.getAirItinerary().getFlightSegs();
            if (!CollectionUtil.isEmpty(flightSegs)) {
                for (FlightSeg seg : flightSegs) {
                    List<FlightNode> flightNodes = seg.getFlightNodes();
                    if (!CollectionUtil.isEmpty(flightNodes)) {
                        for (FlightNode node : flightNodes) {
                            Plane plane = node.getPlane();
                            if (plane != null && plane.getAirline() != null) {
                                airlineCodes.add(plane.getAirline());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only afterTextChanged acts, so every change to the field clears the validation marks once.
     */
    private void addValidationClearListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearInputValidationErrors();
            }
        });
    }

    /**
     * Restores both fields' saved backgrounds and hides both error labels. Each view is
     * null-checked, so this can run from async callbacks at any point after creation.
     */
    private void clearInputValidationErrors() {
        if (mEtPasswordConfirm != null && mPasswordDefaultBackground != null) {
            mEtPasswordConfirm.setBackground(mPasswordDefaultBackground);
        }
        if (mEtVerifyCode != null && mCodeDefaultBackground != null) {
            mEtVerifyCode.setBackground(mCodeDefaultBackground);
        }
        if (mPasswordValidationLabel != null) {
            mPasswordValidationLabel.setVisibility(View.GONE);
        }
        if (mCodeValidationLabel != null) {
            mCodeValidationLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Observes the loading items and keeps only CheckMessage entries. With tips, the block is
     * shown and tapping it opens a popup of the full list. With two or more tips, the first two
     * show one line each; with one tip, it shows up to two lines and the second row is hidden. No
     * tips hide the block.
     */
    private void initTravelTipsView() {
        bookFlightViewModel.getLoadingItemsLiveData().observe(this, items -> {
            List<CheckMessage> tipList = items == null ? null : kotlin.collections.CollectionsKt.filterIsInstance(items, CheckMessage.class);
            if (!CollectionUtil.isEmpty(tipList)) {
                mTravelTipsLayout.setVisibility(View.VISIBLE);
                mTravelTipsLayout.setOnClickListener(v -> {
                    PopupWindow popupWindow = new TravelTipsPopupWindow(context, tipList);
                    if (!popupWindow.isShowing()) {
                        popupWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }

                });
                if (tipList.size() > 1) {
                    initTravelTipText(mTravelTipsOne, true, tipList.get(0));
                    initTravelTipText(mTravelTipsTwo, true, tipList.get(1));
                } else {
                    initTravelTipText(mTravelTipsOne, false, tipList.get(0));
                    mTravelTipsTwo.setVisibility(View.GONE);
                }
            } else {
                mTravelTipsLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds "title:summary" and colours and bolds the title plus its colon: title "Visa" styles
     * characters 0 to 5. A null title throws at title.length().
     */
    private void initTravelTipText(TextView textView, boolean flag, CheckMessage item) {
        textView.setVisibility(View.VISIBLE);
        if (flag)
            textView.setMaxLines(1);
        else
            textView.setMaxLines(2);
        String content = item.getSummary();
        String title = item.getTitle();
        SpannableString spannableString = new SpannableString(title + ":" + content);
        ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(com.zalnolia.melrefen.R.color.ticket_book__travle_tips_title));
        spannableString.setSpan(span1, 0, title.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan span2 = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(span2, 0, title.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * 加载常用地址，并选中上次使用的地址
     */

    private void cacheAddress(final DeleteFavorAddressInfo.FavorAddressInfo lastSelectedAddress) {
        // The presenter loads saved addresses asynchronously and calls back showAddresses. The
        // address whose id matches lastSelectedAddress's positive id is chosen; failing that, the
        // highest id. An empty result, or a destroyed screen, changes nothing.
        SelectAddressPresenter presenter = new SelectAddressPresenter();
        presenter.setView(new SelectAddressView() {
            @Override
            @SuppressWarnings("unchecked")
            public void showAddresses(List addrs) {
                // The presenter hands over the saved addresses as a raw list.
                List<DeleteFavorAddressInfo.FavorAddressInfo> favorAddressInfoList = addrs;
                if (!canDoUiOperation())
                    return;
                if (CollectionUtil.isEmpty(favorAddressInfoList))
                    return;
                mFavorAddressInfos = favorAddressInfoList;
                if (!CollectionUtil.isEmpty(mFavorAddressInfos)) {
                    DeleteFavorAddressInfo.FavorAddressInfo lastSelectedInfo = null;
                    // 找到上一次选择的地址
                    if (lastSelectedAddress != null && lastSelectedAddress.id != null && lastSelectedAddress.id > 0) {
                        for (DeleteFavorAddressInfo.FavorAddressInfo info : mFavorAddressInfos) {
                            if (info != null && info.id != null && info.id.equals(lastSelectedAddress.id)) {
                                lastSelectedInfo = info;
                                break;
                            }
                        }
                    }
                    // 未找到时取 id 最大的地址
                    if (lastSelectedInfo == null && !favorAddressInfoList.isEmpty()) {
                        // Sorts in place by descending id: ids 3, 7, 5 become 7, 5, 3, and 7 is
                        // chosen. Null entries or null ids compare equal. This is the same list
                        // object now held in mFavorAddressInfos, so that field is reordered too.
                        Collections.sort(favorAddressInfoList, new Comparator<DeleteFavorAddressInfo.FavorAddressInfo>() {
                            @Override
                            public int compare(DeleteFavorAddressInfo.FavorAddressInfo lhs,
                                               DeleteFavorAddressInfo.FavorAddressInfo rhs) {
                                if (lhs != null && rhs != null && lhs.id != null && rhs.id != null) {
                                    if (lhs.id < rhs.id) {
                                        return 1;
                                    } else if (lhs.id > rhs.id) {
                                        return -1;
                                    }
                                }
                                return 0;
                            }
                        });
                        lastSelectedInfo = favorAddressInfoList.get(0);
                    }

                    // The choice goes into the booking request and is then shown in the invoice
                    // view.
                    if (lastSelectedInfo != null) {
                        mBookTicketRequestInfo.address = lastSelectedInfo;
                        updateAddressReceiverUi();
                    }
                }
            }

            // The remaining callbacks only check canDoUiOperation and otherwise do nothing.
            @Override
            public void showError(Throwable e) {
                if (!canDoUiOperation())
                    return;
            }

            @Override
            public void showLoading() {
                if (!canDoUiOperation())
                    return;
            }

            @Override
            public void hideLoading() {
                if (!canDoUiOperation())
                    return;
            }

            @Override
            public void showCanceled() {
                if (!canDoUiOperation())
                    return;
            }
        });
        presenter.queryFavorAddresses();
    }

    /**
     * Reads the last delivery address saved by gotoPayOrderActivity. An empty value passes null,
     * so cacheAddress falls back to the highest id.
     */
    private void initAddress() {
        String value = SharedPreferencesUtil.getString(context, SPFS_FILE_NAME_DELIVERY_ADDRESS, SPFS_KEY_NAME_ADDRESS, true);
        DeleteFavorAddressInfo.FavorAddressInfo info = TextUtils.isEmpty(value) ? null : GsonWrap.fromJson(value, DeleteFavorAddressInfo.FavorAddressInfo.class);
        cacheAddress(info);
    }

    /**
     * Forwards every result to bookUI and the destination panel first, then handles its own codes.
     * The two login codes resume the interrupted action on success and toast otherwise. H5 pages
     * return JSON under "h5_result_json".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bookUI.onActivityResult(requestCode, resultCode, data);
        if(mPassengerAddressUI != null) {
            mPassengerAddressUI.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case REQUEST_CODE_EDIT_PASSENGER_V2:
                if (resultCode == Activity.RESULT_OK
                        && data != null) {
                    // The edited passenger's extra info is updated by passenger id, and then the
                    // wrapper replaces or joins the selection through the view model.
                    PassengerInfoWrapper updatedInfo = (PassengerInfoWrapper) data.getSerializableExtra("EXTRA_KEY_RETURN");
                    if (updatedInfo != null) {
                        bookFlightViewModel.updatePassengerExtraInfo(updatedInfo.passenger.id,
                                updatedInfo.passenger.extraInfo);
                        bookFlightViewModel.updateOrAddSelectedPassenger(updatedInfo, false);
                    }
                }
                break;

            case REQUEST_CODE_ADD_PASSENGER_LOGIN:
                if (resultCode == Activity.RESULT_OK) {
                    readyShowPassenger();
                } else {
                    showToast(getString(wendu.dsbridge.R.string.ticket_book__query_result__login_failed_text));
                }
                break;
            case REQUEST_CODE_CONFIRM_BOOK_LOGIN:
                if (resultCode == Activity.RESULT_OK) {
                    // After a successful login, the booking flow restarts from validation.
                    onBookClick();
                } else {
                    showToast(getString(wendu.dsbridge.R.string.ticket_book__query_result__login_failed_text));
                }
                break;

            // 地址选择
            case REQUEST_CODE_SELECT_CONTACT:
                if (resultCode == Activity.RESULT_OK) {
                    if (null != data) {
                        String resultJson = data.getStringExtra("h5_result_json");
                        bookFlightViewModel.setDelegateText(resultJson);
                    }
                }
                break;
            case REQUEST_CODE_SELECT_RECEIIPT: //领取报销凭证返回操作
                if (resultCode == Activity.RESULT_OK) {
                    if (null != data) {
                        String resultJson = data.getStringExtra("h5_result_json");
                        // The receipt sits three "data" levels deep. A missing level makes
                        // getJSONObject throw, which the catch swallows. The receipt is shown only
                        // with a non-empty invoice id.
                        try {
                            // 剥取data中的数据
                            JSONObject dataObject = new JSONObject(resultJson);
                            if (dataObject != null) {
                                // "data""data""data"
                                dataObject = dataObject.getJSONObject("data");
                                if (dataObject != null) {
                                    dataObject = dataObject.getJSONObject("data");
                                    if (dataObject != null) {
                                        dataObject = dataObject.getJSONObject("data");
                                        if (dataObject != null) {
                                            BillsInfo billsInfo = GsonWrap.fromJson(dataObject.toString(), BillsInfo.class);
                                            if (billsInfo != null && !TextUtils.isEmpty(billsInfo.getInvoiceId())) {
                                                invoiceAddressView.showReceiptInfo(billsInfo);
                                            }
                                        }
                                    }
                                }

                            }
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            // An OK result whose address has a positive id is stored. Any other OK result stores
            // an empty address. A cancel reloads the saved address asynchronously through
            // initAddress, while the refresh below runs at once with the current value.
            case REQUEST_CODE_SELECT_RECEIVER:
                if (resultCode == Activity.RESULT_OK) {
                    String resultJson = data != null ? data.getStringExtra("h5_result_json") : null;
                    if (resultJson != null) {
                        H5PageBackInfo<DeleteFavorAddressInfo.FavorAddressInfo> resultInfo = (H5PageBackInfo<DeleteFavorAddressInfo.FavorAddressInfo>) GsonWrap.fromJsonType(resultJson,
                                new TypeToken<H5PageBackInfo<DeleteFavorAddressInfo.FavorAddressInfo>>() {
                                }.getType());
                        if (resultInfo != null) {
                            DeleteFavorAddressInfo.FavorAddressInfo info1 = resultInfo.data;
                            if (info1 != null && info1.id != null && info1.id > 0) {
                                mBookTicketRequestInfo.address = info1;
                            } else {
                                mBookTicketRequestInfo.address = new DeleteFavorAddressInfo.FavorAddressInfo();
                            }
                        } else {
                            mBookTicketRequestInfo.address = new DeleteFavorAddressInfo.FavorAddressInfo();
                        }
                    } else {
                        mBookTicketRequestInfo.address = new DeleteFavorAddressInfo.FavorAddressInfo();
                    }
                } else {
                    initAddress();
                }
                updateAddressReceiverUi();
                break;
            // Result of the area-code picker; a non-null area code becomes the view model's
            // delegate key.
            case 200:// 国家区号选择
                if (resultCode == Activity.RESULT_OK) {
                    if (null != data) {
                        QueryCountryInfo.CountryInfo country = (QueryCountryInfo.CountryInfo) data
                                .getParcelableExtra(SelectListActivity.EXTRA_RESULT_KEY);
                        if (country != null && country.areaCode != null) {
                            bookFlightViewModel.setDelegateKey(country.areaCode);
                        }
                    }
                }
                break;
        }
    }


    /**
     * Returns the request's own list, so clearing or filling it changes what is booked.
     */
    public List<PassengerInfoWrapper> getSelectedPassengers() {
        return mBookTicketRequestInfo.passengerInfos;
    }

    /**
     * placeholderPassengers is a reusable pool resized by getPlaceholderPassengers; showPassengers
     * is the adapter's backing list.
     */
    List<PassengerInfoWrapper> placeholderPassengers = new ArrayList<PassengerInfoWrapper>();
    List<PassengerInfoWrapper> showPassengers = new ArrayList<PassengerInfoWrapper>();

    private List<PassengerInfoWrapper> getShowPassengers() {
        return showPassengers;
    }

    /**
     * Copies the selection into the adapter list, clears any row highlight, redraws, and hides the
     * list when it is empty.
     */
    private void updateShowPassengers() {
        showPassengers.clear();
        showPassengers.addAll(getSelectedPassengers());
        mPassengerAdapter.clearHighlight();
        mPassengerAdapter.notifyDataSetChanged();
        boolean isEmpty = showPassengers.isEmpty();
        mPassengerListView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Resizes the pool to the seats still free: with 4 allowed and 1 selected it holds 3, and a
     * pool of 5 drops its last 2. With no free seats it is emptied. The same list object is
     * returned each time.
     */
    private List<PassengerInfoWrapper> getPlaceholderPassengers() {
        int placeholderCount = supportPassengerMaxNum() - getSelectedPassengers().size();
        if (placeholderCount > 0) {
            int dcount = placeholderCount - placeholderPassengers.size();
            if (dcount > 0) {
                for (int i = 0; i < dcount; i++) {
                    placeholderPassengers.add(new PassengerInfoWrapper());
                }
            } else if (dcount < 0) {
                for (int i = 0; i < (-dcount); i++) {
                    placeholderPassengers.remove(placeholderPassengers.size() - 1);
                }
            }
        } else {
            placeholderPassengers.clear();
        }
        return placeholderPassengers;
    }

    private int supportPassengerMaxNum() {
        return bookFlightViewModel.totalPassengerCount();
    }

    private String getTravelDate() {
        return bookFlightViewModel.getFirstSegDate();
    }

    private String getLastSegFlightDate() {
        return bookFlightViewModel.getLastSegDate();
    }

    private void queryVerifyPrice() {
        bookFlightViewModel.loadVerifyPrice();
    }

	/**
	 * Accepts every count, so the child step in checkPassenger always passes.
	 */
	private boolean checkChildPassenger(int childNum) {
		return true;
	}

    /**
     * Picks the insurance shown in the V2 dialog. The CMS detail holds a domestic and an
     * international part split on "|", each "name,amount". With domestic detail "A,20", the first
     * insurance whose name contains "A" and whose sale amount is 20 wins; otherwise the cheapest
     * name containing "A"; otherwise getDefaultAccidentInsurance. A short part returns that
     * fallback directly, and a missing part or non-number reaches it through the caught exception.
     */
    public Insurance getDefaultOldInsurance() {
        List<Insurance> list = mInsurancesInfo.getInsurances();
        if (CollectionUtil.isEmpty(list)) {
            return null;
        }
        try {
            CmsInfo ex = bookFlightViewModel.getCmsInfo();
            if (ex != null && !TextUtils.isEmpty(ex.getDetail())) {
                Insurance minInsurance = null;
                //0 是国内，1是国际
                String[] arr = ex.getDetail().split("\\|");
                String name = null;
                int amount;
                if (isInter()) {
                    String[] arr2 = arr[1].split(",");
                    if (arr2.length < 2) {
                        return getDefaultAccidentInsurance(list);
                    }
                    name = arr2[0];
                    amount = Integer.parseInt(arr2[1]);
                } else {
                    String[] arr2 = arr[0].split(",");
                    if (arr2.length < 2) {
                        return getDefaultAccidentInsurance(list);
                    }
                    name = arr2[0];
                    amount = Integer.parseInt(arr2[1]);
                }
                for (int i = 0; i < list.size(); i++) {
                    Insurance insurance = list.get(i);
                    if (insurance != null && insurance.getName() != null && insurance.getName().contains(name)) {
                        if (insurance.getSaleAmount() == amount) {
                            return insurance;
                        } else {
                            if (minInsurance == null) {
                                minInsurance = insurance;
                            } else {
                                if (insurance.getSaleAmount() < minInsurance.getSaleAmount()) {
                                    minInsurance = insurance;
                                }
                            }
                        }
                    }
                }
                if (minInsurance != null) {
                    return minInsurance;
                }
            }
        } catch (Exception e) {

        }
        return getDefaultAccidentInsurance(list);
    }

    /**
     * Returns the cheapest insurance whose name contains the fixed name fragment, with the
     * earliest winning ties. It returns null for an empty list or when no name matches.
     */
    private Insurance getDefaultAccidentInsurance(List<Insurance> insurances) {
        if (CollectionUtil.isEmpty(insurances)) {
            return null;
        }
        try {
            Insurance minInsurance = null;
            for (int i = 0; i < insurances.size(); i++) {
                Insurance insurance = insurances.get(i);
                if (insurance != null && insurance.getName() != null && insurance.getName().contains("意外险")) {
                    if (minInsurance == null) {
                        minInsurance = insurance;
                    } else {
                        if (insurance.getSaleAmount() < minInsurance.getSaleAmount()) {
                            minInsurance = insurance;
                        }
                    }
                }
            }
            return minInsurance;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * True when any mInsuranceIds entry carries a day count. It reflects the last
     * updateInsurancePriceView run, not the flags directly.
     */
    private boolean hasCheckedChooseDayInsurance() {
        List<InsurancePriceRequest.ChooseInsurance> filteredList = new ArrayList<InsurancePriceRequest.ChooseInsurance>();
        for (int i = 0; i < mInsuranceIds.size(); i++) {
            InsurancePriceRequest.ChooseInsurance e = mInsuranceIds.get(i);
            if (e.chooseDay != null) {
                filteredList.add(e);
            }
        }
        return filteredList.size() != 0;
    }

	/**
	 * Gives 0 for domestic and 3 for international, with isAmerica overriding both to 2.
	 * gotoPassengerActivity only checks whether the value differs from 0.
	 */
	private int getFlyRouteType() {
		int routeType = mTicketProcessInfo.isInter ? 3 : 0;
		if (mTicketProcessInfo.isAmerica) {
			routeType = 2;
		}
		return routeType;
	}

    /**
     * Removal goes through the view model, and the new selection returns through the passenger
     * observer.
     */
    @Override
    public void onDeletePassengerItem(ChoosePassengerFragment.StartType startType, PassengerInfoWrapper passenger) {
        bookFlightViewModel.removeSelectedPassenger(passenger);
    }

    @Override
    public void onEditPassengerItem(PassengerInfoWrapper inputPassenger) {
        gotoPassengerActivity(inputPassenger);
    }

    /**
     * Invite changes stay in memory until invitePassenger runs after booking; removal matches by
     * equals.
     */
    @Override
    public void onInviteAddPassenger(PassengerInfoWrapper passenger) {
        invitePassengerList.add(passenger);
    }

    @Override
    public void onInviteRemovePassenger(PassengerInfoWrapper passenger) {
        invitePassengerList.remove(passenger);
    }

    /**
     * Opens the invite-rules popup only when the estimate LiveData currently holds a CmsInfo.
     */
    @Override
    public void onInvitePassengerDetailsDialog() {
        Object estimate = bookFlightViewModel.getEstimateLiveData().getValue();
        CmsInfo value = estimate instanceof CmsInfo ? (CmsInfo) estimate : null;
        if (value != null) {
            InviteMemberPopup popupWindow = new InviteMemberPopup(context, false);
            popupWindow.setTitleText(value.getShowTitle());
            popupWindow.loadRichContent(value);
            popupWindow.setShadowDividerVisible(true);
            popupWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }


    /**
     * Opens the passenger editor with the trip context. getPassengerTypeCodes must return an
     * ArrayList for the cast to succeed. The edited passenger comes back under
     * REQUEST_CODE_EDIT_PASSENGER_V2.
     */
    private void gotoPassengerActivity(PassengerInfoWrapper inputPassenger) {
        boolean internation = getFlyRouteType() != 0;
        String date = getTravelDate();
        String lastDate = getLastSegFlightDate();
        String assembleAreaType = mTicketProcessInfo.assembleAreaType;
        Intent intent = new Intent(context, PassengerActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_KEY_PASSENGER", inputPassenger);
        args.putStringArrayList("EXTRA_KEY_SUPPORT_PASSENGER_TYPES",
                (ArrayList<String>) bookFlightViewModel.getPassengerTypeCodes());
        args.putSerializable("EXTRA_KEY_TRIP_TYPE", mTicketProcessInfo.getTripType());
        args.putBoolean("EXTRA_KEY_INTERNATION", internation);
        args.putBoolean("EXTRA_KEY_CASH", false);
        args.putString("EXTRA_KEY_FLIGHT_DATE", date);
        args.putString("EXTRA_KEY_LAST_SEG_FLIGHT_DATE", lastDate);
        args.putString("EXTRA_KEY_ASSEMBLE_AREA_TYPE", assembleAreaType);
        intent.putExtras(args);
        startActivityForResult(intent, REQUEST_CODE_EDIT_PASSENGER_V2);
    }

    /**
     * Drives the SMS send button: locked and counting down while running, unlocked with retry text
     * at the end.
     */
    public class OrderRemainTimeCountDownTimer extends CountDownTimer {

        public OrderRemainTimeCountDownTimer(
                long millisInFuture,
                long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the button and shows the retry text; onBookError also calls this by hand to
         * unlock it early.
         */
        @Override
        public void onFinish() {
            if (!canDoUiOperation())
                return;
            mBtVerifyCode.setEnabled(true);
            mBtVerifyCode.setTextColor(TicketBookPocessActivity.this.context.getResources().getColor(wendu.dsbridge.R.color.melrefen_common__card_color_E1514c));
            mBtVerifyCode.setText(getString(wendu.dsbridge.R.string.ticket_book__process3_input_verify_code_retry));
        }

        /**
         * Shows whole seconds left, rounded down: 59400 ms shows "59s". The button is disabled
         * again on each tick.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (!canDoUiOperation())
                return;
            long ms = millisUntilFinished / 1000;
            mBtVerifyCode.setText(ms + "s");
            mBtVerifyCode.setEnabled(false);
            mBtVerifyCode.setTextColor(TicketBookPocessActivity.this.context.getResources().getColor(wendu.dsbridge.R.color.hnair_common__text_color_9B9B9B));
        }
    }

    /**
     * Any running timer is cancelled first, so every successful send restarts a fresh 60-second
     * countdown with 1-second ticks.
     */
    private void startOrderRemainTimeCountDown() {
        stopOrderRemainTimeCountDown();
        if (mOrderRemainTimeCountDownTimer == null) {
            mOrderRemainTimeCountDownTimer = new OrderRemainTimeCountDownTimer(60 * 1000, 1000);
            mOrderRemainTimeCountDownTimer.start();
        } else {
            return;
        }
    }

    private void stopOrderRemainTimeCountDown() {
        if (mOrderRemainTimeCountDownTimer != null) {
            mOrderRemainTimeCountDownTimer.cancel();
            mOrderRemainTimeCountDownTimer = null;
        }
    }

    /**
     * With a stored invoice id, the invoice-list page is prepared with that id as a header;
     * otherwise the apply page is. Both carry REQUEST_CODE_SELECT_RECEIIPT, whose result
     * onActivityResult parses.
     */
    private void goToReceipt() {
        //ELEC_INVOICE_APPLY//申请电子发票
        //ELEC_INVOICE_LIST//电子发票列表
        BillsInfo billsInfo = invoiceAddressView.getBillsInfo();
        if (billsInfo != null && !TextUtils.isEmpty(billsInfo.getInvoiceId())) {
            Navigation nav = H5Router.createNav(context, H5Router.Path.INSTANCE.getELEC_INVOICE_LIST());
            nav.putHeader("id", billsInfo.getInvoiceId());
            nav.setRequestCode(REQUEST_CODE_SELECT_RECEIIPT);
        } else {
            Navigation nav = H5Router.createNav(context, H5Router.Path.INSTANCE.getELEC_INVOICE_APPLY());
            nav.setRequestCode(REQUEST_CODE_SELECT_RECEIIPT);
        }
    }

    /**
     * Passes the current address id, when there is one, so the list page can mark it; the choice
     * returns under REQUEST_CODE_SELECT_RECEIVER.
     */
    private void goToMailAddressList() {
        H5Nav nav = H5Router.createNav(this, "/user/mailAddressList/point");
        if (mBookTicketRequestInfo != null && mBookTicketRequestInfo.address != null && mBookTicketRequestInfo.address.id != null)
            nav.setUrlParams(mBookTicketRequestInfo.address.id.toString());
        nav.setRequestCode(REQUEST_CODE_SELECT_RECEIVER);
    }

    /**
     * Prefills the new address with the current contact's name, mobile and area code. The UI state
     * value must be non-null here.
     */
    private void goToAddMailAddress() {
        Navigation nav = H5Router.createNav(this, "/user/addMailAddress/point");
        nav.putHeader("add", "true");
        ContactState mContactState = bookFlightViewModel.getMutableUiState().getValue();
        Contact contact = mContactState.getContact();
        if (contact != null) {
            nav.putHeader("name", contact.getName());
            nav.putHeader("mobile", contact.getMobile());
            nav.putHeader("areaCode", contact.getAreaCode());
        }
        nav.setRequestCode(REQUEST_CODE_SELECT_RECEIVER);
    }

    /**
     * An address with an id fills the four fields and passes false to updateAddressVisibility. An
     * address without one passes true and blanks the fields.
     */
    private void updateAddressReceiverUi() {
        DeleteFavorAddressInfo.FavorAddressInfo address = mBookTicketRequestInfo.address;
        if (address != null && address.id != null) {
            invoiceAddressView.updateAddressVisibility(false);
            invoiceAddressView.setName(mBookTicketRequestInfo.address.name);
            invoiceAddressView.setAddress(mBookTicketRequestInfo.address.address);
            invoiceAddressView.setPostCode(mBookTicketRequestInfo.address.postcode);
            invoiceAddressView.setPhone(mBookTicketRequestInfo.address.phone);
            return;
        }
        invoiceAddressView.updateAddressVisibility(true);
        invoiceAddressView.setName("");
        invoiceAddressView.setAddress("");
        invoiceAddressView.setPostCode("");
        invoiceAddressView.setPhone("");
    }

    /**
     * Runs only when the verify price asks for destination and residence data. The panel is built
     * once in the view stub. Residence and destination are then read from preferences, defaulting
     * to the default country and the USA, and copied into the panel's PassengerExtraInfo. When the
     * data is not needed, an existing panel is hidden.
     */
    private void initResidenceDestinationPlaceShow() {
        if (isNeedDestLive()) {
            if (mPassengerAddressUI == null) {
                // The panel starts pickers through startActivityForResult and reports a required
                // field through showRequiredFormError, which also sets an inline warning on
                // CommonEditItemView targets.
                mPassengerAddressUI = new PassengerExtraInfoUI(this, extraInfoViewStub, bookFlightViewModel, false,
                        (intent, integer) -> {
                            startActivityForResult(intent, integer);
                            return Unit.INSTANCE;
                        },
                        (errorMsg, errorView) -> {
                            showRequiredFormError(errorMsg, errorView, () -> {
                                if (errorView instanceof CommonEditItemView) {
                                    errorView.setWarnMessage(errorMsg);
                                }
                            });
                            return Unit.INSTANCE;
                        }
                );
            }
            mPassengerAddressUI.setPanelVisibility(View.VISIBLE);
            mPassengerAddressUI.setExtraVisibility(View.VISIBLE);

            String savedResidence = SharedPreferencesUtil.getString(
                    context, SPFS_FILE_NAME_FAVOR_RESIDENCE, SPFS_KEY_NAME_FAVOR_RESIDENCE, true);
            String savedDestination = SharedPreferencesUtil.getString(
                    context, SPFS_FILE_NAME_FAVOR_DESTINATION, SPFS_KEY_NAME_FAVOR_DESTINATION, true);

            if (!TextUtils.isEmpty(savedResidence)) {
                mCurResidenceInfo = GsonWrap.fromJson(savedResidence, ResidenceInfo.class);
            } else {
                mCurResidenceInfo.mCountryInfo = QueryCountryInfo.CountryInfo.getDefaultCountry();
            }
            PassengerExtraInfo info = mPassengerAddressUI.getInfo();
            info.setResidencyCity(mCurResidenceInfo.city);
            if (mCurResidenceInfo.mCountryInfo != null) {
                info.setResidencyCountry(mCurResidenceInfo.mCountryInfo.code);
            }
            info.setResidencyPostcode(mCurResidenceInfo.postCode);
            if (mCurResidenceInfo.mProvinceInfo != null) {
                info.setResidencyProvince(mCurResidenceInfo.mProvinceInfo.code);
            }
            info.setResidencyStreet(mCurResidenceInfo.stress);

            if (!TextUtils.isEmpty(savedDestination)) {
                mCurDestinationInfo = GsonWrap.fromJson(savedDestination, DestinationInfo.class);
            } else {
                mCurDestinationInfo.mCountryInfo = QueryCountryInfo.CountryInfo.USA();
            }
            info.setCity(mCurDestinationInfo.city);
            if (mCurDestinationInfo.mCountryInfo != null) {
                info.setCountry(mCurDestinationInfo.mCountryInfo.code);
            }
            info.setPostcode(mCurDestinationInfo.postCode);
            if (mCurDestinationInfo.mProvinceInfo != null) {
                info.setProvince(mCurDestinationInfo.mProvinceInfo.code);
            }
            info.setStreet(mCurDestinationInfo.stress);
            updateResidencyDestinationUi(mCurDestinationInfo, mCurResidenceInfo);
        } else {
            if (mPassengerAddressUI != null) {
                mPassengerAddressUI.setPanelVisibility(View.GONE);
                mPassengerAddressUI.setExtraVisibility(View.GONE);
            }
        }
    }

    /**
     * These observers use mPassengerAddressUI, which exists only after a verify price that needs
     * destination data, so values must not arrive before that.
     */
    private void initExtraInfoViewObserver() {
        bookFlightViewModel.getExtraCountryLiveData().observe(this, countryInfo -> mPassengerAddressUI.showDestinationCountry(countryInfo));
        bookFlightViewModel.getExtraProvinceLiveData().observe(this, cityInfo -> mPassengerAddressUI.showDestinationProvince(cityInfo));
        bookFlightViewModel.getExtraTelAreaCodeLiveData().observe(this, code -> mPassengerAddressUI.updateTelAreaCode(code));
        bookFlightViewModel.getResidencyCountryLiveData().observe(this, countryInfo -> mPassengerAddressUI.showResidencyCountry(countryInfo));
        bookFlightViewModel.getResidencyProvinceLiveData().observe(this, provinceInfo -> mPassengerAddressUI.showResidencyProvince(provinceInfo));
        bookFlightViewModel.getResidencyCityLiveData().observe(this, cityInfo -> mPassengerAddressUI.showResidencyCity(cityInfo));
    }

    private void updateResidencyDestinationUi(DestinationInfo mCurDestinationInfo, ResidenceInfo mCurResidenceInfo) {
        mPassengerAddressUI.bindAddressInfo(mCurDestinationInfo, mCurResidenceInfo);
    }


    /**
     * Taps repeated within 1000 ms are ignored. Each case opens SelectListActivity for a residence
     * or destination field, tagged with a SEARCH_* code.
     */
    @Override
    @SingleClick
    public void onClick(View v) {
        if (Utils.isRepeatClick(v, 1000L)) {
            return;
        }
        switch (v.getId()) {
            case com.zalnolia.melrefen.R.id.et_residence_country: //下拉选择国家-居住地
            case com.zalnolia.melrefen.R.id.iv_residence_country:
                Intent residence_search_country = new Intent(context, SelectListActivity.class);
                residence_search_country.putExtra(SelectListActivity.SEARCH_FOR_KEY,
                        SelectListActivity.SEARCH_FOR_COUNTRY_KEY);
                residence_search_country.putExtra(SelectListActivity.PAGE_TITLE_KEY,
                        getString(wendu.dsbridge.R.string.ticket_book__process__resident_country_title));
                residence_search_country.putExtra(SelectListActivity.EDIT_TEXT_KEY,
                        getString(wendu.dsbridge.R.string.ticket_book__process__resident_country_editText));
                startActivityForResult(residence_search_country, SEARCH_RES_COUNTRY_RESULT);
                break;

            case com.zalnolia.melrefen.R.id.et_state:// 目的地state
            case com.zalnolia.melrefen.R.id.iv_state:
                // 美国
                Intent destination_search_province = new Intent(context, SelectListActivity.class);
                destination_search_province.putExtra(SelectListActivity.SEARCH_FOR_KEY,
                        SelectListActivity.SEARCH_FOR_US_PROVINCE_KEY);
                destination_search_province.putExtra(SelectListActivity.PAGE_TITLE_KEY,
                        getString(wendu.dsbridge.R.string.ticket_book__process__destination_province_title));
                destination_search_province.putExtra(SelectListActivity.EDIT_TEXT_KEY,
                        getString(wendu.dsbridge.R.string.ticket_book__process__destination_province_editText));
                startActivityForResult(destination_search_province,
                        SEARCH_DES_PROVINCE_RESULT);
                break;

            case com.zalnolia.melrefen.R.id.et_residence_state://居住地州
            case com.zalnolia.melrefen.R.id.iv_residence_state:
                // The residence country must be set. "us" opens US states and "cn" opens Chinese
                // provinces, both matched case-insensitively; any other country opens nothing.
                String residenceCountryCode = mCurResidenceInfo.mCountryInfo.code;
                if ("us".equalsIgnoreCase(residenceCountryCode)) {// 美国
                    Intent residence_search_province = new Intent(context, SelectListActivity.class);
                    residence_search_province.putExtra(SelectListActivity.SEARCH_FOR_KEY,
                            SelectListActivity.SEARCH_FOR_US_PROVINCE_KEY);
                    residence_search_province.putExtra(SelectListActivity.PAGE_TITLE_KEY,
                            getString(wendu.dsbridge.R.string.ticket_book__process__resident_province_title));
                    residence_search_province.putExtra(SelectListActivity.EDIT_TEXT_KEY,
                            getString(wendu.dsbridge.R.string.ticket_book__process__resident_province_editText));
                    startActivityForResult(residence_search_province,
                            SEARCH_RES_PROVINCE_RESULT);
                } else {// 中国
                    if ("cn".equalsIgnoreCase(residenceCountryCode)) {
                        Intent residence_search_province = new Intent(
                                context,
                                SelectListActivity.class);
                        residence_search_province.putExtra(SelectListActivity.SEARCH_FOR_KEY,
                                SelectListActivity.SEARCH_FOR_CN_PROVINCE_KEY);
                        residence_search_province.putExtra(SelectListActivity.PAGE_TITLE_KEY,
                                getString(wendu.dsbridge.R.string.ticket_book__process__resident_province_title));
                        residence_search_province.putExtra(SelectListActivity.EDIT_TEXT_KEY,
                                getString(wendu.dsbridge.R.string.ticket_book__process__resident_province_editText));
                        startActivityForResult(residence_search_province,
                                SEARCH_RES_PROVINCE_RESULT);
                    }
                }
                break;

            case com.zalnolia.melrefen.R.id.et_residence_city: // 居住地选择城市
            case com.zalnolia.melrefen.R.id.iv_residence_city:
                // A city search needs a chosen province; without one, an error is uploaded and
                // shown as a toast.
                if (mCurResidenceInfo.mProvinceInfo != null) {
                    Intent searchCityIntent = new Intent(context, SelectListActivity.class);
                    searchCityIntent.putExtra(SelectListActivity.SEARCH_FOR_KEY,
                            SelectListActivity.SEARCH_FOR_CN_CITY_KEY);
                    searchCityIntent.putExtra(SelectListActivity.SELECTED_PROVINCE_KEY,
                            mCurResidenceInfo.mProvinceInfo.name);
                    searchCityIntent.putExtra(SelectListActivity.PAGE_TITLE_KEY,
                            getString(wendu.dsbridge.R.string.ticket_book__process__destination_city_title));
                    searchCityIntent.putExtra(SelectListActivity.EDIT_TEXT_KEY,
                            getString(wendu.dsbridge.R.string.ticket_book__process__destination_city_editText));
                    startActivityForResult(searchCityIntent, SEARCH_RES_CN_CITY_RESULT);
                } else {
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_residence), "null",
                            getString(wendu.dsbridge.R.string.ticket_book__process__province_null));
                }
                break;


            default:
                break;
        }
    }

	/**
	 * Checks the selection in order: each passenger's validity, counts against the search, the
	 * child rule, then names whose documents do not fit the trip dates. Each failure uploads a
	 * report and returns false at once.
	 */
	private boolean checkPassenger() {
        // Types are recomputed for the travel date first, so isValid, getErrorType and
        // getErrorTip below see ages as of that date.
        PassengerUtils.updatePassengerTypes(getSelectedPassengers(), getTravelDate());
        for (int i = 0; i < getSelectedPassengers().size(); i++) {
            PassengerInfoWrapper p = getSelectedPassengers().get(i);
            if (!PassengerInfoWrapper.isValid(p)) {
                // Error type 1 reports silently and shows a dialog that highlights the passenger's
                // row; any other type shows a toast.
                if (p.getErrorType() == 1) {
                    String errorTip = p.getErrorTip();
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_passenger), getSelectedPassengers().toString(), errorTip, true);
                    int index = i;
                    showRequiredFormError(errorTip, passengerValidationTarget(i), () -> mPassengerAdapter.highlightPosition(index));
                } else {
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_passenger), getSelectedPassengers().toString(), p.getErrorTip());
                }
                return false;
            }
        }
		// countPassengersByType writes adults to [0] and children to [1].
		int[] numbers = new int[3];
		PassengerUtils.countPassengersByType(getSelectedPassengers(), numbers);
		int adultNum = numbers[0];
		int childNum = numbers[1];
		// 成人、儿童人数须与查询时选择的人数一致
		if (adultNum != mTicketProcessInfo.getAdultNum() || childNum != mTicketProcessInfo.childNum) {
			String tips = String.format(getResources().getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_3_point).toString(),
					adultNum, childNum, mTicketProcessInfo.getAdultNum(), mTicketProcessInfo.childNum);
			List<PassengerInfoWrapper> selectedPassengers = getSelectedPassengers();
			showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_passenger_num),
					selectedPassengers != null ? selectedPassengers.toString() : "null", tips, true);
			showRequiredFormError(tips, bookUI.getPassengerView(), () -> bookUI.refreshPassenger(tips));
			return false;
		}
		if (!checkChildPassenger(childNum)) {
			return false;
		}

		String fromDateFlight = getTravelDate();
		String toDateFlight = getLastSegFlightDate();
		Date dateTo = DateUtil.parseCompactDate(toDateFlight);
		String enableNameString = PassengerUtils.buildPassengerNameList(getSelectedPassengers(), isInter(),
				fromDateFlight, toDateFlight);
		// A non-empty name list means those passengers fail the date check, and the message shows
		// the last segment's date.
		if (!TextUtils.isEmpty(enableNameString)) {
			showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_passenger), "null",
					getResources().getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_9,
							enableNameString, DateUtil.formatChineseFullDate(dateTo)));
			return false;
		}
		return true;
	}

	/**
	 * Uses the row at that child index, or the whole list when no child view exists there.
	 */
	private View passengerValidationTarget(int position) {
		View childView = mPassengerListView.getChildAt(position);
		return childView != null ? childView : mPassengerListView;
	}

	/**
	 * Shows the error text, with the booking-timeout text as fallback. When the code row is shown,
	 * the countdown is finished by hand to unlock the button, then dropped, and the code input is
	 * cleared, so a new code must be sent.
	 */
	public void onBookError(Throwable e) {
		showToast(ApiUtil.getThrowableMsg(e, getResources().getString(com.zalnolia.melrefen.R.string.ticket_book__index__booking_timeout)));
		if (mLlverifyCode.getVisibility() == View.VISIBLE) {
			// 重置倒计时并清空验证码输入框
			if (mOrderRemainTimeCountDownTimer != null) {
				mOrderRemainTimeCountDownTimer.onFinish();
				stopOrderRemainTimeCountDown();
			}
			mEtVerifyCode.setText("");
		}
	}

    /**
     * Shows the password field when it is required, and also when the check fails. A not-required
     * answer hides every part and clears errors.
     */
    private void initInputPasswordView() {
        mBusinessPasswordController
                .getPasswordObservable()
                .subscribe(new CommonHandleSubscriber<Boolean>() {
                    @Override
                    public void onHandledNext(Boolean passwordRequired) {
                        if (passwordRequired) {
                            mInputPasswordLabel.setVisibility(View.VISIBLE);
                            mEtPasswordConfirm.setVisibility(View.VISIBLE);
                            // mPasswordValidationLabel stays GONE until there is an error.
                            mPasswordBottomSpace.setVisibility(View.VISIBLE);
                        } else {
                            clearInputValidationErrors();
                            mInputPasswordLabel.setVisibility(View.GONE);
                            mEtPasswordConfirm.setVisibility(View.GONE);
                            mPasswordValidationLabel.setVisibility(View.GONE);
                            mPasswordBottomSpace.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public boolean onHandledError(Throwable e) {
                        mInputPasswordLabel.setVisibility(View.VISIBLE);
                        mEtPasswordConfirm.setVisibility(View.VISIBLE);
                        // mPasswordValidationLabel stays GONE until there is an error.
                        mPasswordBottomSpace.setVisibility(View.VISIBLE);
                        return true;
                    }
                });
    }

    /**
     * items must be non-null; an empty list hides the service grid.
     */
    private void updateServicesView(List<?> items) {
        if (!items.isEmpty()) {
            serviceAdapter.setItems(items);
            serviceAdapter.notifyDataSetChanged();
            serviceRecyclerView.setVisibility(View.VISIBLE);
        } else {
            serviceRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * A null result is ignored. The stored result decides isNeedDestLive, so the destination panel
     * is checked again here.
     */
    private void updateVerifyPrice(JifenVerifyPriceInfo verifyPriceInfo) {
        if (verifyPriceInfo != null) {
            mJifenVerifyPriceInfo = verifyPriceInfo;
            initResidenceDestinationPlaceShow();
        }
    }

    /**
     * The Boolean is unboxed, so a null value throws.
     */
    private void onFlightLoading(Boolean loading) {
        if (loading) {
            bookButtonLayout.showLoading();
        } else {
            bookButtonLayout.showBookBar();
        }
    }

    /**
     * Handles three action types; any other value is ignored.
     */
    private void navigateTo(Object action) {
        if (action instanceof BookMileAction.OpenVerifyPriceErrors) {
            handleFailed(((BookMileAction.OpenVerifyPriceErrors) action).getError());
            return;
        }
        if (action instanceof BookMileAction.OpenEstimateFamilyBalanceErrors) {
            handleErrorOnEstimateFamilyBalance(((BookMileAction.OpenEstimateFamilyBalanceErrors) action).getError());
            return;
        }
        if (action instanceof BookMileAction.OpenVerifyPriceChange) {
            showVerifyPriceChange(((BookMileAction.OpenVerifyPriceChange) action).getMessage());
        }
    }

    /**
     * Does nothing once the screen can no longer update. The six listed codes get a
     * non-cancellable dialog whose confirm finishes the activity, and "LYPE0007" also changes the
     * confirm text. Any other error, including a non-API throwable with no code, shows a toast
     * with its message or a generic verify-price error.
     */
    private void handleFailed(Throwable e) {
        if (!canDoUiOperation()) {
            return;
        }
        String errorCode;
        if (e instanceof ApiThrowable) {
            errorCode = ((ApiThrowable) e).getErrorCode();
        } else {
            errorCode = null;
        }
        // 以下错误码需弹窗提示并关闭页面，其余仅提示
        if (!"ETMF0167".equals(errorCode) && !"ETMF0702".equals(errorCode) && !"ETMF0215".equals(errorCode)
                && !"COMC0001".equals(errorCode) && !"ETMF0180".equals(errorCode) && !"LYPE0007".equals(errorCode)) {
            String throwableMsg = ApiUtil.getThrowableMsg(e);
            showToast(TextUtils.isEmpty(throwableMsg)
                    ? getString(wendu.dsbridge.R.string.ticket_book__query_result__verify_price_error) : throwableMsg);
            return;
        }
        AppDialog dialog = new AppDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCloseVisible(false);
        dialog.setLeftVisible(false);
        dialog.setHtmlContent(ApiUtil.getThrowableMsg(e));
        dialog.setClickListener(new AppDialog.OnClickListener() {
            @Override
            public boolean onConfirmBtnClick() {
                finish();
                dialog.dismiss();
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                return false;
            }
        });
        if ("LYPE0007".equals(errorCode)) {
            dialog.setRightText(getString(wendu.dsbridge.R.string.ticket_book__process__confirm_back));
        }
        dialog.show();
    }

    /**
     * The only button closes the screen; the dialog cannot be cancelled by back or by an outside
     * tap.
     */
    private void handleErrorOnEstimateFamilyBalance(Throwable e) {
        AppDialog dialog = new AppDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setHtmlContent(ApiUtil.getThrowableMsg(e));
        dialog.setCloseVisible(false);
        dialog.setRightVisible(false);
        dialog.setLeftText(getString(wendu.dsbridge.R.string.ticket_book__process__confirm_back));
        dialog.setClickListener(new AppDialog.OnClickListener() {
            @Override
            public boolean onCancelBtnClick() {
                finish();
                dialog.dismiss();
                return true;
            }

            @Override
            public boolean onConfirmBtnClick() {
                return true;
            }
        });
        dialog.show();
    }

    /**
     * The left button returns by finishing the screen. The right button continues to the family
     * balance estimate.
     */
    private void showVerifyPriceChange(String message) {
        AppDialog dialog = new AppDialog(context);
        dialog.setHtmlContent(message);
        dialog.setLeftText("返回查询");
        dialog.setRightText("继续");
        dialog.setClickListener(new AppDialog.OnClickListener() {
            @Override
            public boolean onCancelBtnClick() {
                finish();
                dialog.dismiss();
                return true;
            }

            @Override
            public boolean onConfirmBtnClick() {
                dialog.dismiss();
                bookFlightViewModel.estimateFamilyBalance();
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Each state emission redraws flights and price and also sends a load tracking event.
     */
    private void updateBookView(BookViewState state) {
        updateRecyclerView(state.getItems());
        updateBookPrice(state.getBookPrice());
        updateExchangeTipView(state.getExchangeTip());
        logEventLoad();
    }

    private void updateExchangeTipView(String exchangeTip) {
        bookPriceView.setSubTitle(exchangeTip);
    }

    /**
     * The item rows go to the expandable panel, and the sum goes to the bar.
     */
    private void updateBookPrice(BookPrice bookPrice) {
        bookPriceView.setItems(bookPrice.getItems());
        bookBar.getSum().setText(bookPrice.getSum());
    }

    private void updateRecyclerView(List<Object> items) {
        bookAdapter.setItems(items);
        bookAdapter.notifyDataSetChanged();
    }


    /**
     * Returns until insurances load. Segment counts still at 0 take the trip's count. The flag
     * arrays are allocated once, sized by the list at that time. The layout is redrawn with the
     * infant-excluded adult count, and totals are recomputed.
     */
    private void updateInsuranceListView() {
        if(mInsurancesInfo == null || CollectionUtil.isEmpty(mInsurancesInfo.getInsurances()))
            return;
        for (Insurance insurance : mInsurancesInfo.getInsurances()) {
            if (insurance.getSegCount() == 0)
                insurance.setSegCount(mTicketProcessInfo.getSegCount());
        }

        int adultNum = PassengerUtils.countSavedPassengers(getSelectedPassengers());
        int infantNum = PassengerUtils.countPassengersOfType(getSelectedPassengers(), "INF");
        if (adultNum >= infantNum)
            adultNum = adultNum - infantNum;

        int size = mInsurancesInfo.getInsurances().size();
        if (mInsuranceCheckboxFlags == null) {
            mInsuranceCheckboxFlags = new boolean[size];
        }
        if (mInsuranceDates == null) {
            mInsuranceDates = new String[size];
        }
        mLyInsuranceContent.setDataView(mInsurancesInfo.getInsurances(), adultNum, mInsuranceCheckboxFlags, mInsuranceDates);
        updateInsurancePriceView();
    }

    /**
     * The view model receives the live list object, not a copy made here.
     */
    private void updateTotalPriceShow() {
        bookFlightViewModel.setAccidentPriceList(mSelectedInsurances);
    }

    /**
     * The popup is created once with the first caller's min and max days and the travel date, and
     * reused afterwards. The listener is replaced only when the popup is not already showing.
     */
    public void showInsuranceDateDialog(Insurance insurance, SelectInsuranceDatePopupWindow.OnDateSelectedListener listener) {
        if (mInsuranceDatePopupWindow == null)
            mInsuranceDatePopupWindow = new SelectInsuranceDatePopupWindow(TicketBookPocessActivity.this, insurance.getMinDay(), insurance.getMaxDay(), getTravelDate());
        if (!mInsuranceDatePopupWindow.isShowing()) {
            mInsuranceDatePopupWindow.show(mRootView);
            mInsuranceDatePopupWindow.setOnDateSelectedListener(listener);
        }
    }

    private SelectInsuranceDatePopupWindow mInsuranceDatePopupWindow;

    /**
     * The helper runs the view model's policy query, with the loading popup shown before it and
     * hidden after it.
     */
    @Override
    public void onLimitedTimeOfferClicked(String tag, String source) {
        LimitedTimeOfferHelper.showPolicyDetail(this, mRootView, bookFlightViewModel::queryLimitedTimeOfferPolicy, tag,
                () -> getLoadingManager().showDefaultBlockPopup(),
                () -> getLoadingManager().hideAllViews(),
                this::showToast);
    }

    @Override
    public void onRightBtnClicked(List<RightTable> rights) {
        RightPopupV2 popup = new RightPopupV2(context);
        popup.bindItems(rights);
        popup.setTitle(getString(wendu.dsbridge.R.string.ticket_book__more_right));
        popup.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Runs the form checks in order: passengers, contact, destination panel, then delivery and
     * invoice. Values are copied into mBookTicketRequestInfo as each check passes, so a failure
     * leaves the request partly filled. Then come the round-trip time order, the password, the
     * insurances, the SMS code and the agreement checkbox. It returns true only when all of them
     * pass.
     */
    private boolean isConfirmBook() {

        if (!checkPassenger()) {//乘机人校验
            return false;
        }

        if (!checkContact()) {
            return false;
        }

        if (mPassengerAddressUI != null && !mPassengerAddressUI.validateAll(false))
            return false;

        if (!checkInvoiceAddress())
            return false;

        mBookTicketRequestInfo.shoppingKey = mTicketProcessInfo.getShoppingKey();
        mBookTicketRequestInfo.goPPKey = mTicketProcessInfo.getGoPPKey();
        // The return key is sent only for round trips, and an empty string otherwise.
        mBookTicketRequestInfo.rtPPKey = mTicketProcessInfo.getTripType() == TripType.ROUND_TRIP ? mTicketProcessInfo.getRtPPKey() : "";
        mBookTicketRequestInfo.isAmerica = isNeedDestLive();

        if (isNeedDestLive()) {
            // The panel exists here, because isNeedDestLive is true only after updateVerifyPrice
            // has built it.
            PassengerExtraInfo passengerExtraInfo = mPassengerAddressUI.getInfo();
            String city = passengerExtraInfo.getCity();
            String nation = passengerExtraInfo.getCountry();
            String postCode = passengerExtraInfo.getPostcode();
            String state = passengerExtraInfo.getProvince();
            String street = passengerExtraInfo.getStreet();

            String originNation = passengerExtraInfo.getResidencyCountry();
            String originCity = passengerExtraInfo.getResidencyCity();
            String originPostCode = passengerExtraInfo.getResidencyPostcode();
            String originState = passengerExtraInfo.getResidencyProvince();
            String originStreet = passengerExtraInfo.getResidencyStreet();

            // The residence and destination holders are refreshed so gotoPayOrderActivity can save
            // them.
            mCurDestinationInfo.mCountryInfo = mPassengerAddressUI.getDestinationCountry();
            mCurDestinationInfo.mProvinceInfo = mPassengerAddressUI.getDestinationProvince();
            mCurDestinationInfo.city = city;
            mCurDestinationInfo.stress = street;
            mCurDestinationInfo.postCode = postCode;

            mCurResidenceInfo.mCountryInfo = mPassengerAddressUI.getResidenceCountry();
            mCurResidenceInfo.mProvinceInfo = mPassengerAddressUI.getResidenceProvince();
            mCurResidenceInfo.cityInfo = mPassengerAddressUI.getSelectedCity();
            mCurResidenceInfo.stress = originStreet;
            mCurResidenceInfo.postCode = originPostCode;

            JifenBookTicketRequest.DestinationResidenceRequestInfo info = new JifenBookTicketRequest.DestinationResidenceRequestInfo();
            info.dstCity = city;
            info.dstNation = nation;
            info.dstPostcode = postCode;
            info.dstState = state;
            info.dstStreet = street;
            info.originCity = originCity;
            info.originNation = originNation;
            info.originPostcode = originPostCode;
            info.originState = originState;
            info.originStreet = originStreet;
            mBookTicketRequestInfo.mDestinationResidenceRequestInfo = info;

        }
        mBookTicketRequestInfo.isToAmerica = isNeedDestLive();

        //检测输入的回程时间是否比去程时间早
        if (isRoundTrip()) {
            BookFlightMsgInfo goInfo = mTicketProcessInfo.goFlightMsgInfo;
            BookFlightMsgInfo backInfo = mTicketProcessInfo.backFlightMsgInfo;
            if (backInfo != null) {
                // The go leg's arrival is compared with the return leg's departure. A return
                // departing at or before that arrival is rejected, for instance both at 18:30 on
                // the same day. An unparsable time is rejected too.
                String goTime = legDateTime(goInfo, true);
                String backTime = legDateTime(backInfo, false);
                try {
                    DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    java.util.Date gotime = format1.parse(goTime);
                    java.util.Date backtime = format1.parse(backTime);
                    if (gotime.after(backtime) || goTime.equals(backTime)) {
                        showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_flight_back_time), goTime + "," + backTime, getResources().getString(wendu.dsbridge.R.string.ticket_book__process__flight_date_error));
                        return false;
                    }
                } catch (Exception e) {
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_flight_back_time), "exception", getResources().getString(wendu.dsbridge.R.string.ticket_book__process__flight_date_error));
                    return false;
                }
            }
        }
        if (mBusinessPasswordController.isNeedPassword()) {
            // The input is trimmed, so an all-blank password counts as empty.
            String password = mEtPasswordConfirm.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                String errorMessage = getString(wendu.dsbridge.R.string.ticket_book__process_password_input_password_text);
                showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_jp_password), "null", errorMessage, true);
                showRequiredFormError(errorMessage, mEtPasswordConfirm, () -> showPasswordValidationError(errorMessage));
                return false;
            }
            mBookTicketRequestInfo.passWord = password;
        }
        mBookTicketRequestInfo.orderType = mTicketProcessInfo.orderType;
        // An empty insurance list is sent as null.
        if (!CollectionUtil.isEmpty(mSelectedInsurances)) {
            mBookTicketRequestInfo.insurances = mSelectedInsurances;
        } else {
            mBookTicketRequestInfo.insurances = null;
        }

        // A code is required only while its row is visible.
        if (mLlverifyCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mEtVerifyCode.getText().toString())) {
            String message = getString(wendu.dsbridge.R.string.ticket_book__process3_input_verify_code_empty);
            showRequiredFormError(message, mEtVerifyCode, () -> showCodeValidationError(message));
            return false;
        }

        // The agreement checkbox is checked last, after every field check.
        if (!mConfirmInsurance.isChecked()) {
            String message = getResources().getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_1);
            showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_read_required), "null", message, true);
            showRequiredFormError(message, mConfirmInsurance, null);
            return false;
        }

        return true;
    }

    /**
     * Both fields are cleared first, so only this one is marked.
     */
    private void showCodeValidationError(String message) {
        clearInputValidationErrors();
        mEtVerifyCode.setBackgroundResource(com.zalnolia.melrefen.R.drawable.bg_required_field_error);
        mCodeValidationLabel.setText(message);
        mCodeValidationLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Both fields are cleared first, so only the password is marked.
     */
    private void showPasswordValidationError(String message) {
        clearInputValidationErrors();
        mEtPasswordConfirm.setBackgroundResource(com.zalnolia.melrefen.R.drawable.bg_required_field_error);
        mPasswordValidationLabel.setText(message);
        mPasswordValidationLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a non-cancellable dialog with one button. Pressing it runs the optional inline marker
     * and then scrolls to the target.
     */
    private void showRequiredFormError(String message, View target, Runnable showInlineError) {
        AppDialog dialog = new AppDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCloseVisible(false);
        dialog.setLeftVisible(true);
        dialog.setRightVisible(false);
        dialog.setLeftText(getString(com.zalnolia.melrefen.R.string.dialog_btn_known));
        dialog.setHtmlContent(message);
        dialog.setClickListener(new AppDialog.OnClickListener() {
            @Override
            public boolean onCancelBtnClick() {
                if (showInlineError != null) {
                    showInlineError.run();
                }
                if (target != null) {
                    bookUI.animateScrollTo(target);
                }
                return true;
            }

            @Override
            public boolean onConfirmBtnClick() {
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Non-silent form: the message is also shown as a toast.
     */
    private void showToastUpload(String title, String content, String message) {
        showToastUpload(title, content, message, false);
    }

    /**
     * Uploads "title||content||message" under the point-booking tag. Silent calls skip the toast,
     * because a dialog already shows the message.
     */
    private void showToastUpload(String title, String content, String message, boolean silent) {
        if (mUploadToastPresenter == null) {
            mUploadToastPresenter = new UploadToastPresenter();
        }
        mUploadToastPresenter.uploadToast("point_booking", "积分预定", title + "||" + content + "||" + message);
        if (!silent) {
            showToast(message);
        }
    }


    /**
     * Fails when the contact in the UI state is not valid; otherwise copies it into the request.
     */
    private boolean checkContact() {
	    // The UI state value must be non-null here.
	    if (!bookFlightViewModel.getMutableUiState().getValue().isValid()) {
	        String message = getString(wendu.dsbridge.R.string.ticket_book__process_contact_info_incomplete_note);
            showRequiredFormError(message, bookUI.getContactView(), () -> bookUI.refreshContact(message));
            return false;
	    }
	    //update request
	    ContactState uiState = bookFlightViewModel.getMutableUiState().getValue();
	    mBookTicketRequestInfo.contact = uiState.getContact();
		return true;
	}

	/**
	 * Copies the view's fields into the request's address object, which must already exist. Post
	 * type "3" requires a post method and an address with a positive id, name, phone, address and
	 * postcode, checked in that order. Get type "4" asks whether to drop the e-invoice when
	 * several passengers are selected, and requires bills info for one passenger.
	 */
	private boolean checkInvoiceAddress() {
		String name = invoiceAddressView.getName();
		String address = invoiceAddressView.getAddress();
		String postCode = invoiceAddressView.getPostCode();
		String phone = invoiceAddressView.getPhone();
		mBookTicketRequestInfo.address.name = name;
		mBookTicketRequestInfo.address.address = address;
		mBookTicketRequestInfo.address.postcode = postCode;
		mBookTicketRequestInfo.address.phone = phone;
		mBookTicketRequestInfo.postId = invoiceAddressView.getSelectedGetType();
		// 选择配送上门
		if ("3".equals(mBookTicketRequestInfo.postId)) {
            CmsInfo cmsInfo = invoiceAddressView.getSelectedPostType();
            if (cmsInfo == null) {
                String message = getString(wendu.dsbridge.R.string.ticket_book__process_check_select_post_type);
                View target = invoiceAddressView.getPostWayValidationTarget();
                showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_post), "null", message, true);
                showRequiredFormError(message, target, () -> invoiceAddressView.showValidationMessage(message, target));
                return false;
            } else {
                mBookTicketRequestInfo.expressMethod = cmsInfo.getValValue();
			}
            if (mBookTicketRequestInfo.address == null
                    || mBookTicketRequestInfo.address.id == null
                    || mBookTicketRequestInfo.address.id <= 0) {
                String message = getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_4);
                View target = invoiceAddressView.getAddressValidationTarget();
                showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_post), mBookTicketRequestInfo.address != null ? GsonWrap.toJson(mBookTicketRequestInfo.address) : "null", message, true);
                showRequiredFormError(message, target, () -> invoiceAddressView.showValidationMessage(message, target));
                return false;
            } else {
                if (TextUtils.isEmpty(mBookTicketRequestInfo.address.name)) {
                    String message = getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_4_1);
                    View target = invoiceAddressView.getAddressValidationTarget();
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_post), "null", message, true);
                    showRequiredFormError(message, target, () -> invoiceAddressView.showValidationMessage(message, target));
                    return false;
                }
                if (TextUtils.isEmpty(mBookTicketRequestInfo.address.phone)) {
                    String message = getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_4_2);
                    View target = invoiceAddressView.getAddressValidationTarget();
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_post), "null", message, true);
                    showRequiredFormError(message, target, () -> invoiceAddressView.showValidationMessage(message, target));
                    return false;
                }
                if (TextUtils.isEmpty(mBookTicketRequestInfo.address.address)) {
                    String message = getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_4_3);
                    View target = invoiceAddressView.getAddressValidationTarget();
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_post), "null", message, true);
                    showRequiredFormError(message, target, () -> invoiceAddressView.showValidationMessage(message, target));
                    return false;
                }
                if (TextUtils.isEmpty(mBookTicketRequestInfo.address.postcode)) {
                    String message = getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_4_4);
                    View target = invoiceAddressView.getAddressValidationTarget();
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_post), "null", message, true);
                    showRequiredFormError(message, target, () -> invoiceAddressView.showValidationMessage(message, target));
                    return false;
                }
            }
		} else {
			// Any post type other than "3" clears the express method.
			mBookTicketRequestInfo.expressMethod = null;
		}

		if ("4".equals(invoiceAddressView.getSelectedGetType())) {

			// Continue resets the type and calls onBookClick again, so validation reruns without
			// "4". This call returns false in either case.
			if (getSelectedPassengers().size() > 1) {//乘机人数量

                AppDialog dialog = new AppDialog(context);
                dialog.setHtmlContent("目前购票环节仅支持单个乘机人情况下预约电邮电子发票，如果选择多个乘机人，将取消您的电邮电子发票预约服务，是否继续？");
                dialog.setRightVisible(true);
                dialog.setLeftVisible(true);
                dialog.setClickListener(new AppDialog.OnClickListener() {
                    @Override
                    public boolean onCancelBtnClick() {
                        dialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onConfirmBtnClick() {
                        dialog.dismiss();
                        invoiceAddressView.setEmptyType();
                        onBookClick();
                        return false;
                    }
                });
                dialog.setRightText("继续");
                dialog.setLeftText("取消");
                dialog.show();
                return false;
			} else {
                if (invoiceAddressView.getBillsInfo() == null) {
                    String message = getString(wendu.dsbridge.R.string.ticket_book__invoice__empty);
                    View target = invoiceAddressView.getReceiptValidationTarget();
                    showRequiredFormError(message, target, () -> invoiceAddressView.showValidationMessage(message, target));
                    return false;
                } else {
                    mBookTicketRequestInfo.invoiceId = invoiceAddressView.getBillsInfo().getInvoiceId();
				}
			}
		}
		return true;
	}


    /**
     * Without a verify price it only reloads it and stops, so the user must tap again. A null
     * request also stops. Family accounts send "F". Passengers are saved, the booking is sent with
     * the code when its row is shown, and invites go out right after the call is made.
     */
    private void bookTicket() {
        if (!bookFlightViewModel.hasVerifyPrice()) {
            queryVerifyPrice();
            return;
        }
        JifenBookTicketRequest jifenRequest = mBookTicketRequestInfo.toBookTicketRequest2(getTravelDate(), isInter());
        if (jifenRequest == null) {
            return;
        }
        if (fromFamilyAccount()) {
            jifenRequest.accountType = "F";
        }
        jifenRequest.ojKey = mTicketProcessInfo.getOjKey();
        // The SMS code is checked only when its row asked for one.
        String codeConfirm = mLlverifyCode.getVisibility() == View.VISIBLE ? mEtVerifyCode.getText().toString() : null;
        bookFlightViewModel.savePlaceOrderPassengers(getSelectedPassengers(), mTicketProcessInfo.assembleAreaType, false);
        bookFlightViewModel.bookFlight(jifenRequest, codeConfirm, ApiSource.OJ);
        invitePassenger();
    }

    private void invitePassenger() {
        if (!CollectionUtil.isEmpty(invitePassengerList)) {
            bookFlightViewModel.invitePassenger(invitePassengerList);
        }
    }

    /**
     * When not logged in, it reports and opens login; REQUEST_CODE_CONFIRM_BOOK_LOGIN calls this
     * method again on success. Otherwise it rebuilds the confirmation queue: long names, ID names,
     * document validity, duplicate names, book tip, insurance recommendation, HHRB check, then
     * booking. Each step calls next() itself or from a dialog confirm. A click event is logged on
     * every tap, even when validation fails.
     */
    private void onBookClick() {
        if (!userManager.isLogin()) {
            showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_login), "null", Utils.getString3(wendu.dsbridge.R.string.ticket_book__query_result__not_login_note_text));
            LoginActivity.startLoginActivityForResult(
                    this,
                    REQUEST_CODE_CONFIRM_BOOK_LOGIN, false);
            return;
        }

        if (isConfirmBook()) {
            mCheckManager.reset();
            mCheckManager.addCallback(new CheckManager.Callable() {
                @Override
                public void call() {
					// When the helper returns true, nothing here advances the chain; when it
					// returns false, the chain moves on at once.
					if (!LongNameBookingHelper.showLongNameTips(context, cmsManager, getSelectedPassengers())) {
						mCheckManager.next();
					}
				}
			});
            mCheckManager.addCallback(new CheckManager.Callable() {
                @Override
                public void call() {
                    isPassengerIDNameNotChinese(getSelectedPassengers());
                }
            });
			mCheckManager.addCallback(new CheckManager.Callable() {
				@Override
				public void call() {
					ensureCredentialsValidityDate();
				}
			});
			mCheckManager.addCallback(new CheckManager.Callable() {
				@Override
				public void call() {
					hasSameNameAndCommit();
				}
			});
            mCheckManager.addCallback(new CheckManager.Callable() {
                @Override
                public void call() {
                    showBookTip();
				}
			});
            mCheckManager.addCallback(new CheckManager.Callable() {
                @Override
                public void call() {
                    showInsuranceDialog();
                }
            });
            mCheckManager.addCallback(new CheckManager.Callable() {
                @Override
                public void call() {
                    checkInsuranceTypeHHRB();
                }
            });
            mCheckManager.addCallback(new CheckManager.Callable() {
                @Override
                public void call() {
                    bookTicket();
                }
            });
            mCheckManager.restart();
        }
		logEventClick();
	}

	/**
	 * A passenger using IdType.ID whose Chinese full name contains non-Chinese characters stops
	 * the chain at a dialog. Confirm continues, and back leaves it stopped.
	 */
	private boolean isPassengerIDNameNotChinese(List<PassengerInfoWrapper> passengers) {
		if(passengers == null || passengers.isEmpty())
			return false;
		for (int index = 0; index < passengers.size(); index++) {
			PassengerInfoWrapper p = passengers.get(index);
			if (p.selectedIdType == IdType.ID && StringUtils.hasNonChinese(p.passenger.getFullNameCn())) {
				isShowIDTip();
				return true;
			}
		}
        mCheckManager.next();
        return false;
    }

    private void isShowIDTip() {
        AppDialog dialog = new AppDialog(context);
        dialog.setHtmlContent(getString(wendu.dsbridge.R.string.ticket_book__process_passenger_id_tip));
        dialog.setLeftText(getString(wendu.dsbridge.R.string.ticket_book__process__back));
        dialog.setRightText(getString(wendu.dsbridge.R.string.ticket_book__process__confirm0));
        dialog.setCancelable(false);
        dialog.setCloseVisible(false);
        dialog.setLeftVisible(true);
        dialog.setRightVisible(true);
        dialog.setClickListener(new AppDialog.OnClickListener() {
            @Override
            public boolean onCancelBtnClick() {
                dialog.dismiss();
                return true;
			}

			@Override
			public boolean onConfirmBtnClick() {
                mCheckManager.next();
				dialog.dismiss();
                return true;
			}
		});
		dialog.show();
    }

    /**
     * 国际航班证件有效期不足时提醒
     *
     * @return
     */
    private boolean ensureCredentialsValidityDate() {
        // Applies only to international trips. Names returned by buildValidPassengerNames bring up
        // a dialog whose confirm continues and whose cancel leaves the chain stopped.
        if (isInter()) {
			String toDateFlight = getLastSegFlightDate();
            Date dateTo = DateUtil.parseCompactDate(toDateFlight);
            String enableNameString = PassengerUtils.buildValidPassengerNames(getSelectedPassengers(), isInter(),
                    getTravelDate(), toDateFlight);
            if (!TextUtils.isEmpty(enableNameString)) {
                String message = getString(com.zalnolia.melrefen.R.string.ticket_book__passenger_info__credentials_validity_alert_text, enableNameString, DateUtil.formatChineseFullDate(dateTo));
                AppDialog appDialog = new AppDialog(this);
                appDialog.setTitleRes(com.zalnolia.melrefen.R.string.dialog_title_alert);
				appDialog.setHtmlContent(message);
				appDialog.setLeftText(getString(com.zalnolia.melrefen.R.string.common__dialog_btn_cancel_text));
				appDialog.setRightText(getString(com.zalnolia.melrefen.R.string.ticket_book__passenger_info__credentials_validity_confirm_booking));
				appDialog.setClickListener(new AppDialog.OnClickListener() {
					@Override
					public boolean onConfirmBtnClick() {
                        mCheckManager.next();
						return true;
					}

					@Override
					public boolean onCancelBtnClick() {
						return false;
					}
				});
				appDialog.show();
				return true;
            }
        }
        mCheckManager.next();
        return false;
    }

	/**
	 * 有相同名字的时候提醒
	 *
	 * @return
	 */
	private boolean hasSameNameAndCommit() {
		// A non-empty result lists passengers with matching names. The dialog appends the
		// configured note, when present, after a blank line, and confirm continues.
		String isSame = PassengerUtils.formatPassengerNames(getSelectedPassengers(), isInter());
		if (!TextUtils.isEmpty(isSame)) {
            final AppDialog dialog = new AppDialog(context);
            dialog.setCloseVisible(false);
            dialog.setLeftVisible(true);
            dialog.setRightVisible(true);
            TableConfigData tableConfigData = TableFactory.getsInstance().getTable(TableConfigData.class);
            String noteDescribe = "";
            TableConfigData.Model model = tableConfigData.getModel("PointPassengerNameSameToast");
            if (model != null && model.value != null)
                noteDescribe = model.value;

            dialog.setHtmlContent(String.format(getString(wendu.dsbridge.R.string.ticket_book__process_passengerName_check_title), isSame) + "\n\n" + noteDescribe);
            dialog.setRightText(getString(wendu.dsbridge.R.string.ticket_book__process__confirm));
            dialog.setLeftText(getString(wendu.dsbridge.R.string.ticket_book__process__back));
            dialog.setClickListener(new AppDialog.OnClickListener() {
                @Override
                public boolean onCancelBtnClick() {
                    dialog.dismiss();
                    return false;
                }

                @Override
                public boolean onConfirmBtnClick() {

                    mCheckManager.next();
                    dialog.dismiss();
                    return false;
                }
            });
            dialog.show();
			return true;
		}
        mCheckManager.next();
        return false;
    }

    /**
     * A book tip from the verify price is shown as a dialog whose confirm continues; without a
     * tip, the chain moves on.
     */
    private boolean showBookTip() {
        if (mJifenVerifyPriceInfo != null && !TextUtils.isEmpty(mJifenVerifyPriceInfo.bookTip)) {
			final AppDialog dialog = new AppDialog(context);
            dialog.setTitle(getString(wendu.dsbridge.R.string.ticket_book__process__dialog_title));
            dialog.setCloseVisible(false);
            dialog.setLeftVisible(true);
            dialog.setRightVisible(true);
            dialog.setHtmlContent(mJifenVerifyPriceInfo.bookTip);
            dialog.setLeftText(getString(wendu.dsbridge.R.string.ticket_book__process__cancel_thinking));
            dialog.setRightText(getString(wendu.dsbridge.R.string.ticket_book__process__confirm_go));
			dialog.setClickListener(new AppDialog.OnClickListener() {
				@Override
				public boolean onCancelBtnClick() {
					dialog.dismiss();
					return false;
				}

				@Override
				public boolean onConfirmBtnClick() {
                    mCheckManager.next();
					dialog.dismiss();
					return false;
				}
			});
			dialog.show();
			return true;
		}
        mCheckManager.next();
        return false;
    }


    private boolean isRoundTrip() {
        return mTicketProcessInfo.getTripType() == TripType.ROUND_TRIP;
    }


    /**
     * A null code is ignored. Otherwise it saves residence and destination when they are needed,
     * always saves the delivery address, and opens payment with the code as the order number.
     */
    public void gotoPayOrderActivity(String validateCode) {
		//保存addressInfo到sp
		if (validateCode == null)
			return;
        if (isNeedDestLive()) {
            SharedPreferencesUtil.putString(context, SPFS_FILE_NAME_FAVOR_RESIDENCE, SPFS_KEY_NAME_FAVOR_RESIDENCE, GsonWrap.toJson(mCurResidenceInfo), true);
            SharedPreferencesUtil.putString(context, SPFS_FILE_NAME_FAVOR_DESTINATION, SPFS_KEY_NAME_FAVOR_DESTINATION, GsonWrap.toJson(mCurDestinationInfo), true);
        }

        SharedPreferencesUtil.putString(context, SPFS_FILE_NAME_DELIVERY_ADDRESS, SPFS_KEY_NAME_ADDRESS, GsonWrap.toJson(mBookTicketRequestInfo.address), true);
        jumpToPay(validateCode);
    }

    private void jumpToPay(String orderNo) {
        OrderInfo info = OrderInfo.create(false, orderNo);
        PayOrderManager.startPayOrderActivity(context, "bookIndex", info);
    }

    /**
     * False until a verify-price result has arrived.
     */
    private boolean isNeedDestLive() {
        if (mJifenVerifyPriceInfo != null) {
            return mJifenVerifyPriceInfo.needDestLiveInfo;
        }
        return false;
    }

    private boolean fromFamilyAccount() {
        if (mTicketProcessInfo != null) {
            return "F".equals(mTicketProcessInfo.getAccountType());
        }
        return false;
    }

	/**
	 * Login gate in front of the passenger picker; a successful login returns under
	 * REQUEST_CODE_ADD_PASSENGER_LOGIN and calls this again.
	 */
	public void readyShowPassenger() {
		if (!userManager.isLogin()) {
			showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_login), "null", Utils.getString3(wendu.dsbridge.R.string.ticket_book__query_result__not_login_note_text));
			LoginActivity.startLoginActivityForResult(
					this,
					REQUEST_CODE_ADD_PASSENGER_LOGIN, false);
			return;
		}
		showChoosePassengerDialog();
	}

	private void showChoosePassengerDialog() {
		MileChoosePassengerContainerFragment.newInstance().show(getSupportFragmentManager(), "MileChoosePassengerContainerFragment");
	}

    /**
     * Shows the recommendation once per screen, only when CMS enables it, insurance is sellable
     * and mInsurancePrice is 0. Otherwise the chain moves on.
     */
    private void showInsuranceDialog() {
        if (isShowInsuranceDialog && mTicketProcessInfo.isCanSellInsurance() && !mIsShowInsDialog && mInsurancePrice == 0) {
            mIsShowInsDialog = true;
            // 配置了推荐保险时使用 V2 弹窗
            if (hasInsuranceConfig(mInsuranceList))
                showInsuranceDialogV2();
            else
                showInsuranceDialogV1();
            TrackerUtils.trackEventByCode("300941");
        } else {
            mCheckManager.next();
        }
    }

    /**
     * "Next time" continues the chain. "Buy now" scrolls to the insurance section and leaves the
     * chain stopped.
     */
    private void showInsuranceDialogV1() {
        InsuranceTipDialog dialog = new InsuranceTipDialog(context, isInter());
        dialog.setOnBuyListener(new InsuranceTipDialog.OnBuyListener() {
            @Override
            public void onNextTime() {
                mCheckManager.next();
            }

            @Override
            public void onBuyNow() {
                jumpToInsurancePage();
            }
        });
        dialog.show();
    }

    /**
     * True when the CMS detail has at least two "|" parts and some insurance name contains the
     * name from this trip's part. split always yields at least one element, so the length checks
     * on arr2 pass for any part.
     */
    private boolean hasInsuranceConfig(List<Insurance> insuranceList) {
        if (CollectionUtil.isEmpty(insuranceList))
            return false;
        try {
            CmsInfo ex = bookFlightViewModel.getCmsInfo();
            if (ex != null && !TextUtils.isEmpty(ex.getDetail())) {
                String[] arr = ex.getDetail().split("\\|");
                if (arr == null || arr.length < 2) {
                    return false;
                }

                String[] arr2 = null;
                String name = null;
                if (isInter()) {
                    arr2 = arr[1].split(",");
                    if (arr2 == null || arr2.length < 1) {
                        return false;
                    }
                    name = arr2[0];
                } else {
                    arr2 = arr[0].split(",");
                    if (arr2 == null || arr2.length < 1) {
                        return false;
                    }
                    name = arr2[0];
                }
                for (int i = 0; i < insuranceList.size(); i++) {
                    Insurance insurance = insuranceList.get(i);
                    if (insurance != null && insurance.getName() != null && insurance.getName().contains(name)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * The recommended insurance may be null. "Buy now" checks it in the layout, recomputes totals,
     * stores the rows in the request and continues the chain.
     */
    private void showInsuranceDialogV2() {
        InsuranceTipDialogV2 dialog = new InsuranceTipDialogV2(context, isInter());
        Insurance insurance = getDefaultOldInsurance();
        if (insurance != null)
            dialog.showInsurance(insurance.getName(), insurance);
        dialog.setBuyListener(new InsuranceTipDialogV2.OnBuyListener() {
            @Override
            public void onNextTime() {
                mCheckManager.next();
            }

            @Override
            public void onBuyNow() {
                //自动选择推荐的保险
                mLyInsuranceContent.setChooseInsurance(mInsuranceList, insurance);
                updateInsurancePriceView();
                mBookTicketRequestInfo.insurances = mSelectedInsurances;
                mCheckManager.next();
            }
        });
        dialog.show();
    }

    /**
     * Does nothing unless the insurance section is visible. After layout, it scrolls so the
     * section sits centred, then 300 ms later flashes it and pre-selects the accident insurance in
     * the layout.
     */
    private void jumpToInsurancePage() {
        try {
            if (mVsInsuranceLayout == null || mSvProcessLayout == null) {
                return;
            }
            if (mVsInsuranceLayout.getVisibility() != View.VISIBLE) {
                return;
            }
            mSvProcessLayout.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 获取保险布局在屏幕中的绝对位置（相对于窗口）
                        int[] viewLocation = new int[2];
                        mVsInsuranceLayout.getLocationInWindow(viewLocation);
                        int viewTopY = viewLocation[1];

                        // 获取ScrollView的可视区域
                        int[] scrollViewLocation = new int[2];
                        mSvProcessLayout.getLocationInWindow(scrollViewLocation);
                        int scrollViewTopY = scrollViewLocation[1];
                        int scrollViewHeight = mSvProcessLayout.getHeight();

                        // 计算需要滚动到的位置
                        int targetY = viewTopY - scrollViewTopY + mSvProcessLayout.getScrollY();

                        // 计算居中位置
                        int centerY = targetY - (scrollViewHeight / 2) + (mVsInsuranceLayout.getHeight() / 2);

                        // 确保不会滚动到负数位置
                        centerY = Math.max(0, centerY);

                        // 滚动到计算出的位置
                        mSvProcessLayout.smoothScrollTo(0, centerY);

                        // 添加高亮效果
                        mSvProcessLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AnimationHelper.flashBackground(mVsInsuranceLayout);
                                if(mLyInsuranceContent != null && mInsuranceList != null){
                                    mLyInsuranceContent.setChooseAccident(mInsuranceList);
                                }
                            }
                        }, 300);

                    } catch (Exception e) {
                        // 如果出现异常，回退到简单滚动方式
                        int y = (int) mVsInsuranceLayout.getY();
                        // The fallback scrolls to 200 px above the section's y, floored at 0.
                        int scrollY = Math.max(0, y - 200); // 稍微向上偏移一点，确保完全可见
                        mSvProcessLayout.smoothScrollTo(0, scrollY);

                        // 添加高亮效果
                        mSvProcessLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AnimationHelper.flashBackground(mVsInsuranceLayout);
                                if(mLyInsuranceContent != null && mInsuranceList != null){
                                    mLyInsuranceContent.setChooseAccident(mInsuranceList);
                                }
                            }
                        }, 300);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    private void logEventClick() {
        trackerManager.trackBookClick(mTicketProcessInfo);
    }

    private void logEventLoad() {
        trackerManager.trackBookLoad(mTicketProcessInfo);
    }

	/**
	 * The tip is shown when the gid notice is set, or when the insurance price is non-zero and the
	 * division notice is set. The text is the prefix plus the gid notice, with the division notice
	 * appended only in the second case: price 120 with both notices set shows both.
	 */
	private void updateDivisionTips() {
		if (mTvDivisionTips == null)
			return;
		// 分帐户提示
		if (TextUtils.isEmpty(mInsuranceGidNotice) && (mInsurancePrice == 0 || TextUtils.isEmpty(mDivisionNotice))) {
			divisionLine.setVisibility(View.GONE);
			mTvDivisionTips.setVisibility(View.GONE);
		} else {
            mTvDivisionTips.setVisibility(View.VISIBLE);
            divisionLine.setVisibility(View.VISIBLE);
		}
		String gid = "温馨提示：" + mInsuranceGidNotice;
		if (mInsurancePrice == 0 || TextUtils.isEmpty(mDivisionNotice)) {
			gid = "温馨提示：" + mInsuranceGidNotice;
		} else {
			gid = "温馨提示：" + mInsuranceGidNotice + mDivisionNotice;
		}
		mTvDivisionTips.setText(gid);
	}

	/**
	 * Prices the checked choose-day insurances on the server for the valid, non-infant passengers.
	 * It returns without a request when none is checked or no passenger is saved. The blocking
	 * popup shown here is hidden by the presenter callbacks, or directly when no passenger
	 * qualifies. The server total is reset before the request.
	 */
	private void requestInsurancePrice() {
		if (!hasCheckedChooseDayInsurance()) {
			return;
		}
		mMultiDaysInsurancePrice = 0.0;
		List<PassengerInfoWrapper> passengerInfos = getSelectedPassengers();
		int adultNum = PassengerUtils.countSavedPassengers(passengerInfos);
		if (adultNum == 0) {
			return;
		}
		getLoadingManager().showBlockPopupWithMessage(false, getString(com.zalnolia.melrefen.R.string.common_loading));
		InsurancePriceRequest request = new InsurancePriceRequest();
		request.setShoppingKey(mTicketProcessInfo.shoppingKey);
		List<InsurancePriceRequest.ChooseInsurance> filteredList = new ArrayList<InsurancePriceRequest.ChooseInsurance>();
		for (int i = 0; i < mInsuranceIds.size(); i++) {
			InsurancePriceRequest.ChooseInsurance e = mInsuranceIds.get(i);
			if (e.chooseDay != null) {
				filteredList.add(e);
			}
		}
		request.setInsurances(filteredList);
		request.setGoPPKey(mTicketProcessInfo.getGoPPKey());
		request.setRtPPKey(mTicketProcessInfo.getRtPPKey());
		request.setPoint(true);

		List<BookPassenger> requestPassengers = null;
		if (passengerInfos != null) {
			int len = passengerInfos.size();
			for (int i = 0; i < len; i++) {
				PassengerInfoWrapper passengerInfo = passengerInfos.get(i);
				String date = getTravelDate();
				if (passengerInfo == null ||
						!PassengerUtils.isPassengerValid(passengerInfo, true, isInter())) {
					continue;
				}
				if ("INF".equals(passengerInfo.passenger.passengerType)) {
					continue;
				}
				if (requestPassengers == null) {
					requestPassengers = new ArrayList<BookPassenger>();
				}
				requestPassengers.add(PassengerUtils.toBookPassengerWith(passengerInfo, date, true));
			}
		}
		if (CollectionUtil.isEmpty(requestPassengers)) {
			getLoadingManager().hideAllViews();
			return;
		}
		request.setPassengers(requestPassengers);
		mInsurancePresenter.queryInsurancePrice(request);
	}

    /**
     * A selected insurance with company code "HHRB" (case-insensitive) and any passenger not using
     * IdType.ID brings up a dialog that stops the chain. Otherwise the chain moves on to booking.
     */
    private boolean checkInsuranceTypeHHRB() {
        boolean result = false;
        if (!CollectionUtil.isEmpty(mInsuranceIds)) {
            for (InsurancePriceRequest.ChooseInsurance item : mInsuranceIds) {
                if ("HHRB".equalsIgnoreCase(item.companyCode)) {
                    for (PassengerInfoWrapper passengerInfo : getSelectedPassengers()) {
                        if (passengerInfo.selectedIdType != IdType.ID) {
                            AppDialog dialog = new AppDialog(context);
                            dialog.setCloseVisible(false);
                            dialog.setHtmlContent("您选择的退票险/航班延误险仅限使用身份证预订机票的乘机人投保");
                            dialog.setLeftText("修改信息");
                            dialog.setRightVisible(false);
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                            return true;
                        }
                    }
                }
            }
        }
        mCheckManager.next();
        return result;
    }

}
