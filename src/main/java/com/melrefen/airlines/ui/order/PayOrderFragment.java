/*
 * Runs the payment screen for a booked order. It parses the order from its arguments, asks the
 * activity-scoped PayOrderViewModel for the latest order detail and add-on service states, and
 * draws trips, passengers, totals, tips, service tiles and a pay countdown from the replies. The
 * pay button passes through a fast-click guard and an optional insurance prompt before pay types
 * are loaded and a picker opens. A picked type goes either to a unified payToPay request
 * (EYE-sourced orders and the ECNY wallet) or to the separate Alipay, WeChat and UnionPay tasks
 * and wallet web pages, with a points-for-cash exchange first when that is editable. Results come
 * back through LiveData observers, RxBus events and SDK callbacks, and are reported to
 * payOrderListener and payResultListener, so the host must set both before paying.
 */
package com.melrefen.airlines.ui.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import bus.RxBus;
import busannotation.Subscribe;
import busannotation.Tag;

import com.zalnolia.hnairlib.pay.AliPayUtil;

import com.sybetro.melrefen.Wallet.view.WalletWebViewActivity;
import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.api.eye.model.pay.ERMBWallet;
import com.melrefen.airlines.api.eye.model.pay.ERMBWalletResult;
import com.melrefen.airlines.api.eye.model.pay.PayPlatForm;
import com.melrefen.airlines.api.eye.model.pay.PaySendCodeRequest;
import com.melrefen.airlines.api.eye.model.pay.PaySendCodeResult;
import com.melrefen.airlines.api.eye.model.pay.PayToPayRequest;
import com.melrefen.airlines.api.eye.model.pay.PayToPayResult;
import com.melrefen.airlines.api.eye.model.pay.QueryAvailableResult;
import com.melrefen.airlines.api.model.mile.FlightNode;
import com.melrefen.airlines.api.model.order.BookTicketInfo;
import com.melrefen.airlines.api.model.order.CountDown;
import com.melrefen.airlines.api.model.order.FoodPointBookStatusResponse;
import com.melrefen.airlines.api.model.order.JifenBookTicketInfo;
import com.melrefen.airlines.api.model.order.PointExCash;
import com.melrefen.airlines.api.model.order.QueryTBPayDetailInfo;
import com.melrefen.airlines.api.model.order.QueryTBpayDetailRequest;
import com.melrefen.airlines.api.model.pay.PayType;
import com.melrefen.airlines.aspect.SingleClickAspect;
import com.melrefen.airlines.aspect.annotation.SingleClick;
import com.melrefen.airlines.base.Resource;
import com.melrefen.airlines.common.ConfirmDialog;
import com.melrefen.airlines.common.LinkPopupWindow;
import com.melrefen.airlines.common.bookcheck.BookCheck;
import com.melrefen.airlines.common.bookcheck.BookCheckDialog;
import com.melrefen.airlines.common.utils.PriceFormatUtils;
import com.melrefen.airlines.common.utils.TimeFormatUtils;
import com.melrefen.airlines.common.utils.TripTypeUtils;
import com.melrefen.airlines.common.utils.UrlUtils;
import com.melrefen.airlines.config.auto.TableConfigData;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.data.model.ApiSource;
import com.melrefen.airlines.data.model.IdType;
import com.melrefen.airlines.data.model.OrderChannel;
import com.melrefen.airlines.data.repo.order.OrderRepo;
import com.melrefen.airlines.data.repo.preferences.AppPreferencesDataStore;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.domain.analytics.HnaAnalytics;
import com.melrefen.airlines.domain.auth.SystemTimeListener;
import com.melrefen.airlines.domain.auth.SystemTimeTask;
import com.melrefen.airlines.domain.order.PassengerTripBuilder;
import com.melrefen.airlines.domain.pay.AlipayTask;
import com.melrefen.airlines.domain.pay.AlipayTaskCallback;
import com.melrefen.airlines.domain.pay.UnionPayCallback;
import com.melrefen.airlines.domain.pay.UnionPayTask;
import com.melrefen.airlines.domain.pay.WeChatPayCallback;
import com.melrefen.airlines.domain.pay.WeChatPayTask;
import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.h5.H5Router;
import com.melrefen.airlines.h5.plugin.PayPlugin;
import com.melrefen.airlines.model.order.OrderInfo;
import com.melrefen.airlines.model.order.PaySuccessModel;
import com.melrefen.airlines.model.order.ViewTripItem;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.common.HnaApiService;
import com.melrefen.airlines.repo.pay.PointExCashRepo;
import com.melrefen.airlines.repo.request.AlipayRequest;
import com.melrefen.airlines.repo.request.PointExCashRequest;
import com.melrefen.airlines.repo.request.UnionMobilePayRequest;
import com.melrefen.airlines.repo.request.VerifyCaptchaRequest;
import com.melrefen.airlines.repo.request.WeChatRequest;
import com.melrefen.airlines.repo.response.AlipayInfo;
import com.melrefen.airlines.repo.response.BaitiaoPay;
import com.melrefen.airlines.repo.response.PointExCashResult;
import com.melrefen.airlines.repo.response.UnionMobilePayInfo;
import com.melrefen.airlines.repo.response.VerifyCapchaInfo;
import com.melrefen.airlines.repo.response.WeChatInfo;
import com.melrefen.airlines.repo.smscode.VerifyCodeConfirmRepo;
import com.melrefen.airlines.tracker.EventTracker;
import com.melrefen.airlines.ui.flight.detail.FareDetailPopup;
import com.melrefen.airlines.ui.flight.detail.FlightDetailPopup;
import com.melrefen.airlines.ui.flight.detailmile.FlightSegmentNode;
import com.melrefen.airlines.view.MultipleStatusView;
import com.melrefen.airlines.view.SwitchStatusView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.wxapi.WXEntryActivity;
import com.zalnolia.melrefen.wxapi.WXPayUtil;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.data_repo.server_api.NetThrowable;
import com.zalnolia.hnairlib.utils.HtmlTextUtils;
import com.zalnolia.hnairlib.utils.ViewClickUtils;
import com.zalnolia.hnairlib.view.HrefTextView;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import orderutil.OrderUtils;

import rxutil.RxTransformers;

import com.zalnolia.hnairlib.util.CollectionUtil;
import utils.DensityUtils;
import utils.LoadingHelper;
import utils.MoneyUtils;
import utils.TimeUtils;
import utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * 确认支付 填写订单
 */
