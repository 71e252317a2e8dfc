package com.melrefen.airlines.ui.flight.book;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import com.melrefen.airlines.api.model.book.ChoosePassenger;
import com.melrefen.airlines.api.model.book.VerifyPriceInfo;
import com.melrefen.airlines.api.model.contact.DeleteFavorAddressInfo;
import com.melrefen.airlines.api.model.coupon.CouponInfo;
import com.melrefen.airlines.api.model.coupon.CouponListInfo;
import com.melrefen.airlines.api.model.coupon.QueryCouponRequest;
import com.melrefen.airlines.api.model.insurance.Insurance;
import com.melrefen.airlines.api.model.insurance.InsuranceGroup;
import com.melrefen.airlines.api.model.insurance.InsurancePriceRequest;
import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.config.auto.TableConfigData;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.data.exception.ExceptionExtensionsKt;
import com.melrefen.airlines.data.model.flight.PricePoint;
import com.melrefen.airlines.domain.coupon.CouponsBookPresenter;
import com.melrefen.airlines.h5.H5Router;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.melrefen.airlines.model.pay.PayNotice;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.common.EventObserver;
import com.melrefen.airlines.repo.response.BillsInfo;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.response.recommendcabin.RecommendCabinResult;
import com.melrefen.airlines.ui.coupon.CouponSelectActivity;
import com.melrefen.airlines.ui.coupon.CouponsBookView;
import com.melrefen.airlines.ui.coupon.EyeCouponSelectActivity;
import com.melrefen.airlines.ui.order.PayOrderManager;
import com.melrefen.airlines.ui.passenger.ChoosePassengerFragment;
import com.melrefen.airlines.ui.passenger.PassengerActivity;
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.ui.passenger.PassengerUtils;
import com.melrefen.airlines.view.InvoiceAddressView;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.data_repo.server_api.NetThrowable;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.utils.CheckManager;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.view.ScrollViewListener;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;
import java.util.List;

