package com.melrefen.airlines.ui.flight.book;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.melrefen.airlines.api.model.book.BookPassenger;
import com.melrefen.airlines.api.model.book.VerifyPriceInfo;
import com.melrefen.airlines.api.model.coupon.CouponListInfo;
import com.melrefen.airlines.api.model.insurance.Insurance;
import com.melrefen.airlines.api.model.insurance.InsuranceGroup;
import com.melrefen.airlines.api.model.insurance.InsurancePriceRequest;
import com.melrefen.airlines.api.model.insurance.InsurancesInfo;
import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.common.CmsDetailPopup;
import com.melrefen.airlines.data.model.ApiSource;
import com.melrefen.airlines.data.model.flight.RightTable;
import com.melrefen.airlines.data.repo.agreement.AgreementGroupType;
import com.melrefen.airlines.data.repo.agreement.AgreementManager;
import com.melrefen.airlines.data.repo.agreement.AgreementScene;
import com.melrefen.airlines.data.repo.agreement.BookStep;
import com.melrefen.airlines.domain.book.BookCarryOnInlineHtmlStore;
import com.melrefen.airlines.domain.book.PassengerRightGroupCase;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.melrefen.airlines.ui.flight.book.cost.BookCostPriceView;
import com.melrefen.airlines.ui.flight.book.insurance.InsuranceTipDialog;
import com.melrefen.airlines.ui.flight.book.insurance.InsuranceTipDialogV2;
import com.melrefen.airlines.ui.passenger.ChoosePassengerContainerFragment;
import com.melrefen.airlines.ui.passenger.ChoosePassengerFragment;
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.ui.passenger.PassengerUtils;
import com.melrefen.airlines.ui.rightv2.RightPopupV2;
import com.melrefen.airlines.view.AgreementUtils;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.CheckManager;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.view.HrefTextView;
import com.zalnolia.hnairlib.view.ScrollViewListener;

