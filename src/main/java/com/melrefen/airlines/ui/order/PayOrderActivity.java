/*
 * Runs the payment screen for one order: the order arrives as a JSON intent extra, is decoded as a
 * fallback copy, and the same raw JSON is handed to a PayOrderFragment that does the paying. The
 * fragment reports results back through two listeners, and results from an external pay screen
 * arrive through onActivityResult; both paths end in paySuccess or notifyPayResult(false), plus
 * tracking through TrackerUtils. Back presses and menu items go through showCancelOrderDialog,
 * which offers paying later or cancelling, and cancelOrder calls orderRepo before leaving via
 * payLaterOrCancel. RxBus registration in onCreate is paired with unregistering in onDestroy.
 */
package com.melrefen.airlines.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melrefen.airlines.api.model.order.BookTicketInfo;
import com.melrefen.airlines.api.model.order.CancelOrderInfo;
import com.melrefen.airlines.api.model.order.JifenBookTicketInfo;
import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.common.MenuPopWindow;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.data.model.OrderChannel;
import com.melrefen.airlines.data.repo.order.OrderRepo;
import com.melrefen.airlines.domain.user.ReplenishCardsPresenter;
import com.melrefen.airlines.h5.H5Router;
import com.melrefen.airlines.h5.JavascriptUtil;
import com.melrefen.airlines.h5.widget.CordovaWebViewManager;
import com.melrefen.airlines.model.order.OrderInfo;
import com.melrefen.airlines.model.order.OrderUtils;
import com.melrefen.airlines.model.order.PaySuccessModel;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.melrefen.airlines.ui.main.MainActivity;
import com.hwangjr.rxbus.RxBus;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.rx.RxUtils;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;

import javax.inject.Inject;

import org.apache.cordova.CordovaWebView;

import rx.schedulers.Schedulers;

/**
 * Hilt fills the injected orderRepo through the generated Hilt_PayOrderActivity superclass; it is
 * first used by cancelOrder.
 */
@AndroidEntryPoint
public class PayOrderActivity extends Hilt_PayOrderActivity {

  /**
   * Pay-type codes passed to sendPayMsg and jump through payLaterOrCancel and the pay-later
   * handlers.
   */
  private static final int INT_PAY_LATER = 0;
  private static final int INT_PAY_CANCEL = 1;
  private static final int INT_PAY_SUCCESS = 2;
  public static final String EVENT_TAG = "PayOrderActivity.EVENT_TAG";
  /**
   * Key for the order JSON; prefixing the class name keeps it from clashing with other extras, and
   * onCreate reads it twice, once to decode and once to pass to the fragment.
   */
  public static final String EXTRA_KEY_ORDER_INFO =
      PayOrderActivity.class.getName() + "_EXTRA_KEY_ORDER_INFO";
  /**
   * Key for the calling tab; its value picks which branch of paySuccess runs and defaults to
   * "bookIndex" when absent.
   */
  public static final String EXTRA_KEY_FROM_TAB =
      PayOrderActivity.class.getName() + "_EXTRA_KEY_FROM_TAB";
  /**
   * Key for opaque return parameters that onCreate forwards unchanged to the fragment.
   */
  public static final String EXTRA_KEY_EXTRA_RETURN_PARAMS =
      PayOrderActivity.class.getName() + "_EXTRA_KEY_EXTRA_RETURN_PARAMS";
  /**
   * Stays null when onCreate fails to decode the order, so most readers below check it and fall
   * back.
   */
  public PayOrderFragment fragment;
  private String mFromTab;
  /**
   * Order decoded from the extra; getOrderInfo returns it only when the fragment has no order of
   * its own.
   */
  private OrderInfo mOrderInfo;
  /**
   * Holds the dialog currently being built, so the anonymous listeners can dismiss it; each dialog
   * method overwrites it.
   */
  private AppDialog mAppDialog;
  private String mReturnParams;

