package com.melrefen.airlines.ui.flight.book;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.melrefen.airlines.api.model.contact.DeleteFavorAddressInfo;
import com.melrefen.airlines.api.model.coupon.CouponInfo;
import com.melrefen.airlines.api.model.coupon.CouponListInfo;
import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.common.utils.AnimationHelper;
import com.melrefen.airlines.common.utils.BaggageUtil;
import com.melrefen.airlines.common.utils.PriceUtil;
import com.melrefen.airlines.config.auto.TableCmsLinkData;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.data.model.passenger.Passenger;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.domain.analytics.HnaAnalytics;
import com.melrefen.airlines.domain.book.BaggageCaseV2;
import com.melrefen.airlines.domain.book.BookFlightDetailCase;
import com.melrefen.airlines.domain.book.BookRefundChangeCase;
import com.melrefen.airlines.domain.book.RefundChangeCaseV2;
import com.melrefen.airlines.domain.flight.FlightNodeDetailCase;
import com.melrefen.airlines.domain.flight.FlightSegInfoCase;
import com.melrefen.airlines.h5.H5Router;
import com.melrefen.airlines.h5.plugin.model.H5PageBackInfo;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.request.ConfigRequest;
import com.melrefen.airlines.repo.response.BillsInfo;
import com.melrefen.airlines.repo.response.CmsAdvInfo;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.response.QueryCountryInfo;
import com.melrefen.airlines.ui.airport.SelectListActivity;
import com.melrefen.airlines.ui.flight.book.insurance.InsuranceContentUI;
import com.melrefen.airlines.ui.flight.detail.FlightDetailPopup;
import com.melrefen.airlines.ui.passenger.ChoosePassengerFragment;
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.ui.rightv2.RightPopupV2;
import com.melrefen.airlines.view.InvoiceAddressView;
import com.hwangjr.rxbus.RxBus;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.DensityUtil;
import com.zalnolia.hnairlib.util.PopupWindowUtil;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.view.ObservableScrollView;
import com.zalnolia.hnairlib.view.ScrollViewListener;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import dagger.hilt.android.AndroidEntryPoint;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;
import rx.schedulers.Schedulers;

/**
 * Booking process page. It builds its content from BookFlightViewModel's cached booking data and
 * routes each result from the pages it opens by request code.
 */
