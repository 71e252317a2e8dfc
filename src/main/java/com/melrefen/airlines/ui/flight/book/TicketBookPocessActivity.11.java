package com.melrefen.airlines.ui.flight.book;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;

import butterknife.BindView;
import com.melrefen.airlines.api.model.book.VerifyPriceInfo;
import com.melrefen.airlines.api.model.coupon.CouponInfo;
import com.melrefen.airlines.api.model.coupon.CouponListInfo;
import com.melrefen.airlines.api.model.coupon.QueryCouponRequest;
import com.melrefen.airlines.api.model.insurance.Insurance;
import com.melrefen.airlines.api.model.insurance.InsurancePriceRequest;
import com.melrefen.airlines.api.model.insurance.InsurancesInfo;
import com.melrefen.airlines.api.model.insurance.InsurancesPriceInfo;
import com.melrefen.airlines.base.Result;
import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.common.utils.BaggageUtil;
import com.melrefen.airlines.common.utils.PriceUtil;
import com.melrefen.airlines.config.auto.TableConfigData;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.data.model.TipType;
import com.melrefen.airlines.data.model.flight.AdditionalCabinInfo;
import com.melrefen.airlines.data.model.flight.PricePoint;
import com.melrefen.airlines.domain.book.BaggageCaseV2;
import com.melrefen.airlines.domain.coupon.CouponsBookPresenter;
import com.melrefen.airlines.h5.H5Router;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.response.recommendcabin.RecommendCabinResult;
import com.melrefen.airlines.tracker.UploadToastPresenter;
import com.melrefen.airlines.ui.flight.book.cost.BookCostPriceView;
import com.melrefen.airlines.ui.flight.book.cost.BookPriceCost;
import com.melrefen.airlines.ui.passenger.PassengerUtils;
import com.melrefen.airlines.view.InsuranceContentLayout;
import com.melrefen.airlines.view.InvoiceAddressView;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.CheckManager;
import com.zalnolia.hnairlib.view.ScrollViewListener;

import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@AndroidEntryPoint
public class TicketBookPocessActivity extends Hilt_TicketBookPocessActivity implements View.OnClickListener, ScrollViewListener, BookingPassengerAdapter.PassengerItemChangeListener, BookingPassengerAdapter.OnBlinkEmptyPassengerLisenter {

    BookFlightViewModel bookFlightViewModel;

    private View mCouponsView;
    private boolean[] mInsuranceCheckboxFlags;
    private String[] mInsuranceDates;
    private String mInsuranceGidNotice;
    private InsurancesInfo mInsurancesInfo;
    @BindView
    View mPriceLayout;
    private InsuranceContentLayout mLyInsuranceContent;
    private GuessPointPopup mGuessPointPopup;
    private CharSequence mGuessPointTip;
    private CharSequence mGuessPointValue;
    private BookCostPriceView bookCostPriceView;

    @BindView
    View mLyDetailDivider;
    private BookPriceCost bookPriceCost;

    private InvoiceAddressView invoiceAddressView;
    private TicketProcessInfo mTicketProcessInfo;
    private CouponsBookPresenter mCouponsBookPresenter;
    private UploadToastPresenter mUploadToastPresenter;
    private String mDivisionNotice;
    private TextView mTvDivisionTips;
    @BindView
    View mLyDetail;
    private View divisionLine;
    private boolean isPriceDetailExpanded = false;
    private int mCouponPrice = 0;

    @BindView
    ImageView mIcArrow;

    private double mInsurancePrice = 0;
    private double mMultiDaysInsurancePrice = 0;

    @BindView
    View mLugLayout;

    private List<InsurancePriceRequest.ChooseInsurance> mInsuranceIds = new ArrayList<>();
    private List<AccidentPriceInfo> mSelectedInsurances = new ArrayList<>();
    private List<CouponInfo> mChooseCouponList;
    private List<Insurance> mChooseInsurances = new ArrayList<>();
    private CouponListInfo mCouponListInfo;

    @BindView
    TextView mTvSelectPassengerHint;

    private FlightCardAbs mFlightCardAbs;
    private boolean isCrossInsuranceChecked = true;
    private CheckManager mCheckManager = new CheckManager();

    private LinearLayout mVsInsuranceLayout;


    /**
     * 跨外航且未勾选跨航段保险时，弹窗提示保险与航段不匹配
     *
     * @return 是否弹出了提示
     */
    private boolean showInsuranceMatchSegDialog() {
        // The dialog is shown only when cross-airline insurance is unchecked, some insurance is
        // chosen and the verified price says the trip crosses an outer airline. In every other
        // case the check chain moves on at once.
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
                        // The flag is set before advancing so that the repeated check passes
                        // instead of showing this dialog again.
                        setCrossInsuranceChecked(TicketBookPocessActivity.this, true);
                        getCheckManager(TicketBookPocessActivity.this).next();
                        dialog.dismiss();
                        return true;
                    }