  @Inject
  OrderRepo orderRepo;

  /**
   * Tracks a single-trip cash payment; free orders are skipped, as are orders missing the go leg
   * or, on a round trip, the back leg, which also keeps the calls below from hitting null trip
   * items.
   */
  private void ct300215Event(String payMode, String payResult) {
    if (!getOrderInfo().isFree()) {
      boolean isRoundTrip = getOrderInfo().isRoundTrip();
      if (getOrderInfo().getGoViewTripItem() == null
          || (isRoundTrip && getOrderInfo().getBackViewTripItem() == null)) {
        return;
      }

      // arrCode holds the order number and is passed as the last tracker argument; tradeNo holds
      // the total detail price.
      String arrCode = getOrderInfo().getOrderNo();
      String depCode = getOrderInfo().bookTicketInfo.order.orgCode;
      String arrAirport = getOrderInfo().bookTicketInfo.order.dstCode;
      StringBuilder goFltNo = new StringBuilder();
      List<String> goFltNos = getOrderInfo().getGoViewTripItem().getFltNosList();
      if (goFltNos != null) {
        // Joins flight numbers with commas and no trailing comma, e.g. ["A1","B2"] becomes
        // "A1,B2"; a null list leaves an empty string.
        for (int i = 0, length = goFltNos.size(); i < length; i++) {
          goFltNo.append(goFltNos.get(i));
          if (i < goFltNos.size() - 1) {
            goFltNo.append(",");
          }
        }
      }

      String tradeNo = getOrderInfo().getTotalDetailPrice();
      // Hyphens are stripped from the departure date, so "YYYY-MM-DD" becomes "YYYYMMDD".
      String takeOffDate =
          getOrderInfo().getGoViewTripItem().depDate.replaceAll("-", "");
      String comeFrom = getOrderInfo().getGoViewTripItem().getCabin();
      if (isRoundTrip){
        StringBuilder toFltNo = new StringBuilder();
        if (isRoundTrip) {
          List<String> backFltNos = getOrderInfo().getBackViewTripItem().getFltNosList();
          if (backFltNos != null) {
            for (int i = 0, length = backFltNos.size(); i < length; i++) {
              toFltNo.append(backFltNos.get(i));
              if (i < backFltNos.size() - 1) {
                toFltNo.append(",");
              }
            }
          }
        }
        String toTakeOffDate =
            getOrderInfo().getBackViewTripItem().depDate.replaceAll("-", "");
        String toComeFrom = getOrderInfo().getBackViewTripItem().getCabin();
        // Round trips pass "1" followed by the back leg's flights, date and cabin.
        TrackerUtils.trackFlightPayment(depCode, arrAirport, goFltNo.toString(), tradeNo, takeOffDate, comeFrom,
            "1", toFltNo.toString(), toTakeOffDate, toComeFrom, payMode, payResult, arrCode);
      }else {
          // One-way trips pass "0" and empty strings for all back-leg fields.
          TrackerUtils.trackFlightPayment(depCode, arrAirport, goFltNo.toString(), tradeNo, takeOffDate, comeFrom,
              "0", "", "", "", payMode, payResult, arrCode);
        }
    }
  }

  /**
   * Multi-trip orders are tracked with only pay mode, result and order number.
   */
  private void ct300235Event(String payMode, String payResult) {
    TrackerUtils.trackPaymentCode(payMode, payResult, getOrderInfo().getOrderNo());
  }

  /**
   * Precedence: an addition charge order wins, then multi-trip, then cash single-trip; other
   * single-trip orders send no event. The fragment is dereferenced here, so it must be non-null.
   */
  private void ctPayResultEvent(String payMode, String payResult) {
    if (!TextUtils.isEmpty(fragment.hasAdditionChargeOrder()))
      TrackerUtils.trackPaymentOrder(payMode, payResult, getOrderInfo().getOrderNo(),
              fragment.hasAdditionChargeOrder());
    else if (isMultiTrip(getOrderInfo())) {
      ct300235Event(payMode, payResult);
    } else {
      if (getOrderInfo().isCash()) {
        ct300215Event(payMode, payResult);
      }
    }
  }

