package com.melrefen.airlines.ui.flight.book;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import com.melrefen.airlines.api.model.book.BookTicketRequest2;
import com.melrefen.airlines.api.model.book.VerifyPriceInfo;
import com.melrefen.airlines.api.model.coupon.CouponInfo;
import com.melrefen.airlines.api.model.insurance.Insurance;
import com.melrefen.airlines.api.model.insurance.InsurancePriceRequest;
import com.melrefen.airlines.api.model.insurance.InsurancesInfo;
import com.melrefen.airlines.api.model.order.BookTicketInfo;
import com.melrefen.airlines.common.utils.FlightUtils;
import com.melrefen.airlines.common.utils.PriceUtil;
import com.melrefen.airlines.config.auto.TableConfigData;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.data.model.flight.PricePoint;
import com.melrefen.airlines.data.model.flight.Reserve;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.h5.H5Router;
import com.melrefen.airlines.repo.book.WechatRobRepo;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.login.WechatConfirmSignRepo;
import com.melrefen.airlines.repo.pay.WechatSignRepo;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.response.WechatConfirmSignInfo;
import com.melrefen.airlines.repo.response.WechatSignInfo;
import com.melrefen.airlines.repo.response.recommendcabin.RecommendCabin;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.melrefen.airlines.ui.flight.detail.FlightDetailPopup;
import com.melrefen.airlines.ui.login.LoginActivity;
import com.melrefen.airlines.ui.order.WechatAuthPopup;
import com.melrefen.airlines.ui.passenger.ChoosePassengerFragment;
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.ui.passenger.PassengerUtils;
import com.melrefen.airlines.view.InsuranceContentLayout;
import com.melrefen.airlines.view.InvoiceAddressView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.wxapi.WXShareUtil;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.rx.RxUtils;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.view.ObservableScrollView;
import com.zalnolia.hnairlib.view.ScrollViewListener;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import rx.functions.Action0;

/**
 * 机票预定流程主界面
 */