                    @Override
                    public boolean onConfirmBtnClick() {
                        // The right button is hidden, and this path closes the dialog without
                        // advancing the check chain.
                        dialog.dismiss();
                        return true;
                    }
                });
                dialog.show();
                // The caller must not advance the chain itself when true is returned; only the
                // left button does.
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
                // Request code 210 identifies the password-change result when it comes back.
                H5Router.createNav(context, "/common/authentication/modifypw").withBundle(bundle).startForResult(210);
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
        // The dialog cannot be dismissed by back or outside touch, so the callback and scroll run
        // only through the button.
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
                // The callback runs before scrolling to the highlighted view.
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
        if (mUploadToastPresenter == null) {
            mUploadToastPresenter = new UploadToastPresenter();
        }
        // Content, toast text and empty-case text are uploaded joined by "||". The toast itself is
        // shown only when nothing is selected.
        mUploadToastPresenter.uploadToast("cash_booking", "现金预定", contentString + "||" + toastContent + "||" + toastNoContent);
        if (!isSelected) {
            showToast(toastNoContent);
        }
    }


    /**
     * 超高舱位做一个提示
     */
    private void showUpdateCabinDialogIfNeed() {
        // Only a premium price point triggers the notice. Both buttons just close it.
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
        // Children and infants are offered only when the trip info carries a count above zero.
        return mTicketProcessInfo.getChildNum() > 0;
    }

    private boolean supportInfant() {
        return mTicketProcessInfo.getBabyNum() > 0;
    }

    private int supportPassengerMaxNum() {
        return bookFlightViewModel.getPassengerMaxNum();
    }

    private static String stripCarryOnUnderlineMarker(String displayContent) {
        if (displayContent == null) return "";
        if (displayContent.endsWith("#hna-carry-on-link")) {
            // Drops the trailing "#hna-carry-on-link" marker. 18 is that marker's length, so the
            // two must change together. A null input gives "", and text without the marker is
            // returned as is.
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
        initGuessPointPop();
        // The popup can still be null after init, so it is checked again.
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
        AdditionalCabinInfo isAdditionalCabinSelected = getAdditionalCabinInfo(mSelectedPoint);
        if (isAdditionalCabinSelected != null && isAdditionalCabinSelected.isShow()) {
            // 0 and 8 are the values of View.VISIBLE and View.GONE.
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
        if (isInvoiceDisabled()) {
            return;
        }
        // The address counts as absent when either the object or its id is null, and then all
        // fields are blanked.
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
        if (bookCostPriceView != null && bookPriceCost != null) {
            bookCostPriceView.setItems(bookPriceCost.getItems());
        }
    }


    /**
     * 根据是否已选乘客更新底部价格栏
     */
    private void updateBottomSelectPassengerState() {
        if (mPriceLayout == null || mTvSelectPassengerHint == null) {
            return;
        }
        // The price bar is replaced by the hint only when the view model reports passengers not
        // ready and none is selected.
        boolean secondState = !bookFlightViewModel.isPassengerReady()  && !hasSelectedPassenger();

        mPriceLayout.setVisibility(secondState ? View.INVISIBLE : View.VISIBLE);
        mIcArrow.setVisibility(secondState ? View.INVISIBLE : View.VISIBLE);
        mTvSelectPassengerHint.setVisibility(secondState ? View.VISIBLE : View.GONE);
        // An open price detail is collapsed so that it does not stay expanded over the hidden bar.
        if (secondState && isPriceDetailExpanded) {
            setPriceDetailExpanded(false);
        }
    }


    /**
     * 儿童的提示语
     */
    private VerifyPriceInfo.TipConfig updateChildTipInfo(VerifyPriceInfo verifyPriceInfo) {
        if (verifyPriceInfo != null) {
            List<VerifyPriceInfo.TipConfig> tipConfigs = verifyPriceInfo.tipConfigs;
            if (tipConfigs != null) {
                for (int i = 0; i < tipConfigs.size(); i++) {
                    // Returns the first child-no-discount tip, or null when the info or its list
                    // is null or no entry matches.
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
        // The argument must be non-null, since it is unboxed. Clearing the coupons and their price
        // comes before the total is redrawn.
        if (couponNotSupported) {
            mCouponPrice = 0;
            mChooseCouponList.clear();
            updateTotalPriceShow();
            showCouponsDeny(getString(R.string.ticket_book__process_activity_coupon_not_support));
        } else {
            // Available coupons are shown again only when coupons have loaded and no coupon price
            // is applied.
            if (mCouponListInfo != null && mCouponPrice <= 0) {
                showCouponsAllow(mCouponListInfo);
            }
        }
    }


    /**
     * 更新优惠券
     */
    private void updateCoupons() {
        // With coupons disabled the section is hidden and no query is sent.
        if (isCouponDisabled()) {
            mCouponsView.setVisibility(View.GONE);
            return;
        }
        // Coupons are queried only after the price is verified and outside the eye source. A null
        // request skips the query.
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
        if (mTvDivisionTips == null) return;
        // The tips are hidden only when there is no gid notice and either no insurance price or no
        // division notice. The text below is still built either way.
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
        // "INF" passengers add the infant insurance tip.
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
            // verifyPriceInfo may be null and is passed through unchanged.
            mFlightCardAbs.updateFlight(mTicketProcessInfo, verifyPriceInfo, isConnectingFlights());
        }
    }


    /**
     * 更新保险的价格
     */
    private void updateGroupInsurancePrice() {
        // Totals and request lists are rebuilt from mChooseInsurances on every call, so they must
        // be cleared first or entries would be counted twice.
        mInsurancePrice = 0;
        //清空之前的数据
        mInsuranceIds.clear();
        mSelectedInsurances.clear();
        boolean hasInsuranceGroup = false;

        for (int i = 0; i < mChooseInsurances.size(); i++) {
            Insurance insurance = mChooseInsurances.get(i);
            if (!TextUtils.isEmpty(insurance.getGid())) {
                hasInsuranceGroup = true;
                // The notice is read from the config table only when a chosen insurance has a gid.
                // If the key is absent, the previous notice stays.
                TableConfigData.Model model = ((TableConfigData) TableFactory.getsInstance().getTable(TableConfigData.class)).getModel("insuranceHasGidBookTip");
                if (model != null) {
                    mInsuranceGidNotice = model.value;
                }
            }
            int effectivePeriod;
            // Day-based insurance on the old ungrouped list takes its period from mInsuranceDates
            // at the same index. It adds the multi-day total from the last price response and adds
            // no line to mSelectedInsurances; those lines come from the price response handler.
            if (insurance.getChooseDay() && CollectionUtil.isEmpty(mInsurancesInfo.getInsuranceGroups())) {
                effectivePeriod = Integer.parseInt(mInsuranceDates[i]);
                mInsurancePrice += mMultiDaysInsurancePrice;
            } else {
                int ticketNum = PassengerUtils.countPassengers(getSelectedPassengers());
                int babyNum = PassengerUtils.countPassengersOfType(getSelectedPassengers(), "INF");
                // Infants do not take an insurance share. The guard keeps the count from going
                // negative. For example, 3 selected passengers with 1 "INF" gives 2. Activity
                // passengers are then added and their infants taken off: 2 + 2 activity passengers
                // with 1 "INF" gives 3.
                ticketNum =  ticketNum >= babyNum ? ticketNum - babyNum : ticketNum;
                ticketNum += PassengerUtils.countPassengers(getSelectedActivityPassengers());
                int activityPassengerBabyNum = PassengerUtils.countPassengersOfType(getSelectedActivityPassengers(), "INF");
                ticketNum = ticketNum >= activityPassengerBabyNum ? ticketNum - activityPassengerBabyNum : ticketNum;
                effectivePeriod = 0;
                // A missing or non-numeric period leaves 0, and 0 is sent as a null period in the
                // request below.
                try {
                    effectivePeriod = Integer.parseInt(insurance.getEffectivePeriod());
                } catch (Exception ignore) {
                    // keeps 0 when the period is not a number
                }
                int segCount = getInsuranceSegCountForPrice(insurance);
                // Non-day-based insurance costs sale amount × segment count × share count. For
                // example, 30 × 2 segments × 3 shares adds 180 to the total and to the listed
                // line.
                mInsurancePrice += insurance.getSaleAmount() * segCount * ticketNum;
                AccidentPriceInfo accidentPriceInfo = new AccidentPriceInfo();
                accidentPriceInfo.insuranceName = insurance.getName();
                accidentPriceInfo.insurancePrice = PriceUtil.formatIntPrice(insurance.getSaleAmount() * segCount * ticketNum);
                mSelectedInsurances.add(accidentPriceInfo);
            }

            // The insurance id is preferred; the plain id is used only when it is null.
            InsurancePriceRequest.ChooseInsurance chooseInsurance = new InsurancePriceRequest.ChooseInsurance(
                    insurance.getInsuranceId() == null ? insurance.getId() : insurance.getInsuranceId(),
                    effectivePeriod == 0 ? null : effectivePeriod
            );
            chooseInsurance.code = insurance.getCode();
            mInsuranceIds.add(chooseInsurance);
        }

        // With no grouped insurance chosen, the gid notice is cleared so that updateDivisionTips
        // can hide the tips.
        if (!hasInsuranceGroup) {
            mInsuranceGidNotice = "";
        }

        updateDivisionTips();
        updateTotalPriceShow();
        updateInsurancePriceShow();
        // UI state 2 is kept in step with whether any insurance is chosen, after prices and tips
        // are updated.
        if(!mInsuranceIds.isEmpty()){
            bookFlightViewModel.addUiState(2);
        }else{
            bookFlightViewModel.removeUiState(2);
        }

    }

    private void updateGuessPoint() {
        initGuessPointPop();
        if (mGuessPointPopup != null) {
            mGuessPointPopup.updateContent(mGuessPointValue, mGuessPointTip);
        }
    }

    private void updateInsuranceListView(Result<InsurancesInfo> result) {
        if (result instanceof Result.Success) {
            mInsurancesInfo = ((Result.Success<InsurancesInfo>) result).getData();
            new StringBuilder().append("===>>>>>InsurancesInfo = ").append(mInsurancesInfo);
            // An empty group list means the old flat insurance list; otherwise the grouped list is
            // used.
            if (CollectionUtil.isEmpty(mInsurancesInfo.getInsuranceGroups())) {
                updateOldInsuranceListV1(mInsurancesInfo);
            } else {
                updateNewGroupInsuranceListV2(mInsurancesInfo);
            }
        }else if (result instanceof Result.Error) {
            Throwable e = ((Result.Error<InsurancesInfo>) result).getThrowable();
            new StringBuilder().append("===>>>>> insuranceFailed, e = ").append(e);
            // Any failure stops insurance sales on this booking and hides the section. A top
            // notice is shown only for an ApiThrowable with error code "1".
            mTicketProcessInfo.setCanSellInsurance(false);
            if(mVsInsuranceLayout!=null){
                mVsInsuranceLayout.setVisibility(View.GONE);
            }
            if(e instanceof ApiThrowable){
                if("1".equals((((ApiThrowable) e).getErrorCode()))){
                    updateTopNoticeView("Insurance", ApiUtil.getThrowableMsg(e), false);
                }
            }
        }
    }

    private void updateInsurancePriceOnPassengerChanged(boolean sendPriceRequest){
        if(mInsurancesInfo!=null){
            updateInsuranceListView();
            // A price request goes out only when a day-based insurance is checked and the caller
            // asks for one.
            if(hasCheckedChooseDayInsurance() && sendPriceRequest)requestInsurancePrice();
        }
    }

    private void updateInsurancePriceShow() {
        bookFlightViewModel.setSelectedInsurances(mSelectedInsurances);
    }

    private void updateInsurancePriceView(Result<InsurancesPriceInfo> result) {
        if (result instanceof Result.Success) {
            InsurancesPriceInfo insurancesPriceInfo = ((Result.Success<InsurancesPriceInfo>)result).getData();
            // The multi-day total is stored for later recomputes and added to the current running
            // total rather than replacing it.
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
                                // item's total price, which must parse as an integer. The list is
                                // then redrawn with the infant-free share count.
                                insuranceModel.setSaleAmount(Integer.parseInt(item.totalPrice));
                                // 婴儿不计入保险份数
                                int ticketNum = PassengerUtils.countPassengers(getSelectedPassengers());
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
            Throwable e = ((Result.Error<InsurancesPriceInfo>)result).getThrowable();
            new StringBuilder().append("===>>>>> onInsurancePriceFailed, e = ").append(e);
            getLoadingManager().hide();
            // On failure every day-based insurance is unchecked and its date cleared. The refresh
            // passes false so that no new price request is sent, which keeps a failing request
            // from repeating.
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
        BaggageCaseV2 baggageCase = new BaggageCaseV2();
        mLugLayout.setVisibility(baggageCase.hasBaggageContent(BaggageUtil
                .getBaggageList(getSelectVerifyPriceInfo(), mTicketProcessInfo)) ? View.VISIBLE : View.GONE);
        // The detail area and its divider are shown even when there is no baggage content.
        mLyDetail.setVisibility(View.VISIBLE);
        mLyDetailDivider.setVisibility(View.VISIBLE);
    }

    /**
     * 同组保险只保留一个选中项，选中后重新计算保险价格
     */
    private void updateNewGroupInsurance(Insurance adaptedData, Boolean isChecked) {
        // Every chosen insurance in the same group is dropped, matching the group id
        // case-insensitively. Items with a null group id are kept.
        Iterator<Insurance> iterator = mChooseInsurances.iterator();
        while (iterator.hasNext()) {
            Insurance chooseInsurance = iterator.next();
            if (chooseInsurance.getGroupId() != null && chooseInsurance.getGroupId().equalsIgnoreCase(adaptedData.getGroupId())) {
                iterator.remove();
            }
        }
        // An item whose id is "-1" is never added, so checking it only clears its group.
        if (isChecked && !"-1".equalsIgnoreCase(adaptedData.getId())) {
            mChooseInsurances.add(adaptedData);
        }
        updateGroupInsurancePrice();
    }

}
