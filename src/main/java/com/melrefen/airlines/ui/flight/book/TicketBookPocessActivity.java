package com.melrefen.airlines.ui.flight.book;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import com.melrefen.airlines.api.model.book.BookMultiTripRequest;
import com.melrefen.airlines.api.model.book.BookTicketRequest2;
import com.melrefen.airlines.api.model.book.VerifyPriceInfo;
import com.melrefen.airlines.api.model.contact.DeleteFavorAddressInfo;
import com.melrefen.airlines.api.model.coupon.CouponInfo;
import com.melrefen.airlines.api.model.coupon.CouponListInfo;
import com.melrefen.airlines.api.model.insurance.Insurance;
import com.melrefen.airlines.api.model.insurance.InsuranceGroup;
import com.melrefen.airlines.api.model.insurance.InsurancePriceRequest;
import com.melrefen.airlines.api.model.insurance.InsurancesInfo;
import com.melrefen.airlines.common.ConfirmPopup;
import com.melrefen.airlines.data.model.ApiSource;
import com.melrefen.airlines.data.repo.agreement.AgreementManager;
import com.melrefen.airlines.data.repo.book.BookFlightRepo;
import com.melrefen.airlines.domain.airport.SelectCountryPresenter;
import com.melrefen.airlines.domain.analytics.HnaAnalytics;
import com.melrefen.airlines.domain.coupon.CouponsBookPresenter;
import com.melrefen.airlines.domain.flight.FlightListGuessPointPresenter;
import com.melrefen.airlines.domain.order.QueryTBPayPresenter;
import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.model.airport.DestinationInfo;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.response.recommendcabin.RecommendCabinResult;
import com.melrefen.airlines.tracker.UploadToastPresenter;
import com.melrefen.airlines.ui.flight.baggage.LuggagePopupV2;
import com.melrefen.airlines.ui.flight.book.cost.BookCostPriceView;
import com.melrefen.airlines.ui.flight.book.cost.BookPriceCost;
import com.melrefen.airlines.ui.flight.book.insurance.InsuranceContentUI;
import com.melrefen.airlines.ui.flight.detail.FlightDetailPopup;
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.view.BookButtonLayout;
import com.melrefen.airlines.view.InsuranceContentLayout;
import com.melrefen.airlines.view.InvoiceAddressView;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.CheckManager;
import com.zalnolia.hnairlib.view.HrefTextView;
import com.zalnolia.hnairlib.view.ObservableScrollView;
import com.zalnolia.hnairlib.view.ScrollViewListener;

import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Booking screen for one-way, round-trip and multi-trip tickets. It listens for clicks, scroll
 * changes and passenger-list events from BookingPassengerAdapter.
 */
