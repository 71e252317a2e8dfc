package com.melrefen.airlines.ui.flight.book;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import com.melrefen.airlines.api.model.coupon.CouponInfo;
import com.melrefen.airlines.api.model.insurance.InsurancePriceRequest;
import com.melrefen.airlines.base.Result;
import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.data.model.IdType;
import com.melrefen.airlines.data.model.book.PostWay;
import com.melrefen.airlines.data.model.contact.Address;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.melrefen.airlines.ui.flight.detail.ForcedReadingConfirmDialog;
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.ui.passenger.PassengerUtils;
import com.melrefen.airlines.view.InvoiceAddressView;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.DateUtil;
import com.zalnolia.hnairlib.utils.CheckManager;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.view.ScrollViewListener;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@AndroidEntryPoint
public class TicketBookPocessActivity extends Hilt_TicketBookPocessActivity implements View.OnClickListener, ScrollViewListener, BookingPassengerAdapter.PassengerItemChangeListener, BookingPassengerAdapter.OnBlinkEmptyPassengerLisenter {

    BookFlightViewModel bookFlightViewModel;
    private BookUI bookUI;
    private FlightActivityUI flightActivityUI;
    private InvoiceAddressView invoiceAddressView;
    private List<CouponInfo> mChooseCouponList;

    private CheckBox mConfirmRobCb;
    private BookingPassengerAdapter mPassengerAdapter;
    private PassengerExtraInfoUI mPassengerAddressUI;
    private TicketProcessInfo mTicketProcessInfo;