  /**
   * Returns null when the order, its ticket info or its cancel item is missing, which makes
   * showConfirmCancelOrderDialog cancel without asking.
   */
  private String getCancelWarning(OrderInfo orderInfo) {
    if (orderInfo != null) {
      BookTicketInfo bookTicketInfo = orderInfo.bookTicketInfo;
      if (bookTicketInfo != null && bookTicketInfo.cancelItem != null) {
        return bookTicketInfo.cancelItem.warning;
      }
    }
    return null;
  }

  /**
   * Missing ticket data counts as cancellable, so the cancel button stays offered.
   */
  private boolean isForbidCancel(OrderInfo orderInfo) {
    if (orderInfo != null) {
      BookTicketInfo bookTicketInfo = orderInfo.bookTicketInfo;
      if (bookTicketInfo != null) {
        return bookTicketInfo.notCancelFlag;
      }
    }
    return false;
  }

  /**
   * The order passed in must be non-null, or this throws.
   */
  private boolean isMultiTrip(OrderInfo orderInfo) {
    return OrderUtils.isMultiTrip(orderInfo.bookTicketInfo);
  }

  /**
   * Every pay type leads to the booking page in MainActivity, and this screen closes.
   */
  private void jump(int payType) {
    MainActivity.gotoBookTicketPage(context,false);
    finish();
  }

  private void notifyPayResult(boolean isPaidSucceed) {
    if (fragment != null) {
      fragment.notifyPayResult(isPaidSucceed);
    }
  }