public class PayOrderFragment extends Hilt_PayOrderFragment implements PointExCashController.Listener {
    /**
     * Argument keys start with the class name so they cannot clash with other keys in the same
     * bundle. newInstance writes all three keys and onCreateContentView reads them back.
     */
    public static final String EXTRA_KEY_ORDER_INFO = PayOrderFragment.class.getName() + "_EXTRA_KEY_ORDER_INFO";
    public static final String EXTRA_KEY_FROM_TAB = PayOrderFragment.class.getName() + "_EXTRA_KEY_FROM_TAB";
    public static final String EXTRA_KEY_RETURN_PARAMS = PayOrderFragment.class.getName() + "_EXTRA_KEY_EXTRA_RETURN_PARAMS";
    /**
     * Static description of the onClickPayNow execution. The static initializer fills it once
     * through initJoinPointFactory, and each click reuses it when it builds its join point.
     */
    private static JoinPoint.StaticPart onPayNowStaticPart;
    /**
     * The injected collaborators are only used after attachment. hnaAnalytics records pay
     * submission, trackerManager records order and pay-click events, and preferencesDataStore
     * remembers whether the one-time WeChat tip was shown.
     */
    @Inject
    HnaAnalytics hnaAnalytics;
    @Inject
    HnaApiService hnaApiService;
    @Inject
    OrderRepo orderRepo;
    @Inject
    TrackerManager trackerManager;
    @Inject
    AppPreferencesDataStore preferencesDataStore;
    /**
     * Null whenever no countdown is running. cancelCountDown always clears it, and startCountDown
     * creates a new timer only from that cleared state.
     */
    private PayCountDownTimer countDownTimer;
    private View mailGroupView;
    private TextView mailView;
    private String insuranceBackFile = "backInsuranceBackFile";
    private String orderNo = "";
    /**
     * Defaults to OJ until onCreateContentView reads the order's source. It decides between the
     * EYE and non-EYE pay paths, picks the order channel, and is passed to every order-detail and
     * add-on service query.
     */
    private ApiSource apiSource = ApiSource.OJ;
    /**
     * Becomes true once showInsuranceDialog has opened the insurance page. handleOrderDetailResult
     * checks it so the page opens on its own at most once, even though every resume reloads the
     * order.
     */
    private boolean insuranceDialogShown;
    /**
     * The retry button on the status view's error page reloads the order with the full-screen
     * loading state, the same as a resume does.
     */
    private final View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            refreshOrder();
            NBSActionInstrumentation.onClickEventExit();
        }
    };
    /**
     * Saved in onCreateContentView and used later to inflate the add-on tiles. It is null until
     * the content view exists.
     */
    LayoutInflater layoutInflater;
    /**
     * Starts as the order parsed from the arguments. Each successful detail reload replaces it, so
     * every later read, including those by the pay methods, sees the newest server copy.
     */
    private OrderInfo orderInfo;
    @BindView(R.id.mPayTimeCount)
    TextView mPayTimeCount;
    @BindView(R.id.mTvTotalAmount)
    TextView mTvTotalAmount;
    @BindView(R.id.mTvOrderNote1)
    TextView mTvOrderNote1;
    @BindView(R.id.iv_expand_view)
    ImageView ivExpandView;
    @BindView(R.id.order_addition_layout)
    LinearLayout orderAdditionLayout;
    @BindView(R.id.mPassengersLayout)
    FrameLayout mPassengersLayout;
    @BindView(R.id.mGoTripView)
    ViewGroup mGoTripView;
    @BindView(R.id.mBackTripView)
    ViewGroup mBackTripView;
    @BindView(R.id.mMultitripLayout)
    ViewGroup mMultitripLayout;
    @BindView(R.id.additionalChargeNote)
    HrefTextView additionalChargeNote;
    @BindView(R.id.additionalChargeCheck)
    CheckBox additionalChargeCheck;
    @BindView(R.id.additionalChargeNoteLayout)
    LinearLayout additionalChargeNoteLayout;
    @BindView(R.id.mMultiRecyclerView)
    RecyclerView mMultiRecyclerView;
    @BindView(R.id.mTotalIndexText)
    TextView mTotalIndexText;
    @BindView(R.id.mTotalTripDetailView)
    View mTotalTripDetailView;
    @BindView(R.id.mBtnPayNow)
    View mBtnPayNow;
    @BindView(R.id.mWarnTipsView)
    RecyclerView mWarnTipsView;
    /**
     * Null until the view model delivers the meal-to-points status. While it is null, no
     * meal-to-points tile is built and mealToPoint never appears in the selected service types.
     */
    FoodPointBookStatusResponse foodPointStatus;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView mMultipleStatusView;
    @BindView(R.id.payView)
    View payView;
    /**
     * 服务器数据返回
     */
    PayOrderViewModel payOrderViewModel;
    /**
     * AE for EYE-sourced orders and OJ otherwise. It is sent with the UnionPay, WeChat, Alipay and
     * points-exchange requests and passed by name to the meal-to-points page.
     */
    private OrderChannel orderChannel;
    /**
     * Holds the flag from the latest loadOrderDetail call. handleOrderDetailResult reads it to
     * decide whether to drive the loading, empty and error views; silent reloads pass false and
     * leave the screen as it is.
     */
    private boolean showLoading = true;
    private View phoneGroupView;
    private TextView phoneNoView;
    private Unbinder unbinder;
    private View rootView;
    private FlightDetailPopup flightDetailPopupWindow;
    /**
     * Platform of the pending payToPay request. handlePayResult switches on it to decide how to
     * launch the returned pay data, so it must be set before payOrderViewModel.payToPay is called.
     */
    private PayPlatForm payPlatForm;
    private PriceDetailPopup priceDetailPopup;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Created on the first UnionPay payment and then reused. Each payUnionRequest call replaces
     * its callback before sending.
     */
    private UnionPayTask payManager;
    private PayModePopupWindow payModePopupWindow;
    private ERMBBankPopupWindow ermbBankPopupWindow;

    /**
     * Set by the host through the setters and called without a null check on every success and
     * failure path. selectedPayType, set in payWithType and payByType, is the type code echoed
     * back in each PayResultListener call.
     */
    private PayOrderListener payOrderListener;
    private PayResultListener payResultListener;

    /**
     * Defaults to bookIndex when the argument is missing. The value home stops
     * handleOrderDetailResult from opening the insurance page on its own.
     */
    private String fromTab;
    // 成功后返回的参数
    private String returnParams;

    // 当前选中的支付方式
    private String selectedPayType;
    /**
     * Cleared on every submitPay. payByJiebei does nothing while it is null.
     */
    private BaitiaoPay baitiaoPay;
    /**
     * Created in onAttach, so it exists before views are bound and before any observer fires. It
     * holds the points-for-cash password, SMS code, cached code token, status and the amount being
     * exchanged.
     */
    private PointExCashController pointExCashController;

    /**
     * Reports the outcome keyed by the pay type code. Failures carry the channel's error code or
     * its status string.
     */
    public interface PayResultListener {
        void onPayFailed(String payType, String errorCode);

        void onPaySucceed(String payType);
    }

    /**
     * Reports the outcome together with the current order. Alipay failures pass null as the
     * message.
     */
    public interface PayOrderListener {
        void onPaySuccess(OrderInfo orderInfo);

        void onPayFailure(String message);
    }

    /**
     * Receives milliseconds since the epoch: the server time when the server gives one, and the
     * device time otherwise.
     */
    public interface ServerTimeCallback {
        void onServerTime(long serverTime);
    }

    /**
     * The order travels as a JSON string in the arguments, so a recreated fragment can parse it
     * again in onCreateContentView without the caller's help.
     */
    public static PayOrderFragment newInstance(String orderInfo, String fromTab, String returnParams) {
        PayOrderFragment payOrderFragment = new PayOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_ORDER_INFO, orderInfo);
        bundle.putString(EXTRA_KEY_FROM_TAB, fromTab);
        bundle.putString(EXTRA_KEY_RETURN_PARAMS, returnParams);
        payOrderFragment.setArguments(bundle);
        return payOrderFragment;
    }

    /**
     * Toggles the price breakdown. A popup that is showing is dismissed; otherwise a new popup is
     * built each time, so it always reflects the current order and points-for-cash state.
     */
    @OnClick(R.id.iv_expand_view)
    void onClickPriceDetail() {
        if (priceDetailPopup != null && priceDetailPopup.isShowing()) {
            priceDetailPopup.dismiss();
        } else {
            // EYE orders take the points-for-cash value stored on the order itself. Other orders
            // take the controller's live value, which may already reflect the user's edits.
            if (isEyeSource()) {
                priceDetailPopup = new PriceDetailPopup(getContext(), orderInfo, orderInfo.bookTicketInfo.pointExCash);
            } else {
                priceDetailPopup = new PriceDetailPopup(getContext(), orderInfo, pointExCashController.getPointExCash());
            }
            int height = payView.getHeight();
            // The popup fills the screen above the pay bar. For example, a 2000px screen with a
            // 60px status bar and a 150px pay bar gives a popup 1790px high.
            priceDetailPopup.setHeight((int) DensityUtils.getScreenHeight(getContext())
                    - ViewClickUtils.getStatusBarHeight(getActivity()) - height);
            int[] location = new int[2];
            payView.getLocationOnScreen(location);
            int y;
            // Setting the popup's top to the pay bar's screen y minus the popup height puts its
            // bottom edge right on the pay bar's top edge.
            y = location[1] - priceDetailPopup.getHeight();
            priceDetailPopup.showAtLocation(rootView,
                    Gravity.NO_GRAVITY, 0, y);

            // The arrow returns to pointing up whenever the popup closes, whether by this toggle
            // or by any other way of dismissing it.
            priceDetailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ivExpandView.setImageResource(wendu.dsbridge.R.drawable.ic_arrow_up_gray);
                }
            });
            ivExpandView.setImageResource(wendu.dsbridge.R.drawable.ic_arrow_down_gray);
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The order must parse here, because its number and source are read right away. Later
        // methods read orderInfo without null checks.
        orderInfo = GsonWrap.fromJson(args.getString(EXTRA_KEY_ORDER_INFO), OrderInfo.class);
        layoutInflater = inflater;
        fromTab = args.getString(EXTRA_KEY_FROM_TAB);
        if (fromTab == null) {
            fromTab = "bookIndex";
        }
        returnParams = args.getString(EXTRA_KEY_RETURN_PARAMS);
        rootView = inflater.inflate(R.layout.ticket_book__pay_order__fragment, container, false);
        // Binding happens before the retry listener is set because that call uses a bound view.
        // onDestroyView undoes the binding.
        unbinder = ButterKnife.bind(this, rootView);
        mMultipleStatusView.setOnRetryClickListener(retryClickListener);
        orderNo = orderInfo.getOrderNo();
        apiSource = orderInfo.getApiSource();

        // The channel is fixed from the source read once at creation. Reloaded orders get the same
        // source written back, so the channel stays consistent with them.
        if (isEyeSource()) {
            orderChannel = OrderChannel.AE;
        } else {
            orderChannel = OrderChannel.OJ;
        }
        return rootView;
    }

    private boolean isEyeSource() {
        return ApiSource.EYE == apiSource;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model is scoped to the activity, so its LiveData and loading state are shared
        // with the host and anything else in that activity.
        payOrderViewModel = new ViewModelProvider(requireActivity()).get(PayOrderViewModel.class);
        // Registering on attach, matched by unregister in onDetach, means the WeChat, UnionPay and
        // ECNY result events arrive for the whole attachment, even while the view is gone.
        RxBus.getDefault().register(this);
        pointExCashController = new PointExCashController(this);
        pointExCashController.setListener(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The timer is stopped on detach so its ticks no longer reach views after the fragment
        // leaves.
        cancelCountDown();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // Every resume reloads the order, which picks up changes made on the seat, baggage, meal
        // or insurance pages opened from this screen.
        refreshOrder();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // baseInfo
        phoneGroupView = getView().findViewById(R.id.phoneGroup);
        phoneNoView = getView().findViewById(R.id.phoneNoView);
        mailGroupView = getView().findViewById(R.id.mailGroup);
        mailView = getView().findViewById(R.id.mailView);

        // Every observer uses the view lifecycle owner, so observers are removed with the view and
        // do not pile up when the view is recreated. The view model's query and pay methods post
        // to these LiveData fields, and each one feeds a single handler here.
        payOrderViewModel.getBaggageStatus().observe(getViewLifecycleOwner(), s -> handleBaggageStatus(s));
        payOrderViewModel.getMealStatus().observe(getViewLifecycleOwner(), s -> handleMealStatus(s));
        payOrderViewModel.getOrderDetail().observe(getViewLifecycleOwner(), s -> handleOrderDetailResult(s));
        payOrderViewModel.getFoodPointStatus().observe(getViewLifecycleOwner(), s -> onFoodPointStatusLoaded(s));
        payOrderViewModel.getPayResult().observe(getViewLifecycleOwner(), payResultObserver());
        payOrderViewModel.getSendCodeResult().observe(getViewLifecycleOwner(), payCodeObserver());
        payOrderViewModel.getWalletResult().observe(getViewLifecycleOwner(), ermbWalletObserver());
        payOrderViewModel.getWalletAvailable().observe(getViewLifecycleOwner(), queryWalletObserver());
        payOrderViewModel.getPayTypes().observe(getViewLifecycleOwner(), list -> onPayTypesLoaded(list));

    }

    /**
     * Each of these small factories returns a fresh lambda that hands the resource to its handler,
     * which keeps the observe calls above uniform.
     */
    private Observer<Resource<QueryAvailableResult>> queryWalletObserver() {
        return s -> handleWalletQueryResult(s);
    }

    private Observer<? super Resource<PaySendCodeResult>> payCodeObserver() {
        return s -> handleSendCodeResult(s);
    }

    private Observer<Resource<PayToPayResult>> payResultObserver() {
        return s -> handlePayResult(s);
    }

    private Observer<Resource<ERMBWalletResult>> ermbWalletObserver() {
        return s -> handleErmbWalletResult(s);
    }

    /**
     * Points must be exchanged before paying only while the controller reports the exchange as
     * editable. Before the controller exists, this is false.
     */
    private boolean isPointExCashRequired() {
        return pointExCashController != null && pointExCashController.isEditable();
    }

    /**
     * Stores the status and then rebuilds the seat and meal-to-points tiles, because whether the
     * meal tile shows depends on this status.
     */
    private void onFoodPointStatusLoaded(FoodPointBookStatusResponse statusResponse) {
        this.foodPointStatus = statusResponse;
        refreshAdditionViews();
    }


    /**
     * Reuses a direct child with the given id if there is one. Otherwise it inflates a tile with
     * 10dp side and top margins, inserts it at position i - 1 when at least i children exist, and
     * appends it otherwise. For example, i = 2 with three children inserts at index 1, while i = 3
     * with one child appends.
     */
    private SwitchStatusView getOrCreateAdditionView(int layoutId,
                                                     int id,
                                                     int i) {
        boolean findGoodsView = false;
        for (int j = 0; j < orderAdditionLayout.getChildCount(); j++) {
            if (orderAdditionLayout.getChildAt(j).getId() == id) {
                findGoodsView = true;
                break;
            }
        }
        SwitchStatusView view;
        if (!findGoodsView) {
            view = (SwitchStatusView) layoutInflater.inflate(layoutId, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtils.dp2px(requireContext(), 10f);
            layoutParams.rightMargin = DensityUtils.dp2px(requireContext(), 10f);
            layoutParams.topMargin = DensityUtils.dp2px(requireContext(), 10f);
            if (orderAdditionLayout.getChildCount() >= i) {
                orderAdditionLayout.addView(view, i - 1, layoutParams);
            } else {
                orderAdditionLayout.addView(view, layoutParams);
            }
        } else {
            view = orderAdditionLayout.findViewById(id);
        }
        return view;
    }


    /**
     * Never returns null. A null or empty order source becomes an empty string, ready to use as a
     * request field.
     */
    private String getSourceChannel() {
        return TextUtils.isEmpty(getOrderInfo().bookTicketInfo.order.source)
                ? ""
                : getOrderInfo().bookTicketInfo.order.source;
    }

    /**
     * Rebuilds the two tag-marked tiles on every call. The seat tile is removed and, if the order
     * allows pre-seat, added back first. The meal-to-points tile is removed and added back last
     * unless it is already booked. Both use disabled icons while points-for-cash is active. The
     * clause note is hidden first and shown again only when some service is booked.
     */
    public void refreshAdditionViews() {
        additionalChargeNoteLayout.setVisibility(View.GONE);
        boolean preSeat = orderInfo.bookTicketInfo.preSeat;
        // 预选座位
        removeAdditionViewByTag("预选座位");
        boolean pointExCashActive = isPointExCashActive();
        if (preSeat) {
            View view =
                    createAdditionView(
                            "预选座位"
                            ,
                            "心仪座位 提前选定"
                            ,
                            pointExCashActive ? wendu.dsbridge.R.drawable.service_seat_disable :
                                    wendu.dsbridge.R.drawable.service_seat);
            view.setTag("预选座位");
            // Index 0 keeps the seat tile ahead of the baggage and meal tiles, which
            // getOrCreateAdditionView places by their own positions.
            orderAdditionLayout.addView(view, 0);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventTracker.trackServiceClick("baggage", orderInfo.getOrderNo());
                    H5Router.buildForFragment(
                                    PayOrderFragment.this, "/book/checkIn/seg")
                            .withOrderNo(orderInfo.getOrderNo())
                            .startForResult(200);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // 餐食兑换积分
        removeAdditionViewByTag("餐食兑换积分");
        if (foodPointStatus != null) {
            // Only a booked status hides the tile. Any other status, including a null status,
            // shows it, and the status check ignores case.
            if (!"booked".equalsIgnoreCase(foodPointStatus.getStatus())) {
                View view = createAdditionView(
                        "餐食兑换积分"
                        ,
                        "绿色出行 减少浪费"
                        ,
                        pointExCashActive ?
                                wendu.dsbridge.R.drawable.ic_food_point_can_not_book :
                                wendu.dsbridge.R.drawable.ic_food_point_can_book);
                view.setTag("餐食兑换积分");
                orderAdditionLayout.addView(view);
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        EventTracker.trackServiceClick("mealToPoint", orderInfo.getOrderNo());
                        H5Router.buildForFragment(
                                        PayOrderFragment.this,
                                        "/mealpoints/mealToPoint/" + orderInfo.getOrderNo())
                                .putParam("orderChannel", getOrderChannel().name())
                                .startForResult(200);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
        // The clause text comes from the selectSeatClauseText config entry. If the entry is
        // missing, the note area is still made visible, with whatever text it already had.
        if (!TextUtils.isEmpty(getSelectedServiceTypes())) {
            additionalChargeNoteLayout.setVisibility(View.VISIBLE);
            // 显示条款
            TableConfigData.Model clauseText = ((TableConfigData) TableFactory.getsInstance().getTable(TableConfigData.class)).getModel("selectSeatClauseText");
            if (clauseText != null) {
                additionalChargeNote.setUnderline(false);
                additionalChargeNote.setText(HtmlTextUtils.fromHtml(clauseText.value), rootView);
                additionalChargeNote.setHrefOnClickListener(new HrefTextView.OnHrefClickListener() {
                    @Override
                    public void onHrefClick(View view, HrefTextView.Href href) {
                        // Link clicks are handled only when they come from a TextView that has
                        // text. Each click opens a new link popup at the bottom of the screen
                        // showing the link text and url.
                        if (view == null || !(view instanceof TextView) || ((TextView) view).getText() == null) {
                            return;
                        }
                        if (href != null) {
                            String text = additionalChargeNote.getHrefText(view, href);
                            LinkPopupWindow linkPopupWindow = new LinkPopupWindow(getContext(), text, href.url);
                            if (!linkPopupWindow.isShowing()) {
                                linkPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Does nothing when no tile carries the tag, so callers may remove before they know whether a
     * tile exists.
     */
    private void removeAdditionViewByTag(String tag){
        View view = orderAdditionLayout.findViewWithTag(tag);
        if (view!=null) {
            orderAdditionLayout.removeView(view);
        }
    }

    /**
     * Removes the tile with this id if there is one. bindServiceStatus uses this when a service
     * status says the tile should be hidden.
     */
    private void removeAdditionView(int id) {
        View view = orderAdditionLayout.findViewById(id);
        if (view != null) {
            orderAdditionLayout.removeView(view);
        }
    }

    /**
     * Inflates the tile without a parent, so the caller's addView supplies the layout params. The
     * name text also identifies the tile later: disablePayButton and updateAdditionIcons compare
     * it with fixed names to switch icons.
     */
    public View createAdditionView(String name, String content, int resId) {
        View view = layoutInflater.inflate(R.layout.ticket_book__pay_order__order_addition, null);
        ImageView img = view.findViewById(R.id.iv_order_addition_img);
        TextView name1 = view.findViewById(R.id.iv_order_addition_text_1);
        TextView name2 = view.findViewById(R.id.iv_order_addition_text_2);
        img.setImageResource(resId);
        name1.setText(name);
        name2.setText(content);
        return view;
    }

    /**
     * Collects the flight number and date of every FlightSegmentNode. When isFoodPointOrder is
     * true it reads all trip items; otherwise it reads the go trip and then the back trip. The
     * list goes to the view model even when it is empty or the order is null.
     */
    private void fillPassengerTrips(OrderInfo orderInfo){
        List<PayFlightInfo> flightInfos = new ArrayList<>();
        if(orderInfo!=null){
            if(isFoodPointOrder()){
                if (orderInfo.getViewTripItems() != null && orderInfo.getViewTripItems().size() > 0) {
                    for(int i=0;i<orderInfo.getViewTripItems().size();i++){
                        ViewTripItem viewTripItem = orderInfo.getViewTripItems().get(i);
                        List<Object> goDetailNode = viewTripItem.detailNodes;
                        if (goDetailNode != null && goDetailNode.size() > 0) {
                            for (int k = 0; k < viewTripItem.detailNodes.size(); k++) {
                                if (viewTripItem.detailNodes.get(k) instanceof FlightSegmentNode) {
                                    FlightNode flight =
                                            ((FlightSegmentNode) viewTripItem.detailNodes.get(k)).getFlightNode();
                                    // Segments without a plane are skipped, and a missing date
                                    // becomes an empty string, so each collected entry has a
                                    // flight number and a non-null date.
                                    if (flight != null && flight.getPlane() != null) {
                                        PayFlightInfo payFlightInfo = new PayFlightInfo(
                                                flight.getPlane().getFltNo()
                                                ,
                                                flight.getPlace().getDate() != null ?
                                                        flight.getPlace().getDate() : "");
                                        flightInfos.add(payFlightInfo);
                                    }
                                }
                            }
                        }
                    }
                }
            }else {
                if (orderInfo.getGoViewTripItem() != null &&
                        orderInfo.getGoViewTripItem().detailNodes != null && orderInfo.getGoViewTripItem().detailNodes.size() > 0) {
                    for (int i = 0; i < orderInfo.getGoViewTripItem().detailNodes.size(); i++) {
                        if (orderInfo.getGoViewTripItem().detailNodes.get(i) instanceof FlightSegmentNode) {
                            FlightNode flight = ((FlightSegmentNode) orderInfo.getGoViewTripItem().detailNodes.get(i)).getFlightNode();
                            if (flight != null && flight.getPlane() != null) {
                                PayFlightInfo payFlightInfo = new PayFlightInfo(flight.getPlane().getFltNo()
                                        , flight.getPlace().getDate() != null ? flight.getPlace().getDate() : "");
                                flightInfos.add(payFlightInfo);
                            }
                        }
                    }
                }
                if (orderInfo.getBackViewTripItem() != null &&
                        orderInfo.getBackViewTripItem().detailNodes != null && orderInfo.getBackViewTripItem().detailNodes.size() > 0) {
                    for (int j = 0; j < orderInfo.getBackViewTripItem().detailNodes.size(); j++) {
                        if (orderInfo.getBackViewTripItem().detailNodes.get(j) instanceof FlightSegmentNode) {
                            FlightNode flight2 = ((FlightSegmentNode) orderInfo.getBackViewTripItem().detailNodes.get(j)).getFlightNode();
                            if (flight2 != null && flight2.getPlane() != null) {
                                PayFlightInfo payFlightInfo = new PayFlightInfo(flight2.getPlane().getFltNo()
                                        , flight2.getPlace().getDate() != null ? flight2.getPlace().getDate() : "");
                                flightInfos.add(payFlightInfo);
                            }
                        }
                    }
                }
            }
        }
        // Sets the list on the view model in every case, so an order without segments replaces any
        // earlier list with an empty one.
        payOrderViewModel.setFlightInfos(flightInfos);
    }


    /**
     * Builds the passenger and trip rows and shows them in one shared FlightDetailPopup, replacing
     * only its data on later calls. showDetailNodes shares the same popup, so whichever creates it
     * first fixes its title, international flag and spacing.
     */
    private void showPassengerPopup(OrderInfo orderInfo, String bookOrderNumberTitle, View anchorView) {
        PassengerTripBuilder traveltemLogic =
                new PassengerTripBuilder(requireContext());
        List<Object> passengerData = traveltemLogic.build(orderInfo);
        boolean international = orderInfo.isInternation();
        if (flightDetailPopupWindow == null) {
            flightDetailPopupWindow = new FlightDetailPopup(getContext(), passengerData
                    , bookOrderNumberTitle
                    , international
                    , ViewClickUtils.dp2px(10.0F), true);
        } else {
            flightDetailPopupWindow.setData(passengerData);
        }
        flightDetailPopupWindow.showAtLocation(getView().getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Multi-trip orders hide the separate go and back cards and show every trip in the list card
     * instead.
     */
    private void showMultiTrip(OrderInfo orderInfo) {
        mGoTripView.setVisibility(View.GONE);
        mBackTripView.setVisibility(View.GONE);
        mMultitripLayout.setVisibility(View.VISIBLE);
        mMultitripLayout.setBackgroundResource(R.drawable.ticket_book__query_result__shape_item_bg);
        showTripList(orderInfo);
    }

    /**
     * Free orders show points plus the remaining cash. For example, 12000 points and 50 cash show
     * 12000, the points unit, a plus sign and the formatted 50, in a larger 18sp font. Paid orders
     * show only the formatted total.
     */
    private void showTotalAmount(OrderInfo orderInfo) {
        if (this.orderInfo.isFree()) {

            String text = getString(R.string.ticket_book__pay_order__tv_order_note1_text);
            mTvOrderNote1.setText(text);
            mTvTotalAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(wendu.dsbridge.R.dimen.common__font_size_18sp));
            String pointAmount = orderInfo.getTotalConsumePoint();
            String totalAmount = orderInfo.getTotalAmount();
            mTvTotalAmount.setText(pointAmount + getString(wendu.dsbridge.R.string.ticket_book__query_result__jifen_text) +
                    "+" + PriceFormatUtils.format(totalAmount));
        } else {
            String totalAmount = orderInfo.getTotalAmount();
            mTvTotalAmount.setText(PriceFormatUtils.format(totalAmount));
        }
    }

    /**
     * Besides greying the pay button, this switches the seat and meal tiles to disabled icons and
     * removes every tile's click listener. enablePayButton restores only the button, so tiles get
     * listeners back only when they are rebuilt.
     */
    public void disablePayButton() {
        for (int i = 0; i < orderAdditionLayout.getChildCount(); i++) {
            View view = orderAdditionLayout.getChildAt(i);
            ImageView img = view.findViewById(R.id.iv_order_addition_img);
            TextView text1 = view.findViewById(R.id.iv_order_addition_text_1);
            if ("预选座位".equalsIgnoreCase(text1.getText().toString())) {
                img.setImageResource(wendu.dsbridge.R.drawable.service_seat_disable);
            } else if ("餐食兑换积分".equalsIgnoreCase(text1.getText().toString())) {
                img.setImageResource(wendu.dsbridge.R.drawable.ic_food_point_can_not_book);
            }
            view.setOnClickListener(null);
        }
        // 禁用支付按钮
        mBtnPayNow.setBackground(getResources().getDrawable(R.drawable.ticket_book__search_btn__disable_shape));
        // setClickable(false) stops taps on the button from reaching the bound pay click handler.
        mBtnPayNow.setClickable(false);
    }

    public void enablePayButton() {
        mBtnPayNow.setBackground(getResources().getDrawable(wendu.dsbridge.R.drawable.dream_feather_background_red));
        mBtnPayNow.setClickable(true);
    }

    /**
     * The loading flag lives in the shared view model, so other observers of it in the activity
     * see the pay request state.
     */
    void setPayLoading(boolean loading) {
        payOrderViewModel.setPayLoading(loading);
    }

    /**
     * The order number used for pay requests comes from OrderUtils, which may differ from the
     * order number used for queries and tracking.
     */
    private String getOrderNumber() {
        return OrderUtils.getOrdOrderNo(orderInfo);
    }

    public String getPayOrderType() {
        return OrderUtils.getOrderType(orderInfo);
    }

    /**
     * The click does not run the pay logic directly. It builds a join point from the static
     * description and hands it to aroundSingleClick, which drops fast repeated taps before calling
     * onPayNowClicked.
     */
    @OnClick(R.id.mBtnPayNow)
    @SingleClick
    void onClickPayNow(View v) {
        JoinPoint joinPoint = Factory.makeJP(onPayNowStaticPart, this, this, v);
        aroundSingleClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private void trackPayClick() {
        trackerManager.trackPayClick(orderInfo);
    }

    private void trackInsuranceClick(String orderNo) {
        EventTracker.trackEvent("300234", orderNo);
    }

    private void trackOrderInfo(OrderInfo orderInfo) {
        trackerManager.trackOrderInfo(orderInfo);
    }

    /**
     * Sends booking analytics only for paid orders whose needed trip items exist. Flight numbers
     * are joined with commas, so X1 and X2 become X1,X2. Departure dates lose their dashes, so a
     * yyyy-MM-dd value becomes yyyyMMdd.
     */
    public void trackFlightBooking(String payMode) {
        // 金额为零除外
        if (orderInfo.isFree()) {
            return;
        }
        // Round trips also need a back trip item. Without one, nothing is sent, which avoids
        // reading a missing back trip below.
        boolean isRoundTrip = orderInfo.isRoundTrip();
        // 往返或者单程中必须要有去程信息
        if (orderInfo.getGoViewTripItem() == null ||
                (isRoundTrip && orderInfo.getBackViewTripItem() == null)) {
            return;
        }
        String cityfrom = orderInfo.bookTicketInfo.order.orgCode;
        String cityto = orderInfo.bookTicketInfo.order.dstCode;
        StringBuilder goFlightno = new StringBuilder();
        List<String> fltNos = orderInfo.getGoViewTripItem().getFltNosList();
        if (fltNos != null) {
            for (int i = 0; i < fltNos.size(); i++) {
                goFlightno.append(fltNos.get(i));
                // 航班号以逗号分割
                if (i < fltNos.size() - 1) {
                    goFlightno.append(",");
                }
            }
        }
        String fareAmount = orderInfo.getTotalDetailPrice();
        String goDepdate = orderInfo.getGoViewTripItem().depDate.replaceAll("-", "");
        String goCabin = orderInfo.getGoViewTripItem().getCabin();
        String isround = "0";
        String returnFlightNo = "";
        String backDepdate = "";
        String backCabin = "";
        // Round trips send 1 plus the back trip's flight numbers, date and cabin. One-way trips
        // send 0 and empty strings for those fields.
        if (isRoundTrip) {
            isround = "1";
            StringBuilder backFlightno = new StringBuilder();
            List<String> backFltNos = orderInfo.getBackViewTripItem().getFltNosList();
            if (backFltNos != null) {
                for (int i = 0; i < backFltNos.size(); i++) {
                    backFlightno.append(backFltNos.get(i));
                    // 航班号以逗号分割
                    if (i < backFltNos.size() - 1) {
                        backFlightno.append(",");
                    }
                }
            }
            returnFlightNo = backFlightno.toString();
            backDepdate = orderInfo.getBackViewTripItem().depDate.replaceAll("-", "");
            backCabin = orderInfo.getBackViewTripItem().getCabin();
        }
        EventTracker.trackBookingPay(payMode, cityfrom, cityto, goFlightno.toString(), fareAmount, goDepdate, goCabin, isround, returnFlightNo, backDepdate, backCabin, orderInfo.getOrderNo());
    }

    /**
     * The baggage tile is requested at position 2 and opens the baggage services page.
     */
    private void handleBaggageStatus(ServiceStatus baggageStatus) {
        bindServiceStatus(baggageStatus, R.layout.ticket_book__pay_order__baggage_item,
                R.id.baggage_status_view, 2, "/book/baggage/services", "baggage");
    }

    /**
     * Shown when a pay request fails with the insurance error code that handlePayError checks.
     * Confirming opens the insurance page, so the user can settle it and pay again.
     */
    private void showInsuranceConfirmDialog() {
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setMessage(getString(R.string.ticket_book__pay_orders_insurance_pending));
        dialog.setConfirmText(getString(R.string.ticket_book__pay_orders_insurance_confirm));
        dialog.setCancelText(getString(R.string.ticket_book__pay_orders_insurance_close));
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public boolean onConfirmBtnClick() {
                showInsuranceDialog();
                return false;
            }

            @Override
            public boolean onCancelBtnClick() {
                return false;
            }
        });
        dialog.setDismissOnTouchOutside(true);
        dialog.show();
    }
    /**
     * 服务状态
     * @param serviceStatus
     * @param layoutId
     * @param viewId
     * @param index
     * @param url
     * @param type
     */
    private void bindServiceStatus(ServiceStatus serviceStatus, int layoutId,
                                   int viewId, int index, String url, String type) {
        // States are checked in a fixed order: booked, then a pending action, then disabled, then
        // default. The click handler follows the same order, so the tile's look always matches
        // what a tap does. A status that should not show removes the tile.
        if (serviceStatus.isShow()) {
            SwitchStatusView view = getOrCreateAdditionView(layoutId, viewId, index);
            if (serviceStatus.isBooked()) {
                view.showBookedState();
            } else if (serviceStatus.getAction() != null) {
                view.showActionState();
            } else if (serviceStatus.isDisabled()) {
                view.showDisabledState();
                // Disabled tiles show the server's reason when it is given, and a generic
                // not-available text otherwise. A tap shows the same text as a toast.
                if (serviceStatus.getDisabledText() != null) {
                    TextView contentView = view.findViewById(R.id.tv_order_not_enable_text);
                    contentView.setText(serviceStatus.getDisabledText());
                } else {
                    TextView contentView = view.findViewById(R.id.tv_order_not_enable_text);
                    contentView.setText(wendu.dsbridge.R.string.pay_order_text_not_enable);
                }
            } else {
                view.showDefaultState();
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (serviceStatus.isBooked()) {
                        EventTracker.trackServiceClick(type, orderInfo.getOrderNo());
                        H5Router.buildForFragment(PayOrderFragment.this, url)
                                .withOrderNo(orderInfo.getOrderNo())
                                .startForResult(200);
                    } else if (serviceStatus.getAction() != null) {
                        // A status that carries an action runs that action on tap instead of
                        // opening a page.
                        serviceStatus.getAction().invoke();
                    } else if (serviceStatus.isDisabled()) {
                        if (serviceStatus.getDisabledText() != null) {
                            ToastUtils.show(requireActivity(), serviceStatus.getDisabledText());
                        } else {
                            ToastUtils.show(requireActivity(),
                                    getResources().getString(wendu.dsbridge.R.string.pay_order_text_not_enable));
                        }
                    } else {
                        EventTracker.trackServiceClick(type, orderInfo.getOrderNo());
                        H5Router.buildForFragment(PayOrderFragment.this, url)
                                .withOrderNo(orderInfo.getOrderNo())
                                .startForResult(200);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // Removing the tile by id means a service that stops being offered disappears on the
            // next status update.
            removeAdditionView(viewId);
        }
    }

    /**
     * The meal tile is requested at position 3 and opens the meal list page, tracked as foods.
     */
    private void handleMealStatus(ServiceStatus mealStatus) {
        bindServiceStatus(mealStatus,
                R.layout.ticket_book__pay_order__meal_item,
                R.id.meal_status_view, 3, "/meal/mealList", "foods");
    }

    private void showTripList(OrderInfo orderInfo) {
        final List<? extends Object> serviceTypes = orderInfo.getViewTripItems();
        List<Object> data = new ArrayList<>();
        // The trip items are copied into a new list before being handed to the adapter. A fresh
        // adapter is built on every call, with ViewTripItem as its only registered type.
        data.addAll(serviceTypes);
        mMultiRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(ViewTripItem.class, new MultiTripItemViewBinder());
        multiTypeAdapter.setItems(data);
        mMultiRecyclerView.setAdapter(multiTypeAdapter);
        // The header count is the number of trip items. For three items, the format string is
        // filled with 3, and tapping the summary opens the passenger popup with that same text as
        // its title.
        String totalPassengerTrips = getString(wendu.dsbridge.R.string.ticket_book__format_total_index, data.size());
        mTotalIndexText.setText(totalPassengerTrips);
        mTotalTripDetailView.setOnClickListener(view -> showPassengerPopup(orderInfo, totalPassengerTrips, view));
    }

    /**
     * Shows the fare rights table and tip for the tapped trip, anchored at the fragment's root
     * view.
     */
    private void showRightTips(ViewTripItem tripItem, View view) {
        View mRootView = getView().getRootView();
        showRightTable(getContext(), mRootView, tripItem.rightTable, tripItem.rightsTip);
    }

    /**
     * Builds a new FareDetailPopup on every call with the rights list and tip, and shows it at the
     * bottom center.
     */
    private void showRightTable(Context context, View anchorView, List<?> rightTable, String rightsTip) {
        FareDetailPopup fareDetailPopup = new FareDetailPopup(context);
        fareDetailPopup.setRights(rightTable);
        fareDetailPopup.setTip(rightsTip);
        fareDetailPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Shows the trip's segment nodes in the shared FlightDetailPopup. If showPassengerPopup
     * created the popup first, only its data is replaced here.
     */
    private void showDetailNodes(final ViewTripItem tripItem, View view) {
        if (flightDetailPopupWindow == null) {
            flightDetailPopupWindow = new FlightDetailPopup(getContext(), tripItem.detailNodes, true);
        } else {
            flightDetailPopupWindow.setData(tripItem.detailNodes);
        }
        flightDetailPopupWindow.showAtLocation(getView().getRootView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Fills one trip card from a ViewTripItem. The rows hold the family name, plane icon and date;
     * the departure and arrival places with any day offset; and the times with a stop or transit
     * summary. The card also gets the rights and detail buttons.
     */
    private void bindTripView(View view, ViewTripItem tripItem) {
        view.setVisibility(View.VISIBLE);
        TextView familyNameView = view.findViewById(R.id.familyNameView);
        View line = view.findViewById(R.id.line);
        ImageView flightIconView = view.findViewById(R.id.planeFlagView);
        // 第一行
        TextView dateView = view.findViewById(R.id.dateView);
        TextView flightNoDivider = view.findViewById(R.id.flightNoDivider);
        TextView flightNoView = view.findViewById(R.id.flightNoView);
        TextView cabinView0 = view.findViewById(R.id.cabinView);

        // 第二行
        TextView startNodeView = view.findViewById(R.id.startNodeView);
        TextView endNodeView = view.findViewById(R.id.endNodeView);
        TextView tv_extra_day = view.findViewById(R.id.tv_extra_day);

        // 第三行
        TextView startTimeView = view.findViewById(R.id.startTimeView);
        TextView endTimeView = view.findViewById(R.id.endTimeView);
        View middleNodeGroup = view.findViewById(R.id.middleNodeGroup);
        View middle = view.findViewById(com.melrefen.apm.R.id.middle);
        TextView middleNodeView = view.findViewById(R.id.middleNodeView);

        // 右侧信息按钮
        TextView rightInfoBtn = view.findViewById(R.id.rightInfoBtn);
        TextView detailBtn = view.findViewById(R.id.detailBtn);

        // Free orders hide the name but keep the divider. Other orders show both only when a
        // family name exists, and INVISIBLE keeps their space reserved so the layout does not
        // shift.
        if (orderInfo.isFree()) {
            familyNameView.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        } else if (tripItem.getFamilyName() != null &&
                !TextUtils.isEmpty(tripItem.getFamilyName())) {
            familyNameView.setText(tripItem.getFamilyName());
            familyNameView.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            familyNameView.setVisibility(View.INVISIBLE);
            line.setVisibility(View.INVISIBLE);
        }
        // Every branch uses the same icon, and only back trips rotate it 180 degrees. The rotation
        // is never reset, so a view reused for a go trip after a back trip keeps the turned icon.
        if (TripTypeUtils.isGoTrip(tripItem.getTripType())) {
            flightIconView.setImageResource(wendu.dsbridge.R.drawable.ic_plane);
        } else if (TripTypeUtils.isOneWay(tripItem.getTripType())) {
            flightIconView.setImageResource(wendu.dsbridge.R.drawable.ic_plane);
        } else if (TripTypeUtils.isBackTrip(tripItem.getTripType())) {
            flightIconView.setImageResource(wendu.dsbridge.R.drawable.ic_plane);
            flightIconView.setRotation(180.0F);
        } else {
            flightIconView.setImageResource(wendu.dsbridge.R.drawable.ic_plane);
        }

        // The rights button appears only when the trip has a rights table, and tapping it opens
        // that table.
        if (!CollectionUtil.isEmpty(tripItem.rightTable)) {
            rightInfoBtn.setVisibility(View.VISIBLE);
            rightInfoBtn.setOnClickListener(v -> showRightTips(tripItem, v));
        } else {
            rightInfoBtn.setVisibility(View.GONE);
        }

        detailBtn.setOnClickListener(v -> showDetailNodes(tripItem, v));

        dateView.setText(tripItem.getDepDate());
        StringBuilder sb1 = new StringBuilder(tripItem.getDepPlace());
        // The terminal is added only to place names shorter than four characters. A
        // three-character place with terminal T2 becomes the place, a space and T2, while longer
        // names stay as they are.
        if (!TextUtils.isEmpty(tripItem.getDepTerminal()) && sb1.length() < 4) {
            sb1.append(" ");
            sb1.append(tripItem.getDepTerminal());
        }
        startNodeView.setText(sb1.toString());
        StringBuilder sb2 = new StringBuilder(tripItem.getArrPlace());
        if (!TextUtils.isEmpty(tripItem.getArrTerminal()) && sb2.length() < 4) {
            sb2.append(" ");
            sb2.append(tripItem.getArrTerminal());
        }
        endNodeView.setText(sb2.toString());
        // acrossDay must parse as an integer when it is shown. For example, 1 gives +1 and -1
        // gives -1, each followed by the day character, while 0 hides the label.
        if (tripItem.showAcrossDay && !TextUtils.isEmpty(tripItem.acrossDay)) {
            int dayInfo = Integer.parseInt(tripItem.acrossDay);
            if (dayInfo != 0) {
                tv_extra_day.setText(((Integer.parseInt(tripItem.acrossDay) > 0) ? "+" : "-") + Math.abs(Integer.parseInt(tripItem.acrossDay)) + "天");
                tv_extra_day.setVisibility(View.VISIBLE);
            } else {
                tv_extra_day.setVisibility(View.GONE);
            }
        } else {
            tv_extra_day.setVisibility(View.GONE);
        }

        // 航班号和客舱等级
        if (tripItem.transitCount <= 0) { // 非中转航班才显示航班号和客舱等级
            flightNoDivider.setVisibility(View.VISIBLE);
            // Direct trips show the first entry of getFltNosList, which must hold at least one
            // number. Transit trips hide the divider, but this code does not clear the flight
            // number or cabin text.
            flightNoView.setText(tripItem.getFltNosList().get(0));
            cabinView0.setText(tripItem.getCabin());
        } else {
            flightNoDivider.setVisibility(View.GONE);
        }

        // Transits and stops share one summary. Two transits plus a stop give the format filled
        // with 2, transits alone give only the count, and a stop alone gives a fixed label. The
        // plain middle view is hidden while the summary shows.
        boolean hasIntermediate = tripItem.transitCount + tripItem.stopCount > 0;
        if (hasIntermediate) {
            middleNodeGroup.setVisibility(View.VISIBLE);
            middle.setVisibility(View.GONE);
            // 中转或经停
            if (tripItem.transitCount > 0 && tripItem.stopCount > 0) {
                middleNodeView.setText(String.format("[%d次中转|经停]", tripItem.transitCount));
            } else if (tripItem.transitCount > 0) {
                middleNodeView.setText(String.format("[%d次中转]", tripItem.transitCount));
            } else {
                middleNodeView.setText("[经停]");
            }
        } else {
            middleNodeGroup.setVisibility(View.GONE);
            middle.setVisibility(View.VISIBLE);
        }

        // Times are cut to hours and minutes. A time that cannot be cut yields null, which the
        // text view shows as empty.
        String startTime = formatTime(tripItem.getDepTime());
        String endTime = formatTime(tripItem.getArrTime());

        startTimeView.setText(startTime);
        endTimeView.setText(endTime);
    }

    private String formatTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            // Keeps the first two fields, so 08:30:00 becomes 08:30. Empty input or a string
            // without a colon returns null.
            String[] times = time.split(":");
            if (times != null && times.length >= 2) {
                return times[0] + ":" + times[1];
            }
        }
        return null;
    }

    /**
     * Skipped when isFoodPointOrder is true and for free orders. Otherwise it sends the route, go
     * departure date, basic cabin and total, but only when ticket info is present.
     */
    private void trackOrderDetail() {
        if (isFoodPointOrder() || orderInfo.isFree()) {
            return;
        }
        OrderInfo orderInfo = getOrderInfo();
        if (orderInfo.bookTicketInfo != null) {
            BookTicketInfo.TicketOrderInfo ticketOrder = orderInfo.bookTicketInfo.order;
            BookTicketInfo bookTicketInfo = orderInfo.bookTicketInfo;
            EventTracker.trackOrderDetail(
                    ticketOrder.orgCode
                    , ticketOrder.dstCode
                    ,
                    orderInfo.getGoViewTripItem().depDate
                    ,
                    bookTicketInfo.basicCabin
                    ,
                    getOrderInfo().getTotalAmount());
        }
    }

    private void showWarnTips() {
        List<String> warnTips = getOrderInfo().bookTicketInfo.warnTips;

        // A title string is put first, so the list's first row is the heading, followed by one row
        // per tip. All rows are Strings drawn by the same binder. An empty or missing list hides
        // the view.
        if (!CollectionUtil.isEmpty(warnTips)) {
            List<Object> items = new ArrayList<>();
            String tipTitle = "温馨提示：";
            items.add(tipTitle);
            items.addAll(warnTips);
            mWarnTipsView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            MultiTypeAdapter warnTipsAdapter = new MultiTypeAdapter();
            warnTipsAdapter.register(String.class, new WarnTipItemViewBinder());
            warnTipsAdapter.setItems(items);
            mWarnTipsView.setAdapter(warnTipsAdapter);
            mWarnTipsView.setVisibility(View.VISIBLE);
        } else {
            mWarnTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the title, promotion code and detail from the order's own pay items onto the server
     * list, matched by type. Server items the order does not mention keep their own values. The
     * picker opens only for a non-empty list, and the loading started in submitPay is hidden in
     * every case.
     */
    private void onPayTypesLoaded(List<PayType.PayTypeItem> payItems) {
        List<PayType.PayTypeItem> orderPayItems = getOrderInfo().bookTicketInfo.payItems;
        if (!CollectionUtil.isEmpty(orderPayItems)) {
            for (PayType.PayTypeItem item : orderPayItems) {
                for (PayType.PayTypeItem payItem : payItems) {
                    if (payItem.type.equals(item.type)) {
                        payItem.title = item.title;
                        payItem.promotionCode = item.promotionCode;
                        payItem.detail = item.detail;
                    }
                }
            }
        }
        if (!CollectionUtil.isEmpty(payItems)) {
            showPayModePopup(payItems);
        }
        getLoadingHelper().hideLoading();
    }

    private void showPayModePopup(List<PayType.PayTypeItem> payItems) {
        // A picker that is already showing is kept, so repeated results do not stack pickers on
        // top of each other.
        if (payModePopupWindow != null && payModePopupWindow.isShowing()) {
            return;
        }
        boolean dedicatePayment = isDedicatePayment();
        // The wallet result already held in the view model is passed in, so the picker can list
        // ECNY wallets without a new request. The three callbacks route a chosen pay type, a
        // chosen wallet and a request for wallets back into this fragment.
        payModePopupWindow = new PayModePopupWindow(getActivity(), payItems, dedicatePayment,
                payOrderViewModel.getWalletResult().getValue(),
                item -> onPayTypeSelected(item), wallet -> onErmbWalletSelected(wallet), () -> onErmbWalletsRequested());
        payModePopupWindow.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        payModePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The view model is told every time the picker closes, whatever closed it.
                payOrderViewModel.onPayModeDismissed();
            }
        });
    }

    /**
     * Hands the picked pay item to payWithType; null is the only value returned.
     */
    private xh.m_2 onPayTypeSelected(PayType.PayTypeItem item) {
        payWithType(item);
        return null;
    }

    /**
     * Hands the chosen wallet to showErmbBankPopup; null is the only value returned.
     */
    private xh.m_2 onErmbWalletSelected(ERMBWallet wallet) {
        showErmbBankPopup(wallet);
        return null;
    }

    /**
     * Asks the view model to load wallets. The reply reaches the open picker through
     * handleErmbWalletResult.
     */
    private xh.m_2 onErmbWalletsRequested() {
        payOrderViewModel.loadErmbWallets();
        return null;
    }

    private void showErmbBankPopup(ERMBWallet wallet) {
        // The OTHER entry skips the bank popup and pays straight away through the external wallet
        // app, without a verification code.
        if ("OTHER".equalsIgnoreCase(wallet.getWalletId())) {
            payByErmb(wallet, null);
            return;
        }
        String totalAmount = orderInfo.getTotalAmount();
        ermbBankPopupWindow = new ERMBBankPopupWindow(getActivity(), PriceFormatUtils.format(totalAmount),
                getViewLifecycleOwner(), wallet,
                bankWallet -> onSendCodeClick(bankWallet), bankWallet -> onPayWithoutCode(bankWallet),
                (bankWallet, code) -> onPayWithCode(bankWallet, code), () -> onCodeNotReceived());
        ermbBankPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // When the wallet needs an SMS code and the popup allows sending now, the code is
        // requested as soon as the popup opens. handleSendCodeResult then starts the popup's
        // resend countdown.
        if (wallet.isSendCode() && ermbBankPopupWindow.canSendCode()) {
            sendPayCode(wallet);
        }
    }

    private xh.m_2 onSendCodeClick(ERMBWallet wallet) {
        sendPayCode(wallet);
        return null;
    }

    /**
     * Paying without a code closes the bank popup at once. Paying with a code leaves it open until
     * handleEcnyPay dismisses it.
     */
    private xh.m_2 onPayWithoutCode(ERMBWallet wallet) {
        payByErmb(wallet, null);
        ermbBankPopupWindow.dismiss();
        return null;
    }

    private xh.m_2 onPayWithCode(ERMBWallet wallet, String code) {
        payByErmb(wallet, code);
        return null;
    }

    private xh.m_2 onCodeNotReceived() {
        showEcnyCodeNotReceived();
        return null;
    }

    /**
     * Requests an SMS code for the given wallet id. The view model posts the reply to the
     * send-code LiveData.
     */
    private void sendPayCode(ERMBWallet wallet) {
        payOrderViewModel.sendPayCode(new PaySendCodeRequest(wallet.getWalletId()));
    }

    /**
     * The OTHER wallet needs the external wallet app, checked by its scheme. Without it a download
     * prompt appears and nothing is sent.
     */
    private void payByErmb(ERMBWallet wallet, String verifyCode) {
        if ("OTHER".equalsIgnoreCase(wallet.getWalletId())
                && !PayCallBackActivity.Companion.isAppInstalled(getActivity(), "dcep://uniwallet")) {
            showEcnyNotInstalledDialog();
            return;
        }
        // The field is set to ECNY together with the local variable, so handlePayResult routes the
        // reply to handleEcnyPay. The request carries the same fixed AD value as payByPlatform,
        // plus the code and wallet id.
        PayPlatForm platForm = payPlatForm = PayPlatForm.ECNY;
        getLoadingHelper().showLoading(false, getString(R.string.ticket_book__pay_order__pay_waiting_text));
        String orderNumber = getOrderNumber();
        payOrderViewModel.payToPay(new PayToPayRequest(orderNumber, platForm.name(), "AD", verifyCode, wallet.getWalletId()));
    }

    /**
     * Closes the bank popup only while the fragment is alive and the popup is showing.
     */
    private void dismissPayPopup() {
        if (isAlive()) {
            if (ermbBankPopupWindow != null && ermbBankPopupWindow.isShowing()) {
                ermbBankPopupWindow.dismiss();
            }
        }
    }

    /**
     * Renders a freshly loaded order: it shows content, restarts the countdown, draws the trips,
     * passengers and total, and binds the points controller. It then asks for add-on service
     * states, shows tips and contact details, and records the order in tracking.
     */
    private void bindOrderInfo(OrderInfo orderInfo) {
        mMultipleStatusView.showContent();
        startCountDown(orderInfo.bookTicketInfo.countDown);
        // Multi-trip orders use the list card; all others fill the separate go and back cards.
        if (OrderUtils.isMultiTrip(orderInfo.bookTicketInfo)){
            showMultiTrip(orderInfo);
        }else {
            showTripItems(orderInfo.getViewTripItems());
        }
        showPassengers(orderInfo.bookTicketInfo);
        showTotalAmount(orderInfo);
        pointExCashController.bindOrderInfo(orderInfo);
        refreshPayInfo();
        showWarnTips();
        JifenBookTicketInfo.TicketOrderInfo ticketOrder = orderInfo.bookTicketInfo.order;
        setContactInfo(ticketOrder.contactPhone, ticketOrder.contactMail);
        trackOrderInfo(orderInfo);
    }

    /**
     * Only status 1 with a positive remaining time starts the timer. remainTime is in seconds, so
     * 300 becomes 300000 ms, counted down in one-second ticks. Every other case disables paying
     * and writes 00:00, which isPayTimeExpired reads as expired.
     */
    private void startCountDown(CountDown countDown) {
        cancelCountDown();
        if (countDownTimer == null) {
            if ("1".equals(countDown.status)) {
                long remainTime = -1L;
                try {
                    remainTime = countDown.remainTime * 1000;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // A remaining time of zero or less leaves the button disabled, just like a non-1
                // status.
                if (remainTime > 0L) {
                    enablePayButton();
                    countDownTimer = new PayCountDownTimer(remainTime, 1000L);
                    countDownTimer.start();
                } else {
                    disablePayButton();
                    mPayTimeCount.setText("00:00");
                }
            } else {
                disablePayButton();
                mPayTimeCount.setText("00:00");
            }
        }
    }

    private void cancelCountDown() {
        // The field is cleared after cancelling, so the next startCountDown builds a new timer
        // rather than reusing a stopped one.
        CountDownTimer timer = countDownTimer;
        if (timer != null) {
            timer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The phone is always written, even when empty. The mail row is hidden when the mail is empty.
     */
    private void setContactInfo(String phone, String mail) {
        phoneNoView.setText(phone);
        mailView.setText(mail);
        if (!TextUtils.isEmpty(mail)) {
            mailGroupView.setVisibility(View.VISIBLE);
        } else {
            mailGroupView.setVisibility(View.GONE);
        }
    }

    /**
     * Go and one-way items both fill the go card, and back items fill the back card. Other trip
     * types are ignored. An empty or null list hides both cards.
     */
    private void showTripItems(List<ViewTripItem> viewTripItems) {
        if (!CollectionUtil.isEmpty(viewTripItems)) {
            for (ViewTripItem viewTripItem : viewTripItems) {
                if (TripTypeUtils.isGoTrip(viewTripItem.getTripType())) {
                    bindTripView(mGoTripView, viewTripItem);
                } else if (TripTypeUtils.isOneWay(viewTripItem.getTripType())) {
                    bindTripView(mGoTripView, viewTripItem);
                } else if (TripTypeUtils.isBackTrip(viewTripItem.getTripType())) {
                    bindTripView(mBackTripView, viewTripItem);
                }
            }
        }else {
            mGoTripView.setVisibility(View.GONE);
            mBackTripView.setVisibility(View.GONE);
        }
    }

    /**
     * With a passenger list, each passenger gets a row with the name, type tag, ID type and
     * number, plus the sub ID when the order is flagged disabledSoldierPolice. Without a list, a
     * simple view shows passengerName for a single passenger, or the passNames string otherwise.
     * Earlier rows are cleared first, so reloads do not duplicate them.
     */
    private void showPassengers(BookTicketInfo bookTicketInfo) {
        List<JifenBookTicketInfo.PassengerDTO> passengerList = bookTicketInfo.order.passengerList;
        mPassengersLayout.removeAllViews();
        if (passengerList != null && !passengerList.isEmpty()) {
            View passengerView = LayoutInflater.from(getContext())
                    .inflate(R.layout.ticket_book__pay_order_passenger_list, null);
            LinearLayout subPassengerLayout = passengerView.findViewById(R.id.ly_sub_passengers);
            for (JifenBookTicketInfo.PassengerDTO passengerDTO : passengerList) {
                View subPassengerView = LayoutInflater.from(getContext())
                        .inflate(R.layout.ticket_book__pay_order_passenger_item, null);
                TextView tvName = subPassengerView.findViewById(R.id.tv_name_value);
                tvName.setText(passengerDTO.name);
                // Infant (INF) and child (CHD) passengers get a bracketed tag from resources after
                // the name; other types show the bare name.
                if ("INF".equals(passengerDTO.passengerType)) {
                    String babyPassenger = "[" + getString(R.string.ticket_book__passenger_info__baby_text) + "]";
                    tvName.setText(passengerDTO.name + babyPassenger);
                } else if ("CHD".equals(passengerDTO.passengerType)) {
                    String chdPassenger = "[" + getString(R.string.ticket_book__passenger_info__children_text) + "]";
                    tvName.setText(passengerDTO.name + chdPassenger);
                }
                TextView tvCardType = subPassengerView.findViewById(R.id.tv_card_type);
                boolean isMember = bookTicketInfo.order.free;
                String type = passengerDTO.idType;
                // The ID type label is picked in this order: the server's name, then a lookup by
                // the FFP key for free orders, then a lookup by the regular key. Keys that are not
                // found show the generic other label.
                if (!TextUtils.isEmpty(passengerDTO.idTypeName)) {
                    tvCardType.setText(passengerDTO.idTypeName);
                } else if (isMember) {
                    IdType simpleIdType = IdType.ofFfpKey(type);
                    if (simpleIdType != null) {
                        tvCardType.setText(simpleIdType.value);
                    } else {
                        tvCardType.setText(R.string.ticket_book__passenger_info__tv_credentials_type_other_text);
                    }
                } else {
                    IdType type1 = IdType.ofKey(type);
                    if (type1 != null) {
                        tvCardType.setText(type1.value);
                    } else {
                        tvCardType.setText(R.string.ticket_book__passenger_info__tv_credentials_type_other_text);
                    }
                }
                TextView tvCardNo = subPassengerView.findViewById(R.id.tv_card_no);
                tvCardNo.setText(passengerDTO.idNo);
                View subCardLayout = subPassengerView.findViewById(R.id.subCardLayout);
                if (bookTicketInfo.order.disabledSoldierPolice) {
                    subCardLayout.setVisibility(View.VISIBLE);
                    TextView subCardNoView = subPassengerView.findViewById(R.id.subCardNoView);
                    TextView subCardTypeView = subPassengerView.findViewById(R.id.subCardTypeView);
                    subCardTypeView.setText(passengerDTO.subIdTypeName);
                    subCardNoView.setText(passengerDTO.subIdNo);
                } else {
                    subCardLayout.setVisibility(View.GONE);
                }
                subPassengerLayout.addView(subPassengerView);
            }
            mPassengersLayout.addView(passengerView);
        } else {
            View passengerView = LayoutInflater.from(getContext())
                    .inflate(R.layout.ticket_book__pay_order_passenger_simple, null);
            TextView tvName = passengerView.findViewById(R.id.tv_single_passenger_info);
            TextView tvTotalName = passengerView.findViewById(R.id.tv_passenger_info);
            if (!TextUtils.isEmpty(bookTicketInfo.order.passNames)) {
                String passName = bookTicketInfo.order.passNames;
                // Both ASCII and full-width commas become the Chinese list mark, so A,B，C shows
                // A、B、C.
                if (passName != null) {
                    if (passName.contains(",")) {
                        passName = passName.replace(",", "、");
                    }
                    if (passName.contains("，")) {
                        passName = passName.replace("，", "、");
                    }
                }
                tvTotalName.setText(passName);
            }
            // A single passenger is shown by passengerName in its own view, and the joined names
            // are hidden; the reverse holds for several passengers.
            if (OrderUtils.isSinglePassenger(bookTicketInfo)) {
                tvName.setText(bookTicketInfo.order.passengerName);
                tvName.setVisibility(View.VISIBLE);
                tvTotalName.setVisibility(View.GONE);
            } else {
                tvName.setVisibility(View.GONE);
                tvTotalName.setVisibility(View.VISIBLE);
            }
            mPassengersLayout.addView(passengerView);
        }
    }

    void submitPay() {
        // When any service is booked, the clause box must be ticked first, or only a toast appears
        // and nothing is requested.
        if (!TextUtils.isEmpty(getSelectedServiceTypes()) && !additionalChargeCheck.isChecked()) {
            String confirm = getString(R.string.ticket_book__pay_orders_select_seat_clause_confrim);
            showToast(confirm);
            return;
        }
        // Clears any earlier baitiao info before new pay types arrive. onPayTypesLoaded continues
        // the flow once the view model delivers them.
        baitiaoPay = null;
        getLoadingHelper().showLoading(false);
        // 服务器获取支付方式
        payOrderViewModel.loadPayTypes(isEyeSource());
        // The pay submission is recorded as soon as pay types are requested, before the user picks
        // a type.
        hnaAnalytics.trackPayOrder(orderInfo.getOrderNo());
    }

    /**
     * Emits a code token for the points exchange. A cached token is reused without a request;
     * otherwise the trimmed SMS code is verified against the user's mobile with type pointExCash.
     */
    private Observable<String> getVerifiedCodeToken() {
        String codeToken = pointExCashController.getCodeToken();
        if (!TextUtils.isEmpty(codeToken)) {
            return Observable.just(codeToken);
        }
        VerifyCaptchaRequest payload = new VerifyCaptchaRequest();
        payload.smscode = pointExCashController.getVerifyCode().trim();
        payload.mob = AppInjector.getUserManager().getMobile();
        payload.type = "pointExCash";
        VerifyCodeConfirmRepo repo = new VerifyCodeConfirmRepo();
        return repo
                .verify(payload)
                .flatMap(new Func1<ApiResponse<VerifyCapchaInfo>, Observable<String>>() {
                    @Override
                    public Observable<String> call(
                            ApiResponse<VerifyCapchaInfo> verifyCodeConfirmDataApiResponse) {
                        // A missing reply, missing data or an unverified result clears the cached
                        // token and fails with code 0001, using the server message or the default
                        // wrong-code text.
                        if (verifyCodeConfirmDataApiResponse == null ||
                                verifyCodeConfirmDataApiResponse.getData() == null ||
                                !verifyCodeConfirmDataApiResponse.getData().verified) {
                            // 验证失败
                            pointExCashController.setCodeToken(null);
                            String errorMessage = ApiUtil.getThrowableMsg(
                                    verifyCodeConfirmDataApiResponse != null
                                            ? verifyCodeConfirmDataApiResponse.getErrorMessage() : null,
                                    getString(wendu.dsbridge.R.string.ticket_book__process3_input_verify_code_error));
                            return Observable.error(new ApiThrowable("0001", errorMessage));
                        }
                        // A verified token is cached on the controller, so a retry after a later
                        // failure can skip verification until an error clears it.
                        String token = verifyCodeConfirmDataApiResponse.getData().codeToken;
                        pointExCashController.setCodeToken(token);
                        return Observable.just(token);
                    }
                });
    }


    /**
     * Called by the controller whenever the exchange state changes. It updates the total, the tile
     * icons and the view model's active flag.
     */
    @Override
    public void onPointExCashChanged(
            PointExCash pointExCash,
            boolean pointExCashEditable,
            String pointExCashStatus) {

        if ("exchangeable".equals(pointExCashStatus)
                && pointExCashEditable
                && pointExCash != null) {
            // While the exchange is open and editable, the total shows the order total minus the
            // cash from points. For example, 1200 minus 200 shows 1000. Other states restore the
            // normal total.
            BigDecimal priceRemain = MoneyUtils.subtract(getOrderInfo().getTotalAmount(), pointExCash.getCash());
            mTvTotalAmount.setText(PriceFormatUtils.format(priceRemain.toString()));


        } else {
            showTotalAmount(getOrderInfo());
        }
        updateAdditionIcons(isPointExCashActive());
        payOrderViewModel.setPointExCashActive(isPointExCashActive());
    }

    // 积分抵现可编辑或已兑换
    private boolean isPointExCashActive() {
        // Active means editable or already exchanged. Before the controller exists, the result is
        // false.
        boolean thisPointExCash = false;
        if (pointExCashController != null) {
            boolean editable = pointExCashController.isEditable();
            boolean waitPayExchanged = "exchanged".equals(pointExCashController.getStatus());
            thisPointExCash = editable || waitPayExchanged;
        }
        return thisPointExCash;
    }

    /**
     * Matches tiles by their name text rather than by tag. Tiles whose text matches neither name,
     * such as baggage and meal tiles, keep their icons.
     */
    private void updateAdditionIcons(boolean thisPointExCash) {
        for (int i = 0; i < orderAdditionLayout.getChildCount(); i++) {
            View view = orderAdditionLayout.getChildAt(i);
            ImageView img = view.findViewById(R.id.iv_order_addition_img);
            TextView text1 = view.findViewById(R.id.iv_order_addition_text_1);
            if ("预选座位".equalsIgnoreCase(text1.getText().toString())) {
                if (thisPointExCash) {
                    img.setImageResource(wendu.dsbridge.R.drawable.service_seat_disable);
                } else {
                    img.setImageResource(wendu.dsbridge.R.drawable.service_seat);
                }
            } else if ("餐食兑换积分".equalsIgnoreCase(text1.getText().toString())) {
                if (thisPointExCash) {
                    img.setImageResource(wendu.dsbridge.R.drawable.ic_food_point_can_not_book);
                } else {
                    img.setImageResource(wendu.dsbridge.R.drawable.ic_food_point_can_book);
                }
            }
        }
    }

    /**
     * Always the newest copy, as replaced by each successful detail reload.
     */
    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    /**
     * Fixed in onCreateContentView from the order source.
     */
    public OrderChannel getOrderChannel() {
        return orderChannel;
    }

    /**
     * Builds a sorted, comma-joined list of booked service kinds. Seat and baggage appear at most
     * once each across all passengers and segments, and food and mealToPoint are added at most
     * once. For example, a seat booking plus a booked meal give food,seat. An empty string means
     * nothing is booked, which callers use to skip the clause check and service tracking.
     */
    public String getSelectedServiceTypes() {
        List<String> types = new ArrayList<>();
        if (orderInfo != null &&
                orderInfo.bookTicketInfo != null &&
                orderInfo.bookTicketInfo.order != null &&
                orderInfo.bookTicketInfo.order.passengerList != null) {
            for (JifenBookTicketInfo.PassengerDTO passenger : orderInfo.bookTicketInfo.order.passengerList) {
                if (passenger.seg != null) {
                    for (JifenBookTicketInfo.Seg seg : passenger.seg) {
                        if (seg != null && seg.seatInfo != null && "booked".equals(seg.seatInfo.bookingStatus) && !types.contains("seat")) {
                            types.add("seat");
                        }
                        if (seg != null && seg.paidBaggageService != null && "booked".equals(seg.paidBaggageService.bookingStatus) && !types.contains("baggage")) {
                            types.add("baggage");
                        }
                    }
                }
            }
            if (orderInfo.bookTicketInfo.hasBookMeal) {
                types.add("food");
            }
        }
        if (foodPointStatus != null && "booked".equals(foodPointStatus.getStatus())) {
            types.add("mealToPoint");
        }
        // Sorting makes the result independent of passenger and segment order, so the same
        // bookings always give the same string.
        Collections.sort(types);
        List<String> typeList = types;
        String serviceTypes = "";
        for (int i = 0; i < typeList.size(); i++) {
            if (i != typeList.size() - 1) {
                serviceTypes += typeList.get(i) + ",";
            } else {
                serviceTypes += typeList.get(i);
            }
        }
        return serviceTypes;
    }

    /**
     * Delivered by RxBus under the WeChat pay tag. It is ignored once the fragment is no longer
     * alive; otherwise both listeners hear of the success.
     */
    @Subscribe(tags = {@Tag("WXPayEntryActivity.EVENT_TAG")})
    public void onWeChatPaySucceed(WXEntryActivity.PaySucceedEvent event) {
        if (!isAlive()) {
            return;
        }
        payOrderListener.onPaySuccess(orderInfo);
        payResultListener.onPaySucceed(selectedPayType);
    }

    /**
     * Passes the SDK message and the response error code, turned into text, to the listeners.
     */
    @Subscribe(tags = {@Tag("WXPayEntryActivity.EVENT_TAG")})
    public void onWeChatPayFailed(WXEntryActivity.PayFailedEvent event) {
        payOrderListener.onPayFailure(event.message);
        payResultListener.onPayFailed(selectedPayType, "" + event.resp.errCode);
    }

    /**
     * Reports UnionPay success to both listeners while the fragment is alive.
     */
    @Subscribe(tags = {@Tag("YinLianYiWangTongPayActivity.LINLIAN.SUCCESS")})
    public void onYinLinPaySucceed(String message) {
        if (!isAlive()) {
            return;
        }

        payOrderListener.onPaySuccess(orderInfo);
        payResultListener.onPaySucceed(selectedPayType);
    }

    /**
     * The failure message serves as both the failure text and the error code.
     */
    @Subscribe(tags = {@Tag("YinLianYiWangTongPayActivity.LINLIAN.FAIL")})
    public void onYinLinPayFailed(String message) {
        payOrderListener.onPayFailure(message);
        payResultListener.onPayFailed(selectedPayType, "" + message);
    }


    @Subscribe(tags = {@Tag("PAY_RESULT_MIN_ECNY")})
    public void onECNYPayResult(PayPlugin.ECNYPayResult event) {
        if (!isAlive()) {
            return;

        }
        // Status 0001 is reported as a payment failure and 0002 as a user cancel, each with the
        // status as the error code. Any other status counts as success.
        if ("0001".equalsIgnoreCase(event.procSts)) {
            payOrderListener.onPayFailure("支付失败");
            payResultListener.onPayFailed(selectedPayType, event.procSts);
        } else if ("0002".equalsIgnoreCase(event.procSts)) {
            payOrderListener.onPayFailure("用户取消支付");
            payResultListener.onPayFailed(selectedPayType, event.procSts);
        } else {
            payOrderListener.onPaySuccess(orderInfo);
            payResultListener.onPaySucceed(selectedPayType);
        }
    }

    /**
     * Reads the countdown text. Only the exact 00:00 written when time runs out, or when the order
     * cannot be paid, counts as expired; --:-- and normal countdown text do not.
     */
    public boolean isPayTimeExpired() {
        return mPayTimeCount != null
                && mPayTimeCount.getText() != null
                && mPayTimeCount.getText().equals("00:00");
    }

    /**
     * Static, so the click guard can call it with the fragment as an argument. Tracking sends one
     * event: service pay when services are booked, an insurance-click event when isFoodPointOrder
     * is true, and booking tracking otherwise. An insurance status of NEW shows a confirm dialog
     * whose two buttons both go on to pay; otherwise payment starts at once.
     */
    private static final void onPayNowClicked(PayOrderFragment payOrderFragment, View v,
                                              JoinPoint jp) {
        if (!TextUtils.isEmpty(payOrderFragment.getSelectedServiceTypes())) {
            EventTracker.trackServicePay(payOrderFragment.orderInfo.getOrderNo(),
                    payOrderFragment.getSelectedServiceTypes());
        }
        else if (payOrderFragment.isFoodPointOrder()) {
            payOrderFragment.trackInsuranceClick(payOrderFragment.orderInfo.getOrderNo());
        }
        else {
            payOrderFragment.trackFlightBooking("300221");
        }
        // 保险弹窗
        if ("NEW".equals(payOrderFragment.orderInfo.getInsVerifyStatus())) {
            String title = payOrderFragment.getString(R.string.ticket_book__pay_orders_insurance_pending);
            String text1 = payOrderFragment.getString(R.string.ticket_book__pay_orders_insurance_confirm);
            String text2 = payOrderFragment.getString(R.string.ticket_book__pay_orders_insurance_close);
            ConfirmDialog dialog = new ConfirmDialog(payOrderFragment.getContext());
            dialog.setMessage(title);
            dialog.setConfirmText(text1);
            dialog.setCancelText(text2);
            dialog.setOnButtonClickListener(new CancelDialogListener(payOrderFragment));
            dialog.setDismissOnTouchOutside(true);
            dialog.show();
            return;
        }
        // Pay types are requested first, and the pay click is recorded afterwards.
        payOrderFragment.submitPay();
        payOrderFragment.trackPayClick();
    }

    /**
     * Holds the fragment weakly, so an open dialog does not keep it alive. A cleared reference
     * makes both buttons do nothing.
     */
    private static class CancelDialogListener implements ConfirmDialog.OnButtonClickListener {

        private WeakReference<PayOrderFragment> weakPayOrderFragment;

        public CancelDialogListener(PayOrderFragment payOrderFragment) {
            weakPayOrderFragment = new WeakReference<PayOrderFragment>(payOrderFragment);
        }

        /**
         * Confirm records the insurance click, opens the insurance page and also starts the
         * payment flow.
         */
        @Override
        public boolean onConfirmBtnClick() {
            PayOrderFragment payOrderFragment = weakPayOrderFragment.get();
            if (payOrderFragment == null) {
                return false;
            }
            payOrderFragment.trackInsuranceClick(payOrderFragment.orderInfo.getOrderNo());
            payOrderFragment.showInsuranceDialog();
            payOrderFragment.submitPay();
            payOrderFragment.trackPayClick();
            return false;
        }

        /**
         * Cancel skips the insurance page and goes straight to paying.
         */
        @Override
        public boolean onCancelBtnClick() {
            PayOrderFragment payOrderFragment = weakPayOrderFragment.get();
            if (payOrderFragment == null) {
                return false;
            }
            payOrderFragment.submitPay();
            payOrderFragment.trackPayClick();
            return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Must be set before any payment, because every result path calls it without a null check.
     */
    public void setPayOrderListener(PayOrderListener payOrderListener) {
        this.payOrderListener = payOrderListener;
    }

    /**
     * Must be set before any payment, because every success and failure path calls it without a
     * null check.
     */
    public void setPayResultListener(PayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    /**
     * 刷新订单信息
     */
    public void refreshOrder() {
        // Always uses the full-screen loading state, unlike the silent reload that follows a
        // points exchange.
        loadOrderDetail(true);
    }

    /**
     * Remembers the loading flag for handleOrderDetailResult. The query uses the current order's
     * number and free flag together with the source fixed at creation.
     */
    private void loadOrderDetail(boolean showLoading) {
        this.showLoading = showLoading;
        if (showLoading) {
            mMultipleStatusView.showLoading();
        }
        QueryTBpayDetailRequest request =
                new QueryTBpayDetailRequest(orderInfo.getOrderNo(), orderInfo.isFree());
        payOrderViewModel.queryOrderDetail(request, apiSource);
    }

    /**
     * 刷新支付所需的额外信息
     */
    public void refreshPayInfo() {
        // Asks the view model for add-on service states. Its replies reach the baggage, meal and
        // meal-to-points handlers.
        payOrderViewModel.loadAdditionServices(orderInfo.getOrderNo(), apiSource);
    }

    /**
     * On success, the detail is converted, given to the view model and, if it is not null, made
     * the current order. A pending insurance status opens the insurance page once instead of
     * rendering, unless the screen came from home. Errors change the screen only for non-silent
     * loads: network errors and order-not-found go to the status view, and other errors to the
     * loading helper's error view.
     */
    private void handleOrderDetailResult(Resource<QueryTBPayDetailInfo> tbPayDetailInfo) {
        if (tbPayDetailInfo instanceof Resource.Success) {
            QueryTBPayDetailInfo failedDetail = ((Resource.Success<QueryTBPayDetailInfo>) tbPayDetailInfo).getData();
            OrderInfo failedOrderInfo = OrderUtils.toOrderInfo(failedDetail);
            payOrderViewModel.setOrderInfo(failedOrderInfo);
            if (failedOrderInfo != null) {
                this.orderInfo = failedOrderInfo;
                // The source read at creation is written back onto each reloaded order, so EYE
                // routing stays the same after reloads.
                failedOrderInfo.setApiSource(apiSource);
                trackOrderDetail();
                // 保险待确认时直接呼起保险页面
                if ("NEW".equals(orderInfo.getInsVerifyStatus()) && !"home".equals(fromTab) && !insuranceDialogShown) {

                    // Returning here leaves the order unrendered. With the flag now set, the next
                    // resume reloads the order and renders it normally.
                    showInsuranceDialog();
                    return;
                }
                bindOrderInfo(failedOrderInfo);
                if (showLoading) {
                    getLoadingHelper().hideLoading();
                }
                // The view model's flight list is built only for cash orders.
                if (failedOrderInfo.isCash()) {
                    fillPassengerTrips(failedOrderInfo);
                }
            } else {
                if (showLoading) {
                    getLoadingHelper().showEmptyView(rootView, getString(wendu.dsbridge.R.string.melrefen_common__no_data_note),
                            new LoadingHelper.OnRetryListener() {
                                @Override
                                public void onRetry() {
                                    refreshOrder();
                                }
                            });
                }
            }
        } else if (tbPayDetailInfo instanceof Resource.Error) {
            // Errors that arrive after the fragment is gone are dropped.
            if (!isAlive()) {
                return;
            }
            Throwable throwable = ((Resource.Error) tbPayDetailInfo).getThrowable();
            if (showLoading) {
                getLoadingHelper().hideLoading();
                if (throwable instanceof NetThrowable) {
                    mMultipleStatusView.showError(ApiUtil.getThrowableMsg(throwable));
                } else if (throwable instanceof ApiThrowable) {
                    String errorType = ((ApiThrowable) throwable).getApiResponse().getErrorType();
                    String errorMessage = ApiUtil.getThrowableMsg(throwable);
                    if ("ET_order_no_detail".equalsIgnoreCase(errorType)) {
                        mMultipleStatusView.showError(errorMessage);
                    } else {
                        getLoadingHelper().showErrorView(rootView, ApiUtil.getThrowableMsg(throwable));
                    }
                } else {
                    getLoadingHelper().showErrorView(rootView, ApiUtil.getThrowableMsg(throwable));
                }
            }
        } else if (tbPayDetailInfo instanceof Resource.Loading) {
            if (showLoading) {
                mMultipleStatusView.showLoading();
            }
        }
    }

    private void handleWalletPay(PayToPayResult result) {
    }

    /**
     * Forwards every wallet list state to the open picker. Without a picker, the value stays in
     * the LiveData and is passed in when a picker is next built.
     */
    private void handleErmbWalletResult(Resource<ERMBWalletResult> resource) {
        // 更新选择窗口数据
        if (payModePopupWindow != null) {
            payModePopupWindow.updateWalletResult(resource);
        }
    }

    /**
     * Shows the server's check message and acts on the chosen button. Continue pays with the held
     * item, marks the points as exchanged and reloads quietly. cancelOrder asks a PayOrderActivity
     * host to cancel. closePointExCash turns the exchange off.
     */
    private void handlePointExCashCheck(PointExCashResult exchangeData, final PayType.PayTypeItem payTypeItem) {
        BookCheckDialog dialog = new BookCheckDialog(getContext());
        dialog.setListener(new BookCheck.OnActionListener() {
            @Override
            public void onAction(String button) {
                // Payment starts before the local state is marked exchanged, and the silent reload
                // then replaces the order with the server copy.
                if ("continue".equals(button)) {
                    payByType(payTypeItem);
                    syncPointExCash();
                    loadOrderDetail(false);
                } else if ("cancelOrder".equals(button)) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof PayOrderActivity) {
                        ((PayOrderActivity) activity).cancelOrder();
                    }
                } else if ("closePointExCash".equals(button)) {
                    pointExCashController.closePointExCash();
                }
            }

            @Override
            public void onEvent(String button) {
            }
        });
        dialog.showCheckMessage((exchangeData != null
                ? exchangeData.getCheckMessage()
                : null));
    }

    /**
     * Marks the current order as exchanged and copies the controller's amount onto it, without
     * waiting for the server, then rebinds the controller with the updated order.
     */
    private void syncPointExCash() {
        // 标记为已兑换
        OrderInfo thisOrderInfo = getOrderInfo();
        if (thisOrderInfo != null && thisOrderInfo.bookTicketInfo != null) {
            thisOrderInfo.bookTicketInfo.pointExCashStatus = "exchanged";
            thisOrderInfo.bookTicketInfo.pointExCash = pointExCashController.getPointExCash();
            pointExCashController.bindOrderInfo(thisOrderInfo);
        }
    }

    /**
     * EYE orders map type codes to platforms, 0 for Alipay, 1 for WeChat and 2 for UnionPay, and
     * send them through payToPay; code 22 checks wallet availability instead. Other orders use the
     * channel tasks: 2 UnionPay, 0 Alipay, 1 WeChat and 18 baitiao. Unknown codes do nothing.
     */
    private void payByType(PayType.PayTypeItem payType) {
        // 设置支付类型
        selectedPayType = payType.type;
        if (isEyeSource()) {
            PayPlatForm payPlatForm = PayPlatForm.ALIP;
            if ("2".equals(payType.type)) {
                payPlatForm = PayPlatForm.UNION;
                payByPlatform(payPlatForm);
            } else if ("0".equals(payType.type)) {
                payByPlatform(payPlatForm);
            } else if ("1".equals(payType.type)) {
                payPlatForm = PayPlatForm.WECHAT;
                payByPlatform(payPlatForm);
            } else if ("22".equals(payType.type)) {
                payPlatForm = PayPlatForm.WALLET;
                payByWallet();
            }
        } else if ("2".equals(payType.type)) {
            payByUnionPay(payType);
        } else if ("0".equals(payType.type)) {
            payByAlipay();
        } else if ("1".equals(payType.type)) {
            payByWechat();
        } else if ("18".equals(payType.type)) {
            payByJiebei();
        }
    }

    /**
     * Appends the pay success model as JSON under the params key to the baitiao pay url and opens
     * it in the wallet web view. It does nothing when there is no baitiao info.
     */
    private void payByJiebei() {
        if (baitiaoPay != null) {
            PaySuccessModel model = new PaySuccessModel();
            model.orderNo = getOrderNumber();
            model.isFree = getOrderInfo().isFree();
            model.from = "book";
            model.isOld = false;
            model.payChannel = "JBBT";
            String params = GsonWrap.toJson(model);
            Map<String, Object> map = new HashMap<>();
            map.put("params", params);
            String payUrl = UrlUtils.appendParams(baitiaoPay.getPayUrl(), map);
            WalletWebViewActivity.startWalletWebViewActivity(getActivity(), payUrl, "interior");
        }
    }

    /**
     * The field is set before the request, so handlePayResult knows how to start the returned pay
     * data. The loading shown here is hidden when the result arrives.
     */
    private void payByPlatform(PayPlatForm platForm) {
        payPlatForm = platForm;
        getLoadingHelper().showLoading(false, getString(R.string.ticket_book__pay_order__pay_waiting_text));
        String orderNumber = getOrderNumber();
        payOrderViewModel.payToPay(new PayToPayRequest(orderNumber, platForm.name(), "AD", null, null));
    }

    /**
     * The loading stays on screen until handleWalletQueryResult hides it.
     */
    private void payByWallet() {
        getLoadingHelper().showLoading(false, getString(R.string.ticket_book__pay_order__pay_waiting_text));
        payOrderViewModel.queryWalletAvailable(orderInfo.getOrderNo());
    }

    /**
     * Sends a UnionPay request with an empty payment number, passing along the picked item for its
     * promotion code.
     */
    private void payByUnionPay(PayType.PayTypeItem payTypeItem) {
        payUnionRequest("UNIONPAY", getOrderNumber(), getPayOrderType(), "", payTypeItem);
    }

    /**
     * Builds the UnionPay request from the order and channel fields, adding the promotion code
     * only when the item has one. A reply with info starts the UnionPay activity with that info as
     * JSON; a null reply shows the failure toast.
     */
    public void payUnionRequest(String optype, String ordOrderNo, String orderType, String paymentNo,
                                PayType.PayTypeItem payTypeItem) {
        if (payManager == null) {
            payManager = new UnionPayTask();
        }
        payManager.setCallback(new UnionPayCallback() {
            @Override
            public void onStart() {
                if (!isAlive()) {
                    return;
                }
                getLoadingHelper().showLoading(false, getString(R.string.ticket_book__pay_order__pay_waiting_text));
            }

            @Override
            public void onFinish() {
                if (!isAlive()) {
                    return;
                }
                getLoadingHelper().hideLoading();
            }

            @Override
            public void onSuccess(UnionMobilePayInfo mobPayInfo) {
                if (!isAlive()) {
                    return;
                }
                if (mobPayInfo != null) {
                    Intent intent = new Intent(getActivity(), YinLianYiWangTongPayActivity.class);
                    String string = GsonWrap.toJson(mobPayInfo);
                    intent.putExtra("UNION_PAY", string);
                    intent.putExtra("PAYTYPE", 3);
                    startActivityForResult(intent, 10099);
                } else {
                    showToast(getString(R.string.ticket_book__pay_order__pay_failed_text));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (!isAlive()) {
                    return;
                }
                // handlePayError checks for the insurance code first, and any other error is shown
                // as a toast.
                if (!handlePayError(throwable)) {
                    showToast(ApiUtil.getThrowableMsg(throwable));
                }
            }
        });
        UnionMobilePayRequest request = new UnionMobilePayRequest();
        request.optype = optype;
        request.ordOrderNo = ordOrderNo;
        request.orderType = orderType;
        request.paymentNo = paymentNo;
        request.orderChannel = orderChannel;
        request.sourceChannel = getSourceChannel();
        if (!TextUtils.isEmpty(payTypeItem.promotionCode)) {
            request.promotionCode = payTypeItem.promotionCode;
        }
        payManager.pay(request);
    }


    /**
     * Stores the picked type, then dispatches. WeChat (type 1) needs the app installed and may
     * show a one-time tip first; other types go straight to the points-for-cash step. Tracking
     * runs after dispatch, except when WeChat is not installed.
     */
    public void payWithType(PayType.PayTypeItem payTypeItem) {

        if (payTypeItem == null) {
            return;
        }
        // 设置支付类型
        selectedPayType = payTypeItem.type;
        if ("1".equals(selectedPayType)) {
            if (!WXPayUtil.isWeChatInstalled(getActivity())) {
                showToast(getString(R.string.ticket_book__pay_order__not_install_weixin_text));
                return;
            } else {
                payWithValidation(payTypeItem);
            }
        } else {
            payWithPointExCash(payTypeItem);
        }
        trackPayModeSelected(selectedPayType);
    }

    /**
     * Builds the same route, flight, date and cabin fields as trackFlightBooking, also skipping
     * orders where isFoodPointOrder is true, and ends with the picked type code.
     */
    private void trackPayModeSelected(String payType) {
        // 金额为零或积分机票除外
        if (orderInfo.isFree() || isFoodPointOrder()) {
            return;
        }

        boolean isRoundTrip = orderInfo.isRoundTrip();
        // 往返或者单程中必须要有去程信息
        if (orderInfo.getGoViewTripItem() == null ||
                (isRoundTrip && orderInfo.getBackViewTripItem() == null)) {
            return;
        }

        BookTicketInfo.TicketOrderInfo orderInfo1 = orderInfo.bookTicketInfo.order;
        String cityfrom = orderInfo1.orgCode;
        String cityto = orderInfo1.dstCode;
        StringBuilder goFlightnoSB = new StringBuilder();
        List<String> fltNos = orderInfo.getGoViewTripItem().getFltNosList();
        if (fltNos != null) {
            for (int i = 0; i < fltNos.size(); i++) {
                goFlightnoSB.append(fltNos.get(i));
                // 航班号以逗号分割
                if (i < fltNos.size() - 1) {
                    goFlightnoSB.append(",");
                }
            }
        }
        String fareAmount = orderInfo.getTotalDetailPrice();
        String goDepdate = orderInfo.getGoViewTripItem().depDate.replaceAll("-", "");
        String goCabin = orderInfo.getGoViewTripItem().getCabin();
        String isround = "0";
        String returnFlightNo = "";
        String backDepdate = "";
        String backCabin = "";
        if (isRoundTrip) {
            isround = "1";
            StringBuilder backFlightnoSB = new StringBuilder();
            List<String> backFltNos = orderInfo.getBackViewTripItem().getFltNosList();
            if (backFltNos != null) {
                for (int i = 0; i < backFltNos.size(); i++) {
                    backFlightnoSB.append(backFltNos.get(i));
                    // 航班号以逗号分割
                    if (i < backFltNos.size() - 1) {
                        backFlightnoSB.append(",");
                    }
                }
            }
            returnFlightNo = backFlightnoSB.toString();
            backDepdate = orderInfo.getBackViewTripItem().depDate.replaceAll("-", "");
            backCabin = orderInfo.getBackViewTripItem().getCabin();
        }
        EventTracker.trackPayMode(cityfrom, cityto, goFlightnoSB.toString(),
                fareAmount, goDepdate, goCabin, isround, returnFlightNo,
                backDepdate, backCabin, payType);
    }

    // 有权益时, 校验密码验证码, 并兑换请求
    private void payWithPointExCash(PayType.PayTypeItem payTypeItem) {
        // Without an editable exchange, payment runs at once.
        if (!isPointExCashRequired()) {
            payByType(payTypeItem);
            return;
        }
        // Inputs are checked before any network call, so an empty password or code never starts
        // the chain.
        if (!validatePointExCashInput()) {
            return;
        }
        // The chain verifies the code or reuses the cached token, then exchanges the points,
        // showing the loading on subscribe and running on the app's schedulers. Payment itself
        // starts only later, from the check dialog shown by handlePointExCashCheck.
        getVerifiedCodeToken()
                .flatMap(new Func1<String, Observable<ApiResponse<PointExCashResult>>>() {
                    @Override
                    public Observable<ApiResponse<PointExCashResult>> call(String token) {
                        return exchangePointsRequest(token);
                    }
                })
                .compose(RxTransformers.doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getLoadingHelper().showLoading(true, getResources().getString(R.string.ticket_book__index__loading));
                    }
                }))
                .compose(RxTransformers.applySchedulers())
                .subscribe(new CommonHandleSubscriber<ApiResponse<PointExCashResult>>(this) {
                    @Override
                    public boolean onHandledError(Throwable e) {
                        // Any error clears the cached token, so the next attempt verifies the code
                        // again.
                        pointExCashController.setCodeToken(null);
                        getLoadingHelper().hideLoading();
                        showToast(ApiUtil.getThrowableMsg(e));
                        return true;
                    }

                    @Override
                    public void onHandledNext(ApiResponse<PointExCashResult> tbResp) {
                        handlePointExCashCheck(tbResp.getData(), payTypeItem);
                        getLoadingHelper().hideLoading();
                    }
                });
        // Tracking runs as soon as the chain is subscribed, whatever its outcome.
        EventTracker.trackPointExCash(
                pointExCashController.getPointExCash().getPoint(),
                pointExCashController.getExchangeInfo());
    }

    /**
     * The password is checked before the code, and each empty value gets its own toast. Input made
     * only of whitespace counts as empty.
     */
    private boolean validatePointExCashInput() {
        if (TextUtils.isEmpty(pointExCashController.getPassword().trim())) {
            showToast(getString(wendu.dsbridge.R.string.ticket_book__process_password_input_password_text));
            return false;
        }
        if (TextUtils.isEmpty(pointExCashController.getVerifyCode().trim())) {
            showToast(getString(wendu.dsbridge.R.string.ticket_book__process3_input_verify_code_empty));
            return false;
        }
        return true;
    }

    /**
     * Packs the order number, trimmed password, the points and cash from the controller, and the
     * verified token into one exchange request.
     */
    private Observable<ApiResponse<PointExCashResult>> exchangePointsRequest(String token) {
        PointExCashRequest request = new PointExCashRequest(getSourceChannel(), orderChannel);
        request.setOrdOrderNo(getOrderNumber());
        request.setPassword(pointExCashController.getPassword().trim());
        request.setPoints(pointExCashController.getPointExCash().getPoint());
        request.setAmount(pointExCashController.getPointExCash().getCash());
        request.setCodeToken(token);
        PointExCashRepo repo = new PointExCashRepo();
        return repo.exCash(request);
    }

    /**
     * Finds the first View argument and requires the SingleClick annotation on the intercepted
     * method. It calls onPayNowClicked only when ViewClickUtils does not report a fast repeat for
     * the annotation's value. Without a View argument or the annotation, nothing runs.
     */
    private static final void aroundSingleClick(PayOrderFragment _this,
                                                View view,
                                                JoinPoint joinPoint,
                                                SingleClickAspect singleClickAspect,
                                                ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        View viewTmp = null;
        for (Object arg : args) {
            if (arg instanceof View) {
                viewTmp = (View) arg;
                break;
            }
        }
        if (viewTmp == null) {
            return;
        }

        MethodSignature methodSignature =
                (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = methodSignature.getMethod();
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        SingleClick singleClick = method.getAnnotation(SingleClick.class);
        if (!ViewClickUtils.isFastClick(viewTmp, singleClick.value())) {
            onPayNowClicked(_this, view, proceedingJoinPoint);
        }
    }

    /**
     * Fetches the time first and refuses to start when under 5 seconds of the pay window remain,
     * or when the remaining time is unknown, because getRemainPayTime then returns -1. For
     * example, a booking 20 minutes old leaves 1500000 - 1200000 = 300000 ms, so payment goes
     * ahead.
     */
    private void payByWechat() {
        fetchServerTime(new ServerTimeCallback() {
            @Override
            public void onServerTime(final long serverTime) {
                if (getRemainPayTime(serverTime) < 5 * 1000) {
                    String remainTime = getString(R.string.ticket_book__pay_order__remain_time);
                    showToast(remainTime);
                    return;
                }
                WeChatPayTask task = new WeChatPayTask();
                task.setCallback(new WeChatPayCallback() {
                    @Override
                    public void onStart() {
                        if (!isAlive()) {
                            return;
                        }
                        getLoadingHelper().showLoading(false, getString(R.string.ticket_book__pay_order__pay_waiting_text));
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!isAlive()) {
                            return;
                        }
                        if (!handlePayError(t)) {
                            showToast(ApiUtil.getThrowableMsg(t));
                        }
                        // Only API errors pass an error code to the result listener; other errors
                        // show only the toast.
                        if (t instanceof ApiThrowable) {
                            payResultListener.onPayFailed(selectedPayType, ((ApiThrowable) t).getErrorCode());
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (!isAlive()) {
                            return;
                        }
                        getLoadingHelper().hideLoading();

                    }

                    @Override
                    public void onSuccess(WeChatInfo info) {
                        if (!isAlive()) {
                            return;
                        }
                        // 微信支付
                        Context context = getContext().getApplicationContext();
                        // The SDK call uses the application context rather than the fragment's
                        // context.
                        WXPayUtil.pay(context, info.tenpay);
                    }
                });
                String orderNumber = getOrderNumber();
                String orderType = getPayOrderType();
                String sourceChannel = getSourceChannel();
                WeChatRequest weChatRequest =
                        new WeChatRequest(orderNumber, orderType, sourceChannel, orderChannel);
                weChatRequest.isDedicatePayment = isDedicatePayment();
                task.pay(weChatRequest);
            }
        });
    }

    /**
     * The order's surance flag is sent as the dedicated-payment flag on WeChat and Alipay requests
     * and is also passed to the pay picker.
     */
    private boolean isDedicatePayment() {
        return orderInfo.bookTicketInfo.order.surance;
    }

    /**
     * Same test as the multi-trip check in bindOrderInfo, so these orders also render with the
     * multi-trip list.
     */
    private boolean isFoodPointOrder() {
        return OrderUtils.isMultiTrip(this.orderInfo.bookTicketInfo);
    }

    /**
     * Falls back to the device time when the server gives zero or less, or when the request fails.
     * When a callback is given, it is called on both success and failure.
     */
    private void fetchServerTime(final ServerTimeCallback callback) {
        SystemTimeTask task = new SystemTimeTask();
        task.setListener(new SystemTimeListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ApiResponse<Object> response) {
                long serverTime = response.getSystime();
                if (serverTime <= 0) {
                    serverTime = TimeUtils.getCurrentCalendar().getTimeInMillis();
                }
                if (callback != null) {
                    callback.onServerTime(serverTime);
                }
            }

            @Override
            public void onError(Throwable t) {
                long localTime = TimeUtils.getCurrentCalendar().getTimeInMillis();
                if (callback != null) {
                    callback.onServerTime(localTime);
                }
            }

            @Override
            public void onComplete() {
            }
        });
        task.execute();
    }

    /**
     * Parses bookingTime as yyyy-MM-dd HH:mm:ss, takes the time elapsed since then, and subtracts
     * it from the 25-minute window. Booking 10 minutes before the server time gives 1500000 -
     * 600000 = 900000 ms. An empty booking time, a parse failure, or a booking time not before the
     * server time returns -1, while a window that has passed returns a negative remainder.
     */
    private long getRemainPayTime(long serverTime) {
        String bookingTimeStr = orderInfo.bookTicketInfo.order.bookingTime;
        if (TextUtils.isEmpty(bookingTimeStr) || serverTime <= 0) {
            return -1;
        }
        long bookingTime = -1;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The fixed GMT+8 zone makes the parse independent of the device's time zone.
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            Date date = dateFormat.parse(bookingTimeStr);
            if (date != null) {
                bookingTime = date.getTime();
            }
            if (bookingTime > 0) {
                long time = serverTime - bookingTime;
                bookingTime = time;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bookingTime > 0) {
            // 支付时限 25 分钟
            long countDownTime = 1500000L;
            long remainTime = countDownTime - bookingTime;
            return remainTime;
        }
        return -1;
    }

    /**
     * Once the WeChat tip has been shown, WeChat goes straight to the points step. The first time,
     * the points inputs are checked up front, so the tip is not shown for a payment that would
     * stop anyway.
     */
    private void payWithValidation(PayType.PayTypeItem payTypeItem) {

        if (preferencesDataStore.isWechatPayTipShown()) {
            payWithPointExCash(payTypeItem);
        } else {
            if (isPointExCashRequired() && !validatePointExCashInput()) {
                return;
            }
            showWechatTipDialog(payTypeItem);
        }
    }

    /**
     * The shown flag is saved as soon as the dialog opens, so cancelling still counts as seen.
     * Confirm continues with payWithPointExCash.
     */
    private void showWechatTipDialog(final PayType.PayTypeItem payTypeItem) {
        String btnText = getString(R.string.ticket_book__pay_order__confirm);
        String content = getString(R.string.ticket_book__pay_order__wepay_tip_info_first);
        final ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setConfirmText(btnText);
        dialog.setMessage(content);
        dialog.setTwoButtonMode(true);
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public boolean onConfirmBtnClick() {
                payWithPointExCash(payTypeItem);
                dialog.dismiss();
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                dialog.dismiss();
                return true;
            }
        });
        dialog.show();
        preferencesDataStore.setWechatPayTipShown(true);
    }


    /**
     * Uses the same time check as payByWechat, but the check and the task start are posted to the
     * main thread. SDK results are moved to the UI thread before the listeners are called.
     */
    private void payByAlipay() {
        fetchServerTime(new ServerTimeCallback() {
            @Override
            public void onServerTime(final long serverTime) {
                postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getRemainPayTime(serverTime) < 5 * 1000) {
                            String remainTime = getString(R.string.ticket_book__pay_order__remain_time);
                            showToast(remainTime);
                            return;
                        }
                        AlipayTask alipayTask = new AlipayTask();
                        alipayTask.setCallback(new AlipayTaskCallback() {
                            @Override
                            public void onStart() {
                                if (!isAlive()) {
                                    return;
                                }
                                getLoadingHelper().showLoading(false, getString(R.string.ticket_book__pay_order__pay_waiting_text));
                            }

                            @Override
                            public void onSuccess(AlipayInfo alipayInfo) {
                                if (!isAlive()) {
                                    return;
                                }
                                // A reply without Alipay data does nothing further.
                                if (alipayInfo.alipay != null) {
                                    AliPayUtil.pay2(
                                            getActivity(),
                                            alipayInfo.alipay.payInfo,
                                            new AliPayUtil.OnPayListener() {
                                                @Override
                                                public void onPaySucceed(final AliPayUtil.PayResult payResult) {
                                                    if (!isAlive()) {
                                                        return;
                                                    }
                                                    runOnUiThread(
                                                            new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    payOrderListener.onPaySuccess(orderInfo);
                                                                    payResultListener.onPaySucceed(selectedPayType);
                                                                }
                                                            });
                                                }

                                                @Override
                                                public void onPayFailed(
                                                        final Exception e,
                                                        final AliPayUtil.PayResult payResult) {
                                                    if (!isAlive()) {
                                                        return;
                                                    }
                                                    runOnUiThread(
                                                            new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    payOrderListener.onPayFailure(null);
                                                                    payResultListener.onPayFailed(
                                                                            selectedPayType,
                                                                            payResult.getResultStatus());
                                                                }
                                                            });
                                                }
                                            });
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                if (!isAlive()) {
                                    return;
                                }
                                // An error clears the view model's pay loading flag as well;
                                // onFinish hides the helper's loading.
                                setPayLoading(false);
                                if (!handlePayError(t)) {
                                    showToast(ApiUtil.getThrowableMsg(t));
                                }
                                if (t instanceof ApiThrowable) {
                                    payResultListener.onPayFailed(selectedPayType, ((ApiThrowable) t).getErrorCode());
                                }
                            }

                            @Override
                            public void onFinish() {
                                if (!isAlive()) {
                                    return;
                                }
                                getLoadingHelper().hideLoading();
                            }
                        });
                        String orderNumber = getOrderNumber();
                        String payType = getPayOrderType();
                        String sourceChannel = getSourceChannel();
                        AlipayRequest alipayRequest =
                                new AlipayRequest(orderNumber, payType, sourceChannel, orderChannel);
                        alipayRequest.isDedicatePayment = isDedicatePayment();
                        alipayTask.pay(alipayRequest);
                    }
                });
            }
        });
    }

    /**
     * Used for payToPay replies on the Alipay platform. It passes the returned pay data to the
     * Alipay SDK and reports the outcome on the UI thread, with the SDK result status as the error
     * code on failure.
     */
    private void startAlipay(String payInfo) {
        AliPayUtil.pay2(getActivity(),
                payInfo,
                new AliPayUtil.OnPayListener() {
                    @Override
                    public void onPaySucceed(final AliPayUtil.PayResult alipayResult) {
                        if (!isAlive()) {
                            return;
                        }
                        runOnUiThread(
                                new Runnable() {

                                    @Override
                                    public void run() {

                                        payOrderListener.onPaySuccess(orderInfo);
                                        payResultListener.onPaySucceed(selectedPayType);
                                    }
                                });
                    }

                    @Override
                    public void onPayFailed(
                            final Exception e,
                            final AliPayUtil.PayResult alipayResult) {
                        if (!isAlive()) {
                            return;
                        }
                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        payOrderListener.onPayFailure(null);
                                        payResultListener.onPayFailed(
                                                selectedPayType,
                                                alipayResult.getResultStatus());
                                    }
                                });
                    }
                });
    }


    /**
     * Builds the static description of the onClickPayNow execution, covering its name, owning
     * class, parameter type and name, and return type. onClickPayNow passes this description into
     * each join point.
     */
    private static void initJoinPointFactory() {
        Factory factory = new Factory("PayOrderFragment.java", PayOrderFragment.class);
        onPayNowStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0",
                        "onClickPayNow",
                        "com.melrefen.airlines.ui.order.PayOrderFragment",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                1179);
    }


    static {
        // Runs once when the class loads, so the static part exists before the first click.
        initJoinPointFactory();
    }

    // ======================= 保险相关 ==============================
    final void showInsuranceDialog() {
        // Opens the order's insurance verification page with a fixed title and marks it as shown,
        // so the automatic opening in handleOrderDetailResult happens at most once for each
        // fragment instance.
        H5Router
                .buildForFragment(this, orderInfo.getInsVerifyUrl())
                .setTitle(R.string.ticket_book__pay_orders__insurance_title)
                .startWithResult(resultData -> onInsuranceResult(resultData));
        insuranceDialogShown = true;
    }

    private static void onInsuranceResult(Bundle resultData) {
        resultData.getBoolean("h5_result_data");
    }

    /**
     * The loading is hidden for every state. On success the result is routed by payPlatForm, which
     * payByPlatform or payByErmb must have set. On error the pay loading flag is cleared, the
     * insurance dialog or a toast appears, and API error codes are reported.
     */
    private void handlePayResult(Resource<PayToPayResult> payResult) {
        getLoadingHelper().hideLoading();
        if (payResult instanceof Resource.Success) {
            PayToPayResult result = ((Resource.Success<PayToPayResult>) payResult).getData();
            if(payPlatForm==PayPlatForm.ALIP){
                startAlipay(result.getPayData());
            } else if (payPlatForm == PayPlatForm.WECHAT) {
                handleWeChatPay(result);
            } else if (payPlatForm == PayPlatForm.UNION) {
                handleUnionPay(result);
            } else if (payPlatForm == PayPlatForm.ECNY) {
                handleEcnyPay(result);
            } else if (payPlatForm == PayPlatForm.WALLET) {
                handleWalletPay(result);
            }

        } else if (payResult instanceof Resource.Error) {
            setPayLoading(false);
            Throwable throwable = ((Resource.Error) payResult).getThrowable();
            if(!handlePayError(throwable)){
                showToast(ApiUtil.getThrowableMsg(throwable));
            }
            if (throwable instanceof ApiThrowable) {
                payResultListener.onPayFailed(selectedPayType, ((ApiThrowable) throwable).getErrorCode());
            }
        }
    }

    /**
     * Returns true only for code B00030, after showing the insurance confirm dialog. Callers show
     * a toast for every other error.
     */
    private boolean handlePayError(Throwable throwable) {
        if ("B00030".equalsIgnoreCase(ApiUtil.getThrowableCode(throwable))) {
            showInsuranceConfirmDialog();
            return true;
        }
        return false;
    }

    /**
     * A result with a pay url needs the wallet to finish, so the popup closes and the url opens. A
     * result without a url counts as paid or processing, as the existing note says. A null result
     * shows the failure toast.
     */
    private void handleEcnyPay(PayToPayResult result) {
        try {
            if (result != null && !TextUtils.isEmpty(result.getPayUrl())) {
                dismissPayPopup();
                PayCallBackActivity.Companion.openPayUrl(requireActivity(), result.getPayUrl());
            } else if (result != null && TextUtils.isEmpty(result.getPayUrl())) {
                dismissPayPopup();
                // 订单支付成功或者处理中
                payOrderListener.onPaySuccess(orderInfo);
                payResultListener.onPaySucceed(selectedPayType);
            } else {
                showToast(getString(R.string.ticket_book__pay_order__pay_failed_text));
            }
        }catch (Exception e){

        }

    }

    /**
     * Cancel closes this dialog and the bank popup, then starts over by loading pay types. Confirm
     * opens the wallet app by its scheme if it is installed, and shows a not-installed toast
     * otherwise or on any launch error.
     */
    private void showEcnyCodeNotReceived() {
        final ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setConfirmText(getString(R.string.pay_order__code_not_received_confirm));
        dialog.setCancelText(getString(R.string.pay_order__code_not_received_cancel));
        dialog.setMessage(getString(R.string.pay_order__code_not_received_hint));
        dialog.setTwoButtonMode(true);
        dialog.setCancelableOnBack(true);
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public boolean onCancelBtnClick() {
                dialog.dismiss();
                dismissPayPopup();
                submitPay();
                return true;
            }

            @Override
            public boolean onConfirmBtnClick() {
                try {
                    if (PayCallBackActivity.Companion.isAppInstalled(getActivity(), "dcep://uniwallet")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("dcep://uniwallet"));
                        getActivity().startActivity(intent);
                    } else {
                        showToast(getString(R.string.pay_order__code_ecny_not_installed));
                    }
                } catch (Exception ex) {
                    showToast(getString(R.string.pay_order__code_ecny_not_installed));
                }
                dialog.dismiss();
                return true;
            }
        });
        dialog.show();
        preferencesDataStore.setWechatPayTipShown(true);
    }

    /**
     * Confirm opens the wallet app's download page through a view intent. Both buttons dismiss the
     * dialog, and tapping outside does not.
     */
    private void showEcnyNotInstalledDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setCancelText(getString(wendu.dsbridge.R.string.cancel));
        dialog.setConfirmText(getString(R.string.pay_order__code_go_download));
        dialog.setTwoButtonMode(true);
        dialog.setCancelableOnBack(true);
        dialog.setDismissOnTouchOutside(false);
        dialog.setMessage(getString(R.string.pay_order__code_ecny_not_installed));
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public boolean onConfirmBtnClick() {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://pilot.app.ecny.pbcdci.cn/download/index.html"));
                getActivity().startActivity(intent);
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
    }

    /**
     * A non-empty list of account type codes opens the wallet pay page; an empty or null list
     * shows the not-available toast. Errors show their message.
     */
    private void handleWalletQueryResult(Resource<QueryAvailableResult> resource) {
        getLoadingHelper().hideLoading();
        if (resource instanceof Resource.Success) {
            List<String> accountTypeCodes = ((Resource.Success<QueryAvailableResult>) resource).getData().getAccountTypeCodes();
            if (accountTypeCodes != null && !CollectionUtil.isEmpty(accountTypeCodes)) {
                openWalletPage(accountTypeCodes);
            } else {
                showToast(getString(R.string.ticket_book__pay_order_wallet_not_available));
            }
        } else if (resource instanceof Resource.Error) {
            showToast(ApiUtil.getThrowableMsg(((Resource.Error) resource).getThrowable()));
        }
    }

    /**
     * Success starts the popup's resend countdown only while the popup is showing. Errors show
     * their message as a toast.
     */
    private void handleSendCodeResult(Resource<PaySendCodeResult> resource) {
        if (resource instanceof Resource.Success) {
            ToastUtils.show(getContext(), "短信发送成功");
            if (ermbBankPopupWindow != null && ermbBankPopupWindow.isShowing()) {
                ermbBankPopupWindow.startCountDown();
            }
        } else if (resource instanceof Resource.Error) {
            showToast(ApiUtil.getThrowableMsg(((Resource.Error) resource).getThrowable()));
        }
    }

    /**
     * Reads the tn field from the JSON pay data and stores it as prepayId inside the UnionPay
     * info, using the same intent extras and request code as payUnionRequest. A missing tn becomes
     * an empty string.
     */
    private void handleUnionPay(PayToPayResult result) {
        try {
            if (result != null) {
                String unionXml = result.getPayData();
                JSONObject object = new JSONObject(unionXml);
                UnionMobilePayInfo mobPayInfo = new UnionMobilePayInfo();
                mobPayInfo.unionPay = new UnionMobilePayInfo.UnionPayDTO();
                UnionMobilePayInfo.PayInfo payInfo = new UnionMobilePayInfo.PayInfo();
                payInfo.prepayId = object.optString("tn");
                mobPayInfo.unionPay.payInfo = GsonWrap.toJson(payInfo);
                Intent intent = new Intent(getActivity(), YinLianYiWangTongPayActivity.class);
                intent.putExtra("UNION_PAY", GsonWrap.toJson(mobPayInfo));
                intent.putExtra("PAYTYPE", 3);
                startActivityForResult(intent, 10099);
            } else {
                showToast(getString(R.string.ticket_book__pay_order__pay_failed_text));
            }
        }catch (Exception e){

        }

    }

    /**
     * Joins the codes with a trailing comma after each one, so A and B become A,B, and passes them
     * with the order number and a fixed order type to the wallet pay page.
     */
    private void openWalletPage(List<String> options) {
        StringBuilder builder = new StringBuilder();
        for (String option : options) {
            builder.append(option);
            builder.append(",");
        }
        try {
            H5Router
                    .build(requireActivity(), "/common/walletPay")
                    .putParam("orderNo", orderInfo.getOrderNo())
                    .putParam("orderType", "APP_UNI_XIANJIN")
                    .putParam("accountTypeCodes", builder.toString())
                    .start();
        }
        catch (Exception e){

        }

    }

    /**
     * Parses the pay data JSON into a WeChat pay request and hands it to the SDK with the
     * application context.
     */
    private void handleWeChatPay(PayToPayResult result) {
        try{
            final WXPayUtil.PayRequest wxPayRequest = GsonWrap.fromJson(result.getPayData(), WXPayUtil.PayRequest.class);
            Context context = getContext().getApplicationContext();
            WXPayUtil.pay(context, wxPayRequest);
        }catch (Exception e){

        }

    }

    /**
     * An inner class, so it can reach the fragment's views and isAlive. Both callbacks check
     * isAlive first, because the timer keeps running after the view is destroyed, until onDetach
     * cancels it.
     */
    private class PayCountDownTimer extends CountDownTimer {
        public PayCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * On finish, paying is disabled and 00:00 is written, which marks the pay time as expired
         * for isPayTimeExpired.
         */
        @Override
        public void onFinish() {
            if (!isAlive()) {
                return;
            }
            disablePayButton();
            mPayTimeCount.setText("00:00");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!isAlive()) {
                return;
            }
            // The remaining milliseconds are cut down to whole seconds, so 59999 ms is formatted
            // as 59 seconds. An empty format result shows --:--.
            String text = TimeFormatUtils.formatCountDown(millisUntilFinished / 1000L);
            if (!TextUtils.isEmpty(text)) {
                mPayTimeCount.setText(text);
            } else {
                mPayTimeCount.setText("--:--");
            }
        }
    }

}