@AndroidEntryPoint
public class TicketBookPocessActivity extends Hilt_TicketBookPocessActivity
        implements View.OnClickListener, ScrollViewListener,
        BookingPassengerAdapter.PassengerItemChangeListener,
        BookingPassengerAdapter.OnBlinkEmptyPassengerLisenter {

    private boolean[] mInsuranceCheckboxFlags;
    private String[] mInsuranceDates;
    private BookingPassengerAdapter mPassengerAdapter;

    private TextView mTotalPrice;

    private View mRootView;

    private View mCouponsTipsView;

    private View mIvCouponsArrow;

    private LinearLayout topNoticeView;

    private VerifyPriceInfo mVerifyPriceInfo;

    private TicketProcessInfo mTicketProcessInfo;

    private TextView mTvCouponsTips;

    private int mCouponPrice = 0;

    private int mActivityPrice = 0;

    /**
     * This is parsed from detailTotalPrice on each update, and 0 when that fails.
     */
    private double mTotalDetailPriceNum = 0;

    private double mInsurancePrice = 0;

    /**
     * This is added once per selected day-based insurance.
     */
    private double mMultiDaysInsurancePrice = 0;

    private List<CouponInfo> mChooseCouponList;

    private List<InsurancePriceRequest.ChooseInsurance> mInsuranceIds = new ArrayList<>();

    private List<AccidentPriceInfo> mSelectedInsurances = new ArrayList<>();

    private InsuranceContentLayout mLyInsuranceContent;

    private InsurancesInfo mInsurancesInfo;

    private SelectInsuranceDatePopupWindow mInsuranceDatePopupWindow;

    private FlightDetailPopup popup;

    private String mInsuranceGidNotice;

    private InvoiceAddressView invoiceAddressView;

    private List<PassengerInfoWrapper> invitePassengerList = new ArrayList<>();

    BookFlightViewModel bookFlightViewModel;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This stops ROB_SIGN_EVENT from being delivered to the destroyed activity.
        RxBus.get().unregister(this);
    }

    @Override
    public void onEditPassengerItem(PassengerInfoWrapper passengerInfo) {
        // An international booking must wait for price verification before a passenger is edited.
        // Other bookings may edit at once.
        if (mVerifyPriceInfo == null && isInter()) {
            showToast(getString(wendu.dsbridge.R.string.ticket_book__loading_hint));
            return;
        }
        gotoPassengerActivity(passengerInfo);
    }

    @Override
    public void onInviteAddPassenger(PassengerInfoWrapper passengerInfo) {
        // Adding the same wrapper twice keeps two entries. Remove drops only the first match.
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

        // The tracker gets empty route codes when there is no outbound flight info.
        BookFlightMsgInfo goFlightMsgInfo = mTicketProcessInfo.goFlightMsgInfo;
        if (goFlightMsgInfo != null) {
            TrackerUtils.trackFlightRouteTap(goFlightMsgInfo.orgCode,
                    goFlightMsgInfo.dstCode);
        } else {
            TrackerUtils.trackFlightRouteTap("", "");
        }
        // This is re-checked on every start. Because isInvoiceDisabled() returns true, the view is
        // hidden whenever it exists.
        if (invoiceAddressView != null && isInvoiceDisabled()) {
            invoiceAddressView.setVisibility(View.GONE);
        }
    }

    @Subscribe(tags = {
            @Tag("ROB_SIGN_EVENT")
    })
    public void onWechatSignSuccess(Object data) {
        // A sign event can arrive while the UI cannot be touched, and it is ignored then. It leads
        // to the confirm step only on the rob page.
        if (!canDoUiOperation()) {
            return;
        }
        if (isRobPage()) {
            wechatConfirmAuth();
        }
    }

    /**
     * A user who is not logged in is sent to login for a result. A DKH booking uses the major
     * client list, and anyone else gets the choose passenger dialog.
     */
    public void readyShowPassenger(final ChoosePassengerFragment.StartType startType) {
        if (!AppInjector.getUserManager().isLogin()) {
            showToastUpload(getResources().getString(R.string.error__book_login), "null",
                    Utils.getString3(wendu.dsbridge.R.string.ticket_book__query_result__not_login_note_text));
            LoginActivity.startLoginActivityForResult(this,
                    207, false);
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

        // The popup is built once, with the first insurance's min and max day and the travel date.
        // Later calls reuse those bounds even when a different insurance is passed.
        if (mInsuranceDatePopupWindow == null) {
            mInsuranceDatePopupWindow = new SelectInsuranceDatePopupWindow(this, insurance.getMinDay(),
                    insurance.getMaxDay(), getTravelDate());
        }

        // The listener is set only when the popup is not already open. A call made while it is
        // showing drops its listener, and the earlier one stays in place.
        if (!mInsuranceDatePopupWindow.isShowing()) {
            mInsuranceDatePopupWindow.show(mRootView);
            mInsuranceDatePopupWindow.setOnDateSelectedListener(listener);
        }

    }


    /**
     * This is true only for trip types that FlightUtils.isNonExchangeTrip accepts.
     */
    public boolean supportDynamicPassenger() {
        boolean isReturn = false;
        String tripType = mTicketProcessInfo.getTripType();
        if (FlightUtils.isNonExchangeTrip(tripType)) {
            isReturn = true;
        }
        return isReturn;
    }

    public void ticketRob() {
        // Flight number, cabin and departure fields come from the reserve and overwrite those
        // built by toBookTicketRequest. invoiceAddressView must already exist.
        Reserve reserve = mTicketProcessInfo.reserve;
        BookTicketRequest2 bookTicketRequest2 = getBookTicketRequestInfo()
                .toBookTicketRequest(mChooseCouponList, getTravelDate(), mPassengerAdapter, isInter(), null);
        bookTicketRequest2.shoppingKey = mTicketProcessInfo.getShoppingKey();
        bookTicketRequest2.flightNo = reserve.flightNo;
        bookTicketRequest2.cabin = reserve.bigCabin;
        bookTicketRequest2.depDate = reserve.depDate;
        bookTicketRequest2.depTime = reserve.depTime;
        bookTicketRequest2.postId = invoiceAddressView.getSelectedGetType();
        new WechatRobRepo().rob(bookTicketRequest2).compose(RxUtils.a(
                new Action0() {
                    @Override
                    public void call() {
                        // View.post queues the loading dialog on the main thread, whatever thread
                        // runs this subscribe-time action.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                getLoadingManager().showLoading(false, getString(R.string.common_loading));
                            }
                        };
                        getWindow().getDecorView().post(runnable);
                    }
                }
        )).compose(RxUtils.b()).subscribe(new CommonHandleSubscriber<ApiResponse<BookTicketInfo>>(this) {
            @Override
            public boolean onHandledError(Throwable e) {
                getLoadingManager().hideLoading();
                showToast(ApiUtil.getThrowableMsg(e));
                return true;
            }

            @Override
            public void onHandledNext(ApiResponse<BookTicketInfo> info) {
                // Loading is hidden before the parameters are built, so it closes even when that
                // step throws into the empty catch.
                getLoadingManager().hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("reserveNo", info.getData().orderNo);

                    H5Router.createNav(TicketBookPocessActivity.this, "/order/reserveApplySuccess")
                            .withParams(jsonObject.toString())
                            .start();
                } catch (Exception e) {
                }
            }
        });
    }

    public void updateTotalPriceShow() {
        // The rob page shows no price, so nothing is recomputed there.
        if (isRobPage()) {
            return;
        }
        updateBottomSelectPassengerState();
        // Without verification the total shows "--", and the coupon state in the view model is
        // left untouched.
        if (!mTicketProcessInfo.hasVerifyPrice) {
            mTotalPrice.setText("--");
            return;
        }

        try {
            // The shown total is the insurance plus the detail price, minus the coupon and
            // activity amounts. For example, 50 + 1200 - 100 - 20 = 1130. An unparsable detail
            // price counts as 0.
            mTotalDetailPriceNum = Double.parseDouble(mTicketProcessInfo.detailTotalPrice);
        } catch (Exception e) {
            mTotalDetailPriceNum = 0;
        }

        refreshBookTicketText();
        // When point exchange is enabled, the live data value and its selected option must be
        // non-null. Its cash must be an integer string, or parseInt throws here; with cash "30",
        // 1130 becomes 1100.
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

        // Price item 1 follows whether any coupon is chosen, and item 2 below follows insurance.
        if (mChooseCouponList != null && !mChooseCouponList.isEmpty()) {
            bookFlightViewModel.setPriceItemSelected(1);
        } else {
            bookFlightViewModel.clearPriceItemSelected(1);
        }
        bookFlightViewModel.updateCouponPrice(mCouponPrice);
    }

    public void wechatAuth() {

        new WechatSignRepo().sign().compose(RxUtils.a(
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
        )).compose(RxUtils.b()).subscribe(new CommonHandleSubscriber<ApiResponse<WechatSignInfo>>(this) {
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
                req.businessType = 12;
                HashMap<String, String> queryInfoMap = new HashMap<>();
                // The pre_entrustweb_id from the sign response is the only query parameter.
                queryInfoMap.put("pre_entrustweb_id", wechatSignInfo.pre_entrustweb_id);
                req.queryInfo = queryInfoMap;

                // The same app id is used both to create the API and to register it.
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

                api.registerApp("YOUR_WECHAT_APP_ID");
                api.sendReq(req);
            }
        });
    }

    public void wechatConfirmAuth() {
        // Booking checks must pass before the confirm-sign request is sent.
        if (!checkBook()) {
            return;
        }
        new WechatConfirmSignRepo().confirmSign().compose(RxUtils.a(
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
        )).compose(RxUtils.b()).subscribe(new CommonHandleSubscriber<ApiResponse<WechatConfirmSignInfo>>(this) {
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
                popup.showAtLocation(getRootView(TicketBookPocessActivity.this),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popup.setSignListener(new WechatAuthPopup.WechatSignListener() {
                    @Override
                    public void onRevoke() {
                        // Re-signing needs WeChat installed. Without it the popup stays open and
                        // only a toast is shown.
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

    /**
     * The text always takes the unable colour. When canClick is false, the click handler and arrow
     * are both removed.
     */
    private void showCouponsDeny(String msg, boolean canClick) {
        mCouponsTipsView.setOnClickListener(canClick ? this : null);
        mTvCouponsTips.setText(msg);
        mTvCouponsTips.setTextColor(ContextCompat.b(this, R.color.coupons_book_unable_click));
        mIvCouponsArrow.setVisibility(canClick ? View.VISIBLE : View.GONE);
    }

    /**
     * This returns the first outbound price point whose cabins equal the recommended cabin. It
     * returns null when there is no recommendation or no match.
     */
    private PricePoint findRecommendPricePoint(RecommendCabin recommendCabin) {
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
        showToastUpload(code, msg, dialogMessage, false);
    }

    /**
     * The tag identifies a notice. Any view with the same tag is removed first, so repeated calls
     * replace it rather than stack. Empty tips only remove it, and a new notice goes to the top at
     * index 0.
     */
    private void updateTopNoticeView(@NonNull String tag, @Nullable String tips, boolean urgent) {
        removeTopNoticeView(tag);
        if (!TextUtils.isEmpty(tips)) {
            View view = getTopNoticeView(tips, urgent);
            view.setTag(tag);
            topNoticeView.addView(view, 0);
        }
    }

    private void updateInsuranceListView() {
        // Nothing is drawn when both lists are empty. Groups take precedence over single
        // insurances.
        if (mInsurancesInfo == null ||
                (CollectionUtil.isEmpty(mInsurancesInfo.getInsurances())
                        && CollectionUtil.isEmpty(mInsurancesInfo.getInsuranceGroups()))) {

            return;
        }
        if (CollectionUtil.isEmpty(mInsurancesInfo.getInsuranceGroups())) {
            int passengerCount = PassengerUtils.countSavedPassengers(getSelectedPassengers());

            // 婴儿不计入保险人数
            int infant = PassengerUtils.countPassengersOfType(getSelectedPassengers(),
                    "INF");
            // Infants are not insured. For example, 3 saved passengers with 1 INF gives 2. If the
            // infant count exceeds the saved count, the count is left as is rather than going
            // negative.
            passengerCount = passengerCount >= infant ? passengerCount - infant : passengerCount;

            //初始化用户将要选择的数据
            final int size = mInsurancesInfo.getInsurances().size();
            // Both arrays are indexed like getInsurances(). They are sized on the first listing
            // and kept across refreshes, so ticked boxes and chosen dates survive a redraw.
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
        // Every call recomputes from the checkbox flags, so the totals and lists are reset first.
        // Otherwise each refresh would add the same insurances again.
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
                    // A selected day-based insurance must have an integer string in
                    // mInsuranceDates[i], or parseInt throws. Its price is the flat
                    // mMultiDaysInsurancePrice and is not multiplied by passengers.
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

                    // The price is per segment and per non-infant passenger. For example, 30 x 2
                    // segments x 2 passengers = 120.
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
        // The gid notice comes from config only while some selected insurance has a gid. Otherwise
        // it is cleared, so deselecting removes the notice.
        if (!hasInsuranceWithGid) {
            mInsuranceGidNotice = "";
        }
        // The notice and price fields are final at this point, so the tips and totals read the
        // values of this pass.
        updateDivisionTips();

        updateTotalPriceShow();
        updateInsurancePriceShow();
        // Price item 2 is selected only while at least one insurance is chosen.
        if (mInsuranceIds.isEmpty()) {
            bookFlightViewModel.clearPriceItemSelected(2);
        } else {
            bookFlightViewModel.setPriceItemSelected(2);
        }
    }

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