  /**
   * The fragment is told first so its state updates before any dialog or navigation. The two
   * web-hosted flows get a confirm-only dialog, the five native tabs open the H5 payment-completed
   * page, and any other mFromTab value gets neither.
   */
  private void paySuccess(OrderInfo orderInfo) {
    notifyPayResult(true);

    AppDialog appDialog = new AppDialog(context);
    // Neither outside touches nor back dismiss it, so the web callback and finish only run through
    // the confirm button.
    appDialog.setCanceledOnTouchOutside(false);
    appDialog.setCancelable(false);

    if ("pointRefund".equals(mFromTab)) {
      appDialog.setHtmlContent(getString(R.string.ticket_book__pay_order__pay_success_text));
      appDialog.setLeftVisible(false);
      appDialog.setClickListener(new AppDialog.OnClickListener() {
        @Override
        public boolean onConfirmBtnClick() {

          // Builds a JavaScript callback for onPaySucceed on the refund-pay route with an empty
          // object; it is loaded into the topmost Cordova web view only if one exists and the
          // command is non-empty.
          String cmd = JavascriptUtil.buildNativePageCallback("/pointBook/bankCardPay/YINLIAN/refundPay", "onPaySucceed", new Object());
          CordovaWebView webView = CordovaWebViewManager.getInstance().getTopWebView();
          if (webView != null && !TextUtils.isEmpty(cmd)) {
            webView.loadUrl(cmd);
          }

          finish();
          appDialog.dismiss();
          return true;
        }

        @Override
        public boolean onCancelBtnClick() {
          return false;
        }
      });
      appDialog.show();
    } else if ("gateChangeUp".equals(mFromTab)) {
      appDialog.setHtmlContent(getString(R.string.ticket_book__pay_order__pay_success_text));
      appDialog.setLeftVisible(false);
      appDialog.setClickListener(new AppDialog.OnClickListener() {
        @Override
        public boolean onConfirmBtnClick() {

          // Same as the point refund branch, but aimed at the gate change upgrade bank card route.
          String cmd = JavascriptUtil.buildNativePageCallback("/gatechangeup/paybybankcard", "onPaySucceed", new Object());
          CordovaWebView webView = CordovaWebViewManager.getInstance().getTopWebView();
          if (webView != null && !TextUtils.isEmpty(cmd)) {
            webView.loadUrl(cmd);
          }

          finish();
          appDialog.dismiss();
          return true;
        }

        @Override
        public boolean onCancelBtnClick() {
          return false;
        }
      });
      appDialog.show();
    } else {
      // Booking and home tabs mark the success page source as "book", while the order list and
      // detail tabs below mark it as "orderDetail"; isFree is taken from isJifenLicheng.
      if ("bookIndex".equals(mFromTab) || "home".equals(mFromTab)) {
        PaySuccessModel paySuccessModel = new PaySuccessModel();
        paySuccessModel.orderNo = orderInfo.getOrderNo();
        paySuccessModel.isFree = orderInfo.isJifenLicheng();
        paySuccessModel.from = "book";
        paySuccessModel.isOld = false;
        paySuccessModel.payName = getPayName();
        // When the fragment is null, getOrderChannel falls back to OJ, so name() always has a
        // value.
        paySuccessModel.orderChannel = getOrderChannel().name();
        String success = GsonWrap.toJson(paySuccessModel);
        //支付成功页
        H5Router.createNav(this, "/order/paymentCompleted").setUrlParams(success).start();
      } else if ("orderList".equals(mFromTab)
              || "orderDetail".equals(mFromTab)
              || "pointOrderDetail".equals(mFromTab)) {
        PaySuccessModel paySuccessModel = new PaySuccessModel();
        paySuccessModel.orderNo = orderInfo.getOrderNo();
        paySuccessModel.isFree = orderInfo.isJifenLicheng();
        paySuccessModel.from = "orderDetail";
        paySuccessModel.isOld = false;
        paySuccessModel.payName = getPayName();
        paySuccessModel.orderChannel = getOrderChannel().name();
        String success = GsonWrap.toJson(paySuccessModel);
        //支付成功页
        H5Router.createNav(this, "/order/paymentCompleted").setUrlParams(success).start();
      }
    }

    // Runs for exactly the five native tabs above, after navigation starts, and sends a card
    // replenish request only when the order has passengers.
    if("bookIndex".equals(mFromTab)||"home".equals(mFromTab)||
          "orderList".equals(mFromTab)||"orderDetail".equals(mFromTab)
            ||"pointOrderDetail".equals(mFromTab)) {

        ReplenishCardsPresenter replenishCardsPresenter = new ReplenishCardsPresenter();
        List<JifenBookTicketInfo.PassengerDTO> passengers = orderInfo.getPassengerList();
        if (passengers != null && !passengers.isEmpty()) {
            replenishCardsPresenter.requestReplenishCards(passengers);
        }

    }

  }

  private void sendPayMsg(int payType) {
  }