    private int mCouponPrice = 0;
    private double mInsurancePrice = 0;
    /**
     * Chosen insurances, whose codes checkInsuranceTypeHHRB scans.
     */
    private List<InsurancePriceRequest.ChooseInsurance> mInsuranceIds = new ArrayList<>();
    private boolean mIsShowInsDialog = false;
    /**
     * Runs the booking checks in sequence. Dialog-based steps call next() only once the user may
     * continue.
     */
    private CheckManager mCheckManager = new CheckManager();
    /**
     * Returns true when it has shown a blocking dialog and the check chain must stop. Otherwise it
     * advances mCheckManager itself and returns false. Only a selection holding an insurance coded
     * HHRB (in any letter case) is checked, and infants are exempt from the ID card rule.
     */
    private boolean checkInsuranceTypeHHRB() {
        if(!CollectionUtil.isEmpty(mInsuranceIds)) {
            for (InsurancePriceRequest.ChooseInsurance insuranceId : mInsuranceIds) {
                if("HHRB".equalsIgnoreCase(insuranceId.code)) {
                    for (PassengerInfoWrapper pa: getSelectedPassengers()) {
                        // The first adult or child not booked with an ID card ends the scan, so
                        // only one dialog is shown even when several passengers fail.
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
        // Reached when no HHRB insurance is chosen or every non-infant passenger uses an ID card.
        mCheckManager.next();

        return false;
    }
    /**
     * Unlike the dialog checks, true here means the step passed and false means booking must stop.
     * Each call shows at most one failure: post type, then address id, name, phone, detail address
     * and postcode.
     */
    private boolean checkInvoiceAddress() {
        boolean isInvoiceDisabled = isInvoiceDisabled();
        // With the invoice view disabled, the address comes from the view model's receipt state.
        // Any earlier address and offer item are wiped before validation.
        if (isInvoiceDisabled) {
            getBookTicketRequestInfo().eyeReceiptOfferItemId = null;
            getBookTicketRequestInfo().address.id = null;
            getBookTicketRequestInfo().address.name = null;
            getBookTicketRequestInfo().address.address = null;
            getBookTicketRequestInfo().address.postcode = null;
            getBookTicketRequestInfo().address.phone = null;
            Result<?> receiptResult = bookFlightViewModel.validateReceipt();
            if (receiptResult instanceof Result.Error) {
                final String inValidTip = ((Result.Error) receiptResult).getMessage();
                showRequiredFormError(inValidTip, bookUI.getReceiptView(),
                    () -> handleInvoiceAddressError(inValidTip));
                return false;
            } else {
                bookFlightViewModel.fillReceiptRequest(getBookTicketRequestInfo());
                // The post way is forced to "1" whenever the receipt path is used.
                getBookTicketRequestInfo().postId = "1";
            }
        } else {
            String name = invoiceAddressView.getName();
            String add = invoiceAddressView.getAddress();
            String postCode = invoiceAddressView.getPostCode();
            String phone = invoiceAddressView.getPhone();
            getBookTicketRequestInfo().address.name = name;
            getBookTicketRequestInfo().address.address = add;
            getBookTicketRequestInfo().address.postcode = postCode;
            getBookTicketRequestInfo().address.phone = phone;
            // The address fields above are taken from the view for every get type, but only type
            // "3" requires them to be filled.
            getBookTicketRequestInfo().postId = invoiceAddressView.getSelectedGetType();
            if("3".equals(getBookTicketRequestInfo().postId)) {
                CmsInfo cms = invoiceAddressView.getSelectedPostType();
                if(cms == null) {
                    String msg = getString(wendu.dsbridge.R.string.ticket_book__process_check_select_post_type);
                    View v = invoiceAddressView.getPostWayValidationTarget();
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_post),"null",msg,true);
                    showRequiredFormError(msg, v, () -> onPostTypeMissing(msg, v));
                    return false;
                }
                getBookTicketRequestInfo().expressMethod = cms.getValValue();
                // The id is not read from the view, so a postal address must already have been
                // chosen. An id of zero or below counts as missing.
                if(getBookTicketRequestInfo().address == null ||getBookTicketRequestInfo().address.id == null || getBookTicketRequestInfo().address.id <= 0 ) {
                    String msg = getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_4);
                    View v = invoiceAddressView.getAddressValidationTarget();
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_post),getBookTicketRequestInfo().address != null ? GsonWrap.toJson(getBookTicketRequestInfo().address) : "null",msg,true);
                    showRequiredFormError(msg, v, () -> onAddressMissing(msg, v));
                    return false;
                }
                if(TextUtils.isEmpty(getBookTicketRequestInfo().address.name)) {
                    String msg = getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_4_1);
                    View v = invoiceAddressView.getAddressValidationTarget();
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_post),"null",msg,true);
                    showRequiredFormError(msg, v, () -> onNameMissing(msg, v));
                    return false;
                }
                if(TextUtils.isEmpty(getBookTicketRequestInfo().address.phone)) {
                    String msg = getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_4_2);
                    View v = invoiceAddressView.getAddressValidationTarget();
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_post),"null",msg,true);
                    showRequiredFormError(msg, v, () -> onPhoneMissing(msg, v));
                    return false;
                }
                if(TextUtils.isEmpty(getBookTicketRequestInfo().address.address)) {
                    String msg = getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_4_3);
                    View v = invoiceAddressView.getAddressValidationTarget();
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_post),"null",msg,true);
                    showRequiredFormError(msg, v, () -> onAddressDetailMissing(msg, v));
                    return false;
                }
                if(TextUtils.isEmpty(getBookTicketRequestInfo().address.postcode)) {
                    String msg = getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_4_4);
                    View v = invoiceAddressView.getAddressValidationTarget();
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_post),"null",msg,true);
                    showRequiredFormError(msg, v, () -> onPostcodeMissing(msg, v));
                    return false;
                }



            } else {
                // Non-postal types must not carry an express method left over from an earlier "3"
                // selection.
                getBookTicketRequestInfo().expressMethod = null;
            }

            if ("4".equals(invoiceAddressView.getSelectedGetType())) {
                // Type "4" is allowed only for a single passenger. With more, the user may
                // confirm: the type is emptied and booking is started again, so the second pass
                // skips this branch. Cancelling leaves booking stopped.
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
                            getInvoiceAddressView(TicketBookPocessActivity.this).setEmptyType();
                            invokeOnBookClick(TicketBookPocessActivity.this);
                            return false;
                        }
                    });
                    a.setRightText("继续");
                    a.setLeftText("取消");
                    a.show();
                    return false;
                }else{
                    // With one passenger an invoice must be chosen, and its id is copied into the
                    // request.
                    if (invoiceAddressView.getBillsInfo() == null) {
                        String msg = getString(wendu.dsbridge.R.string.ticket_book__invoice__empty);
                        View v = invoiceAddressView.getReceiptValidationTarget();
                        showRequiredFormError(msg, v, () -> onReceiptMissing(msg, v));
                        return false;
                    }
                    getBookTicketRequestInfo().invoiceId = invoiceAddressView.getBillsInfo().getInvoiceId();
                }

            }

        }
        return true;

    }

    /**
     * True means every passenger rule passed. Rob pages skip all of these rules, and
     * checkRobPassenger applies its own.
     */
    private boolean checkPassenger() {

        if(isRobPage()) {
            return true;
        }
        // Types are recomputed for the travel date first, so the validity checks and the counts
        // below see ages as of that date.
        PassengerUtils.updatePassengerTypes(getSelectedPassengers(), getTravelDate());


        // 校验每个乘机人信息是否有效
        List<PassengerInfoWrapper> props = getSelectedPassengers();
        for (int i = 0; i < props.size(); i++) {
            PassengerInfoWrapper propBool = props.get(i);
            // Eye source bookings use the looser rule that also accepts a same-name passenger.
            if (isEyeSource()){
                if(!PassengerInfoWrapper.isValidOrSameName(propBool)) {
                    // Only error type 1 points the form at the offending passenger; other types
                    // only toast. Either way the first invalid passenger ends the check.
                    if(propBool.getErrorType() == 1) {
                        final String msg = propBool.getErrorTip();
                        showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_passenger),props.toString(),msg,true);
                        final int idx = i;
                        showRequiredFormError(msg, passengerValidationTarget(i),
                            () -> onEyePassengerInvalid(idx));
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
                            () -> onPassengerInvalid(idx));
                    } else {
                        showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_passenger),props.toString(),propBool.getErrorTip());
                    }
                    return false;
                }
            }
            // Every infant must be paired with another selected passenger, found through the
            // adapter.
            if(propBool != null && propBool.passenger != null && "INF".equals(propBool.passenger.passengerType)) {
                if (mPassengerAdapter.findPairedPassenger(propBool) == null) {
                    final String msg = getString(wendu.dsbridge.R.string.ticket_book__process__confirm_alert_8);
                    final int idx = i;
                    showRequiredFormError(msg, passengerValidationTarget(i),
                        () -> onInfantWithoutAdult(idx, msg));
                    return false;
                }
            }
        }


        // 校验乘机人数量是否有效
        int[] result = new int[3];
        // Filled as adults, children and infants at indexes 0, 1 and 2.
        PassengerUtils.countPassengersByType(getSelectedPassengers(), result);
        int adultNum = result[0];
        int childNum = result[1];
        int babyNum = result[2];
        List<PassengerInfoWrapper> passengerInfoWrappers = getSelectedPassengers();
        // With no adult, the message depends on whether children or infants were selected on their
        // own or nothing was selected at all.
        if (adultNum == 0) {
            if (childNum + babyNum > 0) {
                String msg = getResources().getString(wendu.dsbridge.R.string.ticket_book__process__at_least_eighteen_passenger);
                showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_passenger_num),passengerInfoWrappers!= null ? passengerInfoWrappers.toString(): "null",msg, true);
                showRequiredFormError(msg, bookUI.getPassengerView(), () -> onAdultRequired(msg));
            } else {
                String msg = getResources().getString(wendu.dsbridge.R.string.ticket_book__process__at_least_one_passenger);
                showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_passenger_num),passengerInfoWrappers!= null ? passengerInfoWrappers.toString(): "null",msg, true);
                showRequiredFormError(msg, bookUI.getPassengerView(), () -> onPassengerRequired(msg));
            }
            return false;
        }

        if (supportDynamicPassenger()) { // 当前支持不携带儿童或婴儿.
        // In dynamic mode only the presence of children or infants is limited, not the exact
        // counts.
        if (!mTicketProcessInfo.withChild && childNum > 0 ||
            !mTicketProcessInfo.withBaby && babyNum > 0) { // 当前"不带儿童，带婴儿"/"带儿童，不带婴儿"
            String msg = getResources().getString(wendu.dsbridge.R.string.ticket_book__process__passenger_num_error);
            showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_passenger_num),passengerInfoWrappers!= null ? passengerInfoWrappers.toString(): "null",msg, true);
            showRequiredFormError(msg, bookUI.getPassengerView(), () -> onPassengerNumError(msg));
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
            showRequiredFormError(msg, bookUI.getPassengerView(), () -> onPassengerCountMismatch(msg));
            return false;
        }
        String lastFlightDateStr = getLastSegFlightDate();
        Date last = DateUtil.parseCompactDate(lastFlightDateStr);
        // A non-empty result lists passengers that fail a date rule against the last segment's
        // date. It blocks booking with a toast only.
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
     * True means the dialog is showing and the chain must wait. Confirming advances the chain and
     * cancelling leaves it stopped. With no warning the chain advances at once.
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
                    getCheckManager(TicketBookPocessActivity.this).next();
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
     * Only an Error result blocks. A Success copies the chosen post way and address, each
     * null-safe. Any other result passes and leaves the request untouched.
     */
    private boolean checkReceipt() {
        Result<ReceiptState> result = bookFlightViewModel.getReceiptState();
        if (result instanceof Result.Error) {
            showToast(((Result.Error) result).getMessage());
            return false;
        }

        if (result instanceof Result.Success) {
            ReceiptState dto = ((Result.Success<ReceiptState>) result).getData();
            // When getting a receipt is disabled, the request must carry no address or offer item.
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
     * With no extra-info UI there is nothing to validate, so the step passes.
     */
    private boolean checkResidenceDestinationAddress() {
        // 居住地\目的地地址要求
        if (mPassengerAddressUI != null) {
            return mPassengerAddressUI.validateAll(true);
        }

        return true;
    }

    private boolean checkRobAgreement() {
        // An unchecked agreement opens the reading dialog. Confirming there only ticks the box, so
        // the user must tap book again.
        if (isRobPage() && !mConfirmRobCb.isChecked()) {
            checkRobTicketConfirmDialog();
            return false;
        }
        return true;
    }

    /**
     * Only the first selected passenger is checked against the age-12 rule for the travel date. An
     * empty selection passes here.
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
     * Returns true only when the dialog was shown, which happens only on rob pages.
     */
    private boolean checkRobTicketConfirmDialog() {
        if (isRobPage()) {
            ForcedReadingConfirmDialog dialog = new ForcedReadingConfirmDialog(this,
                    "https://m.airline.example/cms/service/hbfw/hbfwblxz/", 5,
                    new ForcedReadingConfirmDialog.ForcedReadingConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            getConfirmRobCb(TicketBookPocessActivity.this).setChecked(true);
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
     * A limit of 1 never blocks, whatever the count. True means the toast was shown and the chain
     * stops; otherwise the chain advances.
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
     * The view model selections are cleared along with the local list and price so the two stay in
     * step.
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
    private void ct300944InsuranceBook() {
        // 是否尝试购买保险
        String tryBuy = "0";
        // 是否有保险弹窗;
        String noInsuranceReminder = mIsShowInsDialog ? "1" : "0";
        // tryBuy reports "1" whenever any insurance price is set. noInsuranceReminder reports
        // whether the insurance dialog was shown.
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
}
