/*
 * Shows an unpaid flight order, counts down its payment window and takes the user through choosing
 * and starting a payment. The order JSON passed to newInstance is parsed when the view is first
 * created. onViewCreated posts reload, and requestPendingDetail then fetches fresh detail,
 * replaces orderInfo and hands it to onOrderInfoLoaded, which renders the trips, passengers,
 * price, extra services, tips and countdown. Tapping pay runs the insurance and clause checks,
 * queries pay types (plus an optional 白条 lookup) and opens PayTypePopup; the chosen item comes
 * back through RxBus to onPayModeSelect, then dispatchPayType (with an optional point exchange)
 * and startPayByType for the channel. Outcomes from the union-pay callback, the WeChat RxBus
 * events and onActivityResult all go to PaySuccessListener and PayStatusListener, which must both
 * be set before paying.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sybetro.melrefen.Wallet.view.WalletWebViewActivity;
import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.business.booking.flight.detail.RightPopup;
import com.melrefen.airlines.business.login.domains.LoginDomain2;
import com.melrefen.airlines.business.order.OrderPriceUtil;
import com.melrefen.airlines.ui.flight.detail.FlightDetailPopup;
import com.melrefen.airlines.business.order.PointExCashController;
import com.melrefen.airlines.business.order.WarnTipItemViewBinder;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.api.model.bookcheck.CheckMessage;
import com.melrefen.airlines.common.bookcheck.BookCheckHelper;
import com.melrefen.airlines.common.bookcheck.CheckMessageContoller;
import com.melrefen.airlines.data.model.IdType;
import com.melrefen.airlines.common.type.TripType;
import com.melrefen.airlines.common.utils.FlagUtil;
import com.melrefen.airlines.common.utils.UrlUtil;
import com.melrefen.airlines.di.AppComponent;
import com.melrefen.airlines.h5.H5Navigator;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.remote.BaitiaoPayRepo;
import com.melrefen.airlines.repo.remote.PendingDetailRepo;
import com.melrefen.airlines.repo.remote.PointExCashRepo;
import com.melrefen.airlines.repo.remote.VerifyCodeConfirmRepo;
import com.melrefen.airlines.repo.request.BaitiaoPayRequest;
import com.melrefen.airlines.repo.request.PointExCashRequest;
import com.melrefen.airlines.repo.request.QueryTBpayDetailRequest;
import com.melrefen.airlines.repo.request.UnionMobilePayRequest;
import com.melrefen.airlines.repo.request.VerifyCaptchaRequest;
import com.melrefen.airlines.repo.response.BaitiaoPay;
import com.melrefen.airlines.repo.response.BookTicketInfo;
import com.melrefen.airlines.repo.response.JifenBookTicketInfo;
import com.melrefen.airlines.repo.response.PayTypeInfo;
import com.melrefen.airlines.api.model.pay.PayTypeItem;
import com.melrefen.airlines.repo.response.config.ConfigWrap;
import com.melrefen.airlines.repo.response.PointExCash;
import com.melrefen.airlines.repo.response.PointExCashResult;
import com.melrefen.airlines.repo.response.QueryTBPayDetailInfo;
import com.melrefen.airlines.repo.response.VerifyCapchaInfo;
import com.melrefen.airlines.repo.response.optimize.RightTable;
import com.melrefen.airlines.tracker.Tracker;
import com.melrefen.airlines.tracker.Tracker2;
import com.melrefen.airlines.tracker.bean.BehaviourInfoBean;
import com.melrefen.airlines.tracker.bean.BizInfoBean;
import com.melrefen.airlines.tracker.bean.FlightInfoBean;
import com.melrefen.airlines.tracker.bean.PaymentInfoBean;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.zalnolia.melrefen.base.BaseFragment;
import com.zalnolia.melrefen.business.ticket_book.TicketBookResultListener;
import com.zalnolia.melrefen.business.ticket_book.pay_order.model.OrderInfo;
import com.zalnolia.melrefen.business.ticket_book.pay_order.model.PaySuccessModel;
import com.zalnolia.melrefen.business.ticket_book.pay_order.popup_window.PayTypePopup;
import com.zalnolia.melrefen.business.ticket_book.pay_order.popup_window.PriceDetailPopup;
import com.melrefen.airlines.domain.pay.UnionMobilePayPresenter;
import com.zalnolia.melrefen.business.ticket_book.pay_order.ui_model.ViewTripItem;
import com.zalnolia.melrefen.business.ticket_book.pay_order.util.PayOrderUtil;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.presenter.TicketProcessHelper;
import com.zalnolia.melrefen.business.user_center.callback.ServerTimeListener;
import com.zalnolia.melrefen.business.user_center.presenter.ServerTimeLoader;
import com.zalnolia.melrefen.common.CommonDialog;
import com.zalnolia.hnairlib.util.DateUtil;
import com.zalnolia.melrefen.common.util.PriceFormatter;
import com.zalnolia.melrefen.config.auto.TableConfigData;
import com.zalnolia.melrefen.config.auto.TableFactory;
import com.melrefen.airlines.common.utils.TimeUtil;
import com.melrefen.airlines.view.MultipleStatusView;
import com.zalnolia.melrefen.wxapi.WXPayUtil;
import com.zalnolia.melrefen.wxapi.WXEntryActivity;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.DecimalUtil;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.util.ScreenUtil;
import com.zalnolia.hnairlib.rx.RxLoadingTransformer;
import com.zalnolia.hnairlib.utils.ClickThrottle;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.view.HrefTextView;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class PayOrderFragment extends BaseFragment implements
                                                   PointExCashController.PayResultListener {

        /**
         * Outcome callback that carries the pay type string last chosen (the payType field),
         * reported from the union-pay callback, the WeChat RxBus events and the request-code 10099
         * result in onActivityResult.
         */
        public interface PayStatusListener {

            /**
             * 支付成功回调
             *
             * @param payCode
             */
            void onPaySucceed(String payCode);

            /**
             * 支付不成功回调
             * payCode 支付类型
             * code 支付失败代码
             */
            void onPayFailed(String payCode, String code);
        }

        /**
         * Called in pairs with PayStatusListener on every outcome; onSuccess gets the current
         * orderInfo field, which after a reload is the refreshed order rather than the one parsed
         * from the arguments.
         */
        public interface PaySuccessListener {

                void onFailure();

                void onSuccess(OrderInfo orderInfo);
        }


        /**
         * Bundle keys are prefixed with this class's full name, so newInstance and
         * onFirstCreateView share them and they do not clash with other keys in the same
         * arguments.
         */
        public static final String orderInfoKey = PayOrderFragment.class.getName
                () + "_EXTRA_KEY_ORDER_INFO";
        public static final String fromTabKey = PayOrderFragment.class.getName() + "_EXTRA_KEY_FROM_TAB";
        public static final String extraReturnParamsKey = PayOrderFragment.class.getName() + "_EXTRA_KEY_EXTRA_RETURN_PARAMS";


        /**
         * Created on the first union-pay choice and kept for later ones; its callback is replaced
         * on every union payment so the latest payType and orderInfo are reported.
         */
        private UnionMobilePayPresenter unionPayHelper;

        private Unbinder unbinder;
        @BindView(com.zalnolia.melrefen.R.id.mMultipleStatusView)
        MultipleStatusView mMultipleStatusView;

        @BindView(com.zalnolia.melrefen.R.id.btnPayNow)
        View mBtnPayNow;

        @BindView(com.zalnolia.melrefen.R.id.mGoTripView)
        ViewGroup mGoTripView;

        @BindView(com.zalnolia.melrefen.R.id.mBackTripView)
        ViewGroup mBackTripView;

        @BindView(com.zalnolia.melrefen.R.id.mMultitripLayout)
        ViewGroup mMultitripLayout;

        @BindView(com.zalnolia.melrefen.R.id.mMultiRecyclerView)
        RecyclerView mMultiRecyclerView;

        @BindView(com.zalnolia.melrefen.R.id.payTimeCount)
        TextView mPayTimeCount;

        @BindView(com.zalnolia.melrefen.R.id.mTvOrderNote1)
        TextView mTvOrderNote1;

        @BindView(com.zalnolia.melrefen.R.id.mTvTotalAmount)
        TextView mTvTotalAmount;

        @BindView(com.zalnolia.melrefen.R.id.ivExpandView)
        ImageView ivExpandView;

        @BindView(com.zalnolia.melrefen.R.id.payView)
        View payView;

        @BindView(com.zalnolia.melrefen.R.id.orderAdditionLayout)
        LinearLayout orderAdditionLayout;

        @BindView(com.zalnolia.melrefen.R.id.mTotalTripDetailView)
        View mTotalTripDetailView;

        @BindView(com.zalnolia.melrefen.R.id.warnTipsView)
        RecyclerView mWarnTipsView;

        @BindView(com.zalnolia.melrefen.R.id.mTotalIndexText)
        TextView mTotalIndexText;

        @BindView(com.zalnolia.melrefen.R.id.passengersLayout)
        FrameLayout mPassengersLayout;

        @BindView(com.zalnolia.melrefen.R.id.additionalChargeNote)
        HrefTextView additionalChargeNote;

        @BindView(com.zalnolia.melrefen.R.id.additionalChargeCheck)
        CheckBox additionalChargeCheck;

        @BindView(com.zalnolia.melrefen.R.id.additionalChargeNoteLayout)
        LinearLayout additionalChargeNoteLayout;

        /**
         * Read from the arguments and set to "bookIndex" when absent; only the value "home" makes
         * the pay tap enforce the insurance check before the user has opened the insurance page.
         */
        String fromTab;

        private String extraReturnParams;

        PaySuccessListener paySuccessListener;

        PayStatusListener payStatusListener;

        /**
         * Type code of the pay item last picked, set in onPayModeSelect and again in
         * startPayByType; it is the payCode handed to PayStatusListener, so WeChat results report
         * "1" and union-pay results "2".
         */
        String payType;


        /**
         * Inflater from onFirstCreateView, kept so createAdditionView can inflate service rows
         * after the data loads.
         */
        LayoutInflater inflater;

        PayTypePopup payTypePopup;

        private PriceDetailPopup priceDetailPopup;

        /**
         * Root view of the fragment layout; used as parent for the price popup and as host view
         * for the clause HrefTextView.
         */
        View contentView;
        /**
         * Order number taken once when the view is created and used as the key of the
         * insurance-read flag; later reloads replace orderInfo but do not change this key.
         */
        private String orderNoForSp = "";
        /**
         * SharedPreferences file that keeps one "true" string per order number once the insurance
         * page reported success.
         */
        private String insuranceSpFileName = "backInsuranceBackFile";
        /**
         * True when this order's insurance was confirmed, either from the stored flag or from
         * onInsuranceResult; while false an insurance status of "NEW" blocks the pay tap.
         */
        boolean insuranceRead;

        /**
         * These four views are looked up by id in onViewCreated instead of being bound by
         * ButterKnife; onOrderInfoLoaded writes the contact phone and mail into them.
         */
        private View phoneGroupView;
        TextView phoneNoView;
        View mailGroupView;
        TextView mailView;

        /**
         * Created on the first refreshTicketProcess call; its success callback reloads the order
         * without the full-screen loading state.
         */
        TicketProcessHelper ticketProcessor;
        private LoginDomain2 loginDomain = new LoginDomain2();

        /**
         * Parsed from the arguments in onFirstCreateView, then replaced by each successful
         * requestPendingDetail; almost every method reads it, so it must be non-null from view
         * creation onward.
         */
        OrderInfo orderInfo;
        /**
         * Non-null only while a countdown runs; cancelCountDown stops it and clears the field.
         */
        PayCountDownTimer payCountDown;
        MultiTypeAdapter multiTripAdapter;
        /**
         * Cleared on every pay tap and filled as a side effect of loadBaitiaoIfNeeded;
         * startPayByType only opens the 白条 page for type "18" while this is non-null.
         */
        BaitiaoPay baitiaoPay;
        /**
         * Created in onAttach; it holds the point-exchange switch, password, SMS code, cached
         * verify token and used amount that the pay flow reads.
         */
        PointExCashController pointExCashController;

        /**
         * Set once the insurance page was opened from this screen; from then on the insurance
         * check applies even when fromTab is not "home".
         */
        boolean insuranceTriggered;


        /**
         * Steps run in a fixed order: send one tracking event, stop for pending insurance, stop
         * when the paid-service clause is unchecked, then query pay types and show the popup. The
         * order number is saved through LoginDomain2 only when both checks pass; the save runs
         * right after subscribing, before the query returns.
         */
        @OnClick(com.zalnolia.melrefen.R.id.btnPayNow)
        @SingleClick
        void onClickPayNow(View v) {
                // Only one event is sent per tap: orders with booked paid services report the
                // order number and the sorted service list, multi-trip orders report the order
                // number, and the rest go through trackPayMode.
                if (!TextUtils.isEmpty(getPaidServiceTypes())) {
                        String orderNo = orderInfo.getOrderNo();
                        String payTypes = getPaidServiceTypes();
                        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300238", Tracker2.getPageName());
                        BizInfoBean bizInfo = new BizInfoBean();
                        PaymentInfoBean paymentInfo = new PaymentInfoBean();
                        paymentInfo.setOrder_no(orderNo);
                        paymentInfo.setPay_types(payTypes);
                        bizInfo.setPayment_info(paymentInfo);
                        behaviourInfo.setBiz_info(bizInfo);
                        Tracker.trackEvent("300238", behaviourInfo);
                } else if (isMultiTrip()) {
                        Tracker2.trackOrderEvent("300234", orderInfo.getOrderNo());
                } else {
                        trackPayMode("300221");
                }

                // 保险待确认时先提示用户确认保险
                if (("home".equals(fromTab) || insuranceTriggered) && "NEW".equals(orderInfo.getInsVerifyStatus())
                        && !insuranceRead) {
                        CommonDialog dialog = new CommonDialog(getContext());
                        dialog.setContentText(getString(com.zalnolia.melrefen.R.string.ticket_book__pay_orders_insurance_pending));
                        dialog.setConfirmText(getString(com.zalnolia.melrefen.R.string.ticket_book__pay_orders_insurance_confirm));
                        dialog.setCancelText(getString(com.zalnolia.melrefen.R.string.ticket_book__pay_orders_insurance_close));
                        dialog.setOnButtonClickListener(new CommonDialog.OnButtonClickListener() {
                                @Override
                                public boolean onConfirmBtnClick() {
                                        // Confirm opens the insurance H5 page; its result comes
                                        // back through onInsuranceResult, which reloads the order
                                        // and may set insuranceRead.
                                        openInsuranceVerify();
                                        return false;
                                }

                                @Override
                                public boolean onCancelBtnClick() {
                                        return false;
                                }
                        });
                        dialog.setShowCancelButton(true);
                        dialog.show();
                        return;
                }

                // When any paid service (seat, baggage or meal) is booked, the clause checkbox
                // shown by onOrderInfoLoaded must be ticked before paying.
                if (!TextUtils.isEmpty(getPaidServiceTypes()) && !additionalChargeCheck.isChecked()) {
                        showToast(getString(com.zalnolia.melrefen.R.string.ticket_book__pay_orders_select_seat_clause_confrim));
                        return;
                }

                // Cleared so a 白条 result from an earlier tap cannot be used when this query drops
                // or omits the type.
                baitiaoPay = null;
                getLoadingManager().setCancelable(false);
                // The pay types, plus the optional 白条 lookup, are fetched fresh on every tap. The
                // loading overlay cannot be cancelled while they load.
                // The older screen has no air-eye orders, so the general pay types are asked for.
                PayTypeInfo.queryPayTypes(false)
                        .map(new Func1<ConfigWrap<PayTypeItem>, List<PayTypeItem>>() {
                                @Override
                                public List<PayTypeItem> call(ConfigWrap<PayTypeItem> wrap) {
                                        // A null wrap or list becomes an empty list, so
                                        // loadBaitiaoIfNeeded finds no type "18" and passes the
                                        // empty list straight through.
                                        return wrap != null && wrap.getList() != null
                                                ? wrap.getList() : new ArrayList<PayTypeItem>();
                                }
                        })
                        .flatMap(new Func1<List<PayTypeItem>, Observable<List<PayTypeItem>>>() {
                                @Override
                                public Observable<List<PayTypeItem>> call(List<PayTypeItem> payTypes) {
                                        // Adds the 白条 lookup only when the list has a type "18"
                                        // entry; otherwise the list is emitted unchanged.
                                        return loadBaitiaoIfNeeded(payTypes);
                                }
                        })
                        .subscribeOn(Schedulers.io())
                        .compose(RxLoadingTransformer.onSubscribe(new Action0() {
                                @Override
                                public void call() {
                                        String loadText = getResources()
                                                .getString(com.zalnolia.melrefen.R.string.ticket_book__index__loading);
                                        getLoadingManager().showLoading(true, loadText);
                                }
                        }))
                        .compose(RxLoadingTransformer.applySchedulers())
                        .subscribe(new CommonHandleSubscriber<List<PayTypeItem>>(this) {
                                @Override
                                public void onHandledNext(List<PayTypeItem> payTypes) {
                                        // The loading overlay is hidden before the popup opens;
                                        // showPayTypePopup does not open a second popup while one
                                        // is showing.
                                        getLoadingManager().hideLoading();
                                        showPayTypePopup(payTypes);
                                }

                                @Override
                                public boolean onHandledError(Throwable e) {
                                        // Hides the overlay and returns false, unlike
                                        // requestPendingDetail, which shows its own toast and
                                        // returns true.
                                        getLoadingManager().hideLoading();
                                        return false;
                                }
                        });
                LoginDomain2.saveOrderNo(orderInfo.getOrderNo());
        }

        /**
         * RxBus registration here lets onPayModeSelect and the WeChat handlers receive events; the
         * controller is built before any view exists, because onOrderInfoLoaded and onPayResult
         * use it.
         */
        @Override
        public void onAttach(Context context) {
                super.onAttach(context);
                RxBus.get().register(this);

                pointExCashController = new PointExCashController(this);
                pointExCashController.setPayResultListener(this);
        }

        /**
         * The countdown is cancelled before RxBus is unregistered, so no tick runs after detach.
         */
        @Override
        public void onDetach() {
                super.onDetach();

                cancelCountDown();
                RxBus.get().unregister(this);
        }


        public void setPaySuccessListener(
                PaySuccessListener paySuccessListener) {
                this.paySuccessListener = paySuccessListener;
        }


        public void setPayStatusListener(PayStatusListener payStatusListener) {
                this.payStatusListener = payStatusListener;
        }

        /**
         * Runs once per fragment: it parses the order, resolves fromTab, inflates and binds the
         * layout, and loads the insurance-read flag. The order JSON must parse, since its order
         * number is read right away.
         */
        @Override
        public View onFirstCreateView(LayoutInflater inflater,
                                      ViewGroup container,
                                      Bundle savedInstanceState) {
                Bundle args = getArguments();
                String orderInfoJson = args.getString(orderInfoKey);
                orderInfo = GsonWrap.fromJson(orderInfoJson, OrderInfo.class);

                this.inflater = inflater;

                fromTab = args.getString(fromTabKey);
                // A missing fromTab becomes "bookIndex", which is not "home", so the insurance
                // check then depends only on insuranceTriggered.
                if (fromTab == null) {
                        fromTab = "bookIndex";
                }

                this.extraReturnParams = args
                        .getString(extraReturnParamsKey);

                contentView = inflater.inflate(com.zalnolia.melrefen.R.layout.ticket_book__pay_order__fragment, container, false);
                unbinder = ButterKnife.bind(this, contentView);

                // The status view's retry button calls reload, which repeats the full first-load
                // request.
                mMultipleStatusView.setOnRetryClickListener(retryListener);

                orderNoForSp = orderInfo.getOrderNo();
                // The local string shadows the boolean field; only the exact value "true" stored
                // for this order number counts as read.
                String insuranceRead = SharedPreferencesUtil.getString(getContext(), insuranceSpFileName, orderNoForSp);
                this.insuranceRead = "true".equals(insuranceRead);
                return contentView;
        }

        /**
         * Single-trip layout: ONE_WAY and ROUND_TRIP_GO items bind into the go view and
         * ROUND_TRIP_BACK into the back view, so a later item of the same kind overwrites an
         * earlier one. Other trip types are skipped. An empty or null list hides both views; for a
         * non-empty list the views are made visible only by bindTripItemView.
         */
        private void renderTripItems(List<ViewTripItem> tripItems) {
                if (!CollectionUtil.isEmpty(tripItems)) {
                        for (ViewTripItem viewTripItem : tripItems) {
                                if (TripType.ONE_WAY.equals(viewTripItem.getTripType())) {
                                        bindTripItemView(mGoTripView, viewTripItem);
                                } else if (TripType.ROUND_TRIP_GO.equals(viewTripItem.getTripType())) {
                                        bindTripItemView(mGoTripView, viewTripItem);
                                } else if (TripType.ROUND_TRIP_BACK.equals(viewTripItem.getTripType())) {
                                        bindTripItemView(mBackTripView, viewTripItem);
                                }
                        }
                } else {
                        mGoTripView.setVisibility(View.GONE);
                        mBackTripView.setVisibility(View.GONE);
                }
        }

        /**
         * Fills one trip card from a ViewTripItem by looking up its child views by id, so both
         * trip views must contain all these ids. It sets the brand line, direction icon, rights
         * and detail buttons, date, places, flight number, stop or transfer note and times.
         */
        private void bindTripItemView(View tripItemView,
                                      ViewTripItem viewTripItem) {
                tripItemView.setVisibility(View.VISIBLE);
                TextView familyNameView = tripItemView.findViewById(com.zalnolia.melrefen.R.id.familyNameView);
                View lineView = tripItemView.findViewById(com.zalnolia.melrefen.R.id.line);
                ImageView planeFlagView = tripItemView.findViewById(com.zalnolia.melrefen.R.id.planeFlagView);
                TextView dateView = tripItemView.findViewById(com.zalnolia.melrefen.R.id.dateView);
                TextView flightNoDividerView = tripItemView
                        .findViewById(com.zalnolia.melrefen.R.id.flightNoDivider);
                TextView flightNoView = tripItemView.findViewById(com.zalnolia.melrefen.R.id.flightNoView);
                TextView cabinView = tripItemView.findViewById(com.zalnolia.melrefen.R.id.cabinView);
                TextView startNodeView = tripItemView.findViewById(com.zalnolia.melrefen.R.id.startNodeView);
                TextView endNodeView = tripItemView.findViewById(com.zalnolia.melrefen.R.id.endNodeView);
                TextView startTimeView = tripItemView.findViewById(com.zalnolia.melrefen.R.id.startTimeView);
                TextView endTimeView = tripItemView.findViewById(com.zalnolia.melrefen.R.id.endTimeView);
                View middleNodeGroup = tripItemView.findViewById(com.zalnolia.melrefen.R.id.middleNodeGroup);
                View middleView = tripItemView.findViewById(com.zalnolia.melrefen.R.id.middle);
                TextView middleNodeView = tripItemView.findViewById(com.zalnolia.melrefen.R.id.middleNodeView);
                TextView rightInfoBtn = tripItemView.findViewById(com.zalnolia.melrefen.R.id.rightInfoBtn);
                TextView detailBtn = tripItemView.findViewById(com.zalnolia.melrefen.R.id.detailBtn);

                // Free (points) orders hide the family name but keep the divider line; paid orders
                // show both only when a family name exists.
                if (orderInfo.isFree()) {
                        familyNameView.setVisibility(View.GONE);
                        lineView.setVisibility(View.VISIBLE);
                } else {
                        String familyName = viewTripItem.getFamilyName();
                        if (!TextUtils.isEmpty(familyName)) {
                                familyNameView.setText(familyName);
                                familyNameView.setVisibility(View.VISIBLE);
                                lineView.setVisibility(View.VISIBLE);
                        } else {
                                // INVISIBLE rather than GONE keeps the name's space, so the card
                                // layout does not shift when the name is missing.
                                familyNameView.setVisibility(View.INVISIBLE);
                                lineView.setVisibility(View.INVISIBLE);
                        }
                }

                if (TripType.ONE_WAY.equals(viewTripItem.getTripType())) {
                        planeFlagView.setImageResource(com.zalnolia.melrefen.R.drawable.ic_plane);
                } else if (TripType.ROUND_TRIP_GO
                        .equals(viewTripItem.getTripType())) {
                        planeFlagView.setImageResource(com.zalnolia.melrefen.R.drawable.ic_plane);
                } else if (TripType.ROUND_TRIP_BACK
                        .equals(viewTripItem.getTripType())) {
                        // Only the back leg turns the same plane icon by 180 degrees; every other
                        // case uses the icon unrotated.
                        planeFlagView.setImageResource(com.zalnolia.melrefen.R.drawable.ic_plane);
                        planeFlagView.setRotation(180);
                } else {
                        planeFlagView.setImageResource(com.zalnolia.melrefen.R.drawable.ic_plane);
                }

                // The rights button appears only when the item has a rights table; a tap opens
                // RightPopup with that table and the item's rights tip.
                if (!CollectionUtil.isEmpty(viewTripItem.rightTable)) {
                        rightInfoBtn.setVisibility(View.VISIBLE);
                        rightInfoBtn.setOnClickListener(v -> showRightPopup(viewTripItem, v));
                } else {
                        rightInfoBtn.setVisibility(View.GONE);
                }

                // Every card gets a detail button that opens FlightDetailPopup with the item's
                // detail nodes.
                detailBtn.setOnClickListener(v -> showDetailPopup(viewTripItem, v));

                dateView.setText(DateUtil.formatDateChinese(viewTripItem.getDepDate()));
                startNodeView.setText(viewTripItem.getDepPlace());
                endNodeView.setText(viewTripItem.getArrPlace());

                // The flight number and cabin are shown only for direct trips, using the first
                // entry of fltNosList, so a direct item must carry at least one flight number;
                // with transfers the divider is hidden and the number and cabin are not set.
                if (viewTripItem.transitCount <= 0) {
                        flightNoDividerView.setVisibility(View.VISIBLE);
                        flightNoView.setText(viewTripItem.getFltNosList().get(0));
                        cabinView.setText(viewTripItem.getCabin());
                } else {
                        flightNoDividerView.setVisibility(View.GONE);
                }

                // A note appears when the trip has any transfer or stop: transitCount 1 with
                // stopCount 0 gives "[1次中转]", transitCount 2 with stopCount 1 gives "[2次中转|经停]",
                // and transitCount 0 with stopCount 1 gives "[经停]".
                boolean hasGoTripMiddleNote = viewTripItem.transitCount
                        + viewTripItem.stopCount > 0;

                if (hasGoTripMiddleNote) {
                        middleNodeGroup.setVisibility(View.VISIBLE);
                        middleView.setVisibility(View.GONE);
                        if (viewTripItem.transitCount > 0 && viewTripItem.stopCount > 0) {
                                middleNodeView.setText(String.format("[%d次中转|经停]",
                                        viewTripItem.transitCount));
                        } else if (viewTripItem.transitCount > 0) {
                                middleNodeView.setText(String.format("[%d次中转]",
                                        viewTripItem.transitCount));
                        } else {
                                middleNodeView.setText("[经停]");
                        }
                } else {
                        middleNodeGroup.setVisibility(View.GONE);
                        middleView.setVisibility(View.VISIBLE);
                }

                // Times are cut to hours and minutes, so "08:30:00" shows as "08:30"; a value
                // without a colon gives null, which leaves the view empty.
                String depTime = formatHourMinute(viewTripItem.getDepTime());
                String arrTime = formatHourMinute(viewTripItem.getArrTime());

                startTimeView.setText(depTime);
                endTimeView.setText(arrTime);
        }

        /**
         * The popup is placed at the bottom centre of the window's root view, so its position does
         * not depend on the tapped button.
         */
        private void showRightPopup(ViewTripItem item, View anchor) {
                Context context = getContext();
                View rootView = getView().getRootView();
                List<RightTable> items = item.rightTable;
                String subName = item.rightsTip;

                RightPopup popup = new RightPopup(context);
                popup.setItems(items);
                popup.setSubName(subName);
                popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        /**
         * Opens FlightDetailPopup from the item's own detail nodes at the bottom of the root view,
         * with the total-price flag set.
         */
        private void showDetailPopup(ViewTripItem item, View anchor) {
                Context context = getContext();
                View rootView = getView().getRootView();
                List<Object> nodes = item.detailNodes;
                boolean hasTotalPrice = true;

                FlightDetailPopup tripDetailPopup = new FlightDetailPopup(context,
                        nodes,
                        hasTotalPrice, false, true);
                tripDetailPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        /**
         * Free orders show the points note, a larger 18sp amount and text made of points, the
         * points label, "+" and the cash part formatted with "¥"; paid orders show only the
         * formatted cash total. onPayResult calls this again when an exchanged amount is reset.
         */
        private void showPriceSummary(OrderInfo orderInfo) {
                if (this.orderInfo.isFree()) {
                        String tvOrderNote1Text = getString(com.zalnolia.melrefen.R.string.ticket_book__pay_order__tv_order_note1_text);
                        mTvOrderNote1.setText(tvOrderNote1Text);
                        int dimensionPixelSize = getResources()
                                .getDimensionPixelSize(com.zalnolia.melrefen.R.dimen.common__font_size_18sp);
                        mTvTotalAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                dimensionPixelSize);
                        String totalConsumePoint = orderInfo.getTotalConsumePoint();
                        String totalAmount = orderInfo.getTotalAmount();
                        // With 20000 points and a cash amount of 50, the text is "20000", the
                        // points label, "+" and PriceFormatter's output for 50 with the "¥"
                        // prefix.
                        String totalAmountText = totalConsumePoint + getString(com.zalnolia.melrefen.R.string.ticket_book__query_result__jifen_text)
                                + "+" + PriceFormatter.format(totalAmount, "¥");
                        mTvTotalAmount.setText(totalAmountText);

                } else {
                        String totalAmount = orderInfo.getTotalAmount();
                        mTvTotalAmount.setText(PriceFormatter.format(totalAmount, "¥"));
                }
        }

        /**
         * Starts the first load and looks up the contact views that onOrderInfoLoaded writes into.
         */
        @Override
        public void onViewCreated(View view,
                                  Bundle savedInstanceState) {
                super.onViewCreated(view, savedInstanceState);
                // Posting defers reload to a later pass of the main thread's message loop, so the
                // contact views below are assigned before any loaded order is rendered.
                new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                                reload();
                        }
                });

            phoneGroupView = getView().findViewById(com.zalnolia.melrefen.R.id.phoneGroup);
            phoneNoView = getView().findViewById(com.zalnolia.melrefen.R.id.phoneNoView);

            mailGroupView = getView().findViewById(com.zalnolia.melrefen.R.id.mailGroup);
            mailView = getView().findViewById(com.zalnolia.melrefen.R.id.mailView);
        }

        /**
         * Price breakdown for multi-trip orders: nodes come from OrderPriceUtil for the given
         * order, the caller passes the total-index text as jifenPayType, and the popup opens at
         * the bottom of the root view with a 10dp value from ClickThrottle.
         */
        private void showTripDetailPopup(OrderInfo orderInfo,
                                         String jifenPayType,
                                         View anchor) {
                List<Object> nodes = new OrderPriceUtil(requireContext()).buildPriceNodes(orderInfo);
                boolean isIntl = orderInfo.isInternation();
                boolean hasTotalPriceHeader = true;

                FlightDetailPopup tripDetailPopup = new FlightDetailPopup(getContext(),
                        nodes,
                        jifenPayType,
                        isIntl,
                        ClickThrottle.dpToPx(10.0F),
                        hasTotalPriceHeader);
                tripDetailPopup.showAtLocation(getView().getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        /**
         * Toggles the price popup: a second tap while it is showing dismisses it, otherwise a new
         * popup is built with the current point exchange so the breakdown includes it.
         */
        @OnClick(com.zalnolia.melrefen.R.id.payView)
        void onClickPriceDetail() {
                if (priceDetailPopup != null && priceDetailPopup.isShowing()) {
                        priceDetailPopup.dismiss();
                        return;
                }

                priceDetailPopup = new PriceDetailPopup(getContext(), orderInfo, pointExCashController.getUsedPointExCash());

                // The popup fills the space between the bottom of the status bar and the top of
                // payView. With a 2000px screen, a visible frame starting at 60px and a 150px pay
                // bar, the height is 1790px.
                int headerHeight = payView.getHeight();
                int screenHeight = (int) ScreenUtil.getScreenHeight(getContext());
                // 可见区域顶部（状态栏）位置
                Activity activity = getActivity();
                Rect frame;
                // With no activity, window or decor view the frame stays empty, so frame.top is 0
                // and the popup height is the screen height minus the bar height.
                if (activity == null) {
                        frame = new Rect();
                } else {
                        Window window = activity.getWindow();
                        if (window == null) {
                                frame = new Rect();
                        } else {
                                View decorView = window.getDecorView();
                                frame = new Rect();
                                if (decorView != null) {
                                        decorView.getWindowVisibleDisplayFrame(frame);
                                }
                        }
                }
                priceDetailPopup.setHeight(screenHeight - frame.top - headerHeight);

                int[] location = new int[2];
                payView.getLocationOnScreen(location);
                // The popup's bottom edge meets the top of payView: with payView at y 1850 and a
                // height of 1790, the popup starts at y 60.
                int y = location[1] - priceDetailPopup.getHeight();
                priceDetailPopup.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, y);

                // The arrow points down while the popup is open and goes back to up when it is
                // dismissed in any way.
                priceDetailPopup.setOnDismissListener(() -> ivExpandView.setImageResource(com.zalnolia.melrefen.R.drawable.ic_arrow_up_gray));
                ivExpandView.setImageResource(com.zalnolia.melrefen.R.drawable.ic_arrow_down_gray);
        }

        /**
         * Receives the pay item chosen in the pay-type list through RxBus. It checks the WeChat
         * preconditions, starts the payment through dispatchPayType, sends the pay-mode tracking
         * event and closes the popup. A null item is ignored.
         */
        @Subscribe(tags = {@Tag("PayModeAdapter.EVENT_TAG")})
        public void onPayModeSelect(PayTypeItem item) {
                if (item == null) {
                        return;
                }

                // payType is stored before any check, so it changes even when WeChat is not
                // installed and the method returns early.
                this.payType = item.getType();

                // WeChat ("1") needs the app installed. The first use shows a one-button notice
                // and pays only when confirmed; later uses pay at once.
                if ("1".equals(item.getType())) {
                        // 微信
                        if (!WXPayUtil.isWxInstalled(getActivity())) {
                                showToast(getString(com.zalnolia.melrefen.R.string.ticket_book__pay_order__not_install_weixin_text));
                                return;
                        }
                        android.app.Application appContext = AppContext.getInstance();
                        SharedPreferences sharedPreferences = AppContext.getContext().getSharedPreferences("SP_FILE_USER", Context.MODE_PRIVATE);
                        // Read from the "SP_FILE_USER" preferences with default false, so a
                        // missing key counts as first use.
                        boolean firstUseWePay = sharedPreferences.getBoolean("key_first_use_wepay", false);
                        if (firstUseWePay) {
                                dispatchPayType(item);
                        } else {
                                // With point exchange on and an empty password or SMS code,
                                // validatePointExCashInput has already shown a toast, so no notice
                                // appears and the first-use flag stays unset.
                                if (!hasPointExCash() || validatePointExCashInput()) {
                                        CommonDialog dialog = new CommonDialog(getContext());
                                        dialog.setConfirmText(getString(com.zalnolia.melrefen.R.string.ticket_book__pay_order__confirm));
                                        dialog.setContentText(getString(com.zalnolia.melrefen.R.string.ticket_book__pay_order__wepay_tip_info_first));
                                        dialog.setSingleButton(true);
                                        dialog.setOnButtonClickListener(new CommonDialog.OnButtonClickListener() {
                                                @Override
                                                public boolean onConfirmBtnClick() {
                                                        dispatchPayType(item);
                                                        return false;
                                                }

                                                @Override
                                                public boolean onCancelBtnClick() {
                                                        return false;
                                                }
                                        });
                                        dialog.show();
                                        // The flag is set when the notice is shown, not when it is
                                        // confirmed, so dismissing it still counts as the first
                                        // use.
                                        FlagUtil.setFirstUseWePay(true);
                                }

                        }
                } else {
                        dispatchPayType(item);
                }

                // Tracking runs for paid single-trip orders with their trip items present, whether
                // or not a payment was started; flight numbers are comma-joined, dashes are
                // removed from dates, and "1" or "0" marks a round trip. This mirrors trackPayMode
                // but calls trackPayModeSelect with the pay type last.
                String payMode = this.payType;
                if (!orderInfo.isFree() && !isMultiTrip()) {
                        boolean isRoundTrip = orderInfo.isRoundTrip();
                        if (orderInfo.getGoViewTripItem() != null && (!isRoundTrip || orderInfo.getBackViewTripItem() != null)) {
                                String depCity = orderInfo.bookTicketInfo.order.orgCode;
                                String arrCity = orderInfo.bookTicketInfo.order.dstCode;
                                StringBuilder flightNumber = new StringBuilder();
                                List<String> fltNoList = orderInfo.getGoViewTripItem().getFltNosList();
                                if (fltNoList != null) {
                                        for (int i = 0; i < fltNoList.size(); i++) {
                                                flightNumber.append(fltNoList.get(i));
                                                if (i < fltNoList.size() - 1) {
                                                        flightNumber.append(",");
                                                }
                                        }
                                }
                                String price = orderInfo.getTotalDetailPrice();
                                String dptDate = orderInfo.getGoViewTripItem().depDate.replaceAll("-", "");
                                String cabin = orderInfo.getGoViewTripItem().getCabin();
                                String returnFlightNumber = "";
                                String returnDptDate = "";
                                String returnCabin = "";

                                if (isRoundTrip) {
                                        StringBuilder returnFlightNumberBuilder = new StringBuilder();
                                        List<String> returnList = orderInfo.getBackViewTripItem().getFltNosList();
                                        if (returnList != null) {
                                                for (int i = 0; i < returnList.size(); i++) {
                                                        returnFlightNumberBuilder.append(returnList.get(i));
                                                        if (i < returnList.size() - 1) {
                                                                returnFlightNumberBuilder.append(",");
                                                        }
                                                }
                                        }
                                        returnFlightNumber = returnFlightNumberBuilder.toString();
                                        returnDptDate = orderInfo.getBackViewTripItem().depDate.replaceAll("-", "");
                                        returnCabin = orderInfo.getBackViewTripItem().getCabin();
                                        Tracker2.trackPayModeSelect(depCity, arrCity, flightNumber.toString(), price, dptDate, cabin, "1",
                                                returnFlightNumber, returnDptDate, returnCabin, payMode);
                                } else {
                                        Tracker2.trackPayModeSelect(depCity, arrCity, flightNumber.toString(), price, dptDate, cabin, "0",
                                                returnFlightNumber, returnDptDate, returnCabin, payMode);
                                }
                        }
                }
                // The popup is dismissed after every non-null selection except the early return
                // for a missing WeChat app.
                if (payTypePopup != null) {
                        payTypePopup.dismiss();
                }
        }

        /**
         * Starts the payment for one channel: "2" goes through UnionMobilePayPresenter, "0" and
         * "1" fetch server time and run AliPayStrategy or WePayStrategy with the remaining time,
         * and "18" opens the 白条 pay URL in a wallet web view. Any other type, or "18" without a
         * loaded baitiaoPay, does nothing.
         */
        private void startPayByType(PayTypeItem item) {
            payType = item.getType();

            if ("2".equals(item.getType())) {
                String orderNo = orderInfo.getOrderNo();
                String orderType = PayOrderUtil.getOrderType(orderInfo);
                if (unionPayHelper == null) {
                    unionPayHelper = new UnionMobilePayPresenter();
                }

                // Union-pay results call both listeners at once, reporting the fail reason as the
                // failure code.
                unionPayHelper.setCallback(new TicketBookResultListener<String>() {
                    @Override
                    public void success(String s) {
                        paySuccessListener.onSuccess(orderInfo);
                        payStatusListener.onPaySucceed(payType);
                    }

                    @Override
                    public void fail(String failReason) {
                        paySuccessListener.onFailure();
                        payStatusListener.onPayFailed(payType, failReason);
                    }
                });

                // paymentNo is sent empty and the order type comes from PayOrderUtil for the
                // current order.
                UnionMobilePayRequest params = new UnionMobilePayRequest();
                params.optype = "UNIONPAY";
                params.ordOrderNo = orderNo;
                params.orderType = orderType;
                params.paymentNo = "";

                // The promotion code is sent only when the item carries a non-empty one.
                if (!TextUtils.isEmpty(item.getPromotionCode())) {
                    params.promotionCode = item.getPromotionCode();
                }
                unionPayHelper.pay(params);

            } else if ("0".equals(item.getType())) {
                // 支付宝
                fetchServerTime(new ServerTimeCallback() {
                    @Override
                    public void onRemainTimeChanged(long serverTime) {
                        new AliPayStrategy(PayOrderFragment.this, orderInfo, remainingPayTime(serverTime)).pay();
                    }
                });
            } else if ("1".equals(item.getType())) {
                // 微信
                fetchServerTime(new ServerTimeCallback() {
                    @Override
                    public void onRemainTimeChanged(long serverTime) {
                        new WePayStrategy(PayOrderFragment.this, orderInfo, remainingPayTime(serverTime)).pay();
                    }
                });
            } else if ("18".equals(item.getType()) && baitiaoPay != null) {
                PaySuccessModel model = new PaySuccessModel();
                model.orderNo = orderInfo.getOrderNo();
                model.isFree = orderInfo.isFree();
                model.from = "book";
                model.isOld = false;
                model.payChannel = "JBBT";
                String params = GsonWrap.toJsonWithOptions(model, false);

                Map<String, Object> data = new HashMap<>();
                data.put("params", params);
                String url = UrlUtil.appendParams(baitiaoPay.getPayUrl(), data);

                WalletWebViewActivity.startWalletWebViewActivity(getActivity(), url, "interior");
            }
        }

        /**
         * With the point-exchange switch off, payment starts at once. With it on and valid input,
         * the SMS code is turned into a token, the points are exchanged, and the check messages of
         * the result decide whether to pay or refresh the order. With invalid input nothing
         * happens beyond validatePointExCashInput's toast.
         */
        private void dispatchPayType(PayTypeItem item) {
                if (hasPointExCash()) {
                        if (validatePointExCashInput()) {
                                // A cached token skips the SMS check; otherwise verifyCodeToken
                                // fails the chain with an ApiThrowable and the exchange request is
                                // never sent.
                                verifyCodeToken()
                                        .flatMap(new Func1<String, Observable<ApiResponse<PointExCashResult>>>() {
                                                @Override
                                                public Observable<ApiResponse<PointExCashResult>> call(String codeToken) {
                                                        // The request carries the order number, the trimmed
                                                        // password, the points and cash of the used
                                                        // exchange, and the verify token from the previous
                                                        // step.
                                                        PointExCashRequest pointExCashParams = new PointExCashRequest(orderInfo.getOrderNo(), com.melrefen.airlines.data.model.OrderChannel.OJ);
                                                        pointExCashParams.setOrdOrderNo(orderInfo.getOrderNo());
                                                        pointExCashParams.setPassword(pointExCashController.getPassword().trim());
                                                        pointExCashParams.setPoints(pointExCashController.getUsedPointExCash()
                                                                .getPoint());
                                                        pointExCashParams.setAmount(pointExCashController.getUsedPointExCash()
                                                                .getCash());
                                                        pointExCashParams.setCodeToken(codeToken);
                                                        PointExCashRepo pointExCashRepo = new PointExCashRepo();
                                                        return pointExCashRepo.exCash(pointExCashParams);
                                                }
                                        })
                                        .compose(RxLoadingTransformer.onSubscribe(new Action0() {
                                                @Override
                                                public void call() {
                                                  String loadText = getResources()
                                                          .getString(com.zalnolia.melrefen.R.string.ticket_book__index__loading);
                                                  getLoadingManager().showLoading(true, loadText);
                                                }

                                        }))
                                        .compose(RxLoadingTransformer.applySchedulers())
                                        .subscribe(new CommonHandleSubscriber<ApiResponse<PointExCashResult>>(this) {

                                                @Override
                                                public void onHandledNext(final ApiResponse<PointExCashResult> response) {
                                                    // Next steps come from the check messages: continue
                                                    // marks the points as exchanged and starts the
                                                    // payment for the same item, and any other action
                                                    // marks them exchanged and refreshes the order
                                                    // instead of paying.
                                                    PointExCashResult result = response.getData();

                                                    // The check messages go through the booking-check controller:
                                                    // "continue" goes on paying (ignore), any other next step
                                                    // goes back to modify the booking.
                                                    CheckMessageContoller controller = new CheckMessageContoller(getContext(), null);
                                                    controller.setResponseNextActionListener(new BookCheckHelper.ResponseNextActionListener() {
                                                            @Override
                                                            public void onNext(String actionType) {
                                                                    if (CheckMessageContoller.BUTTON_CONTINUE.equals(actionType)) {
                                                                            ignore();
                                                                    } else {
                                                                            modify();
                                                                    }
                                                            }

                                                            @Override
                                                            public void onError(String error) {
                                                            }

                                                            private void modify() {
                                                                    markPointExchanged();
                                                                    refreshTicketProcess();
                                                            }

                                                            private void ignore() {
                                                                    markPointExchanged();
                                                                    startPayByType(item);
                                                            }
                                                    });

                                                    // A null result passes a null message list to
                                                    // processMessages, so what happens then depends on
                                                    // CheckMessageContoller.
                                                    List<CheckMessage> checkMessage = null;
                                                    if (result != null) {
                                                            checkMessage = result.getCheckMessage();
                                                    }
                                                    controller.processMessages(checkMessage);

                                                    // The loading overlay is hidden only after the
                                                    // messages were handed on, so the overlay stays up
                                                    // until the next step has been chosen.
                                                    getLoadingManager().hideLoading();
                                                }

                                                @Override
                                                public boolean onHandledError(Throwable e) {
                                                        // A failure clears the cached token, so the next
                                                        // attempt verifies the SMS code again, then shows
                                                        // the error text and returns true.
                                                        pointExCashController.setVerifyCodeTag(null);
                                                        getLoadingManager().hideLoading();
                                                        String errMessage = ApiUtil.getThrowableMsg(e);
                                                        showToast(errMessage);
                                                        return true;
                                                }
                                        });

                                // This tracking call runs right after subscribing, before the
                                // exchange result is known, with the points being used and the
                                // controller's track value.
                                Tracker2.trackPointExCash(pointExCashController.getUsedPointExCash()
                                        .getPoint(), pointExCashController.getTrackValue());
                        }
                } else {
                        startPayByType(item);
                }
        }

        /**
         * True only when the controller exists and its exchange switch is on.
         */
        private boolean hasPointExCash() {
                return pointExCashController != null
                        && pointExCashController.isSwitchChecked();
        }

        /**
         * Emits the verify token for the point exchange: a token cached on the controller is
         * reused; otherwise the trimmed SMS code and the logged-in user's mobile are checked with
         * type "pointExCash".
         */
        private Observable<String> verifyCodeToken() {
                String authCodeTag = pointExCashController.getVerifyCodeTag();
                if (!TextUtils.isEmpty(authCodeTag)) {
                        return Observable.just(authCodeTag);
                }

                VerifyCaptchaRequest params = new VerifyCaptchaRequest();
                params.smscode = pointExCashController.getVerifyCode().trim();
                params.mob = AppComponent.getUserManager().user()
                        .getMobile();
                params.type = "pointExCash";
                VerifyCodeConfirmRepo verifyCodeRepo = new VerifyCodeConfirmRepo();
                return verifyCodeRepo.verify(params)
                        .flatMap(new Func1<ApiResponse<VerifyCapchaInfo>, Observable<String>>() {
                                @Override
                                public Observable<String> call(ApiResponse<VerifyCapchaInfo> response) {
                                        // Only a response whose data says verified yields a token,
                                        // which is cached for later attempts; anything else clears
                                        // the cache and errors with code "0001" and the server
                                        // message or a default text.
                                        if (response != null
                                                && response.getData() != null && response.getData().verified) {
                                                String codeToken = response.getData().codeToken;
                                                pointExCashController.setVerifyCodeTag(codeToken);
                                                return Observable.just(codeToken);
                                        } else {
                                                pointExCashController.setVerifyCodeTag(null);
                                                final String errorMsg = ApiUtil.getThrowableMsg(response != null ? response.getErrorMessage() : null,
                                                        getString(com.zalnolia.melrefen.R.string.ticket_book__process3_input_verify_code_error));
                                                return Observable.error(new ApiThrowable("0001", errorMsg));
                                        }
                                }
                        });
        }

        /**
         * Checks the password first, then the SMS code, both after trimming, so input of only
         * spaces counts as empty; the first failure shows its own toast and returns false.
         */
        private boolean validatePointExCashInput() {
                if (TextUtils.isEmpty(pointExCashController.getPassword().trim())) {
                        String bookProcessPasswordInputPasswordText = getString(com.zalnolia.melrefen.R.string.ticket_book__process_password_input_password_text);
                        showToast(bookProcessPasswordInputPasswordText);
                        return false;
                }
                if (TextUtils.isEmpty(pointExCashController.getVerifyCode().trim())) {
                        String bookProcess3InputVerifyCodeEmpty = getString(com.zalnolia.melrefen.R.string.ticket_book__process3_input_verify_code_empty);
                        showToast(bookProcess3InputVerifyCodeEmpty);
                        return false;
                }
                return true;
        }

        /**
         * RxBus picks the handler by tag and event type, so success and failure share one tag;
         * success is dropped once the view is gone.
         */
        @Subscribe(tags = {@Tag("WXPayEntryActivity.EVENT_TAG")})
        public void onWeChatPaySucceed(WXEntryActivity.WeChatPaySucceedInfo event) {
                if (!isViewAlive()) {
                        return;
                }
                paySuccessListener.onSuccess(orderInfo);
                payStatusListener.onPaySucceed(payType);
        }

        /**
         * The WeChat error code is turned into a string and passed as the failure code, with no
         * view check.
         */
        @Subscribe(tags = {@Tag("WXPayEntryActivity.EVENT_TAG")})
        public void onWeChatPayFailed(WXEntryActivity.WeChatPayFailedInfo event) {
                paySuccessListener.onFailure();
                payStatusListener.onPayFailed(payType, event.resp.errCode + "");
        }

        /**
         * Remaining payment time in ms: 1,500,000 minus the time since booking, with the booking
         * time parsed as GMT+8. Booked 10 minutes earlier gives 1,500,000 − 600,000 = 900,000;
         * after 30 minutes it gives −300,000. A missing or unparsable booking time, a server time
         * of zero or less, or a booking time not before the server time gives −1.
         */
        private long remainingPayTime(long serverTime) {
                String bookingTimeStr = orderInfo.bookTicketInfo.order.bookingTime;
                if (TextUtils.isEmpty(bookingTimeStr) || serverTime <= 0) {
                        return -1;
                }
                long bookingTime = -1;
                try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                        Date date = simpleDateFormat.parse(bookingTimeStr);
                        bookingTime = date != null ? date.getTime() : -1;
                } catch (Exception e) {
                        e.printStackTrace();
                }
                if (bookingTime > 0) {
                        long diff = serverTime - bookingTime;
                        if (diff > 0) {
                                return 1500000L - diff;
                        }
                }
                return -1;
        }

        /**
         * Calls back once with the server time from the response, or from the exception on
         * failure; a value of zero or less becomes the device clock. A new loader is made for each
         * request.
         */
        private void fetchServerTime(final ServerTimeCallback callback) {
                ServerTimeLoader serverTimeLoader = new ServerTimeLoader();
                serverTimeLoader.setListener(new ServerTimeListener() {
                        @Override
                        public void onSuccess(ApiResponse<Object> response) {
                                long serverTime = response.getSystime();
                                if (serverTime <= 0) {
                                        serverTime = Calendar.getInstance().getTimeInMillis();
                                }
                                if (callback != null) {
                                        callback.onRemainTimeChanged(serverTime);
                                }
                        }

                        @Override
                        public void onFailure(ApiThrowable e) {
                                long serverTime = e.getSystemTime();
                                if (serverTime <= 0) {
                                        serverTime = Calendar.getInstance().getTimeInMillis();
                                }
                                if (callback != null) {
                                        callback.onRemainTimeChanged(serverTime);
                                }
                        }
                });
                serverTimeLoader.load();
        }

        /**
         * Public access to the order type worked out by PayOrderUtil for the current order.
         */
        public String getOrderType() {
                return PayOrderUtil.getOrderType(orderInfo);
        }

        /**
         * Request codes 200 and 300 with RESULT_OK reload the order with the full loading state.
         * Code 10099 with data reports "success" in "payStatus" as success; any other or missing
         * value is reported as failure, with the value itself as the failure code.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);

                if (requestCode == 200) {
                        if (resultCode == Activity.RESULT_OK) {
                                requestPendingDetail(true);
                        }
                } else if (requestCode == 300) {
                        if (resultCode == Activity.RESULT_OK) {
                                requestPendingDetail(true);
                        }
                } else if (requestCode == 10099 && data != null) {
                        String status = data.getStringExtra("payStatus");
                        if ("success".equals(status)) {
                                paySuccessListener.onSuccess(orderInfo);
                                payStatusListener.onPaySucceed(payType);
                        } else {
                                paySuccessListener.onFailure();
                                payStatusListener.onPayFailed(payType, status);
                        }
                }
        }

        /**
         * Called by PointExCashController when the exchange state changes. An "exchangeable" state
         * with a usable exchange shows the total minus the cash, so 1200 minus 50 shows 1150
         * formatted with "¥"; every other case restores the normal price summary. The
         * extra-service rows are then disabled while the switch is on or the status is
         * "exchanged", and enabled otherwise.
         */
        @Override
        public void onPayResult(PointExCash pointExCash,
                                boolean exchangeable,
                                String state) {
                if ("exchangeable".equals(state)) {
                        // 折算现金
                        if (exchangeable && pointExCash != null) {
                                BigDecimal totalAmount = DecimalUtil.subtractDecimals(orderInfo.getTotalAmount(),
                                        pointExCash.getCash());
                                String totalAmountText = PriceFormatter.format(
                                        totalAmount.toString(), "¥");
                                mTvTotalAmount.setText(totalAmountText);
                        } else {
                                showPriceSummary(orderInfo);
                        }
                } else {
                        // 重置
                        showPriceSummary(orderInfo);
                }

                boolean isLock = false;
                if (pointExCashController != null
                        && (pointExCashController.isSwitchChecked() || "exchanged".equals(pointExCashController.getPointExCashStatus()))) {
                        isLock = true;
                } else {
                        isLock = false;
                }
                for (int i = 0; i < orderAdditionLayout.getChildCount(); i++) {
                        View child = orderAdditionLayout.getChildAt(i);
                        if (isLock) {
                                child.setEnabled(false);
                        } else {
                                child.setEnabled(true);
                        }
                }
        }


        /**
         * Rebuilds the passenger area each time. Without a passenger list a simple layout shows
         * the joined names, or the single passenger name for free orders. With a list, each
         * passenger gets a row with name, id type, id number and, for disabled soldier or police
         * orders, the second id.
         */
        private void showPassengers(BookTicketInfo bookInfo) {
                mPassengersLayout.removeAllViews();
                List<JifenBookTicketInfo.PassengerDTO> passengers = bookInfo.order.passengerList;
                if (passengers == null || passengers.isEmpty()) {
                        View passengerSimple = LayoutInflater.from(getContext())
                                .inflate(com.zalnolia.melrefen.R.layout.ticket_book__pay_order_passenger_simple, null);

                        TextView tv_single_passenger_info = (TextView) passengerSimple
                                .findViewById(com.zalnolia.melrefen.R.id.tv_single_passenger_info);
                        TextView tv_passenger_info = (TextView) passengerSimple
                                .findViewById(com.zalnolia.melrefen.R.id.tv_passenger_info);

                        // Both ASCII and full-width commas become "、", so "A,B，C" shows as
                        // "A、B、C".
                        if (!TextUtils.isEmpty(bookInfo.order.passNames)) {
                                String passNames = bookInfo.order.passNames;
                                if (passNames != null) {
                                        if (passNames.contains(",")) {
                                                passNames = passNames.replace(",", "、");
                                        }
                                        if (passNames.contains("，")) {
                                                passNames = passNames.replace("，", "、");
                                        }
                                }
                                tv_passenger_info.setText(passNames);
                        }

                        boolean isFree = bookInfo != null && bookInfo.order != null
                                ? bookInfo.order.free : false;
                        if (isFree) {
                                tv_single_passenger_info.setText(bookInfo.order.passengerName);
                                tv_single_passenger_info.setVisibility(View.VISIBLE);

                                tv_passenger_info.setVisibility(View.GONE);
                        } else {
                                tv_single_passenger_info.setVisibility(View.GONE);

                                tv_passenger_info.setVisibility(View.VISIBLE);
                        }

                        mPassengersLayout.addView(passengerSimple);

                } else {
                        //有 PassengerDTO 信息就显示 PassengerList
                        View  passengerView = LayoutInflater.from(getContext())
                                .inflate(com.zalnolia.melrefen.R.layout.ticket_book__pay_order_passenger_list, null);

                        LinearLayout ly_sub_passengers = passengerView
                                .findViewById(com.zalnolia.melrefen.R.id.ly_sub_passengers);

                        for (JifenBookTicketInfo.PassengerDTO passenger : passengers) {
                                View passengerListItem = LayoutInflater.from(getContext())
                                        .inflate(com.zalnolia.melrefen.R.layout.ticket_book__pay_order_passenger_item, null);

                                TextView tv_name_value = (TextView) passengerListItem
                                        .findViewById(com.zalnolia.melrefen.R.id.tv_name_value);
                                tv_name_value.setText(passenger.name);
                                // Infants ("INF") and children ("CHD") get a bracketed label after
                                // the name; other types show the plain name.
                                if ("INF".equals(passenger.passengerType)) {
                                        tv_name_value
                                                .setText(passenger.name + "[" + getString(com.zalnolia.melrefen.R.string.ticket_book__passenger_info__baby_text) + "]");
                                } else if ("CHD".equals(passenger.passengerType)) {
                                        tv_name_value
                                                .setText(passenger.name + "[" + getString(com.zalnolia.melrefen.R.string.ticket_book__passenger_info__children_text) + "]");
                                }

                                TextView tv_card_type = (TextView) passengerListItem
                                        .findViewById(com.zalnolia.melrefen.R.id.tv_card_type);
                                // 对返回的证件名称做转换
                                boolean isFree = bookInfo.order.free;
                                String passportType = passenger.idType;
                                if (!TextUtils.isEmpty(passenger.idTypeName)) {
                                        tv_card_type.setText(passenger.idTypeName);
                                } else if (isFree) {
                                        IdType idTypeFfp = IdType.ofFfpKey(passportType);
                                        if (idTypeFfp != null) {
                                                tv_card_type.setText(idTypeFfp.value);
                                        } else {
                                                tv_card_type.setText(com.zalnolia.melrefen.R.string.ticket_book__passenger_info__tv_credentials_type_other_text);
                                        }
                                } else {
                                        IdType idType = IdType.ofKey(passportType);
                                        if (idType != null) {
                                                tv_card_type.setText(idType.value);
                                        } else {
                                                tv_card_type.setText(com.zalnolia.melrefen.R.string.ticket_book__passenger_info__tv_credentials_type_other_text);
                                        }
                                }

                                TextView tv_card_no = (TextView) passengerListItem
                                        .findViewById(com.zalnolia.melrefen.R.id.tv_card_no);
                                tv_card_no.setText(passenger.idNo);

                                View subCardLayout = passengerListItem.findViewById(com.zalnolia.melrefen.R.id.subCardLayout);
                                // The second-id row depends on the order-wide flag, so it is shown
                                // or hidden for every passenger alike.
                                if (bookInfo.order.disabledSoldierPolice) {
                                        subCardLayout.setVisibility(View.VISIBLE);

                                        TextView subCardNoView = (TextView) passengerListItem
                                                .findViewById(com.zalnolia.melrefen.R.id.subCardNoView);
                                        TextView subCardTypeView = (TextView) passengerListItem
                                                .findViewById(com.zalnolia.melrefen.R.id.subCardTypeView);

                                        subCardTypeView.setText(passenger.subIdTypeName);
                                        subCardNoView.setText(passenger.subIdNo);
                                } else {
                                        subCardLayout.setVisibility(View.GONE);
                                }

                                // 添加
                                ly_sub_passengers.addView(passengerListItem);
                        }

                        mPassengersLayout.addView(passengerView);
                }
        }

        /**
         * Decided by PayOrderUtil from the current order's booking info, so it follows the latest
         * reload.
         */
        boolean isMultiTrip() {
                return PayOrderUtil.isMultiTrip(orderInfo.bookTicketInfo);
        }

        /**
         * Clearing the field after cancel lets onOrderInfoLoaded start a fresh timer on every
         * load.
         */
        final void cancelCountDown() {
                if (payCountDown != null) {
                        payCountDown.cancel();
                        payCountDown = null;
                }
        }

        /**
         * Ticks once per second until the payment deadline, writing the remaining time into the
         * countdown label, and disables paying when it ends.
         */
        private final class PayCountDownTimer extends CountDownTimer {

                public PayCountDownTimer(long millisInFuture) {
                        super(millisInFuture, 1000);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                        // Ticks and the finish are skipped once the view is gone, so the bound
                        // views are not touched after onDestroyView.
                        if (!isViewAlive()) {
                                return;
                        }
                        // With 125,000 ms left the seconds are 125 and TimeUtil formats them; an
                        // empty result shows "--:--".
                        long second = millisUntilFinished / 1000;
                        String timeText = TimeUtil.formatDuration(second);
                        if (!TextUtils.isEmpty(timeText)) {
                                mPayTimeCount.setText(timeText);
                        } else {
                                mPayTimeCount.setText("--:--");
                        }
                }

                @Override
                public void onFinish() {
                        if (!isViewAlive()) {
                                return;
                        }
                        // 订单支付倒计时截止，不能进行以下操作：
                        // (1) 支付
                        // (2) 继续选座/付费行李
                        disableActions();
                        mPayTimeCount.setText("00:00");
                }
        }

        /**
         * Stops payment and extra-service actions: seat and baggage rows get disabled icons, every
         * row loses its click listener, and the pay button gets the disabled search-button
         * background and no click listener, which also drops the ButterKnife click binding.
         */
        public void disableActions() {
          for (int i = 0; i < orderAdditionLayout.getChildCount(); i++) {
                  View child = orderAdditionLayout.getChildAt(i);
                  ImageView actionIcon = child.findViewById(com.zalnolia.melrefen.R.id.iv_order_addition_img);
                  TextView actionText = child.findViewById(com.zalnolia.melrefen.R.id.iv_order_addition_text_1);
                  // The rows are told apart by their label text, which must match the labels set
                  // in onOrderInfoLoaded; the meal row keeps its icon but still loses its
                  // listener.
                  if ("预选座位".equalsIgnoreCase(actionText.getText().toString())) {
                          actionIcon.setImageResource(com.zalnolia.melrefen.R.drawable.service_seat_disable);
                  } else if ("付费行李".equalsIgnoreCase(actionText.getText().toString())) {
                          actionIcon.setImageResource(com.zalnolia.melrefen.R.drawable.service_pay_baggage_disable);
                  }
                  child.setOnClickListener(null);
          }
                // 沿用搜索按钮的样式
                Drawable disableBg = getResources().getDrawable(com.zalnolia.melrefen.R.drawable.ticket_book__search_btn__disable_shape);
                mBtnPayNow.setBackground(disableBg);
                mBtnPayNow.setOnClickListener(null);
        }

        /**
         * Public entry for a full reload with the loading and error states, used by onViewCreated
         * and the retry button.
         */
        public void reload() {
        requestPendingDetail(true);
        }

        /**
         * Fetches the pending order detail and maps it to OrderInfo. firstLoad true shows the
         * status view's loading and error states and sends the page-view event; false, used after
         * a ticket-process refresh, updates quietly. Errors always show a toast.
         */
        private void requestPendingDetail(final boolean firstLoad) {
                final boolean isFree = orderInfo.isFree();
                final String orderNo = orderInfo.getOrderNo();
                QueryTBpayDetailRequest params = new QueryTBpayDetailRequest(orderNo, isFree);
                PendingDetailRepo repo = new PendingDetailRepo();
                repo.pendingDetail(params)
                        .map(PayOrderUtil.toOrderInfo())
                        .subscribeOn(Schedulers.io())
                        .compose(RxLoadingTransformer.onSubscribe(new Action0() {
                                @Override
                                public void call() {
                                        if (firstLoad) {
                                                mMultipleStatusView.showLoading();
                                        }
                                }
                        }))
                        .compose(RxLoadingTransformer.applySchedulers())
                        .subscribe(new CommonHandleSubscriber<OrderInfo>(this) {
                                @Override
                                public void onHandledNext(final OrderInfo info) {
                                        // The field is replaced before rendering, because
                                        // onOrderInfoLoaded reads both its argument and the field.
                                        orderInfo = info;
                                        if (firstLoad) {
                                                trackOrderPayView();
                                        }
                                        onOrderInfoLoaded(info);
                                }

                                @Override
                                public boolean onHandledError(Throwable throwable) {
                                        if (firstLoad) {
                                                mMultipleStatusView.showError();
                                        }
                                        showToast(ApiUtil.getThrowableMsg(throwable));
                                        return true;
                                }
                        });
        }

        /**
         * Keeps the first two colon-separated parts: "08:30:00" becomes "08:30" and "8:05" stays
         * "8:05"; empty input or a value without a colon gives null.
         */
        private static String formatHourMinute(String time) {
                if (TextUtils.isEmpty(time)) {
                        return null;
                }
                String[] results = time.split(":");
                if (results != null && results.length >= 2) {
                        return results[0] + ":" + results[1];
                }
                return null;
        }

        /**
         * Unbinds the ButterKnife views; the countdown is stopped separately in onDetach.
         */
        @Override
        public void onDestroyView() {
                super.onDestroyView();
                if (unbinder != null) {
                        unbinder.unbind();
                }
        }

        public OrderInfo getOrderInfo() {
                return orderInfo;
        }

        /**
         * Sends a pay event for paid orders whose go item, and for round trips the back item, are
         * present: the go leg's flight numbers joined with commas, a yyyy-MM-dd date sent as
         * yyyyMMdd, the cabin, "1" for round trips or "0" otherwise, the return-leg values or
         * empty strings, and the order number. Free orders send nothing.
         */
        public void trackPayMode(String payMode) {
                if (orderInfo.isFree()) {
                        return;
                }
                boolean isRoundTrip = orderInfo.isRoundTrip();
                if (orderInfo.getGoViewTripItem() != null
                        && (!isRoundTrip || orderInfo
                        .getBackViewTripItem() != null)) {
                        String depCity = orderInfo.bookTicketInfo.order.orgCode;
                        String arrCity = orderInfo.bookTicketInfo.order.dstCode;
                        StringBuilder flightNumber = new StringBuilder();
                        List<String> fltNoList = orderInfo.getGoViewTripItem().getFltNosList();
                        if (fltNoList != null) {
                                for (int i = 0; i < fltNoList.size(); i++) {
                                        flightNumber.append(fltNoList.get(i));
                                        if (i < fltNoList.size() - 1) {
                                                flightNumber
                                                        .append(",");
                                        }
                                }
                        }
                        String price = orderInfo.getTotalDetailPrice();
                        String dptDate = orderInfo.getGoViewTripItem().depDate
                                .replaceAll("-", "");
                        String cabin = orderInfo.getGoViewTripItem().getCabin();
                        String returnFlightNumber = "";
                        String returnDptDate = "";
                        String returnCabin = "";

                        if (isRoundTrip) {
                                StringBuilder returnFlightNumberBuilder = new StringBuilder();
                                List<String> returnList = orderInfo.getBackViewTripItem().getFltNosList();
                                if (returnList != null) {
                                        for (int i = 0; i < returnList.size(); i++) {
                                                returnFlightNumberBuilder.append(returnList.get(i));
                                                if (i < returnList.size() - 1) {
                                                        returnFlightNumberBuilder.append(",");
                                                }
                                        }
                                }
                                returnFlightNumber = returnFlightNumberBuilder.toString();
                                returnDptDate = orderInfo.getBackViewTripItem().depDate.replaceAll("-", "");
                                returnCabin = orderInfo.getBackViewTripItem().getCabin();
                                Tracker2.trackPayEvent(payMode, depCity, arrCity,
                                        flightNumber.toString(),
                                        price, dptDate, cabin,
                                        "1",
                                        returnFlightNumber,
                                        returnDptDate,
                                        returnCabin,
                                        orderInfo.getOrderNo());
                        } else {
                                Tracker2.trackPayEvent(payMode, depCity, arrCity,
                                        flightNumber.toString(),
                                        price, dptDate, cabin,
                                        "0",
                                        returnFlightNumber,
                                        returnDptDate,
                                        returnCabin,
                                        orderInfo.getOrderNo());
                        }
                }
        }



        /**
         * Lists the paid services booked on the order: "seat" and "baggage" each at most once
         * across all passengers and segments whose status is "booked", plus "food" when a meal is
         * booked. The list is sorted and joined with commas, and is empty when nothing is booked
         * or the passenger list is missing.
         */
        public String getPaidServiceTypes() {
                List<String> paidTypes = new ArrayList<>();
                if (orderInfo != null
                        && orderInfo.bookTicketInfo != null
                        && orderInfo.bookTicketInfo.order != null
                        && orderInfo.bookTicketInfo.order.passengerList != null) {
                        List<JifenBookTicketInfo.PassengerDTO> passengers = orderInfo.bookTicketInfo.order.passengerList;
                        for (JifenBookTicketInfo.PassengerDTO passengerDTO : passengers) {
                                if (passengerDTO.seg != null) {
                                        for (JifenBookTicketInfo.Seg seg : passengerDTO.seg) {
                                                if (seg != null && seg.seatInfo != null) {
                                                        if ("booked".equals(seg.seatInfo.bookingStatus) && !paidTypes
                                                                .contains("seat")) {
                                                                // 选座购买
                                                                paidTypes.add("seat");
                                                        }
                                                }
                                                if (seg != null && seg.paidBaggageService != null) {
                                                        if ("booked".equals(seg.paidBaggageService.bookingStatus) && !paidTypes
                                                                .contains("baggage")) {
                                                                // 行李购买
                                                                paidTypes.add("baggage");
                                                        }
                                                }
                                        }
                                }

                        }

                        if (orderInfo.bookTicketInfo.hasBookMeal) {
                                // 餐食预定
                                paidTypes.add("food");
                        }
                }
                // Sorting keeps the text stable whatever order the bookings come in: seat, food
                // and baggage give "baggage,food,seat".
                Collections.sort(paidTypes);
                String payServiceTypes = "";
                for (int i = 0; i < paidTypes.size(); i++) {
                        if (i == paidTypes.size() - 1) {
                                payServiceTypes += (paidTypes.get(i));
                        } else {
                                payServiceTypes += (paidTypes.get(i) + ",");
                        }

                }
                return payServiceTypes;
        }

        /**
         * Always reloads the order with the full loading state. Only a true "h5_result_data" marks
         * the insurance as read and stores "true" under the order number, which onFirstCreateView
         * reads back on the next visit.
         */
        private void onInsuranceResult(Bundle bundle) {
                Boolean result = bundle.getBoolean("h5_result_data");
                requestPendingDetail(true);
                if (result) {
                        insuranceRead = true;
                        SharedPreferencesUtil.putString(getContext(), insuranceSpFileName, this.orderNoForSp, insuranceRead + "");
                }
        }

        /**
         * Inflates one extra-service row with no parent and fills its icon and two labels; the
         * first label is what disableActions matches on.
         */
        private View createAdditionView(String additionText1,
                                        String additionText2,
                                        int imgRes) {
                View orderAddition = inflater
                        .inflate(com.zalnolia.melrefen.R.layout.ticket_book__pay_order__order_addition, null);
                ImageView mImgOrderAddition = orderAddition
                        .findViewById(com.zalnolia.melrefen.R.id.iv_order_addition_img);
                TextView mTvOrderAdditionText1 = orderAddition
                        .findViewById(com.zalnolia.melrefen.R.id.iv_order_addition_text_1);
                TextView mTvOrderAdditionText2 = orderAddition
                        .findViewById(com.zalnolia.melrefen.R.id.iv_order_addition_text_2);
                mImgOrderAddition.setImageResource(imgRes);
                mTvOrderAdditionText1.setText(additionText1);
                mTvOrderAdditionText2.setText(additionText2);

                return orderAddition;
        }

        /**
         * Opens the insurance H5 page with request code 100 and sends its result to
         * onInsuranceResult; the flag set here keeps the insurance check on for later pay taps.
         */
        private void openInsuranceVerify() {
                H5Navigator.with(this, orderInfo.getInsVerifyUrl())
                        .title(com.zalnolia.melrefen.R.string.ticket_book__pay_orders__insurance_title)
                        .startForResult(100, bundle -> onInsuranceResult(bundle));
                insuranceTriggered = true;
        }

        /**
         * Records on the current order that the points were exchanged and with which amount, then
         * pushes the order to the controller; skipped when the order or its booking info is
         * missing.
         */
        private void markPointExchanged() {
                OrderInfo info = orderInfo;
                if (info != null && info.bookTicketInfo != null) {
                        info.bookTicketInfo.pointExCashStatus = "exchanged";
                        info.bookTicketInfo.pointExCash = pointExCashController.getUsedPointExCash();
                        pointExCashController.updateOrderInfo(info);
                }
        }

        /**
         * Queries the order through TicketProcessHelper; success reloads the order without the
         * full-screen loading, and failure shows the reason. Nothing is queried without an order.
         */
        private void refreshTicketProcess() {
                if (ticketProcessor == null) {
                        ticketProcessor = new TicketProcessHelper();
                        ticketProcessor.setCallback(new TicketBookResultListener<Object>() {
                                @Override
                                public void success(Object result) {
                                        requestPendingDetail(false);
                                }

                                @Override
                                public void fail(String failReason) {
                                        showToast(failReason);
                                }
                        });
                }
                String orderNo = orderInfo != null ? orderInfo.getOrderNo() : null;
                if (orderInfo != null) {
                        ticketProcessor.queryOrder(false, orderNo, orderInfo.isFree());
                }
        }

        /**
         * The popup is built again from each fresh query unless it is open. An open popup is not
         * shown a second time.
         */
        private void showPayTypePopup(List<PayTypeItem> payTypes) {
                // The order's surance flag is passed to the popup, which is built again from the
                // fresh list only when none is showing.
                boolean surance = orderInfo.bookTicketInfo.order.surance;
                if (payTypePopup == null || !payTypePopup.isShowing()) {
                        payTypePopup = new PayTypePopup(getContext(), payTypes, surance);
                }
                if (!payTypePopup.isShowing()) {
                        payTypePopup.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
        }

        /**
         * When the list has a type "18" (白条) entry, the 白条 lookup for this order runs and is
         * combined with the list; otherwise the list passes through unchanged.
         */
        private Observable<List<PayTypeItem>> loadBaitiaoIfNeeded(
                List<PayTypeItem> payTypes) {
                boolean hasBaitiao = false;
                if (!CollectionUtil.isEmpty(payTypes)) {
                        for (PayTypeItem item : payTypes) {
                                if ("18".equals(item.getType())) {
                                        hasBaitiao = true;
                                        break;
                                }
                        }
                }
                if (hasBaitiao) {
                        // 京东白条需额外查询，超时或失败时不展示该支付方式
                        return Observable.zip(Observable.just(payTypes),
                                new BaitiaoPayRepo().loadBaitiao(new BaitiaoPayRequest().setOrderNo(orderInfo.getOrderNo()))
                                        .timeout(5000L, TimeUnit.MILLISECONDS)
                                        .map(new Func1<ApiResponse<BaitiaoPay>, BaitiaoPay>() {
                                                @Override
                                                public BaitiaoPay call(ApiResponse<BaitiaoPay> response) {
                                                        // Side effect: the field that startPayByType needs
                                                        // for type "18" is set here, and is null when the
                                                        // response or its data is missing.
                                                        baitiaoPay = response != null ? response.getData() : null;
                                                        return baitiaoPay;
                                                }
                                        })
                                        .onErrorReturn(new Func1<Throwable, BaitiaoPay>() {
                                                @Override
                                                public BaitiaoPay call(Throwable throwable) {
                                                        return null;
                                                }
                                        }),
                                new Func2<List<PayTypeItem>, BaitiaoPay, List<PayTypeItem>>() {
                                        @Override
                                        public List<PayTypeItem> call(
                                                List<PayTypeItem> items, BaitiaoPay pay) {
                                                // Null 白条 data removes the type from the list, so
                                                // the popup never offers 白条 when it cannot be paid.
                                                if (pay == null) {
                                                        return removeBaitiaoPayType(items);
                                                }
                                                return items;
                                        }
                                });
                }
                return Observable.just(payTypes);
        }

        /**
         * Removes the first type "18" entry from a copy and returns the copy at once, so the loop
         * stops right after the list changes; a list without the type, or an empty one, is
         * returned as given.
         */
        private static List<PayTypeItem> removeBaitiaoPayType(
                List<PayTypeItem> payTypes) {
                if (!CollectionUtil.isEmpty(payTypes)) {
                        ArrayList<PayTypeItem> result = new ArrayList<>(payTypes);
                        for (PayTypeItem item : result) {
                                if ("18".equals(item.getType())) {
                                        result.remove(item);
                                        return result;
                                }
                        }
                }
                return payTypes;
        }

        /**
         * Page-view event for paid single-trip orders only, with origin, destination, go-leg
         * departure date, basic cabin and total amount.
         */
        private void trackOrderPayView() {
                if (!isMultiTrip() && !orderInfo.isFree() && orderInfo.bookTicketInfo != null) {
                        String basicCabin = orderInfo.bookTicketInfo.basicCabin;
                        String orgCode = orderInfo.bookTicketInfo.order.orgCode;
                        String dstCode = orderInfo.bookTicketInfo.order.dstCode;
                        String depDate = orderInfo.getGoViewTripItem().depDate;
                        String totalAmount = orderInfo.getTotalAmount();
                        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean("300213", Tracker2.getPageName());
                        BizInfoBean bizInfo = new BizInfoBean();
                        FlightInfoBean flightInfo = new FlightInfoBean(orgCode, dstCode, depDate);
                        flightInfo.setCabin_type(basicCabin).setFlight_price(totalAmount);
                        bizInfo.setFlight_info(flightInfo);
                        behaviourInfo.setBiz_info(bizInfo);
                        Tracker.trackEvent("300213", behaviourInfo);
                }
        }

        /**
         * Renders a freshly loaded order: countdown, trip cards or the multi-trip list,
         * passengers, price, the point-exchange controller, extra-service rows, the paid-service
         * clause, warning tips and contacts. It runs after every successful request, so each part
         * is reset before it is rebuilt.
         */
        private void onOrderInfoLoaded(OrderInfo info) {
                mMultipleStatusView.showContent();
                com.melrefen.airlines.api.model.order.CountDown countDown = info.bookTicketInfo.countDown;
                // Any running timer is stopped first, so the null check below always passes and
                // each load starts its own countdown.
                cancelCountDown();
                if (payCountDown == null) {
                        // Only status "1" with remaining time counts down: remainTime 600 gives a
                        // 600,000 ms timer. Any other status, or no time left, disables the
                        // actions and shows "00:00".
                        if ("1".equals(countDown.status)) {
                                long remainMillis = -1L;
                                try {
                                        remainMillis = countDown.remainTime * 1000;
                                } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                }
                                if (remainMillis > 0L) {
                                        payCountDown = new PayCountDownTimer(remainMillis);
                                        payCountDown.start();
                                } else {
                                        disableActions();
                                        mPayTimeCount.setText("00:00");
                                }
                        } else {
                                disableActions();
                                mPayTimeCount.setText("00:00");
                        }
                }

                // Multi-trip orders hide both single-trip cards and list every trip in a
                // RecyclerView. The total-index text is formatted with the trip count, and a tap
                // on the total view opens the price breakdown popup.
                if (PayOrderUtil.isMultiTrip(info.bookTicketInfo)) {
                        mGoTripView.setVisibility(View.GONE);
                        mBackTripView.setVisibility(View.GONE);
                        mMultitripLayout.setVisibility(View.VISIBLE);
                        mMultitripLayout.setBackgroundResource(com.zalnolia.melrefen.R.drawable.ticket_book__query_result__shape_item_bg);
                        List<Object> tripItems = new ArrayList<>();
                        tripItems.addAll(info.getViewTripItems());
                        mMultiRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        multiTripAdapter = new MultiTypeAdapter();
                        multiTripAdapter.register(ViewTripItem.class, new MultiTripItemViewBinder());
                        multiTripAdapter.setItems(tripItems);
                        mMultiRecyclerView.setAdapter(multiTripAdapter);
                        String totalIndexText = getString(com.zalnolia.melrefen.R.string.ticket_book__format_total_index,
                                tripItems.size());
                        mTotalIndexText.setText(totalIndexText);
                        mTotalTripDetailView.setOnClickListener(v -> showTripDetailPopup(info, totalIndexText, v));
                } else {
                        renderTripItems(info.getViewTripItems());
                }

                showPassengers(info.bookTicketInfo);
                showPriceSummary(info);
                pointExCashController.updateOrderInfo(info);
                // The clause area is hidden and the service rows are cleared before rebuilding, so
                // repeated loads do not add duplicate rows.
                additionalChargeNoteLayout.setVisibility(View.GONE);
                orderAdditionLayout.removeAllViews();

                boolean isBookMeal = orderInfo.bookTicketInfo.isBookMeal;
                boolean preSeat = orderInfo.bookTicketInfo.preSeat;
                boolean paidBaggage = orderInfo.bookTicketInfo.paidBaggage;
                // A row is added for each offered service (seat, baggage, meal) with a click that
                // starts the matching AdditionalServiceLauncher flow for this order number.
                if (preSeat || paidBaggage || isBookMeal) {
                        CommonDialog serviceDialog = new CommonDialog(getContext());
                        serviceDialog.resetServices();
                        serviceDialog.bindOrder(getActivity(), orderInfo.getOrderNo());
                        if (preSeat) {
                                View view = createAdditionView("预选座位", "心仪座位 提前选定",
                                        com.zalnolia.melrefen.R.drawable.service_seat);
                                orderAdditionLayout.addView(view);
                                serviceDialog.addService();
                                view.setVisibility(View.VISIBLE);
                                view.setOnClickListener(v -> AdditionalServiceLauncher.selectSeat(this, orderInfo.getOrderNo()));
                        }
                        if (paidBaggage) {
                                View view = createAdditionView("付费行李", "提前购买 出行无忧",
                                        com.zalnolia.melrefen.R.drawable.service_pay_baggage);
                                orderAdditionLayout.addView(view);
                                serviceDialog.addBaggageService();
                                view.setVisibility(View.VISIBLE);
                                view.setOnClickListener(v -> AdditionalServiceLauncher.buyBaggage(this, orderInfo.getOrderNo()));
                        }
                        if (isBookMeal) {
                                View view = createAdditionView("付费餐食", "品质之选 臻享美味",
                                        com.zalnolia.melrefen.R.drawable.ic_pay_food);
                                orderAdditionLayout.addView(view);
                                serviceDialog.addService();
                                view.setVisibility(View.VISIBLE);
                                view.setOnClickListener(v -> AdditionalServiceLauncher.bookMeal(this, orderInfo.getOrderNo()));
                        }
                }

                // With any paid service booked, the clause area is shown; its HTML text comes from
                // the "selectSeatClauseText" config entry, and each link opens in H5. Without that
                // entry the area shows only its checkbox.
                if (!TextUtils.isEmpty(getPaidServiceTypes())) {
                        additionalChargeNoteLayout.setVisibility(View.VISIBLE);
                        TableConfigData.Model model = ((TableConfigData) TableFactory.getsInstance().getTable(TableConfigData.class))
                                .getModel("selectSeatClauseText");
                        if (model != null) {
                                additionalChargeNote.setUnderline(false);
                                additionalChargeNote.setText(Html.fromHtml(model.value), contentView);
                                additionalChargeNote.setHrefOnClickListener((v, span) -> H5Navigator.with(this, span.url).start());
                        }
                }

                // The tips list starts with the "温馨提示：" header item followed by the server's tips,
                // all drawn by WarnTipItemViewBinder; without tips the list is hidden.
                List<String> warnTips = orderInfo.bookTicketInfo.warnTips;
                if (!CollectionUtil.isEmpty(warnTips)) {
                        List<Object> tips = new ArrayList<>();
                        tips.add("温馨提示：");
                        tips.addAll(warnTips);
                        mWarnTipsView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        MultiTypeAdapter warnTipsAdapter = new MultiTypeAdapter();
                        warnTipsAdapter.register(String.class, new WarnTipItemViewBinder());
                        warnTipsAdapter.setItems(tips);
                        mWarnTipsView.setAdapter(warnTipsAdapter);
                        mWarnTipsView.setVisibility(View.VISIBLE);
                } else {
                        mWarnTipsView.setVisibility(View.GONE);
                }

                // The phone text is always set, while the mail row is shown only when a mail
                // address exists.
                String contactPhone = info.bookTicketInfo.order.contactPhone;
                String contactMail = info.bookTicketInfo.order.contactMail;
                phoneNoView.setText(contactPhone);
                mailView.setText(contactMail);
                if (!TextUtils.isEmpty(contactMail)) {
                        mailGroupView.setVisibility(View.VISIBLE);
                        return;
                }
                mailGroupView.setVisibility(View.GONE);
        }

        /**
         * Receives the server time from fetchServerTime; the payment strategies turn it into the
         * remaining pay time with remainingPayTime.
         */
        public interface ServerTimeCallback {

                void onRemainTimeChanged(long serverTime);
        }

        /**
         * Retry from the error state repeats the first-load request with the full loading state.
         */
        private final View.OnClickListener retryListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  reload();
                }
        };

        /**
         * Builds the fragment with its three string arguments; the order JSON must describe an
         * order, because onFirstCreateView reads its number at once, while a null fromTab later
         * becomes "bookIndex".
         */
        public static PayOrderFragment newInstance(String orderInfoJson,
                                                   String fromTab,
                                                   String extraReturnParams) {
                PayOrderFragment fragment = new PayOrderFragment();
                Bundle arguments = new Bundle();
                arguments.putString(orderInfoKey, orderInfoJson);
                arguments.putString(fromTabKey, fromTab);
                arguments.putString(extraReturnParamsKey, extraReturnParams);
                fragment.setArguments(arguments);
                return fragment;
        }

}