  /**
   * With no fragment there is no countdown or order state to show, so a callback returning true
   * handles navigation; otherwise the activity just finishes.
   */
  private void showCancelOrderDialog(final CallBack callBack) {
    if (fragment == null) {
      if (callBack == null || !callBack.call()) {
        finish();
      }
      return;
    }
    mAppDialog = new AppDialog(context);

    // Once the countdown label reads "00:00", paying later makes no sense, so the only button
    // cancels the order right away without the warning step.
    if ("00:00".equals(fragment.mPayTimeCount.getText())) {
      // 倒计时时间用完了,显示取消订单按钮
      mAppDialog.setHtmlContent(getString(R.string.ticket_book__pay_order__tv_cancel_order_note_countdown_finished));
      mAppDialog.setLeftVisible(true);
      mAppDialog.setRightVisible(false);
      mAppDialog.setLeftText(getString(R.string.ticket_book__pay_order__btn_confirm_text));   // 确定
      mAppDialog.setClickListener(new AppDialog.OnClickListener() {
        @Override
        public boolean onConfirmBtnClick() {

          return false;
        }

        @Override
        public boolean onCancelBtnClick() {
          cancelOrder();
          mAppDialog.dismiss();
          return true;
        }
      });
    } else if (isForbidCancel(getOrderInfo())) {
      // 不支持取消
      mAppDialog.setHtmlContent(getString(R.string.ticket_book__pay_order__tv_no_cancel_order_note_countdown));
      mAppDialog.setLeftVisible(false);   // 取消订单
      mAppDialog.setRightVisible(true);   // 稍后支付
      mAppDialog.setRightText(Utils.getString3(R.string.ticket_book__pay_order__btn_pay_later_text));
      mAppDialog.setClickListener(new AppDialog.OnClickListener() {
        @Override
        public boolean onConfirmBtnClick() {
          // 稍后支付
          fragment.ct300221_300222Event("300222");
          showToast(getString(R.string.ticket_book__pay_order__tv_cancel_order_later_toast));
          sendPayMsg(INT_PAY_LATER);
          // A callback that returns true has already navigated, for example to a menu page, so
          // jump is skipped.
          if (callBack != null && callBack.call()) {
            return true;
          }
          jump(INT_PAY_LATER);
          return true;
        }

        @Override
        public boolean onCancelBtnClick() {
          return false;
        }
      });
    } else {
      mAppDialog.setHtmlContent(getString(R.string.ticket_book__pay_order__tv_cancel_order_note_countdown));
      mAppDialog.setLeftText(Utils.getString3(R.string.ticket_book__pay_order__btn_cancel_order_text));
      mAppDialog.setRightText(Utils.getString3(R.string.ticket_book__pay_order__btn_pay_later_text));
      mAppDialog.setClickListener(new AppDialog.OnClickListener() {
        @Override
        public boolean onConfirmBtnClick() {
          // 稍后支付
          fragment.ct300221_300222Event("300222");
          showToast(getString(R.string.ticket_book__pay_order__tv_cancel_order_later_toast));
          sendPayMsg(INT_PAY_LATER);
          if (callBack != null && callBack.call()) {
            return true;
          }
          jump(INT_PAY_LATER);
          return true;
        }

        @Override
        public boolean onCancelBtnClick() {
          // 取消订单
          mAppDialog.dismiss();
          showConfirmCancelOrderDialog();
          return true;
        }
      });
    }

    // Guard against showing the same dialog twice.
    if (mAppDialog.isShowing()) return;
    mAppDialog.show();
  }

  /**
   * Back-press form: with no callback, pay later always ends at the booking page.
   */
  private void showCancelOrderDialog() {
    showCancelOrderDialog(null);
  }

  /**
   * A non-empty warning shows an alert whose only button (left) runs cancelOrder; an empty or null
   * warning cancels immediately.
   */
  private void showConfirmCancelOrderDialog() {
    String cancelWarning = getCancelWarning(getOrderInfo());

    if (!TextUtils.isEmpty(cancelWarning)) {
      mAppDialog = new AppDialog(context);
      mAppDialog.setTitle(R.string.dialog_title_alert);
      mAppDialog.setLeftVisible(true);
      mAppDialog.setRightVisible(false);
      mAppDialog.setLeftText(getString(R.string.ticket_book__pay_order_confirm_cancel));
      mAppDialog.setClickListener(new AppDialog.OnClickListener() {
        @Override
        public boolean onConfirmBtnClick() {
          return true;
        }

        @Override
        public boolean onCancelBtnClick() {
          cancelOrder();
          return false;
        }
      });

      mAppDialog.setHtmlContent(cancelWarning);

      if (mAppDialog.isShowing()) return;
      mAppDialog.show();
    } else {
      cancelOrder();
    }
  }