@AndroidEntryPoint
public class TicketBookPocessActivity extends Hilt_TicketBookPocessActivity implements View.OnClickListener,
        ScrollViewListener, BookingPassengerAdapter.PassengerItemChangeListener,
        BookingPassengerAdapter.OnBlinkEmptyPassengerLisenter {
    @BindView
    ListView mPassengerListView;

    BookFlightViewModel bookFlightViewModel;

    private FlightActivityUI flightActivityUI;

    private TicketProcessInfo mTicketProcessInfo;

    private List<CouponInfo> mChooseCouponList;
    private CouponsBookPresenter mCouponsBookPresenter;
    /**
     * Starts at 0 and returns to 0 whenever coupons are reloaded or hidden.
     */
    private int mCouponPrice = 0;
    private CouponListInfo mCouponListInfo;

    private BookingPassengerAdapter mPassengerAdapter;
    private RecommendCabinResult mRecommendCabinResult;
    private VerifyPriceInfo mRecommendCabinVerifyPriceInfo;

    private GuessPointPopup mGuessPointPopup;
    private View mRootView;
    private InvoiceAddressView invoiceAddressView;
    private BookLoadingDialog bookLoadingDialog;

    private View mCouponsTipsView;
    private View mCouponsView;
    private View mCouponRefresh;
    /**
     * Never null. It starts empty, so loops over it need no check.
     */
    private List<InsurancePriceRequest.ChooseInsurance> mInsuranceIds = new ArrayList<>();
    private ProgressBar mPbCoupons;
    private CheckBox mConfirmExtraAgreement;
    private View mConfirmExtraLayout;
    private BookActiveAgreementFirstReadController mBookActiveAgreementFirstReadController;
    private CheckManager mCheckManager = new CheckManager();

    /**
     * Shows a dialog the user cannot cancel for a failed request. It does nothing once the
     * activity can no longer take UI operations. The five listed codes allow only leaving the
     * booking. Any other error offers back, plus retry for network failures.
     */
    private void handleFailed(Throwable throwable) {
        if (!canDoUiOperation()) {
            return;
        }
        // Only ApiThrowable carries an error code. Every other throwable gets null, which matches
        // none of the codes and takes the second dialog.
        final String errorCode = (throwable instanceof ApiThrowable) ? ((ApiThrowable) throwable).getErrorCode() : null;
        // This dialog hides the close and left buttons and ignores cancel and outside touches, so
        // confirming, which leaves the page, is the only way out.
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
            // Retry is offered only for NetThrowable. Every other error keeps just the back
            // button.
            if (!(throwable instanceof NetThrowable)) {
                dialog.setRightVisible(false);
            }
            dialog.setClickListener(new AppDialog.OnClickListener() {
                @Override
                public boolean onConfirmBtnClick() {
                    // Retry runs the price query again, so a second failure comes back here with a
                    // new dialog.
                    invokeQueryVerifyPrice(TicketBookPocessActivity.this);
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
     * The config detail is split on "|" (escaped, since split takes a regex) into a domestic side
     * and an international side. isInter picks the side, and the first comma-separated item on
     * that side is the group id to look for, compared ignoring case. For example, detail
     * "G1,a|G2,b" looks for "G1" on domestic and "G2" on international routes. An empty list, a
     * null config, or any exception gives false; so does a missing "|" on an international route.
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
     * This reads its config in the same "domestic|international" layout as hasConfigInsurance.
     * Here the chosen item only has to appear inside an insurance name, and case matters. Any
     * exception, a null config or an empty list gives false.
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

    private boolean hasSelectedPassenger() {
        BookTicketRequestInfo bookTicketRequestInfo = getBookTicketRequestInfo();
        return bookTicketRequestInfo != null && !CollectionUtil.isEmpty(bookTicketRequestInfo.passengerInfos);
    }

    /**
     * Returns true when the duplicate-name dialog is shown. In that case the check chain moves on
     * only if the user confirms. With no duplicates the chain advances at once and the method
     * returns false.
     */
    private boolean hasSameNameAndCommit() {
        String allSameNamesString = PassengerUtils.formatPassengerNames(getSelectedPassengers(), isInter());
        if (!TextUtils.isEmpty(allSameNamesString)) {
            //有重名乘机人
            final AppDialog dialog = new AppDialog(context);
            dialog.setCloseVisible(false);
            dialog.setLeftVisible(true);
            dialog.setRightVisible(true);
            TableConfigData altTable =  ((TableConfigData) TableFactory.getsInstance().getTable(TableConfigData.class));
            TableConfigData.Model samePassengerAltModel = altTable.getModel("PassengerNameSameToast");
            String samePassengerAlt = "";
            // The config entry or its value may be absent. The dialog then shows the formatted
            // name line followed by two line breaks and nothing else.
            if(null != samePassengerAltModel && null != samePassengerAltModel.value){
                samePassengerAlt = samePassengerAltModel.value;
            }
            dialog.setHtmlContent(String.format(getString(R.string.ticket_book__process_passengerName_check_title), allSameNamesString) + "\n\n" + samePassengerAlt);
            dialog.setRightText(getString(R.string.ticket_book__process__confirm));
            dialog.setLeftText(getString(R.string.ticket_book__process__back));
            dialog.setClickListener(new AppDialog.OnClickListener() {
                @Override
                public boolean onConfirmBtnClick() {
                    // Confirm continues to the next check. Back only closes the dialog, so the
                    // chain stays stopped until the user submits again.
                    getCheckManager(TicketBookPocessActivity.this).next();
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
     * True when at least one chosen insurance has chooseDay set. An empty selection gives false.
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
     * With force the dialog is dismissed with a delay, otherwise at once. Nothing happens when it
     * is not showing or UI operations are no longer allowed.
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
     * request can be built. Both selectors report back under request code 205.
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
                    205,
                    couponRequest,
                    getSelectedPassengers(),
                    mCouponListInfo,
                    couponInfos,
                    bookFlightViewModel.getEyeCouponParam(),
                    bookFlightViewModel.getEyeCouponExtra());
        } else {
            CouponSelectActivity.startActivityForResult(
                    this,
                    205,
                    couponRequest,
                    getSelectedPassengers(),
                    mCouponListInfo,
                    bookFlightViewModel.getCouponSelectParam(),
                    couponInfos);
        }
    }

    private void gotoPassengerActivity(PassengerInfoWrapper passenger) {
        // Any route type other than 0 counts as international.
        boolean international = getFlyRouteType() != 0;
        String date = getTravelDate(); //出发日期
        String lastSegFlightDate = getLastSegFlightDate();
        String assembleAreaType = mTicketProcessInfo.assembleAreaType;

        Intent intent = new Intent(context, PassengerActivity.class);

        bookFlightViewModel.getPassengerTypes();

        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_KEY_PASSENGER", passenger);
        // putStringArrayList needs an ArrayList. The cast throws ClassCastException if the view
        // model returns another List type.
        bundle.putStringArrayList("EXTRA_KEY_SUPPORT_PASSENGER_TYPES",
                (ArrayList<String>) bookFlightViewModel.getSupportPassengerTypes());
        bundle.putStringArrayList("EXTRA_KEY_SUPPORT_PASSENGER_TYPES_FOR_PRICE",
                (ArrayList<String>) bookFlightViewModel.getSupportPassengerTypesForPrice());
        bundle.putString("EXTRA_KEY_PASSENGER_EXTRAINFO_TYPE", getExtraInfoType());
        bundle.putSerializable("EXTRA_KEY_TRIP_TYPE", mTicketProcessInfo.getTripType());
        bundle.putBoolean("EXTRA_KEY_INTERNATION", international);
        bundle.putBoolean("EXTRA_KEY_CASH", true);
        bundle.putBoolean("EXTRA_KEY_OTA", bookFlightViewModel.isOta());
        bundle.putBoolean("EXTRA_KEY_TC", bookFlightViewModel.isTc());
        bundle.putString("EXTRA_KEY_FLIGHT_DATE", date);
        bundle.putString("EXTRA_KEY_LAST_SEG_FLIGHT_DATE", lastSegFlightDate);
        bundle.putString("EXTRA_KEY_ASSEMBLE_AREA_TYPE", assembleAreaType);
        // Stays null when there is no verified price or no choosePassenger, and is put into the
        // bundle as null.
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
        startActivityForResult(intent, 301);
    }

    /**
     * An existing invoice id opens the invoice list for that id, otherwise the apply page opens.
     * Both report back under request code 209.
     */
    private void gotoReceipt() {
        BillsInfo info = invoiceAddressView.getBillsInfo();
        if (info != null && !TextUtils.isEmpty(info.getInvoiceId())) {
            H5Router.createNav(context, H5Router.Path.ELEC_INVOICE_LIST).putParam("id", info.getInvoiceId()).startForResult(209);
        } else {
            H5Router.createNav(context, H5Router.Path.ELEC_INVOICE_APPLY).startForResult(209);
        }
    }

    /**
     * Payment is launched only for a payable pending order. Otherwise nothing happens.
     */
    private void gotoPay(PayNotice notice) {
        if (PayOrderManager.isOrderPayable(notice.pendingOrder)) {
            PayOrderManager.launchPayNotice(context, "home", notice);
        }
    }

    /**
     * Clears coupon state both here and in the view model, and detaches the click handlers. The
     * coupon price drops to 0 and the total is recomputed, so no old discount stays in the total.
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
     * Returns true after hiding the coupon section when the throwable is the hidden-by-zero-chance
     * kind. Callers then skip their own error display.
     */
    private boolean handleCouponApiFilter(Throwable throwable) {
        if (ExceptionExtensionsKt.isHiddenByZeroChance(throwable)) {
            hideAndResetCouponsByApiFilter();
            return true;
        }
        return false;
    }

    /**
     * Unchecks the extra agreement and resets the first-read controller, so the rows start from an
     * unchecked state when shown again.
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
     * An explicit price point takes precedence. On a multi trip, the first segment whose selected
     * price point updates the view ends the search. Otherwise the outbound flight is tried first,
     * and the return flight only on a round trip where the outbound gave no update.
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
     * Skipped when invoices are disabled. A blank stored address is passed on as null instead of
     * being parsed.
     */
    private void initAddress() {
        if (isInvoiceDisabled()) {
            return;
        }
        String addr = SharedPreferencesUtil.getString(context, "DeliveryAddress", "DeliveryAddress.Address", true);
        cacheAddress(TextUtils.isEmpty(addr) ? null : (DeleteFavorAddressInfo.FavorAddressInfo) GsonWrap.fromJson(addr, DeleteFavorAddressInfo.FavorAddressInfo.class));
    }

    /**
     * When coupons are disabled the section is hidden and mChooseCouponList stays null. Code that
     * touches the list must check for null, as hideAndResetCouponsByApiFilter does. Eye sources
     * get coupons through a view model event, all others through the presenter.
     */
    private void initCoupons() {
        if (isCouponDisabled()) {
            mCouponsView.setVisibility(View.GONE);
            return;
        }
        mChooseCouponList = new ArrayList<>();
        if (isEyeSource()) {
            bookFlightViewModel.getEyeCouponsEvent().observe(this, new EventObserver<>(result -> onEyeCouponsResult(result)));
        } else {
            mCouponsBookPresenter = new CouponsBookPresenter();
            mCouponsBookPresenter.setView(new CouponsBookView() {
                @Override
                public void showCouponList(CouponListInfo couponListInfo) {
                    TicketBookPocessActivity.setCouponListInfo(TicketBookPocessActivity.this, couponListInfo);
                    getCouponsTipsView(TicketBookPocessActivity.this).setVisibility(View.VISIBLE);
                    final String useType = couponListInfo.getUseType();
                    String useTip = couponListInfo.getUseTip();
                    // useType "0" hides the coupon row. "1" shows it: while checkCanAddPassenger
                    // is true it shows the choose-passenger hint instead of the coupons. "2" shows
                    // the server's tip as a denial. Any other value leaves the row as it was.
                    if ("0".equals(useType)) {
                        getCouponsView(TicketBookPocessActivity.this).setVisibility(View.GONE);
                    } else if ("1".equals(useType)) {
                        getCouponsView(TicketBookPocessActivity.this).setVisibility(View.VISIBLE);
                        if (checkCanAddPassenger(TicketBookPocessActivity.this)) {
                            TicketBookPocessActivity.invokeShowCouponsDeny(TicketBookPocessActivity.this, getResources().getString(R.string.ticket_book__cash_coupons_choose_pass));
                        } else {
                            TicketBookPocessActivity.invokeShowCouponsAllow(TicketBookPocessActivity.this, couponListInfo);
                        }
                    } else if ("2".equals(useType)) {
                        getCouponsView(TicketBookPocessActivity.this).setVisibility(View.VISIBLE);
                        TicketBookPocessActivity.invokeShowCouponsDenyWithFlag(TicketBookPocessActivity.this, useTip, false);
                    }
                }

                @Override
                public void showError(Throwable throwable) {
                    // Errors caught by the filter hide the whole coupon section instead of
                    // offering a refresh.
                    if (invokeHandleCouponApiFilter(TicketBookPocessActivity.this, throwable)) {
                        return;
                    }
                    getCouponsTipsView(TicketBookPocessActivity.this).setVisibility(View.VISIBLE);
                    TicketBookPocessActivity.invokeShowCouponsDeny(TicketBookPocessActivity.this, activity.getResources().getString(R.string.coupons_error_common_msg));
                    getCouponRefresh(TicketBookPocessActivity.this).setVisibility(View.VISIBLE);
                    getIvCouponsArrow(TicketBookPocessActivity.this).setVisibility(View.GONE);
                    getCouponRefresh(TicketBookPocessActivity.this).setOnClickListener(new View.OnClickListener() {
                        @SingleClick
                        @Override
                        public void onClick(View v) {
                            // Clicks that isRepeatClick flags within 1000 ms are ignored, so one
                            // tap starts one reload.
                            if (Utils.isRepeatClick(v, 1000L)) {
                                return;
                            }
                            TicketBookPocessActivity.invokeUpdateCoupons(TicketBookPocessActivity.this);
                        }
                    });
                }

                @Override
                public void showEmptyView() {
                    getPbCoupons(TicketBookPocessActivity.this).setVisibility(View.GONE);
                }

                @Override
                public void hideLoading() {
                    getPbCoupons(TicketBookPocessActivity.this).setVisibility(View.GONE);
                }

                @Override
                public void showLoading() {
                    // Each reload drops the chosen coupons and sets the coupon price to 0 before
                    // the request. This keeps the total from carrying a discount from the previous
                    // list.
                    getChooseCouponList(TicketBookPocessActivity.this).clear();
                    bookFlightViewModel.setChooseCoupons(null);
                    setCouponPrice(TicketBookPocessActivity.this, 0);
                    updateTotalPriceShow();
                    getCouponRefresh(TicketBookPocessActivity.this).setVisibility(View.GONE);
                    getPbCoupons(TicketBookPocessActivity.this).setVisibility(View.VISIBLE);

                    getCouponsTipsView(TicketBookPocessActivity.this).setVisibility(View.GONE);
                    getCouponsTipsView(TicketBookPocessActivity.this).setOnClickListener(null);
                }
            });
        }
    }

    private void initExtraInfoViewObserver() {
        bookFlightViewModel.getCountryInfo().observe(this, info -> onCountryInfoChanged(info));
        bookFlightViewModel.getExtraInfoResult().observe(this, info -> onExtraInfoResult(info));
        bookFlightViewModel.getExtraInfoEvent().observe(this, s -> onExtraInfoEvent(s));
    }

    private void initGuessPointPop()
    {
        if (null == mGuessPointPopup) {
            mGuessPointPopup = new GuessPointPopup(this, mRootView);
        }
    }

    /**
     * The selected list is emptied first, so every setup starts with no passenger selected.
     */
    private void initPassengerData() {
        getSelectedPassengers().clear();
        mPassengerAdapter =new BookingPassengerAdapter(getShowPassengers(), context, isInter(), isRobPage(), supportDynamicPassenger(), false, getTravelDate(), ChoosePassengerFragment.StartType.TYPE_NORMAL, mTicketProcessInfo.isDKH(), bookFlightViewModel.getPassengerAdapterConfig());
        mPassengerAdapter.setBlinkEmptyListener(this);
        mPassengerAdapter.setChangeListener(this);
        mPassengerListView.setAdapter(mPassengerAdapter);
        bookFlightViewModel.getSavedPassengers().observe(this, list -> onSavedPassengersChanged(list));
        bookFlightViewModel.getDeletedPassengers().observe(this, list -> onDeletedPassengersChanged(list));
        bookFlightViewModel.getPayNoticeResult().observe(this, info -> onPayNoticeResult(info));
    }

}
