package com.melrefen.airlines.ui.flight.book;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import androidx.annotation.Nullable;
import com.melrefen.airlines.api.eye.model.flight.GetAncillaryResult;
import com.melrefen.airlines.api.eye.model.flight.GetXProductResult;
import com.melrefen.airlines.api.model.book.BookTicketRequest2;
import com.melrefen.airlines.api.model.book.ChooseRight;
import com.melrefen.airlines.api.model.book.VerifyPriceInfo;
import com.melrefen.airlines.api.model.contact.DeleteFavorAddressInfo;
import com.melrefen.airlines.api.model.coupon.CouponInfo;
import com.melrefen.airlines.api.model.coupon.CouponPassenger;
import com.melrefen.airlines.api.model.coupon.QueryCouponRequest;
import com.melrefen.airlines.data.model.ApiSource;
import com.melrefen.airlines.data.model.activity.AvailableActivity;
import com.melrefen.airlines.data.model.user.User;
import com.melrefen.airlines.domain.contact.SelectAddressPresenter;
import com.melrefen.airlines.domain.contact.SelectAddressView;
import com.melrefen.airlines.ui.flight.book.ancillary.BookAncillaryActivity;
import com.melrefen.airlines.ui.login.constant.PasswordCode;
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.ui.passenger.PassengerUtils;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.NumberUtil;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.utils.CheckManager;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.view.ScrollViewListener;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import dagger.hilt.android.AndroidEntryPoint;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@AndroidEntryPoint
public class TicketBookPocessActivity extends Hilt_TicketBookPocessActivity
        implements View.OnClickListener, ScrollViewListener,
        BookingPassengerAdapter.PassengerItemChangeListener, BookingPassengerAdapter.OnBlinkEmptyPassengerLisenter {

    /**
     * Request code used when starting the ancillary page for a result.
     */
    public static final int REQUEST_CODE_ANCILLARY=0x1010;

    private TicketProcessInfo mTicketProcessInfo;

    BookFlightViewModel bookFlightViewModel;

    /**
     * Total coupon discount in whole units, built up by the coupon calculations below.
     */
    private int mCouponPrice = 0;

    private double mInsurancePrice = 0.0;

    private List<AccidentPriceInfo> mSelectedInsurances = new ArrayList<>();

    private List<CouponInfo> mChooseCouponList;

    private CheckBox mConfirmInsurance;
    private View mConfirmExtraLayout;
    private CheckBox mConfirmExtraAgreement;
    private View mConfirmActiveLayout;
    @Nullable
    private CheckBox mConfirmActiveAgreement;

    private CheckManager mCheckManager = new CheckManager();

    private BookingPassengerAdapter mPassengerAdapter;

    private BookUI bookUI;

    private FlightActivityUI flightActivityUI;

    private String mDivisionNotice;

    public static void setDivisionNotice(TicketBookPocessActivity activity, String mDivisionNotice) {
        activity.mDivisionNotice = mDivisionNotice;
    }

    public static void invokeUpdateGuessPoint(TicketBookPocessActivity activity) {
        activity.updateGuessPoint();
    }

    private void bookTicket() {
        // Booking needs a verified price first. Without one, only verification runs, and the user
        // must trigger booking again.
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
        if (isRobPage()) {
            bookTicketRequest.searchType = "HB";
        }
        if (mTicketProcessInfo.isInter && !bookFlightViewModel.isItineraryKeyIgnored()) {
            bookTicketRequest.setItineraryKey(mTicketProcessInfo.getItineraryKey());
        }

        if (flightActivityUI != null) {
            bookTicketRequest.activities = flightActivityUI.collectActivityIds();
        }

        bookTicketRequest.chooseRights = mTicketProcessInfo.getChooseRights();

        // Points-for-cash is sent only for non-Plus products with the option shown, enabled and
        // switched on. The ancillary branch below repeats this same condition.
        boolean optionsValid =
                !isPlusMemberProduct()
                        && bookFlightViewModel.getPointExCashState().getValue().getShow()// 显示且有可用项
                        && bookFlightViewModel.getPointExCashState().getValue().getEnabled()
                        && bookFlightViewModel.getPointExCashState().getValue().isOpen();
        if (optionsValid) {
            bookTicketRequest.smscode = bookFlightViewModel.getPointExCashState().getValue().getCode();
            bookTicketRequest.password = bookFlightViewModel.getPointExCashState().getValue().getPassword();
            bookTicketRequest.pointExCash = bookFlightViewModel.getPointExCashState().getValue().getSelectedOption();
            User user = bookFlightViewModel.getUser();
            // A simple password blocks points-for-cash booking. The dialog is shown and nothing is
            // submitted.
            if (user != null && user.getTipType()!=null && user.getTipType().equals(PasswordCode.SimplePwd.toString())) { // 简单密码去修改
                showPasswordTransitionDialog();
                return;
            }
        }

        ApiSource apiSource = mTicketProcessInfo.goFlightMsgInfo.getSelectedPricePoint().getApiSource();
        // Selected passengers are pushed to the view model before either branch, so the ancillary
        // page and direct booking see the same list.
        bookFlightViewModel.updateSelectedPassengers(this.getSelectedPassengers(), mTicketProcessInfo.assembleAreaType, true);

        // For this source with ancillaries enabled and not skipped, booking moves to the ancillary
        // page. This method then returns without booking.
        if (isEyeSource() && bookFlightViewModel.isAncillaryEnabled() && !bookFlightViewModel.isAncillarySkipped()) {
            bookFlightViewModel.setTicketProcessInfo(mTicketProcessInfo);

            Intent intent = new Intent(this, BookAncillaryActivity.class);
            intent.putExtra("BookAncillaryActivity.EXTRA_BOOK_REQUEST", bookTicketRequest);
            intent.putExtra("BookAncillaryActivity.EXTRA_INSURANCE_PRICE", mInsurancePrice);
            intent.putExtra("BookAncillaryActivity.EXTRA_COUPON_PRICE", mCouponPrice);
            // Optional extras go on only when present, so the receiving page must treat each one
            // as possibly absent.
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
                    && bookFlightViewModel.getPointExCashState().getValue().isOpen()) {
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
            // The ancillary result travels through shared preferences, not the intent. Removing
            // the key when there is no result keeps a value from an earlier booking from being
            // read.
            GetAncillaryResult result = bookFlightViewModel.getAncillaryResult().getValue();
            if (result != null) {
                intent.putExtra("BookAncillaryActivity.KEY_ANCILLARY_REQUEST", bookFlightViewModel.getAncillaryRequest());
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
        bookFlightViewModel.bookTicket(bookTicketRequest, apiSource);
    }

    /**
     * 构造优惠券搜索参数
     */
    @Nullable
    private QueryCouponRequest buildCouponRequest() {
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
        // With no price details, both prices stay empty and the parsed values decide the fallback
        // below.
        if (!goFlightMsgInfo.bookPriceDetailInfos.isEmpty()) {
            adultTktPrice = goFlightMsgInfo.bookPriceDetailInfos.get(0).priceAdult;
            childTktPrice = goFlightMsgInfo.bookPriceDetailInfos.get(0).priceChild;
        }
        adultPrice = NumberUtil.parseInt(adultTktPrice);
        childPrice = NumberUtil.parseInt(childTktPrice);
        // The child price is used only when it is positive, lower than the adult price and a child
        // is selected. Example: adult 1000, child 500 sends 500; child 0 sends the adult price.
        if (childPrice > 0 && childPrice < adultPrice && isSelectChild()) {
            tktPrice = childTktPrice;
        } else {
            tktPrice = adultTktPrice;
        }
        // For round trips the price sent comes from the return leg, and a missing return leg gives
        // no request.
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

        // Passenger types are recalculated against the travel date before the list is read,
        // validated and converted.
        PassengerUtils.updatePassengerTypes(getSelectedPassengers(), getTravelDate());
        List<PassengerInfoWrapper> selected = getSelectedPassengers();
        //获取前先判断是否存在对应证件类型
        if (selected == null || selected.isEmpty()) {
            showCouponsDeny(getResources().getString(wendu.dsbridge.R.string.ticket_book__cash_coupons_choose_pass));
            return null;
        } else {
            // The first invalid passenger stops the query with a message, and null is returned.
            for (PassengerInfoWrapper selectedPassenger : selected) {
                if(!PassengerInfoWrapper.isValid(selectedPassenger)){
                    String allNameTip = getResources().getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_6);
                    showCouponsDeny(allNameTip);
                    return null;
                }
            }
        }
        List<CouponPassenger> selectedPassengers = new ArrayList<>();
        for (int i = 0, size = selected.size(); i < size; i++) {
            CouponPassenger passenger = PassengerUtils.toCouponPassenger(selected.get(i));
            // Passengers that cannot be converted are left out of the coupon query.
            if (passenger != null) {
                selectedPassengers.add(passenger);
            }
        }
        VerifyPriceInfo info = getSelectVerifyPriceInfo();
        // The itinerary key is sent only for international bookings.
        String itineraryKey = isInter() ? mTicketProcessInfo.getItineraryKey() : null;
        List<ChooseRight> rightList = mTicketProcessInfo.getChooseRights();
        return new QueryCouponRequest(itineraryKey, shoppingKey, goPPKey, rtPPKey, ticketPrice, memberDay, selectedPassengers, info != null ? info.segs : null, rightList);
    }

    /**
     * Returns the amount a rate coupon takes off: price minus price×denomination rounded half up
     * to whole units. Example: price 999, denomination 0.85 gives 849.15, rounded to 849, so 150
     * off.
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
        // Adds to mCouponPrice without resetting it, so the caller must clear it first or the
        // totals stack.
        List<PassengerInfoWrapper> passengerInfos = getSelectedPassengers();
        VerifyPriceInfo selectVerifyInfo = getSelectVerifyPriceInfo();
        for (int i = 0; i < passengerInfos.size(); i++) {
            PassengerInfoWrapper passengerInfo = passengerInfos.get(i);
            // Coupon i goes to passenger i. Passengers beyond the coupon count get nothing, and
            // coupons beyond the passenger count are ignored.
            if (i < couponList.size()) {// 依次匹配
                // Any passenger type other than ADT, CHD or INF keeps 0 here, and the min() below
                // then caps that coupon at 0.
                int single_adt_ticket_price = 0;// 判断类型
                switch (passengerInfo.passenger.passengerType) {
                    case "ADT":
                        // The first trip price is used when per-trip prices exist; otherwise the
                        // whole ticket price is used.
                        single_adt_ticket_price = CollectionUtil.isEmpty(selectVerifyInfo.adtPrice.tripPrices) ?
                                selectVerifyInfo.adtPrice.tktPrice.intValue()
                                : NumberUtil.parseInt(selectVerifyInfo.adtPrice.tripPrices.get(0).getPrice());
                        break;
                    case "CHD":
                        single_adt_ticket_price = CollectionUtil.isEmpty(selectVerifyInfo.chdPrice.tripPrices) ?
                                selectVerifyInfo.chdPrice.tktPrice.intValue()
                                : NumberUtil.parseInt(selectVerifyInfo.chdPrice.tripPrices.get(0).getPrice());
                        break;
                    case "INF":
                        single_adt_ticket_price = CollectionUtil.isEmpty(selectVerifyInfo.infPrice.tripPrices) ?
                                selectVerifyInfo.infPrice.tktPrice.intValue()
                                : NumberUtil.parseInt(selectVerifyInfo.infPrice.tripPrices.get(0).getPrice());
                        break;
                }
                CouponInfo coupon = couponList.get(i);
                BigDecimal bigDecimal = new BigDecimal(0);
                switch (coupon.getPreferentialType()) {
                    // Type "1" is a rate discount worked out from the ticket price. Every other
                    // type takes the denomination as a fixed amount.
                    case "1":
                        bigDecimal = calculateDiscountCouponValue(single_adt_ticket_price, coupon);
                        break;
                    default:
                        bigDecimal = new BigDecimal(coupon.denomination);
                        break;
                }
                // The discount is capped by maxAmount, when given, and then by the ticket price.
                // Example: discount 200, maxAmount "150", price 1000 adds 150.
                String maxAmountLimit = coupon.getMaxAmount();
                mCouponPrice += Math.min(NumberUtil.parseInt(maxAmountLimit == null || bigDecimal.compareTo(new BigDecimal(maxAmountLimit)) < 0
                        ? bigDecimal.toString() : maxAmountLimit), single_adt_ticket_price);
            }
        }
    }

    /**
     * 直接将优惠券金额累加为优惠金额
     */
    private void calculateOJCouponPrice(List<CouponInfo> couponList) {
        // Adds the denominations as they are, with no per-passenger matching and no caps.
        for (int i = 0; i < couponList.size(); i++) {
            String denomination = couponList.get(i).denomination;
            mCouponPrice += NumberUtil.parseInt(denomination);
        }
    }

    /**
     * Loads saved addresses and puts one on the booking request. The loading, error and cancel
     * callbacks only check whether the UI is still usable.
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
            public void showAddresses(final List<DeleteFavorAddressInfo.FavorAddressInfo> addresses) {
                if (!canDoUiOperation() || CollectionUtil.isEmpty(addresses)) {
                    return;
                }
                TicketBookPocessActivity.setFavorAddressInfos(TicketBookPocessActivity.this, addresses);
                if (CollectionUtil.isEmpty(TicketBookPocessActivity.getFavorAddressInfos(TicketBookPocessActivity.this))) {
                    return;
                }
                DeleteFavorAddressInfo.FavorAddressInfo favorAddressInfo = null;
                // Prefers the saved address whose id matches the given one. Only positive ids are
                // matched.
                if (addressInfo != null && addressInfo.id != null && addressInfo.id > 0) {
                    for (Object item : TicketBookPocessActivity.getFavorAddressInfos(TicketBookPocessActivity.this)) {
                        DeleteFavorAddressInfo.FavorAddressInfo candidate = (DeleteFavorAddressInfo.FavorAddressInfo) item;
                        if (candidate != null && candidate.id != null && candidate.id.equals(addressInfo.id)) {
                            favorAddressInfo = candidate;
                            break;
                        }
                    }
                }
                // With no match, the list is sorted by id from high to low in place, and the first
                // entry is taken. Entries with a null id compare as equal.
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
                // The request and its UI are updated only when an address was found.
                if (favorAddressInfo != null) {
                    TicketBookPocessActivity.getBookTicketRequestInfoFor(TicketBookPocessActivity.this).address = favorAddressInfo;
                    TicketBookPocessActivity.invokeUpdateAddressReceiverUi(TicketBookPocessActivity.this);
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
        // Difference between the new and old adult totals, with a missing price counted as 0.
        // Example: new 1200, old 800 gives 400. It is negative when the new cabin is cheaper.
        double returnPrice = 0.0;// 没舱位
        if (changeVerifyInfo != null && changeVerifyInfo.adtPrice != null && changeVerifyInfo.adtPrice.totalPrice != null) {
            returnPrice = changeVerifyInfo.adtPrice.totalPrice.doubleValue();
        }
        double oldPrice = 0.0;// 无舱位
        if (returnVerifyInfo != null && returnVerifyInfo.adtPrice != null && returnVerifyInfo.adtPrice.totalPrice != null) {
            oldPrice = returnVerifyInfo.adtPrice.totalPrice.doubleValue();
        }

        double value = returnPrice - oldPrice;

        return value;
    }


    /**
     * Adding stays possible until every selected passenger is complete.
     */
    private boolean canAddPassenger() {
        return !PassengerUtils.areAllPassengersComplete(getSelectedPassengers());
    }

    /**
     * Unlike the other checks, true here means a problem was shown. mCheckManager.next() is
     * reached only when the check passes or is switched off.
     */
    private boolean checkActivityPassenger() {
        boolean activitySwitchOn = bookFlightViewModel.isActivityEnabled();
        if (!activitySwitchOn) {
            mCheckManager.next();
            return false;
        }
        // Preferential type 4 requires at least one activity passenger, and each one must be
        // valid.
        boolean isRigidOn = flightActivityUI.getFirstSelectedActivity().getPreferentialType() == 4;
        if (activitySwitchOn && isRigidOn && CollectionUtil.isEmpty(bookFlightViewModel.getSelectedActivityPassengers())) {
            String msg = getString(com.zalnolia.melrefen.R.string.ticket_book__add_activity_passenger);
            showRequiredFormError(msg, flightActivityUI.getRootView(), () -> activityPassengerRequiredAction(msg));
            return true;
        }
        if (isRigidOn) {
            List<PassengerInfoWrapper> selectedPassengers = bookFlightViewModel.getSelectedActivityPassengers();
            for (int i = 0; i < selectedPassengers.size(); i++) {
                PassengerInfoWrapper selectedPassenger = selectedPassengers.get(i);
                if(!PassengerInfoWrapper.isValid(selectedPassenger)){
                    // Error type 1 is tied to a field, so the row is highlighted. Other errors
                    // only show a toast. Checking stops at the first invalid passenger.
                    if(selectedPassenger.getErrorType() == 1){
                        int index = i;
                        showRequiredFormError(selectedPassenger.getErrorTip(), flightActivityUI.getPassengerItemView(i), () -> activityPassengerErrorAction(index));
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
     * Checked in this order: the main agreement, then the extra and activity agreements, the
     * latter two only while their layouts are visible. The first unchecked box stops the check.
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
     * Checks run in this order and stop at the first failure, so only that error is shown and
     * later checks do not run.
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

    private boolean checkContact() {
        if (!bookFlightViewModel.isContactComplete()) {
            String msg = getString(wendu.dsbridge.R.string.ticket_book__process_contact_info_incomplete_note);
            showRequiredFormError(msg, bookUI.getContactView(), () -> contactIncompleteAction(msg));
            return false;
        }
        ContactState contactState = bookFlightViewModel.getContactState().getValue();
        BookTicketRequestInfo bookTicketRequestInfo = getBookTicketRequestInfo();
        // The contact is copied into the request only after it is confirmed complete.
        bookTicketRequestInfo.contact = contactState.getContact();
        return true;
    }
}
