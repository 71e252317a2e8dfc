package com.melrefen.airlines.ui.flight.book;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import com.melrefen.airlines.api.model.book.BookTicketRequest2;
import com.melrefen.airlines.api.model.book.VerifyPriceInfo;
import com.melrefen.airlines.api.model.bookcheck.CheckMessage;
import com.melrefen.airlines.api.model.coupon.CouponInfo;
import com.melrefen.airlines.api.model.coupon.CouponListInfo;
import com.melrefen.airlines.api.model.insurance.InsurancePriceRequest;
import com.melrefen.airlines.api.model.passenger.PassengerExtraInfo;
import com.melrefen.airlines.base.Result;
import com.melrefen.airlines.base.utils.StringUtils;
import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.common.utils.TicketUtils;
import com.melrefen.airlines.data.model.ApiSource;
import com.melrefen.airlines.data.model.IdType;
import com.melrefen.airlines.data.model.TripType;
import com.melrefen.airlines.data.model.flight.AirItinerary;
import com.melrefen.airlines.data.model.flight.PricePoint;
import com.melrefen.airlines.data.model.passenger.Passenger;
import com.melrefen.airlines.domain.book.BookAgreementConfirmPayload;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.melrefen.airlines.model.airport.DestinationInfo;
import com.melrefen.airlines.model.order.OrderInfo;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.response.QueryCountryInfo;
import com.melrefen.airlines.repo.response.QueryProvinceInfo;
import com.melrefen.airlines.ui.order.PayOrderManager;
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.view.CommonEditItemView;
import com.melrefen.airlines.view.InvoiceAddressView;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.CheckManager;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.view.HrefTextView;
import com.zalnolia.hnairlib.view.ObservableScrollView;
import com.zalnolia.hnairlib.view.ScrollViewListener;

import dagger.hilt.android.AndroidEntryPoint;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 订票-机票预订流程页面
 */