@AndroidEntryPoint
public class TicketBookPocessActivity extends Hilt_TicketBookPocessActivity implements View.OnClickListener,
        ScrollViewListener, BookingPassengerAdapter.PassengerItemChangeListener, BookingPassengerAdapter.OnBlinkEmptyPassengerLisenter {

    @Inject
    HnaAnalytics hnaAnalytics;

    private TicketProcessInfo mTicketProcessInfo;
    private boolean isPriceDetailExpanded = false;

    private List<CouponInfo> mChooseCouponList;
    private int mCouponPrice = 0;
    private CouponListInfo mCouponListInfo;
    @BindView(com.zalnolia.melrefen.R.id.ly_bottom)
    View mBottomView;
    @BindView(com.zalnolia.melrefen.R.id.lv_passenger)
    ListView mPassengerListView;
    private ObservableScrollView mSvProcessLayout;
    BookFlightViewModel bookFlightViewModel;
    private InvoiceAddressView invoiceAddressView;
    
    private FlightDetailPopup popup;

    private GuessPointPopup mGuessPointPopup;
    private CharSequence mGuessPointTip;
    private CharSequence mGuessPointValue;
    private int mGuessYPos = 0;

    private View mRootView;

    
    private InsuranceContentUI insuranceUI;
    
    private FlightActivityUI flightActivityUI;
    
    private PassengerExtraInfoUI mPassengerAddressUI;
    
    private BookUI bookUI;
    
    boolean isShowInsuranceDialog = false;

    private boolean mIsZjBuy = false;
    private int halfValue = 0;


    /**
     * True if any selected passenger has type "CHD".
     */
    public boolean isSelectChild() {

        for (PassengerInfoWrapper wrapper : getSelectedPassengers()) {
            if ("CHD".equals(wrapper.passenger.passengerType)) {
                return true;
            }
        }
        return false;
    }

    public void judgeInsuranceDialog() {
        AppInjector.getCmsManager().getCms(ConfigRequest.create2("recommend"))
                .observeOn( Schedulers.io() ).subscribe( new CommonHandleSubscriber<Map<String, List<CmsInfo>>>() {
            @Override
            public void onHandledNext(Map<String, List<CmsInfo>> stringListMap) {
                boolean isContain = false;
                if (stringListMap.containsKey("recommend") && !CollectionUtil.isEmpty(stringListMap.get("recommend"))) {
                    List<CmsInfo> list = stringListMap.get("recommend");
                    for (CmsInfo data : list) {
                        // Since && binds tighter than ||, this reads as (domestic and
                        // CHECKINSURANCE) or (international and CHECKINSURANCE_INTER).
                        if (!isInter() && CmsAdvInfo.Type.CHECKINSURANCE.equals(data.getType()) || isInter() && CmsAdvInfo.Type.CHECKINSURANCE_INTER.equals(data.getType())) {
                            isContain = true;
                        }
                    }
                    // The flag is written only when the "recommend" list is present and non-empty.
                    // Otherwise it keeps its previous value, which starts as false.
                    isShowInsuranceDialog = isContain;
                }
            }
        } );

    }

    public void jumpToPassengerPage(){
        // The target is the passenger list height plus 70 dp. For example, a 600 px list at
        // density 3 scrolls to 600 + 210 = 810 px.
        int y = mPassengerListView.getHeight() + DensityUtil.dpToPx(context, 70.0F);
        mSvProcessLayout.smoothScrollTo(0, y);

        // 动画相关
        AnimationHelper.flashBackground(
            activity.findViewById(com.zalnolia.melrefen.R.id.activityFrameLayout));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new StringBuilder()
                .append("===>>>>onActivityResult==>>requestCode = ").append(requestCode)
                .append("; resultCode = ").append(resultCode)
                .append("; data = ").append(data)
                .append(" extras = ").append(data != null ? (Object) data.getExtras() : "");

        // Both helpers see every result before the request-code switch, whatever the code.
        bookUI.onActivityResult(requestCode, resultCode, data);
        if(mPassengerAddressUI != null){
            mPassengerAddressUI.onActivityResult(requestCode, resultCode, data);
        }

        switch (requestCode) {
            case 200:
                if (resultCode == RESULT_OK && data != null) {
                    QueryCountryInfo.CountryInfo country = (QueryCountryInfo.CountryInfo) data.getParcelableExtra(SelectListActivity.EXTRA_RESULT_KEY);

                    if (country != null && country.areaCode != null) {
                        bookFlightViewModel.setAreaCode(country.areaCode);
                    }
                }
                break;
            // 乘机人
            case 301:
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
            case 4097:
                if (resultCode == RESULT_OK && data != null) {
                    List<Passenger> passengers = (List<Passenger>) data.getSerializableExtra("MajorClientPassengerActivity.RESULT_DKH_PASSENGER");
                    passengers.size();
                    bookFlightViewModel.setMajorClientPassengers(passengers);
                }
                break;
            case 205: // 优惠券
                // Country picked in SelectListActivity. Only a non-null area code is applied.
                if (resultCode == RESULT_OK && data != null) {
                    disableFightActivityUI();
                    List<CouponInfo> couponInfos = (List<CouponInfo>) data.getSerializableExtra("key_selected_coupons");

                    couponInfos.size();

                    // Resets the discount so the new selection is not added on top of the previous
                    // one. AE and OJ sources use different calculations.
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
                    // Marks coupons as selected only when the returned list is non-empty.
                    flightActivityUI.setCouponSelected(!CollectionUtil.isEmpty(couponInfos));

                    List<CouponInfo> passengersCoupons = (List<CouponInfo>) data.getSerializableExtra("key_selected_coupon_to_passenger");
                    bookFlightViewModel.setCouponToPassenger(passengersCoupons);
                }

                // This runs for every coupon result, including cancel, so the total always
                // reflects the current mCouponPrice.
                updateTotalPriceShow();
                break;
            // Login result. Success reopens the passenger chooser, failure shows the login error.
            case 207:
                if (resultCode == RESULT_OK) {
                    this.readyShowPassenger(ChoosePassengerFragment.StartType.TYPE_NORMAL);
                } else {
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_login), "null",
                            getString(wendu.dsbridge.R.string.ticket_book__query_result__login_failed_text));
                }
                break;
            // Login result. Success retries the booking, failure shows the login error.
            case 208:
                if (resultCode == RESULT_OK) {
                    onBookClick();
                } else {
                    showToastUpload(getResources().getString(com.zalnolia.melrefen.R.string.error__book_login), "null",
                            getString(wendu.dsbridge.R.string.ticket_book__query_result__login_failed_text));
                }
                break;
            // Returned from the coupon help page opened with request code 206. Coupons are
            // reloaded whatever the result.
            case 206:
                updateCoupons();
                break;
            case 210:
                if(resultCode == Activity.RESULT_OK && data != null){
                    bookFlightViewModel.onCmsCouponBack("");
                }
                break;
            case 203:
                if (resultCode == Activity.RESULT_OK) {
                    String cmsJsonResult = data == null ? null : data.getStringExtra("h5_result_json");

                    // With invoices disabled, the view model parses the address. Otherwise it is
                    // parsed here.
                    if (isInvoiceDisabled()) {
                        bookFlightViewModel.onAddressBackResult(cmsJsonResult);
                    } else {
                        if (cmsJsonResult != null) {
                            H5PageBackInfo<DeleteFavorAddressInfo.FavorAddressInfo> pageBackInfo = GsonWrap.fromJsonType(cmsJsonResult,
                                    new TypeToken<H5PageBackInfo<DeleteFavorAddressInfo.FavorAddressInfo>>() {
                                    }.getType());
                            if (pageBackInfo != null) {
                                DeleteFavorAddressInfo.FavorAddressInfo address = pageBackInfo.data;
                                // A missing address, or an id that is null or not positive, is
                                // stored as an empty address object instead of null.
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
                    // Cancelling the address page resets the address to its initial state.
                    initAddress();
                }

                // The receiver UI is refreshed only when invoices are enabled, after either branch
                // above.
                if (!isInvoiceDisabled()) {
                    updateAddressReceiverUi();
                }


                break;
            case 204:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String cmsJsonResult = data.getStringExtra("h5_result_json");
                    bookFlightViewModel.onInvoiceBackResult(cmsJsonResult);

                }
                break;
            // Invoice selection returned from the H5 page as JSON.
            case 209:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Passenger edited on its detail page. Extra info is stored before the list is
                    // refreshed.
                    String cmsJsonResult = data.getStringExtra("h5_result_json");
                    if (isInvoiceDisabled()) {
                        bookFlightViewModel.onInvoiceSelectedResult(cmsJsonResult);
                    } else {
                        // The bill sits three "data" levels deep. Any parse failure is swallowed,
                        // which leaves the bills info already shown unchanged.
                        try {
                            JSONObject sourceJsonObject = new JSONObject(cmsJsonResult);
                            JSONObject objectData = sourceJsonObject.getJSONObject("data")
                                    .getJSONObject("data").getJSONObject("data");
                            BillsInfo billsInfo = GsonWrap.fromJson(objectData.toString(), BillsInfo.class);
                            // A bill without an invoice id is ignored.
                            if (billsInfo != null && !TextUtils.isEmpty(billsInfo.getInvoiceId()) && !isInvoiceDisabled()) {
                                invoiceAddressView.setBillsInfo(billsInfo);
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
        // Back first closes the guess-point popup and only leaves the page when it is not showing.
        if (mGuessPointPopup != null && mGuessPointPopup.isShowing()) {
            mGuessPointPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBlinkEmptyPassenger(int position) {
        View passengerChild = mPassengerListView.getChildAt(position);
        // Scrolls so the empty passenger row lands about one third of the way down the root view.
        // For example, list y 400, row top 120, scroll y 200 and root height 1800 give 400 + 120 -
        // 200 - 600 = -280, a scroll up of 280 px. The position indexes the list's currently
        // laid-out child views.
        int scroolLength = (int) (mPassengerListView.getY() + passengerChild.getTop() - mSvProcessLayout.getScrollY() - mRootView.getHeight() / 3);

        mSvProcessLayout.smoothScrollBy(0, scroolLength);
    }

    /**
     * 下单失败时按错误码弹出对应对话框，否则 Toast 提示
     */
    public void onBookError(Throwable e) {
        String message = ApiUtil.getThrowableMsg(e, e.getMessage());
        String errorCode = ApiUtil.getThrowableCode(e);

        // Error codes are matched case-insensitively. E000125 and E000127 each get their own
        // dialog, and every other error becomes a toast.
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
        // Clicks on the same view within 1000 ms are dropped.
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
            TableCmsLinkData linkData = (TableCmsLinkData) TableFactory.getsInstance().getTable(TableCmsLinkData.class);
            TableCmsLinkData.Model model = linkData.getModel("coupons_how_to_get");
            // Nothing opens when the CMS link or its url is missing. Request code 206 makes the
            // coupons reload on return.
            if (model != null && model.url != null) {
                H5Router.createNav(activity, model.url).setTitle(model.title).setShowTitleBar(true).startForResult(206);
            }
        }
    }

    @OnClick
    public void onClickTruckAirTruck(View view) {
        Object tag = view.getTag();
        // Only views tagged with a CmsInfo start a deep link.
        if (tag != null && tag instanceof CmsInfo) {
            DeepLinkUtil.handleCmsClick((CmsInfo) tag, context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        mRootView = LayoutInflater.from(context).inflate(com.zalnolia.melrefen.R.layout.ticket_book__process__layout, null);
        setContentView(mRootView);

        // Hilt injects fields in the generated base class's onCreate, so hnaAnalytics can only be
        // used after this call. The content view is set first so that ButterKnife.bind below finds
        // ly_bottom and lv_passenger.
        super.onCreate(savedInstanceState);

        setStatusBarTransparent();
        RxBus.get().register(this);

        // The view model is scoped to this activity and holds the booking data cache checked
        // below.
        bookFlightViewModel = new ViewModelProvider( TicketBookPocessActivity.this ).get( BookFlightViewModel.class );
        setTitleNavigationMiddleTitle(getResources().getString(com.zalnolia.melrefen.R.string.title_activity_ticket_detail));
        ButterKnife.bind(this);

        Bundle bookFlowBundle = new Bundle();
        bookFlowBundle.putInt("page_type", 2);
        // A non-null savedInstanceState means the activity is being recreated, which is reported
        // as "reinitialized" rather than "first_init".
        bookFlowBundle.putString("init_type", savedInstanceState != null ? "reinitialized" : "first_init");
        boolean bookDataCached = bookFlightViewModel.getBookDataCache().isReady();
        bookFlowBundle.putString("data_ready", bookDataCached ? "ready" : "recycled");
        hnaAnalytics.logEventWithParams("book_flight_flow", bookFlowBundle);

        // Without cached booking data the page cannot be built. It logs the recycled event and
        // finishes, and the early return leaves mTicketProcessInfo and every UI helper below
        // unset.
        if (!bookFlightViewModel.getBookDataCache().isReady()) {
            Bundle invalidCacheBundle = new Bundle();
            invalidCacheBundle.putInt("page_type", 2);
            invalidCacheBundle.putString("init_type", savedInstanceState != null ? "reinitialized" : "first_init");
            hnaAnalytics.logEventWithParams("book_flight_flow_recycled", invalidCacheBundle);
            finish();
            return;
        }
        mTicketProcessInfo = bookFlightViewModel.getTicketProcessInfo();
        bookUI = new BookUI(TicketBookPocessActivity.this, bookFlightViewModel);
        flightActivityUI =  new FlightActivityUI(TicketBookPocessActivity.this, bookFlightViewModel,(enable,showView)->flightActivityEnable(enable, showView));
        insuranceUI =  new InsuranceContentUI(TicketBookPocessActivity.this, mTicketProcessInfo.tripType, mTicketProcessInfo.getFisrtSegDate(), (insuranceCmsInfo, isselect)->insuranceSelected(insuranceCmsInfo, isselect));



        new StringBuilder()
                .append(System.currentTimeMillis()).append(" ticketProcess onCreate start");
        // Copied before initView so view setup can read it.
        mIsZjBuy = mTicketProcessInfo.isZjBuy;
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
        queryVerifyPrice();
        loadEntryTerms();
        new StringBuilder()
                .append(System.currentTimeMillis()).append(" ticketProcess onCreate end");
        // Half the screen width in pixels, for example 540 on a 1080 px wide screen.
        halfValue = (int) DensityUtil.getScreenWidth(context) / 2;
        initRobPage();
        judgeInsuranceDialog();
        initTravelTipsView();

        bookFlightViewModel.init();

        // Observers are attached after init(). LiveData still delivers its latest value to each
        // new observer.
        bookFlightViewModel.getPassengerListResult().observe( TicketBookPocessActivity.this, data -> onPassengerListLoaded(data) );
        bookFlightViewModel.getAddUpInsuranceOrigin().observe( TicketBookPocessActivity.this,this::updatemAddUpInsuranceOrigin);

        bookFlightViewModel.getAllInsuranceState().observe( TicketBookPocessActivity.this, isEmpty -> onAllInsuranceStateChanged(isEmpty) );

        bookFlightViewModel.getTravelInsuranceCms().observe( TicketBookPocessActivity.this, data -> onTravelInsuranceCmsLoaded(data) );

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
        BookRefundChangeCase refundChangeCase = new BookRefundChangeCase(this, new RefundChangeCaseV2());
        RightPopupV2 popup = new RightPopupV2(context);
        popup.bindItems(refundChangeCase.buildRefundChanges(mTicketProcessInfo, getSelectVerifyPriceInfo(), getString(wendu.dsbridge.R.string.ticket_book__change_detail)));
        popup.setTitle(getString(wendu.dsbridge.R.string.ticket_book__change_detail));
        StringBuilder builder = new StringBuilder();
        // The subtitle stays empty unless the trip is multi-trip.
        if (mTicketProcessInfo.isMultiTrip()) {
            builder.append(Utils.getString3(wendu.dsbridge.R.string.ticket_book__process3_endorse__detail_multi_trip));
        }
        popup.setSubName(builder.toString());
        popup.showAtLocation(view.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick
    public void onClickGuessPoint(View view) {
        if (mGuessPointPopup != null && mGuessPointPopup.isShowing()) {
            mGuessPointPopup.dismiss();
        } else {
            // Other popups are closed and the guess popup is built before its position is
            // measured, since the measurement needs its view.
            dissmissAllPop();//关闭其它窗口
            initGuessPointPop();
            if (mGuessYPos == 0) { // 计算一次，如果遇到POPUP内布局高度变化了就注意这里了，要在这之前得到 popupView的实例
                int[] xy = PopupWindowUtil.calculatePopWindowPos(mBottomView, mGuessPointPopup.getPopupView());
                mGuessYPos = xy[1];
            }
            // Unlike the cached y position, the bottom offset is read again on every show.
            mGuessPointPopup.setBottomOffset(mBottomView.getHeight());
            mGuessPointPopup.updateContent(mGuessPointValue, mGuessPointTip);
            mGuessPointPopup.showAtLocation(mBottomView, Gravity.START | Gravity.BOTTOM, 0, mGuessYPos);

        }
    }

    @OnClick
    public void onClickLuggage(View view) {
        List baggageList = BaggageUtil.getBaggageList(getSelectVerifyPriceInfo(), mTicketProcessInfo);
        BaggageCaseV2 baggageCase = new BaggageCaseV2();
        RightPopupV2 popup = new RightPopupV2(context);
        popup.bindItems(baggageCase.buildBaggageTables(baggageList, getString(wendu.dsbridge.R.string.ticket_book__luggage_detail),bookFlightViewModel.getBaggageExtraInfo(),(Map) bookFlightViewModel.getBaggageAllowanceMap().getValue()));
        popup.setTitle(getString(wendu.dsbridge.R.string.ticket_book__luggage_detail));
        popup.showAtLocation(view.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick
    public void onClickPriceDetail(View view) {
        // The price detail does not open while passengers are required and none is selected.
        if ((!bookFlightViewModel.isPassengerNotRequired()) && !hasSelectedPassenger()) {
            return;
        }

        if (isPriceDetailExpanded) {
            setPriceDetailExpanded(false);
        } else {
            // The guess-point popup is closed before the price detail expands so the two do not
            // overlap.
            dismissGuessPointPop();

            setPriceDetailExpanded(true);
        }
    }

    @OnClick
    public void onClickTotalTripDetailView() {
        // These CMS values are null until loaded, and the detail is built with whatever has
        // arrived.
        CmsInfo noticeCms = (CmsInfo) bookFlightViewModel.getFlightDetailNoticeCms().getValue();
        CmsInfo transitCms = (CmsInfo) bookFlightViewModel.getFlightDetailTransitCms().getValue();
        CmsInfo entryCms = (CmsInfo) bookFlightViewModel.getFlightDetailEntryCms().getValue();
        CmsInfo tipCms = (CmsInfo) bookFlightViewModel.getFlightDetailTipCms().getValue();
        BookFlightDetail detail = new BookFlightDetailCase(context, new FlightNodeDetailCase(context),
                new FlightSegInfoCase()).buildDetail(mTicketProcessInfo, entryCms, transitCms, noticeCms, tipCms);
        // Any previous detail popup is closed so only one is ever shown.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = new FlightDetailPopup(this, detail.getHeader(), detail.getItems(), detail.getFooter(), Utils.dp2px(10.0F), false);
        popup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onDeletePassengerItem(ChoosePassengerFragment.StartType startType, PassengerInfoWrapper passengerInfoWrapper) {
        bookFlightViewModel.deletePassenger(passengerInfoWrapper);
    }

}
