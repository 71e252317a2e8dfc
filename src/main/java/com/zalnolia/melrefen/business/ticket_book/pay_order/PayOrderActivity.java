/*
 * Hosts the fragment that pays a ticket order and handles the ways of leaving it. onCreate reads
 * the order JSON, the source tab and the return parameters from the intent, then builds the
 * fragment from those same extras. Pay results come back through two fragment listeners: one
 * drives the success and failure handling, the other drives payment tracking. Leaving by back
 * press or by a menu item goes through setClickInterceptor, which offers either cancelling the
 * order or paying later. Cancel, pay later and pay success each post a DismissOrderEvent on the
 * same RxBus tag. getCurrentOrderInfo is the shared source of order data, preferring the
 * fragment's copy.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.melrefen.airlines.h5.H5Navigator;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.response.JifenBookTicketInfo;
import com.melrefen.airlines.tracker.Tracker;
import com.melrefen.airlines.tracker.Tracker2;
import com.melrefen.airlines.tracker.bean.BehaviourInfoBean;
import com.melrefen.airlines.tracker.bean.BizInfoBean;
import com.melrefen.airlines.tracker.bean.PaymentInfoBean;
import com.hwangjr.rxbus.RxBus;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.zalnolia.melrefen.business.home.order.event.OrderEvents;
import com.zalnolia.melrefen.business.ticket_book.pay_order.model.OrderInfo;
import com.zalnolia.melrefen.business.ticket_book.pay_order.model.PaySuccessModel;
import com.zalnolia.melrefen.business.ticket_book.pay_order.presenter.CancelOrderPresenter;
import com.zalnolia.melrefen.business.ticket_book.pay_order.util.PayOrderUtil;
import com.zalnolia.melrefen.business.ticket_book.pay_order.view.CancelOrderView;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.presenter.TicketProcessHelper;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.view.TicketProcessView;
import com.zalnolia.melrefen.common.ActivityHost;
import com.zalnolia.melrefen.common.CommonDialog;
import com.zalnolia.melrefen.cordova.CordovaWebViewManager;
import com.zalnolia.melrefen.cordova.util.JavascriptUtil;
import com.melrefen.airlines.ui.main.MainActivity;
import com.melrefen.airlines.domain.user.ReplenishCardsPresenter;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import org.apache.cordova.CordovaWebView;

import java.util.List;

public class PayOrderActivity extends BaseTitleNavigationActivity {
    /**
     * Each extra key is prefixed with this class's name. The order extra holds JSON: it is parsed
     * here into OrderInfo and also handed to the fragment as the raw string.
     */
    public static final String EXTRA_KEY_ORDER_INFO = PayOrderActivity.class.getName() + "_EXTRA_KEY_ORDER_INFO";
    public static final String EXTRA_KEY_FROM_TAB = PayOrderActivity.class.getName() + "_EXTRA_KEY_FROM_TAB";
    public static final String EXTRA_KEY_EXTRA_RETURN_PARAMS = PayOrderActivity.class.getName() + "_EXTRA_KEY_EXTRA_RETURN_PARAMS";


    /**
     * The order parsed from the intent. It is used only when the fragment is missing or has no
     * order of its own.
     */
    private OrderInfo orderInfo;
    /**
     * The source tab, defaulting to "bookIndex". handlePaySuccess compares it with fixed strings
     * to choose what happens after payment.
     */
    String fromTab;
    /**
     * Stays null when the order extra does not parse. setClickInterceptor then skips its dialog
     * entirely.
     */
    public PayOrderFragment fragment;

    /**
     * Each call to setClickInterceptor or confirmCancel builds a new dialog and overwrites this
     * field, so the field only refers to the latest one.
     */
    private CommonDialog cancelDialog;
    private String returnParams;

    /**
     * Created lazily on the first queryTicketProcess call and reused for every later query.
     */
    private TicketProcessHelper ticketProcessPresenter;

    @Override
    protected final void showMenu() {
        // Subscribers on this tag receive a DismissOrderEvent with no paid or refresh marks before
        // the menu opens.
        RxBus.get().post("QueryTBPayPresenter.EVENT_TAG", new OrderEvents.DismissOrderEvent());
        super.showMenu();
    }

    @Override
    public final boolean onMenuItemClick(final ActivityHost host, final int position) {
        // 先弹出取消订单提示，选择稍后支付后再执行原点击动作
        setClickInterceptor(new ActionCallback() {
            @Override
            public final boolean onAction() {
                host.selectItem(position);
                return true;
            }
        });
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts the trace for this activity. Both exit paths of onCreate close it with
        // activityCreateEndIns.
        NBSTraceEngine.startTracing(this.getClass().getName());
        setContentView(R.layout.ticket_book__pay_order__activity);
        super.onCreate(savedInstanceState);
        setMiddleTitle(getString(R.string.ticket_book__pay_order__title_text));

        fromTab = getIntent().getStringExtra(EXTRA_KEY_FROM_TAB);
        if (fromTab == null) {
            fromTab = "bookIndex";
        }
        returnParams = getIntent().getStringExtra(EXTRA_KEY_EXTRA_RETURN_PARAMS);

        // GsonWrap turns the JSON extra into an OrderInfo. A missing or unparsable extra leads to
        // the null check below.
        orderInfo = GsonWrap.fromJson(
                getIntent().getStringExtra(EXTRA_KEY_ORDER_INFO), OrderInfo.class);

        // The fragment is still null at this point, so this check tests only the parsed intent
        // order. On failure the method returns without adding a fragment or registering on RxBus.
        if (getCurrentOrderInfo() == null) {
            this.showToastGetParamFailed();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        } else {
            fragment = PayOrderFragment.newInstance(getIntent().getStringExtra(EXTRA_KEY_ORDER_INFO), fromTab, returnParams);
        }

        // On failure the user sees a toast and a non-success ticket status query follows. On
        // success a standalone order uses the info passed back by the fragment, and any other
        // order uses getCurrentOrderInfo.
        fragment.setPaySuccessListener(new PayOrderFragment.PaySuccessListener() {
            @Override
            public void onFailure() {
                showToast(getString(R.string.ticket_book__pay_order__pay_failed_text));
                queryTicketProcess(false);
            }

            @Override
            public void onSuccess(OrderInfo info) {
                if (PayOrderUtil.isStandaloneOrder(info.bookTicketInfo)) {
                    handlePaySuccess(PayOrderActivity.this, info);
                } else {
                    handlePaySuccess(PayOrderActivity.this, getCurrentOrderInfo());
                }
            }
        });
        // Both callbacks go to trackPayment. A success passes "0" as the last argument, and a
        // failure passes the fragment's code.
        fragment.setPayStatusListener(new PayOrderFragment.PayStatusListener() {
            @Override
            public void onPayFailed(String payMode, String payCode) {
                trackPayment(PayOrderActivity.this, payMode, payCode);
            }

            @Override
            public void onPaySucceed(String payMode) {
                trackPayment(PayOrderActivity.this, payMode, "0");
            }
        });
        // The fragment replaces whatever is in the container, and the activity registers on RxBus
        // only after the fragment is in place.
        getSupportFragmentManager().beginTransaction().replace(R.id.lnly_fragment_container, fragment).commit();
        RxBus.get().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onBackPressed() {
        // If the base class does not consume the press, a null interceptor is passed. With no
        // fragment the activity finishes; otherwise "pay later" goes back to the main booking
        // page.
        if (super.handleBackPressed()) return;
        setClickInterceptor((ActionCallback) null);
    }

    /**
     * Picks the points or normal cancel call from isJifenLicheng. The loading indicator is shown
     * in onCancelStart and hidden in onCancelFinish.
     */
    public final void cancelOrder() {
        CancelOrderPresenter cancelOrderPresenter = new CancelOrderPresenter();
        cancelOrderPresenter.setView(new CancelOrderView() {
            @Override
            public void onCancelStart() {
                getLoadingManager().showLoading(false, null);
            }

            @Override
            public void onCancelSuccess() {
                showToast(getString(R.string.ticket_book__pay_order__cancel_order_success_text));
                finishAfterCancel();
            }

            @Override
            public void onCancelFailed(ApiThrowable throwable) {
                // After the error toast, the error code "ETMF0162" leaves the page just as a
                // successful cancel does. Any other error leaves only if the fragment's countdown
                // text reads exactly "00:00"; otherwise the page stays open.
                showToast(ApiUtil.getThrowableMsg(throwable));
                if ("ETMF0162".equals(throwable.getErrorCode())) {
                    finishAfterCancel();
                } else {
                    PayOrderFragment payOrderFragment = fragment;
                    boolean timeOver = payOrderFragment.mPayTimeCount != null
                            && payOrderFragment.mPayTimeCount.getText() != null
                            && payOrderFragment.mPayTimeCount.getText().equals("00:00");
                    if (timeOver) {
                        finishAfterCancel();
                    }
                }
            }

            @Override
            public void onCancelFinish() {
                getLoadingManager().hideLoading();
            }
        });

        String booKingNo = getCurrentOrderInfo().getOrderNo();
        if (getCurrentOrderInfo().isJifenLicheng()) {
            cancelOrderPresenter.cancelPointsOrder(booKingNo);
        } else {
            cancelOrderPresenter.cancelOrder(booKingNo);
        }

    }

    /**
     * With no fragment, the interceptor runs or the activity finishes, and no dialog appears.
     * Otherwise the dialog depends on the countdown text, and the dialog is shown only if it is
     * not already showing.
     */
    private void setClickInterceptor(final ActionCallback interceptor) {
        if (fragment == null) {
            if (interceptor != null) {
                interceptor.onAction();
            } else {
                finish();
            }
            return;
        }

        cancelDialog = new CommonDialog(context);
        // 支付倒计时已结束
        if ("00:00".equals(fragment.mPayTimeCount.getText())) {

            String cancelOrderNoteFinished =
                getString(R.string.ticket_book__pay_order__tv_cancel_order_note_countdown_finished);
            cancelDialog.setMessage(cancelOrderNoteFinished);
            cancelDialog.setCancelBtnVisible(true);
            cancelDialog.setConfirmBtnVisible(false);

            cancelDialog.setCancelBtnText(getString(R.string.ticket_book__pay_order__btn_confirm_text));
            cancelDialog.setDialogListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public boolean onConfirmBtnClick() {
                    return false;
                }

                @Override
                public boolean onCancelBtnClick() {
                    cancelOrder();
                    cancelDialog.dismiss();
                    return true;
                }
            });
        } else {
            // Countdown running: the cancel button leads to cancelling the order and the confirm
            // button means "pay later". Both labels come from the application context.
            cancelDialog.setMessage(getString(R.string.ticket_book__pay_order__tv_cancel_order_note_countdown));
            cancelDialog.setCancelBtnText(AppContext.get().getString(R.string.ticket_book__pay_order__btn_cancel_order_text));
            cancelDialog.setConfirmBtnText(AppContext.get().getString(R.string.ticket_book__pay_order__btn_pay_later_text));

            cancelDialog.setDialogListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public boolean onConfirmBtnClick() {
                    // "Pay later" tracks a pay mode, shows a toast and posts an unmarked event. It
                    // then runs the interceptor, or returns to the main booking page when there is
                    // none.
                    fragment.trackPayMode("300222");
                    showToast(getString(R.string.ticket_book__pay_order__tv_cancel_order_later_toast));
                    postOrderQueryEvent(0);

                    if (interceptor != null) {
                        interceptor.onAction();
                    } else {
                        backToMain();
                    }
                    return true;
                }

                @Override
                public boolean onCancelBtnClick() {
                    // The dialog closes before confirmCancel runs, because confirmCancel may open
                    // its own warning dialog.
                    cancelDialog.dismiss();
                    confirmCancel(PayOrderActivity.this);
                    return true;
                }
            });

        }

        if (!cancelDialog.isShowing()) {
            cancelDialog.show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call at the end of a successful onCreate.
        RxBus.get().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The two branches differ only in the first argument passed to queryTicketStatus. The view
     * given to the helper overrides nothing.
     */
    private void queryTicketProcess(boolean isPaySuccess) {
        if (ticketProcessPresenter == null) {
            ticketProcessPresenter = new TicketProcessHelper();
            ticketProcessPresenter.setView(new TicketProcessView() {
            });
        }
        if (isPaySuccess) {
            String orderNo = getCurrentOrderInfo().getOrderNo();
            ticketProcessPresenter.queryTicketStatus(true, orderNo, getCurrentOrderInfo().isFree());
        } else {
            String orderNo = getCurrentOrderInfo().getOrderNo();
            ticketProcessPresenter.queryTicketStatus(false, orderNo, getCurrentOrderInfo().isFree());
        }
    }


    /**
     * Passing 1 posts an event with no paid or refresh marks, the same as 0. The activity then
     * leaves for the main booking page.
     */
    public final void finishAfterCancel() {
        postOrderQueryEvent(1);
        backToMain();
    }

    private void backToMain() {
        // Opens the booking tab of the main screen, then finishes this activity.
        MainActivity.gotoBookTicketPage(context);
        finish();
    }

    /**
     * Only the value 2 marks the event as paid and as needing a refresh. For example, 0 and 1 both
     * post a plain event on the tag that showMenu also uses.
     */
    private static void postOrderQueryEvent(int oneIsOneWayAndTwoIsRound) {
        OrderEvents.DismissOrderEvent event = new OrderEvents.DismissOrderEvent();

        if (2 == oneIsOneWayAndTwoIsRound) {
            event.markPaid();
            event.markRefresh();
        }

        RxBus.get().post("QueryTBPayPresenter.EVENT_TAG", event);
    }


    /**
     * The interceptor hook that setClickInterceptor runs. Every caller in this class ignores the
     * boolean it returns.
     */
    public interface ActionCallback {

        boolean onAction();
    }

    public static class OrderRefundMarker {
    }

    public static class OrderStatusMarker {
    }

    public static class OrderCancelMarker {
    }

    /**
     * Prefers the fragment's order and falls back to the one parsed from the intent. It returns
     * null only when both are null.
     */
    public final OrderInfo getCurrentOrderInfo() {
        if (fragment != null && fragment.getOrderInfo() != null) {
            return fragment.getOrderInfo();
        }
        return orderInfo;
    }

    /**
     * First posts a paid-and-refresh event and starts the success ticket status query. The
     * follow-up is then chosen by fromTab, and passenger card replenishment runs last.
     */
    private static void handlePaySuccess(final PayOrderActivity activity, final OrderInfo orderInfo) {
        final String bookIndex = "bookIndex";

        postOrderQueryEvent(2);

        activity.queryTicketProcess(true);

        final CommonDialog dialog = new CommonDialog(activity.context);
        // The dialog cannot be dismissed by touch or by the back key, so it only closes through
        // its confirm button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        if ("pointRefund".equals(activity.fromTab)) {
            dialog.setMessage(activity.getString(R.string.ticket_book__pay_order__pay_success_text));
            dialog.setCancelBtnVisible(false);
            dialog.setDialogListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public boolean onConfirmBtnClick() {
                    // Builds a JavaScript callback for the top Cordova web view and loads it only
                    // if both the view and the command exist. The activity finishes either way.
                    String cmd = JavascriptUtil.getH5CallbackCmd("/pointBook/bankCardPay/YINLIAN/refundPay", "onPaySucceed", new Object());
                    CordovaWebView cordovaWebView = CordovaWebViewManager.getInstance().getTop();
                    if (cordovaWebView != null && !TextUtils.isEmpty(cmd)) {
                        cordovaWebView.loadUrl(cmd);
                    }
                    activity.finish();
                    dialog.dismiss();
                    return true;
                }

                @Override
                public boolean onCancelBtnClick() {
                    return false;
                }
            });
            dialog.show();
        } else if ("gateChangeUp".equals(activity.fromTab)) {
            dialog.setMessage(activity.getString(R.string.ticket_book__pay_order__pay_success_text));
            dialog.setCancelBtnVisible(false);
            dialog.setDialogListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public boolean onConfirmBtnClick() {
                    // Same as the point refund path, but with the gate change route.
                    String cmd = JavascriptUtil.getH5CallbackCmd("/gatechangeup/paybybankcard", "onPaySucceed", new Object());
                    CordovaWebView cordovaWebView = CordovaWebViewManager.getInstance().getTop();
                    if (cordovaWebView != null && !TextUtils.isEmpty(cmd)) {
                        cordovaWebView.loadUrl(cmd);
                    }
                    activity.finish();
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
            // "bookIndex" and "home" open the H5 payment-completed page with from "book". The
            // three order tabs open the same page with from "orderDetail". Any other tab gets no
            // navigation, and the dialog built above is never shown. isFree is taken from
            // isJifenLicheng.
            if (bookIndex.equals(activity.fromTab) || "home".equals(activity.fromTab)) { // 首页
                PaySuccessModel model = new PaySuccessModel();
                model.orderNo = orderInfo.getOrderNo();
                model.isFree = orderInfo.isJifenLicheng();
                model.from = "book";
                model.isOld = false;
                String data = GsonWrap.toJsonWithOptions(model, false);
                H5Navigator.with(activity, "/order/paymentCompleted").data(data).start();
            } else if ("orderList".equals(activity.fromTab) ||
                    "orderDetail".equals(activity.fromTab) || "pointOrderDetail".equals(activity.fromTab)) { // 订单
                PaySuccessModel model = new PaySuccessModel();
                model.orderNo = orderInfo.getOrderNo();
                model.isFree = orderInfo.isJifenLicheng();
                model.from = "orderDetail";
                model.isOld = false;
                String data = GsonWrap.toJsonWithOptions(model, false);
                H5Navigator.with(activity, "/order/paymentCompleted").data(data).start();
            }
        }

        // Covers the same five tabs that open the payment-completed page. Card replenishment is
        // requested only when the passenger list is non-null and non-empty.
        if (bookIndex.equals(activity.fromTab) || "home".equals(activity.fromTab) ||
                "orderList".equals(activity.fromTab) ||
                "orderDetail".equals(activity.fromTab) || "pointOrderDetail".equals(activity.fromTab)) {

            ReplenishCardsPresenter passengerPresenter = new ReplenishCardsPresenter();
            final List<JifenBookTicketInfo.PassengerDTO> list = orderInfo.getPassengerList();
            if (list != null && !list.isEmpty()) {
                passengerPresenter.requestReplenishCards(list);
            }
        }
    }

    /**
     * The three branches are exclusive and checked in order: paid service types present,
     * standalone order, cash order. A cash order is tracked only when it is not free and has a go
     * trip, and a round trip also needs a back trip.
     */
    private static void trackPayment(PayOrderActivity activity, String payCode, String payResult) {

        if (!TextUtils.isEmpty(activity.fragment.getPaidServiceTypes())) {
            String orderNo = activity.getCurrentOrderInfo().getOrderNo();
            String paidServiceTypes = activity.fragment.getPaidServiceTypes();

            BehaviourInfoBean behaviourInfoBean = new BehaviourInfoBean("300239", Tracker2.getPageInfo());

            PaymentInfoBean paymentInfoBean = new PaymentInfoBean(payCode);
            // The setters return the bean itself, so the calls can be chained.
            paymentInfoBean.setPay_code(payResult).setOrder_no(orderNo).setPay_types(paidServiceTypes);


            BizInfoBean bizInfoBean = new BizInfoBean();
            bizInfoBean.setPayment_info(paymentInfoBean);

            behaviourInfoBean.setBiz_info(bizInfoBean);

            Tracker.trackEvent("300235", behaviourInfoBean);
        } else if (PayOrderUtil.isStandaloneOrder(activity.getCurrentOrderInfo().bookTicketInfo)) {

            String orderNo = activity.getCurrentOrderInfo().getOrderNo();

            BehaviourInfoBean behaviourInfoBean = new BehaviourInfoBean("300235", Tracker2.getPageInfo());
            PaymentInfoBean paymentInfoBean = new PaymentInfoBean(payCode);
            paymentInfoBean.setPay_code(payResult).setOrder_no(orderNo);

            BizInfoBean bizInfoBean = new BizInfoBean();
            bizInfoBean.setPayment_info(paymentInfoBean);

            behaviourInfoBean.setBiz_info(bizInfoBean);
            Tracker.trackEvent("300235", behaviourInfoBean);

        } else if (activity.getCurrentOrderInfo().isCash() ) {

            if (!activity.getCurrentOrderInfo().isFree()) {
                boolean roundTrip = activity.getCurrentOrderInfo().isRoundTrip();

                if (activity.getCurrentOrderInfo().getGoViewTripItem() != null
                        && (!roundTrip || activity.getCurrentOrderInfo().getBackViewTripItem() != null)) {
                    String orderNum = activity.getCurrentOrderInfo().getOrderNo();

                    String startAirport = activity.getCurrentOrderInfo().bookTicketInfo.order.orgCode;

                    String endAirport = activity.getCurrentOrderInfo().bookTicketInfo.order.dstCode;
                    StringBuilder fltNoStringBuilder = new StringBuilder();

                    // Flight numbers are joined with commas and no trailing separator. For
                    // example, ["A","B"] gives "A,B", and a null list gives "".
                    List<String> goFltNos = activity.getCurrentOrderInfo().getGoViewTripItem().getFltNosList();
                    if (goFltNos != null) {
                        for (int i = 0; i < goFltNos.size(); i++) {
                            String goFltNo = goFltNos.get(i);
                            fltNoStringBuilder.append(goFltNo);

                            if (i < goFltNos.size() - 1) {
                                fltNoStringBuilder.append(",");
                            }
                        }
                    }


                    String priceOfGet = activity.getCurrentOrderInfo().getTotalDetailPrice();

                    // Hyphens are removed from the departure date. For example, "a-b-c" becomes
                    // "abc".
                    String goTime = activity.getCurrentOrderInfo().getGoViewTripItem().depDate.replaceAll("-", "");

                    String carbinNo = activity.getCurrentOrderInfo().getGoViewTripItem().getCabin();

                    String isTwiceOfGet;

                    String backFltNo = "";
                    String backTime = "";
                    String cabin = "";

                    // A round trip sends "1" plus the back flight numbers, date and cabin, built
                    // the same way as the go leg. A one-way trip sends "0" with those three fields
                    // left as empty strings.
                    if (roundTrip) {
                        isTwiceOfGet = "1";
                        StringBuilder builder = new StringBuilder();


                        List<String> backFltNos = activity.getCurrentOrderInfo().getBackViewTripItem().getFltNosList();
                        if (roundTrip && backFltNos != null) {
                            for (int i = 0; i < backFltNos.size(); i++) {

                                String goFltNo = backFltNos.get(i);
                                builder.append(goFltNo);

                                if (i < backFltNos.size() - 1) {
                                    builder.append(",");
                                }
                            }
                        }

                        backFltNo = builder.toString();

                        backTime = activity.getCurrentOrderInfo().getBackViewTripItem().depDate.replaceAll("-", "");

                        cabin = activity.getCurrentOrderInfo().getBackViewTripItem().getCabin();

                    } else {
                        isTwiceOfGet = "0";
                    }

                    Tracker2.trackTicketPay(startAirport, endAirport,
                            fltNoStringBuilder.toString(), priceOfGet, goTime, carbinNo,
                            isTwiceOfGet, backFltNo, backTime,
                            cabin, payCode, payResult, orderNum);
                }
            }

        }

    }


    /**
     * The warning text comes from the order's cancelItem, and every link in that chain is
     * null-checked. With a warning, a single-button dialog replaces cancelDialog and its button
     * cancels the order; without one, the order is cancelled immediately.
     */
    private static void confirmCancel(final PayOrderActivity activity) {
        OrderInfo orderInfo = activity.getCurrentOrderInfo();
        String msg = null;
        if (orderInfo != null && orderInfo.bookTicketInfo != null && orderInfo.bookTicketInfo.cancelItem != null) {
            msg = orderInfo.bookTicketInfo.cancelItem.warning;
        }
        if (!TextUtils.isEmpty(msg)) {
            activity.cancelDialog = new CommonDialog(activity.context);
            activity.cancelDialog.setCancelBtnVisible(true);
            activity.cancelDialog.setConfirmBtnVisible(false);
            activity.cancelDialog.setSingleBtnStyle(true);
            activity.cancelDialog.setCancelBtnText(activity.getString(R.string.ticket_book__pay_order_confirm_cancel));
            activity.cancelDialog.setDialogListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public boolean onConfirmBtnClick() {
                    return true;
                }

                @Override
                public boolean onCancelBtnClick() {
                    activity.cancelOrder();
                    return false;
                }
            });
            activity.cancelDialog.setMessage(msg);
            if (!activity.cancelDialog.isShowing()) {
                activity.cancelDialog.show();
            }
        } else {
            activity.cancelOrder();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the performance agent and then defers to the base handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The lifecycle overrides below wrap the base call with the performance agent's begin and
        // end hooks. onStart and onStop also report started and stopped state.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();

    }
}