import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@AndroidEntryPoint
public class TicketBookPocessActivity extends Hilt_TicketBookPocessActivity implements View.OnClickListener,
        ScrollViewListener, BookingPassengerAdapter.PassengerItemChangeListener, BookingPassengerAdapter.OnBlinkEmptyPassengerLisenter {
    private View mRootView;
    BookFlightViewModel bookFlightViewModel;
    @Inject
    AgreementManager agreementManager;
    private TicketProcessInfo mTicketProcessInfo;

    // 是否显示下拉详情flag
    private boolean isPriceDetailExpanded;

    boolean isShowInsuranceDialog;
    private FlightActivityUI flightActivityUI;
    private BookCostPriceView bookCostPriceView;
    private Insurance defaultInsurance;
    private InsuranceGroup defaultInsuranceGroup;
    private CheckBox mConfirmActiveAgreement;
    private HrefTextView mConfirmActiveAgreementText;
    private HrefTextView mConfirmInsuranceText;
    private View mCouponsTipsView;
    @BindView
    ImageView mIcArrow;
    private InsurancesInfo mInsurancesInfo;
    private View mIvCouponsArrow;
    private TextView mTvCouponsTips;
    private double mInsurancePrice = 0.0;
    private double mMultiDaysInsurancePrice = 0.0;
    private List<InsurancePriceRequest.ChooseInsurance> mInsuranceIds = new ArrayList<>();
    private List<Insurance> mChooseInsurances = new ArrayList<>();
    private boolean mIsShowInsDialog = false;
    private CheckManager mCheckManager = new CheckManager();

    /**
     * Runs only when a day-based insurance is checked and the source is not EYE. Once the loading
     * popup below is shown, every early return must hide it, as the empty-passenger branch does.
     */
    private void requestInsurancePrice() {
        if (!hasCheckedChooseDayInsurance() || getApiSource() == ApiSource.EYE) {
            return;
        }
        // Reset before the saved-passenger check, so the multi-day price stays 0 when no passenger
        // is saved yet.
        mMultiDaysInsurancePrice = 0;

        List<PassengerInfoWrapper> passengerInfoWrappers = getSelectedPassengers();

        if (PassengerUtils.countSavedPassengers(passengerInfoWrappers) == 0) {
            return;
        }

        getLoadingManager().showBlockPopup(false, getString(com.zalnolia.melrefen.R.string.common_loading));
        InsurancePriceRequest request = new InsurancePriceRequest();
        request.setShoppingKey(mTicketProcessInfo.shoppingKey);

        List<InsurancePriceRequest.ChooseInsurance> requestChooseInsurances = new ArrayList<>();
        // Only choices with a chooseDay go into the request; other selected insurances are left
        // out of this price query.
        for (int i = 0; i < mInsuranceIds.size(); i++) {
            InsurancePriceRequest.ChooseInsurance chooseInsurance = mInsuranceIds.get(i);
            if (chooseInsurance.chooseDay != null) {
                requestChooseInsurances.add(chooseInsurance);
            }
        }
        request.setInsurances(requestChooseInsurances);
        // Multi-trip sends the list of per-segment keys. One-way sends only the outbound key. A
        // round trip sends both the outbound and return keys.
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

        // The itinerary key is sent only for international trips that are not multi-trip.
        if (mTicketProcessInfo.isInter && !bookFlightViewModel.isMultiTrip()) {
            request.setItineraryKey(mTicketProcessInfo.getItineraryKey());
        }

        List<BookPassenger> bookPassengers = null;
        if (passengerInfoWrappers != null) {
            for (int i = 0, size = passengerInfoWrappers.size(); i < size; i++) {
                PassengerInfoWrapper wrapper = passengerInfoWrappers.get(i);
                String departureDate = getTravelDate();
                // Passengers that fail validation and infants ("INF") are not priced. The list is
                // created on the first match, so it stays null when nobody qualifies.
                if (wrapper != null && PassengerUtils.isPassengerValid(
                        wrapper, true, isInter()) && !"INF".equals(wrapper.passenger.passengerType)) {
                    if (bookPassengers == null) {
                        bookPassengers = new ArrayList<>();
                    }
                    bookPassengers.add(PassengerUtils.toBookPassenger(wrapper, departureDate));
                }
            }
        }
        // No eligible passenger means no request is sent, so the loading popup shown above must be
        // hidden here.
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
        // Selection is only added, never cleared. Groups and sub-insurances that do not match keep
        // their current checked state. insurancesInfo must not be null.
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

                // Group ids are compared ignoring case. The group is checked even if it has no
                // sub-insurances.
                if (insuranceGroup.getGroupId().equalsIgnoreCase(chooseInsurance.getGroupId())) {
                    insuranceGroup.setChecked(true);

                    List<Insurance> subInsurance = insuranceGroup.getSubInsurances();
                    if (CollectionUtil.isEmpty(subInsurance)) {
                        continue;
                    }

                    // insuranceId is preferred and id is the fallback. The same rule is applied to
                    // each sub-insurance so both sides are compared alike.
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

                        // Every matching sub-insurance is checked, not just the first one.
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

    private void saveActiveAgreementRecord() {
        // The saved record is the checkbox label followed by the agreement text. The agreement
        // view may be null, but the checkbox must not be.
        String content = AgreementUtils.toPlainText(mConfirmActiveAgreement.getText()) + AgreementUtils.toPlainText(mConfirmActiveAgreementText != null ? mConfirmActiveAgreementText.getText() : null);
        agreementManager.saveRecord(AgreementScene.BOOK_CASH,
                BookStep.Confirm.INSTANCE,
                AgreementGroupType.EXTRA_ACTIVE,
                content);
    }

    /**
     * Parameter order is group then insurance. setSelectedInsurance takes them the other way
     * round.
     */
    private void setDefaultInsuranceAndGroup(InsuranceGroup defaultInsuranceGroup, Insurance defaultInsurance) {
        this.defaultInsuranceGroup = defaultInsuranceGroup;
        this.defaultInsurance = defaultInsurance;
    }

    private void setPriceDetailExpanded(boolean priceDetailExpanded) {
        // An unchanged state is a no-op, so repeated calls do not re-run the arrow animation.
        if (isPriceDetailExpanded == priceDetailExpanded) {
            return;
        }
        isPriceDetailExpanded = priceDetailExpanded;
        bookCostPriceView.setExpand(priceDetailExpanded);
        // Cost details are recomputed only when expanding. Collapsing leaves the view as it was.
        if (priceDetailExpanded) {
            updateBookCostPriceView();
            mIcArrow.animate().rotation(-180).start();
        } else {
            mIcArrow.animate().rotation(0).start();
        }
    }

    /**
     * Parameter order is insurance then group, the reverse of setDefaultInsuranceAndGroup. Both
     * arguments must be non-null.
     */
    private void setSelectedInsurance(Insurance defaultInsurance, InsuranceGroup defaultInsuranceGroup) {
        defaultInsurance.setChecked(true);
        defaultInsuranceGroup.setChecked(true);
        updateNewGroupInsurance(defaultInsurance, true);
    }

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
                TicketBookPocessActivity.invokeShowAgreementCheckDialog(TicketBookPocessActivity.this, view, urlSpan);
            }
        });
    }

    private void showAgreementCheckDialog(View view, HrefTextView.MyURLSpan urlSpan) {
        // Taps that do not come from a TextView, or that have no span, are ignored.
        if (view instanceof TextView && ((TextView) view).getText() != null && urlSpan != null) {
            String title = mConfirmInsuranceText.getSpanText(view, urlSpan);
            String url = urlSpan.url;
            // Inline carry-on content takes precedence over opening the span's URL as a CMS page.
            BookCarryOnInlineHtmlStore.Payload payload = BookCarryOnInlineHtmlStore.lookup(url);
            if (payload != null) {
                showCarryOnAgreementPopup(payload, title);
                return;
            }
            showCmsAgreementDetailAtBottom(title, appendAirlineQueryToAgreementUrl(url), null);
        }
    }

    private void showBookFailedConfirmDialog(String message) {
        final AppDialog dialog = new AppDialog(this);
        dialog.setRightText(getString(com.zalnolia.melrefen.R.string.flight__index__agree));
        dialog.setHtmlContent(message);
        // The dialog can only be closed through its buttons or close icon. Back and outside taps
        // do not close it.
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
     * This is one step of the CheckManager chain. Returning false means the chain has already been
     * advanced. Returning true means it waits for the user.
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
                // Only confirm advances the chain to the next check.
                getCheckManager(TicketBookPocessActivity.this).next();
                dialog.dismiss();
                return false;
            }
        });
        dialog.show();
        return true;
    }

    private void showCarryOnAgreementPopup(BookCarryOnInlineHtmlStore.Payload payload, String fallbackTitle) {
        String title = payload.titleOrDefault(fallbackTitle);
        try {
            // A payload URL wins over inline HTML. If the payload has neither, nothing is shown.
            // Any failure while showing is swallowed.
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

    private void showChangeIfNeed(VerifyPriceInfo selectVerifyPriceInfo) {
        final AppDialog dialog = new AppDialog(context);
        // Nothing is shown unless the verify result explicitly asks for a change notice.
        if (selectVerifyPriceInfo == null || selectVerifyPriceInfo.verifyChangeInfo == null
                || !selectVerifyPriceInfo.verifyChangeInfo.showChange) {
            return;
        }

        dialog.setHtmlContent(selectVerifyPriceInfo.verifyChangeInfo.message);
        // "price", "both" and any unrecognised change type offer Back, which finishes the
        // activity, or Continue. Only "cabin" gets a single acknowledgement button.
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

    private void showChoosePassengerDialog(ChoosePassengerFragment.StartType startType) {
        // The first selected activity is passed only when the activity UI exists. Otherwise null
        // is passed.
        ChoosePassengerContainerFragment.newInstance(startType, flightActivityUI != null
                ? flightActivityUI.getFirstSelectedActivity() : null)
                .show(getSupportFragmentManager(), "ChoosePassengerContainerFragment");
    }

    private void showCmsAgreementDetailAtBottom(String title, String url, String html) {
        PopupWindow pw = new CmsDetailPopup(context, title, url, html);
        if (pw.isShowing()) {
            return;
        }
        pw.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showCouponsAllow(CouponListInfo couponListInfo) {
        // The coupon row stays clickable even when there are no usable coupons. Only the text and
        // colour change.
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
                // Confirm opens the outbound flight's rights table with duplicate tables removed.
                // The return flight's table is not shown here.
                List<RightTable> showRightTable = getTicketProcessInfo(TicketBookPocessActivity.this)
                        .getGoFlightMsgInfo().getShowRightTable();

                RightPopupV2 rightPopup = new RightPopupV2(TicketBookPocessActivity.this.context);
                rightPopup.bindItems(new PassengerRightGroupCase().dedupeTables(showRightTable));
                rightPopup.showAtLocation(getRootView(TicketBookPocessActivity.this),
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
     * This is a CheckManager step. Every path that shows no dialog must call next(), or the
     * booking checks stall.
     */
    private boolean showInsuranceDialog() {
        if (isInsuranceDisable()) {
            mCheckManager.next();
            return false;
        }

        // mIsShowInsDialog is only ever set to true, so the prompt appears at most once per
        // activity instance.
        if (!isShowInsuranceDialog || !mTicketProcessInfo.isCanSellInsurance() || mIsShowInsDialog) {
            mCheckManager.next();
            return false;
        }

        // The prompt is offered only after insurance info has loaded and while no insurance price
        // has been taken yet.
        if (mInsurancesInfo != null && mInsurancePrice == 0) {
            mIsShowInsDialog = true;

            List<InsuranceGroup> insuranceGroups = mInsurancesInfo.getInsuranceGroups();
            List<Insurance> oldInsurances = mInsurancesInfo.getInsurances();

            boolean isNewFlow = hasConfigInsurance(insuranceGroups);
            boolean isOldFlow = hasOldInsurance(oldInsurances);

            // Configured new groups use the V2 dialog in new mode. Old insurances with no groups
            // use V2 in old mode. Any other mix falls back to V1.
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

    /**
     * Next time advances the chain. Buy now leaves it paused while the insurance page is opened.
     */
    private void showInsuranceDialogV1() {
        final InsuranceTipDialog insuranceDialog = new InsuranceTipDialog(context, isInter());
        insuranceDialog.setOnBuyListener(new InsuranceTipDialog.OnBuyListener() {
            @Override
            public void onNextTime() {
                getCheckManager(TicketBookPocessActivity.this).next();
            }

            @Override
            public void onBuyNow() {
                invokeJumpToInsurancePage(TicketBookPocessActivity.this);
            }
        });
        insuranceDialog.show();
    }

    private void showInsuranceDialogV2(final boolean isOldFlowFinal) {
        final InsuranceTipDialogV2 insuranceDialogV2 = new InsuranceTipDialogV2(context, isInter());
        final Insurance oldFlowDisplayIns = isOldFlowFinal ? getDefaultOldInsurance() : null;
        final InsuranceGroup gd;
        final Insurance id;
        // In new mode, defaultInsuranceGroup must be set whenever a default insurance exists,
        // because its title is read here.
        if (!isOldFlowFinal) {
            gd = defaultInsuranceGroup;
            id = getDefaultInsurance();
            if (id != null) {
                insuranceDialogV2.showInsurance(gd.getTitle(), id);
            }
        } else {
            // In old mode with no default old insurance, the dialog opens without a preselected
            // item.
            if (oldFlowDisplayIns != null) {
                insuranceDialogV2.showInsurance(oldFlowDisplayIns.getName(), oldFlowDisplayIns);
            }
        }

        insuranceDialogV2.setBuyListener(new InsuranceTipDialogV2.OnBuyListener() {
            @Override
            public void onNextTime() {
                getCheckManager(TicketBookPocessActivity.this).next();
            }

            @Override
            public void onBuyNow() {
                // 将保险写入bookTicketRequestInfo
                if (!isOldFlowFinal) {
                    // The new flow marks the default insurance and group as checked, then
                    // refreshes the insurance section from the same info.
                    invokeSetSelectedInsurance(TicketBookPocessActivity.this,
                            getInsuranceOf(TicketBookPocessActivity.this),
                            getInsuranceGroupOf(TicketBookPocessActivity.this));
                    getInsuranceUI(TicketBookPocessActivity.this)
                            .refresh(getInsurancesInfo(TicketBookPocessActivity.this));
                } else {
                    // The old flow applies the displayed insurance only when one exists. The ids
                    // below are copied either way.
                    if (oldFlowDisplayIns != null) {
                        getLyInsuranceContent(TicketBookPocessActivity.this)
                                .setChooseInsurance(getInsuranceList(TicketBookPocessActivity.this),
                                        oldFlowDisplayIns);
                    }
                }
                // The ids must be copied into the request info before the chain advances, so later
                // steps see the chosen insurance.
                getBookTicketRequestInfoFor(TicketBookPocessActivity.this).insuranceIds = getInsuranceIds(TicketBookPocessActivity.this);
                getCheckManager(TicketBookPocessActivity.this).next();
            }
        });
        insuranceDialogV2.show();
    }
}