  /**
   * The request runs on the io scheduler, the loading view appears on subscribe, and delivery uses
   * RxUtils.applySchedulers. Success toasts and leaves through payLaterOrCancel(INT_PAY_CANCEL).
   * Errors show the error message, and the page is left only when the code is "ETMF0162" or the
   * fragment's countdown has finished. Loading is hidden on both paths, and returning true marks
   * the error handled.
   */
  public void cancelOrder() {
    String orderNo = getOrderInfo().getOrderNo();
    String orderChannel = getOrderInfo().getOrderChannel();
      orderRepo.cancelOrder(orderNo,orderChannel, getOrderInfo().isJifenLicheng(),getOrderInfo().getApiSource())
              .subscribeOn(Schedulers.io())
              .compose(RxUtils.applyDoOnSubscribe(() -> getLoadingManager().show(false)))
              .compose(RxUtils.applySchedulers())
              .subscribe(new CommonHandleSubscriber<ApiResponse<CancelOrderInfo>>(this) {
                  @Override
                  public void onHandledNext(ApiResponse<CancelOrderInfo> cancelOrderInfoApiResponse) {
                      showToast(getString(R.string.ticket_book__pay_order__cancel_order_success_text));
                      payLaterOrCancel(INT_PAY_CANCEL);
                      getLoadingManager().hideLoading();
                  }

                  @Override
                  public boolean onHandledError(Throwable e) {
                      showToast(ApiUtil.getThrowableMsg(e));
                      if (e instanceof ApiThrowable && "ETMF0162".equals(((ApiThrowable) e).getErrorCode())) {
                          payLaterOrCancel(INT_PAY_CANCEL);
                      } else if(fragment.isRemainTimeCountDownFinish()){
                        payLaterOrCancel(INT_PAY_CANCEL);
                      }
                      getLoadingManager().hideLoading();
                      return true;
                  }
              });
  }

  /**
   * Defaults to OJ while no fragment exists.
   */
  public OrderChannel getOrderChannel() {
    return fragment != null ? fragment.getOrderChannel() : OrderChannel.OJ;
  }

  /**
   * The fragment's order is used when present, otherwise the copy decoded in onCreate; the result
   * is null only if both are missing.
   */
  public OrderInfo getOrderInfo() {
    return ((fragment != null) && (fragment.getOrderInfo() != null))
        ? fragment.getOrderInfo()
        : mOrderInfo;
  }

  /**
   * Empty string when there is no fragment or it has no order, which keeps tracker calls free of
   * nulls.
   */
  public String getPayMode() {
    return (fragment != null) && (fragment.getOrderInfo() != null) ? fragment.getMPayMode() : "";
  }

  public String getPayName() {
    return (fragment != null) && (fragment.getOrderInfo() != null) ? fragment.getPayName() : "";
  }

