/*
 * Runs the cash flight-booking confirmation screen: it checks the price of the chosen fare,
 * collects passengers, contact, coupons, activities, insurance, agreements and receipt data, shows
 * the running total and then submits the order. onCreate takes the TicketProcessInfo cached in
 * BookFlightViewModel, builds the helper UIs (BookUI, FlightActivityUI, InsuranceContentUI) and
 * starts queryVerifyPrice. When that price check succeeds, mVerifyPriceInfo drives the flight
 * card, coupons, top notices, the recommended-cabin upgrade and the guess-point popup. Discounts
 * and insurance are held in activity fields and combined in updateTotalPriceShow. Pressing book
 * runs checkBook and isConfirmBook, then a CheckManager chain of confirmation dialogs whose last
 * step calls bookTicket or bookMultiTrip. Screens started for a result report back through
 * onActivityResult under the REQUEST_CODE constants.
 */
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
import android.content.Intent;
import androidx.annotation.Nullable;
import com.melrefen.airlines.api.eye.model.flight.GetAncillaryResult;
import com.melrefen.airlines.api.eye.model.flight.GetXProductResult;
import com.melrefen.airlines.api.model.book.ChooseRight;
import com.melrefen.airlines.api.model.coupon.CouponPassenger;
import com.melrefen.airlines.api.model.coupon.QueryCouponRequest;
import com.melrefen.airlines.data.model.activity.AvailableActivity;
import com.melrefen.airlines.data.model.user.User;
import com.melrefen.airlines.domain.contact.SelectAddressPresenter;
import com.melrefen.airlines.domain.contact.SelectAddressView;
import com.melrefen.airlines.ui.flight.book.ancillary.BookAncillaryActivity;
import com.melrefen.airlines.ui.login.constant.PasswordCode;
import com.melrefen.airlines.ui.passenger.PassengerUtils;
import com.zalnolia.hnairlib.util.NumberUtil;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.wrap.GsonWrap;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import android.content.DialogInterface;
import com.melrefen.airlines.base.Result;
import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.data.model.IdType;
import com.melrefen.airlines.data.model.book.PostWay;
import com.melrefen.airlines.data.model.contact.Address;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.melrefen.airlines.ui.flight.detail.ForcedReadingConfirmDialog;
import com.zalnolia.hnairlib.util.DateUtil;
import java.util.Date;
import androidx.annotation.NonNull;
import com.melrefen.airlines.cache.CacheManager;
import com.melrefen.airlines.common.utils.TicketUtils;
import com.melrefen.airlines.config.auto.TableConfigData;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.data.model.TripType;
import com.melrefen.airlines.data.model.contact.Contact;
import com.melrefen.airlines.repo.response.optimize.AdditionalCabinInfo;
import com.melrefen.airlines.data.model.flight.FlightNode;
import com.melrefen.airlines.data.model.flight.Plane;
import com.melrefen.airlines.data.model.flight.PricePoint;
import com.melrefen.airlines.h5.H5Nav;
import com.melrefen.airlines.h5.H5Router;
import com.melrefen.airlines.h5.Navigation;
import com.melrefen.airlines.repo.response.recommendcabin.RecommendCabin;
import com.melrefen.airlines.tracker.bean.FlightInfoBean;
import com.zalnolia.hnairlib.util.DensityUtil;
import android.os.Bundle;
import com.melrefen.airlines.api.model.book.ChoosePassenger;
import com.melrefen.airlines.data.exception.ExceptionExtensionsKt;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.melrefen.airlines.model.pay.PayNotice;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.common.EventObserver;
import com.melrefen.airlines.repo.response.BillsInfo;
import com.melrefen.airlines.ui.coupon.CouponSelectActivity;
import com.melrefen.airlines.ui.coupon.CouponsBookView;
import com.melrefen.airlines.ui.coupon.EyeCouponSelectActivity;
import com.melrefen.airlines.ui.order.PayOrderManager;
import com.melrefen.airlines.ui.passenger.ChoosePassengerFragment;
import com.melrefen.airlines.ui.passenger.PassengerActivity;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.data_repo.server_api.NetThrowable;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import com.melrefen.airlines.api.model.bookcheck.CheckMessage;
import com.melrefen.airlines.api.model.passenger.PassengerExtraInfo;
import com.melrefen.airlines.config.auto.TableCmsLinkData;
import com.melrefen.airlines.config.auto.TableFuncOpenTypeEnum;
import com.melrefen.airlines.config.auto.TableFuncUrlTypeEnum;
import com.melrefen.airlines.data.repo.agreement.AgreementGroupType;
import com.melrefen.airlines.data.repo.agreement.AgreementScene;
import com.melrefen.airlines.repo.response.QueryCountryInfo;
import com.melrefen.airlines.view.AgreementUtils;
import com.melrefen.airlines.view.SelectedVoucherPostTypePopup;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.PopupWindow;
import com.melrefen.airlines.base.utils.StringUtils;
import com.melrefen.airlines.data.model.flight.AirItinerary;
import com.melrefen.airlines.data.model.passenger.Passenger;
import com.melrefen.airlines.domain.book.BookAgreementConfirmPayload;
import com.melrefen.airlines.model.order.OrderInfo;
import com.melrefen.airlines.repo.response.QueryProvinceInfo;
import com.melrefen.airlines.view.CommonEditItemView;
import com.zalnolia.hnairlib.utils.Html;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import kotlin.Unit;
import android.graphics.Bitmap;
import com.melrefen.airlines.common.LongNameBookingHelper;
import com.melrefen.airlines.common.utils.AnimationHelper;
import com.melrefen.airlines.config.auto.TableTrailedServiceAirport;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.data.model.activity.AvailableActivityktKt;
import com.melrefen.airlines.data.repo.agreement.BookStep;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.ui.login.LoginActivity;
import com.zalnolia.hnairlib.rx.RxUtils;
import com.zalnolia.hnairlib.wrap.GlideWrap;
import java.util.concurrent.Callable;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.melrefen.airlines.api.model.book.VerifyPriceRequest;
import com.melrefen.airlines.api.model.flight.FlightListGuessPointInfo;
import com.melrefen.airlines.api.model.flight.FlightListGuessPointRequest;
import com.melrefen.airlines.api.model.flight.GuessPointFareFamily;
import com.melrefen.airlines.common.utils.FlightUtils;
import com.melrefen.airlines.data.repo.book.VerifyPriceRepo;
import com.melrefen.airlines.domain.flight.FlightListGuessPointView;
import com.melrefen.airlines.repo.book.RecommendCabinRepo;
import com.melrefen.airlines.repo.request.RecommendCabinRequest;
import com.melrefen.airlines.view.BookingSericeView;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import rx.functions.Action0;
import androidx.core.content.ContextCompat;
import com.melrefen.airlines.api.model.book.BookPassenger;
import com.melrefen.airlines.common.CmsDetailPopup;
import com.melrefen.airlines.data.model.flight.RightTable;
import com.melrefen.airlines.domain.book.BookCarryOnInlineHtmlStore;
import com.melrefen.airlines.domain.book.PassengerRightGroupCase;
import com.melrefen.airlines.ui.flight.book.insurance.InsuranceTipDialog;
import com.melrefen.airlines.ui.flight.book.insurance.InsuranceTipDialogV2;
import com.melrefen.airlines.ui.passenger.ChoosePassengerContainerFragment;
import com.melrefen.airlines.ui.rightv2.RightPopupV2;
import com.melrefen.airlines.api.model.insurance.InsurancesPriceInfo;
import com.melrefen.airlines.common.utils.BaggageUtil;
import com.melrefen.airlines.common.utils.PriceUtil;
import com.melrefen.airlines.data.model.TipType;
import com.melrefen.airlines.domain.book.BaggageCaseV2;
import java.util.Iterator;
import com.melrefen.airlines.api.model.pay.PayTypeItem;
import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.common.utils.PriceUtils;
import com.melrefen.airlines.data.model.CabinClass;
import com.melrefen.airlines.data.model.flight.AirItineraryExtensionsKt;
import com.melrefen.airlines.repo.response.optimize.Reserve;
import com.melrefen.airlines.domain.airport.QueryCountryView;
import com.melrefen.airlines.model.airport.ResidenceInfo;
import com.melrefen.airlines.repo.response.PayTypeInfo;
import android.app.Activity;
import androidx.lifecycle.ViewModelProvider;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.google.gson.reflect.TypeToken;
import com.melrefen.airlines.domain.book.BookFlightDetailCase;
import com.melrefen.airlines.domain.book.BookRefundChangeCase;
import com.melrefen.airlines.domain.book.RefundChangeCaseV2;
import com.melrefen.airlines.domain.flight.FlightNodeDetailCase;
import com.melrefen.airlines.domain.flight.FlightSegInfoCase;
import com.melrefen.airlines.h5.plugin.model.H5PageBackInfo;
import com.melrefen.airlines.repo.request.ConfigRequest;
import com.melrefen.airlines.repo.response.CmsAdvInfo;
import com.melrefen.airlines.ui.airport.SelectListActivity;
import com.hwangjr.rxbus.RxBus;
import com.zalnolia.hnairlib.util.PopupWindowUtil;
import java.util.Map;
import org.json.JSONObject;
import com.melrefen.airlines.api.model.order.BookTicketInfo;
import com.melrefen.airlines.repo.book.WechatRobRepo;
import com.melrefen.airlines.repo.login.WechatConfirmSignRepo;
import com.melrefen.airlines.repo.pay.WechatSignRepo;
import com.melrefen.airlines.repo.response.WechatConfirmSignInfo;
import com.melrefen.airlines.repo.response.WechatSignInfo;
import com.melrefen.airlines.ui.order.WechatAuthPopup;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.wxapi.WXShareUtil;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.HashMap;

/**
 * The activity acts as the passenger adapter's change and blink listener, the scroll view's
 * listener and the click handler for the book button and coupon rows. Its private state is also
 * read and written by anonymous callbacks through the public static helpers further down.
 */