@AndroidEntryPoint
public class TicketBookPocessActivity extends Hilt_TicketBookPocessActivity implements View.OnClickListener, ScrollViewListener,
        BookingPassengerAdapter.PassengerItemChangeListener, BookingPassengerAdapter.OnBlinkEmptyPassengerLisenter {

    public static final int BOOKED_FAIL_TOAST_MILLIS = 5000;
    public static final int REQUEST_CODE_ADD_PASSENGER_LOGIN = 207;
    public static final int REQUEST_CODE_ADD_PASSENGER_V2 = 300;
    public static final int REQUEST_CODE_CONFIRM_BOOK_LOGIN = 208;
    public static final int REQUEST_CODE_CONFIRM_BOOK_PASSWORD = 210;
    public static final int REQUEST_CODE_COUPON_GET = 206;
    public static final int REQUEST_CODE_EDIT_PASSENGER_V2 = 301;
    public static final int REQUEST_CODE_SELECT_COUPONS = 205;
    public static final int REQUEST_CODE_SELECT_RECEIIPT = 209;
    public static final int REQUEST_CODE_SELECT_RECEIVER = 203;
    public static final String ROB_PAGE = "ROB_PAGE";
    public static final String ROB_PAGE_PARAMS = "ROB_PAGE_PARAMS";
    public static final String ROB_SIGN_EVENT = "ROB_SIGN_EVENT";
    public static final int SEARCH_DES_PROVINCE_RESULT = 2000;
    public static final int SEARCH_RES_CN_CITY_RESULT = 4000;
    public static final int SEARCH_RES_COUNTRY_RESULT = 1000;
    public static final int SEARCH_RES_PROVINCE_RESULT = 3000;
    public static final String SPFS_FILE_NAME_FAVOR_DESTINATION = "DestinationFileName";
    public static final String SPFS_FILE_NAME_FAVOR_RESIDENCE = "ResidenceFileName";
    public static final String SPFS_KEY_NAME_FAVOR_DESTINATION = "DestinationKeyName";
    public static final String SPFS_KEY_NAME_FAVOR_RESIDENCE = "ResidenceKeyName";
    private static final String TYPE_AIRPORT_CODE = "1";
    /**
     * The key is prefixed with the class name so it cannot clash with other extras that use the
     * same suffix.
     */
    public static final String PROCESS_INFO = TicketBookPocessActivity.class.getName() + "_PROCESS_INFO";

    private static final String TAG = "TicketBookPocessActivity";

    BookFlightViewModel bookFlightViewModel;

    public static final String SPFS_FILE_NAME_CONTACT = "Contact";
    public static final String SPFS_FILE_NAME_DELIVERY_ADDRESS = "DeliveryAddress";
    public static final String SPFS_KEY_NAME_ADDRESS = "DeliveryAddress.Address";

    @Inject
    AgreementManager agreementManager;
    @BindView
    BookButtonLayout bookButtonLayout;
    @Inject
    BookFlightRepo bookFlightRepo;
    private BookLoadingDialog bookLoadingDialog;
    private BookUI bookUI;
    private View clPlusMemberTip;
    @Inject
    CmsManager cmsManager;
    private Insurance defaultInsurance;
    private InsuranceGroup defaultInsuranceGroup;
    private View divisionLine;
    private ViewStub extraInfoViewStub;
    private FlightActivityUI flightActivityUI;
    @Inject
    HnaAnalytics hnaAnalytics;
    private InsuranceContentUI insuranceUI;
    private InvoiceAddressView invoiceAddressView;
    private ImageView ivPlusMemberTip;
    private BookActiveAgreementFirstReadController mBookActiveAgreementFirstReadController;
    @BindView
    View mBottomView;
    private View mConfirmActiveLayout;
    private View mConfirmRobLayout;
    private HrefTextView mConfirmRobText;
    private FlightListGuessPointPresenter mFlightListGuessPointPresenter;
    private GuessPointPopup mGuessPointPopup;
    private CharSequence mGuessPointTip;
    private CharSequence mGuessPointValue;
    private InsurancesInfo mInsurancesInfo;
    @BindView
    View mLugLayout;
    private LuggagePopupV2 mLuggagePopupV2;
    private InsuranceContentLayout mLyInsuranceContent;
    private BookingPassengerAdapter mPassengerAdapter;
    private RecommendCabinResult mRecommendCabinResult;
    private VerifyPriceInfo mRecommendCabinVerifyPriceInfo;
    private ObservableScrollView mSvProcessLayout;
    private TicketProcessInfo mTicketProcessInfo;
    @BindView
    TextView mTvSelectPassengerHint;
    private boolean mUpdateRecommendCabin;
    private VerifyPriceInfo mVerifyPriceInfo;
    private LinearLayout mVsInsuranceLayout;
    @BindView
    View passengerDivider;
    @BindView
    View passengerSelectHint;
    private FlightDetailPopup popup;
    @BindView
    LinearLayout robNotice;
    private LinearLayout topNoticeView;
    @Inject
    TrackerManager trackerManager;
    private TextView tvPlusMemberTip;

    private View mTitleLayout;
    private View mRootView;
    private boolean isCanShowInvite = false;
    @BindView
    View mLyDetailDivider;
    @BindView
    View mLyDetail;
    private TextView mTotalPriceLine;
    private UploadToastPresenter mUploadToastPresenter;
    private TextView mBookTicketAnciallary;
    private CouponsBookPresenter mCouponsBookPresenter;
    private CheckBox mConfirmRobCb;
    private ConfirmPopup mConfirmPopup;
    private CheckBox mConfirmActiveAgreement;
    private HrefTextView mConfirmActiveAgreementText;
    private CheckBox mConfirmExtraAgreement;
    private HrefTextView mConfirmExtraAgreementText;
    private CheckBox mConfirmInsurance;
    private HrefTextView mConfirmInsuranceText;
    private TextView mTotalPrice;
    private FlightCardAbs mFlightCardAbs;
    private TextView mBookTicket;

    @BindView
    ListView mPassengerListView;
    // 行程TIPS部分
    @BindView
    View mTravelTipsLayout;
    @BindView
    TextView mTravelTipsOne;
    @BindView
    TextView mTravelTipsTwo;

    // 舱位升级
    ViewGroup mRecommendCabinLayout;
    ImageView mRecommendCabinImage;
    TextView mRecommendCabinTitleView;
    View mRecommendCabinInfoBtn;
    TextView mUpdatePriceView;
    Button mUpdateBtn;

    // 服务
    @BindView
    ImageView mIcArrow;
    @BindView
    LinearLayout mDynamicSerLayout; // 服务布局
    @BindView
    View mPriceLayout; // 支付金额

    // 航班信息部分
    @BindView
    ViewGroup mLyFlightCard;

    private ImageView adView;
    private PassengerExtraInfoUI mPassengerAddressUI; // 添加乘机人、联系人、收货地址
    private String[] mInsuranceDates;
    private boolean[] mInsuranceCheckboxFlags;
    private SelectInsuranceDatePopupWindow mInsuranceDatePopupWindow;

    private List<CouponInfo> mChooseCouponList;
    private CouponListInfo mCouponListInfo;
    private QueryTBPayPresenter mQueryTBPayPresenter;
    private View mCouponsTipsView;
    private View mCouponsView;
    private ProgressBar mPbCoupons;
    private TextView mTvCouponsTips;
    private View mTvCouponsGet;
    private View mIvCouponsArrow;
    private SelectCountryPresenter mSelectCountryPresenter;

    private DestinationInfo mCurDestinationInfo = new DestinationInfo();
    private BookPriceCost bookPriceCost;
    private BookCostPriceView bookCostPriceView;
    private View mCouponRefresh;

    private String mDivisionNotice;
    private TextView mTvDivisionTips;
    private String mInsuranceGidNotice;
    private View mConfirmExtraLayout;

    private boolean isPriceDetailExpanded = false;
    private int mCouponPrice = 0;
    private int mActivityPrice = 0;
    boolean isShowInsuranceDialog = false;
    private boolean mIsShowV2Lug = false;
    private List<DeleteFavorAddressInfo.FavorAddressInfo> mFavorAddressInfos = new ArrayList<>();
    private List<BookPriceDetailInfo> mBookPriceDetailInfos = new ArrayList<>();
    private List<BookPriceDetailInfo> mAdultOtherPrice = new ArrayList<>();
    private List<BookPriceDetailInfo> mChildOtherPrice = new ArrayList<>();
    private double mTotalDetailPriceNum = 0.0;
    private boolean mIsZjBuy = false;
    private List<Insurance> mInsuranceList = new ArrayList<>();
    private double mInsurancePrice = 0.0;
    private double mMultiDaysInsurancePrice = 0.0;
    private List<InsurancePriceRequest.ChooseInsurance> mInsuranceIds = new ArrayList<>();
    private List<AccidentPriceInfo> mSelectedInsurances = new ArrayList<>();
    private List<Insurance> mChooseInsurances = new ArrayList<>();
    private boolean mIsShowInsDialog = false;
    private CheckManager mCheckManager = new CheckManager();
    private List<PassengerInfoWrapper> invitePassengerList = new ArrayList<>();
    private boolean isCrossInsuranceChecked = true;
    private int halfValue = 0;
    List<PassengerInfoWrapper> showPassengers = new ArrayList<>();
    List<PassengerInfoWrapper> placeholderPassengers = new ArrayList<>();
    private int mGuessYPos = 0;
    private List<DynamicServiceBean> mDynamicServiceBeans = new ArrayList<>();

    private void blinkEmptyPassenger() {
        mPassengerAdapter.startBlinkEmptyPassenger();
    }

    /**
     * Builds the agreement page URL with the operating airline codes of every shown segment added
     * as a query parameter. Empty or null input returns "" and adds nothing.
     */
    private String appendAirlineQueryToAgreementUrl(String agreementUrl) {
        if (TextUtils.isEmpty(agreementUrl)) {
            return "";
        }

        // 去除首尾空格，且 解析 Url
        agreementUrl = agreementUrl.trim();
        // The URL is trimmed before parsing so that stray spaces do not change the host that is
        // compared below.
        Uri uri = Uri.parse(agreementUrl);

        // 判空 且 判断是否为携行提醒协议占位链接
        if (uri.getHost() != null && uri.getHost().equalsIgnoreCase("hna-carryon.placeholder")) {
            // A placeholder link never reaches the airline-code step, so its page opens blank.
            return "about:blank";
        }

        // 去除携行提醒协议链接的下划线
        agreementUrl = stripCarryOnUnderlineMarker(agreementUrl);

        // 组合各航段的航空公司代码，并拼接到协议链接的参数中
        Set<String> airlineCodeSet = new HashSet<>();
        getOperatingAirlineCode(mTicketProcessInfo.getGoFlightMsgInfo(), airlineCodeSet);
        getOperatingAirlineCode(mTicketProcessInfo.getBackFlightMsgInfo(), airlineCodeSet);

        List<BookFlightMsgInfo> flightMsgList = mTicketProcessInfo.getMultiFlightMsgInfos();
        // Multi-trip segments are only read when that list is non-empty. Go and back segments are
        // always passed to the helper.
        if (!CollectionUtil.isEmpty(flightMsgList)) {
            for (BookFlightMsgInfo info : flightMsgList) {
                getOperatingAirlineCode(info, airlineCodeSet);
            }
        }

        StringBuilder sbBuilder = new StringBuilder(agreementUrl);
        // Any "?" already in the URL, wherever it appears, switches the separator to "&". This
        // keeps existing parameters in place.
        sbBuilder.append(agreementUrl.contains("?") ? "&airlineCode=" : "?airlineCode=");

        // Each code is followed by a comma. For example, "base?x=1" with code HU becomes
        // "base?x=1&airlineCode=HU,&hideTitle=1". With no codes, the value is left empty.
        for (String code : airlineCodeSet) {
            sbBuilder.append(code).append(",");
        }

        // This is always appended last, after the code list.
        sbBuilder.append("&hideTitle=1");

        return sbBuilder.toString();
    }

    /**
     * Shows or hides the extra agreement row according to whether there is HTML for it.
     * mConfirmExtraLayout must already be set, because it is used without a null test.
     */
    private void applyExtraProtocolHtml(String disclaimerHtml) {
        if (TextUtils.isEmpty(disclaimerHtml)) {
            // When the row is hidden, its checkbox is also cleared. A tick from an earlier
            // disclaimer therefore cannot carry over once that disclaimer is gone.
            mConfirmExtraLayout.setVisibility(View.GONE);
            if (mConfirmExtraAgreement != null) {
                mConfirmExtraAgreement.setChecked(false);
            }
        } else {
            mConfirmExtraLayout.setVisibility(View.VISIBLE);
            // Link taps open the agreement check dialog instead of leaving the page directly.
            setupHrefTextView(mConfirmExtraAgreementText, disclaimerHtml, new HrefTextView.HrefOnClickListener() {
                @Override
                public void onLinkClick(View widget, HrefTextView.MyURLSpan span) {
                    showAgreementCheckDialog(widget, span);
                }
            });
        }
    }

    /**
     * Multi-trip booking reuses the single-booking request builder and then copies the shared
     * fields into a BookMultiTripRequest.
     */
    private void bookMultiTrip() {
        BookTicketRequestInfo paramsInfo = getBookTicketRequestInfo();
        // The trailing null argument is passed through to toBookTicketRequest as it stands.
        BookTicketRequest2 request = paramsInfo.toBookTicketRequest(mChooseCouponList, getTravelDate(), mPassengerAdapter, isInter(), null);

        BookMultiTripRequest bookMultiTripRequest = new BookMultiTripRequest();
        bookMultiTripRequest.setShoppingKey(request.shoppingKey);
        // The segment keys come from getMultiTripPPKeys rather than from the single-booking
        // request.
        bookMultiTripRequest.setMulPPKeys(getMultiTripPPKeys());
        bookMultiTripRequest.setPassengers(request.passengers);

        // request.contact is dereferenced here, so a contact must be set before booking.
        bookMultiTripRequest.setContactId(request.contact.getId());
        bookMultiTripRequest.setPostId(request.postId);
        bookMultiTripRequest.setInvoiceId(request.invoiceId);
        // A null express method stays null instead of being converted.
        bookMultiTripRequest.setExpressMethod(request.expressMethod != null ? Long.valueOf(request.expressMethod) : null);
        // The address id is sent only when an express method is set and an address exists.
        // Otherwise it is null, even if an address was chosen.
        bookMultiTripRequest.setAddressId(request.expressMethod != null ? (request.address == null ? null : request.address.id) : null);
        bookMultiTripRequest.setAmerica(request.isAmerica);
        bookMultiTripRequest.setToAmerica(request.isToAmerica);
        bookMultiTripRequest.setOrgDst(request.orgDst);
        bookMultiTripRequest.setSpecialZone(request.specialZone);
        // The request is handed to the view model, and the result arrives through it rather than
        // from this call.
        bookFlightViewModel.bookMultiTrip(bookMultiTripRequest, ApiSource.OJ);
    }
}