  /**
   * The external pay screen returns "pay_result". Each outcome is posted on RxBus under a success
   * or fail tag, then handled only if PendingPaySession.consumeSessionId, keyed by order number,
   * returns true. Success is tracked with "0" only when consumed; failures are tracked with the
   * raw status every time.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (data != null && data.getExtras() != null) {
      String status = data.getExtras().getString("pay_result");
      if (status != null) {
        String sessionId = getOrderInfo().getOrderNo();
        if ("success".equals(status)) {
          RxBus.get().post("YinLianYiWangTongPayActivity.LINLIAN.SUCCESS", status);
          if (PendingPaySession.consumeSessionId(sessionId)) {
            // 成功
            paySuccess(getOrderInfo());
            ctPayResultEvent(getPayMode(), "0");
          }
        } else {
          RxBus.get().post("YinLianYiWangTongPayActivity.LINLIAN.FAIL", status);
          if (PendingPaySession.consumeSessionId(sessionId)) {
            // 失败或者取消
            notifyPayResult(false);
          }
          ctPayResultEvent(getPayMode(), status);
        }
      }
    }
  }

  @Override
  public void onBackPressed() {
    // When the base class handles the back press, no cancel dialog appears.
    if (super.handleBackPressed()) return;
    showCancelOrderDialog();
  }

  @Override
  public boolean onClickItem(final MenuPopWindow menuPopWindow, final int itemIndex) {

    showCancelOrderDialog(new CallBack() {
      @Override
      public boolean call() {
        menuPopWindow.openPage(itemIndex);
        return true;
      }
    });
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.ticket_book__pay_order__activity);
    super.onCreate(savedInstanceState);
    setStatusBarTransparent();
    setTitleNavigationMiddleTitle(getString(R.string.ticket_book__pay_order__title_text));//支付订单

    mFromTab =
        getIntent().getStringExtra(PayOrderActivity.EXTRA_KEY_FROM_TAB);

    // A missing tab falls back to the booking path of paySuccess.
    if (mFromTab == null) {
      mFromTab = "bookIndex";
    }

    mReturnParams = getIntent().getStringExtra(EXTRA_KEY_EXTRA_RETURN_PARAMS);

    // 在创建 fragment 之前
    String orderInfoStr = getIntent().getStringExtra(PayOrderActivity.EXTRA_KEY_ORDER_INFO);
    // Decoding happens before the fragment exists, so getOrderInfo can already use mOrderInfo
    // here. If it is null, the method returns with no fragment and no RxBus registration.
    mOrderInfo = GsonWrap.fromJson(orderInfoStr, OrderInfo.class);

    if (getOrderInfo() == null) {
      showToastGetParamFailed();
      return;
    }

    // The fragment receives the raw JSON string rather than mOrderInfo, so it holds its own
    // decoded order.
    fragment = PayOrderFragment.newInstance(getIntent().getStringExtra(
            PayOrderActivity.EXTRA_KEY_ORDER_INFO), mFromTab, mReturnParams);
    fragment.setOnPayListener(new PayOrderFragment.OnPayListener() {
      @Override
      public void onPaySuccess2(OrderInfo orderInfo) {
        // Multi-trip results use the order the fragment passes back; others use getOrderInfo,
        // which prefers the fragment's order.
        if (isMultiTrip(orderInfo)) {
          paySuccess(orderInfo);
        } else {
          paySuccess(getOrderInfo());
        }
      }

      @Override
      public void onPayFailed2(String info) {
        String defaultInfo =
            getString(R.string.ticket_book__pay_order__pay_failed_text);

        // Empty, all-digit or "cancel" messages are replaced with the generic failure text, e.g.
        // "1001" shows the default string.
        if (TextUtils.isEmpty(info)
            || TextUtils.isDigitsOnly(info)
            || "cancel".equalsIgnoreCase(info)) {
          info = defaultInfo;
        }

        // "noToast" (any case) suppresses the toast, but the fragment is still told the payment
        // failed.
        if (!"noToast".equalsIgnoreCase(info)) {
          showToast(info);
        }

        notifyPayResult(false);
      }
    });
    // Fragment-side failure tracking goes through the same precedence rules as ctPayResultEvent.
    fragment.setOnTrackPayListener(new PayOrderFragment.OnTrackPayListener() {
      @Override
      public void onPayFailed3(String payMode, String payResult) {
        ctPayResultEvent(payMode, payResult);
      }

      @Override
      public void onTrackPayFailed(String payMode) {
        ctPayResultEvent(payMode, "0");
      }
    });
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.lnly_fragment_container, fragment)
        .commit();

    RxBus.get().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    RxBus.get().unregister(this);
  }

  /**
   * Shared exit after cancel: send the pay message, then go to the booking page and finish.
   */
  public void payLaterOrCancel(int payType) {
    sendPayMsg(payType);
    jump(payType);
  }

  public static class PaySucceedInfo {}

  public static class PayFailedInfo {   // 支付失败事件
  }

  public static class PayCanceledInfo {}

  /**
   * Returns true when the caller has taken over navigation, so the dialog skips its default finish
   * or jump.
   */
  public interface CallBack{
    boolean call();
  }
}