@AndroidEntryPoint
public class TicketBookPocessActivity extends Hilt_TicketBookPocessActivity implements View.OnClickListener, ScrollViewListener,
        BookingPassengerAdapter.PassengerItemChangeListener, BookingPassengerAdapter.OnBlinkEmptyPassengerLisenter {


    public static final int BOOKED_FAIL_TOAST_MILLIS = 5000;

    /**
     * Request code for the login opened from readyShowPassenger. On RESULT_OK onActivityResult
     * reopens the passenger picker with TYPE_NORMAL; any other result uploads and toasts the
     * login-failed message.
     */
    public static final int REQUEST_CODE_ADD_PASSENGER_LOGIN = 207;

    public static final int REQUEST_CODE_ADD_PASSENGER_V2 = 300;

    /**
     * Request code for the login opened by onBookClick when nobody is logged in. A successful
     * login calls onBookClick again, so the user does not have to press book a second time.
     */
    public static final int REQUEST_CODE_CONFIRM_BOOK_LOGIN = 208;

    /**
     * Request code for the password-change page opened from showPasswordTransitionDialog. Only an
     * OK result that carries data is passed on to the view model through onCmsCouponBack.
     */
    public static final int REQUEST_CODE_CONFIRM_BOOK_PASSWORD = 210;

    /**
     * Request code for the coupon how-to-get page opened from the tv_coupons_get click in onClick.
     */
    public static final int REQUEST_CODE_COUPON_GET = 206;

    /**
     * Request code for PassengerActivity started by gotoPassengerActivity. The returned wrapper's
     * extra info is stored and the passenger is refreshed in the view model.
     */
    public static final int REQUEST_CODE_EDIT_PASSENGER_V2 = 301;

    /**
     * Request code shared by CouponSelectActivity and EyeCouponSelectActivity. The result carries
     * the chosen coupons under key_selected_coupons and the coupon-to-passenger list under
     * key_selected_coupon_to_passenger.
     */
    public static final int REQUEST_CODE_SELECT_COUPONS = 205;

    /**
     * Request code for the electronic invoice list and apply pages opened by gotoReceipt. With the
     * invoice view disabled the JSON result goes to the view model; otherwise it is parsed into
     * BillsInfo.
     */
    public static final int REQUEST_CODE_SELECT_RECEIIPT = 209;

    /**
     * Request code used by both mail-address pages. onActivityResult stores the returned address,
     * or reloads the cached one when the page is left without RESULT_OK.
     */
    public static final int REQUEST_CODE_SELECT_RECEIVER = 203;

    public static final String ROB_PAGE = "ROB_PAGE";

    public static final String ROB_PAGE_PARAMS = "ROB_PAGE_PARAMS";

    /**
     * Value of the RxBus tag that onWechatSignSuccess subscribes to with the same literal, so the
     * constant and the annotation must stay equal.
     */
    public static final String ROB_SIGN_EVENT = "ROB_SIGN_EVENT";

    public static final int SEARCH_DES_PROVINCE_RESULT = 2000;

    public static final int SEARCH_RES_CN_CITY_RESULT = 4000;

    public static final int SEARCH_RES_COUNTRY_RESULT = 1000;

    public static final int SEARCH_RES_PROVINCE_RESULT = 3000;

    /**
     * SharedPreferences file for the saved destination address. initResidenceDestinationPlaceShow
     * reads and gotoPayOrderActivity writes it using the same literal strings, together with the
     * key below.
     */
    public static final String SPFS_FILE_NAME_FAVOR_DESTINATION = "DestinationFileName";

    public static final String SPFS_FILE_NAME_FAVOR_RESIDENCE = "ResidenceFileName";

    public static final String SPFS_KEY_NAME_FAVOR_DESTINATION = "DestinationKeyName";

    public static final String SPFS_KEY_NAME_FAVOR_RESIDENCE = "ResidenceKeyName";

    private static final String TYPE_AIRPORT_CODE = "1";

    /**
     * Extra key built from the class name plus _PROCESS_INFO, so it cannot collide with keys of
     * other activities.
     */
    public static final String PROCESS_INFO = TicketBookPocessActivity.class.getName() + "_PROCESS_INFO";


    private static final String TAG = "TicketBookPocessActivity";


    /**
     * Shared booking state, obtained from ViewModelProvider in onCreate. Almost every method reads
     * it, so nothing that uses it may run before onCreate assigns it.
     */
    BookFlightViewModel bookFlightViewModel;


    public static final String SPFS_FILE_NAME_CONTACT = "Contact";

    /**
     * SharedPreferences file and key for the delivery address. initAddress reads and
     * gotoPayOrderActivity writes this pair, both through literal copies of these values.
     */
    public static final String SPFS_FILE_NAME_DELIVERY_ADDRESS = "DeliveryAddress";

    public static final String SPFS_KEY_NAME_ADDRESS = "DeliveryAddress.Address";


    /**
     * Binds agreement checkboxes in initView and saves or removes agreement-read records for the
     * BOOK_CASH scene.
     */
    @Inject
    AgreementManager agreementManager;

    /**
     * Bottom book button container; queryVerifyPrice stops its loading state after every price
     * check and enables booking when no ancillary step follows.
     */
    @BindView(R.id.bt_book_ticket_layout)
    BookButtonLayout bookButtonLayout;

    @Inject
    BookFlightRepo bookFlightRepo;

    private BookLoadingDialog bookLoadingDialog;

    /**
     * Helper built in onCreate that owns the contact, passenger, receipt and point-to-cash
     * sections. showRequiredFormError asks it to scroll to the field named in an error dialog.
     */
    private BookUI bookUI;

    private View clPlusMemberTip;

    @Inject
    CmsManager cmsManager;

    /**
     * Default insurance and its group chosen by getDefaultInsurance. The V2 insurance prompt's buy
     * button selects this pair, so both must be set together through setDefaultInsuranceAndGroup.
     */
    private Insurance defaultInsurance;

    private InsuranceGroup defaultInsuranceGroup;

    private View divisionLine;

    private ViewStub extraInfoViewStub;

    /**
     * Promotion-activity section. onActivitySelected reacts to its toggles, bookTicket collects
     * its selected ids, and a chosen coupon disables it through disableFightActivityUI.
     */
    private FlightActivityUI flightActivityUI;

    @Inject
    HnaAnalytics hnaAnalytics;

    private InsuranceContentUI insuranceUI;

    private InvoiceAddressView invoiceAddressView;

    private ImageView ivPlusMemberTip;

    /**
     * Controls the active-agreement row. It binds the row's HTML, resets it, and calls back into
     * this activity to build agreement URLs, set up links, open agreements, uncheck the box and
     * save the read record.
     */
    private BookActiveAgreementFirstReadController mBookActiveAgreementFirstReadController;

    @BindView(com.zalnolia.melrefen.R.id.ly_bottom)
    View mBottomView;

    private View mConfirmActiveLayout;

    private View mConfirmRobLayout;

    private HrefTextView mConfirmRobText;

    private FlightListGuessPointPresenter mFlightListGuessPointPresenter;

    /**
     * Guess-point popup. mGuessPointValue and mGuessPointTip hold the texts that updateGuessPoint
     * pushes into it; the popup is created lazily by initGuessPointPop.
     */
    private GuessPointPopup mGuessPointPopup;

    private CharSequence mGuessPointTip;

    private CharSequence mGuessPointValue;

    /**
     * Last insurance answer from the view model. A non-empty group list selects the grouped (V2)
     * flow; otherwise the flat list in getInsurances() is used with the parallel arrays below.
     */
    private InsurancesInfo mInsurancesInfo;

    @BindView(R.id.rl_lug_layout)
    View mLugLayout;

    private LuggagePopupV2 mLuggagePopupV2;

    private InsuranceContentLayout mLyInsuranceContent;

    private BookingPassengerAdapter mPassengerAdapter;

    /**
     * Recommended cabin and its separately checked price. While mUpdateRecommendCabin is true,
     * getSelectVerifyPriceInfo returns the recommended price instead of mVerifyPriceInfo.
     */
    private RecommendCabinResult mRecommendCabinResult;

    private VerifyPriceInfo mRecommendCabinVerifyPriceInfo;

    private ObservableScrollView mSvProcessLayout;

    /**
     * Trip, fare and passenger-count data taken from the view model in onCreate. Totals are
     * recomputed on it through countTotalPrice whenever passengers, activities or the price check
     * change.
     */
    private TicketProcessInfo mTicketProcessInfo;

    @BindView(R.id.tv_select_passenger_hint)
    TextView mTvSelectPassengerHint;

    /**
     * True while the user has switched to the recommended cabin; onClickUpdateBtn flips it, and
     * updateRecommendCabinView can force it before flipping.
     */
    private boolean mUpdateRecommendCabin;

    /**
     * Price-check result for the originally chosen fare, stored after FixVerifyPrice adjusts its
     * segments. Several decisions read this field and not the recommended one, such as
     * isNeedDestLive and getAirline.
     */
    private VerifyPriceInfo mVerifyPriceInfo;

    private LinearLayout mVsInsuranceLayout;

    @BindView(R.id.passengerDivider)
    View passengerDivider;

    @BindView(R.id.tv_passenger_select_hint)
    View passengerSelectHint;

    /**
     * Flight detail popup; a showing one is dismissed before a new one is built in
     * onClickTotalTripDetailView.
     */
    private FlightDetailPopup popup;


    @BindView(com.zalnolia.melrefen.R.id.ly_rob_notice)
    LinearLayout robNotice;

    private LinearLayout topNoticeView;

    @Inject
    TrackerManager trackerManager;

    private TextView tvPlusMemberTip;


    private View mTitleLayout;

    private View mRootView;

    private boolean isCanShowInvite = false;

    @BindView(com.zalnolia.melrefen.R.id.lyDetailDivider)
    View mLyDetailDivider;

    @BindView(com.zalnolia.melrefen.R.id.lyDetail)
    View mLyDetail;

    private TextView mTotalPriceLine;

    private UploadToastPresenter mUploadToastPresenter;

    private TextView mBookTicketAnciallary;

    private CouponsBookPresenter mCouponsBookPresenter;

    /**
     * Rob agreement checkbox. Ticking it by hand is undone; it becomes checked only through the
     * forced-reading dialog's confirm.
     */
    private CheckBox mConfirmRobCb;

    private ConfirmPopup mConfirmPopup;

    /**
     * Active-agreement checkbox. checkAgreement requires it only while its layout is visible, and
     * it is checked against null before use.
     */
    @Nullable
    private CheckBox mConfirmActiveAgreement;

    private HrefTextView mConfirmActiveAgreementText;

    private CheckBox mConfirmExtraAgreement;

    private HrefTextView mConfirmExtraAgreementText;

    private CheckBox mConfirmInsurance;

    private HrefTextView mConfirmInsuranceText;

    private TextView mTotalPrice;

    /**
     * Flight card matching the trip type, created in initTripLayout; updateFlightDateShow
     * refreshes it with the latest price check.
     */
    private FlightCardAbs mFlightCardAbs;

    private TextView mBookTicket;

    @BindView(com.zalnolia.melrefen.R.id.lv_passenger)
    ListView mPassengerListView;

    // 行程TIPS部分
    @BindView(R.id.ly_travel_tips)
    View mTravelTipsLayout;

    @BindView(R.id.tv_tips_one)
    TextView mTravelTipsOne;

    @BindView(R.id.tv_tips_two)
    TextView mTravelTipsTwo;


    // 舱位升级
    ViewGroup mRecommendCabinLayout;

    ImageView mRecommendCabinImage;

    TextView mRecommendCabinTitleView;

    View mRecommendCabinInfoBtn;

    TextView mUpdatePriceView;

    Button mUpdateBtn;


    // 服务
    @BindView(R.id.ic_arrow)
    ImageView mIcArrow;

    @BindView(R.id.ly_dynamic_service)
    LinearLayout mDynamicSerLayout;
 // 服务布局
    @BindView(R.id.price_layout)
    View mPriceLayout;
 // 支付金额

    // 航班信息部分
    @BindView(R.id.ly_flight_card)
    ViewGroup mLyFlightCard;


    private ImageView adView;

    private PassengerExtraInfoUI mPassengerAddressUI;
 // 添加乘机人、联系人、收货地址
    private String[] mInsuranceDates;

    private boolean[] mInsuranceCheckboxFlags;

    private SelectInsuranceDatePopupWindow mInsuranceDatePopupWindow;


    /**
     * Coupons the user chose. initCoupons creates it, a coupon result replaces it with the
     * returned list, and it stays null when coupons are disabled.
     */
    private List<CouponInfo> mChooseCouponList;

    /**
     * Latest available-coupon answer; passed to the coupon selector and used to restore the allow
     * state when a selection is emptied.
     */
    private CouponListInfo mCouponListInfo;

    private QueryTBPayPresenter mQueryTBPayPresenter;

    private View mCouponsTipsView;

    private View mCouponsView;

    private ProgressBar mPbCoupons;

    private TextView mTvCouponsTips;

    private View mTvCouponsGet;

    private View mIvCouponsArrow;

    private SelectCountryPresenter mSelectCountryPresenter;


    /**
     * Destination address for trips that need destination or residence data. It is loaded from
     * SharedPreferences or defaulted to the USA, refreshed from the panel in isConfirmBook and
     * saved in gotoPayOrderActivity.
     */
    private DestinationInfo mCurDestinationInfo = new DestinationInfo();

    /**
     * Cost breakdown published by the view model; shown in bookCostPriceView whenever the price
     * detail is expanded.
     */
    private BookPriceCost bookPriceCost;

    private BookCostPriceView bookCostPriceView;

    private View mCouponRefresh;


    /**
     * Insurance pay-split tip set by checkDivisionAccounts when a pay type "1" exists, empty
     * otherwise; updateDivisionTips appends it only while insurance has a price.
     */
    private String mDivisionNotice;

    private TextView mTvDivisionTips;

    /**
     * Tip shown when a chosen insurance has a gid, read from the insuranceHasGidBookTip config
     * row; reset to empty when no chosen insurance has one.
     */
    private String mInsuranceGidNotice;

    private View mConfirmExtraLayout;


    /**
     * Whether the price detail is open. setPriceDetailExpanded keeps this flag, the detail view
     * and the arrow rotation in step.
     */
    private boolean isPriceDetailExpanded = false;

    /**
     * Total coupon discount in whole units, rebuilt by calculateAECouponPrice or
     * calculateOJCouponPrice after being zeroed, and zeroed whenever coupons are reset.
     * updateTotalPriceShow subtracts it from the total.
     */
    private int mCouponPrice = 0;

    /**
     * Activity discount. It is set only for an activity of preferential type 0, capped through
     * capPreferentialValue against the ticket total, and is 0 otherwise.
     */
    private int mActivityPrice = 0;

    /**
     * Set from the CMS "recommend" list in judgeInsuranceDialog. The insurance prompt before
     * booking appears only when this is true.
     */
    boolean isShowInsuranceDialog = false;

    private boolean mIsShowV2Lug = false;

    /**
     * Favor addresses last loaded by cacheAddress.
     */
    private List<DeleteFavorAddressInfo.FavorAddressInfo> mFavorAddressInfos = new ArrayList<>();

    private List<BookPriceDetailInfo> mBookPriceDetailInfos = new ArrayList<>();

    private List<BookPriceDetailInfo> mAdultOtherPrice = new ArrayList<>();

    private List<BookPriceDetailInfo> mChildOtherPrice = new ArrayList<>();

    /**
     * detailTotalPrice parsed as a double in updateTotalPriceShow; 0 when it cannot be parsed.
     */
    private double mTotalDetailPriceNum = 0.0;

    /**
     * Copied from isZjBuy in onCreate; it disables coupons and the recommended-cabin lookup.
     */
    private boolean mIsZjBuy = false;

    /**
     * Copy of the flat insurance list, used by mLyInsuranceContent for choosing and highlighting
     * after a scroll.
     */
    private List<Insurance> mInsuranceList = new ArrayList<>();

    /**
     * Total price of the chosen insurance. The price methods rebuild it from 0; a non-zero value
     * makes isConfirmBook send the insurance ids and stops the insurance prompt.
     */
    private double mInsurancePrice = 0.0;

    /**
     * Price returned by the insurance price API for day-based insurances; it is added to
     * mInsurancePrice for each chosen day-based item.
     */
    private double mMultiDaysInsurancePrice = 0.0;

    /**
     * Chosen insurances in request form: id, optional day count and code. Copied into the booking
     * request and checked for HHRB and day counts.
     */
    private List<InsurancePriceRequest.ChooseInsurance> mInsuranceIds = new ArrayList<>();

    /**
     * Name and formatted price of each chosen insurance; published through
     * updateInsurancePriceShow and passed to the ancillary page.
     */
    private List<AccidentPriceInfo> mSelectedInsurances = new ArrayList<>();

    /**
     * Chosen insurances in the grouped flow, at most one per group; updateNewGroupInsurance
     * maintains that rule.
     */
    private List<Insurance> mChooseInsurances = new ArrayList<>();

    /**
     * Set once the insurance prompt has been shown, so it appears at most once for this screen;
     * ct300944InsuranceBook also reports it.
     */
    private boolean mIsShowInsDialog = false;

    /**
     * Runs the confirmation steps queued in onBookClick. Each step either calls next() itself or
     * leaves it to a dialog button, so a step that never calls it stops the booking.
     */
    private CheckManager mCheckManager = new CheckManager();

    /**
     * Passengers the user chose to invite; invitePassenger sends them after a booking call.
     */
    private List<PassengerInfoWrapper> invitePassengerList = new ArrayList<>();

    /**
     * showInsuranceMatchSegDialog prompts only while this is false; its OK button sets it to true.
     */
    private boolean isCrossInsuranceChecked = true;

    private int halfValue = 0;

    /**
     * Copy of the selected passengers that the list adapter renders; updateShowPassengers rebuilds
     * it.
     */
    List<PassengerInfoWrapper> showPassengers = new ArrayList<>();

    /**
     * Empty placeholder wrappers kept by getPlaceholderPassengers, reused between calls so the
     * list can show free slots.
     */
    List<PassengerInfoWrapper> placeholderPassengers = new ArrayList<>();

    /**
     * Y offset of the guess-point popup, measured on the first open and reused afterwards.
     */
    private int mGuessYPos = 0;

    /**
     * Service tiles (entry notice, transit service) laid out two per row by reLayoutService after
     * sorting by serviceId.
     */
    private List<DynamicServiceBean> mDynamicServiceBeans = new ArrayList<>();


    private void blinkEmptyPassenger() {
        mPassengerAdapter.startBlinkEmptyPassenger();
    }


    /**
     * Builds the URL opened for an agreement link. Empty input gives "", a host of
     * hna-carry-on.placeholder gives about:blank, otherwise the carry-on marker suffix is removed
     * and the operating airlines of the go, back and multi-trip legs are appended with
     * hideTitle=1. Example: "page?x=1" with carriers AB and CD gives
     * "page?x=1&airlineCode=AB,CD,&hideTitle=1", each code followed by a comma and in HashSet
     * order.
     */
    private String appendAirlineQueryToAgreementUrl(String agreementUrl) {
        if (TextUtils.isEmpty(agreementUrl)) {
            return "";
        }

        // 去除首尾空格，且 解析 Url
        agreementUrl = agreementUrl.trim();
        Uri uri = Uri.parse(agreementUrl);

        // 判空 且 判断是否为携行提醒协议占位链接
        if (uri.getHost() != null && uri.getHost().equalsIgnoreCase("hna-carryon.placeholder")) {
            return "about:blank";
        }

        // 去除携行提醒协议链接的下划线
        agreementUrl = stripCarryOnUnderlineMarker(agreementUrl);

        // 组合各航段的航空公司代码，并拼接到协议链接的参数中
        Set<String> airlineCodeSet = new HashSet<>();
        getOperatingAirlineCode(mTicketProcessInfo.getGoFlightMsgInfo(), airlineCodeSet);
        getOperatingAirlineCode(mTicketProcessInfo.getBackFlightMsgInfo(), airlineCodeSet);

        List<BookFlightMsgInfo> flightMsgList = mTicketProcessInfo.getMultiFlightMsgInfos();
        if (!CollectionUtil.isEmpty(flightMsgList)) {
            for (BookFlightMsgInfo info : flightMsgList) {
                getOperatingAirlineCode(info, airlineCodeSet);
            }
        }

        StringBuilder sbBuilder = new StringBuilder(agreementUrl);
        // A URL that already has a query gets "&" so that the airline parameter joins the existing
        // query string.
        sbBuilder.append(agreementUrl.contains("?") ? "&airlineCode=" : "?airlineCode=");

        for (String code : airlineCodeSet) {
            sbBuilder.append(code).append(",");
        }

        sbBuilder.append("&hideTitle=1");

        return sbBuilder.toString();
    }


    /**
     * Empty HTML hides the extra agreement row and unchecks its box, so checkAgreement no longer
     * requires it. Otherwise the row is shown and each link opens showAgreementCheckDialog.
     */
    private void applyExtraProtocolHtml(String disclaimerHtml) {
        if (TextUtils.isEmpty(disclaimerHtml)) {
            mConfirmExtraLayout.setVisibility(View.GONE);
            if (mConfirmExtraAgreement != null) {
                mConfirmExtraAgreement.setChecked(false);
            }
        } else {
            mConfirmExtraLayout.setVisibility(View.VISIBLE);
            setupHrefTextView(mConfirmExtraAgreementText, disclaimerHtml, new HrefTextView.HrefOnClickListener() {
                @Override
                public void onLinkClick(View widget, HrefTextView.MyURLSpan span) {
                    showAgreementCheckDialog(widget, span);
                }
            });
        }
    }


    /**
     * Books a multi-trip order. The single-trip request built from the request info supplies
     * shopping key, passengers, contact, post and invoice ids and the destination flags, while
     * each leg's price-point key comes from getMultiTripPPKeys. The address id is sent only when
     * an express method is set, and the call goes out with ApiSource.OJ.
     */
    private void bookMultiTrip() {
        BookTicketRequestInfo paramsInfo = getBookTicketRequestInfo();
        BookTicketRequest2 request = paramsInfo.toBookTicketRequest(mChooseCouponList, getTravelDate(), mPassengerAdapter, isInter(), null);

        BookMultiTripRequest bookMultiTripRequest = new BookMultiTripRequest();
        bookMultiTripRequest.setShoppingKey(request.shoppingKey);
        bookMultiTripRequest.setMulPPKeys(getMultiTripPPKeys());
        bookMultiTripRequest.setPassengers(request.passengers);

        bookMultiTripRequest.setContactId(request.contact.getId());
        bookMultiTripRequest.setPostId(request.postId);
        bookMultiTripRequest.setInvoiceId(request.invoiceId);
        bookMultiTripRequest.setExpressMethod(request.expressMethod != null ? Long.valueOf(request.expressMethod) : null);
        bookMultiTripRequest.setAddressId(request.expressMethod != null ? (request.address == null ? null : request.address.id) : null);
        bookMultiTripRequest.setAmerica(request.isAmerica);
        bookMultiTripRequest.setToAmerica(request.isToAmerica);
        bookMultiTripRequest.setOrgDst(request.orgDst);
        bookMultiTripRequest.setSpecialZone(request.specialZone);
        bookFlightViewModel.bookMultiTrip(bookMultiTripRequest, ApiSource.OJ);
    }


    /**
     * Request code for BookAncillaryActivity, started by bookTicket for eye-source bookings with
     * an ancillary step.
     */
    public static final int REQUEST_CODE_ANCILLARY=0x1010;


    /**
     * Static helpers like this one let anonymous callbacks reach private members; each only
     * assigns the field or forwards the call.
     */
    public static void setDivisionNotice(TicketBookPocessActivity activity, String mDivisionNotice) {
        activity.mDivisionNotice = mDivisionNotice;
    }


    public static void invokeUpdateGuessPoint(TicketBookPocessActivity activity) {
        activity.updateGuessPoint();
    }


    /**
     * Builds the booking request from the request info, the chosen coupons, activity passengers,
     * point-to-cash choice and rights, then either books directly or hands the request to the
     * ancillary page.
     */
    private void bookTicket() {
        // Without a checked price the request cannot carry valid price keys, so the price check
        // runs instead and the user has to press book again afterwards.
        if (!mTicketProcessInfo.hasVerifyPrice) {
            queryVerifyPrice();
            return;
        }

        BookTicketRequest2 bookTicketRequest = getBookTicketRequestInfo().toBookTicketRequest(mChooseCouponList,
                getTravelDate(), mPassengerAdapter, isInter(), bookFlightViewModel.getSelectedActivityPassengers());
        bookTicketRequest.couponToPassengers = bookFlightViewModel.getCouponToPassengers();
        bookTicketRequest.seller = getAirline();
        bookTicketRequest.priceKeys = bookFlightViewModel.getPriceKeys();
        bookTicketRequest.priceSource = bookFlightViewModel.getPriceSource();
        // Rob-page bookings are marked with searchType "HB".
        if (isRobPage()) {
            bookTicketRequest.searchType = "HB";
        }
        // International trips send the itinerary key unless the view model says to ignore it.
        if (mTicketProcessInfo.isInter && !bookFlightViewModel.isItineraryKeyIgnored()) {
            bookTicketRequest.setItineraryKey(mTicketProcessInfo.getItineraryKey());
        }

        if (flightActivityUI != null) {
            bookTicketRequest.activities = flightActivityUI.collectActivityIds();
        }

        bookTicketRequest.chooseRights = mTicketProcessInfo.getChooseRights();

        // Point-to-cash applies only to products that are not plus-member ones and only while the
        // panel is shown, usable and switched on; the same test guards the ancillary extra further
        // down.
        boolean optionsValid =
                !isPlusMemberProduct()
                        && bookFlightViewModel.getPointExCashState().getValue().getShow()// 显示且有可用项
                        && bookFlightViewModel.getPointExCashState().getValue().getEnabled()
                        && bookFlightViewModel.getPointExCashState().getValue().getOpen();
        if (optionsValid) {
            bookTicketRequest.smscode = bookFlightViewModel.getPointExCashState().getValue().getCode();
            bookTicketRequest.password = bookFlightViewModel.getPointExCashState().getValue().getPassword();
            bookTicketRequest.pointExCash = bookFlightViewModel.getPointExCashState().getValue().getSelectedOption();
            User user = bookFlightViewModel.getUser();
            // A simple password must be changed before points are used, so booking stops here and
            // the dialog leads to the password page.
            if (user != null && user.getTipType()!=null && user.getTipType().equals(PasswordCode.SimplePwd.toString())) { // 简单密码去修改
                showPasswordTransitionDialog();
                return;
            }
        }

        // The API source of the go leg's selected price point decides where a direct booking is
        // sent.
        ApiSource apiSource = mTicketProcessInfo.goFlightMsgInfo.getSelectedPricePoint().getApiSource();
        // The passenger choice is pushed into the view model before either path, so the ancillary
        // page and the direct booking see the same list.
        bookFlightViewModel.updateSelectedPassengers(this.getSelectedPassengers(), mTicketProcessInfo.assembleAreaType, true);

        // Eye-source bookings with an enabled, not skipped ancillary step do not book here: the
        // prepared request, prices, coupons, activity, insurance and point-to-cash choice travel
        // to BookAncillaryActivity.
        if (isEyeSource() && bookFlightViewModel.isAncillaryEnabled() && !bookFlightViewModel.isAncillarySkipped()) {
            bookFlightViewModel.setTicketProcessInfo(mTicketProcessInfo);

            Intent intent = new Intent(this, BookAncillaryActivity.class);
            intent.putExtra("BookAncillaryActivity.EXTRA_BOOK_REQUEST", bookTicketRequest);
            intent.putExtra("BookAncillaryActivity.EXTRA_INSURANCE_PRICE", mInsurancePrice);
            intent.putExtra("BookAncillaryActivity.EXTRA_COUPON_PRICE", mCouponPrice);
            if (!CollectionUtil.isEmpty(mChooseCouponList)) {
                intent.putExtra("BookAncillaryActivity.EXTRA_COUPON_LIST", new ArrayList<>(mChooseCouponList));
            }
            AvailableActivity activity = flightActivityUI.getFirstSelectedActivity();
            if (activity != null) {
                intent.putExtra("BookAncillaryActivity.EXTRA_ACTIVITY_PRICE", (Serializable) activity);
            }
            String search_key = getIntent().getStringExtra("search_key");
            if (search_key != null) {
                intent.putExtra("search_key", search_key);
            }
            intent.putExtra("page_type", 2);
            if (!CollectionUtil.isEmpty(mSelectedInsurances)) {
                intent.putExtra("BookAncillaryActivity.EXTRA_INSURANCE_LIST", new ArrayList<>(mSelectedInsurances));
            }
            List<PassengerInfoWrapper> selectedActivityPassengers = bookFlightViewModel.getSelectedActivityPassengers();
            if (!CollectionUtil.isEmpty(selectedActivityPassengers)) {
                intent.putExtra("BookAncillaryActivity.EXTRA_BOOK_SELECTED_ACTIVITY_PASSENGERS", new ArrayList<>(selectedActivityPassengers));
            }
            if (!isPlusMemberProduct()
                    && bookFlightViewModel.getPointExCashState().getValue().getShow()
                    && bookFlightViewModel.getPointExCashState().getValue().getEnabled()
                    && bookFlightViewModel.getPointExCashState().getValue().getOpen()) {
                intent.putExtra("BookAncillaryActivity.EXTRA_BOOK_POINT_EX_CASH",(Serializable) bookFlightViewModel.getSelectedPointExCash().getValue());
            }
            BookTicketRequestInfo bookTicketRequestInfo = getBookTicketRequestInfo();
            if (bookTicketRequestInfo != null) {
                intent.putExtra("BookAncillaryActivity.EXTRA_BOOK_REQUEST_INFO", bookTicketRequestInfo);
            }
            GetXProductResult resultInfo = bookFlightViewModel.getXProductResult().getValue();
            if (resultInfo != null) {
                intent.putExtra("BookAncillaryActivity.EXTRA_X_PRODUCT_INFO", resultInfo);
            }
            GetAncillaryResult result = bookFlightViewModel.getAncillaryResult().getValue();
            if (result != null) {
                intent.putExtra("BookAncillaryActivity.KEY_ANCILLARY_REQUEST", bookFlightViewModel.getAncillaryRequest());
                // The ancillary result goes through SharedPreferences rather than the intent; when
                // there is none, a stale entry from an earlier visit is removed.
                SharedPreferencesUtil.putString(
                        context,
                        "hna_key_ancillary_cache",
                        "BookAncillaryActivity.KEY_EXTRA_ANCILLARY_RESULT",
                        GsonWrap.toJson(result));
            } else {
                SharedPreferencesUtil.remove(
                        context,
                        "hna_key_ancillary_cache",
                        "BookAncillaryActivity.KEY_EXTRA_ANCILLARY_RESULT");
            }
            startActivityForResult(intent, REQUEST_CODE_ANCILLARY);
            return;
        }
        // Direct booking for every other case; the result arrives through the view model.
        bookFlightViewModel.bookTicket(bookTicketRequest, apiSource);
    }


    /**
     * 构造优惠券搜索参数
     */
    @Nullable
    private QueryCouponRequest buildCouponRequest() {
        // Returns null when there is no go leg, no back leg on a round trip, or no or invalid
        // passengers; the passenger cases also show the deny tip in the coupon row.
        BookFlightMsgInfo goFlightMsgInfo = mTicketProcessInfo.getGoFlightMsgInfo();
        if (goFlightMsgInfo == null) {
            return null;
        }
        String ticketPrice;
        String tktPrice;
        String adultTktPrice = "";
        String childTktPrice = "";
        int adultPrice = 0;
        int childPrice = 0;
        if (!goFlightMsgInfo.bookPriceDetailInfos.isEmpty()) {
            adultTktPrice = goFlightMsgInfo.bookPriceDetailInfos.get(0).priceAdult;
            childTktPrice = goFlightMsgInfo.bookPriceDetailInfos.get(0).priceChild;
        }
        adultPrice = NumberUtil.parseInt(adultTktPrice);
        childPrice = NumberUtil.parseInt(childTktPrice);
        // A chosen child with a positive child fare below the adult fare uses the child fare.
        // Example: adult "800" and child "400" with a child selected give "400"; a child fare of
        // "0" falls back to "800".
        if (childPrice > 0 && childPrice < adultPrice && isSelectChild()) {
            tktPrice = childTktPrice;
        } else {
            tktPrice = adultTktPrice;
        }
        // For a round trip the back leg's fare is chosen the same way and replaces the go leg's,
        // so the request carries the back leg price.
        if (bookFlightViewModel.isRoundTrip()) {
            BookFlightMsgInfo backFlightMsgInfo = mTicketProcessInfo.getBackFlightMsgInfo();
            if (backFlightMsgInfo == null) {
                return null;
            }
            if (!backFlightMsgInfo.bookPriceDetailInfos.isEmpty()) {
                adultTktPrice = backFlightMsgInfo.bookPriceDetailInfos.get(0).priceAdult;
                childTktPrice = backFlightMsgInfo.bookPriceDetailInfos.get(0).priceChild;
            } else {
                adultTktPrice = "";
                childTktPrice = "";
            }
            adultPrice = NumberUtil.parseInt(adultTktPrice);
            childPrice = NumberUtil.parseInt(childTktPrice);
            if (childPrice > 0 && childPrice < adultPrice && isSelectChild()) {
                ticketPrice = childTktPrice;
            } else {
                ticketPrice = adultTktPrice;
            }
        } else {
            ticketPrice = tktPrice;
        }

        String memberDay = "";
        if (isMemberDayBuy()) {
            memberDay = "1";
        }
        String shoppingKey = mTicketProcessInfo.shoppingKey;
        String goPPKey = mTicketProcessInfo.getGoPPKey();
        String rtPPKey = mTicketProcessInfo.getRtPPKey();

        // Passenger types are recalculated for the travel date before the passengers are
        // validated.
        PassengerUtils.updatePassengerTypes(getSelectedPassengers(), getTravelDate());
        List<PassengerInfoWrapper> selected = getSelectedPassengers();
        //获取前先判断是否存在对应证件类型
        if (selected == null || selected.isEmpty()) {
            showCouponsDeny(getResources().getString(wendu.dsbridge.R.string.ticket_book__cash_coupons_choose_pass));
            return null;
        } else {
            for (PassengerInfoWrapper selectedPassenger : selected) {
                if(!PassengerInfoWrapper.isValid(selectedPassenger)){
                    String allNameTip = getResources().getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_6);
                    showCouponsDeny(allNameTip);
                    return null;
                }
            }
        }
        // Passengers that PassengerUtils cannot convert are left out of the coupon request.
        List<CouponPassenger> selectedPassengers = new ArrayList<>();
        for (int i = 0, size = selected.size(); i < size; i++) {
            CouponPassenger passenger = PassengerUtils.toCouponPassenger(selected.get(i));
            if (passenger != null) {
                selectedPassengers.add(passenger);
            }
        }
        VerifyPriceInfo info = getSelectVerifyPriceInfo();
        String itineraryKey = isInter() ? mTicketProcessInfo.getItineraryKey() : null;
        List<ChooseRight> rightList = mTicketProcessInfo.getChooseRights();
        return new QueryCouponRequest(itineraryKey, shoppingKey, goPPKey, rtPPKey, ticketPrice, memberDay, selectedPassengers, info != null ? info.segs : null, rightList);
    }


    /**
     * Value of a discount-rate coupon: the fare minus the fare times denomination, rounded half up
     * to whole units. Example: fare 1000 and denomination "0.85" give 1000 - 850 = 150.
     */
    private static BigDecimal calculateDiscountCouponValue(int singlePrice, CouponInfo coupon) {
        BigDecimal ticketBigDecimal = new BigDecimal(singlePrice);
        return ticketBigDecimal.subtract(new BigDecimal(coupon.denomination)
                .multiply(ticketBigDecimal)
                .setScale(0, BigDecimal.ROUND_HALF_UP));
    }


    /**
     * 按乘客类型依次匹配优惠券计算优惠金额
     *
     * @param couponList
     */
    private void calculateAECouponPrice(List<CouponInfo> couponList) {
        // Passenger i takes coupon i, so passengers beyond the coupon count get none. Each amount
        // is capped by the coupon's maxAmount, when one is set, and by that passenger's fare, then
        // added to mCouponPrice, which the caller zeroes first.
        List<PassengerInfoWrapper> passengerInfos = getSelectedPassengers();
        VerifyPriceInfo selectVerifyInfo = getSelectVerifyPriceInfo();
        for (int i = 0; i < passengerInfos.size(); i++) {
            PassengerInfoWrapper passengerInfo = passengerInfos.get(i);
            if (i < couponList.size()) {// 依次匹配
                int single_adt_ticket_price = 0;// 判断类型
                // The fare is the first trip price's base fare when trip prices exist, otherwise
                // the type's tktPrice; types other than ADT, CHD and INF keep a fare of 0.
                switch (passengerInfo.passenger.passengerType) {
                    case "ADT":
                        single_adt_ticket_price = CollectionUtil.isEmpty(selectVerifyInfo.adtPrice.tripPrices) ?
                                selectVerifyInfo.adtPrice.tktPrice.intValue()
                                : NumberUtil.parseInt(selectVerifyInfo.adtPrice.tripPrices.get(0).getBaseFare());
                        break;
                    case "CHD":
                        single_adt_ticket_price = CollectionUtil.isEmpty(selectVerifyInfo.chdPrice.tripPrices) ?
                                selectVerifyInfo.chdPrice.tktPrice.intValue()
                                : NumberUtil.parseInt(selectVerifyInfo.chdPrice.tripPrices.get(0).getBaseFare());
                        break;
                    case "INF":
                        single_adt_ticket_price = CollectionUtil.isEmpty(selectVerifyInfo.infPrice.tripPrices) ?
                                selectVerifyInfo.infPrice.tktPrice.intValue()
                                : NumberUtil.parseInt(selectVerifyInfo.infPrice.tripPrices.get(0).getBaseFare());
                        break;
                }
                CouponInfo coupon = couponList.get(i);
                BigDecimal bigDecimal = new BigDecimal(0);
                switch (coupon.getPreferentialType()) {
                    case "1":
                        bigDecimal = calculateDiscountCouponValue(single_adt_ticket_price, coupon);
                        break;
                    default:
                        bigDecimal = new BigDecimal(coupon.denomination);
                        break;
                }
                String maxAmountLimit = coupon.getMaxAmount();
                // Example: fare 1000, discount value 150 and maxAmount "100": 150 is not below
                // 100, so "100" is used, and min(100, 1000) adds 100.
                mCouponPrice += Math.min(NumberUtil.parseInt(maxAmountLimit == null || bigDecimal.compareTo(new BigDecimal(maxAmountLimit)) < 0
                        ? bigDecimal.toString() : maxAmountLimit), single_adt_ticket_price);
            }
        }
    }


    /**
     * 直接将优惠券金额累加为优惠金额
     */
    private void calculateOJCouponPrice(List<CouponInfo> couponList) {
        // Coupons from the other source add their face value unchanged; the caller has zeroed
        // mCouponPrice before.
        for (int i = 0; i < couponList.size(); i++) {
            String denomination = couponList.get(i).denomination;
            mCouponPrice += NumberUtil.parseInt(denomination);
        }
    }


    /**
     * Loads the user's favor addresses and puts one into the booking request: the cached address
     * when its id is still among them, otherwise the one with the largest id. The loading, error
     * and cancel callbacks only check canDoUiOperation and do nothing else.
     */
    private void cacheAddress(DeleteFavorAddressInfo.FavorAddressInfo addressInfo) {
        SelectAddressPresenter presenter = new SelectAddressPresenter();
        SelectAddressView selectAddressView = new SelectAddressView() {
            @Override
            public void showLoading() {
                canDoUiOperation();
            }

            @Override
            public void hideLoading() {
                canDoUiOperation();
            }

            @Override
            public void showError(Throwable throwable) {
                canDoUiOperation();
            }

            @Override
            @SuppressWarnings("unchecked")
            public void showAddresses(final List addressList) {
                // SelectAddressView declares a raw List; its elements are favor addresses.
                final List<DeleteFavorAddressInfo.FavorAddressInfo> addresses = addressList;
                if (!canDoUiOperation() || CollectionUtil.isEmpty(addresses)) {
                    return;
                }
                TicketBookPocessActivity.setFavorAddressInfos(TicketBookPocessActivity.this, addresses);
                if (CollectionUtil.isEmpty(TicketBookPocessActivity.this.mFavorAddressInfos)) {
                    return;
                }
                DeleteFavorAddressInfo.FavorAddressInfo favorAddressInfo = null;
                // No cached address, or an id of zero or less, skips the match and falls through
                // to the newest address.
                if (addressInfo != null && addressInfo.id != null && addressInfo.id > 0) {
                    for (Object item : TicketBookPocessActivity.this.mFavorAddressInfos) {
                        DeleteFavorAddressInfo.FavorAddressInfo candidate = (DeleteFavorAddressInfo.FavorAddressInfo) item;
                        if (candidate != null && candidate.id != null && candidate.id.equals(addressInfo.id)) {
                            favorAddressInfo = candidate;
                            break;
                        }
                    }
                }
                // Sorted by id from largest to smallest, null ids comparing equal. Example: ids 3,
                // 7, 5 become 7, 5, 3 and address 7 is chosen.
                if (favorAddressInfo == null && !addresses.isEmpty()) {
                    // 按 id 从大到小排序，取最新的地址
                    Collections.sort(addresses, new Comparator<DeleteFavorAddressInfo.FavorAddressInfo>() {
                        public int compare(DeleteFavorAddressInfo.FavorAddressInfo first, DeleteFavorAddressInfo.FavorAddressInfo second) {
                            if (first != null && second != null && first.id != null && second.id != null) {
                                if (first.id < second.id) {
                                    return 1;
                                }
                                if (first.id > second.id) {
                                    return -1;
                                }
                            }
                            return 0;
                        }
                    });
                    favorAddressInfo = addresses.get(0);
                }
                if (favorAddressInfo != null) {
                    TicketBookPocessActivity.this.getBookTicketRequestInfo().address = favorAddressInfo;
                    TicketBookPocessActivity.this.updateAddressReceiverUi();
                }
            }

            @Override
            public void showCanceled() {
                canDoUiOperation();
            }
        };
        presenter.setView(selectAddressView);
        presenter.queryFavorAddresses();
    }


    // 计算这张单改签的金额
    private double calUpdateCabinPrice(VerifyPriceInfo returnVerifyInfo, VerifyPriceInfo changeVerifyInfo) {
        // Extra cost of the upgrade: the recommended fare's adult total minus the current fare's
        // adult total, each 0 when missing. Example: 1200 - 1000 = 200; with no recommended price
        // the result is -1000, which keeps the upgrade row hidden.
        double returnPrice = 0.0;// 没舱位
        if (changeVerifyInfo != null && changeVerifyInfo.adtPrice != null && changeVerifyInfo.adtPrice.totalPrice != null) {
            returnPrice = changeVerifyInfo.adtPrice.totalPrice.doubleValue();
        }
        double oldPrice = 0.0;// 无舱位
        if (returnVerifyInfo != null && returnVerifyInfo.adtPrice != null && returnVerifyInfo.adtPrice.totalPrice != null) {
            oldPrice = returnVerifyInfo.adtPrice.totalPrice.doubleValue();
        }

        return returnPrice - oldPrice;
    }



    /**
     * True while not every selected passenger is complete; the coupon row then asks for passengers
     * before coupons can be chosen.
     */
    private boolean canAddPassenger() {
        return !PassengerUtils.areAllPassengersComplete(getSelectedPassengers());
    }


    /**
     * Check-chain step for activity passengers. With the activity switch off, or when the first
     * chosen activity is not preferential type 4, it moves on. Type 4 needs at least one activity
     * passenger, each valid; an error of type 1 opens a dialog that highlights that row, other
     * errors toast. It returns true when it stops the chain.
     */
    private boolean checkActivityPassenger() {
        boolean activitySwitchOn = bookFlightViewModel.isActivityEnabled();
        if (!activitySwitchOn) {
            mCheckManager.next();
            return false;
        }
        AvailableActivity firstSelectedActivity = flightActivityUI.getFirstSelectedActivity();
        boolean isRigidOn = firstSelectedActivity != null && firstSelectedActivity.getPreferentialType() == 4;
        if (activitySwitchOn && isRigidOn && CollectionUtil.isEmpty(bookFlightViewModel.getSelectedActivityPassengers())) {
            String msg = getString(com.zalnolia.melrefen.R.string.ticket_book__add_activity_passenger);
            showRequiredFormError(msg, flightActivityUI.getRootView(), () -> checkActivityPassengerAction46(msg));
            return true;
        }
        if (isRigidOn) {
            List<PassengerInfoWrapper> selectedPassengers = bookFlightViewModel.getSelectedActivityPassengers();
            for (int i = 0; i < selectedPassengers.size(); i++) {
                PassengerInfoWrapper selectedPassenger = selectedPassengers.get(i);
                if(!PassengerInfoWrapper.isValid(selectedPassenger)){
                    if(selectedPassenger.getErrorType() == 1){
                        int index = i;
                        showRequiredFormError(selectedPassenger.getErrorTip(), flightActivityUI.getPassengerItemView(i), () -> checkActivityPassengerAction47(index));
                    }else{
                        Utils.showToast(selectedPassenger.getErrorTip());
                    }
                    return true;
                }
            }
        }
        mCheckManager.next();
        return false;
    }


    /**
     * Each visible agreement must be ticked: the main agreement always, the extra and active ones
     * only while their rows are visible. The first unticked one is uploaded for statistics without
     * a toast and shown in a dialog that scrolls to it.
     */
    private boolean checkAgreement() {
        if (!mConfirmInsurance.isChecked()) {
            String msg = getResources().getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_1);
            showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_read_required),"null",msg,true);
            showRequiredFormError(msg, mConfirmInsurance, null);
            return false;
        }
        if (mConfirmExtraAgreement != null && mConfirmExtraLayout.getVisibility() == View.VISIBLE && !mConfirmExtraAgreement.isChecked()) {
            String msg = getResources().getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_1);
            showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_read_required),"null",msg,true);
            showRequiredFormError(msg, mConfirmExtraLayout, null);
            return false;
        }

        if (mConfirmActiveAgreement != null && mConfirmActiveLayout.getVisibility() == View.VISIBLE && !mConfirmActiveAgreement.isChecked()) {
            String msg = getResources().getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_1);
            showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_read_required),"null",msg,true);
            showRequiredFormError(msg, mConfirmActiveLayout, null);
            return false;
        }
        return true;
    }


    /**
     * Runs the checks in order and stops at the first failure, so only one error dialog appears at
     * a time; the contact and receipt checks also copy their data into the booking request.
     */
    private boolean checkBook() {
        return checkPassenger()
                && checkRobPassenger()
                && checkContact()
                && checkResidenceDestinationAddress()
                && checkInvoiceAddress()
                && bookFlightViewModel.checkBookInfo()
                && checkAgreement()
                && checkRobAgreement();
    }


    /**
     * The contact is taken from the view model's contact state and stored in the request info only
     * when it is complete.
     */
    private boolean checkContact() {
        if (!bookFlightViewModel.isContactComplete()) {
            String msg = getString(wendu.dsbridge.R.string.ticket_book__process_contact_info_incomplete_note);
            showRequiredFormError(msg, bookUI.getContactView(), () -> checkContactAction37(msg));
            return false;
        }
        ContactState contactState = bookFlightViewModel.getContactState().getValue();
        BookTicketRequestInfo bookTicketRequestInfo = getBookTicketRequestInfo();
        bookTicketRequestInfo.contact = contactState.getContact();
        return true;
    }

    /**
     * When an HHRB insurance is chosen, every passenger who is not an infant must book with an ID
     * card; otherwise a one-button dialog stops the chain. The chain moves on only when all pass.
     */
    private boolean checkInsuranceTypeHHRB() {
        if(!CollectionUtil.isEmpty(mInsuranceIds)) {
            for (InsurancePriceRequest.ChooseInsurance insuranceId : mInsuranceIds) {
                if("HHRB".equalsIgnoreCase(insuranceId.code)) {
                    for (PassengerInfoWrapper pa: getSelectedPassengers()) {
                        if(pa.selectedIdType != IdType.ID && !"INF".equals(pa.passenger.passengerType)) {
                            final AppDialog a = new AppDialog(context);
                            a.setCloseVisible(false);
                            a.setHtmlContent("您选择的退票险/航班延误险仅限使用身份证预订机票的乘机人投保");
                            a.setLeftText("修改信息");
                            a.setRightVisible(false);
                            a.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    a.dismiss();
                                }
                            });
                            a.show();
                            return true;
                        }
                    }
                }
            }
        }
        mCheckManager.next();

        return false;
    }

    private boolean checkInvoiceAddress() {
        boolean isInvoiceDisabled = isInvoiceDisabled();
        // With the invoice view disabled the request's address fields and receipt offer id are
        // cleared and the receipt comes from the view model; a valid receipt is copied into the
        // request with postId "1", an invalid one opens an error dialog.
        if (isInvoiceDisabled) {
            getBookTicketRequestInfo().eyeReceiptOfferItemId = null;
            getBookTicketRequestInfo().address.id = null;
            getBookTicketRequestInfo().address.name = null;
            getBookTicketRequestInfo().address.address = null;
            getBookTicketRequestInfo().address.postcode = null;
            getBookTicketRequestInfo().address.phone = null;
            Result<?> receiptResult = bookFlightViewModel.validateReceipt();
            if (receiptResult instanceof Result.Error) {
                final String inValidTip = ((Result.Error) receiptResult).getErrorMassage();
                showRequiredFormError(inValidTip, bookUI.getReceiptView(),
                    () -> checkInvoiceAddressAction38(inValidTip));
                return false;
            } else {
                bookFlightViewModel.fillReceiptRequest(getBookTicketRequestInfo());
                getBookTicketRequestInfo().postId = "1";
            }
        } else {
            // Otherwise the address comes from the invoice view and postId is its selected
            // get-type; type "3" needs a post type and a saved, complete address.
            String name = invoiceAddressView.getName();
            String add = invoiceAddressView.getAddress();
            String postCode = invoiceAddressView.getPostCode();
            String phone = invoiceAddressView.getPhone();
            getBookTicketRequestInfo().address.name = name;
            getBookTicketRequestInfo().address.address = add;
            getBookTicketRequestInfo().address.postcode = postCode;
            getBookTicketRequestInfo().address.phone = phone;
            getBookTicketRequestInfo().postId = invoiceAddressView.getSelectedGetType();
            if("3".equals(getBookTicketRequestInfo().postId)) {
                CmsInfo cms = invoiceAddressView.getSelectedPostType();
                if(cms == null) {
                    String msg = getString(wendu.dsbridge.R.string.ticket_book__process_check_select_post_type);
                    View v = invoiceAddressView.getPostWayValidationTarget();
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_post),"null",msg,true);
                    showRequiredFormError(msg, v, () -> checkInvoiceAddressAction39(msg, v));
                    return false;
                }
                getBookTicketRequestInfo().expressMethod = cms.getValValue();
                // An address counts as saved only with a positive id.
                if(getBookTicketRequestInfo().address == null ||getBookTicketRequestInfo().address.id == null || getBookTicketRequestInfo().address.id <= 0 ) {
                    String msg = getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_4);
                    View v = invoiceAddressView.getAddressValidationTarget();
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_post),getBookTicketRequestInfo().address != null ? GsonWrap.toJson(getBookTicketRequestInfo().address) : "null",msg,true);
                    showRequiredFormError(msg, v, () -> checkInvoiceAddressAction40(msg, v));
                    return false;
                }
                if(TextUtils.isEmpty(getBookTicketRequestInfo().address.name)) {
                    String msg = getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_4_1);
                    View v = invoiceAddressView.getAddressValidationTarget();
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_post),"null",msg,true);
                    showRequiredFormError(msg, v, () -> checkInvoiceAddressAction41(msg, v));
                    return false;
                }
                if(TextUtils.isEmpty(getBookTicketRequestInfo().address.phone)) {
                    String msg = getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_4_2);
                    View v = invoiceAddressView.getAddressValidationTarget();
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_post),"null",msg,true);
                    showRequiredFormError(msg, v, () -> checkInvoiceAddressAction42(msg, v));
                    return false;
                }
                if(TextUtils.isEmpty(getBookTicketRequestInfo().address.address)) {
                    String msg = getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_4_3);
                    View v = invoiceAddressView.getAddressValidationTarget();
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_post),"null",msg,true);
                    showRequiredFormError(msg, v, () -> checkInvoiceAddressAction43(msg, v));
                    return false;
                }
                if(TextUtils.isEmpty(getBookTicketRequestInfo().address.postcode)) {
                    String msg = getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_4_4);
                    View v = invoiceAddressView.getAddressValidationTarget();
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_post),"null",msg,true);
                    showRequiredFormError(msg, v, () -> checkInvoiceAddressAction44(msg, v));
                    return false;
                }



            } else {
                getBookTicketRequestInfo().expressMethod = null;
            }

            // Type "4" books an emailed invoice for a single passenger only. With more passengers
            // this check returns false and a dialog asks; continuing clears the type and starts
            // onBookClick again.
            if ("4".equals(invoiceAddressView.getSelectedGetType())) {
                if(getSelectedPassengers().size() > 1) {
                    final AppDialog a = new AppDialog(context);
                    a.setHtmlContent("目前购票环节仅支持单个乘机人情况下预约电邮电子发票，如果选择多个乘机人，将取消您的电邮电子发票预约服务，是否继续？");
                    a.setRightVisible(true);
                    a.setLeftVisible(true);
                    a.setClickListener(new AppDialog.OnClickListener() {
                        @Override
                        public boolean onCancelBtnClick() {
                            a.dismiss();
                            return false;
                        }

                        @Override
                        public boolean onConfirmBtnClick() {
                            a.dismiss();
                            TicketBookPocessActivity.this.invoiceAddressView.setEmptyType();
                            TicketBookPocessActivity.this.onBookClick();
                            return false;
                        }
                    });
                    a.setRightText("继续");
                    a.setLeftText("取消");
                    a.show();
                    return false;
                }else{
                    // With one passenger an invoice must be chosen; its id goes into the request.
                    if (invoiceAddressView.getBillsInfo() == null) {
                        String msg = getString(wendu.dsbridge.R.string.ticket_book__invoice__empty);
                        View v = invoiceAddressView.getReceiptValidationTarget();
                        showRequiredFormError(msg, v, () -> checkInvoiceAddressAction45(msg, v));
                        return false;
                    }
                    getBookTicketRequestInfo().invoiceId = invoiceAddressView.getBillsInfo().getInvoiceId();
                }

            }

        }
        return true;

    }


    /**
     * Validates the selected passengers in three passes: each passenger's data, the adult, child
     * and infant counts, and document validity up to the last flight date. Rob pages skip this
     * check entirely.
     */
    private boolean checkPassenger() {

        if(isRobPage()) {
            return true;
        }
        PassengerUtils.updatePassengerTypes(getSelectedPassengers(), getTravelDate());


        // 校验每个乘机人信息是否有效
        List<PassengerInfoWrapper> props = getSelectedPassengers();
        for (int i = 0; i < props.size(); i++) {
            PassengerInfoWrapper propBool = props.get(i);
            // Eye-source bookings use isValidOrSameName, others isValid. An error of type 1 is a
            // field error shown in a dialog that highlights the row; other errors are uploaded and
            // shown as a toast.
            if (isEyeSource()){
                if(!PassengerInfoWrapper.isValidOrSameName(propBool)) {
                    if(propBool.getErrorType() == 1) {
                        final String msg = propBool.getErrorTip();
                        showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_passenger),props.toString(),msg,true);
                        final int idx = i;
                        showRequiredFormError(msg, passengerValidationTarget(i),
                            () -> checkPassengerAction30(idx));
                    } else {
                        showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_passenger),props.toString(),propBool.getErrorTip());
                    }
                    return false;
                }
            } else {
                if(!PassengerInfoWrapper.isValid(propBool)) {
                    if(propBool.getErrorType() == 1) {
                        final String msg = propBool.getErrorTip();
                        showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_passenger),props.toString(),msg,true);
                        final int idx = i;
                        showRequiredFormError(msg, passengerValidationTarget(i),
                            () -> checkPassengerAction31(idx));
                    } else {
                        showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_passenger),props.toString(),propBool.getErrorTip());
                    }
                    return false;
                }
            }
            // Every infant needs an accompanying passenger found by the adapter.
            if(propBool != null && propBool.passenger != null && "INF".equals(propBool.passenger.passengerType)) {
                if (mPassengerAdapter.findPairedPassenger(propBool) == null) {
                    final String msg = getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_8);
                    final int idx = i;
                    showRequiredFormError(msg, passengerValidationTarget(i),
                        () -> checkPassengerAction32(idx, msg));
                    return false;
                }
            }
        }


        // 校验乘机人数量是否有效
        int[] result = new int[3];
        // countPassengersByType fills the array as adults, children and infants.
        PassengerUtils.countPassengersByType(getSelectedPassengers(), result);
        int adultNum = result[0];
        int childNum = result[1];
        int babyNum = result[2];
        List<PassengerInfoWrapper> passengerInfoWrappers = getSelectedPassengers();
        // At least one adult is required; children or infants without an adult get a different
        // message than an empty list.
        if (adultNum == 0) {
            if (childNum + babyNum > 0) {
                String msg = getResources().getString(wendu.dsbridge.R.string.ticket_book__process__at_least_eighteen_passenger);
                showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_passenger_num),passengerInfoWrappers!= null ? passengerInfoWrappers.toString(): "null",msg, true);
                showRequiredFormError(msg, bookUI.getPassengerView(), () -> checkPassengerAction33(msg));
            } else {
                String msg = getResources().getString(wendu.dsbridge.R.string.ticket_book__process__at_least_one_passenger);
                showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_passenger_num),passengerInfoWrappers!= null ? passengerInfoWrappers.toString(): "null",msg, true);
                showRequiredFormError(msg, bookUI.getPassengerView(), () -> checkPassengerAction34(msg));
            }
            return false;
        }

        // Trips with dynamic passengers only check that children and infants appear when the
        // search allowed them. Other trips need exactly the searched adult and child counts.
        // Example: searched 2 adults and 1 child, selected 2 adults and no child fails with a
        // message showing both triples.
        if (supportDynamicPassenger()) { // 当前支持不携带儿童或婴儿.
        if (!mTicketProcessInfo.withChild && childNum > 0 ||
            !mTicketProcessInfo.withBaby && babyNum > 0) { // 当前"不带儿童，带婴儿"/"带儿童，不带婴儿"
            String msg = getResources().getString(wendu.dsbridge.R.string.ticket_book__process__passenger_num_error);
            showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_passenger_num),passengerInfoWrappers!= null ? passengerInfoWrappers.toString(): "null",msg, true);
            showRequiredFormError(msg, bookUI.getPassengerView(), () -> checkPassengerAction35(msg));
            return false;
        }
        } else if (adultNum != mTicketProcessInfo.getAdultNum() ||
                childNum != mTicketProcessInfo.getChildNum()) {
            String msg = String.format(
                    getResources().getString(wendu.dsbridge.R
                            .string.ticket_book__process__confirm_alert_3)
                            .toString(),
                    adultNum, childNum, babyNum,
                    mTicketProcessInfo.getAdultNum(),
                    mTicketProcessInfo.getChildNum(),
                    mTicketProcessInfo.getBabyNum());
            showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_passenger_num),passengerInfoWrappers!= null ? passengerInfoWrappers.toString(): "null",msg, true);
            showRequiredFormError(msg, bookUI.getPassengerView(), () -> checkPassengerAction36(msg));
            return false;
        }
        // A non-empty name list means those passengers' documents do not cover the last segment's
        // date; this toasts and fails without a dialog.
        String lastFlightDateStr = getLastSegFlightDate();
        Date last = DateUtil.parseCompactDate(lastFlightDateStr);
        String lastPassengerName = PassengerUtils.buildPassengerNameList(getSelectedPassengers(), isInter(), getTravelDate(), lastFlightDateStr);
        if (!TextUtils.isEmpty(lastPassengerName)) {
            String msg =
                    getResources().getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_9, lastPassengerName, DateUtil.formatChineseFullDate(last));
            showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_passenger),"null",msg);
            return false;
        }
        return true;
    }

    /**
     * A warning from the view model pauses the chain in a dialog; continue resumes it, cancel
     * leaves it stopped.
     */
    private boolean checkPassengerTypeMismatchWarning() {
        String warningText = bookFlightViewModel.getPassengerTypeMismatchWarning();
        if(!TextUtils.isEmpty(warningText)) {
            // 弹窗
            final AppDialog a = new AppDialog(context);
            a.setCloseVisible(false);
            a.setLeftVisible(true);
            a.setRightVisible(true);
            a.setHtmlContent(warningText);
            a.setRightText(getString(wendu.dsbridge.R.string.ticket_book__process__confirm_continue));
            a.setLeftText(getString(wendu.dsbridge.R.string.cancel));
            a.setClickListener(new AppDialog.OnClickListener() {
                @Override
                public boolean onCancelBtnClick() {
                    a.dismiss();

                    return false;
                }

                @Override
                public boolean onConfirmBtnClick() {
                    TicketBookPocessActivity.this.mCheckManager.next();
                    a.dismiss();
                    return false;
                }
            });
            a.show();
            return true;
        } else {
            mCheckManager.next();
        }
        return false;
    }


    /**
     * Copies the view model's receipt choice into the request: with the get-way enabled, the post
     * way's offer id and the address fields; with it disabled, all are cleared. An error result
     * toasts and fails.
     */
    private boolean checkReceipt() {
        Result<ReceiptState> result = bookFlightViewModel.getReceiptState();
        if (result instanceof Result.Error) {
            showToast(((Result.Error) result).getErrorMassage());
            return false;
        }

        if (result instanceof Result.Success) {
            ReceiptState dto = ((Result.Success<ReceiptState>) result).getData();
            if (dto.isGetWayEnabled()) {
                PostWay selectedPostWay = dto.getSelectedPostWay();
                getBookTicketRequestInfo().eyeReceiptOfferItemId = selectedPostWay != null ? selectedPostWay.getOfferItemId() : null;

                Address selectedAddress = dto.getAddress();
                getBookTicketRequestInfo().address.id = selectedAddress != null ? selectedAddress.getId() : null;
                getBookTicketRequestInfo().address.name = selectedAddress != null ? selectedAddress.getName() : null;
                getBookTicketRequestInfo().address.address = selectedAddress != null ? selectedAddress.getAddress() : null;
                getBookTicketRequestInfo().address.postcode = selectedAddress != null ? selectedAddress.getPostCode() : null;
                getBookTicketRequestInfo().address.phone = selectedAddress != null ? selectedAddress.getPhone() : null;
            } else {
                getBookTicketRequestInfo().eyeReceiptOfferItemId = null;
                getBookTicketRequestInfo().address.id = null;
                getBookTicketRequestInfo().address.name = null;
                getBookTicketRequestInfo().address.address = null;
                getBookTicketRequestInfo().address.postcode = null;
                getBookTicketRequestInfo().address.phone = null;
            }
        }
        return true;
    }

    /**
     * Validates the residence and destination panel only when it has been created.
     */
    private boolean checkResidenceDestinationAddress() {
        // 居住地\目的地地址要求
        if (mPassengerAddressUI != null) {
            return mPassengerAddressUI.validateAll(true);
        }

        return true;
    }


    /**
     * An unticked rob agreement opens the forced-reading dialog instead of a plain error message.
     */
    private boolean checkRobAgreement() {
        if (isRobPage() && !mConfirmRobCb.isChecked()) {
            checkRobTicketConfirmDialog();
            return false;
        }
        return true;
    }


    /**
     * Only the first passenger is checked on a rob page: they must be over 12 on the travel date.
     * An empty list passes here.
     */
    private boolean checkRobPassenger() {
        if (!isRobPage()) {
            return true;
        }
        List<PassengerInfoWrapper> passengerInfoWrappers = getSelectedPassengers();
        if (CollectionUtil.isEmpty(passengerInfoWrappers)) {
            return true;
        }
        PassengerInfoWrapper passengerInfoWrapper = passengerInfoWrappers.get(0);
        if (PassengerUtils.isOver12AtDate(passengerInfoWrapper, getTravelDate())) {
            return true;
        }
        showToast(getResources().getString(wendu.dsbridge.R.string.ticket_book__process__at_least_twelve_passenger));
        return false;
    }


    /**
     * Ticking the rob agreement box by hand does not accept it: the box goes back to unticked and
     * the forced-reading dialog opens; only its confirm ticks the box.
     */
    private void onRobAgreementChecked() {
        mConfirmRobCb.setChecked(false);
        checkRobTicketConfirmDialog();
    }

    /**
     * On a rob page opens the forced-reading dialog for the rob notice, whose confirm ticks the
     * rob checkbox; it returns whether the dialog was opened.
     */
    private boolean checkRobTicketConfirmDialog() {
        if (isRobPage()) {
            ForcedReadingConfirmDialog dialog = new ForcedReadingConfirmDialog(this,
                    "https://m.airline.example/cms/service/hbfw/hbfwblxz/", 5,
                    new ForcedReadingConfirmDialog.ForcedReadingConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            TicketBookPocessActivity.this.mConfirmRobCb.setChecked(true);
                        }

                        @Override
                        public void onClose() {
                        }
                    });
            dialog.show();
            return true;
        }
        return false;

    }


    /**
     * More passengers than the view model allows stop the chain with a toast, except when the
     * maximum is 1.
     */
    private boolean checkSupportPassengerMaxNum() {
        int maxSupport = bookFlightViewModel.getMaxPassengerNum();
        if (getSelectedPassengers().size() > maxSupport && maxSupport != 1) {
            Utils.showToastDuration(getString(com.zalnolia.melrefen.R.string.ticket_book__passenger_over_max_number), 0);
            return true;
        } else {
            mCheckManager.next();
        }

        return false;
    }


    /**
     * Drops the chosen coupons and their price in both the activity and the view model, and also
     * clears the activity selection.
     */
    private void clearSelectedCoupons() {
        if (mChooseCouponList != null) {
            mChooseCouponList.clear();
        }
        mCouponPrice = 0;
        bookFlightViewModel.setSelectedCoupons(null);
        bookFlightViewModel.setCouponPriceInfo(null);

        if (flightActivityUI != null) {
            flightActivityUI.setActivitySelected(false);
        }
    }

    /**
     * Tracks whether the user tried to buy insurance ("1" when mInsurancePrice is non-zero) and
     * whether the insurance prompt was shown ("1" when mIsShowInsDialog is set).
     */
    private void ct300944InsuranceBook() {
        // 是否尝试购买保险
        String tryBuy = "0";
        // 是否有保险弹窗;
        String noInsuranceReminder = mIsShowInsDialog ? "1" : "0";
        if(mInsurancePrice == 0) {
            tryBuy = "0";
        } else {
            tryBuy = "1";
        }
        TrackerUtils.trackBuyTipClick(tryBuy, noInsuranceReminder);
    }

    // 多证件预订的确认预订按钮埋点
    private void ctMultiComfirmBook() {
        TrackerUtils.trackEventCodeOnly("300233");
    }


    @Nullable
    private ApiSource getApiSource() {
        return mTicketProcessInfo.getApiSource();
    }


    private boolean ensureCredentialsValidityDate() {
        boolean alert = false;
        if (isInter()) {
            String lastSegFlightDate = getLastSegFlightDate();
            Date date = DateUtil.parseCompactDate(lastSegFlightDate);
            String passenger = PassengerUtils.buildValidPassengerNames(getSelectedPassengers(), isInter(), getTravelDate(), lastSegFlightDate);
            if (!TextUtils.isEmpty(passenger)) {
                alert = true;
                String msg = getString(com.zalnolia.melrefen.R.string.ticket_book__passenger_info__credentials_validity_alert_text,
                        passenger,
                        DateUtil.formatChineseFullDate(date));
                AppDialog appDialog = new AppDialog(this);
                appDialog.setTitle(com.zalnolia.melrefen.R.string.dialog_title_alert);
                appDialog.setHtmlContent(msg);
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
            }
        }
        if (!alert) {
            mCheckManager.next();
        }
        return alert;
    }


    /**
     * Round trips report the back leg's price for tracking, all other trips the go leg's.
     */
    private String getCTFlightPrice() {
        if (bookFlightViewModel.isRoundTrip()) {
            return mTicketProcessInfo.backFlightMsgInfo.price;
        }
        return mTicketProcessInfo.goFlightMsgInfo.price;
    }


    private String getOrgCode() {
        return mTicketProcessInfo.goFlightMsgInfo.orgCode;
    }


    private String getDstCode() {
        return mTicketProcessInfo.goFlightMsgInfo.dstCode;
    }


    /**
     * Flight date with dashes removed, as tracking expects.
     */
    private String getCTGoFlightDate() {
        return mTicketProcessInfo.goFlightMsgInfo.getFlightDate().replaceAll("-", "");
    }


    /**
     * Joins the go leg's flight numbers with commas and no trailing comma. Example: ["X1", "X2"]
     * gives "X1,X2".
     */
    private String getCTGoFlightNos() {
        StringBuilder flightsBuilder = new StringBuilder();
        List<String> tempFlightList = mTicketProcessInfo.goFlightMsgInfo.getFltNosList();
        for (int i = 0; i < tempFlightList.size(); i++) {
            flightsBuilder.append(tempFlightList.get(i));
            if (i < tempFlightList.size() - 1) {
                flightsBuilder.append(",");
            }
        }
        return flightsBuilder.toString();
    }


    private String getCTGoCabin() {
        return mTicketProcessInfo.goFlightMsgInfo.getCabin();
    }


    private String getCTBackFlightDate() {
        return mTicketProcessInfo.backFlightMsgInfo.getFlightDate().replaceAll("-", "");
    }


    private String getCTBackFlightNos() {
        StringBuilder flightsBuilder = new StringBuilder();
        List<String> tempFlightList = mTicketProcessInfo.backFlightMsgInfo.getFltNosList();
        for (int i = 0; i < tempFlightList.size(); i++) {
            flightsBuilder.append(tempFlightList.get(i));
            if (i < tempFlightList.size() - 1) {
                flightsBuilder.append(",");
            }
        }
        return flightsBuilder.toString();
    }


    private String getCTBackCabin() {
        return mTicketProcessInfo.backFlightMsgInfo.getCabin();
    }


    /**
     * Sends booking tracking: event 300212 for the go leg, plus the back leg on a round trip; a
     * recommended-cabin event when the upgrade is on; a nearby-flight view event when the memory
     * cache holds true for 300244. The do/while(false) lets a missing leg skip everything with
     * break.
     */
    private void ctNormalComfirmBook() {
        // 运营单-预订--实名信息，op=300212
        boolean hasReturnFlight = bookFlightViewModel.isRoundTrip();
        do {
            // 去程信息为空则不打点
            if (mTicketProcessInfo.goFlightMsgInfo == null) {
                // Must SKIP！
                break;
            }
            if (hasReturnFlight && mTicketProcessInfo.backFlightMsgInfo == null) {
                // Must SKIP！
                break;
            }
            String ctFlightPrice = getCTFlightPrice();
            String ctFlightDate = getCTGoFlightDate();
            String ctCabin = getCTGoCabin();
            String ctFlightNos = getCTGoFlightNos();
            if (hasReturnFlight) {
                String ctBackFlightNos = getCTBackFlightNos();
                String ctBackFlightDate = getCTBackFlightDate();
                String ctBackCabin = getCTBackCabin();
                TrackerUtils.trackFlightDetail("300212", getOrgCode(), getDstCode(),
                        ctFlightNos, ctFlightPrice, ctFlightDate,
                        ctCabin, "1",
                        ctBackFlightNos, ctBackFlightDate, ctBackCabin,
                        String.valueOf(mTicketProcessInfo.adultNum), String.valueOf(mTicketProcessInfo.childNum));
            } else {
                TrackerUtils.trackFlightDetail("300212", getOrgCode(), getDstCode(),
                        ctFlightNos, ctFlightPrice, ctFlightDate,
                        ctCabin, "0",
                        "", "", "",
                        String.valueOf(mTicketProcessInfo.adultNum), String.valueOf(mTicketProcessInfo.childNum));
            }

            //推荐舱位曝光事件
            if (mUpdateRecommendCabin && mRecommendCabinVerifyPriceInfo != null) {
                FlightInfoBean flightInfo = new FlightInfoBean(getOrgCode(), getDstCode(), ctFlightDate);
                flightInfo.setFlight_no(ctFlightNos);
                flightInfo.setFlight_price(ctFlightPrice);
                flightInfo.setBase_price(getBasePrice());
                flightInfo.setRec_price(getRecommandPrice());
                flightInfo.setBase_cabin(TicketUtils.getGoLegDescription(mVerifyPriceInfo));
                flightInfo.setRec_cabin(ctCabin);
                TrackerUtils.reportFlightFilter(flightInfo);
            }
            Object nearObj = CacheManager.getInstance().getMemoryCache("300244");
            if (nearObj != null) {
                boolean isComeFromNear = (boolean) nearObj;
                if (isComeFromNear) {
                    FlightInfoBean flightInfo = new FlightInfoBean(getOrgCode(), getDstCode(), ctFlightDate);
                    flightInfo.setFlight_no(ctFlightNos)
                            .setFlight_price(ctFlightPrice);
                    TrackerUtils.trackFlightDetailView(flightInfo);
                }
            }
        } while (false);
    }


    /**
     * Only the first recommended cabin is considered, and only when the go itinerary has a price
     * point for its cabin.
     */
    private RecommendCabin findRecommendCabin(RecommendCabinResult data) {
        if (data == null || CollectionUtil.isEmpty(data.getCabins())) {
            return null;
        } else {
            RecommendCabin cabin = data.getCabins().get(0);
            PricePoint pricePoint = findRecommendPricePoint(cabin);
            if (pricePoint != null) {
                return cabin;
            }
        }
        return null;
    }


    private PricePoint findRecommendPricePoint(RecommendCabinResult data) {
        if (data == null || CollectionUtil.isEmpty(data.getCabins())) {
            return null;
        } else {
            return findRecommendPricePoint(data.getCabins().get(0));
        }
    }


    /**
     * The first HTML entry is the main agreement; further entries fill the extra, active and, on a
     * rob page, rob rows. A single entry hides the extra and active rows.
     */
    private void fillConfirmText(List<String> aliRes, @Nullable List<String> exClickKeys) {
        if (CollectionUtil.isEmpty(aliRes)) {
            return;
        }
        setupInsuranceConfirmText(aliRes.get(0));
        if (aliRes.size() > 1) {
            if (isRobPage()) {
                fillRobPageConfirmText(aliRes, exClickKeys);
            } else {
                fillNormalPageConfirmText(aliRes, exClickKeys);
            }
        } else {
            hideExtraAndActiveProtocolRows();
        }
    }


    /**
     * 普通页：第二项为 extra 协议，第三项为主动勾选协议
     */
    private void fillNormalPageConfirmText(List<String> aliRes, @Nullable List<String> exClickKeys) {
        fillExtraAndActiveProtocolSlots(aliRes, false, exClickKeys);
    }


    /**
     * On a rob page the last entry is the rob agreement whatever the list length; its link opens
     * the forced-reading dialog.
     */
    private void fillRobPageConfirmText(List<String> aliRes, @Nullable List<String> exClickKeys) {
        // 抢票页：最后一项为抢票协议
        String robStr = aliRes.get(aliRes.size() - 1);
        setupHrefTextView(mConfirmRobText, robStr, new HrefTextView.HrefOnClickListener() {
            @Override
            public void onLinkClick(View widget, HrefTextView.MyURLSpan span) {
                if (TicketBookPocessActivity.this.isValidWidgetAndSpan(widget, span)) {
                    TicketBookPocessActivity.hasRobTicketConfirmDialog(TicketBookPocessActivity.this);
                }
            }
        });
        // 第二项为 extra（无则不展示）；第三项为主动协议（无则不展示）
        fillExtraAndActiveProtocolSlots(aliRes, true, exClickKeys);
    }


    private void fillWithData() {
        mSvProcessLayout.setScrollViewListener(this);
        // insurance confirm
        mConfirmInsuranceText.setOnClickListener(this);
        logEventLoad();
    }


    /**
     * extra 槽位（第二项）+ 可选主动协议（第三项）。
     *
     * @param withTouliaoLast 抢票页为 true，末项为抢票协议，不计入槽位。
     */
    private void fillExtraAndActiveProtocolSlots(List<String> aliRes, boolean withTouliaoLast, @Nullable List<String> exClickKeys) {
        // Slots leave out a trailing rob entry. Example: a rob page with 3 entries has 2 slots, so
        // entry 1 is the extra agreement and there is no active text; a normal page with 3 entries
        // uses entry 1 as extra and entry 2 as active.
        int n = aliRes.size();
        int off = withTouliaoLast ? 1 : 0;
        int segCount = n - off;
        if (segCount <= 1) {
            hideExtraAndActiveProtocolRows();
            return;
        }
        String extra = segCount > 1 ? aliRes.get(1) : "";
        String activeHtml = segCount > 2 ? aliRes.get(2) : "";
        applyExtraProtocolHtml(extra);
        mBookActiveAgreementFirstReadController.bind(activeHtml, exClickKeys);
    }


    /**
     * 预定页、邮寄地址
     */
    private void goToMailAddressList() {
        // The current address id, when present, is passed to the list page. Both address pages use
        // REQUEST_CODE_SELECT_RECEIVER, so their results arrive under the same code.
        H5Nav h5 = H5Router.createNav(this, "/user/mailAddressList/book");
        if (getBookTicketRequestInfo() != null
                && getBookTicketRequestInfo().address != null
                && getBookTicketRequestInfo().address.id != null) {
            h5.setUrlParams(getBookTicketRequestInfo().address.id.toString());
        }
        h5.setRequestCode(REQUEST_CODE_SELECT_RECEIVER);
    }


    /**
     * 预定页、新增邮寄地址
     */
    private void goToAddMailAddress() {
        // Opens the add-address page with add=true and, when a contact exists, prefilled with its
        // name, mobile and area code.
        Navigation h5 = H5Router.createNav(this, "/user/addMailAddress/book");
        h5.putHeader("add", "true");
        Contact contact = bookFlightViewModel.getContactState().getValue().getContact();
        if (contact != null) {
            h5.putHeader("name", contact.getName()).putHeader("mobile", contact.getMobile())
                    .putHeader("areaCode", contact.getAreaCode());
        }
        h5.setRequestCode(REQUEST_CODE_SELECT_RECEIVER);
    }


    /*验价接口调用，数据刷新视图*/
    public static void refreshVerifyPriceView(TicketBookPocessActivity activity, VerifyPriceInfo verifyPriceInfo) {
        activity.updateViewWithVerifyPrice(verifyPriceInfo);
    }


    public static void refreshRecommendCabinView(TicketBookPocessActivity activity, RecommendCabinResult result) {
        activity.updateRecommendCabinView(result);
    }


    public static void refreshInsuranceListView(TicketBookPocessActivity activity) {
        activity.updateInsuranceListView();
    }


    public static void refreshInsurancePriceView(TicketBookPocessActivity activity) {
        activity.updateInsurancePriceView();
    }


    public static void setGuessPointTip(TicketBookPocessActivity activity, CharSequence tip) {
        activity.mGuessPointTip = tip;
    }


    public static void setGuessPointValue(TicketBookPocessActivity activity, CharSequence value) {
        activity.mGuessPointValue = value;
    }


    private void dismissGuessPointPop() {
        if (mGuessPointPopup != null && mGuessPointPopup.isShowing()) {
            mGuessPointPopup.dismiss();
        }
    }


    private void dissmissAllPop() {
        dismissGuessPointPop();
        setPriceDetailExpanded(false);
    }


    private List<PassengerInfoWrapper> getShowPassengers() {
        return showPassengers;
    }


    private int getPassengerCount() {
        return getSelectedPassengers().size();
    }


    /**
     * The recommended cabin's price applies only while the upgrade is on and its price check has
     * returned.
     */
    private VerifyPriceInfo getSelectVerifyPriceInfo() {
        if (mUpdateRecommendCabin && mRecommendCabinVerifyPriceInfo != null) {
            return mRecommendCabinVerifyPriceInfo;
        } else {
            return mVerifyPriceInfo;
        }
    }


    /**
     * A price check that needs destination or residence data but has no type gets "CDC", which is
     * written back into the info itself.
     */
    private String getExtraInfoType() {
        VerifyPriceInfo info = getSelectVerifyPriceInfo();
        if (info != null) {
            if (info.extraInfoType == null && info.needDestLiveInfo) {
                info.extraInfoType = "CDC";
            }
            return info.extraInfoType;
        }
        return null;
    }


    /**
     * Seats remaining as a number; a null or non-digit value gives -1.
     */
    private int getRemain() {
        VerifyPriceInfo info = getSelectVerifyPriceInfo();
        if (info != null) {
            if (info.remain != null && TextUtils.isDigitsOnly(info.remain)) {
                return Integer.parseInt(info.remain);
            }
        }
        return -1;
    }


    /**
     * Totals as strings for tracking; "" while the matching price check has not returned.
     */
    private String getRecommandPrice() {
        if (mRecommendCabinVerifyPriceInfo == null) {
            return "";
        }
        return mRecommendCabinVerifyPriceInfo.totalPrice.totalPrice.toString();
    }


    private String getBasePrice() {
        if (mVerifyPriceInfo == null) {
            return "";
        }
        return mVerifyPriceInfo.totalPrice.totalPrice.toString();
    }


    private AdditionalCabinInfo getAdditionalCabinInfo(PricePoint pricePoint) {
        return pricePoint != null ? pricePoint.getAdditionalCabinInfo() : null;
    }


    private String getAirline() {
        if (mVerifyPriceInfo != null) {
            return mVerifyPriceInfo.airline != null ? mVerifyPriceInfo.airline : "";
        } else {
            return "";
        }
    }


    /**
     * Collects each leg's transit airports, only for "LC" stop-type itineraries, then its
     * destination, in trip order without duplicates. loadEntryTerms matches entry notices against
     * this list.
     */
    private ArrayList<String> getTransitOrArrivalStations() {
        ArrayList<String> trips = new ArrayList<>();
        if (bookFlightViewModel.isMultiTrip()) {
            List<BookFlightMsgInfo> bookFlightMsgInfos = mTicketProcessInfo.getMultiFlightMsgInfos();
            for (BookFlightMsgInfo bookFlightMsgInfo : bookFlightMsgInfos) {
                if (isTransitTrip(bookFlightMsgInfo.airItineraryInfo)) {
                    parseTransitAirpotCodeToList(bookFlightMsgInfo.airItineraryInfo, trips);
                }
                if (!trips.contains(bookFlightMsgInfo.dstCode)) {
                    trips.add(bookFlightMsgInfo.dstCode);
                }
            }
        } else {
            BookFlightMsgInfo goFlightMsgInfo = mTicketProcessInfo.getGoFlightMsgInfo();
            if (goFlightMsgInfo != null) {
                if (isTransitTrip(goFlightMsgInfo.airItineraryInfo)) {
                    parseTransitAirpotCodeToList(goFlightMsgInfo.airItineraryInfo, trips);
                }
                if (!trips.contains(goFlightMsgInfo.dstCode)) {
                    trips.add(goFlightMsgInfo.dstCode);
                }
            }
            BookFlightMsgInfo backFlightMsgInfo = mTicketProcessInfo.getBackFlightMsgInfo();
            if (backFlightMsgInfo != null) {
                if (isTransitTrip(backFlightMsgInfo.airItineraryInfo)) {
                    parseTransitAirpotCodeToList(backFlightMsgInfo.airItineraryInfo, trips);
                }
                if (!trips.contains(backFlightMsgInfo.dstCode)) {
                    trips.add(backFlightMsgInfo.dstCode);
                }
            }
        }
        return trips;
    }


    /**
     * Transit trips that are not multi-trip pass type={gj} when international and type={gn}
     * otherwise; all others pass nothing.
     */
    private String[] getTypeParams() {
        if (mTicketProcessInfo.hasTransit() && mTicketProcessInfo.tripType != TripType.MULTI_TRIP) { //支持经停 && 非多程才会传type
            return mTicketProcessInfo.isInter ? new String[]{"type={gj}"} : new String[]{"type={gn}"};
        }
        return null;
    }


    /**
     * 0 for domestic, 3 for international and 2 when isAmerica, which wins over international;
     * gotoPassengerActivity treats any non-zero value as international.
     */
    private int getFlyRouteType() {
        int route = 0;
        if (mTicketProcessInfo.isInter) {
            route = 3;
        }
        if (mTicketProcessInfo.isAmerica) {
            route = 2;
        }
        return route;
    }


    /**
     * 获得航班所有的运营商
     */
    private void getOperatingAirlineCode(BookFlightMsgInfo msgInfo, Set<String> airlineCodeSet) {
        if (msgInfo != null) {
            List<FlightNode> list = msgInfo.getAirItineraryInfo().getFlightNodes();
            if (!CollectionUtil.isEmpty(list)) {
                for (FlightNode node : list) {
                    if (node.getPlane() != null) {
                        Plane plane = node.getPlane();
                        if (plane.getOperatingAirline() != null) {
                            airlineCodeSet.add(plane.getOperatingAirline());
                        }
                    }
                }
            }
        }
    }


    public static void setFavorAddressInfos(TicketBookPocessActivity activity, List<DeleteFavorAddressInfo.FavorAddressInfo> favorAddressInfos) {
        activity.mFavorAddressInfos = favorAddressInfos;
    }


    public static void setMultiDaysInsurancePrice(TicketBookPocessActivity activity, double insurancePrice) {
        activity.mMultiDaysInsurancePrice = insurancePrice;
    }


    /**
     * One key per multi-trip leg from its selected price point, in leg order.
     */
    @NonNull
    private List<String> getMultiTripPPKeys() {
        List<String> pricePointKeys = new ArrayList<>();
        List<BookFlightMsgInfo> multiFlightMsgInfo = mTicketProcessInfo.getMultiFlightMsgInfos();
        for (int i = 0; i < multiFlightMsgInfo.size(); i++) {
            pricePointKeys.add(multiFlightMsgInfo.get(i).getSelectedPricePoint().getPricePointKey());
        }
        return pricePointKeys;
    }


    private String getLastSegFlightDate() {
        return bookFlightViewModel.getLastSegFlightDate();
    }


    /**
     * Keeps placeholderPassengers at maximum minus selected, reusing existing wrappers. Example: a
     * maximum of 5 with 2 selected needs 3; holding 1, two are added; holding 4, one is removed; 5
     * selected clears it. Dynamic-passenger trips use a maximum of 1.
     */
    private List<PassengerInfoWrapper> getPlaceholderPassengers() {
        int currentCount = getSelectedPassengers().size();
        int maxNum = supportDynamicPassenger() ? 1 : supportPassengerMaxNum();
        int deltaSize = maxNum - currentCount;

        if (deltaSize > 0) {
            int delta = (deltaSize - placeholderPassengers.size());
            if (delta > 0) {
                for (int i = 0; i < delta; ++i) {
                    placeholderPassengers.add(new PassengerInfoWrapper());
                }
            } else if (delta < 0) {
                for (int i = 0; i < -delta; ++i) {
                    placeholderPassengers.remove(placeholderPassengers.size() - 1);
                }
            }
        } else {
            placeholderPassengers.clear();
        }
        return placeholderPassengers;
    }


    /**
     * Tip text from the insuranceHasBabyTip config row, or "" when the row is missing.
     */
    public static String getInsuranceHasBabyTip() {
        TableConfigData.Model localTip = TableFactory.getsInstance().getTable(TableConfigData.class)
                .getModel("insuranceHasBabyTip");
        if (localTip != null) {
            return localTip.value;
        }
        return "";
    }


    /**
     * Picks the cabin image for screen size levels 0 to 3, falling back to img for any other level
     * or an empty url.
     */
    private String getRecommendCabinImageUrl(RecommendCabin cabin) {
        int level = DensityUtil.getScreenSizeLevel(this);
        String url;
        switch (level) {
            case 0:
                url = cabin.getImg();
                break;
            case 1:
                url = cabin.getImg2();
                break;
            case 2:
                url = cabin.getImg3();
                break;
            case 3:
                url = cabin.getImg4();
                break;
            default:
                url = cabin.getImg();
        }
        if (TextUtils.isEmpty(url)) {
            url = cabin.getImg();
        }
        return url;
    }


    /**
     * 获取预订请求信息
     */
    private BookTicketRequestInfo getBookTicketRequestInfo() {
        // Refreshes specialZone on every call, so each caller sees the view model's current zone
        // in the request info.
        BookTicketRequestInfo info = bookFlightViewModel.getBookTicketRequestInfo();
        if (info != null) {
            info.specialZone = bookFlightViewModel.getSpecialZone();
        }
        return info;
    }


    /**
     * Number of segments an insurance is charged for: a refund insurance while all are checked
     * counts once, a domestic travel insurance over several segments counts once, everything else
     * its segCount; null gives 0.
     */
    private int getInsuranceSegCountForPrice(Insurance insurance) {
        if (insurance == null) {
            return 0;
        }
        if ("REFUND_INS".equals(insurance.getGroupId())) {
            if (insuranceUI.isAllChecked()) {
                return 1;
            }
        }
        if (!isInter() && "TRAVEL_INS".equals(insurance.getGroupId())) {
            if (insurance.getSegCount() > 1) {
                return 1;
            }
        }
        return insurance.getSegCount();
    }


    /**
     * Handles a failed price check. The listed error codes only allow leaving: one button finishes
     * the page and marks the booking exited. Other errors offer back or retry; retry, which
     * re-runs queryVerifyPrice, is visible only for network failures.
     */
    private void handleFailed(Throwable throwable) {
        if (!canDoUiOperation()) {
            return;
        }
        final String errorCode = (throwable instanceof ApiThrowable) ? ((ApiThrowable) throwable).getErrorCode() : null;
        if ("ETMF0167".equals(errorCode) || "ETMF0702".equals(errorCode) || "ETMF0215".equals(errorCode)
                || "COMC0001".equals(errorCode) || "ETMF0180".equals(errorCode)) {
            final AppDialog dialog = new AppDialog(context);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCloseVisible(false);
            dialog.setLeftVisible(false);
            dialog.setHtmlContent(ApiUtil.getThrowableMsg(throwable));
            dialog.setClickListener(new AppDialog.OnClickListener() {
                @Override
                public boolean onConfirmBtnClick() {
                    finish();
                    bookFlightViewModel.setBookExited(true);
                    dialog.dismiss();
                    return true;
                }

                @Override
                public boolean onCancelBtnClick() {
                    return false;
                }
            });
            dialog.show();
        } else {
            final AppDialog dialog = new AppDialog(context);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setHtmlContent(ApiUtil.getThrowableMsg(throwable));
            dialog.setCloseVisible(false);
            dialog.setLeftText(getString(R.string.ticket_book__process__confirm_back));
            dialog.setRightText(getString(R.string.ticket_book__query_result__retry_text));
            if (!(throwable instanceof NetThrowable)) {
                dialog.setRightVisible(false);
            }
            dialog.setClickListener(new AppDialog.OnClickListener() {
                @Override
                public boolean onConfirmBtnClick() {
                    TicketBookPocessActivity.this.queryVerifyPrice();
                    dialog.dismiss();
                    return true;
                }

                @Override
                public boolean onCancelBtnClick() {
                    finish();
                    bookFlightViewModel.setBookExited(true);
                    dialog.dismiss();
                    return true;
                }
            });
            dialog.show();
        }
    }


    /**
     * Whether the groups include the group configured for this route. The CMS detail is
     * "domestic|international", each part comma-separated with the group id first. Example:
     * "G1,30|G2,50" on an international trip looks for G2. A malformed detail gives false.
     */
    private boolean hasConfigInsurance(List<InsuranceGroup> insuranceGroups) {
        if (CollectionUtil.isEmpty(insuranceGroups)) {
            return false;
        }
        try {
            CmsInfo cmsInfo = bookFlightViewModel.getInsuranceGroupConfig();
            if (cmsInfo != null) {
                String[] split = cmsInfo.getDetail().split("\\|");
                String suffix = isInter() ? split[1].split(",")[0] : split[0].split(",")[0];
                for (int i = 0; i < insuranceGroups.size(); i++) {
                    InsuranceGroup insuranceGroup = insuranceGroups.get(i);
                    if (insuranceGroup.getGroupId().equalsIgnoreCase(suffix)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Whether any flat-list insurance name contains the keyword configured for this route, read
     * the same way as in hasConfigInsurance; a malformed detail gives false.
     */
    private boolean hasOldInsurance(List<Insurance> insurances) {
        if (CollectionUtil.isEmpty(insurances)) {
            return false;
        }
        try {
            CmsInfo cmsInfo = bookFlightViewModel.getOldInsuranceConfig();
            if (cmsInfo != null) {
                String[] split = cmsInfo.getDetail().split("\\|");
                String suffix = isInter() ? split[1].split(",")[0] : split[0].split(",")[0];
                for (int i = 0; i < insurances.size(); i++) {
                    Insurance insurance = insurances.get(i);
                    if (insurance.getName().contains(suffix)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * True when the request info holds at least one passenger.
     */
    private boolean hasSelectedPassenger() {
        BookTicketRequestInfo bookTicketRequestInfo = getBookTicketRequestInfo();
        return bookTicketRequestInfo != null && !CollectionUtil.isEmpty(bookTicketRequestInfo.passengerInfos);
    }


    /**
     * Duplicate passenger names pause the chain in a dialog listing them with the configured
     * PassengerNameSameToast text; confirm resumes, back stops.
     */
    private boolean hasSameNameAndCommit() {
        String allSameNamesString = PassengerUtils.formatPassengerNames(getSelectedPassengers(), isInter());
        if (!TextUtils.isEmpty(allSameNamesString)) {
            //有重名乘机人
            final AppDialog dialog = new AppDialog(context);
            dialog.setCloseVisible(false);
            dialog.setLeftVisible(true);
            dialog.setRightVisible(true);
            TableConfigData altTable =  TableFactory.getsInstance().getTable(TableConfigData.class);
            TableConfigData.Model samePassengerAltModel = altTable.getModel("PassengerNameSameToast");
            String samePassengerAlt = "";
            if(null != samePassengerAltModel && null != samePassengerAltModel.value){
                samePassengerAlt = samePassengerAltModel.value;
            }
            dialog.setHtmlContent(String.format(getString(R.string.ticket_book__process_passengerName_check_title), allSameNamesString) + "\n\n" + samePassengerAlt);
            dialog.setRightText(getString(R.string.ticket_book__process__confirm));
            dialog.setLeftText(getString(R.string.ticket_book__process__back));
            dialog.setClickListener(new AppDialog.OnClickListener() {
                @Override
                public boolean onConfirmBtnClick() {
                    TicketBookPocessActivity.this.mCheckManager.next();
                    dialog.dismiss();
                    return false;
                }

                @Override
                public boolean onCancelBtnClick() {
                    dialog.dismiss();
                    return false;
                }
            });
            dialog.show();
            return true;
        } else {
            mCheckManager.next();
            return false;
        }
    }


    /**
     * Whether any chosen insurance carries a day count; only such insurances are priced through
     * the insurance price API.
     */
    private boolean hasCheckedChooseDayInsurance() {
        List<InsurancePriceRequest.ChooseInsurance> chooseDayInsuranceList = new ArrayList<>();
        for (int i = 0; i < mInsuranceIds.size(); i++) {
            InsurancePriceRequest.ChooseInsurance chooseInsurance = mInsuranceIds.get(i);
            if (chooseInsurance.chooseDay != null) {
                chooseDayInsuranceList.add(chooseInsurance);
            }
        }
        if (chooseDayInsuranceList.size() == 0) {
            return false;
        }
        return true;
    }


    /**
     * force dismisses with a delay, otherwise at once; nothing happens when the dialog is missing
     * or hidden or the UI can no longer be changed.
     */
    private void hideLoadingDialog(boolean force) {
        if (bookLoadingDialog != null && bookLoadingDialog.isShowing() && canDoUiOperation()) {
            if (force) {
                bookLoadingDialog.dismissWithDelay();
            } else {
                bookLoadingDialog.dismiss();
            }
        }
    }


    /**
     * Without a verified price this only shows the loading toast. It also stops when no coupon
     * request can be built. Both selectors report back under REQUEST_CODE_SELECT_COUPONS.
     */
    private void gotoCouponsSelectActivity(List<CouponInfo> couponInfos) {
        VerifyPriceInfo verifyPriceInfo = getSelectVerifyPriceInfo();
        if (verifyPriceInfo == null) {
            showToast(getString(R.string.ticket_book__index__loading));
            return;
        }
        QueryCouponRequest couponRequest = buildCouponRequest();
        if (couponRequest == null) return;
        if (isEyeSource()) {
            EyeCouponSelectActivity.startActivityForResult(
                    this,
                    REQUEST_CODE_SELECT_COUPONS,
                    couponRequest,
                    getSelectedPassengers(),
                    mCouponListInfo,
                    couponInfos,
                    bookFlightViewModel.getEyeCouponParam(),
                    bookFlightViewModel.getEyeCouponExtra());
        } else {
            CouponSelectActivity.startActivityForResult(
                    this,
                    REQUEST_CODE_SELECT_COUPONS,
                    couponRequest,
                    getSelectedPassengers(),
                    mCouponListInfo,
                    bookFlightViewModel.getCouponSelectParam(),
                    couponInfos);
        }
    }


    /**
     * Opens PassengerActivity for one passenger with the trip context: supported passenger types,
     * extra-info type, trip type, route, product flags, both dates, allowed ID types and the
     * product code.
     */
    private void gotoPassengerActivity(PassengerInfoWrapper passenger) {
        boolean international = getFlyRouteType() != 0;
        String date = getTravelDate(); //出发日期
        String lastSegFlightDate = getLastSegFlightDate();
        String assembleAreaType = mTicketProcessInfo.assembleAreaType;

        Intent intent = new Intent(context, PassengerActivity.class);

        bookFlightViewModel.getPassengerTypes();

        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_KEY_PASSENGER", passenger);
        bundle.putStringArrayList("EXTRA_KEY_SUPPORT_PASSENGER_TYPES",
                bookFlightViewModel.getSupportPassengerTypes());
        bundle.putStringArrayList("EXTRA_KEY_SUPPORT_PASSENGER_TYPES_FOR_PRICE",
                bookFlightViewModel.getSupportPassengerTypesForPrice());
        bundle.putString("EXTRA_KEY_PASSENGER_EXTRAINFO_TYPE", getExtraInfoType());
        bundle.putSerializable("EXTRA_KEY_TRIP_TYPE", mTicketProcessInfo.getTripType());
        bundle.putBoolean("EXTRA_KEY_INTERNATION", international);
        bundle.putBoolean("EXTRA_KEY_CASH", true);
        bundle.putBoolean("EXTRA_KEY_OTA", bookFlightViewModel.isOta());
        bundle.putBoolean("EXTRA_KEY_TC", bookFlightViewModel.isTc());
        bundle.putString("EXTRA_KEY_FLIGHT_DATE", date);
        bundle.putString("EXTRA_KEY_LAST_SEG_FLIGHT_DATE", lastSegFlightDate);
        bundle.putString("EXTRA_KEY_ASSEMBLE_AREA_TYPE", assembleAreaType);
        String withinIdTypes = null;
        VerifyPriceInfo selectedVerifyPriceInfo = getSelectVerifyPriceInfo();
        if (selectedVerifyPriceInfo != null) {
            ChoosePassenger choosePassenger = selectedVerifyPriceInfo.choosePassenger;
            if (choosePassenger != null) {
                withinIdTypes = choosePassenger.getIdTypes();
            }
        }
        bundle.putString("EXTRA_KEY_WITHIN_ID_TYPES", withinIdTypes);
        bundle.putInt("EXTRA_KEY_PASSENGER_SCOPE_FLAG", bookFlightViewModel.getPassengerScopeFlag());
        bundle.putString("EXTRA_KEY_PRODUCT_CODE", bookFlightViewModel.getProductCode());
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_EDIT_PASSENGER_V2);
    }


    /**
     * An existing invoice id opens the invoice list for that id, otherwise the apply page opens.
     * Both report back under REQUEST_CODE_SELECT_RECEIIPT.
     */
    private void gotoReceipt() {
        BillsInfo info = invoiceAddressView.getBillsInfo();
        if (info != null && !TextUtils.isEmpty(info.getInvoiceId())) {
            H5Router.createNav(context, H5Router.Path.INSTANCE.getELEC_INVOICE_LIST()).putParam("id", info.getInvoiceId()).setRequestCode(REQUEST_CODE_SELECT_RECEIIPT);
        } else {
            H5Router.createNav(context, H5Router.Path.INSTANCE.getELEC_INVOICE_APPLY()).setRequestCode(REQUEST_CODE_SELECT_RECEIIPT);
        }
    }


    /**
     * Only a pending order that is still payable opens the pay notice.
     */
    private void gotoPay(PayNotice notice) {
        if (PayOrderManager.isOrderPayable(notice.pendingOrder)) {
            PayOrderManager.launchPayNotice(context, "home", notice);
        }
    }


    /**
     * Hides the coupon row and clears every coupon state, listener and price, then refreshes the
     * total and clears the activity selection.
     */
    private void hideAndResetCouponsByApiFilter() {
        mCouponsView.setVisibility(View.GONE);
        mCouponListInfo = null;
        if (mChooseCouponList != null) {
            mChooseCouponList.clear();
        }
        mCouponPrice = 0;
        mCouponRefresh.setVisibility(View.GONE);
        mCouponRefresh.setOnClickListener(null);
        mPbCoupons.setVisibility(View.GONE);
        mCouponsTipsView.setOnClickListener(null);
        bookFlightViewModel.setCouponListInfo(null);
        bookFlightViewModel.setChooseCoupons(null);
        updateTotalPriceShow();
        if (flightActivityUI != null) {
            flightActivityUI.setActivitySelected(false);
        }
    }


    /**
     * A zero-chance filter error hides coupons entirely and is reported as handled; other errors
     * return false for normal handling.
     */
    private boolean handleCouponApiFilter(Throwable throwable) {
        if (ExceptionExtensionsKt.isHiddenByZeroChance(throwable)) {
            hideAndResetCouponsByApiFilter();
            return true;
        }
        return false;
    }


    /**
     * Hides and unchecks the extra agreement and resets the active one, so checkAgreement requires
     * neither.
     */
    private void hideExtraAndActiveProtocolRows() {
        mConfirmExtraLayout.setVisibility(View.GONE);
        if (mConfirmExtraAgreement != null) {
            mConfirmExtraAgreement.setChecked(false);
        }
        mBookActiveAgreementFirstReadController.reset();
    }


    public static void setRecommendCabinResult(TicketBookPocessActivity activity, RecommendCabinResult result) {
        activity.mRecommendCabinResult = result;
    }


    public static void setRecommendCabinVerifyPriceInfo(TicketBookPocessActivity activity, VerifyPriceInfo info) {
        activity.mRecommendCabinVerifyPriceInfo = info;
    }


    /**
     * Shows the additional-cabin tip for the given price point. Without one it uses the first
     * multi-trip leg that has a tip, or the go leg, then the back leg on a round trip.
     */
    private void initAdditionalRight(PricePoint pricePoint) {
        if (pricePoint != null) {
            updateAdditionalRightView(pricePoint);
            return;
        }
        if (bookFlightViewModel.isMultiTrip()) {
            List<BookFlightMsgInfo> multiFlightMsgInfos = mTicketProcessInfo.getMultiFlightMsgInfos();
            if (!CollectionUtil.isEmpty(multiFlightMsgInfos)) {
                for (BookFlightMsgInfo msgInfo : multiFlightMsgInfos) {
                    if (updateAdditionalRightView(msgInfo.getSelectedPricePoint())) {
                        break;
                    }
                }
            }
        } else {
            if (updateAdditionalRightView(mTicketProcessInfo.goFlightMsgInfo.getPricePoint())) {
                return;
            }
            if (bookFlightViewModel.isRoundTrip()) {
                updateAdditionalRightView(mTicketProcessInfo.backFlightMsgInfo.getPricePoint());
            }
        }
    }


    /**
     * Restores the address saved at payment time and looks it up among the favor addresses;
     * nothing runs while the invoice view is disabled.
     */
    private void initAddress() {
        if (isInvoiceDisabled()) {
            return;
        }
        String addr = SharedPreferencesUtil.getString(context, "DeliveryAddress", "DeliveryAddress.Address", true);
        cacheAddress(TextUtils.isEmpty(addr) ? null : GsonWrap.fromJson(addr, DeleteFavorAddressInfo.FavorAddressInfo.class));
    }


    /**
     * Eye-source coupons arrive from the view model as Result events handled by
     * initCouponsAction48; other sources use CouponsBookPresenter with the callbacks below.
     * Disabled coupons hide the row and leave mChooseCouponList null.
     */
    private void initCoupons() {
        if (isCouponDisabled()) {
            mCouponsView.setVisibility(View.GONE);
            return;
        }
        mChooseCouponList = new ArrayList<>();
        if (isEyeSource()) {
            bookFlightViewModel.getEyeCouponsEvent().observe(this, new EventObserver<>(result -> initCouponsAction48(result)));
        } else {
            mCouponsBookPresenter = new CouponsBookPresenter();
            mCouponsBookPresenter.setView(new CouponsBookView() {
                @Override
                public void showCouponList(CouponListInfo couponListInfo) {
                    TicketBookPocessActivity.this.mCouponListInfo = couponListInfo;
                    TicketBookPocessActivity.this.mCouponsTipsView.setVisibility(View.VISIBLE);
                    final String useType = couponListInfo.getUseType();
                    String useTip = couponListInfo.getUseTip();
                    // useType "0" hides coupons, "1" allows them once all passengers are complete,
                    // "2" shows the not-usable tip without a click target.
                    if ("0".equals(useType)) {
                        TicketBookPocessActivity.this.mCouponsView.setVisibility(View.GONE);
                    } else if ("1".equals(useType)) {
                        TicketBookPocessActivity.this.mCouponsView.setVisibility(View.VISIBLE);
                        if (checkCanAddPassenger(TicketBookPocessActivity.this)) {
                            TicketBookPocessActivity.this.showCouponsDeny(getResources().getString(R.string.ticket_book__cash_coupons_choose_pass));
                        } else {
                            TicketBookPocessActivity.this.showCouponsAllow(couponListInfo);
                        }
                    } else if ("2".equals(useType)) {
                        TicketBookPocessActivity.this.mCouponsView.setVisibility(View.VISIBLE);
                        TicketBookPocessActivity.this.showCouponsDeny(useTip, false);
                    }
                }

                @Override
                public void showError(Throwable throwable) {
                    if (invokeHandleCouponApiFilter(TicketBookPocessActivity.this, throwable)) {
                        return;
                    }
                    TicketBookPocessActivity.this.mCouponsTipsView.setVisibility(View.VISIBLE);
                    TicketBookPocessActivity.this.showCouponsDeny(activity.getResources().getString(R.string.coupons_error_common_msg));
                    TicketBookPocessActivity.this.mCouponRefresh.setVisibility(View.VISIBLE);
                    TicketBookPocessActivity.this.mIvCouponsArrow.setVisibility(View.GONE);
                    TicketBookPocessActivity.this.mCouponRefresh.setOnClickListener(new View.OnClickListener() {
                        @SingleClick
                        @Override
                        public void onClick(View v) {
                            if (Utils.isRepeatClick(v, 1000L)) {
                                return;
                            }
                            TicketBookPocessActivity.this.updateCoupons();
                        }
                    });
                }

                @Override
                public void showEmptyView() {
                    TicketBookPocessActivity.this.mPbCoupons.setVisibility(View.GONE);
                }

                @Override
                public void hideLoading() {
                    TicketBookPocessActivity.this.mPbCoupons.setVisibility(View.GONE);
                }

                // A new query drops the previous choice and its price before the spinner shows, so
                // the total never includes coupons from the old answer.
                @Override
                public void showLoading() {
                    TicketBookPocessActivity.this.mChooseCouponList.clear();
                    bookFlightViewModel.setChooseCoupons(null);
                    TicketBookPocessActivity.this.mCouponPrice = 0;
                    updateTotalPriceShow();
                    TicketBookPocessActivity.this.mCouponRefresh.setVisibility(View.GONE);
                    TicketBookPocessActivity.this.mPbCoupons.setVisibility(View.VISIBLE);

                    TicketBookPocessActivity.this.mCouponsTipsView.setVisibility(View.GONE);
                    TicketBookPocessActivity.this.mCouponsTipsView.setOnClickListener(null);
                }
            });
        }
    }


    /**
     * Country, province and error updates from the view model go to the residence and destination
     * panel.
     */
    private void initExtraInfoViewObserver() {
        bookFlightViewModel.getCountryInfo().observe(this, info -> initExtraInfoViewObserverAction19(info));
        bookFlightViewModel.getExtraInfoResult().observe(this, info -> initExtraInfoViewObserverAction20(info));
        bookFlightViewModel.getExtraInfoEvent().observe(this, s -> initExtraInfoViewObserverAction21(s));
    }


    private void initGuessPointPop()
    {
        if (null == mGuessPointPopup) {
            mGuessPointPopup = new GuessPointPopup(this, mRootView);
        }
    }


    /**
     * Clears the request's passengers, binds the adapter to showPassengers and observes saved
     * passengers, deleted activity passengers and the pay notice.
     */
    private void initPassengerData() {
        getSelectedPassengers().clear();
        mPassengerAdapter =new BookingPassengerAdapter(getShowPassengers(), context, isInter(), isRobPage(), supportDynamicPassenger(), false, getTravelDate(), ChoosePassengerFragment.StartType.TYPE_NORMAL, mTicketProcessInfo.isDKH(), bookFlightViewModel.getPassengerAdapterConfig());
        mPassengerAdapter.setBlinkEmptyListener(this);
        mPassengerAdapter.setChangeListener(this);
        mPassengerListView.setAdapter(mPassengerAdapter);
        bookFlightViewModel.getSavedPassengers().observe(this, list -> initPassengerDataAction23(list));
        bookFlightViewModel.getDeletedPassengers().observe(this, list -> initPassengerDataAction24(list));
        bookFlightViewModel.getPayNoticeResult().observe(this, info -> initPassengerDataAction25(info));
    }


    /**
     * 初始化居住地/目的地面板
     */
    private void initResidenceDestinationPlaceShow() {
        // Shows the destination panel only when the checked price needs destination or residence
        // data, creating it on first use. The saved destination fills it, or the USA when none is
        // saved.
        if (isNeedDestLive()) {
            if (mPassengerAddressUI == null) {
                mPassengerAddressUI = new PassengerExtraInfoUI(this, extraInfoViewStub,
                        bookFlightViewModel, false, this::initResidenceDestinationPlaceShowAction27, this::initResidenceDestinationPlaceShowAction29);
            }
            mPassengerAddressUI.setPanelVisibility(View.VISIBLE);
            SharedPreferencesUtil.getString(context,
                    "ResidenceFileName",
                    "ResidenceKeyName", true);

            String destinationInfoStr = SharedPreferencesUtil.getString(context,
                    "DestinationFileName",
                    "DestinationKeyName", true);
            PassengerExtraInfo info = mPassengerAddressUI.getInfo();
            if (!TextUtils.isEmpty(destinationInfoStr)) {
                mCurDestinationInfo = GsonWrap.fromJson(destinationInfoStr, DestinationInfo.class);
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

            updateResidencyDestinationUi(mCurDestinationInfo, null);

        } else if (mPassengerAddressUI != null){
            mPassengerAddressUI.setPanelVisibility(View.GONE);
        }
    }


    /**
     * 出行小贴示文案：标题加粗着色，后接摘要
     */
    private void initTravelTipText(TextView view, boolean singleLine, CheckMessage message) {
        // The span covers the title and its colon. Example: title "Visa" and summary "apply early"
        // give "Visa:apply early" with characters 0 to 5 coloured and bold. An empty title leaves
        // the view unchanged.
        if (!TextUtils.isEmpty(message.getTitle())) {
            view.setVisibility(View.VISIBLE);
            if (singleLine) {
                view.setMaxLines(1);
            } else {
                view.setMaxLines(2);
            }
            String summary = message.getSummary();
            String title = message.getTitle();
            StringBuilder builder = new StringBuilder(title + ":");
            if (!TextUtils.isEmpty(summary)) {
                builder.append(summary);
            }
            SpannableString spannableString = new SpannableString(builder.toString());
            spannableString.setSpan(new ForegroundColorSpan(getResources()
                    .getColor(R.color.ticket_book__travle_tips_title)), 0, title.length() + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length() + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(spannableString);
        }
    }


    private void initTravelTipsView() {
        /** 出行小贴示 **/
        bookFlightViewModel.getTravelTips().observe(this, this::initTravelTipsViewAction12);
    }


    private void initTripLayout() {
        /** go and back **/
        mFlightCardAbs = FlightCardFactory.createCard(mTicketProcessInfo.getTripType());
        mLyFlightCard.addView(mFlightCardAbs.createCardView(this));
    }


    /**
     * Finds the views and wires listeners, agreement bindings and notice observers. It must run
     * before fetchConfirmText and anything else that uses the agreement views or the
     * active-agreement controller created at its end.
     */
    private void initView() {
        mTitleLayout = findViewById(wendu.dsbridge.R.id.lnly_title_navigation);
        mSvProcessLayout = findViewById(R.id.sv_process_layout);
        extraInfoViewStub = findViewById(R.id.extraInfoViewStub);
        mTotalPrice = findViewById(R.id.tv_total_price);
        mTotalPrice = findViewById(R.id.tv_total_price);

        mVsInsuranceLayout = findViewById(R.id.vs_ly_insurances);
        mLyInsuranceContent = findViewById(R.id.ly_insurance_content);
        mTvDivisionTips = findViewById(R.id.tv_division_tips);
        divisionLine = findViewById(R.id.line);
        mConfirmInsurance = findViewById(R.id.cb_confirm_insurance);
        mConfirmInsuranceText = findViewById(R.id.tv_confirm_insurance);
        mConfirmRobCb = findViewById(R.id.cb_confirm_rob);
        // Ticking the rob box by hand is undone and the forced-reading dialog opens instead.
        mConfirmRobCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TicketBookPocessActivity.this.mConfirmRobCb.isChecked()) {
                    TicketBookPocessActivity.this.onRobAgreementChecked();
                }
            }
        });


        mConfirmRobLayout = findViewById(R.id.ll_rob_protocol);
        mConfirmRobText = findViewById(R.id.tv_confirm_rob);

        // 保险协议
        AgreementUtils.bindAgreement(agreementManager, AgreementScene.BOOK_CASH, AgreementGroupType.BASIC, mConfirmInsurance, mConfirmInsuranceText);
        // 抢票协议
        AgreementUtils.bindAgreement(agreementManager, AgreementScene.BOOK_CASH, AgreementGroupType.RUSH_TICKET, mConfirmRobCb, mConfirmRobText);
        mBookTicket = findViewById(R.id.bt_book_ticket);
        mBookTicketAnciallary = findViewById(R.id.tv_book_ticket_ancillary);
        bookCostPriceView = findViewById(R.id.bookCostPriceView);
        bookCostPriceView.setOnFoldCallback(this::initViewAction13);
        mCouponsView = findViewById(R.id.ly_coupons);
        adView = findViewById(R.id.iv_ad_picture);
        mCouponsTipsView = findViewById(R.id.ly_coupons_tips);
        mTvCouponsTips = findViewById(R.id.tv_coupons_tips);
        mIvCouponsArrow = findViewById(R.id.iv_coupons_arrow_right);
        mCouponRefresh = findViewById(R.id.iv_refresh_again);
        mPbCoupons = findViewById(R.id.pb_coupons);
        mTvCouponsGet = findViewById(R.id.tv_coupons_get);
        mTvCouponsGet.setOnClickListener(this);
        mCouponsTipsView.setOnClickListener(this);
        findViewById(R.id.ll_book_ticket).setOnClickListener(this);
        clPlusMemberTip = findViewById(R.id.cl_plus_member_tip);
        ivPlusMemberTip = findViewById(R.id.iv_plus_member_tip);
        tvPlusMemberTip = findViewById(R.id.tv_plus_member_tip);

        mRecommendCabinLayout = findViewById(R.id.recommendCabinLayout);
        mRecommendCabinImage = findViewById(R.id.recommendCabinImage);
        mUpdatePriceView = findViewById(R.id.updatePriceView);
        mRecommendCabinTitleView = findViewById(R.id.recommendCabinTitleView);
        mRecommendCabinInfoBtn = findViewById(R.id.recommendCabinInfoBtn);
        mUpdateBtn = findViewById(R.id.updateBtn);

        /** 发票 **/
        invoiceAddressView = findViewById(R.id.invoiceAddressView);

        // With the invoice view disabled it stays hidden, but setCash and the listeners below are
        // still set on it.
        if (isInvoiceDisabled()) {
            invoiceAddressView.setVisibility(View.GONE);
        } else {
            invoiceAddressView.setEyeSource(isEyeSource());
        }
        /**
         * 现金支付
         */
        invoiceAddressView.setCash(true);

        /**
         * 编辑发票地址监听
         */
        invoiceAddressView.setOnEditClicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TicketBookPocessActivity.this.goToMailAddressList();
            }
        });

        invoiceAddressView.setAddAddressBtnClicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TicketBookPocessActivity.this.goToAddMailAddress();
            }
        });

        invoiceAddressView.setReceiptBtnClicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TicketBookPocessActivity.this.gotoReceipt();
            }
        });

        /**
         * 展开抬头数据加载回调
         */
        invoiceAddressView.setOnLoadDataListener(new InvoiceAddressView.OnLoadDataListener() {
        });

        invoiceAddressView.setOnSelectedPostTypeListener(new SelectedVoucherPostTypePopup.OnPostTypeSelectedListener() {
            @Override
            public void onPostTypeSelected(CmsInfo cmsInfo) {
                TicketBookPocessActivity.this.updateTotalPriceShow();
            }
        });

        /**
         *中转服务项 1
         */
        if ((mTicketProcessInfo != null) && (mTicketProcessInfo.hasTransit())) {
            // Transit trips add the transit-service tile with serviceId 1 from the zzzssm CMS
            // link; price holds its icon and count its name colour, as reLayoutService reads them.
            TableCmsLinkData tableCmsLinkData = TableFactory.getsInstance().getTable(TableCmsLinkData.class);
            String name = tableCmsLinkData.getModel("zzzssm").title;
            String description = tableCmsLinkData.getModel("zzzssm").url;
            DynamicServiceBean dynamicServiceBean = new DynamicServiceBean();
            dynamicServiceBean.serviceId = 1;
            dynamicServiceBean.price = wendu.dsbridge.R.drawable.ic_transfer;
            dynamicServiceBean.name = name;
            dynamicServiceBean.count = wendu.dsbridge.R.color.hnair_common__card_color_1E1E1F;
            dynamicServiceBean.description = description;
            dynamicServiceBean.options = getTypeParams();
            dynamicServiceBean.minValue = TableFuncOpenTypeEnum.COVER_FLOAT.getIndex();
            dynamicServiceBean.maxValue = TableFuncUrlTypeEnum.FULL_URL.getIndex();
            mDynamicServiceBeans.add(dynamicServiceBean);
            reLayoutService();
        }

        // 订票提示
        topNoticeView = findViewById(R.id.topNoticeView);

        bookFlightViewModel.getBookNotice().observe(this, this::onNoticeTextChanged);

        bookFlightViewModel.getCmsInfo().observe(this, this::onCmsInfoChanged);

        initExtraInfoViewObserver();

        /**
         * 额外确认协议
         */
        mConfirmExtraLayout = findViewById(R.id.ll_extra_protocol);
        mConfirmExtraAgreement = findViewById(R.id.checkboxAgreement);
        mConfirmExtraAgreementText = findViewById(R.id.textAgreement);
        AgreementUtils.bindAgreement(agreementManager, AgreementScene.BOOK_CASH, AgreementGroupType.EXTRA, mConfirmExtraAgreement, mConfirmExtraAgreementText);

        /**
         * 活动协议
         */
        mConfirmActiveLayout = findViewById(R.id.ll_active_protocol);
        mConfirmActiveAgreement = findViewById(R.id.checkboxActiveAgreement);
        mConfirmActiveAgreementText = findViewById(R.id.textActiveAgreement);

        // The controller receives this activity's URL builder, link setup, agreement dialog, reset
        // and save helpers as callbacks.
        mBookActiveAgreementFirstReadController = new BookActiveAgreementFirstReadController(
                context,
                getResources(),
                mRootView,
                mConfirmActiveLayout,
                mConfirmActiveAgreement,
                mConfirmActiveAgreementText,
                this::appendAirlineQueryToAgreementUrl,
                this::setupHrefTextView,
                this::showAgreementCheckDialog,
                this::onActiveAgreementFirstRead,
                this::saveActiveAgreementRecord
        );

        mBookActiveAgreementFirstReadController.setupCheckListener();
    }


    /**
     * Sends the chosen invitees, if any.
     */
    private void invitePassenger() {
        if (!CollectionUtil.isEmpty(invitePassengerList)) {
            bookFlightViewModel.invitePassengers(invitePassengerList);
        }
    }


    /**
     * 判断是否是共享航班
     */
    private boolean isCodeShare(VerifyPriceInfo priceInfo) {
        // True when any segment is code-shared; a null info or segment list counts as not.
        boolean isCodeShare = false;
        if (priceInfo != null) {
            if (priceInfo.segs != null) {
                for (int index = 0; index < priceInfo.segs.size(); ++index) {
                    if (priceInfo.segs.get(index).codeShare) {
                        isCodeShare = true;
                        break;
                    }
                }
            }
        }
        return isCodeShare;
    }


    /**
     * Returns true and opens a blocking dialog when any passenger using IdType.ID has no Chinese
     * full name. mCheckManager is advanced only when every passenger passes, so a null or empty
     * list shows a toast and returns true without advancing the check chain.
     */
    private boolean isPassengerIDNameNotChinese(List<PassengerInfoWrapper> selectedPassengers) {
        if (selectedPassengers == null || selectedPassengers.isEmpty()) {
            showToast(getString(wendu.dsbridge.R.string.ticket_book__process__at_least_one_passenger));
            return true;
        }
        for (PassengerInfoWrapper selectedPassenger : selectedPassengers) {
            if (selectedPassenger.selectedIdType == IdType.ID &&
                    TextUtils.isEmpty(selectedPassenger.passenger.getFullNameCn())) {
                isShowIDTip();
                return true;
            }
        }
        // proceed other checks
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
                //继续
                TicketBookPocessActivity.this.mCheckManager.next();
                dialog.dismiss();
                return true;
            }
        });
        dialog.show();
    }


    /**
     * Reads the product from the view model's process info; null info counts as not plus-member.
     */
    private boolean isPlusMemberProduct() {
        TicketProcessInfo info = bookFlightViewModel.getTicketProcessInfo();
        return info != null && info.isPlusFamilyProduct();
    }


    /**
     * Coupons are off for points purchases, no-coupon products, rob pages, plus-member products
     * and eye-source transit trips.
     */
    private boolean isCouponDisabled() {
        return mIsZjBuy || bookFlightViewModel.isNoCouponProduct() || isRobPage() || isPlusMemberProduct()
                || (isEyeSource() && mTicketProcessInfo.hasTransit());
    }


    /**
     * 确认预定前的校验及请求参数填充
     */
    private boolean isConfirmBook() {
        // After checkBook passes, copies keys and ids into the request: round trips take the
        // search and flight ids from the back leg, one-way trips from the go leg, multi-trips
        // none.
        if (!checkBook()) {
            return false;
        }
        // 获取ShoppingKey
        String shoppingKey = mTicketProcessInfo.getShoppingKey();
        String goPPKey = mTicketProcessInfo.getGoPPKey();
        String rtPPKey = null;
        String eyeSeachId = null;
        String egotistFlightId = null;
        if (mTicketProcessInfo.getTripType() == TripType.ROUND_TRIP) {
            rtPPKey = mTicketProcessInfo.getRtPPKey();
            PricePoint pricePoint = mTicketProcessInfo.backFlightMsgInfo.getSelectedPricePoint();
            eyeSeachId = pricePoint.getEyeSearchId();
            egotistFlightId = pricePoint.getFlightId();

        } else if (mTicketProcessInfo.getTripType() == TripType.ONE_WAY) {
            PricePoint pricePoint = mTicketProcessInfo.goFlightMsgInfo.getSelectedPricePoint();
            eyeSeachId = pricePoint.getEyeSearchId();
            egotistFlightId = pricePoint.getFlightId();
        }
        getBookTicketRequestInfo().eyeSearchId = eyeSeachId;
        getBookTicketRequestInfo().eyeFlightId = egotistFlightId;
        getBookTicketRequestInfo().shoppingKey = shoppingKey;
        getBookTicketRequestInfo().goPPKey = goPPKey;
        getBookTicketRequestInfo().rtPPKey = rtPPKey;
        getBookTicketRequestInfo().isMemberDayBuy = isMemberDayBuy();
        // Insurance ids are sent only when the chosen insurance has a price.
        if (mInsurancePrice != 0) {
            getBookTicketRequestInfo().insuranceIds = mInsuranceIds;
        }

        // 美国目的地居住地信息
        BookTicketRequest2.DestinationResidenceRequestInfo mDestinationResidenceRequestInfo = new BookTicketRequest2.DestinationResidenceRequestInfo();
        // Destination data comes from the panel and is also kept in mCurDestinationInfo, which
        // gotoPayOrderActivity saves.
        getBookTicketRequestInfo().isAmerica = isNeedDestLive();
        if (isNeedDestLive()) {
            PassengerExtraInfo mInfo = mPassengerAddressUI.getInfo();
            String city = mInfo.getCity();
            String country = mInfo.getCountry();
            String postcode = mInfo.getPostcode();
            String province = mInfo.getProvince();
            String street = mInfo.getStreet();

            mCurDestinationInfo.mCountryInfo = mPassengerAddressUI.getDestinationCountry();
            mCurDestinationInfo.mProvinceInfo = mPassengerAddressUI.getDestinationProvince();
            mCurDestinationInfo.city = city;
            mCurDestinationInfo.stress = street;
            mCurDestinationInfo.postCode = postcode;

            mDestinationResidenceRequestInfo.dstCity = city;
            mDestinationResidenceRequestInfo.dstNation = country;
            mDestinationResidenceRequestInfo.dstPostcode = postcode;
            mDestinationResidenceRequestInfo.dstState = province;
            mDestinationResidenceRequestInfo.dstStreet = street;

            getBookTicketRequestInfo().mDestinationResidenceRequestInfo = mDestinationResidenceRequestInfo;
        }

        getBookTicketRequestInfo().isToAmerica = isNeedDestLive();

        // The go leg must arrive strictly before the back leg leaves; equal "yyyy-MM-dd HH:mm"
        // strings fail as well, and any parse error fails too.
        if (bookFlightViewModel.isRoundTrip() && mTicketProcessInfo.backFlightMsgInfo != null) {
            BookFlightMsgInfo goInfo = mTicketProcessInfo.goFlightMsgInfo;
            BookFlightMsgInfo backInfo = mTicketProcessInfo.backFlightMsgInfo;
            String goDate = goInfo.flightDate;
            String backDdate = backInfo.flightDate;
            String goTime = goInfo.endTime;
            String backTime = backInfo.startTime;
            try {
                DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                goDate += " " + goTime;
                backDdate += " " + backTime;
                // 如果去程到达时间不小于返程起飞时间，弹框提示
                if (f.parse(goDate).after(f.parse(backDdate))
                        || goDate.equals(backDdate)) {
                    showToastUpload(
                            getResources().getString(com.zalnolia.melrefen.R.string.error__book_flight_back_time),
                            (goDate + "," + backDdate),
                            getResources().getString(wendu.dsbridge.R.string.ticket_book__process__flight_date_error));
                    return false;
                }
            } catch (Exception e) {
                showToastUpload(
                        getResources().getString(com.zalnolia.melrefen.R.string.error__book_flight_back_time),
                        "exception",
                        getResources().getString(wendu.dsbridge.R.string.ticket_book__process__flight_date_error));
                return false;
            }
        }
        return true;
    }


    /**
     * Read from the original price check, not the recommended one.
     */
    private boolean isNeedDestLive() {
        if (mVerifyPriceInfo != null) {
            return mVerifyPriceInfo.needDestLiveInfo;
        }
        return false;
    }


    private boolean isEyeSource() {
        return getApiSource() == ApiSource.EYE;
    }


    private boolean isValidWidgetAndSpan(View widget, HrefTextView.MyURLSpan currentSpan) {
        return widget != null && widget instanceof TextView && ((TextView) widget).getText() != null
                && currentSpan != null;
    }


    /** Scrolls the page so that the insurance section starts at the top. */
    private void jumpToInsurancePageAction26() {
        mSvProcessLayout.smoothScrollTo(0, mVsInsuranceLayout.getTop());
    }


    /**
     * No tips hide the section; two or more show the first two on one line each; a single tip gets
     * two lines and hides the second view. A click opens all tips in a popup.
     */
    private void initTravelTipsViewAction12(List<CheckMessage> checks) {
        if (CollectionUtil.isEmpty(checks)) {
            mTravelTipsLayout.setVisibility(View.GONE);
            return;
        }
        mTravelTipsLayout.setVisibility(View.VISIBLE);
        mTravelTipsLayout.setOnClickListener(view -> initTravelTipsViewAction11(checks, view));
        if (checks.size() > 1) {
            initTravelTipText(mTravelTipsOne, true, checks.get(0));
            initTravelTipText(mTravelTipsTwo, true, checks.get(1));
        } else {
            initTravelTipText(mTravelTipsOne, false, checks.get(0));
            mTravelTipsTwo.setVisibility(View.GONE);
        }
    }


    private void initTravelTipsViewAction11(List<CheckMessage> checks, View view) {
        PopupWindow popupWindow = new TravelTipsPopupWindow(context, checks);
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }


    /**
     * 跳转至保险页面
     */
    private void jumpToInsurancePage() {
        // Scrolls to the insurance section after layout through post, only when it is visible;
        // exceptions are swallowed.
        try {
            //跳转至保险页
            if (mVsInsuranceLayout != null && mSvProcessLayout != null) {
                if (mVsInsuranceLayout.getVisibility() == View.VISIBLE) {
                    //跳转滚动
                    mSvProcessLayout.post(() -> jumpToInsurancePageAction26());
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Handles eye-source coupon states like the presenter callbacks: Loading clears the choice,
     * Success applies useType, Error shows the server message or a common one.
     */
    private Unit initCouponsAction48(Result state) {
        if (state instanceof Result.Loading) {
            mChooseCouponList.clear();
            bookFlightViewModel.setSelectedCoupons(null);
            mCouponPrice = 0;
            updateTotalPriceShow();
            mCouponRefresh.setVisibility(View.GONE);
            mPbCoupons.setVisibility(View.VISIBLE);
            mCouponsTipsView.setVisibility(View.GONE);
            mCouponsTipsView.setOnClickListener(null);

        } else if (state instanceof Result.Success) {
            CouponListInfo info = (CouponListInfo) ((Result.Success) state).getData();
            mCouponListInfo = info;
            mCouponsTipsView.setVisibility(View.VISIBLE);
            mPbCoupons.setVisibility(View.GONE);
            String useType = info.getUseType();
            String useTip = info.getUseTip();
            if ("0".equals(useType)) { // 不支持优惠券，隐藏
                mCouponsView.setVisibility(View.GONE);
            } else if ("1".equals(useType)) {  //优惠支持
                mCouponsView.setVisibility(View.VISIBLE);
                if (canAddPassenger()) {
                    String tips = getResources().getString(wendu.dsbridge.R.string.ticket_book__cash_coupons_choose_pass);
                    showCouponsDeny(tips);
                } else {
                    showCouponsAllow(info);
                }
            } else if ("2".equals(useType)) {  // 展示不可用提示
                mCouponsView.setVisibility(View.VISIBLE);
                showCouponsDeny(useTip, false);
            }
        } else if (state instanceof Result.Error) {
            mCouponsTipsView.setVisibility(View.VISIBLE);
            mPbCoupons.setVisibility(View.GONE);
            //接口错误,置灰
            Throwable throwable = ((Result.Error) state).getThrowable();
            if (handleCouponApiFilter(throwable)) {
                return Unit.INSTANCE;
            }
            String msg = ApiUtil.getThrowableMsg(throwable);
            if (TextUtils.isEmpty(msg)) {
                showCouponsDeny(activity.getResources().getString(com.zalnolia.melrefen.R.string.coupons_error_common_msg));
            } else {
                showCouponsDeny(msg);
            }
            // Refresh is offered for errors other than IllegalArgumentException and asks the view
            // model to reload.
            if (!(throwable instanceof IllegalArgumentException)) {
                mCouponRefresh.setVisibility(View.VISIBLE);
                mCouponRefresh.setOnClickListener(new View.OnClickListener() {
                    @SingleClick
                    @Override
                    public void onClick(View v) {
                        if (Utils.isRepeatClick(v, 1000L)) {
                            return;
                        }
                        bookFlightViewModel.refreshCoupons();
                    }
                });
            }
            mIvCouponsArrow.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }


    /**
     * Opens the pay page for the order with its source and channel, then tells the view model.
     */
    private void jumpToPay(String orderNo, ApiSource source, String channel) {
        OrderInfo orderInfo = OrderInfo.create(true, orderNo);
        orderInfo.setApiSource(source);
        orderInfo.setOrderChannel(channel);
        PayOrderManager.startPayOrderActivity(context, "bookIndex", orderInfo);
        bookFlightViewModel.notifyJumpToPay();
    }


    /**
     * True for round and multi trips and for one-way trips with a transit.
     */
    private boolean isConnectingFlights() {
        if (mTicketProcessInfo != null) {
            return mTicketProcessInfo.getTripType() != TripType.ONE_WAY
                    || mTicketProcessInfo.getTripType() == TripType.ONE_WAY && mTicketProcessInfo.hasTransit();
        }
        return false;
    }


    private boolean isInsuranceDisable() {
        return isRobPage();
    }


    private boolean isMemberDayBuy() {
        return mTicketProcessInfo.isMemberDayBuy();
    }


    private boolean isMulAdultChina() {
        return mTicketProcessInfo.getAdultNum() > 1 && !mTicketProcessInfo.isInter;
    }


    private boolean isOneWay() {
        return mTicketProcessInfo != null && TripType.ONE_WAY == mTicketProcessInfo.tripType;
    }


    /**
     * Lists match when they have the same size and each pair is the same wrapper or shares
     * passenger key and selected id; null counts as empty. Example: [A] and [B] where B has A's
     * key and id match.
     */
    private boolean isSameSelectedPassengers(List<PassengerInfoWrapper> oldList, List<PassengerInfoWrapper> newList) {
        if (oldList == newList) {
            return true;
        }
        int size = oldList == null ? 0 : oldList.size();
        if (size != (newList == null ? 0 : newList.size())) {
            return false;
        }
        if (size == 0) {
            return true;
        }
        for (int i = 0; i < size; i++) {
            PassengerInfoWrapper oldWrapper = oldList.get(i);
            PassengerInfoWrapper newWrapper = newList.get(i);
            if (oldWrapper != newWrapper) {
                if (oldWrapper == null || newWrapper == null) {
                    return false;
                }
                Passenger oldPassenger = oldWrapper.passenger;
                Passenger newPassenger = newWrapper.passenger;
                String oldKey = oldPassenger != null ? oldPassenger.key : null;
                String newKey = newPassenger != null ? newPassenger.key : null;
                if (!TextUtils.equals(oldKey, newKey)) {
                    return false;
                }
                if (oldWrapper.getSelectedId() != newWrapper.getSelectedId()) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * An "LC" stop type marks a transit itinerary.
     */
    private boolean isTransitTrip(AirItinerary itinerary) {
        return itinerary != null && "LC".equals(itinerary.getStopType());
    }


    // 供外部类访问私有成员
    public static void accessSetVerifyPriceInfo(TicketBookPocessActivity activity, VerifyPriceInfo verifyPriceInfo) {
        activity.mVerifyPriceInfo = verifyPriceInfo;
    }


    private void judgeUnionType(VerifyPriceInfo info) {
        if (TicketUtils.hasTrainOrBus(info)) {
            updateUnionTypeLayout(true);
            return;
        }
        updateUnionTypeLayout(false);
    }


    public static void accessBookMultiTrip(TicketBookPocessActivity activity) {
        activity.bookMultiTrip();
    }


    public static void accessBookTicket(TicketBookPocessActivity activity) {
        activity.bookTicket();
    }


    /**
     * Runs when the activity error dialog is closed and puts the message on the activity section.
     */
    private void checkActivityPassengerAction46(String message) {
        flightActivityUI.showValidationMessage(message);
    }


    private void checkActivityPassengerAction47(int position) {
        flightActivityUI.showActivityPassengerErrorAt(position);
    }


    private void checkContactAction37(String message) {
        bookUI.updateContactInfo(message);
    }


    /**
     * Runs when the receipt error dialog is closed and puts the message on the receipt section.
     */
    private void checkInvoiceAddressAction38(String message) {
        bookUI.updateReceipt(message);
    }


    /**
     * Invoice checks use these to put the message on the field they point at.
     */
    private void checkInvoiceAddressAction39(String message, View view) {
        invoiceAddressView.showValidationMessage(message, view);
    }


    private void checkInvoiceAddressAction40(String message, View view) {
        invoiceAddressView.showValidationMessage(message, view);
    }


    private void checkInvoiceAddressAction41(String message, View view) {
        invoiceAddressView.showValidationMessage(message, view);
    }


    private void checkInvoiceAddressAction42(String message, View view) {
        invoiceAddressView.showValidationMessage(message, view);
    }


    private void checkInvoiceAddressAction43(String message, View view) {
        invoiceAddressView.showValidationMessage(message, view);
    }


    private void checkInvoiceAddressAction44(String message, View view) {
        invoiceAddressView.showValidationMessage(message, view);
    }


    private void checkInvoiceAddressAction45(String message, View view) {
        invoiceAddressView.showValidationMessage(message, view);
    }


    /**
     * Runs when the passenger error dialog is closed and highlights that row.
     */
    private void checkPassengerAction30(int position) {
        mPassengerAdapter.highlightPosition(position);
    }


    private void checkPassengerAction31(int position) {
        mPassengerAdapter.highlightPosition(position);
    }


    /**
     * Highlights the infant row with its message.
     */
    private void checkPassengerAction32(int position, String message) {
        mPassengerAdapter.highlightWithError(position, message);
    }


    /**
     * Puts count errors on the passenger section.
     */
    private void checkPassengerAction33(String message) {
        bookUI.updatePassenger(message);
    }


    private void checkPassengerAction34(String message) {
        bookUI.updatePassenger(message);
    }


    private void checkPassengerAction35(String message) {
        bookUI.updatePassenger(message);
    }


    private void checkPassengerAction36(String message) {
        bookUI.updatePassenger(message);
    }


    /**
     * An empty payload leaves the agreement texts unchanged.
     */
    private void fetchConfirmTextAction22(BookAgreementConfirmPayload payload) {
        if (payload != null && !CollectionUtil.isEmpty(payload.getHtmlList())) {
            fillConfirmText(payload.getHtmlList(), payload.getFirstTitlesOrdered());
        }
    }


    private void initExtraInfoViewObserverAction19(QueryCountryInfo.CountryInfo info) {
        mPassengerAddressUI.showDestinationCountry(info);
    }


    private void initExtraInfoViewObserverAction20(QueryProvinceInfo.CityInfo info) {
        mPassengerAddressUI.showDestinationProvince(info);
    }


    private void initExtraInfoViewObserverAction21(String message) {
        mPassengerAddressUI.showErrorTip(message);
    }


    private void initPassengerDataAction23(List<PassengerInfoWrapper> list) {
        onChangeSelectedPassengers(list);
    }


    private void initPassengerDataAction24(List<PassengerInfoWrapper> list) {
        onChangeSelectedActivityPassengers(list);
    }


    /**
     * The CMS tip in the passenger list shows only with a CMS entry and when neither the view
     * model nor the plus product flags exclude it.
     */
    private void initPassengerDataAction25(CmsInfo info) {
        mPassengerAdapter.setCmsTipVisible(info != null && !bookFlightViewModel.isCmsTipExcluded()
                && !bookFlightViewModel.getTicketProcessInfo().isPlus666Product()
                && !bookFlightViewModel.getTicketProcessInfo().isPlus56Product()
                && !bookFlightViewModel.isCmsTipExcludedProduct());
    }


    /**
     * Lets the panel start activities for result through this activity.
     */
    private Unit initResidenceDestinationPlaceShowAction27(Intent intent, Integer requestCode) {
        startActivityForResult(intent, requestCode.intValue());
        return Unit.INSTANCE;
    }


    /**
     * Panel field errors use the same dialog; closing it also puts the warning on a
     * CommonEditItemView.
     */
    private Unit initResidenceDestinationPlaceShowAction29(String message, View view) {
        showRequiredFormError(message, view, () -> {
            if (view instanceof CommonEditItemView) {
                ((CommonEditItemView) view).setWarnMessage(message);
            }
        });
        return Unit.INSTANCE;
    }


    /**
     * Each line of the CMS detail becomes one HTML rob tip; a missing rich text hides the notice.
     */
    private void initRobPageAction49(CmsInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getRichText())) {
            robNotice.setVisibility(View.VISIBLE);
            String[] lines = info.getDetail().split("\\n");
            robNotice.removeAllViews();
            for (String line : lines) {
                View view = LayoutInflater.from(this).inflate(com.zalnolia.melrefen.R.layout.rob_tips_item_view, null);
                ((TextView) view.findViewById(com.zalnolia.melrefen.R.id.text)).setText(Html.fromHtml(line));
                robNotice.addView(view);
            }
            return;
        }
        robNotice.setVisibility(View.GONE);
    }


    private Unit initViewAction13() {
        setPriceDetailExpanded(false);
        return Unit.INSTANCE;
    }


    private void initViewAction14(String message) {
        bookUI.updatePointExCash(message);
    }


    /**
     * Point-to-cash errors use the standard dialog and then mark the point-to-cash section.
     */
    private void onRequiredFormError(String error) {
        showRequiredFormError(error, bookUI.getPointExCashView(), () -> initViewAction14(error));
    }


    private void onAdClick(final CmsInfo cmsInfo, View view) {
        trackerManager.logEventPlusAdClick("预订确认页", "flightOrderConfirm");
        if (cmsInfo.getLink() != null) {
            H5Router.createNav(this, cmsInfo.getLink()).start();
        }
    }

    /**
     * An ad with an image is tracked, loaded at the view's size, shown on success and hidden on
     * failure; clicks are tracked and open its link.
     */
    private void onAdInfoLoaded(final CmsInfo cmsInfo) {
        if (cmsInfo != null && !TextUtils.isEmpty(cmsInfo.getImage())) {
            trackerManager.logEventPlusAdLoad("预订确认页", "flightOrderConfirm");
            GlideWrap.loadImageScaled(adView, cmsInfo.getImage(), adView.getWidth(), adView.getHeight(), new GlideWrap.FinishedLoadImp() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    TicketBookPocessActivity.getAdView(TicketBookPocessActivity.this).setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure() {
                    TicketBookPocessActivity.getAdView(TicketBookPocessActivity.this).setVisibility(View.GONE);
                }
            });
            adView.setOnClickListener(view -> onAdClick(cmsInfo, view));
        }
    }

    private void removeCashAgreement() {
        agreementManager.removeRecord(AgreementScene.BOOK_CASH, BookStep.Confirm.INSTANCE, AgreementGroupType.EXTRA_ACTIVE);
    }


    /**
     * Centres the insurance section. Example: scrollY 100, offset 900, scroll height 1000 and
     * section height 200 give 100 + 900 - 500 + 100 = 600. After 300 ms it flashes and reselects
     * the chosen insurances.
     */
    private void scrollToInsurancePage() {
        try {
            int[] location = new int[2];
            mVsInsuranceLayout.getLocationInWindow(location);
            int[] svLocation = new int[2];
            mSvProcessLayout.getLocationInWindow(svLocation);
            int offset = location[1] - svLocation[1];
            int svHeight = mSvProcessLayout.getHeight();
            int selfHeight = mVsInsuranceLayout.getHeight();
            int dest = mSvProcessLayout.getScrollY() + offset - svHeight / 2 + selfHeight / 2;
            if (dest < 0) {
                dest = 0;
            }
            mSvProcessLayout.smoothScrollTo(0, dest);
            mSvProcessLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AnimationHelper.flashBackground(TicketBookPocessActivity.this.mVsInsuranceLayout);
                    if (TicketBookPocessActivity.this.mLyInsuranceContent != null
                            && TicketBookPocessActivity.this.mInsuranceList != null) {
                        TicketBookPocessActivity.this.mLyInsuranceContent
                                .setChooseAccident(TicketBookPocessActivity.this.mInsuranceList);
                    }
                }
            }, 300);
        } catch (Exception e) {
            // If the window positions fail, it scrolls to 200 pixels above the section instead,
            // never below 0.
            int dest = (int) mVsInsuranceLayout.getY() - 200;
            dest = Math.max(dest, 0);
            mSvProcessLayout.smoothScrollTo(0, dest);
            mSvProcessLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AnimationHelper.flashBackground(TicketBookPocessActivity.this.mVsInsuranceLayout);
                    if (TicketBookPocessActivity.this.mLyInsuranceContent != null
                            && TicketBookPocessActivity.this.mInsuranceList != null) {
                        TicketBookPocessActivity.this.mLyInsuranceContent
                                .setChooseAccident(TicketBookPocessActivity.this.mInsuranceList);
                    }
                }
            }, 300);
        }
    }


    /**
     * Updates the view model and coupon row for an activity toggle. Only preferential type 0 gives
     * a direct discount, capped against ticketTotalPrice; a failure there keeps the previous
     * value. Totals are then recounted.
     */
    private Unit onActivitySelected(Boolean selected, AvailableActivity activity) {
        /* select or un-select activity */
        bookFlightViewModel.updateSelectedActivity(selected, activity);
        updateCouponStatus(selected);
        AvailableActivity selectedActivity = flightActivityUI.getFirstSelectedActivity();
        if (selectedActivity == null || selectedActivity.getPreferentialType() != 0) {
            mActivityPrice = 0;
        } else {
            try {
                mActivityPrice = AvailableActivityktKt.capPreferentialValue(selectedActivity, mTicketProcessInfo.ticketTotalPrice).intValue();
            } catch (Exception e) {

            }
        }
        onChangeSelectedActivityPassengers(bookFlightViewModel.getSelectedActivityPassengers());
        return null;
    }

    /**
     * The grouped insurance UI reports a pick; the price is rebuilt from it.
     */
    private Unit onInsuranceSelected(Insurance insurance, Boolean insuranceChecked) {
        updateNewGroupInsurance(insurance, insuranceChecked);
        return null;
    }

    /**
     * A travel insurance CMS entry checks all segments of the insurance UI; none unchecks them.
     */
    private void onInsuranceInfoChanged(final CmsInfo insuranceInfo) {
        if (insuranceUI != null) {
            insuranceUI.setAllChecked(insuranceInfo != null);
        }
    }

    private void onAncillaryResult(final GetAncillaryResult getAncillaryResult) {
        refreshBookTicketText();
    }


    private void onXProductResult(GetXProductResult xProductResult) {
        refreshBookTicketText();
    }


    /**
     * Ancillary toggles change the book button text and layout.
     */
    private void onSelectionToggled(final Boolean selected) {
        refreshBookTicketText();
        bookButtonLayout.refresh();
    }

    private void onInsuranceListResult(final Result insuranceListResult) {
        updateInsuranceListView(insuranceListResult);
    }

    private void onInsurancePriceResult(final Result insurancePriceResult) {
        // 国内保险价格先取打包接口，取不到再取算价接口
        if (mInsurancesInfo != null && !CollectionUtil.isEmpty(mInsurancesInfo.getInsuranceGroups())) {
            getLoadingManager().hideLoading();
            // 在保险打包接口不为null的情况下，就算接口请求失败，也从打包接口拿保险
            updateGroupInsurancePrice();
        } else {
            updateInsurancePriceView(insurancePriceResult);
        }
    }

    /**
     * Stores the breakdown and redraws it.
     */
    private void onBookPriceCostResult(final BookPriceCost bookPriceCost) {
        this.bookPriceCost = bookPriceCost;
        updateBookCostPriceView();
    }

    /**
     * Guess points are reformatted and shown only when the view model allows them.
     */
    private void onGuessPointResult(String guessPoint) {
        if (guessPoint != null && bookFlightViewModel.isShowGuessPoint()) {
            /* reformat guess point and display then */
            mGuessPointValue = Html.fromHtmlWithBreaks(guessPoint);
            updateGuessPoint();
        }
    }

    /**
     * Styled for plus-56 or plus-666 products, hidden for others or without rich text.
     */
    private void onPlusMemberTipResult(final CmsInfo info) {
        TicketProcessInfo ticketProcessInfo = bookFlightViewModel.getTicketProcessInfo();
        if (info != null && !TextUtils.isEmpty(info.getRichText())) {
            tvPlusMemberTip.setText(Html.fromHtmlWithBreaks(info.getRichText()));
            if (ticketProcessInfo.isPlus56Product()) {
                clPlusMemberTip.setBackgroundResource(R.drawable.book__fragment__shape_plus_member_satis_tip_bg);
                ivPlusMemberTip.setImageResource(R.drawable.book__fragment_plus_member_satis_tip_tag);
                clPlusMemberTip.setVisibility(View.VISIBLE);
            } else if (ticketProcessInfo.isPlus666Product()) {
                clPlusMemberTip.setBackgroundResource(R.drawable.book__fragment__shape_plus_member_tip_bg);
                ivPlusMemberTip.setImageResource(R.drawable.book__fragment_plus_member_tip_tag);
                clPlusMemberTip.setVisibility(View.VISIBLE);
            } else {
                clPlusMemberTip.setVisibility(View.GONE);
            }
        } else {
            clPlusMemberTip.setVisibility(View.GONE);
        }
    }


    /**
     * 加载入境需知,国内接口和入境需要分开
     */
    private void loadEntryTerms() {
        // Reads the airport table on an io thread and emits the first model whose code matches a
        // station, checking stations in trip order. On the main thread that model becomes an entry
        // tile with serviceId 0, which sorts before the transit tile. Errors are swallowed.
        Observable.fromCallable(new Callable<List<TableTrailedServiceAirport.Model>>() {
            @Override
            public List<TableTrailedServiceAirport.Model> call() {
                TableTrailedServiceAirport table = TableFactory.getsInstance().getTable(TableTrailedServiceAirport.class);
                return table.getList();
            }
        }).flatMap(new Func1<List<TableTrailedServiceAirport.Model>, Observable<TableTrailedServiceAirport.Model>>() {
            @Override
            public Observable<TableTrailedServiceAirport.Model> call(List<TableTrailedServiceAirport.Model> models) {
                List<String> trailedAirportCodes = TicketBookPocessActivity.this.getTransitOrArrivalStations();
                for (int i = 0; i < trailedAirportCodes.size(); i++) {
                    String trailedAirportCode = trailedAirportCodes.get(i);
                    for (TableTrailedServiceAirport.Model model : models) {
                        if (model.code != null && model.code.equals(trailedAirportCode)) {
                            return Observable.just(model);
                        }
                    }
                }
                return Observable.empty();
            }
        }).subscribeOn(Schedulers.io()).compose(RxUtils.observeOnMain()).subscribe(new CommonHandleSubscriber<TableTrailedServiceAirport.Model>() {
            @Override
            public void onHandledNext(TableTrailedServiceAirport.Model model) {
                DynamicServiceBean bean = new DynamicServiceBean();
                bean.serviceId = 0;
                bean.price = R.drawable.ic_entry_info;
                bean.name = model.title;
                bean.count = R.color.hnair_common__card_color_1E1E1F;
                bean.description = model.url;
                bean.minValue = TableFuncOpenTypeEnum.COVER_FLOAT.getIndex();
                bean.maxValue = TableFuncUrlTypeEnum.FULL_URL.getIndex();
                TicketBookPocessActivity.this.mDynamicServiceBeans.add(bean);
                TicketBookPocessActivity.this.reLayoutService();
            }

            @Override
            public boolean onHandledError(Throwable e) {
                return true;
            }
        });
    }


    private void logEventClick() {
        trackerManager.logEventTicketBookProcessBookClick(mTicketProcessInfo, mChooseCouponList, isOneWay());
    }


    private void logEventLoad() {
        trackerManager.logEventTicketBookProcessLoad(mTicketProcessInfo, isOneWay());
    }



    /**
     * Upgrades are looked up only for domestic one-way direct flights that are not code-shared or
     * cross-airline, and not for member-day, points or eye-source purchases.
     */
    private boolean needQueryRecommendCabin() {
        boolean needQueryRecommendCabin = false;
        if (!isInter() && isOneWay() && !isTransitTrip(mTicketProcessInfo.goFlightMsgInfo.airItineraryInfo)
                && !isCodeShare(mVerifyPriceInfo)
                && mVerifyPriceInfo != null && !mVerifyPriceInfo.crossAirline
                // 如果当前选择的产品是限时抢购或者积分产品, 则没有推舱信息
                && !isMemberDayBuy() && !mIsZjBuy && !isEyeSource()) {
            needQueryRecommendCabin = true;
        }
        return needQueryRecommendCabin;
    }

    /**
     * Not logged in: toast and login, which re-runs this on success. Logged in: isConfirmBook,
     * then the confirmation chain below. The click is tracked in both cases.
     */
    private void onBookClick() {
        dissmissAllPop();
        if (!AppInjector.getUserManager().isLogin()) {
            // 未登录
            showToastUpload(getResources().getString(R.string.error__book_login), "null", Utils.getString3(R.string.ticket_book__query_result__not_login_note_text));
            // REQUEST_CODE_CONFIRM_BOOK_LOGIN identifies the login result when it comes back to this
            // activity.
            LoginActivity.startLoginActivityForResult(this, REQUEST_CODE_CONFIRM_BOOK_LOGIN, false);
        } else {
            // The chain is reset, refilled and restarted on every press. Steps: long names,
            // Chinese names for ID cards, insurance segments, passenger maximum, activity
            // passengers, type mismatch, document dates, duplicate names, book tip, insurance
            // prompt, HHRB, then booking.
            if (isConfirmBook()) {
                //预订流程
                mCheckManager.reset();
                mCheckManager.addCallback(new CheckManager.Callable() {
                    @Override
                    public void call() {
                        // A long-name tip that is shown holds the chain; otherwise it moves on.
                        if (!LongNameBookingHelper.showLongNameTips(context, cmsManager, getSelectedPassengers())) {
                            TicketBookPocessActivity.this.mCheckManager.next();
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
                        TicketBookPocessActivity.this.showInsuranceMatchSegDialog();
                    }
                });

                mCheckManager.addCallback(new CheckManager.Callable() {

                    @Override
                    public void call() {
                        TicketBookPocessActivity.isSupportPassengerMaxNum(TicketBookPocessActivity.this);
                    }
                });

                mCheckManager.addCallback(new CheckManager.Callable() {

                    @Override
                    public void call() {
                        TicketBookPocessActivity.verifyActivityPassenger(TicketBookPocessActivity.this);
                    }
                });


                mCheckManager.addCallback(new CheckManager.Callable() {

                    @Override
                    public void call() {
                        TicketBookPocessActivity.hasPassengerTypeMismatchWarning(TicketBookPocessActivity.this);
                    }
                });

                mCheckManager.addCallback(new CheckManager.Callable() {

                    @Override
                    public void call() {
                        TicketBookPocessActivity.checkCredentialsValidityDate(TicketBookPocessActivity.this);
                    }
                });


                mCheckManager.addCallback(new CheckManager.Callable() {

                    @Override
                    public void call() {
                        TicketBookPocessActivity.this.hasSameNameAndCommit();
                    }
                });

                mCheckManager.addCallback(new CheckManager.Callable() {

                    @Override
                    public void call() {
                        TicketBookPocessActivity.this.showBookTip();
                    }
                });

                // 当“积分兑换抵现”可以使用的情况下(抵现对应的面板有“可用”标识，false或者true)，判断是否开关开启
                mCheckManager.addCallback(new CheckManager.Callable() {
                    @Override
                    public void call() {
                        // With point-to-cash switched on the insurance prompt is skipped.
                        PointExCashState state = bookFlightViewModel.getPointExCashState().getValue();
                        if (state.getShow() && state.getEnabled() && state.getOpen()) {
                            // 开启
                            TicketBookPocessActivity.this.mCheckManager.next();
                        } else {
                            TicketBookPocessActivity.this.showInsuranceDialog();
                        }
                    }
                });

                mCheckManager.addCallback(new CheckManager.Callable() {
                    @Override
                    public void call() {
                        TicketBookPocessActivity.verifyInsuranceTypeHHRB(TicketBookPocessActivity.this);
                    }
                });

                mCheckManager.addCallback(new CheckManager.Callable() {

                    @Override
                    public void call() {
                        // Multi-trip and single bookings go through different calls. The passenger
                        // invite runs after either one, unless bookTicket only asked for a price.
                        boolean books = bookFlightViewModel.isMultiTrip() || mTicketProcessInfo.hasVerifyPrice;
                        if (bookFlightViewModel.isMultiTrip()) {
                            TicketBookPocessActivity.this.bookMultiTrip();
                        } else {
                            TicketBookPocessActivity.this.bookTicket();
                        }
                        if (books) {
                            TicketBookPocessActivity.this.invitePassenger();
                        }
                    }
                });
                // Starts the queued steps from the first.
                mCheckManager.restart();
            }
        }

        logEventClick();
    }

    /**
     * Recounts the total with the new activity passengers.
     */
    private void onChangeSelectedActivityPassengers(List<PassengerInfoWrapper> selectedPassenger) {
        mTicketProcessInfo.countTotalPrice(getSelectVerifyPriceInfo(), selectedPassenger,
                bookFlightViewModel.getPriceDeduction());
        updateTotalPriceShow();
    }


    /**
     * Replaces the selection in place and refreshes what depends on it: counts, list, coupons
     * (only when the set changed), recommended cabin, insurance, totals and invoice rows.
     */
    private void onChangeSelectedPassengers(List<PassengerInfoWrapper> passengerInfoWrappers) {
        // Compared before clearing, since getSelectedPassengers returns the same list that is
        // cleared next.
        boolean isSame = isSameSelectedPassengers(getSelectedPassengers(), passengerInfoWrappers);
        getSelectedPassengers().clear();
        if (passengerInfoWrappers != null) {
            getSelectedPassengers().addAll(passengerInfoWrappers);
        }

        if (supportDynamicPassenger()) {
            mTicketProcessInfo.countPassengerType(getSelectedPassengers());
        }
        updateShowPassengers();

        if (!isSame) {
            //选择优惠券
            clearSelectedCoupons();
            updateCoupons();
        }

        // 推荐舱位
        updateRecommendCabinView(mRecommendCabinResult);

        // 乘机人发生改变的时候也要刷新保险价格(保险的价格跟乘机人有关)
        updateInsurancePriceOnPassengerChanged(true);

        //总价
        mTicketProcessInfo.countTotalPrice(getSelectVerifyPriceInfo(),
                bookFlightViewModel.getSelectedActivityPassengers(),
                bookFlightViewModel.getPriceDeduction());
        updateTotalPriceShow();

        // Several passengers hide the receipt recipient and address unless type "4" is chosen.
        if (getSelectedPassengers().size() > 1 && !"4".equals(invoiceAddressView.getSelectedGetType())) {
            // 如果乘机人超过1个，隐藏收件人和地址
            invoiceAddressView.setReceiptItemsVisible(false);

        } else {
            invoiceAddressView.setReceiptItemsVisible(true);
        }

        updateInsurancePriceShow();
    }


    public static boolean checkCanAddPassenger(TicketBookPocessActivity ticketBookPocessActivity) {
        return ticketBookPocessActivity.canAddPassenger();
    }

    public static boolean verifyActivityPassenger(TicketBookPocessActivity ticketBookPocessActivity) {
        return ticketBookPocessActivity.checkActivityPassenger();
    }

    public static boolean verifyInsuranceTypeHHRB(TicketBookPocessActivity ticketBookPocessActivity) {
        return ticketBookPocessActivity.checkInsuranceTypeHHRB();
    }


    /**
     * Toggles the upgrade. On, it sets the recommended price point, redraws with its checked price
     * and restyles the button as cancel; off, it restores the original. Both report tracking and
     * re-query guess points for getSelectVerifyPriceInfo, which follows the flag.
     */
    private void onClickUpdateBtn(RecommendCabin recommendCabin) {
        mUpdateRecommendCabin = !mUpdateRecommendCabin;

        if (mUpdateRecommendCabin) {
            showUpdateCabinDialogIfNeed();
            PricePoint pricePoint = findRecommendPricePoint(recommendCabin);
            updateRecommendPricePoint(pricePoint);
            updateViewWithVerifyPrice(mRecommendCabinVerifyPriceInfo);
            mUpdateBtn.setBackgroundResource(wendu.dsbridge.R.drawable
                    .ticket_book__confirm_btn__white_selector);
            mUpdateBtn.setTextColor(getResources().getColor(wendu.dsbridge.R.color.dream_feather_text_red));
            mUpdateBtn.setText(getString(wendu.dsbridge.R.string.ticket_book__update_cabin_cancel));
            FlightInfoBean flightInfoBean = new FlightInfoBean(getOrgCode(), getDstCode(), getCTGoFlightDate());
            flightInfoBean.setFlight_no(getCTGoFlightNos());
            flightInfoBean.setFlight_price(getCTFlightPrice());
            flightInfoBean.setBase_price(getBasePrice());
            flightInfoBean.setRec_price(getRecommandPrice());
            flightInfoBean.setBase_cabin(TicketUtils.getGoLegDescription(mVerifyPriceInfo));
            flightInfoBean.setRec_cabin(recommendCabin.getCabin());
            TrackerUtils.reportFlightCompare(flightInfoBean);
            queryGuessPoint(getSelectVerifyPriceInfo());
            initAdditionalRight(pricePoint);
        } else {
            updateRecommendPricePoint(null);
            updateViewWithVerifyPrice(mVerifyPriceInfo);
            mUpdateBtn.setBackgroundResource(wendu.dsbridge.R.drawable.ticket_book__confirm_btn__selector);
            mUpdateBtn.setTextColor(getResources().getColor(wendu.dsbridge.R.color.dream_feather_text_white));
            mUpdateBtn.setText(getString(wendu.dsbridge.R.string.ticket_book__update_cabin_update));
            FlightInfoBean flightInfoBean = new FlightInfoBean(getOrgCode(), getDstCode(), getCTGoFlightDate());
            flightInfoBean.setFlight_no(getCTGoFlightNos());
            flightInfoBean.setFlight_price(getCTFlightPrice());
            flightInfoBean.setBase_price(getBasePrice());
            flightInfoBean.setRec_price(getRecommandPrice());
            flightInfoBean.setBase_cabin(TicketUtils.getGoLegDescription(mVerifyPriceInfo));
            flightInfoBean.setRec_cabin(recommendCabin.getCabin());
            TrackerUtils.reportFlightShare(flightInfoBean);
            initAdditionalRight(null);
            queryGuessPoint(getSelectVerifyPriceInfo());
        }
    }


    public static boolean hasPassengerTypeMismatchWarning(TicketBookPocessActivity theActivity) {
        return theActivity.checkPassengerTypeMismatchWarning();
    }


    /**
     * Adds the air code of each "lc" node that is not already listed.
     */
    private void parseTransitAirpotCodeToList(
            AirItinerary airItinerary,
            ArrayList<String> strings
    ) {
        if (airItinerary == null
                || airItinerary.getFlightNodes() == null
                || strings == null) {
            return;
        }
        for (FlightNode flightNode : airItinerary.getFlightNodes()) {
            if ("lc".equals(flightNode.getType()) && flightNode.getPlace() != null) {
                String airCode = flightNode.getPlace().getAirCode();
                if (!strings.contains(airCode)) {
                    strings.add(airCode);
                }
            }
        }
    }


    /**
     * Falls back to the list itself when the row is not laid out.
     */
    private View passengerValidationTarget(int index) {
        View passengerView = mPassengerListView.getChildAt(index);
        return passengerView != null ? passengerView :
                mPassengerListView;
    }


    public static boolean hasRobTicketConfirmDialog(TicketBookPocessActivity theActivity) {
        return theActivity.checkRobTicketConfirmDialog();
    }


    /**
     * OTA bookings only redraw the popup. Others query guess points: loading shows a counting
     * text, success formats the first fare family (or the OTA text), error shows the error text,
     * and each redraws. An empty answer leaves the old value.
     */
    private void queryGuessPoint(VerifyPriceInfo verifyPriceInfo) {
        if (bookFlightViewModel.isOtaBook()) {
            updateGuessPoint();
            return;
        }
        FlightListGuessPointRequest request = FlightUtils.buildVerifiedGuessPointRequest(mTicketProcessInfo, verifyPriceInfo);
        if (mFlightListGuessPointPresenter == null) {
            mFlightListGuessPointPresenter = new FlightListGuessPointPresenter();
        }

        mFlightListGuessPointPresenter.setView(new FlightListGuessPointView() {
            @Override
            public void showGuessPoints(FlightListGuessPointInfo flightListGuessPointInfo) {
                if (flightListGuessPointInfo != null && flightListGuessPointInfo.fareFamily != null && flightListGuessPointInfo.fareFamily.size() > 0) {
                    if (bookFlightViewModel.isOtaBook()) {
                        TicketBookPocessActivity.setGuessPointValue(TicketBookPocessActivity.this,
                                getString(wendu.dsbridge.R.string.ticket_book__process_guess_point_not_support_ota));
                    } else {
                        GuessPointFareFamily guessPointFareFamily = flightListGuessPointInfo.fareFamily.get(0);
                        String guessPointValue = String.format(getString(wendu.dsbridge.R.string.ticket_book__process_guess_point_value),
                                guessPointFareFamily.gradeIntegralText + " ",
                                guessPointFareFamily.gradeSegText + " ",
                                guessPointFareFamily.baseIntegralText);
                        TicketBookPocessActivity.setGuessPointValue(TicketBookPocessActivity.this, guessPointValue);
                    }
                    TicketBookPocessActivity.setGuessPointTip(TicketBookPocessActivity.this, flightListGuessPointInfo.tip);
                    TicketBookPocessActivity.this.updateGuessPoint();
                }
            }

            @Override
            public void showError(Throwable e) {
                TicketBookPocessActivity.setGuessPointValue(TicketBookPocessActivity.this,
                        getString(wendu.dsbridge.R.string.ticket_book__process_guess_point_error));
                TicketBookPocessActivity.this.updateGuessPoint();
            }

            @Override
            public void showCancelled() {

            }

            @Override
            public void showLoading() {
                TicketBookPocessActivity.setGuessPointValue(TicketBookPocessActivity.this,
                        getString(wendu.dsbridge.R.string.ticket_book__process__counting_point));
                TicketBookPocessActivity.this.updateGuessPoint();
            }

            @Override
            public void hideLoading() {
            }
        });
        mFlightListGuessPointPresenter.queryGuessPoint(request);
    }


    /**
     * Asks for a recommended cabin for the go cabin and, when the itinerary has a price point for
     * it, checks that point's price with the current shopping key and the go leg's price source
     * and eye key. Success stores the price and redraws the upgrade row; errors are swallowed.
     */
    private void queryRecommendCabinIfNeed() {
        if (!needQueryRecommendCabin()) {
            return;
        }

        BookFlightMsgInfo goFlightMsgInfo = mTicketProcessInfo.getGoFlightMsgInfo();
        RecommendCabinRepo recommendCabinRepo = new RecommendCabinRepo();
        RecommendCabinRequest request = new RecommendCabinRequest()
                .setCabin(goFlightMsgInfo.getCabin());
        recommendCabinRepo.recommendCabin(request)
                .flatMap(new Func1<ApiResponse<RecommendCabinResult>, Observable<VerifyPriceInfo>>() {
                    @Override
                    public Observable<VerifyPriceInfo> call(ApiResponse<RecommendCabinResult> apiResponse) {
                        // Stored before the subscriber runs, since onHandledNext redraws with it.
                        TicketBookPocessActivity.setRecommendCabinResult(TicketBookPocessActivity.this, apiResponse.getData());
                        PricePoint pricePoint = TicketBookPocessActivity.getRecommendPricePoint(TicketBookPocessActivity.this,
                                TicketBookPocessActivity.this.mRecommendCabinResult);
                        if (pricePoint != null) {
                            VerifyPriceRequest request = new VerifyPriceRequest()
                                    .setShoppingKey(TicketBookPocessActivity.this.mTicketProcessInfo.shoppingKey)
                                    .setGoPPKey(pricePoint.getPricePointKey());
                            ApiSource apiSource = pricePoint.getApiSource();
                            String priceSource = TicketBookPocessActivity.this.mTicketProcessInfo.goFlightMsgInfo
                                    .getSelectedPricePoint().getPriceSource();
                            request.priceSource = priceSource;
                            ArrayList<String> pricePointKeys = new ArrayList<>();
                            String eyePriceKey = TicketBookPocessActivity.this.mTicketProcessInfo.goFlightMsgInfo
                                    .getSelectedPricePoint().getEyePriceKey();
                            pricePointKeys.add(eyePriceKey);
                            request.priceKeys = pricePointKeys;
                            request.isInternational = isInter();
                            request.specialZone = bookFlightViewModel.getSpecialZone();
                            request.eyeSearchId = pricePoint.getEyeSearchId();
                            request.flightId = pricePoint.getFlightId();
                            return new VerifyPriceRepo()
                                    .verifyPrice(request, apiSource);
                        } else {
                            return Observable.empty();
                        }
                    }
                })
                .compose(RxUtils.applySchedulers())
                .subscribe(new CommonHandleSubscriber<VerifyPriceInfo>(this) {
                    @Override
                    public void onHandledNext(VerifyPriceInfo verifyPriceInfo) {
                        TicketBookPocessActivity.setRecommendCabinVerifyPriceInfo(TicketBookPocessActivity.this, verifyPriceInfo);
                        if (TicketBookPocessActivity.this.mRecommendCabinVerifyPriceInfo != null) {
                            TicketBookPocessActivity.refreshRecommendCabinView(TicketBookPocessActivity.this,
                                    TicketBookPocessActivity.this.mRecommendCabinResult);
                        }
                    }

                    @Override
                    public boolean onHandledError(Throwable e) {
                        return true;
                    }
                });

    }


    private void queryVerifyPrice() {
        // Already checked: booking is only enabled, and only when no ancillary step follows.
        if (mTicketProcessInfo.hasVerifyPrice) {
            if (!bookFlightViewModel.hasAncillaryStep()) {
                bookButtonLayout.enableBook();
            }
            return;
        }
        String shoppingKey = mTicketProcessInfo.getShoppingKey();
        String goPPKey = mTicketProcessInfo.getGoPPKey();
        String rtPPKey = mTicketProcessInfo.getRtPPKey();
        String bigCabin = mTicketProcessInfo.getBigCabin();
        VerifyPriceRequest request = new VerifyPriceRequest()
                .setShoppingKey(shoppingKey);
        request.isInternational = isInter();
        request.specialZone = bookFlightViewModel.getSpecialZone();
        // Multi-trip uses the first non-empty price source and every leg's eye price key.
        if (bookFlightViewModel.isMultiTrip()) {
            request.setMulPPKeys(getMultiTripPPKeys());
            List<BookFlightMsgInfo> multiFlightMsgInfos = mTicketProcessInfo.getMultiFlightMsgInfos();
            if (!CollectionUtil.isEmpty(multiFlightMsgInfos)) {
                ArrayList<String> pricePointKeys = new ArrayList<>();
                for (BookFlightMsgInfo multiFlightMsgInfo : multiFlightMsgInfos) {
                    PricePoint selectedPricePoint = multiFlightMsgInfo.getSelectedPricePoint();
                    if (selectedPricePoint != null) {
                        String priceSource = selectedPricePoint.getPriceSource();
                        if (!TextUtils.isEmpty(priceSource) && TextUtils.isEmpty(request.priceSource)) {
                            request.priceSource = priceSource;
                        }
                        String eyePriceKey = selectedPricePoint.getEyePriceKey();
                        if (!TextUtils.isEmpty(eyePriceKey)) {
                            pricePointKeys.add(eyePriceKey);
                        }
                    }
                }
                request.priceKeys = pricePointKeys;
            }

        } else if (isOneWay()) {
            request.setGoPPKey(goPPKey);
            PricePoint selectedPricePoint = mTicketProcessInfo.goFlightMsgInfo.getSelectedPricePoint();

            request.eyeSearchId = selectedPricePoint.getEyeSearchId();

            request.flightId = selectedPricePoint.getFlightId();
            String priceSource = mTicketProcessInfo.goFlightMsgInfo.getSelectedPricePoint().getPriceSource();

            request.priceSource = priceSource;

            ArrayList<String> pricePointKeys = new ArrayList<>();
            String eyePriceKey = mTicketProcessInfo.goFlightMsgInfo.getSelectedPricePoint().getEyePriceKey();
            if (!TextUtils.isEmpty(eyePriceKey)) {
                pricePointKeys.add(eyePriceKey);
            }
            request.priceKeys = pricePointKeys;
        } else {
            // Round trips take search id, flight id and price source from the back leg, and the
            // eye price keys of both legs.
            request.setGoPPKey(goPPKey)
                    .setRtPPKey(rtPPKey);
            PricePoint selectedPricePoint = mTicketProcessInfo.backFlightMsgInfo.getSelectedPricePoint();

            request.eyeSearchId = selectedPricePoint.getEyeSearchId();
            request.flightId = selectedPricePoint.getFlightId();

            String priceSource = mTicketProcessInfo.backFlightMsgInfo.getSelectedPricePoint().getPriceSource();

            request.priceSource = priceSource;

            ArrayList<String> pricePointKeys = new ArrayList<>();
            String eyePriceKey = mTicketProcessInfo.goFlightMsgInfo.getSelectedPricePoint().getEyePriceKey();
            String backEyePriceKey = mTicketProcessInfo.backFlightMsgInfo.getSelectedPricePoint().getEyePriceKey();
            if (!TextUtils.isEmpty(eyePriceKey)) {
                pricePointKeys.add(eyePriceKey);
            }
            if (!TextUtils.isEmpty(backEyePriceKey)) {
                pricePointKeys.add(backEyePriceKey);
            }
            request.priceKeys = pricePointKeys;
        }
        request.setCabin(bigCabin);
        request.setMemberBuy(isMemberDayBuy());
        // The itinerary key is sent for international trips that are not multi-trip.
        if (mTicketProcessInfo.isInter && !bookFlightViewModel.isMultiTrip()) {
            request.setItineraryKey(mTicketProcessInfo.getItineraryKey());
        }
        request.setChooseRights(mTicketProcessInfo.getChooseRights());
        // The button's loading stops on success and on failure.
        new VerifyPriceRepo()
                .verifyPrice(request, getApiSource())
                .compose(RxUtils.doOnTerminate(new Action0() {

                    @Override
                    public void call() {
                        bookButtonLayout.stopLoading();
                    }
                }))
                .compose(RxUtils.applySchedulers())
                .subscribe(new CommonHandleSubscriber<VerifyPriceInfo>(this) {

                    @Override
                    public void onHandledNext(VerifyPriceInfo verifyPriceInfo) {
                        trackerManager.logEventPriceCheck(TicketBookPocessActivity.this.mTicketProcessInfo,
                                bookFlightViewModel.getSpecialZone(),
                                true, null, verifyPriceInfo.verifyChangeInfo != null ? verifyPriceInfo.verifyChangeInfo.changeType : "");

                        // The fixed price is stored before the view refresh, the change dialog and
                        // the upgrade lookup, all of which read mVerifyPriceInfo.
                        TicketBookPocessActivity.accessSetVerifyPriceInfo(TicketBookPocessActivity.this,
                                FixVerifyPrice.INSTANCE.fixSegmentOdRph(verifyPriceInfo, TicketBookPocessActivity.this.mTicketProcessInfo));
                        TicketBookPocessActivity.refreshVerifyPriceView(TicketBookPocessActivity.this,
                                TicketBookPocessActivity.this.mVerifyPriceInfo);
                        TicketBookPocessActivity.this.showChangeIfNeed(
                                TicketBookPocessActivity.this.mVerifyPriceInfo);
                        TicketBookPocessActivity.this.queryRecommendCabinIfNeed();
                        bookFlightViewModel.onVerifyPriceSuccess();
                        TicketBookPocessActivity.this.refreshBookTicketText();
                        TicketBookPocessActivity.this.queryGuessPoint(TicketBookPocessActivity.this.mVerifyPriceInfo);
                        TicketBookPocessActivity.this.initResidenceDestinationPlaceShow();
                    }

                    @Override
                    public boolean onHandledError(Throwable e) {
                        String errorCode = null;
                        if (e instanceof ApiThrowable) {
                            ApiThrowable apiThrowable = (ApiThrowable) e;
                            errorCode = apiThrowable.getErrorCode();
                        }

                        trackerManager.logEventPriceCheck(TicketBookPocessActivity.this.mTicketProcessInfo
                                , bookFlightViewModel.getSpecialZone(), false, errorCode, "");
                        TicketBookPocessActivity.this.handleFailed(e);
                        // Network errors do not mark the price check as failed in the view model.
                        if (!(e instanceof NetThrowable)) {
                            bookFlightViewModel.onVerifyPriceFailed();
                        }
                        return true;
                    }

                });
    }


    public static boolean isSupportPassengerMaxNum(TicketBookPocessActivity theActivity) {
        return theActivity.checkSupportPassengerMaxNum();
    }



    /**
     * to layout service
     */
    private void reLayoutService() {
        // Tiles are sorted by serviceId and put two per row. Example: 3 tiles give one row with
        // tiles 0 and 1 and one row with tile 2 and its right half and split hidden.
        final int dataCount = mDynamicServiceBeans.size();
        if (dataCount == 0) {
            return;
        } else {
            mDynamicSerLayout.setVisibility(View.VISIBLE);
        }

        Collections.sort(mDynamicServiceBeans, new Comparator<DynamicServiceBean>() {
            @Override
            public int compare(DynamicServiceBean s1, DynamicServiceBean s2) {
                return s1.serviceId - s2.serviceId;
            }
        });
        mDynamicSerLayout.removeAllViews();
        for (int i = 0; i < dataCount; i += 2) {
            DynamicServiceBean left = mDynamicServiceBeans.get(i);
            BookingSericeView bookingSericeView = new BookingSericeView(this);
            //fill left
            bookingSericeView.setIconLeft(left.price);
            bookingSericeView.setNameLeft(left.name, left.count);
            bookingSericeView.setLeftOnClickListener(left);
            //fill right
            if (i + 1 < dataCount) {
                DynamicServiceBean right = mDynamicServiceBeans.get(i + 1);
                bookingSericeView.setSplitVisible(View.VISIBLE);
                bookingSericeView.setRightLyVisible(View.VISIBLE);
                bookingSericeView.setIconRight(right.price);
                bookingSericeView.setNameRight(right.name, right.count);
                bookingSericeView.setRightOnClickListener(right);
            } else {
                bookingSericeView.setSplitVisible(View.GONE);
                bookingSericeView.setRightLyVisible(View.GONE);
            }

            mDynamicSerLayout.addView(bookingSericeView);
        }

    }


    /**
     * An ancillary step shows "next" with the ancillary hint; otherwise booking is enabled and the
     * text depends on the rob page.
     */
    private void refreshBookTicketText() {
        if (bookFlightViewModel.hasAncillaryStep()) {
            mBookTicket.setText(com.zalnolia.melrefen.R.string.user_center__register__next_text);
            mBookTicketAnciallary.setVisibility(View.VISIBLE);
        } else if (isRobPage()) {
            bookButtonLayout.enableBook();
            mBookTicket.setText(wendu.dsbridge.R.string.ticket_book__query_result__rob_btn);
            mBookTicketAnciallary.setVisibility(View.GONE);
        } else {
            bookButtonLayout.enableBook();
            mBookTicket.setText(wendu.dsbridge.R.string.ticket_book__query_result__tv_pay_text);
            mBookTicketAnciallary.setVisibility(View.GONE);
        }

    }


    /**
     * Matches are collected first and removed after, so removing does not shift indices during the
     * scan.
     */
    private void removeTopNoticeView(@NonNull String tag) {
        List<View> viewToRemove = new ArrayList<>();
        int childCount = topNoticeView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = topNoticeView.getChildAt(i);
            if (tag.equals(view.getTag())) {
                viewToRemove.add(view);
            }
        }
        for (View view : viewToRemove) {
            topNoticeView.removeView(view);
        }
    }


    /**
     * Prices day-based insurances through the view model. It skips eye sources and choices without
     * day counts, and resets mMultiDaysInsurancePrice first.
     */
    private void requestInsurancePrice() {
        if (!hasCheckedChooseDayInsurance() || getApiSource() == ApiSource.EYE) {
            return;
        }
        mMultiDaysInsurancePrice = 0;

        List<PassengerInfoWrapper> passengerInfoWrappers = getSelectedPassengers();

        // Without saved passengers there is nothing to price.
        if (PassengerUtils.countSavedPassengers(passengerInfoWrappers) == 0) {
            return;
        }

        getLoadingManager().showBlockPopup(false, getString(com.zalnolia.melrefen.R.string.common_loading));
        InsurancePriceRequest request = new InsurancePriceRequest();
        request.setShoppingKey(mTicketProcessInfo.shoppingKey);

        List<InsurancePriceRequest.ChooseInsurance> requestChooseInsurances = new ArrayList<>();
        for (int i = 0; i < mInsuranceIds.size(); i++) {
            InsurancePriceRequest.ChooseInsurance chooseInsurance = mInsuranceIds.get(i);
            if (chooseInsurance.chooseDay != null) {
                requestChooseInsurances.add(chooseInsurance);
            }
        }
        request.setInsurances(requestChooseInsurances);
        if (bookFlightViewModel.isMultiTrip()) {
            request.setMulPPKeys(getMultiTripPPKeys());
        } else {
            if (isOneWay()) {
                request.setGoPPKey(mTicketProcessInfo.getGoPPKey());
            } else { //往返
                request.setGoPPKey(mTicketProcessInfo.getGoPPKey());
                request.setRtPPKey(mTicketProcessInfo.getRtPPKey());
            }
        }

        if (mTicketProcessInfo.isInter && !bookFlightViewModel.isMultiTrip()) {
            request.setItineraryKey(mTicketProcessInfo.getItineraryKey());
        }

        List<BookPassenger> bookPassengers = null;
        if (passengerInfoWrappers != null) {
            for (int i = 0, size = passengerInfoWrappers.size(); i < size; i++) {
                PassengerInfoWrapper wrapper = passengerInfoWrappers.get(i);
                String departureDate = getTravelDate();
                if (wrapper != null && PassengerUtils.isPassengerValid(
                        wrapper, true, isInter()) && !"INF".equals(wrapper.passenger.passengerType)) {
                    if (bookPassengers == null) {
                        bookPassengers = new ArrayList<>();
                    }
                    bookPassengers.add(PassengerUtils.toBookPassenger(wrapper, departureDate));
                }
            }
        }
        // Only valid passengers who are not infants are priced; when none is left the loader is
        // hidden and nothing is sent.
        if (CollectionUtil.isEmpty(bookPassengers)) {
            getLoadingManager().hideAllViews();
            return;
        }
        request.setPassengers(bookPassengers);
        bookFlightViewModel.queryInsurancePrice(request);
    }


    /**
     * 恢复保险选中
     */
    private void restoreInsuranceSelection(InsurancesInfo insurancesInfo) {
        // Re-checks the groups and sub-insurances chosen before in a fresh list, matching group
        // ids case-insensitively and insurance ids by insuranceId or, when it is null, id.
        if (CollectionUtil.isEmpty(mChooseInsurances) || CollectionUtil.isEmpty(insurancesInfo.getInsuranceGroups())) {
            return;
        }

        for (Insurance chooseInsurance : mChooseInsurances) {
            if (chooseInsurance == null || TextUtils.isEmpty(chooseInsurance.getGroupId())) {
                continue;
            }

            for (InsuranceGroup insuranceGroup : insurancesInfo.getInsuranceGroups()) {
                if (insuranceGroup.getGroupId() == null) {
                    continue;
                }

                if (insuranceGroup.getGroupId().equalsIgnoreCase(chooseInsurance.getGroupId())) {
                    insuranceGroup.setChecked(true);

                    List<Insurance> subInsurance = insuranceGroup.getSubInsurances();
                    if (CollectionUtil.isEmpty(subInsurance)) {
                        continue;
                    }

                    String chooseInsuranceId;
                    if (chooseInsurance.getInsuranceId() != null) {
                        chooseInsuranceId = chooseInsurance.getInsuranceId();
                    } else {
                        chooseInsuranceId = chooseInsurance.getId();
                    }

                    for (Insurance insurance : subInsurance) {
                        String insuranceId;
                        if (insurance.getInsuranceId() != null) {
                            insuranceId = insurance.getInsuranceId();
                        } else {
                            insuranceId = insurance.getId();
                        }

                        if (chooseInsuranceId != null && chooseInsuranceId.equalsIgnoreCase(insuranceId)) {
                            insurance.setChecked(true);
                        }
                    }
                }
            }
        }
    }


    // 检查乘机人证件有效期
    public static boolean checkCredentialsValidityDate(TicketBookPocessActivity activity) {
        return activity.ensureCredentialsValidityDate();
    }


    /**
     * Saves the checkbox text plus the agreement text as plain text for the EXTRA_ACTIVE record.
     */
    private void saveActiveAgreementRecord() {
        String content = AgreementUtils.toPlainText(mConfirmActiveAgreement.getText()) + AgreementUtils.toPlainText(mConfirmActiveAgreementText != null ? mConfirmActiveAgreementText.getText() : null);
        agreementManager.saveRecord(AgreementScene.BOOK_CASH,
                BookStep.Confirm.INSTANCE,
                AgreementGroupType.EXTRA_ACTIVE,
                content);
    }


    private void setDefaultInsuranceAndGroup(InsuranceGroup defaultInsuranceGroup, Insurance defaultInsurance) {
        this.defaultInsuranceGroup = defaultInsuranceGroup;
        this.defaultInsurance = defaultInsurance;
    }


    /**
     * Nothing happens when the state is unchanged; expanding refreshes the cost items and turns
     * the arrow to -180 degrees.
     */
    private void setPriceDetailExpanded(boolean priceDetailExpanded) {
        if (isPriceDetailExpanded == priceDetailExpanded) {
            return;
        }
        isPriceDetailExpanded = priceDetailExpanded;
        bookCostPriceView.setExpand(priceDetailExpanded);
        if (priceDetailExpanded) {
            updateBookCostPriceView();
            mIcArrow.animate().rotation(-180).start();
        } else {
            mIcArrow.animate().rotation(0).start();
        }
    }


    /**
     * Marks both as checked and rebuilds the grouped price.
     */
    private void setSelectedInsurance(Insurance defaultInsurance, InsuranceGroup defaultInsuranceGroup) {
        defaultInsurance.setChecked(true);
        defaultInsuranceGroup.setChecked(true);
        updateNewGroupInsurance(defaultInsurance, true);
    }


    /**
     * Links are shown without underline, parsed from HTML, and sent to the given listener.
     */
    private void setupHrefTextView(HrefTextView textView, String text,
                                   HrefTextView.HrefOnClickListener onClickListener) {
        textView.setUnderline(false);
        textView.setText(Html.fromHtml(text), mRootView);
        textView.setHrefOnClickListener(onClickListener);
    }


    private void setupInsuranceConfirmText(String text) {
        setupHrefTextView(mConfirmInsuranceText, text, new HrefTextView.HrefOnClickListener() {
            @Override
            public void onLinkClick(View view, HrefTextView.MyURLSpan urlSpan) {
                TicketBookPocessActivity.this.showAgreementCheckDialog(view, urlSpan);
            }
        });
    }


    /**
     * A link with an inline carry-on payload opens that payload; others open the CMS detail for
     * the url with the airline query. Non-text widgets and null spans are ignored.
     */
    private void showAgreementCheckDialog(View view, HrefTextView.MyURLSpan urlSpan) {
        if (view instanceof TextView && ((TextView) view).getText() != null && urlSpan != null) {
            String title = mConfirmInsuranceText.getLinkText(view, urlSpan);
            String url = urlSpan.url;
            BookCarryOnInlineHtmlStore.Payload payload = BookCarryOnInlineHtmlStore.decodePayload(url);
            if (payload != null) {
                showCarryOnAgreementPopup(payload, title);
                return;
            }
            showCmsAgreementDetailAtBottom(title, appendAirlineQueryToAgreementUrl(url), null);
        }
    }


    /**
     * One-button, non-cancelable dialog for booking failures.
     */
    private void showBookFailedConfirmDialog(String message) {
        final AppDialog dialog = new AppDialog(this);
        dialog.setRightText(getString(com.zalnolia.melrefen.R.string.flight__index__agree));
        dialog.setHtmlContent(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCloseVisible(true);
        dialog.setLeftVisible(false);
        dialog.setClickListener(new AppDialog.OnClickListener() {
            @Override
            public boolean onConfirmBtnClick() {
                dialog.dismiss();
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                return false;
            }
        });
        dialog.show();
    }


    /**
     * A book tip from the selected price check pauses the chain; confirm resumes it, cancel stops
     * it.
     */
    private boolean showBookTip() {
        VerifyPriceInfo selectVerifyPriceInfo = getSelectVerifyPriceInfo();
        if (selectVerifyPriceInfo == null || TextUtils.isEmpty(selectVerifyPriceInfo.bookTip)) {
            mCheckManager.next();
            return false;
        }

        final AppDialog dialog = new AppDialog(context);
        dialog.setTitle(getString(wendu.dsbridge.R.string.ticket_book__process__dialog_title));
        dialog.setCloseVisible(false);
        dialog.setLeftVisible(true);
        dialog.setRightVisible(true);
        dialog.setHtmlContent(selectVerifyPriceInfo.bookTip);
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
                TicketBookPocessActivity.this.mCheckManager.next();
                dialog.dismiss();
                return false;
            }
        });
        dialog.show();
        return true;
    }


    /**
     * A payload url wins over inline HTML; the title falls back to the link text.
     */
    private void showCarryOnAgreementPopup(BookCarryOnInlineHtmlStore.Payload payload, String fallbackTitle) {
        String title = payload.titleOrDefault(fallbackTitle);
        try {
            if (!TextUtils.isEmpty(payload.getUrl())) {
                showCmsAgreementDetailAtBottom(title, appendAirlineQueryToAgreementUrl(payload.getUrl()), null);
                return;
            }
            if (!TextUtils.isEmpty(payload.getHtml())) {
                showCmsAgreementDetailAtBottom(title, null, payload.getHtml());
            }
        } catch (Exception ignored) {
            // best-effort
        }
    }


    /**
     * Shows a change notice when the price check flags one: price or both changes offer back
     * (leaving the page) or continue, a cabin change only acknowledges, other types offer back or
     * continue.
     */
    private void showChangeIfNeed(VerifyPriceInfo selectVerifyPriceInfo) {
        final AppDialog dialog = new AppDialog(context);
        if (selectVerifyPriceInfo == null || selectVerifyPriceInfo.verifyChangeInfo == null
                || !selectVerifyPriceInfo.verifyChangeInfo.showChange) {
            return;
        }

        dialog.setHtmlContent(selectVerifyPriceInfo.verifyChangeInfo.message);
        if ("price".equals(selectVerifyPriceInfo.verifyChangeInfo.changeType) || "both".equals(selectVerifyPriceInfo.verifyChangeInfo.changeType)) {
            dialog.setLeftText(getString(wendu.dsbridge.R.string.ticket_book__process__confirm_back));
            dialog.setRightText(getString(wendu.dsbridge.R.string.ticket_book__process__confirm_continue));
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
                    return true;
                }
            });
            dialog.show();
        } else {
            if ("cabin".equals(selectVerifyPriceInfo.verifyChangeInfo.changeType)) {
                dialog.setLeftText(getString(wendu.dsbridge.R.string.ticket_book__query_result__ok_text));
                dialog.setRightVisible(false);
                dialog.setClickListener(new AppDialog.OnClickListener() {
                    @Override
                    public boolean onCancelBtnClick() {
                        dialog.dismiss();
                        return true;
                    }

                    @Override
                    public boolean onConfirmBtnClick() {
                        dialog.dismiss();
                        return true;
                    }
                });
                dialog.show();
            } else {
                dialog.setLeftText(getString(wendu.dsbridge.R.string.ticket_book__process__confirm_back));
                dialog.setRightText(getString(wendu.dsbridge.R.string.ticket_book__process__confirm_continue));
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
                        return true;
                    }
                });
                dialog.show();
            }
        }
    }


    /**
     * Opens the passenger picker with the first chosen activity, or null without the activity
     * section.
     */
    private void showChoosePassengerDialog(ChoosePassengerFragment.StartType startType) {
        ChoosePassengerContainerFragment.newInstance(startType, flightActivityUI != null
                ? flightActivityUI.getFirstSelectedActivity() : null)
                .show(getSupportFragmentManager(), "ChoosePassengerContainerFragment");
    }


    /**
     * Shows the agreement detail at the bottom of the root view.
     */
    private void showCmsAgreementDetailAtBottom(String title, String url, String html) {
        PopupWindow pw = new CmsDetailPopup(context, title, url, html);
        if (pw.isShowing()) {
            return;
        }
        pw.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Makes the coupon row clickable and shows whether usable coupons exist.
     */
    private void showCouponsAllow(CouponListInfo couponListInfo) {
        mCouponsTipsView.setOnClickListener(this);
        mIvCouponsArrow.setVisibility(View.VISIBLE);
        if (CollectionUtil.isEmpty(couponListInfo.getUsableCoupons())) {
            mTvCouponsTips.setText(getString(wendu.dsbridge.R.string.ticket_book__cash_coupons_no_can_use));
            mTvCouponsTips.setTextColor(
                    ContextCompat.getColor(this, com.zalnolia.melrefen.R.color.coupons_book_unable_click));
        } else {
            mTvCouponsTips.setText(getString(wendu.dsbridge.R.string.ticket_book__cash_discount__text));
            mTvCouponsTips.setTextColor(
                    ContextCompat.getColor(this, com.zalnolia.melrefen.R.color.coupons_book_red_click));
        }
    }


    private void showCouponsDeny(String tip) {
        showCouponsDeny(tip, false);
    }


    /**
     * Shows a chosen discount in red with the arrow, keeping the row clickable.
     */
    private void showCouponsPrice(String price) {
        mCouponsTipsView.setOnClickListener(this);
        mTvCouponsTips.setText(price);
        mTvCouponsTips.setTextColor(
                ContextCompat.getColor(this, com.zalnolia.melrefen.R.color.coupons_book_red_click));
        mIvCouponsArrow.setVisibility(View.VISIBLE);
    }


    private void showDialogForCouNoUse() {
        final AppDialog dialog = new AppDialog(context);
        dialog.setHtmlContent(getString(com.zalnolia.melrefen.R.string.coupons_not_use_tip));
        dialog.setCloseVisible(false);
        dialog.setLeftVisible(false);
        dialog.setRightText(getString(com.zalnolia.melrefen.R.string.coupons_not_use_know));
        dialog.show();
    }


    /**
     * Error dialog whose right button opens the go leg's rights table, deduplicated, in a bottom
     * popup.
     */
    private void showError30001000ErrorDialog(String errorMessage) {
        final AppDialog dialog = new AppDialog(this);
        dialog.setLeftText(getString(wendu.dsbridge.R.string.melrefen_common__close));
        dialog.setRightText(getString(com.zalnolia.melrefen.R.string.flight__index__check_right));
        dialog.setHtmlContent(errorMessage);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCloseVisible(true);
        dialog.setClickListener(new AppDialog.OnClickListener() {
            @Override
            public boolean onConfirmBtnClick() {
                List<RightTable> showRightTable = TicketBookPocessActivity.this.mTicketProcessInfo
                        .getGoFlightMsgInfo().getShowRightTable();

                RightPopupV2 rightPopup = new RightPopupV2(TicketBookPocessActivity.this.context);
                rightPopup.bindItems(new PassengerRightGroupCase().dedupeTables(showRightTable));
                rightPopup.showAtLocation(TicketBookPocessActivity.this.mRootView,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                return false;
            }
        });
        dialog.show();
    }


    /**
     * The insurance prompt is skipped on rob pages, when the CMS flag is off, insurance cannot be
     * sold or the prompt was shown already.
     */
    private boolean showInsuranceDialog() {
        if (isInsuranceDisable()) {
            mCheckManager.next();
            return false;
        }

        if (!isShowInsuranceDialog || !mTicketProcessInfo.isCanSellInsurance() || mIsShowInsDialog) {
            mCheckManager.next();
            return false;
        }

        // It opens only when insurance data exists and nothing priced is chosen.
        if (mInsurancesInfo != null && mInsurancePrice == 0) {
            mIsShowInsDialog = true;

            List<InsuranceGroup> insuranceGroups = mInsurancesInfo.getInsuranceGroups();
            List<Insurance> oldInsurances = mInsurancesInfo.getInsurances();

            // The grouped prompt needs a configured group; the old-style one needs a configured
            // name and no groups; everything else uses the original dialog.
            boolean isNewFlow = hasConfigInsurance(insuranceGroups);
            boolean isOldFlow = hasOldInsurance(oldInsurances);

            if (!CollectionUtil.isEmpty(insuranceGroups) && isNewFlow) {
                //显示新版保险弹框
                showInsuranceDialogV2(false);
            } else if (isOldFlow && CollectionUtil.isEmpty(insuranceGroups)) {
                //显示旧版保险弹框
                showInsuranceDialogV2(true);
            } else {
                //显示原来的保险弹框
                showInsuranceDialogV1();
            }

            TrackerUtils.trackEventByCode("300941");
            return true;
        }

        mCheckManager.next();
        return false;
    }


    private void showInsuranceDialogV1() {
        final InsuranceTipDialog insuranceDialog = new InsuranceTipDialog(context, isInter());
        insuranceDialog.setOnBuyListener(new InsuranceTipDialog.OnBuyListener() {
            @Override
            public void onNextTime() {
                TicketBookPocessActivity.this.mCheckManager.next();
            }

            @Override
            public void onBuyNow() {
                TicketBookPocessActivity.this.jumpToInsurancePage();
            }
        });
        insuranceDialog.show();
    }


    private void showInsuranceDialogV2(final boolean isOldFlowFinal) {
        final InsuranceTipDialogV2 insuranceDialogV2 = new InsuranceTipDialogV2(context, isInter());
        final Insurance oldFlowDisplayIns = isOldFlowFinal ? getDefaultOldInsurance() : null;
        final InsuranceGroup gd;
        final Insurance id;
        // In new mode, getDefaultInsurance sets defaultInsuranceGroup with the default it picks,
        // so the group (whose title is shown) is read after it.
        if (!isOldFlowFinal) {
            id = getDefaultInsurance();
            gd = defaultInsuranceGroup;
            if (id != null) {
                insuranceDialogV2.showInsurance(gd.getTitle(), id);
            }
        } else {
            if (oldFlowDisplayIns != null) {
                insuranceDialogV2.showInsurance(oldFlowDisplayIns.getName(), oldFlowDisplayIns);
            }
        }

        insuranceDialogV2.setBuyListener(new InsuranceTipDialogV2.OnBuyListener() {
            @Override
            public void onNextTime() {
                TicketBookPocessActivity.this.mCheckManager.next();
            }

            @Override
            public void onBuyNow() {
                // 将保险写入bookTicketRequestInfo
                if (!isOldFlowFinal) {
                    if (TicketBookPocessActivity.this.defaultInsurance != null
                            && TicketBookPocessActivity.this.defaultInsuranceGroup != null) {
                        TicketBookPocessActivity.this.setSelectedInsurance(TicketBookPocessActivity.this.defaultInsurance,
                                TicketBookPocessActivity.this.defaultInsuranceGroup);
                    }
                    TicketBookPocessActivity.this.insuranceUI
                            .setInsurances(TicketBookPocessActivity.this.mInsurancesInfo);
                } else {
                    if (oldFlowDisplayIns != null) {
                        TicketBookPocessActivity.this.mLyInsuranceContent
                                .setChooseInsurance(TicketBookPocessActivity.this.mInsuranceList,
                                        oldFlowDisplayIns);
                    }
                }
                // Either way the current insurance ids go into the request before the chain
                // continues.
                TicketBookPocessActivity.this.getBookTicketRequestInfo().insuranceIds = TicketBookPocessActivity.this.mInsuranceIds;
                TicketBookPocessActivity.this.mCheckManager.next();
            }
        });
        insuranceDialogV2.show();
    }



    /**
     * 跨外航且未勾选跨航段保险时，弹窗提示保险与航段不匹配
     *
     * @return 是否弹出了提示
     */
    private boolean showInsuranceMatchSegDialog() {
        // The OK button marks the cross-airline warning as seen and resumes; the other button only
        // closes, leaving the chain stopped.
        if (!isCrossInsuranceChecked) {
            VerifyPriceInfo verifyPriceInfo = getSelectVerifyPriceInfo();
            if (!mInsuranceIds.isEmpty() && verifyPriceInfo != null && verifyPriceInfo.crossOuterAirline) {
                AppDialog dialog = new AppDialog(context);
                dialog.setCloseVisible(false);
                dialog.setLeftVisible(true);
                dialog.setRightVisible(false);
                dialog.setHtmlContent(getString(R.string.ticket_book__insurance_match_seg_tip));
                dialog.setLeftText(getString(R.string.ticket_book__query_result__ok_text));
                dialog.setClickListener(new AppDialog.OnClickListener() {
                    @Override
                    public boolean onCancelBtnClick() {
                        TicketBookPocessActivity.this.isCrossInsuranceChecked = true;
                        TicketBookPocessActivity.this.mCheckManager.next();
                        dialog.dismiss();
                        return true;
                    }

                    @Override
                    public boolean onConfirmBtnClick() {
                        dialog.dismiss();
                        return true;
                    }
                });
                dialog.show();
                return true;
            }
        }
        mCheckManager.next();
        return false;
    }



    /**
     * 提示修改密码
     */
    private void showPasswordTransitionDialog() {
        // Confirm opens the password page with pageSourceType bookingModifyPwd; cancel only
        // closes.
        AppDialog dialog = new AppDialog(context);
        dialog.setRightText(getString(R.string.user_login_password_error_e02_right));
        dialog.setRemindVisible(false);
        dialog.setCloseVisible(false);
        dialog.setLeftText(getString(R.string.user_login_password_error_cancel));
        dialog.setHtmlContent(getString(R.string.ticket_book__point_need_pw_transform));
        dialog.setClickListener(new AppDialog.OnClickListener() {
            @Override
            public boolean onCancelBtnClick() {
                dialog.dismiss();
                return false;
            }

            @Override
            public boolean onConfirmBtnClick() {
                Bundle bundle = new Bundle();
                bundle.putString("pageSourceType", "bookingModifyPwd");
                // REQUEST_CODE_CONFIRM_BOOK_PASSWORD identifies the password-change result when it
                // comes back.
                H5Router.createNav(context, "/common/authentication/modifypw").setParams(bundle).setRequestCode(REQUEST_CODE_CONFIRM_BOOK_PASSWORD);
                return false;
            }
        });
        dialog.show();
    }



    /**
     * @param msg         弹窗内容
     * @param highlighted 滚动到的高亮区域
     * @param callback    弹窗确认后的回调
     */
    private void showRequiredFormError(final String msg, final View highlighted, final Runnable callback) {
        AppDialog dialog = new AppDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCloseVisible(false);
        dialog.setLeftVisible(true);
        dialog.setRightVisible(false);
        dialog.setLeftText(getString(R.string.dialog_btn_known));
        dialog.setHtmlContent(msg);
        dialog.setClickListener(new AppDialog.OnClickListener() {
            @Override
            public boolean onCancelBtnClick() {
                // Only the left button is visible; it runs the callback and then scrolls bookUI to
                // the field.
                if (callback != null) {
                    callback.run();
                }
                if (highlighted != null) {
                    getBookUI(TicketBookPocessActivity.this).scrollToView(highlighted);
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
     * 统计：提交时弹出的toast信息
     */
    private void showToastUpload(String contentString, String toastContent, String toastNoContent, boolean isSelected) {
        // Uploads "content||toast||message" under cash_booking. isSelected true suppresses the
        // toast because a dialog shows the message instead.
        if (mUploadToastPresenter == null) {
            mUploadToastPresenter = new UploadToastPresenter();
        }
        mUploadToastPresenter.uploadToast("cash_booking", "现金预定", contentString + "||" + toastContent + "||" + toastNoContent);
        if (!isSelected) {
            showToast(toastNoContent);
        }
    }



    /**
     * 超高舱位做一个提示
     */
    private void showUpdateCabinDialogIfNeed() {
        // A premium go fare shows a notice before switching cabins.
        if (mTicketProcessInfo.getGoFlightMsgInfo().getPricePoint().isPremium()) {
            AppDialog dialog = new AppDialog(context);
            dialog.setHtmlContent(getString(R.string.book_update_cabin_without_premium));
            dialog.setLeftText(getString(R.string.ticket_book__query_result__ok_text));
            dialog.setCancelable(false);
            dialog.setCloseVisible(false);
            dialog.setRightVisible(false);
            dialog.setClickListener(new AppDialog.OnClickListener() {
                @Override
                public boolean onCancelBtnClick() {
                    return true;
                }

                @Override
                public boolean onConfirmBtnClick() {
                    return true;
                }
            });
            dialog.show();
        }
    }


    private boolean supportChild() {
        return mTicketProcessInfo.getChildNum() > 0;
    }


    private boolean supportInfant() {
        return mTicketProcessInfo.getBabyNum() > 0;
    }


    private int supportPassengerMaxNum() {
        return bookFlightViewModel.getPassengerMaxNum();
    }


    /**
     * Removes a trailing "#hna-carry-on-link"; 18 is that marker's length. Null gives "".
     */
    private static String stripCarryOnUnderlineMarker(String displayContent) {
        if (displayContent == null) return "";
        if (displayContent.endsWith("#hna-carry-on-link")) {
            return displayContent.substring(0, displayContent.length() - 18);
        }
        return displayContent;
    }


    public static PricePoint getRecommendPricePoint(TicketBookPocessActivity activity, RecommendCabinResult result) {
        return activity.findRecommendPricePoint(result);
    }


    public static BookTicketRequestInfo getRequestInfo(TicketBookPocessActivity activity) {
        return activity.getBookTicketRequestInfo();
    }



    /**
     * 更新碰运气
     *
     * @param visibility 显示状态
     * @param tipTitle   title
     * @param infoUrl    说明链接
     */
    private void updateAdditionPoint(int visibility, String tipTitle, String infoUrl) {
        // Creates the popup if needed and sets the tip.
        initGuessPointPop();
        if (mGuessPointPopup != null) {
            mGuessPointPopup.setTipInfo(visibility, tipTitle, infoUrl);
        }
    }



    /**
     * 额外价格点的显示和隐藏
     *
     * @param mSelectedPoint 订单的价格点
     */
    private boolean updateAdditionalRightView(PricePoint mSelectedPoint) {
        // 0 is View.VISIBLE and 8 is View.GONE; the return value says whether a tip is shown.
        AdditionalCabinInfo isAdditionalCabinSelected = getAdditionalCabinInfo(mSelectedPoint);
        if (isAdditionalCabinSelected != null && isAdditionalCabinSelected.isShow()) {
            updateAdditionPoint(0, isAdditionalCabinSelected.getCabinName(), isAdditionalCabinSelected.getInfoUrl());
            return true;
        } else {
            updateAdditionPoint(8, "", "");
            return false;
        }
    }


    /**
     * 更新发票收件地址
     */
    private void updateAddressReceiverUi() {
        // No saved address shows the add-address state with empty fields; a saved one fills the
        // invoice view.
        if (isInvoiceDisabled()) {
            return;
        }
        if (getBookTicketRequestInfo().address == null || getBookTicketRequestInfo().address.id == null) {
            invoiceAddressView.updateAddressVisibility(true);
            invoiceAddressView.setName("");
            invoiceAddressView.setAddress("");
            invoiceAddressView.setPostCode("");
            invoiceAddressView.setPhone("");
        } else {
            invoiceAddressView.updateAddressVisibility(false);
            invoiceAddressView.setName(getBookTicketRequestInfo().address.name);
            invoiceAddressView.setAddress(getBookTicketRequestInfo().address.address);
            invoiceAddressView.setPostCode(getBookTicketRequestInfo().address.postcode);
            invoiceAddressView.setPhone(getBookTicketRequestInfo().address.phone);
        }
    }



    /**
     * 更新费用详情
     */
    private void updateBookCostPriceView() {
        // Redraws only when both the view and a breakdown exist.
        if (bookCostPriceView != null && bookPriceCost != null) {
            bookCostPriceView.setItems(bookPriceCost.getItems());
        }
    }



    /**
     * 根据是否已选乘客更新底部价格栏
     */
    private void updateBottomSelectPassengerState() {
        // The hint replaces the price while no passenger is ready or selected, and an open detail
        // is then folded.
        if (mPriceLayout == null || mTvSelectPassengerHint == null) {
            return;
        }
        boolean secondState = !bookFlightViewModel.isPassengerReady()  && !hasSelectedPassenger();

        mPriceLayout.setVisibility(secondState ? View.INVISIBLE : View.VISIBLE);
        mIcArrow.setVisibility(secondState ? View.INVISIBLE : View.VISIBLE);
        mTvSelectPassengerHint.setVisibility(secondState ? View.VISIBLE : View.GONE);
        if (secondState && isPriceDetailExpanded) {
            setPriceDetailExpanded(false);
        }
    }



    /**
     * 儿童的提示语
     */
    private VerifyPriceInfo.TipConfig updateChildTipInfo(VerifyPriceInfo verifyPriceInfo) {
        // Returns the first tip of type SHOW_CHILD_NO_DISCOUNTS_TIP, or null.
        if (verifyPriceInfo != null) {
            List<VerifyPriceInfo.TipConfig> tipConfigs = verifyPriceInfo.tipConfigs;
            if (tipConfigs != null) {
                for (int i = 0; i < tipConfigs.size(); i++) {
                    if (TipType.SHOW_CHILD_NO_DISCOUNTS_TIP.key.equals(
                            tipConfigs.get(i).type)) {
                        return tipConfigs.get(i);
                    }
                }
            }
        }
        return null;
    }


    /**
     * 更新券的获取状态
     */
    private void updateCouponStatus(Boolean couponNotSupported) {
        // True means an activity took over: coupons are cleared and denied. False restores the
        // allow state only when no coupon price is set.
        if (couponNotSupported) {
            mCouponPrice = 0;
            if (mChooseCouponList != null) {
                mChooseCouponList.clear();
            }
            updateTotalPriceShow();
            showCouponsDeny(getString(R.string.ticket_book__process_activity_coupon_not_support));
        } else {
            if (mCouponListInfo != null && mCouponPrice <= 0) {
                showCouponsAllow(mCouponListInfo);
            }
        }
    }



    /**
     * 更新优惠券
     */
    private void updateCoupons() {
        // The presenter is queried only for non-eye sources after the price check; eye-source
        // coupons come through the view model.
        if (isCouponDisabled()) {
            mCouponsView.setVisibility(View.GONE);
            return;
        }
        if (mTicketProcessInfo.hasVerifyPrice && !isEyeSource()) {
            // 优惠券
            QueryCouponRequest couponRequest = buildCouponRequest();
            if (couponRequest != null) {
                mCouponsBookPresenter.queryAvailCoupons(couponRequest);
            }
        }
    }


    /**
     * 更新保险的下面的提示语句
     */
    private void updateDivisionTips() {
        // The tip shows with a gid notice, or with a price and a split notice. Text is the fixed
        // prefix, the gid notice, the split notice when priced, and the infant tip.
        if (mTvDivisionTips == null) return;
        if (TextUtils.isEmpty(mInsuranceGidNotice) && (mInsurancePrice == 0 || TextUtils.isEmpty(mDivisionNotice))) {
            divisionLine.setVisibility(View.GONE);
            mTvDivisionTips.setVisibility(View.GONE);
        } else {
            mTvDivisionTips.setVisibility(View.VISIBLE);
            divisionLine.setVisibility(View.VISIBLE);
        }
        StringBuilder sb = new StringBuilder("温馨提示：")
                .append(mInsuranceGidNotice);
        if (mInsurancePrice != 0 && !TextUtils.isEmpty(mDivisionNotice)) {
            sb.append(mDivisionNotice);
        }
        if (PassengerUtils.countPassengersOfType(getSelectedPassengers(), "INF")
                > 0) {
            sb.append(getInsuranceHasBabyTip());
        }
        mTvDivisionTips.setText(sb.toString());
    }



    /**
     * 显示日期
     */
    private void updateFlightDateShow(@Nullable VerifyPriceInfo verifyPriceInfo) {
        if (mFlightCardAbs != null) {
            mFlightCardAbs.updateFlight(mTicketProcessInfo, verifyPriceInfo, isConnectingFlights());
        }
    }



    /**
     * 更新保险的价格
     */
    private void updateGroupInsurancePrice() {
        // Rebuilds the grouped price from mChooseInsurances, along with ids, summaries and the gid
        // tip.
        mInsurancePrice = 0;
        //清空之前的数据
        mInsuranceIds.clear();
        mSelectedInsurances.clear();
        boolean hasInsuranceGroup = false;

        for (int i = 0; i < mChooseInsurances.size(); i++) {
            Insurance insurance = mChooseInsurances.get(i);
            if (!TextUtils.isEmpty(insurance.getGid())) {
                hasInsuranceGroup = true;
                TableConfigData.Model model = TableFactory.getsInstance().getTable(TableConfigData.class).getModel("insuranceHasGidBookTip");
                if (model != null) {
                    mInsuranceGidNotice = model.value;
                }
            }
            int effectivePeriod;
            if (insurance.getChooseDay() && CollectionUtil.isEmpty(mInsurancesInfo.getInsuranceGroups())) {
                effectivePeriod = Integer.parseInt(mInsuranceDates[i]);
                mInsurancePrice += mMultiDaysInsurancePrice;
            } else {
                // Counted: saved passengers minus infants, plus activity passengers minus their
                // infants. Example: 3 saved with 1 infant and 1 activity passenger gives 3; sale
                // 30 over 2 segments adds 180.
                int ticketNum = PassengerUtils.countSavedPassengers(getSelectedPassengers());
                int babyNum = PassengerUtils.countPassengersOfType(getSelectedPassengers(), "INF");
                ticketNum =  ticketNum >= babyNum ? ticketNum - babyNum : ticketNum;
                ticketNum += PassengerUtils.countSavedPassengers(getSelectedActivityPassengers());
                int activityPassengerBabyNum = PassengerUtils.countPassengersOfType(getSelectedActivityPassengers(), "INF");
                ticketNum = ticketNum >= activityPassengerBabyNum ? ticketNum - activityPassengerBabyNum : ticketNum;
                effectivePeriod = 0;
                try {
                    effectivePeriod = Integer.parseInt(insurance.getEffectivePeriod());
                } catch (Exception ignore) {
                    // keeps 0 when the period is not a number
                }
                int segCount = getInsuranceSegCountForPrice(insurance);
                mInsurancePrice += insurance.getSaleAmount() * segCount * ticketNum;
                AccidentPriceInfo accidentPriceInfo = new AccidentPriceInfo();
                accidentPriceInfo.insuranceName = insurance.getName();
                accidentPriceInfo.insurancePrice = PriceUtil.formatIntPrice(insurance.getSaleAmount() * segCount * ticketNum);
                mSelectedInsurances.add(accidentPriceInfo);
            }

            InsurancePriceRequest.ChooseInsurance chooseInsurance = new InsurancePriceRequest.ChooseInsurance(
                    insurance.getInsuranceId() == null ? insurance.getId() : insurance.getInsuranceId(),
                    effectivePeriod == 0 ? null : effectivePeriod
            );
            chooseInsurance.code = insurance.getCode();
            mInsuranceIds.add(chooseInsurance);
        }

        if (!hasInsuranceGroup) {
            mInsuranceGidNotice = "";
        }

        updateDivisionTips();
        updateTotalPriceShow();
        updateInsurancePriceShow();
        if(!mInsuranceIds.isEmpty()){
            bookFlightViewModel.addUiState(2);
        }else{
            bookFlightViewModel.removeUiState(2);
        }

    }


    /**
     * Creates the popup if needed and pushes the current texts.
     */
    private void updateGuessPoint() {
        initGuessPointPop();
        if (mGuessPointPopup != null) {
            mGuessPointPopup.updateContent(mGuessPointValue, mGuessPointTip);
        }
    }


    /**
     * Success chooses the flat or grouped flow; failure stops insurance sales and hides the
     * section.
     */
    private void updateInsuranceListView(Result<InsurancesInfo> result) {
        if (result instanceof Result.Success) {
            mInsurancesInfo = ((Result.Success<InsurancesInfo>) result).getData();
            new StringBuilder().append("===>>>>>InsurancesInfo = ").append(mInsurancesInfo);
            if (CollectionUtil.isEmpty(mInsurancesInfo.getInsuranceGroups())) {
                updateOldInsuranceListV1(mInsurancesInfo);
            } else {
                updateNewGroupInsuranceListV2(mInsurancesInfo);
            }
        }else if (result instanceof Result.Error) {
            Throwable e = ((Result.Error) result).getThrowable();
            new StringBuilder().append("===>>>>> insuranceFailed, e = ").append(e);
            mTicketProcessInfo.setCanSellInsurance(false);
            if(mVsInsuranceLayout!=null){
                mVsInsuranceLayout.setVisibility(View.GONE);
            }
            // Error code "1" puts the server message in the top notice.
            if(e instanceof ApiThrowable){
                if("1".equals((((ApiThrowable) e).getErrorCode()))){
                    updateTopNoticeView("Insurance", ApiUtil.getThrowableMsg(e), false);
                }
            }
        }
    }


    /**
     * Redraws the insurance and, when asked and a day-based item is chosen, requests a new price.
     */
    private void updateInsurancePriceOnPassengerChanged(boolean sendPriceRequest){
        if(mInsurancesInfo!=null){
            updateInsuranceListView();
            if(hasCheckedChooseDayInsurance() && sendPriceRequest)requestInsurancePrice();
        }
    }


    private void updateInsurancePriceShow() {
        bookFlightViewModel.setSelectedInsurances(mSelectedInsurances);
    }


    private void updateInsurancePriceView(Result<InsurancesPriceInfo> result) {
        // Success adds the day-based total and overwrites each matching insurance's sale amount
        // with its item total, whole units only, then redraws.
        if (result instanceof Result.Success) {
            InsurancesPriceInfo insurancesPriceInfo = ((Result.Success<InsurancesPriceInfo>)result).getData();
            mMultiDaysInsurancePrice = Double.parseDouble(insurancesPriceInfo.totalPrice);
            mInsurancePrice += mMultiDaysInsurancePrice;
            if (insurancesPriceInfo.priceItems != null) {
                for (int i = 0; i < insurancesPriceInfo.priceItems.size(); i++) {
                    InsurancesPriceInfo.SingleInsurancePriceInfo item = insurancesPriceInfo.priceItems.get(i);
                    AccidentPriceInfo accidentPriceInfo = new AccidentPriceInfo();
                    accidentPriceInfo.insuranceName = item.name;
                    accidentPriceInfo.insurancePrice = PriceUtil.formatYuanPrice(item.totalPrice);
                    mSelectedInsurances.add(accidentPriceInfo);
                    if (mInsurancesInfo.getInsurances() != null) {
                        for (int j = 0, n = mInsurancesInfo.getInsurances().size(); j < n; j++) {
                            Insurance insuranceModel = mInsurancesInfo.getInsurances().get(j);
                            if (insuranceModel.getId().equals(item.id)) {
                                // The matching insurance's sale amount is overwritten with the
                                // item's total price, parsed as a double with its fractional part
                                // dropped. The list is then redrawn with the infant-free share count.
                                insuranceModel.setSaleAmount((int) Double.parseDouble(item.totalPrice));
                                // 婴儿不计入保险份数
                                int ticketNum = PassengerUtils.countSavedPassengers(getSelectedPassengers());
                                int childNum = PassengerUtils.countPassengersOfType(getSelectedPassengers(), "INF");
                                ticketNum =  ticketNum >= childNum ? ticketNum - childNum : ticketNum;
                                mLyInsuranceContent.setDataView(mInsurancesInfo.getInsurances(),
                                        ticketNum,
                                        mInsuranceCheckboxFlags, mInsuranceDates);
                            }
                        }
                    }
                }
            }
            updateInsurancePriceView();
            getLoadingManager().hide();
        } else if (result instanceof Result.Error) {
            Throwable e = ((Result.Error)result).getThrowable();
            new StringBuilder().append("===>>>>> onInsurancePriceFailed, e = ").append(e);
            getLoadingManager().hide();
            // Failure unticks every day-based insurance and clears its days, then redraws without
            // a new request.
            if (mInsurancesInfo.getInsurances() != null) {
                for (int j = 0, n = mInsurancesInfo.getInsurances().size(); j < n; j++) {
                    if (mInsurancesInfo.getInsurances().get(j).getChooseDay()) {
                        mInsuranceCheckboxFlags[j] = false;
                        mInsuranceDates[j] = null;
                    }
                }
                updateInsurancePriceOnPassengerChanged(false);
            }
        }
    }


    /**
     * 行李额
     */
    private void updateLugLayout() {
        // Baggage row shows only with baggage content.
        BaggageCaseV2 baggageCase = new BaggageCaseV2();
        mLugLayout.setVisibility(baggageCase.hasBaggageContent(BaggageUtil
                .getBaggageList(getSelectVerifyPriceInfo(), mTicketProcessInfo)) ? View.VISIBLE : View.GONE);
        mLyDetail.setVisibility(View.VISIBLE);
        mLyDetailDivider.setVisibility(View.VISIBLE);
    }


    /**
     * 同组保险只保留一个选中项，选中后重新计算保险价格
     */
    private void updateNewGroupInsurance(Insurance adaptedData, Boolean isChecked) {
        // Removes any chosen insurance in the same group (case-insensitive), then adds this one
        // when checked. An id "-1" only clears the group. Example: choosing B after A in group G
        // leaves only B.
        Iterator<Insurance> iterator = mChooseInsurances.iterator();
        while (iterator.hasNext()) {
            Insurance chooseInsurance = iterator.next();
            if (chooseInsurance.getGroupId() != null && chooseInsurance.getGroupId().equalsIgnoreCase(adaptedData.getGroupId())) {
                iterator.remove();
            }
        }
        if (isChecked && !"-1".equalsIgnoreCase(adaptedData.getId())) {
            mChooseInsurances.add(adaptedData);
        }
        updateGroupInsurancePrice();
    }


    /**
     * Tag on notices from the price check, so updateTopNoticeView replaces only those.
     */
    private static final String VERIFY_TIP_TAG = "VerifyPriceInfo";



    /**
     * An empty group list hides the section and stops insurance sales; otherwise earlier choices
     * are restored and priced.
     */
    private void updateNewGroupInsuranceListV2(InsurancesInfo insurances) {
        if (insurances == null || CollectionUtil.isEmpty(insurances.getInsuranceGroups())) {
            mVsInsuranceLayout.setVisibility(View.GONE);
            mTicketProcessInfo.setCanSellInsurance(false);
        } else {
            mVsInsuranceLayout.setVisibility(View.VISIBLE);
            restoreInsuranceSelection(insurances);
            insuranceUI.setInsurances(insurances);
            if (!CollectionUtil.isEmpty(mChooseInsurances)) {
                // 有恢复的已选保险时更新价格
                updateGroupInsurancePrice();
            }
        }
    }


    private void updateOldInsuranceListV1(InsurancesInfo insurances) {
        // Copies the flat list and wires its help and check listeners.
        List<Insurance> il = insurances.getInsurances();
        mInsuranceList.clear();
        if (!CollectionUtil.isEmpty(il)) {
            mInsuranceList.addAll(il);
        }

        mLyInsuranceContent.setListener(new InsuranceContentLayout.OnItemClickListener() {

            @Override
            public void onHelpClicked(String url, String name) {
                // 嵌入h5
                DeepLinkUtil.openLink(context, "interPage", url, name);
            }

            @Override
            public void onItemChecked(boolean[] isCheckeds, String[] insuranceNos,
                                       CheckBox checkBox, int position) {
                new StringBuilder().append("===>>>call onCheckListener, flags = ").append(isCheckeds);
                // Insurance needs complete, selected passengers; otherwise the tick is undone.
                if (bookFlightViewModel.hasIncompletePassenger() || !bookFlightViewModel.hasSelectedPassenger()) {
                    TicketBookPocessActivity.this.mLyInsuranceContent.clearSelection(position);
                    showToast(getString(wendu.dsbridge.R.string.ticket_book__cash_coupons_choose_pass));
                    return;
                }
                if (!TicketBookPocessActivity.this.hasCheckedChooseDayInsurance()) {
                    setMultiDaysInsurancePrice(TicketBookPocessActivity.this, 0.0);
                }

                refreshInsurancePriceView(TicketBookPocessActivity.this);
                refreshInsuranceListView(TicketBookPocessActivity.this);
                TicketBookPocessActivity.this.requestInsurancePrice();
            }
        });

        if (!CollectionUtil.isEmpty(insurances.getInsurances())) {
            mVsInsuranceLayout.setVisibility(View.VISIBLE);
            updateInsuranceListView();
            requestInsurancePrice();
        } else {
            mVsInsuranceLayout.setVisibility(View.GONE);
            mTicketProcessInfo.setCanSellInsurance(false);
        }
    }


    private void updateRecommendCabinView(RecommendCabinResult result) {
        // Decides whether to offer the upgrade row.
        final RecommendCabin recommendCabin = findRecommendCabin(result);
        int savedPassengerNum = PassengerUtils.countSavedPassengers(getSelectedPassengers());
        final double updatePrice = calUpdateCabinPrice(mVerifyPriceInfo, mRecommendCabinVerifyPriceInfo);
        // No cabin, a negative difference or more than one saved passenger hides the row. With
        // several passengers and a usable cabin the flag is set true and toggled by
        // onClickUpdateBtn back to false, which restores the original fare.
        if (recommendCabin == null || !(updatePrice >= 0) || savedPassengerNum > 1) {
            if (recommendCabin != null && updatePrice >= 0) {
                mUpdateRecommendCabin = true;
                onClickUpdateBtn(recommendCabin);
                mRecommendCabinLayout.setVisibility(View.GONE);
            } else {
                mRecommendCabinLayout.setVisibility(View.GONE);
            }
            return;
        }
        mRecommendCabinLayout.setVisibility(View.VISIBLE);
        final String imageUrl = getRecommendCabinImageUrl(recommendCabin);
        GlideWrap.loadImageWithPlaceholder(mRecommendCabinImage, imageUrl,
                wendu.dsbridge.R.drawable.placeholder_loading_big);
        mRecommendCabinTitleView.setText(recommendCabin.getTitle());

        String price = PriceUtils.formatNumberWithSymbol(updatePrice, true);
        mUpdatePriceView.setText(price);
        final String recommendCabinLink = recommendCabin.getLink();
        if (!TextUtils.isEmpty(recommendCabinLink)) {
            mRecommendCabinInfoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkUtil.openLink(context,
                            recommendCabin.getClickAction(),
                            recommendCabinLink,
                            recommendCabin.getTitle());
                }
            });
        }
        mUpdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TicketBookPocessActivity.this.onClickUpdateBtn(recommendCabin);
            }
        });


        FlightInfoBean flightInfoBean = new FlightInfoBean(getOrgCode(), getDstCode(), getCTGoFlightDate());
        flightInfoBean.setFlight_no(getCTGoFlightNos());
        flightInfoBean.setFlight_price(getCTFlightPrice());
        flightInfoBean.setBase_price(getBasePrice());
        flightInfoBean.setRec_price(getRecommandPrice());
        flightInfoBean.setBase_cabin(TicketUtils.getGoLegDescription(mVerifyPriceInfo));
        flightInfoBean.setRec_cabin(recommendCabin.getCabin());
        TrackerUtils.reportFlightSelect(flightInfoBean);
    }


    /**
     * 更新推荐价格点
     */
    private void updateRecommendPricePoint(PricePoint recommendPricePoint) {
        // 保存推荐价格点
        mTicketProcessInfo.getGoFlightMsgInfo().setRecommendPricePoint(recommendPricePoint);
    }


    /**
     * 更新行程乘机目的地信息
     */
    private void updateResidencyDestinationUi(final DestinationInfo currentDestinationInfo, ResidenceInfo residenceInfo) {
        mPassengerAddressUI.bindAddressInfo(currentDestinationInfo, residenceInfo);
    }


    /**
     * 更新显示的乘机人列表,从已选乘机人中拿出
     */
    private void updateShowPassengers() {
        // Copies the selection, clears highlights and hides the list when empty.
        showPassengers.clear();
        showPassengers.addAll(getSelectedPassengers());
        mPassengerAdapter.clearHighlight();
        mPassengerAdapter.notifyDataSetChanged();
        final boolean noPassengers = showPassengers.isEmpty();
        mPassengerListView.setVisibility(noPassengers ? View.GONE : View.VISIBLE);
    }



    /**
     * 更新UI上的提示视图，这里的提示由后台返回
     *
     * @param verifyPriceInfo 验价信息（后台返回）
     */
    private void updateTopNoticeView(@Nullable VerifyPriceInfo verifyPriceInfo) {
        // Replaces the price-check notices with its closable tips, skipping empty ones.
        removeTopNoticeView(VERIFY_TIP_TAG);
        if (verifyPriceInfo == null) {
            return;
        }
        if (verifyPriceInfo.closableTips == null || verifyPriceInfo.closableTips.size() <= 0) {
            return;
        }
        for (VerifyPriceInfo.ClosableTip tip : verifyPriceInfo.closableTips) {
            if (TextUtils.isEmpty(tip.content)) {
                continue;
            }
            View topNoticeView = getTopNoticeView(tip.content, tip.highlight);
            topNoticeView.setTag(VERIFY_TIP_TAG);
            this.topNoticeView.addView(topNoticeView);
        }
    }


    private void updateViewWithVerifyPrice(final VerifyPriceInfo verifyPriceInfo) {
        // Applies a price check, original or recommended, to the view model, totals, baggage,
        // dates, coupons, notices and passenger hints.
        bookFlightViewModel.setSelectVerifyPriceInfo(getSelectVerifyPriceInfo());
        bookFlightViewModel.setVerifyPriceInfo(verifyPriceInfo);
        {
            mTicketProcessInfo.doVerifyPriceInfo(verifyPriceInfo);
        }
        // 重新计算整单价格，以新的验证价格为准
        mTicketProcessInfo.countTotalPrice(verifyPriceInfo, bookFlightViewModel.getTotalPriceExtras(),
                bookFlightViewModel.getTotalPriceDiscount());
        {
            // 更新行李重量信息
            {
                updateLugLayout();
            }
            // 更新航班日期显示
            updateFlightDateShow(verifyPriceInfo);
            // 更新价格显示
            updateTotalPriceShow();
        }
        // 刷新兑换券列表
        updateCoupons();

        // 更新提示信息视图
        updateTopNoticeView(verifyPriceInfo);

        // 设置乘机人VerifyPriceInfo相关
        mPassengerAdapter.setKeyword(verifyPriceInfo.extraInfoType);
        // Child no-discount tip for the passenger rows, or null.
        VerifyPriceInfo.TipConfig tipConfig = updateChildTipInfo(verifyPriceInfo);
        mPassengerAdapter.setTipConfig(tipConfig);
    }


    public static ArrayList invokeGetTransitOrArrivalStations(TicketBookPocessActivity activity) {
        return activity.getTransitOrArrivalStations();
    }


    public static ImageView getAdView(TicketBookPocessActivity activity) {
        return activity.adView;
    }


    public static void invokeGoToAddMailAddress(TicketBookPocessActivity activity) {
        activity.goToAddMailAddress();
    }


    public static BookUI getBookUI(TicketBookPocessActivity activity) {
        return activity.bookUI;
    }


    public static void invokeGoToMailAddressList(TicketBookPocessActivity activity) {
        activity.goToMailAddressList();
    }


    public static Insurance getCachedDefaultInsurance(TicketBookPocessActivity activity) {
        return activity.defaultInsurance;
    }


    public static void invokeGoToReceipt(TicketBookPocessActivity activity) {
        activity.gotoReceipt();
    }


    public static InsuranceGroup getCachedDefaultInsuranceGroup(TicketBookPocessActivity activity) {
        return activity.defaultInsuranceGroup;
    }


    public static boolean invokeHandleCouponApiFilter(TicketBookPocessActivity activity, Throwable e) {
        return activity.handleCouponApiFilter(e);
    }


    /**
     * Sets the split tip when the pay types include "1", otherwise clears it, then redraws the
     * insurance tips.
     */
    public void checkDivisionAccounts() {
        PayTypeInfo.getPayTypes(context, isEyeSource(), new PayTypeInfo.OnLoadPayTypeListener() {
            @Override
            public void loadPayType(List list) {
                // 支付方式中有类型 "1" 时显示分账提示
                String divisionNotice = "";
                for (Object item : list) {
                    if ("1".equals(((PayTypeItem) item).getPayType())) {
                        divisionNotice = PayTypeInfo.getInsuranceDivisionAccountBookTip();
                        break;
                    }
                }
                setDivisionNotice(TicketBookPocessActivity.this, divisionNotice);
                TicketBookPocessActivity.this.updateDivisionTips();
            }
        });
    }


    /**
     * Disables the activity section, if it exists.
     */
    public void disableFightActivityUI() {
        FlightActivityUI flightActivityUI = this.flightActivityUI;
        if (flightActivityUI != null) {
            flightActivityUI.disable();
        }
    }


    public void fetchConfirmText() {
        // Observes the agreement texts before loading them.
        bookFlightViewModel.getConfirmText().observe(this, payload -> fetchConfirmTextAction22(payload));
        bookFlightViewModel.loadConfirmText(isInter(), false);
    }


    public Insurance getDefaultInsurance() {
        // Picks the default insurance from "groupId,amount" per route. Example: "G1,30|G2,50" on a
        // domestic trip looks in G1 for amount 30, else its cheapest. Failing that,
        // FLIGHTACC_INS's first. A parse error leaves the fields as they were.
        List<InsuranceGroup> insuranceGroups = mInsurancesInfo.getInsuranceGroups();
        if (CollectionUtil.isEmpty(insuranceGroups)) {
            setDefaultInsuranceAndGroup(null, null);
            return null;
        }
        try {
            CmsInfo cmsInfo = bookFlightViewModel.getDefaultInsuranceCms();
            if (cmsInfo != null) {
                // 配置格式：国内|国际，每段为 保险组ID,金额
                String[] configs = cmsInfo.getDetail().split("\\|");
                String[] config = (isInter() ? configs[1] : configs[0]).split(",");
                String groupId = config[0];
                int defaultAmount = Integer.parseInt(config[1]);
                for (InsuranceGroup group : insuranceGroups) {
                    if (!group.getGroupId().equalsIgnoreCase(groupId)) {
                        continue;
                    }
                    List<Insurance> subInsurances = group.getSubInsurances();
                    if (CollectionUtil.isEmpty(subInsurances)) {
                        continue;
                    }
                    // 没有金额一致的保险时取金额最小的
                    Insurance cheapest = null;
                    for (Insurance insurance : subInsurances) {
                        int saleAmount = insurance.getSaleAmount();
                        if (saleAmount == defaultAmount) {
                            setDefaultInsuranceAndGroup(group, insurance);
                            return insurance;
                        }
                        if (cheapest == null || saleAmount < cheapest.getSaleAmount()) {
                            cheapest = insurance;
                        }
                    }
                    if (cheapest != null) {
                        setDefaultInsuranceAndGroup(group, cheapest);
                        return cheapest;
                    }
                }
            }
            // The fallback runs only while no default group is stored from an earlier call.
            if (defaultInsuranceGroup == null) {
                for (InsuranceGroup group : insuranceGroups) {
                    if ("FLIGHTACC_INS".equalsIgnoreCase(group.getGroupId())) {
                        List<Insurance> subInsurances = group.getSubInsurances();
                        if (!CollectionUtil.isEmpty(subInsurances)) {
                            Insurance insurance = subInsurances.get(0);
                            setDefaultInsuranceAndGroup(group, insurance);
                            return insurance;
                        }
                    }
                }
            }
            setDefaultInsuranceAndGroup(null, null);
        } catch (Exception e) {
            // 配置解析失败时没有默认保险
        }
        return null;
    }


    public Insurance getDefaultOldInsurance() {
        // Old-style default: an insurance whose name contains the configured keyword, with
        // matching amount or else the cheapest; without config, the first whose name contains the
        // fixed keyword.
        List<Insurance> insurances = mInsurancesInfo.getInsurances();
        if (CollectionUtil.isEmpty(insurances)) {
            return null;
        }
        try {
            CmsInfo cmsInfo = bookFlightViewModel.getDefaultOldInsuranceCms();
            if (cmsInfo != null) {
                // 配置格式：国内|国际，每段为 保险名称关键字,金额
                String[] configs = cmsInfo.getDetail().split("\\|");
                String[] config = (isInter() ? configs[1] : configs[0]).split(",");
                String keyword = config[0];
                int defaultAmount = Integer.parseInt(config[1]);
                Insurance cheapest = null;
                for (Insurance insurance : insurances) {
                    if (insurance.getName().contains(keyword)) {
                        if (insurance.getSaleAmount() == defaultAmount) {
                            return insurance;
                        }
                        if (cheapest == null || insurance.getSaleAmount() < cheapest.getSaleAmount()) {
                            cheapest = insurance;
                        }
                    }
                }
                if (cheapest != null) {
                    return cheapest;
                }
            } else {
                // 没有配置时默认选意外险
                for (Insurance insurance : insurances) {
                    if (insurance.getName().contains("\u610f\u5916\u9669")) {
                        return insurance;
                    }
                }
            }
        } catch (Exception e) {
            // 配置解析失败时没有默认保险
        }
        return null;
    }


    /**
     * Activity passengers are kept in the view model.
     */
    public List<PassengerInfoWrapper> getSelectedActivityPassengers() {
        return bookFlightViewModel.getSelectedActivityPassengers();
    }


    public List<PassengerInfoWrapper> getSelectedPassengers() {
        // The request info's own list, so changes through it change the booking request.
        return getBookTicketRequestInfo().passengerInfos;
    }


    public View getTopNoticeView(String content, boolean highlight) {
        // Builds a closable notice; highlight changes the text colour, close hides it.
        final View noticeView = LayoutInflater.from(context).inflate(com.zalnolia.melrefen.R.layout.ticket_book__process__remind, null);
        View remindLayout = noticeView.findViewById(com.zalnolia.melrefen.R.id.ly_remind);
        TextView remindText = noticeView.findViewById(com.zalnolia.melrefen.R.id.tv_remind);
        View closeView = noticeView.findViewById(com.zalnolia.melrefen.R.id.ly_close);
        remindLayout.setVisibility(View.VISIBLE);
        remindText.setText(content);
        if (highlight) {
            remindText.setTextColor(getResources().getColor(wendu.dsbridge.R.color.melrefen_common__text_color_1514c));
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticeView.setVisibility(View.GONE);
            }
        });
        return noticeView;
    }


    public String getTravelDate() {
        return bookFlightViewModel.getTravelDate();
    }


    public void gotoPayOrderActivity(String orderNo, ApiSource source, String extra) {
        // A null order number does nothing; otherwise addresses are saved, booking tracked and the
        // pay page opened.
        if (orderNo == null) {
            return;
        }
        // 保存目的地信息
        if (isNeedDestLive()) {
            SharedPreferencesUtil.saveString(context, "DestinationFileName", "DestinationKeyName",
                    GsonWrap.toJson(mCurDestinationInfo), true);
        }
        // 保存配送地址
        SharedPreferencesUtil.saveString(context, "DeliveryAddress", "DeliveryAddress.Address",
                GsonWrap.toJson(getBookTicketRequestInfo().address), true);
        if (bookFlightViewModel.isMultiTrip()) {
            ctMultiComfirmBook();
        } else {
            ctNormalComfirmBook();
        }
        ct300944InsuranceBook();
        jumpToPay(orderNo, source, extra);
    }


    public void initCountryInfo() {
        // Sets the "us" country from the list as destination and shows it in the panel.
        if (mSelectCountryPresenter == null) {
            mSelectCountryPresenter = new SelectCountryPresenter();
        }
        mSelectCountryPresenter.setView(new QueryCountryView() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showCountries(QueryCountryInfo countryInfo) {
                if (!canDoUiOperation() || countryInfo == null) {
                    return;
                }
                QueryCountryInfo.SortObj sortObj = countryInfo.sortObj;
                if (sortObj == null || sortObj.countryList == null) {
                    return;
                }
                // 目的地国家取美国
                for (QueryCountryInfo.CountryInfo country : sortObj.countryList) {
                    if ("us".equalsIgnoreCase(country.code)) {
                        if (TicketBookPocessActivity.this.mCurDestinationInfo == null) {
                            TicketBookPocessActivity.this.mCurDestinationInfo = new DestinationInfo();
                        }
                        TicketBookPocessActivity.this.mCurDestinationInfo.mCountryInfo = country;
                        TicketBookPocessActivity.this.mPassengerAddressUI.showDestinationCountry(country);
                    }
                }
            }

            @Override
            public void showCancelled() {
            }

            @Override
            public void showError(Throwable e) {
            }
        });
        mSelectCountryPresenter.loadCountries(false);
    }


    public void initRobPage() {
        // Rob pages show the notice and rob agreement and hide coupons; the total is price plus
        // tax.
        if (isRobPage()) {
            robNotice.setVisibility(View.VISIBLE);
            mBookTicket.setText(getString(wendu.dsbridge.R.string.ticket_book__query_result__rob_btn));
            mLyDetail.setVisibility(View.VISIBLE);
            mLyDetailDivider.setVisibility(View.VISIBLE);
            mCouponsView.setVisibility(View.GONE);
            mConfirmRobLayout.setVisibility(View.VISIBLE);
            // 总价 = 票价 + 税费
            Reserve reserve = mTicketProcessInfo.reserve;
            // Example: price "1000" and tax "50" show 1050.
            mTotalPrice.setText(PriceUtil.formatDoublePrice(Double.parseDouble(reserve.price) + Double.parseDouble(reserve.tax)));
            bookFlightViewModel.getRobInfo().observe(this, info -> initRobPageAction49(info));
            return;
        }
        robNotice.setVisibility(View.GONE);
        mBookTicket.setText(getString(wendu.dsbridge.R.string.ticket_book__query_result__tv_pay_text));
    }


    public boolean isInter() {
        return mTicketProcessInfo.isInter;
    }


    public boolean isRobPage() {
        // Rob pages need a one-way trip with reservation data and a go itinerary that counts as
        // rob for the reserved cabin class.
        if (mTicketProcessInfo == null || !isOneWay() || mTicketProcessInfo.reserve == null) {
            return false;
        }
        return AirItineraryExtensionsKt.isRob(mTicketProcessInfo.getGoFlightMsgInfo().getAirItineraryInfo(),
                CabinClass.Companion.fromCode(mTicketProcessInfo.reserve.bigCabin));
    }



    public boolean isSelectChild() {

        // True when any selected passenger has type CHD.
        for (PassengerInfoWrapper wrapper : getSelectedPassengers()) {
            if ("CHD".equals(wrapper.passenger.passengerType)) {
                return true;
            }
        }
        return false;
    }


    public void judgeInsuranceDialog() {
        // Runs on an io thread: the flag becomes true only when a "recommend" entry has the
        // insurance-check type for this route.
        AppInjector.getCmsManager().getCms(ConfigRequest.create2("recommend"))
                .observeOn( Schedulers.io() ).subscribe( new CommonHandleSubscriber<Map<String, List<CmsInfo>>>() {
            @Override
            public void onHandledNext(Map<String, List<CmsInfo>> stringListMap) {
                boolean isContain = false;
                if (stringListMap.containsKey("recommend") && !CollectionUtil.isEmpty(stringListMap.get("recommend"))) {
                    List<CmsInfo> list = stringListMap.get("recommend");
                    for (CmsInfo data : list) {
                        if (!isInter() && CmsAdvInfo.Type.CHECKINSURANCE.equals(data.getType()) || isInter() && CmsAdvInfo.Type.CHECKINSURANCE_INTER.equals(data.getType())) {
                            isContain = true;
                        }
                    }
                    isShowInsuranceDialog = isContain;
                }
            }
        } );

    }


    public void jumpToPassengerPage(){
        // Scrolls to the passenger list's height plus 70 dp and flashes the page frame.
        int y = mPassengerListView.getHeight() + DensityUtil.dpToPx(context, 70.0F);
        mSvProcessLayout.smoothScrollTo(0, y);

        // 动画相关
        AnimationHelper.flashBackground(
            activity.findViewById(com.zalnolia.melrefen.R.id.activityFrameLayout));

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both helper UIs see every result before this switch.
        super.onActivityResult(requestCode, resultCode, data);
        new StringBuilder()
                .append("===>>>>onActivityResult==>>requestCode = ").append(requestCode)
                .append("; resultCode = ").append(resultCode)
                .append("; data = ").append(data)
                .append(" extras = ").append(data != null ? (Object) data.getExtras() : "");

        bookUI.onActivityResult(requestCode, resultCode, data);
        if(mPassengerAddressUI != null){
            mPassengerAddressUI.onActivityResult(requestCode, resultCode, data);
        }

        switch (requestCode) {
            // Request code 200 returns a country whose area code updates the view model.
            case 200:
                if (resultCode == RESULT_OK && data != null) {
                    QueryCountryInfo.CountryInfo country = (QueryCountryInfo.CountryInfo) data.getParcelableExtra(SelectListActivity.EXTRA_RESULT_KEY);

                    if (country != null && country.areaCode != null) {
                        bookFlightViewModel.setAreaCode(country.areaCode);
                    }
                }
                break;
            // 乘机人
            case REQUEST_CODE_EDIT_PASSENGER_V2:
                // The edited passenger's extra info and row are updated in the view model.
                if (resultCode == RESULT_OK && data != null) {
                    PassengerInfoWrapper passengerWrapper = (PassengerInfoWrapper) data.getSerializableExtra("EXTRA_KEY_RETURN");
                    if(passengerWrapper != null) {
                        // 设置乘机人数据
                        bookFlightViewModel.updatePassengerExtraInfo(passengerWrapper.passenger.id, passengerWrapper.passenger.extraInfo);
                        // 刷新乘机人油标布局
                        bookFlightViewModel.refreshPassenger(passengerWrapper, false);
                    }
                }
                break;
            // Request code 4097 returns the major-client passenger list.
            case 4097:
                if (resultCode == RESULT_OK && data != null) {
                    List<Passenger> passengers = (List<Passenger>) data.getSerializableExtra("MajorClientPassengerActivity.RESULT_DKH_PASSENGER");
                    passengers.size();
                    bookFlightViewModel.setMajorClientPassengers(passengers);
                }
                break;
            // Chosen coupons replace the selection and disable the activity section; an empty
            // result restores the allow state. The total refreshes for any result.
            case REQUEST_CODE_SELECT_COUPONS: // 优惠券
                if (resultCode == RESULT_OK && data != null) {
                    disableFightActivityUI();
                    List<CouponInfo> couponInfos = (List<CouponInfo>) data.getSerializableExtra("key_selected_coupons");

                    couponInfos.size();

                    mCouponPrice = 0;
                    if (!CollectionUtil.isEmpty(couponInfos)) {
                        mChooseCouponList = couponInfos;
                        bookFlightViewModel.setSelectedCoupons( couponInfos );

                        // 计算优惠券的抵扣金额
                        if (isEyeSource()) {
                            calculateAECouponPrice(couponInfos);
                        } else {
                            calculateOJCouponPrice(couponInfos);
                        }

                        showCouponsPrice("-" + PriceUtil.formatIntPrice(mCouponPrice));

                    } else {
                        mChooseCouponList.clear();
                        showCouponsAllow(mCouponListInfo);
                    }
                    flightActivityUI.setCouponSelected(!CollectionUtil.isEmpty(couponInfos));

                    List<CouponInfo> passengersCoupons = (List<CouponInfo>) data.getSerializableExtra("key_selected_coupon_to_passenger");
                    bookFlightViewModel.setCouponToPassenger(passengersCoupons);
                }

                updateTotalPriceShow();
                break;
            // Login for adding passengers: success reopens the picker.
            case REQUEST_CODE_ADD_PASSENGER_LOGIN:
                if (resultCode == RESULT_OK) {
                    this.readyShowPassenger(ChoosePassengerFragment.StartType.TYPE_NORMAL);
                } else {
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_login), "null",
                            getString(wendu.dsbridge.R.string.ticket_book__query_result__login_failed_text));
                }
                break;
            case REQUEST_CODE_CONFIRM_BOOK_LOGIN:
                if (resultCode == RESULT_OK) {
                    onBookClick();
                } else {
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_login), "null",
                            getString(wendu.dsbridge.R.string.ticket_book__query_result__login_failed_text));
                }
                break;
            // Returned from the coupon help page opened with REQUEST_CODE_COUPON_GET. Coupons are
            // reloaded whatever the result.
            case REQUEST_CODE_COUPON_GET:
                updateCoupons();
                break;
            // Password change done: the view model is told.
            case REQUEST_CODE_CONFIRM_BOOK_PASSWORD:
                if(resultCode == Activity.RESULT_OK && data != null){
                    bookFlightViewModel.onCmsCouponBack("");
                }
                break;
            // With the invoice view disabled the JSON goes to the view model; otherwise a positive
            // address id is stored and anything else clears the address.
            case REQUEST_CODE_SELECT_RECEIVER:
                if (resultCode == Activity.RESULT_OK) {
                    String cmsJsonResult = data == null ? null : data.getStringExtra("h5_result_json");

                    if (isInvoiceDisabled()) {
                        bookFlightViewModel.onAddressBackResult(cmsJsonResult);
                    } else {
                        if (cmsJsonResult != null) {
                            H5PageBackInfo<DeleteFavorAddressInfo.FavorAddressInfo> pageBackInfo = GsonWrap.fromJsonType(cmsJsonResult,
                                    new TypeToken<H5PageBackInfo<DeleteFavorAddressInfo.FavorAddressInfo>>() {
                                    }.getType());
                            if (pageBackInfo != null) {
                                DeleteFavorAddressInfo.FavorAddressInfo address = pageBackInfo.data;
                                if (address == null || address.id == null
                                        || address.id <= 0) {
                                    getBookTicketRequestInfo().address = new DeleteFavorAddressInfo.FavorAddressInfo();
                                } else {
                                    getBookTicketRequestInfo().address = address;
                                }
                            } else {
                                getBookTicketRequestInfo().address = new DeleteFavorAddressInfo.FavorAddressInfo();
                            }
                        } else {
                            getBookTicketRequestInfo().address = new DeleteFavorAddressInfo.FavorAddressInfo();
                        }
                    }
                } else {
                    initAddress();
                }

                if (!isInvoiceDisabled()) {
                    updateAddressReceiverUi();
                }


                break;
            // Request code 204 forwards invoice JSON to the view model.
            case 204:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String cmsJsonResult = data.getStringExtra("h5_result_json");
                    bookFlightViewModel.onInvoiceBackResult(cmsJsonResult);

                }
                break;
            // The bills info sits under data.data.data in the JSON; parse errors are ignored.
            case REQUEST_CODE_SELECT_RECEIIPT:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String cmsJsonResult = data.getStringExtra("h5_result_json");
                    if (isInvoiceDisabled()) {
                        bookFlightViewModel.onInvoiceSelectedResult(cmsJsonResult);
                    } else {
                        try {
                            JSONObject sourceJsonObject = new JSONObject(cmsJsonResult);
                            JSONObject objectData = sourceJsonObject.getJSONObject("data")
                                    .getJSONObject("data").getJSONObject("data");
                            BillsInfo billsInfo = GsonWrap.fromJson(objectData.toString(), BillsInfo.class);
                            if (billsInfo != null && !TextUtils.isEmpty(billsInfo.getInvoiceId()) && !isInvoiceDisabled()) {
                                invoiceAddressView.showReceiptInfo(billsInfo);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
                break;
            default:
                break;
        }
    }



    @Override
    public void onBackPressed() {
        // An open guess-point popup is closed first.
        if (mGuessPointPopup != null && mGuessPointPopup.isShowing()) {
            mGuessPointPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onBlinkEmptyPassenger(int position) {
        // Scrolls the empty row a third of the screen down. Example: list y 400, row top 300,
        // scrollY 200, root 1800: 400 + 300 - 200 - 600 scrolls up 100.
        View passengerChild = mPassengerListView.getChildAt(position);
        if (passengerChild == null) {
            return;
        }
        int scroolLength = (int) (mPassengerListView.getY() + passengerChild.getTop() - mSvProcessLayout.getScrollY() - mRootView.getHeight() / 3);

        mSvProcessLayout.smoothScrollBy(0, scroolLength);
    }


    /**
     * 下单失败时按错误码弹出对应对话框，否则 Toast 提示
     */
    public void onBookError(Throwable e) {
        // E000125 gets a confirm dialog, E000127 a rights dialog, anything else a toast.
        String message = ApiUtil.getThrowableMsg(e, e.getMessage());
        String errorCode = ApiUtil.getThrowableCode(e);

        if ("E000125".equalsIgnoreCase(errorCode)) {
            showBookFailedConfirmDialog(message);
        } else if ("E000127".equalsIgnoreCase(errorCode)) {
            showError30001000ErrorDialog(message);
        } else {
            Utils.showToastDuration(message, 1);
        }
    }


    @SingleClick
    @Override
    public void onClick(View v) {
        // Clicks within 1000 ms on the same view are ignored.
        if (Utils.isRepeatClick(v, 1000L)) {
            return;
        }
        int id = v.getId();
        if (id == com.zalnolia.melrefen.R.id.ll_book_ticket) {
            onBookClick();
        } else if (id == com.zalnolia.melrefen.R.id.ly_coupons_tips) {
            gotoCouponsSelectActivity(mChooseCouponList);
        } else if (id == com.zalnolia.melrefen.R.id.tv_coupons_get) {
            //跳转到优惠券获取说明页
            TableCmsLinkData linkData = TableFactory.getsInstance().getTable(TableCmsLinkData.class);
            TableCmsLinkData.Model model = linkData.getModel("coupons_how_to_get");
            // Nothing opens when the CMS link or its url is missing. REQUEST_CODE_COUPON_GET makes
            // the coupons reload on return.
            if (model != null && model.url != null) {
                H5Router.createNav(activity, model.url).setTitle(model.title).withBoolean("KEY_NO_TITLE", false).setRequestCode(REQUEST_CODE_COUPON_GET);
            }
        }
    }


    @OnClick
    public void onClickTruckAirTruck(View view) {
        // Opens a CmsInfo tag.
        Object tag = view.getTag();
        if (tag != null && tag instanceof CmsInfo) {
            DeepLinkUtil.handleCmsClick((CmsInfo) tag, context);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The layout is set before super.onCreate and before ButterKnife binds the fields.
        mRootView = LayoutInflater.from(context).inflate(com.zalnolia.melrefen.R.layout.ticket_book__process__layout, null);
        setContentView(mRootView);

        super.onCreate(savedInstanceState);

        setStatusBarTransparent();
        RxBus.get().register(this);

        bookFlightViewModel = new ViewModelProvider( TicketBookPocessActivity.this ).get( BookFlightViewModel.class );
        setTitleNavigationMiddleTitle(getResources().getString(com.zalnolia.melrefen.R.string.title_activity_ticket_detail));
        ButterKnife.bind(this);

        Bundle bookFlowBundle = new Bundle();
        bookFlowBundle.putInt("page_type", 2);
        bookFlowBundle.putString("init_type", savedInstanceState != null ? "reinitialized" : "first_init");
        // A booking cache that is not ready is logged and the page finishes, since later steps
        // read the cached process info.
        boolean bookDataCached = bookFlightViewModel.getBookDataCache().isReady();
        bookFlowBundle.putString("data_ready", bookDataCached ? "ready" : "recycled");
        hnaAnalytics.logEventWithParams("book_flight_flow", bookFlowBundle);

        if (!bookFlightViewModel.getBookDataCache().isReady()) {
            Bundle invalidCacheBundle = new Bundle();
            invalidCacheBundle.putInt("page_type", 2);
            invalidCacheBundle.putString("init_type", savedInstanceState != null ? "reinitialized" : "first_init");
            hnaAnalytics.logEventWithParams("book_flight_flow_recycled", invalidCacheBundle);
            finish();
            return;
        }
        // Process info first, then the helper UIs that use it.
        mTicketProcessInfo = bookFlightViewModel.getTicketProcessInfo();
        bookUI = new BookUI(TicketBookPocessActivity.this, bookFlightViewModel);
        flightActivityUI =  new FlightActivityUI(TicketBookPocessActivity.this, bookFlightViewModel,(enable,showView)->onActivitySelected(enable, showView));
        insuranceUI =  new InsuranceContentUI(TicketBookPocessActivity.this, mTicketProcessInfo.tripType, mTicketProcessInfo.getFisrtSegDate(), (insuranceCmsInfo, isselect)->onInsuranceSelected(insuranceCmsInfo, isselect));



        new StringBuilder()
                .append(System.currentTimeMillis()).append(" ticketProcess onCreate start");
        mIsZjBuy = mTicketProcessInfo.isZjBuy;
        // initView must run before the agreement texts and before the price check fills views.
        initView();
        fetchConfirmText();
        initTripLayout();// 初始化航班信息布局
        updateFlightDateShow(null);
        initAdditionalRight(null);

        fillWithData();
        updateTotalPriceShow();
        initPassengerData();
        if(mTicketProcessInfo != null && mTicketProcessInfo.isCanSellInsurance()){
            checkDivisionAccounts();
        }
        initAddress();
        initCoupons();
        // Starts the price check whose success fills the rest of the page.
        queryVerifyPrice();
        loadEntryTerms();
        new StringBuilder()
                .append(System.currentTimeMillis()).append(" ticketProcess onCreate end");
        halfValue = (int) DensityUtil.getScreenWidth(context) / 2;
        initRobPage();
        judgeInsuranceDialog();
        initTravelTipsView();

        // The view model starts after the UI is built; the observers below follow.
        bookFlightViewModel.init();

        bookFlightViewModel.getPassengerListResult().observe( TicketBookPocessActivity.this, data -> onPassengerListLoaded(data) );
        bookFlightViewModel.getAddUpInsuranceOrigin().observe( TicketBookPocessActivity.this,this::updatemAddUpInsuranceOrigin);

        bookFlightViewModel.getAllInsuranceState().observe( TicketBookPocessActivity.this, isEmpty -> onAllInsuranceStateChanged(isEmpty) );

        bookFlightViewModel.getTravelInsuranceCms().observe( TicketBookPocessActivity.this, data -> onInsuranceInfoChanged(data) );
        bookFlightViewModel.getInsuranceLiveData().observe( TicketBookPocessActivity.this, this::onInsuranceListResult );
        bookFlightViewModel.getInsurancePriceResult().observe( TicketBookPocessActivity.this, this::onInsurancePriceResult );
        bookFlightViewModel.getAncillaryResult().observe( TicketBookPocessActivity.this, this::onAncillaryResult );
        bookFlightViewModel.getXProductResult().observe( TicketBookPocessActivity.this, this::onXProductResult );
        bookFlightViewModel.getBookPriceCost().observe( TicketBookPocessActivity.this, this::onBookPriceCostResult );
        bookFlightViewModel.getPlusAdInfo().observe( TicketBookPocessActivity.this, this::onAdInfoLoaded );
        bookFlightViewModel.getPlusMemberTip().observe( TicketBookPocessActivity.this, this::onPlusMemberTipResult );
        bookFlightViewModel.getGuessPoint().observe( TicketBookPocessActivity.this, this::onGuessPointResult );

        bookFlightViewModel.getInsuranceRecalculate().observe( TicketBookPocessActivity.this,
                this::reCalculateForInsurance );

        bookFlightViewModel.getTotalFee().observe( TicketBookPocessActivity.this, totalFee -> onTotalFeeChanged(totalFee) );

        bookFlightViewModel.getCouponShowText().observe( TicketBookPocessActivity.this, couponShowText -> {
            updateCouponsShow(couponShowText);
        } );

        bookFlightViewModel.getShowArrowResult().observe( TicketBookPocessActivity.this, result -> onShowArrowResult(result) );
        bookFlightViewModel.getPartBackResult().observe( TicketBookPocessActivity.this, result -> onPartBackResult(result) );
    }


    @OnClick
    public void onClickEndorse(View view) {
        // Builds refund and change rules for the selected price.
        BookRefundChangeCase refundChangeCase = new BookRefundChangeCase(this, new RefundChangeCaseV2());
        RightPopupV2 popup = new RightPopupV2(context);
        popup.bindItems(refundChangeCase.buildRefundChanges(mTicketProcessInfo, getSelectVerifyPriceInfo(), getString(wendu.dsbridge.R.string.ticket_book__change_detail)));
        popup.setTitle(getString(wendu.dsbridge.R.string.ticket_book__change_detail));
        StringBuilder builder = new StringBuilder();
        if (mTicketProcessInfo.isMultiTrip()) {
            builder.append(Utils.getString3(wendu.dsbridge.R.string.ticket_book__process3_endorse__detail_multi_trip));
        }
        popup.setSubName(builder.toString());
        popup.showAtLocation(view.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @OnClick
    public void onClickGuessPoint(View view) {
        // Second click closes the popup.
        if (mGuessPointPopup != null && mGuessPointPopup.isShowing()) {
            mGuessPointPopup.dismiss();
        } else {
            dissmissAllPop();//关闭其它窗口
            initGuessPointPop();
            if (mGuessYPos == 0) { // 计算一次，如果遇到POPUP内布局高度变化了就注意这里了，要在这之前得到 popupView的实例
                int[] xy = PopupWindowUtil.calculatePopWindowPos(mBottomView, mGuessPointPopup.getPopupView());
                mGuessYPos = xy[1];
            }
            mGuessPointPopup.setBottomOffset(mBottomView.getHeight());
            mGuessPointPopup.updateContent(mGuessPointValue, mGuessPointTip);
            mGuessPointPopup.showAtLocation(mBottomView, Gravity.START | Gravity.BOTTOM, 0, mGuessYPos);

        }
    }


    @OnClick
    public void onClickLuggage(View view) {
        // Baggage rows for the selected price.
        List baggageList = BaggageUtil.getBaggageList(getSelectVerifyPriceInfo(), mTicketProcessInfo);
        BaggageCaseV2 baggageCase = new BaggageCaseV2();
        RightPopupV2 popup = new RightPopupV2(context);
        popup.bindItems(baggageCase.buildBaggageTables(baggageList, getString(wendu.dsbridge.R.string.ticket_book__luggage_detail),bookFlightViewModel.getBaggageExtraInfo(),(Map) bookFlightViewModel.getBaggageAllowanceMap().getValue()));
        popup.setTitle(getString(wendu.dsbridge.R.string.ticket_book__luggage_detail));
        popup.showAtLocation(view.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @OnClick
    public void onClickPriceDetail(View view) {
        // Needs a selected passenger unless passengers are not required.
        if ((!bookFlightViewModel.isPassengerNotRequired()) && !hasSelectedPassenger()) {
            return;
        }

        if (isPriceDetailExpanded) {
            setPriceDetailExpanded(false);
        } else {
            dismissGuessPointPop();

            setPriceDetailExpanded(true);
        }
    }


    @OnClick
    public void onClickTotalTripDetailView() {
        // Builds the flight detail with the current CMS notes.
        CmsInfo noticeCms = bookFlightViewModel.getFlightDetailNoticeCms().getValue();
        CmsInfo transitCms = bookFlightViewModel.getFlightDetailTransitCms().getValue();
        CmsInfo entryCms = bookFlightViewModel.getFlightDetailEntryCms().getValue();
        CmsInfo tipCms = bookFlightViewModel.getFlightDetailTipCms().getValue();
        BookFlightDetail detail = new BookFlightDetailCase(context, new FlightNodeDetailCase(context),
                new FlightSegInfoCase()).createDetail(mTicketProcessInfo, entryCms, transitCms, noticeCms, tipCms);
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = new FlightDetailPopup(this, new ArrayList<>(detail.getNodeDetails()), detail.getTitle(), detail.isInternation(), Utils.dpToPxCeilApp(10.0F), false);
        popup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Override
    public void onDeletePassengerItem(ChoosePassengerFragment.StartType startType, PassengerInfoWrapper passengerInfoWrapper) {
        // Deletion goes through the view model.
        bookFlightViewModel.deletePassenger(passengerInfoWrapper);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }


    @Override
    public void onEditPassengerItem(PassengerInfoWrapper passengerInfo) {
        // International edits wait for the price check.
        if (mVerifyPriceInfo == null && isInter()) {
            showToast(getString(wendu.dsbridge.R.string.ticket_book__loading_hint));
            return;
        }
        gotoPassengerActivity(passengerInfo);
    }


    @Override
    public void onInviteAddPassenger(PassengerInfoWrapper passengerInfo) {
        // The invite list is sent after booking.
        invitePassengerList.add(passengerInfo);
    }


    @Override
    public void onInvitePassengerDetailsDialog() {
        CmsInfo cmsInfo = bookFlightViewModel.getInviteCmsLiveData().getValue();
        if (cmsInfo != null) {
            InviteMemberPopup inviteMemberPopup = new InviteMemberPopup(context, false);
            inviteMemberPopup.setTitleText(cmsInfo.getShowTitle());
            inviteMemberPopup.loadRichContent(cmsInfo);
            inviteMemberPopup.setShadowDividerVisible(true);
            inviteMemberPopup.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }


    @Override
    public void onInviteRemovePassenger(PassengerInfoWrapper passengerInfo) {
        invitePassengerList.remove(passengerInfo);
    }


    @Override
    public void onStart() {
        super.onStart();

        // Tracks the route, or empty codes without a go leg, and hides the invoice view when
        // disabled.
        BookFlightMsgInfo goFlightMsgInfo = mTicketProcessInfo.goFlightMsgInfo;
        if (goFlightMsgInfo != null) {
            TrackerUtils.trackFlightRouteTap(goFlightMsgInfo.orgCode,
                    goFlightMsgInfo.dstCode);
        } else {
            TrackerUtils.trackFlightRouteTap("", "");
        }
        if (invoiceAddressView != null && isInvoiceDisabled()) {
            invoiceAddressView.setVisibility(View.GONE);
        }
    }


    @Subscribe(tags = {
            @Tag("ROB_SIGN_EVENT")
    })
    public void onWechatSignSuccess(Object data) {
        // Sign success from RxBus confirms the rob authorisation on rob pages.
        if (!canDoUiOperation()) {
            return;
        }
        if (isRobPage()) {
            wechatConfirmAuth();
        }
    }


    public void readyShowPassenger(final ChoosePassengerFragment.StartType startType) {
        // Not logged in: login; major-client trips open their list; others the picker.
        if (!AppInjector.getUserManager().isLogin()) {
            showToastUpload(getResources().getString(R.string.error__book_login), "null",
                    Utils.getString3(wendu.dsbridge.R.string.ticket_book__query_result__not_login_note_text));
            LoginActivity.startLoginActivityForResult(this,
                    REQUEST_CODE_ADD_PASSENGER_LOGIN, false);
        } else if (mTicketProcessInfo.isDKH()) {
            List majorClientPassengers =
                    bookFlightViewModel
                            .getMajorClientPassengers();
            MajorClientPassengerActivity.Companion
                    .start(this, majorClientPassengers, isInter());
        } else {
            showChoosePassengerDialog(startType);
        }
    }


    public void showInsuranceDateDialog(final Insurance insurance,
                                        SelectInsuranceDatePopupWindow.OnDateSelectedListener listener) {

        // Built once with the first insurance's day range; later calls reuse it.
        if (mInsuranceDatePopupWindow == null) {
            mInsuranceDatePopupWindow = new SelectInsuranceDatePopupWindow(this, insurance.getMinDay(),
                    insurance.getMaxDay(), getTravelDate());
        }

        if (!mInsuranceDatePopupWindow.isShowing()) {
            mInsuranceDatePopupWindow.show(mRootView);
            mInsuranceDatePopupWindow.setOnDateSelectedListener(listener);
        }

    }



    public boolean supportDynamicPassenger() {
        // Trips that FlightUtils calls non-exchange use dynamic passengers.
        boolean isReturn = false;
        TripType tripType = mTicketProcessInfo.getTripType();
        if (FlightUtils.isNonExchangeTrip(tripType)) {
            isReturn = true;
        }
        return isReturn;
    }


    public void ticketRob() {
        // Builds a rob request from the reservation and shows its success page.
        Reserve reserve = mTicketProcessInfo.reserve;
        BookTicketRequest2 bookTicketRequest2 = getBookTicketRequestInfo()
                .toBookTicketRequest(mChooseCouponList, getTravelDate(), mPassengerAdapter, isInter(), null);
        bookTicketRequest2.shoppingKey = mTicketProcessInfo.getShoppingKey();
        bookTicketRequest2.flightNo = reserve.flightNo;
        bookTicketRequest2.cabin = reserve.bigCabin;
        bookTicketRequest2.depDate = reserve.depDate;
        bookTicketRequest2.depTime = reserve.depTime;
        bookTicketRequest2.postId = invoiceAddressView.getSelectedGetType();
        // Loading is posted to the decor view; success opens the page with reserveNo.
        new WechatRobRepo().rob(bookTicketRequest2).compose(RxUtils.doOnSubscribe(
                new Action0() {
                    @Override
                    public void call() {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                getLoadingManager().showLoading(false, getString(R.string.common_loading));
                            }
                        };
                        getWindow().getDecorView().post(runnable);
                    }
                }
        )).compose(RxUtils.applySchedulers()).subscribe(new CommonHandleSubscriber<ApiResponse<BookTicketInfo>>(this) {
            @Override
            public boolean onHandledError(Throwable e) {
                getLoadingManager().hideLoading();
                showToast(ApiUtil.getThrowableMsg(e));
                return true;
            }

            @Override
            public void onHandledNext(ApiResponse<BookTicketInfo> info) {
                getLoadingManager().hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("reserveNo", info.getData().orderNo);

                    H5Router.createNav(TicketBookPocessActivity.this, "/order/reserveApplySuccess")
                            .setUrlParams(jsonObject.toString())
                            .start();
                } catch (Exception e) {
                }
            }
        });
    }


    public void updateTotalPriceShow() {
        // Rob pages keep the total set by initRobPage.
        if (isRobPage()) {
            return;
        }
        updateBottomSelectPassengerState();
        // Until the price is checked the total shows "--".
        if (!mTicketProcessInfo.hasVerifyPrice) {
            mTotalPrice.setText("--");
            return;
        }

        try {
            mTotalDetailPriceNum = Double.parseDouble(mTicketProcessInfo.detailTotalPrice);
        } catch (Exception e) {
            mTotalDetailPriceNum = 0;
        }

        refreshBookTicketText();
        // Example: insurance 50 + detail 1000 - coupon 30 - activity 20 - point cash "100" gives
        // 900.
        if (bookFlightViewModel.isPointExCashEnabled()) {
            mTotalPrice.setText(PriceUtil.formatPriceWithSymbol(""
                    + (mInsurancePrice + mTotalDetailPriceNum
                    - mCouponPrice - mActivityPrice
                    - Integer.parseInt(
                    bookFlightViewModel.getPointExCashLiveData().getValue().getSelectedOption().getCash())
            ), ""));
        } else {
            mTotalPrice.setText(PriceUtil.formatPriceWithSymbol(""
                    + (mInsurancePrice + mTotalDetailPriceNum - mCouponPrice - mActivityPrice), ""));
        }

        if (mChooseCouponList != null && !mChooseCouponList.isEmpty()) {
            bookFlightViewModel.setPriceItemSelected(1);
        } else {
            bookFlightViewModel.clearPriceItemSelected(1);
        }
        bookFlightViewModel.updateCouponPrice(mCouponPrice);
    }


    public void wechatAuth() {

        // Gets a sign id and opens the signing page through the SDK.
        new WechatSignRepo().sign().compose(RxUtils.doOnSubscribe(
                new Action0() {
                    @Override
                    public void call() {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                getLoadingManager().showLoading(false, getString(R.string.common_loading));
                            }
                        };
                        getWindow().getDecorView().post(runnable);
                    }
                }
        )).compose(RxUtils.applySchedulers()).subscribe(new CommonHandleSubscriber<ApiResponse<WechatSignInfo>>(this) {
            @Override
            public boolean onHandledError(Throwable e) {
                getLoadingManager().hideLoading();
                showToast(ApiUtil.getThrowableMsg(e));
                return true;
            }

            @Override
            public void onHandledNext(ApiResponse<WechatSignInfo> info) {
                WechatSignInfo wechatSignInfo = info.getData();
                getLoadingManager().hideLoading();
                WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
                // Business type 12 with pre_entrustweb_id.
                req.businessType = 12;
                HashMap<String, String> queryInfoMap = new HashMap<>();
                queryInfoMap.put("pre_entrustweb_id", wechatSignInfo.pre_entrustweb_id);
                req.queryInfo = queryInfoMap;

                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

                api.registerApp("YOUR_WECHAT_APP_ID");
                api.sendReq(req);
            }
        });
    }


    public void wechatConfirmAuth() {
        // Runs checkBook first, then shows the authorisation popup.
        if (!checkBook()) {
            return;
        }
        new WechatConfirmSignRepo().confirmSign().compose(RxUtils.doOnSubscribe(
                new Action0() {
                    @Override
                    public void call() {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                getLoadingManager().showLoading(false, getString(R.string.common_loading));
                            }
                        };
                        getWindow().getDecorView().post(runnable);
                    }
                }
        )).compose(RxUtils.applySchedulers()).subscribe(new CommonHandleSubscriber<ApiResponse<WechatConfirmSignInfo>>(this) {
            @Override
            public boolean onHandledError(Throwable e) {
                getLoadingManager().hideLoading();
                showToast(ApiUtil.getThrowableMsg(e));
                return true;
            }

            @Override
            public void onHandledNext(ApiResponse<WechatConfirmSignInfo> info) {
                WechatConfirmSignInfo wechatConfirmSignInfo = info.getData();
                getLoadingManager().hideLoading();
                WechatAuthPopup popup = new WechatAuthPopup(context, wechatConfirmSignInfo);
                popup.showAtLocation(TicketBookPocessActivity.this.mRootView,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Revoke re-signs when the app is installed, else toasts.
                popup.setSignListener(new WechatAuthPopup.WechatSignListener() {
                    @Override
                    public void onRevoke() {
                        if (WXShareUtil.hasWeChatInstalled((Activity) context)) {
                            TrackerUtils.trackEvent301004();
                            wechatAuth();
                            popup.dismiss();
                        } else {
                            showToast(getString(R.string.ticket_book__pay_order__not_install_weixin_can_not_pay_text));
                        }
                    }

                    @Override
                    public void onConfirm() {
                        TrackerUtils.trackEvent301006();
                        if (hasRobTicketConfirmDialog(TicketBookPocessActivity.this)) {
                            popup.dismiss();
                        } else {
                            popup.dismiss();
                        }
                    }
                });
            }
        });
    }


    private void showCouponsDeny(String msg, boolean canClick) {
        // canClick decides listener and arrow.
        mCouponsTipsView.setOnClickListener(canClick ? this : null);
        mTvCouponsTips.setText(msg);
        mTvCouponsTips.setTextColor(ContextCompat.getColor(this, R.color.coupons_book_unable_click));
        mIvCouponsArrow.setVisibility(canClick ? View.VISIBLE : View.GONE);
    }


    private PricePoint findRecommendPricePoint(RecommendCabin recommendCabin) {
        // Price point whose cabins match the recommended cabin.
        if (recommendCabin != null) {
            for (PricePoint p : mTicketProcessInfo.getGoFlightMsgInfo().airItineraryInfo.getPricePoints()) {
                if (recommendCabin.getCabin().equals(p.getCabins())) {
                    return p;
                }
            }
        }
        return null;
    }


    private void showToastUpload(String code, String msg, String dialogMessage) {
        // Uploads and shows a toast.
        showToastUpload(code, msg, dialogMessage, false);
    }


    private void updateTopNoticeView(@NonNull String tag, @Nullable String tips, boolean urgent) {
        // Replaces the tagged notice and adds the new one on top.
        removeTopNoticeView(tag);
        if (!TextUtils.isEmpty(tips)) {
            View view = getTopNoticeView(tips, urgent);
            view.setTag(tag);
            topNoticeView.addView(view, 0);
        }
    }

    /**
     * Tags for the booking and CMS notices.
     */
    private static final String BOOK_NOTICE_TAG = "BookNotice";
    private static final String CMS_NOTICE_TAG = "CmsInfo";

    /** Origin of the added-up insurance, as last published by the view model. */
    private String mAddUpInsuranceOrigin;

    /** The booking notice goes to the top notice area; an empty notice removes it. */
    private void onNoticeTextChanged(@Nullable String notice) {
        updateTopNoticeView(BOOK_NOTICE_TAG, notice, false);
    }

    /** The CMS tip's detail text goes to the top notice area; a null entry removes it. */
    private void onCmsInfoChanged(@Nullable CmsInfo cmsInfo) {
        updateTopNoticeView(CMS_NOTICE_TAG, cmsInfo != null ? cmsInfo.getDetail() : null, false);
    }

    /**
     * Stores the origin.
     */
    private void updatemAddUpInsuranceOrigin(@Nullable String origin) {
        mAddUpInsuranceOrigin = origin;
    }

    /** A true recalculation flag (insurance, coupon or activity changed) refreshes the total. */
    private void reCalculateForInsurance(@Nullable Boolean recalculate) {
        if (Boolean.TRUE.equals(recalculate)) {
            updateTotalPriceShow();
        }
    }

    /**
     * The user's passenger list: once it has loaded, the bottom price bar follows the passenger
     * state again; a failed load is reported in a toast.
     */
    private void onPassengerListLoaded(@Nullable Result<List<Object>> result) {
        if (result instanceof Result.Success) {
            updateBottomSelectPassengerState();
        } else if (result instanceof Result.Error) {
            String message = ((Result.Error) result).getErrorMassage();
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            }
        }
    }

    /** Price item 2 of the cost detail follows whether any insurance is chosen. */
    private void onAllInsuranceStateChanged(@Nullable Boolean isEmpty) {
        if (Boolean.FALSE.equals(isEmpty)) {
            bookFlightViewModel.setPriceItemSelected(2);
        } else {
            bookFlightViewModel.clearPriceItemSelected(2);
        }
    }

    /** The fee text computed by the view model replaces the shown total; an empty text is ignored. */
    private void onTotalFeeChanged(@Nullable String totalFee) {
        if (!TextUtils.isEmpty(totalFee)) {
            mTotalPrice.setText(totalFee);
        }
    }

    /** A non-empty coupon text (for example the chosen discount) is shown in the coupon row. */
    private void updateCouponsShow(@Nullable String couponShowText) {
        if (!TextUtils.isEmpty(couponShowText)) {
            showCouponsPrice(couponShowText);
        }
    }

    /**
     * The price-detail arrow is offered only while the price is verified; when it goes away an
     * open price detail is closed.
     */
    private void onShowArrowResult(@Nullable Boolean show) {
        boolean visible = Boolean.TRUE.equals(show);
        mIcArrow.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (!visible) {
            setPriceDetailExpanded(false);
        }
    }

    /** A true value folds the price detail back. */
    private void onPartBackResult(@Nullable Boolean back) {
        if (Boolean.TRUE.equals(back)) {
            setPriceDetailExpanded(false);
        }
    }

    /**
     * The active-agreement checkbox was unchecked, so the first-read pass starts over: the
     * checkbox stays unchecked until every agreement has been read again.
     */
    private void onActiveAgreementFirstRead() {
        if (mConfirmActiveAgreement != null) {
            mConfirmActiveAgreement.setChecked(false);
        }
    }


    /**
     * Flat lists size the arrays, then redraw; grouped lists reprice.
     */
    private void updateInsuranceListView() {
        if (mInsurancesInfo == null ||
                (CollectionUtil.isEmpty(mInsurancesInfo.getInsurances())
                        && CollectionUtil.isEmpty(mInsurancesInfo.getInsuranceGroups()))) {

            return;
        }
        // Infants are not counted.
        if (CollectionUtil.isEmpty(mInsurancesInfo.getInsuranceGroups())) {
            int passengerCount = PassengerUtils.countSavedPassengers(getSelectedPassengers());

            // 婴儿不计入保险人数
            int infant = PassengerUtils.countPassengersOfType(getSelectedPassengers(),
                    "INF");
            passengerCount = passengerCount >= infant ? passengerCount - infant : passengerCount;

            //初始化用户将要选择的数据
            final int size = mInsurancesInfo.getInsurances().size();
            // The arrays are created once and kept across redraws.
            if (mInsuranceCheckboxFlags == null) {
                mInsuranceCheckboxFlags = new boolean[size];
            }
            if (mInsuranceDates == null) {
                mInsuranceDates = new String[size];
            }

            mLyInsuranceContent.setDataView(
                    mInsurancesInfo.getInsurances(), passengerCount, mInsuranceCheckboxFlags, mInsuranceDates
            );
            updateInsurancePriceView();

        } else {
            updateGroupInsurancePrice();
        }
    }


    private void updateInsurancePriceView() {
        // Rebuilds price, ids and summaries from the flags.
        mInsurancePrice = 0;
        mInsuranceIds.clear();
        mSelectedInsurances.clear();
        boolean hasInsuranceWithGid = false;
        for (int i = 0; i < mInsuranceCheckboxFlags.length; i++) {
            Insurance insurance = mInsurancesInfo.getInsurances().get(i);
            boolean isSelected = mInsuranceCheckboxFlags[i];

            if (isSelected) {
                int selectedDays = 0;
                if (!TextUtils.isEmpty(insurance.getGid())) {
                    hasInsuranceWithGid = true;
                    TableConfigData table = TableFactory.getsInstance().getTable(TableConfigData.class);
                    TableConfigData.Model insuranceHasGidBookTip = table.getModel("insuranceHasGidBookTip");
                    if (insuranceHasGidBookTip != null) {
                        mInsuranceGidNotice = insuranceHasGidBookTip.value;
                    }
                }
                // 按照天数计算保险费用
                if (insurance.getChooseDay()) {
                    // Day-based items add the priced total; others multiply by segments and
                    // passengers.
                    selectedDays = Integer.parseInt(mInsuranceDates[i]);
                    mInsurancePrice += mMultiDaysInsurancePrice;

                    AccidentPriceInfo accidentPriceInfo = new AccidentPriceInfo();
                    accidentPriceInfo.insuranceName = insurance.getName();
                    accidentPriceInfo.insurancePrice = PriceUtil.formatDoublePrice(mMultiDaysInsurancePrice);
                    mSelectedInsurances.add(accidentPriceInfo);
                } else {
                    int passengerCount = PassengerUtils.countSavedPassengers(getSelectedPassengers());
                    // 婴儿不计入保险人数
                    int infant = PassengerUtils.countPassengersOfType(getSelectedPassengers(),
                            "INF");
                    passengerCount = passengerCount >= infant ? passengerCount - infant : passengerCount;
                    final int insuranceSegCountForPrice = getInsuranceSegCountForPrice(insurance);

                    mInsurancePrice += insurance.getSaleAmount() * insuranceSegCountForPrice * passengerCount;

                    //累计价格信息和名称
                    AccidentPriceInfo accidentPriceInfo = new AccidentPriceInfo();
                    accidentPriceInfo.insuranceName = insurance.getName();
                    accidentPriceInfo.insurancePrice = PriceUtil
                            .formatIntPrice(insurance.getSaleAmount() * insuranceSegCountForPrice * passengerCount);
                    mSelectedInsurances.add(accidentPriceInfo);

                }

                // 保存用户所选择的保险信息
                InsurancePriceRequest.ChooseInsurance chooseInsurance =
                        new InsurancePriceRequest.ChooseInsurance(insurance.getId(),
                                selectedDays == 0 ? null : Integer.valueOf(selectedDays));
                chooseInsurance.code = insurance.getCode();
                mInsuranceIds.add(chooseInsurance);
            }

        }
        if (!hasInsuranceWithGid) {
            mInsuranceGidNotice = "";
        }
        updateDivisionTips();

        updateTotalPriceShow();
        updateInsurancePriceShow();
        // Price item 2 follows whether any insurance is chosen.
        if (mInsuranceIds.isEmpty()) {
            bookFlightViewModel.clearPriceItemSelected(2);
        } else {
            bookFlightViewModel.setPriceItemSelected(2);
        }
    }


    /**
     * Disables the invoice-address section, so callers use the view model's receipt flow.
     */
    private boolean isInvoiceDisabled() {
        return true;
    }


    private void updateUnionTypeLayout(boolean isInvoiceDisabled) {
    }


    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
    }
}