@AndroidEntryPoint
public class TicketBookPocessActivity extends Hilt_TicketBookPocessActivity implements View.OnClickListener,
        ScrollViewListener, BookingPassengerAdapter.PassengerItemChangeListener,
        BookingPassengerAdapter.OnBlinkEmptyPassengerLisenter {

    BookFlightViewModel bookFlightViewModel;

    private BookUI bookUI;
    private FlightActivityUI flightActivityUI;

    // 门票信息
    private TicketProcessInfo mTicketProcessInfo;

    // 总优惠券面值
    private int mCouponPrice = 0;

    private View mRootView;
    private ObservableScrollView mSvProcessLayout;
    private List<CouponInfo> mChooseCouponList;

    private boolean mIsZjBuy = false;

    private InvoiceAddressView invoiceAddressView;

    private PassengerExtraInfoUI mPassengerAddressUI;
    private VerifyPriceInfo mVerifyPriceInfo;

    private LinearLayout mVsInsuranceLayout;

    // 保险价格及所选保险列表
    private double mInsurancePrice = 0.0;
    private List<InsurancePriceRequest.ChooseInsurance> mInsuranceIds = new ArrayList<>();

    // 目的地目前所在地
    private DestinationInfo mCurDestinationInfo = new DestinationInfo();

    private ProgressBar mPbCoupons;
    private View mCouponRefresh;
    private View mIvCouponsArrow;
    private View mCouponsView;
    private View mCouponsTipsView;
    private CouponListInfo mCouponListInfo;

    private BookingPassengerAdapter mPassengerAdapter;

    private CheckManager mCheckManager = new CheckManager();

    @BindView
    View mTravelTipsLayout;

    @BindView
    TextView mTravelTipsOne;

    @BindView
    TextView mTravelTipsTwo;

    @BindView
    LinearLayout robNotice;

    /**
     * Returns true and opens a blocking dialog when any passenger using IdType.ID has no Chinese
     * full name. mCheckManager is advanced only when every passenger passes, so a null or empty
     * list returns false without advancing the check chain.
     */
    private boolean isPassengerIDNameNotChinese(List<PassengerInfoWrapper> selectedPassengers) {
        if (selectedPassengers == null || selectedPassengers.isEmpty()) {
            return false;
        }
        for (PassengerInfoWrapper selectedPassenger : selectedPassengers) {
            if (selectedPassenger.selectedIdType == IdType.ID &&
                    StringUtils.isEmpty(selectedPassenger.passenger.getFullNameCn())) {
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
                TicketBookPocessActivity.accessCheckManager(TicketBookPocessActivity.this).next();
                dialog.dismiss();
                return true;
            }
        });
        dialog.show();
    }

    private boolean isPlusMemberProduct() {
        TicketProcessInfo info = bookFlightViewModel.getTicketProcessInfo();
        return info != null && info.isPlusFamilyProduct();
    }

    /**
     * Eye-source bookings with a transit leg also disable coupons. This dereferences
     * mTicketProcessInfo, so it must be loaded whenever the source is EYE.
     */
    private boolean isCouponDisabled() {
        return mIsZjBuy || bookFlightViewModel.isNoCouponProduct() || isRobPage() || isPlusMemberProduct()
                || (isEyeSource() && mTicketProcessInfo.hasTransit());
    }

    /**
     * 确认预定前的校验及请求参数填充
     */
    private boolean isConfirmBook() {
        // Order matters: checkBook() runs first, then the request is filled, then the round-trip
        // date check runs last. If the date check fails, the fields already written to the request
        // stay set.
        if (!checkBook()) {
            return false;
        }
        // 获取ShoppingKey
        String shoppingKey = mTicketProcessInfo.getShoppingKey();
        String goPPKey = mTicketProcessInfo.getGoPPKey();
        String rtPPKey = null;
        String eyeSeachId = null;
        String egotistFlightId = null;
        // The eye search id and flight id come from the return flight's selected price point on a
        // round trip and from the outbound one on a one-way trip. Any other trip type leaves both
        // null. rtPPKey is set only for round trips.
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
        // Insurance ids are attached only when the insurance price is non-zero. Otherwise whatever
        // insuranceIds the request already held is left unchanged.
        if (mInsurancePrice != 0) {
            getBookTicketRequestInfo().insuranceIds = mInsuranceIds;
        }

        // 美国目的地居住地信息
        BookTicketRequest2.DestinationResidenceRequestInfo mDestinationResidenceRequestInfo = new BookTicketRequest2.DestinationResidenceRequestInfo();
        // isAmerica and isToAmerica both follow needDestLiveInfo. When no VerifyPriceInfo is
        // loaded yet, both are false and no residence info is attached.
        getBookTicketRequestInfo().isAmerica = isNeedDestLive();
        if (isNeedDestLive()) {
            PassengerExtraInfo mInfo = mPassengerAddressUI.getInfo();
            String city = mInfo.getCity();
            String country = mInfo.getCountry();
            String postcode = mInfo.getPostcode();
            String province = mInfo.getProvince();
            String street = mInfo.getStreet();

            // Keeps the entered destination address on the activity as well as copying it into the
            // request.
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

        // Runs only when the return leg exists. It compares outbound arrival (endTime) with return
        // departure (startTime).
        if (bookFlightViewModel.isRoundTrip() && mTicketProcessInfo.backFlightMsgInfo != null) {
            BookFlightMsgInfo goInfo = mTicketProcessInfo.goFlightMsgInfo;
            BookFlightMsgInfo backInfo = mTicketProcessInfo.backFlightMsgInfo;
            String goDate = goInfo.flightDate;
            String backDdate = backInfo.flightDate;
            String goTime = goInfo.endTime;
            String backTime = backInfo.startTime;
            try {
                // Each date is joined with its time, for example "yyyy-MM-dd" plus " 10:30" gives
                // "yyyy-MM-dd HH:mm". The default locale and time zone are used for parsing.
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

    /**
     * At most two tips are shown inline. The full list is only reachable through the popup opened
     * by tapping the layout. An empty or null list hides the whole section.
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
        // The scroll is posted so it runs after pending layout. Any exception is swallowed, and
        // nothing happens when the insurance layout is hidden.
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
     * Handles each coupon load state. Loading drops any chosen coupons and their value first, so
     * the shown total never includes a coupon from the previous list.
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
            // Only use types "0", "1" and "2" are handled. Any other value shows the tips view but
            // leaves the coupons view visibility as it was.
            if ("0".equals(useType)) { // 不支持优惠券，隐藏
                mCouponsView.setVisibility(View.GONE);
            } else if ("1".equals(useType)) {  //优惠支持
                mCouponsView.setVisibility(View.VISIBLE);
                // Coupons are allowed but stay unselectable while more passengers can still be
                // added. Instead, a "choose passengers first" tip is shown.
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
            Throwable throwable = ((Result.Error) state).getError();
            // A filtered error is fully handled elsewhere, so no deny text or retry is shown.
            if (handleCouponApiFilter(throwable)) {
                return Unit.INSTANCE;
            }
            String msg = ApiUtil.getThrowableMsg(throwable);
            if (TextUtils.isEmpty(msg)) {
                showCouponsDeny(activity.getResources().getString(com.zalnolia.melrefen.R.string.coupons_error_common_msg));
            } else {
                showCouponsDeny(msg);
            }
            // The retry button is offered for every error except IllegalArgumentException.
            // Repeated taps within 1000 ms are ignored.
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

    private void jumpToPay(String orderNo, ApiSource source, String channel) {
        OrderInfo orderInfo = OrderInfo.create(true, orderNo);
        orderInfo.setApiSource(source);
        orderInfo.setOrderChannel(channel);
        // "bookIndex" is passed as the origin tag to the pay page. The view model is notified
        // after the pay activity is started.
        PayOrderManager.startPayOrderActivity(context, "bookIndex", orderInfo);
        bookFlightViewModel.notifyJumpToPay();
    }

    /**
     * Every non-one-way trip counts here, as does a one-way trip with a transit leg. This returns
     * false before mTicketProcessInfo is set.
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

    /**
     * True only for domestic bookings with two or more adults.
     */
    private boolean isMulAdultChina() {
        return mTicketProcessInfo.getAdultNum() > 1 && !mTicketProcessInfo.isInter;
    }

    private boolean isOneWay() {
        return mTicketProcessInfo != null && TripType.ONE_WAY == mTicketProcessInfo.tripType;
    }

    /**
     * The comparison is order-sensitive. Null lists count as empty. Entries match when they are
     * the same object, or when they share the passenger key (both null keys are equal) and the
     * selected id.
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

    private boolean isTransitTrip(AirItinerary itinerary) {
        // Only the "LC" stop type counts as transit. A null itinerary returns false.
        return itinerary != null && "LC".equals(itinerary.getStopType());
    }

    // 供外部类访问私有成员
    public static void accessSetVerifyPriceInfo(TicketBookPocessActivity activity, VerifyPriceInfo verifyPriceInfo) {
        activity.mVerifyPriceInfo = verifyPriceInfo;
    }

    private void judgeUnionType(VerifyPriceInfo info) {
        // The union-type layout is shown only when TicketUtils classifies the price info as a
        // union type, and hidden otherwise.
        if (TicketUtils.isUnionType(info)) {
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

    private void checkActivityPassengerAction46(String message) {
        flightActivityUI.showActivityPassengerError(message);
    }

    private void checkActivityPassengerAction47(int position) {
        flightActivityUI.showActivityPassengerErrorAt(position);
    }

    private void checkContactAction37(String message) {
        bookUI.showContactError(message);
    }

    private void checkInvoiceAddressAction38(String message) {
        bookUI.showInvoiceError(message);
    }

    private void checkInvoiceAddressAction39(String message, View view) {
        invoiceAddressView.showFieldError(message, view);
    }

    private void checkInvoiceAddressAction40(String message, View view) {
        invoiceAddressView.showFieldError(message, view);
    }

    private void checkInvoiceAddressAction41(String message, View view) {
        invoiceAddressView.showFieldError(message, view);
    }

    private void checkInvoiceAddressAction42(String message, View view) {
        invoiceAddressView.showFieldError(message, view);
    }

    private void checkInvoiceAddressAction43(String message, View view) {
        invoiceAddressView.showFieldError(message, view);
    }

    private void checkInvoiceAddressAction44(String message, View view) {
        invoiceAddressView.showFieldError(message, view);
    }

    private void checkInvoiceAddressAction45(String message, View view) {
        invoiceAddressView.showFieldError(message, view);
    }

    private void checkPassengerAction30(int position) {
        mPassengerAdapter.blinkItem(position);
    }

    private void checkPassengerAction31(int position) {
        mPassengerAdapter.blinkItem(position);
    }

    private void checkPassengerAction32(int position, String message) {
        mPassengerAdapter.showItemError(position, message);
    }

    private void checkPassengerAction33(String message) {
        bookUI.showPassengerError(message);
    }

    private void checkPassengerAction34(String message) {
        bookUI.showPassengerError(message);
    }

    private void checkPassengerAction35(String message) {
        bookUI.showPassengerError(message);
    }

    private void checkPassengerAction36(String message) {
        bookUI.showPassengerError(message);
    }

    private void fetchConfirmTextAction22(BookAgreementConfirmPayload payload) {
        // Confirm texts are filled only when the payload has at least one. Otherwise the existing
        // texts are kept.
        if (payload != null && !CollectionUtil.isEmpty(payload.getConfirmTexts())) {
            fillConfirmText(payload.getConfirmTexts(), payload.getExtraTexts());
        }
    }

    private void initExtraInfoViewObserverAction19(QueryCountryInfo.CountryInfo info) {
        mPassengerAddressUI.setDestinationCountry(info);
    }

    private void initExtraInfoViewObserverAction20(QueryProvinceInfo.CityInfo info) {
        mPassengerAddressUI.setDestinationProvince(info);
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

    private void initPassengerDataAction25(CmsInfo info) {
        // The CMS tip is shown only when CMS info arrived and no exclusion applies. The ticket
        // process info must be non-null whenever info is non-null.
        mPassengerAdapter.setCmsTipVisible(info != null && !bookFlightViewModel.isCmsTipExcluded()
                && !bookFlightViewModel.getTicketProcessInfo().isPlus666Product()
                && !bookFlightViewModel.getTicketProcessInfo().isPlus56Product()
                && !bookFlightViewModel.isCmsTipExcludedProduct());
    }

    private Unit initResidenceDestinationPlaceShowAction27(Intent intent, Integer requestCode) {
        // requestCode is unboxed, so a null value throws here.
        startActivityForResult(intent, requestCode.intValue());
        return Unit.INSTANCE;
    }

    private Unit initResidenceDestinationPlaceShowAction29(String message, View view) {
        // Only CommonEditItemView fields get an inline error inside the callback. Other views get
        // only the form-level handling.
        showRequiredFormError(message, view, () -> {
            if (view instanceof CommonEditItemView) {
                ((CommonEditItemView) view).showError(message);
            }
        });
        return Unit.INSTANCE;
    }

    private void initRobPageAction49(CmsInfo info) {
        // Visibility depends on the rich text being non-empty, but the lines shown come from
        // getDetail(). Each line is split on newlines and rendered as HTML.
        if (info != null && !TextUtils.isEmpty(info.getRichText())) {
            robNotice.setVisibility(View.VISIBLE);
            String[] lines = info.getDetail().split("\\n");
            // Old rows are cleared so repeated CMS updates do not stack duplicate rows.
            robNotice.removeAllViews();
            for (String line : lines) {
                View view = LayoutInflater.from(this).inflate(com.zalnolia.melrefen.R.layout.rob_tips_item_view, null);
                ((TextView) view.findViewById(coil.gif.R.id.text)).setText(Html.fromHtml(line));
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
        bookUI.showMessage(message);
    }
}
