/*
 * Bridges payment requests from a Cordova web page to native payment channels, and answers whether
 * WeChat is installed. handleExecute parses the JSON argument, picks a payment branch from its
 * integer "type", and either pays directly (Alipay after a confirmation dialog, WeChat) or first
 * asks the server for payment details through a presenter (UnionPay-style and Yiwangtong) before
 * opening YinLianYiWangTongPayActivity. Results that come back later arrive as RxBus events, which
 * the @Subscribe methods send to mCallbackContext. The plugin must stay registered on RxBus
 * between initialize and onDestroy for those replies to reach the page.
 */
package com.zalnolia.melrefen.cordova.plugin;

import android.app.Activity;
import android.content.Intent;

import com.sybetro.melrefen.Wallet.view.WalletWebViewActivity;
import com.google.gson.reflect.TypeToken;
import com.melrefen.airlines.h5.host.PluginHost;
import com.melrefen.airlines.repo.request.UnionMobilePayRequest;
import com.melrefen.airlines.repo.request.YiwangtongPayRequest;
import com.melrefen.airlines.repo.response.UnionMobilePayInfo;
import com.melrefen.airlines.repo.response.YiwangtongPayInfo;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseActivity;
import com.zalnolia.melrefen.business.ticket_book.pay_order.YinLianYiWangTongPayActivity;
import com.zalnolia.melrefen.business.ticket_book.pay_order.presenter.UnionMobilePayPresenter;
import com.zalnolia.melrefen.business.ticket_book.pay_order.presenter.YiwangtongPayPresenter;
import com.zalnolia.melrefen.business.ticket_book.pay_order.callback.UnionMobilePayCallback;
import com.zalnolia.melrefen.business.ticket_book.pay_order.callback.YiwangtongPayCallback;
import com.zalnolia.melrefen.common.CommonDialog;
import com.zalnolia.melrefen.cordova.plugin.base.BaseCordovaPlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.zalnolia.melrefen.wxapi.WXPayUtil;
import com.zalnolia.melrefen.wxapi.WXEntryActivity;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.component.UiOperationGuard;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.pay.AliPayUtil;
import com.zalnolia.hnairlib.utils.ActivityUiUtil;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONObject;

/**
 * 支付插件
 *
 */
public class PayPlugin extends BaseCordovaPlugin {

    /** 支付 */
    private static final String ACTION_PAY_ORDER = "payOrder";

    /** 微信是否安装 */
    private static final String ACTION_IS_WX_INSTALLED = "isWXInstalled";

    private static final String ERROR_CODE_300001 = "";

    /**
     * Overwritten on every handleExecute call, so asynchronous results from WeChat, UnionPay and
     * Yiwangtong go to the callback of the most recent call. The Alipay branch instead replies
     * through its own callbackContext.
     */
    private CallbackContext mCallbackContext;

    //银联支付
    private UnionMobilePayPresenter mUnionMobilePayPresenter;

    //易网通支付
    public YiwangtongPayPresenter mYiwangtongPayPresenter;

    @Override
    public void initialize(PluginHost pluginHost) {
        super.initialize(pluginHost);
        // Registration lets the @Subscribe methods below receive payment results posted by other
        // activities.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is swallowed, so teardown still completes.
        try{
            RxBus.get().unregister(this);
        }catch (Exception e){}
    }

    @Override
    protected boolean handleExecute(final String action, final CordovaArgs args, CallbackContext callbackContext)
        throws Exception {

        final Activity activity = getActivity();
        // Stored before the action is checked, so an isWXInstalled call also replaces the callback
        // that a pending payment would answer.
        mCallbackContext = callbackContext;

        if (ACTION_PAY_ORDER.equals(action)) {
            final String jsonStr = args.getString(0);
            final JSONObject payInfoJson = new JSONObject(jsonStr);
            // JSONObject.getInt throws when "type" is missing or not numeric, and that exception
            // leaves handleExecute. The value is matched against the int constants in PayInfo, and
            // the same JSON text is parsed again with Gson in each branch.
            final int payType = payInfoJson.getInt("type");

            // Alipay waits for the user to confirm the dialog before it pays. The method returns
            // true right after the dialog is shown, and the reply is sent later from the pay
            // listener.
            if (payType == PayInfo.PAY_TYPE_ALIPAY) {

                final CommonDialog dialog = new CommonDialog(getActivity());
                dialog.setConfirmText(getActivity().getString(R.string.ticket_book__pay_order__open));
                dialog.setContentText(getActivity().getString(R.string.ticket_book__pay_order__zhifubao_tip));
                dialog.setShowCancelButton(true);
                dialog.setConfirmDialogListener(new CommonDialog.ConfirmDialogListener() {

                    @Override
                    public boolean onConfirmBtnClick() {

                        // The generic type is fixed by the TypeToken, so payData is parsed as
                        // AlipayPayData. Only this branch's payload shape is read from the same
                        // JSON.
                        final PayInfo<AlipayPayData> payInfo =
                                GsonWrap.fromJson(jsonStr, new TypeToken<PayInfo<AlipayPayData>>() {
                                }.getType(), false);

                        String AlipayOrderInfo = null;

                        // The replacement "\\\"" is a backslash-escaped quote for replaceAll, so
                        // each marker becomes one double quote. For example, a&Separatorb becomes
                        // a"b.
                        if (payInfo.payData != null && payInfo.payData.payInfo != null
                                && payInfo.payData.payInfo.contains("&Separator")) {

                            AlipayOrderInfo =
                                    payInfo.payData.payInfo.replaceAll("&Separator", "\\\"");
                        }

                        // When there are no markers, the order string is used as is. If payData or
                        // its payInfo is null, nothing is paid and the dialog simply closes.
                        if (null == AlipayOrderInfo && payInfo.payData != null) {
                            AlipayOrderInfo = payInfo.payData.payInfo;
                        }

                        if (AlipayOrderInfo != null) {

                            AliPayUtil.pay2(getActivity(), AlipayOrderInfo,
                                    new AliPayUtil.OnPayListener() {

                                        @Override
                                        public void onPaySucceed(final AliPayUtil.PayResult result) {

                                            final String message = "" + result;
                                            // A success reply carries an empty object. The payment
                                            // result itself is not passed to the page.
                                            final String response =
                                                    CordovaResponseUtil
                                                            .createSucceedResponse(new Object());
                                            callbackContext.success(response);
                                        }

                                        @Override
                                        public void onPayFailed(final Exception e,
                                                final AliPayUtil.PayResult result) {
                                            final String message = "" + result + "" + e;
                                            // The failure text sent to the page includes the
                                            // exception's string form.
                                            callbackContext.error(CordovaResponseUtil
                                                    .createErrorResponse("pay failed,e:" + e));
                                        }

                                    });
                        }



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
                return true;


            } else if (PayInfo.PAY_TYPE_WEIXIN == payType) {
                // WeChat returns its result asynchronously through onWeChatPaySucceed or
                // onWeChatPayFailed. If payData is missing, control leaves this branch and reaches
                // the generic error reply at the end of the method.
                final PayInfo<WeixinPayData> payInfo =
                        GsonWrap.fromJson(jsonStr, new TypeToken<PayInfo<WeixinPayData>>() {
                        }.getType(), false);
                if (payInfo != null && payInfo.payData != null) {
                    final Activity activity2 = getActivity();
                    // When WeChat cannot handle the payment, the user sees a toast and the page
                    // gets a runtime error reply at once.
                    if (!WXPayUtil.isWxSupported(activity2)) {
                        final String errorMessage =
                                activity2.getString(R.string.ticket_book__pay_order__not_install_weixin_text);
                        ToastUtil.showToast(activity2, errorMessage);
                        final String response =
                                CordovaResponseUtil.createRuntimeErrorResponse(errorMessage);
                        callbackContext.error(response);

                        return true;
                    }
                    // The application context is passed rather than the activity.
                    WXPayUtil.pay(activity2.getApplicationContext(), payInfo.payData);
                    return true;
                }
            } else if(PayInfo.PAY_TYPE_YINLIAN==payType){
                // The order fields are sent to the server through getSerialNumber. The final
                // outcome arrives through the LINLIAN success and fail events. True is returned
                // whether or not payData was present.
                final PayInfo<YinLianYiWangTongPayData> payInfo =
                        GsonWrap.fromJson(jsonStr, new TypeToken<PayInfo<YinLianYiWangTongPayData>>() {
                        }.getType(), false);
                if (payInfo != null && payInfo.payData != null) {
                    getSerialNumber(activity,payInfo.payData.optype,payInfo.payData.ordOrderNo,payInfo.payData.orderType,payInfo.payData.paymentNo);
                }

                return true;
             }else if(PayInfo.PAY_TYPE_BAITIAO==payType){
                // The BaiTiao pay string is handed to the wallet web view. This method sends no
                // reply for this type.
                final PayInfo<BaiTiaoPayData> payInfo =
                        GsonWrap.fromJson(jsonStr, new TypeToken<PayInfo<BaiTiaoPayData>>() {
                        }.getType(), false);
                 if (payInfo != null && payInfo.payData != null) {
                     WalletWebViewActivity.startWalletWebViewActivity(getActivity(), payInfo.payData.baiTiaoPayInfo,"interior");

                 }
                return true;
            }else if(PayInfo.PAY_TYPE_YIWANGTONG==payType){
                // Uses the same payload class as the UnionPay branch, but requests a redirect URL.
                // Success comes back through the YIWANGTONG_PAY_SUCCESS event.
                final PayInfo<YinLianYiWangTongPayData> payInfo =
                        GsonWrap.fromJson(jsonStr, new TypeToken<PayInfo<YinLianYiWangTongPayData>>() {
                        }.getType(), false);
                if (payInfo != null && payInfo.payData != null) {
                    getYiwangtongUrl(activity,payInfo.payData.optype,payInfo.payData.ordOrderNo,payInfo.payData.orderType,payInfo.payData.paymentNo);
                }
                return true;

            }
        } else if (ACTION_IS_WX_INSTALLED.equals(action)) {
            final String status;
            // Support is checked only once WeChat is known to be installed, which gives three
            // status codes.
            if (!WXPayUtil.isWxInstalled(activity)) {
                status = "1";
        /* 未安装 */} else {
                if (WXPayUtil.isWxSupported(activity)) {
                    status = "0";
            /* 已安装支持 */} else {
                    status = "2";
            /* 已安装不支持 */}
            }
            final Map<String, String> map = new HashMap<>();
            map.put("status", status);
            final String response = CordovaResponseUtil.createSucceedResponse(map);
            // mCallbackContext was set to this call's callbackContext at the top, so this answers
            // the current call.
            final CallbackContext currentCallback = mCallbackContext;
            if (currentCallback != null) {
                currentCallback.success(response);
            }

            return true;


        }

        // Reached for an unknown action, a type with no matching constant, or the WeChat branch
        // without payData. In each case the page gets an error naming the action and false is
        // returned.
        callbackContext.error(
                CordovaResponseUtil.createRuntimeErrorResponse("execute the method [" + action + "] failed"));
        return false;
    }

    /**
     * 支付信息
     */
    public static class PayInfo<D> extends BeanEntity {

        /** 0:支付宝 */
        public static final String PAY_TYPE_ALIPAY_POPUP = "0";
        /**
         * The int codes are what handleExecute compares with the JSON "type". The string constants
         * beside them are not used by the shown code.
         */
        public static final int PAY_TYPE_ALIPAY = 0;

        /** 1:微信 */
        public static final String PAY_TYPE_WEIXIN_POPUP = "1";
        public static final int PAY_TYPE_WEIXIN = 1;


        /** 2:易网通 */
        public static final int PAY_TYPE_YIWANGTONG = 2;


         /** 3:银联 */
        public static final String PAY_TYPE_YINLIAN_POPUP = "2";
        public static final int PAY_TYPE_YINLIAN = 3;

        /** 白条 */
        public static final String PAY_TYPE_BAITIAO_POPUP = "18";
        public static final int PAY_TYPE_BAITIAO = 4;



        public int type;

        /**
         * Its shape depends on the TypeToken each branch passes to Gson, so one wrapper class
         * serves every payment type.
         */
        public D payData;
    }

    /** 支付宝订单实体 */
    private static class AlipayPayData extends BeanEntity {
        /**
         * The Alipay order string, which may contain &Separator markers that are turned into
         * quotes before paying.
         */
        public String payInfo;
    }

    /**
     * Inherits the request fields of WXPayUtil.PayRequest, so the parsed payload can go straight
     * to WXPayUtil.pay.
     */
    private static class WeixinPayData extends WXPayUtil.PayRequest {
    }

    /**
     * Shared by the UnionPay and Yiwangtong branches. All four fields are copied one-to-one into
     * the server request.
     */
    private static class YinLianYiWangTongPayData extends BeanEntity {
        public String optype;
        public String ordOrderNo;
        public String orderType;
        public String paymentNo;
    }


    private static class BaiTiaoPayData extends BeanEntity {
        public String baiTiaoPayInfo;
     }

    /**
     * Both WeChat handlers use the same tag, and RxBus tells them apart by the event class. A
     * result is dropped when the activity is no longer alive.
     */
    @Subscribe(tags = @Tag("WXPayEntryActivity.EVENT_TAG"))
    public void onWeChatPaySucceed(final WXEntryActivity.WeChatPaySucceedInfo event) {

        if (!ActivityUiUtil.isActivityAlive(getActivity())) {
            return;
        }
        final String response = CordovaResponseUtil.createSucceedResponse(new Object());
        if (mCallbackContext != null) {
            mCallbackContext.success(response);
        }
    }

    @Subscribe(tags = @Tag("WXPayEntryActivity.EVENT_TAG"))
    public void onWeChatPayFailed(final WXEntryActivity.WeChatPayFailedInfo event) {

        if (!ActivityUiUtil.isActivityAlive(getActivity())) {
            return;
        }
        if (mCallbackContext != null) {
            // The error reply carries the error string from the WeChat response.
            mCallbackContext.error(CordovaResponseUtil.createErrorResponse("pay failed,e:" + event.resp.errStr));
        }
    }


    /**
     * Posted when a Yiwangtong payment succeeds. Only success has a handler here.
     */
    @Subscribe(tags = @Tag("YinLianYiWangTongPayActivity.YIWANGTONG_PAY_SUCCESS"))
    public void yiwangtongPaySuccess(String value) {

        if (!ActivityUiUtil.isActivityAlive(getActivity())) {
            return;
        }
        final String response = CordovaResponseUtil.createSucceedResponse(new Object());
        if (mCallbackContext != null) {
            mCallbackContext.success(response);
        }

    }

    @Subscribe(tags = @Tag("YinLianYiWangTongPayActivity.LINLIAN.SUCCESS"))
    public void yinlianPaySuccess(String value) {

        if (!ActivityUiUtil.isActivityAlive(getActivity())) {
            return;
        }
        final String response = CordovaResponseUtil.createSucceedResponse(new Object());
        if (mCallbackContext != null) {
            mCallbackContext.success(response);
        }

    }

    /**
     * The failure reply carries an empty message.
     */
    @Subscribe(tags = @Tag("YinLianYiWangTongPayActivity.LINLIAN.FAIL"))
    public void yinlianPayFaild(String value) {

        if (!ActivityUiUtil.isActivityAlive(getActivity())) {
            return;
        }
        final String response = CordovaResponseUtil.createErrorResponse("");
        if (mCallbackContext != null) {
            mCallbackContext.error(response);
        }

    }



    /**
     * 获取订单流水
     *
     */
    public void getSerialNumber(final Activity activity, String optype, String ordOrderNo, String orderType, String paymentNo) {
        // Created on first use and then reused. The callback is replaced on every call, so it
        // always refers to the activity of the latest request.
        if (mUnionMobilePayPresenter == null) {

            mUnionMobilePayPresenter = new UnionMobilePayPresenter();
        }
        mUnionMobilePayPresenter.setCallback(new UnionMobilePayCallback() {
            @Override
            public void onUnionMobileStarted() {
                // The activity is cast to UiOperationGuard and BaseActivity in every callback, so
                // the host activity must be both. UI work is skipped when it cannot currently be
                // updated.
                if (activity != null && !((UiOperationGuard) activity).canDoUiOperation()) {
                    return;
                }
                if (activity != null)
                    ((BaseActivity) activity).getLoadingManager().showLoading(false,
                            activity.getString(R.string.ticket_book__pay_order__pay_waiting_text));
            }

            @Override
            public void onUnionMobileSucceed(UnionMobilePayInfo unionMobilePayInfo) {
                if (activity != null && !((UiOperationGuard) activity).canDoUiOperation()) {
                    return;
                }

                if (activity != null) {
                    if (unionMobilePayInfo != null) {
                        // The server reply is passed on as JSON. PAYTYPE 3 matches
                        // PAY_TYPE_YINLIAN, and IS_FROM_H5 marks the launch as coming from the web
                        // page.
                        final Intent intent = new Intent(getActivity(), YinLianYiWangTongPayActivity.class);
                        intent.putExtra("UNION_PAY", GsonWrap.toJsonWithOptions(unionMobilePayInfo, false));
                        intent.putExtra("PAYTYPE", 3);
                        intent.putExtra("IS_FROM_H5", true);
                        activity.startActivity(intent);


                    } else {
                        ((BaseActivity) activity)
                                .showToast(activity.getString(R.string.ticket_book__pay_order__pay_failed_text));
                    }
                }
            }

            // The server's error message is shown as a toast, and no reply is sent to the page
            // from here.
            @Override
            public void onUnionMobileFailed(ApiThrowable httpError) {
                if (activity != null && !((UiOperationGuard) activity).canDoUiOperation()) {
                    return;
                }

                if (activity != null) {

                    ((BaseActivity) activity).showToast(httpError.getErrorMessage());
                }
            }

            // Hides the loading view that onUnionMobileStarted showed.
            @Override
            public void onUnionMobileCompleted() {
                if (activity != null && !((UiOperationGuard) activity).canDoUiOperation()) {
                    return;
                }
                if (activity != null)
                    ((BaseActivity) activity).getLoadingManager().hideLoading();
            }
        });
        UnionMobilePayRequest request=new UnionMobilePayRequest();
        request.optype=optype;
        request.ordOrderNo=ordOrderNo;
        request.orderType=orderType;
        request.paymentNo=paymentNo;
        // The request starts the callback sequence above: started, then succeeded or failed, then
        // completed.
        mUnionMobilePayPresenter.loadPayInfo(request);
    }


    /**
     *  获取易网通的URL
     *
     */
    public void getYiwangtongUrl(final Activity activity, String optype, String ordOrderNo, String orderType, String paymentNo) {
        // Reused across calls in the same way as the UnionPay presenter, with its callback
        // replaced each time.
        if (mYiwangtongPayPresenter == null) {

            mYiwangtongPayPresenter = new YiwangtongPayPresenter();
        }
        mYiwangtongPayPresenter.setCallback(new YiwangtongPayCallback() {
            @Override
            public void onYiwangtongStarted() {
                if (activity != null && !((UiOperationGuard) activity).canDoUiOperation()) {
                    return;
                }
                if (activity != null)
                    ((BaseActivity) activity).getLoadingManager().showLoading(false,
                            activity.getString(R.string.ticket_book__pay_order__pay_waiting_text));
            }

            @Override
            public void onYiwangtongSucceed(YiwangtongPayInfo yiwangtongPayInfo) {
                if (activity != null && !((UiOperationGuard) activity).canDoUiOperation()) {
                    return;
                }

                if (activity != null) {
                    // The pay page is opened only when the whole chain down to cmbPay.redirectUrl
                    // is non-null. Any missing link shows the generic failure toast instead.
                    if (yiwangtongPayInfo != null&&yiwangtongPayInfo.cmbPay!=null&&yiwangtongPayInfo.cmbPay.redirectUrl!=null) {
                        final Intent intent = new Intent(getActivity(), YinLianYiWangTongPayActivity.class);
                        intent.putExtra("YIWANGTONG_URL", yiwangtongPayInfo.cmbPay.redirectUrl);
                        // PAYTYPE 2 matches PAY_TYPE_YIWANGTONG and selects the URL mode of the
                        // pay page.
                        intent.putExtra("PAYTYPE", 2);
                        intent.putExtra("IS_FROM_H5", true);
                        activity.startActivity(intent);

                    } else {
                        ((BaseActivity) activity)
                                .showToast(activity.getString(R.string.ticket_book__pay_order__pay_failed_text));
                    }
                }
            }

            @Override
            public void onYiwangtongFailed(ApiThrowable httpError) {
                if (activity != null && !((UiOperationGuard) activity).canDoUiOperation()) {
                    return;
                }

                if (activity != null) {

                    ((BaseActivity) activity).showToast(httpError.getErrorMessage());
                }
            }

            @Override
            public void onYiwangtongCompleted() {
                if (activity != null && !((UiOperationGuard) activity).canDoUiOperation()) {
                    return;
                }
                if (activity != null)
                    ((BaseActivity) activity).getLoadingManager().hideLoading();

            }
        });
        YiwangtongPayRequest yiwangtongPayRequest = new YiwangtongPayRequest();
        yiwangtongPayRequest.optype = optype;
        yiwangtongPayRequest.orderType = orderType;
        yiwangtongPayRequest.ordOrderNo = ordOrderNo;
        yiwangtongPayRequest.paymentNo = paymentNo;
        // The return URL comes from a string resource, so activity is dereferenced here and must
        // be non-null by this point.
        yiwangtongPayRequest.returnUrl = activity.getString(R.string.ticket_book__pay_order_yiwangtong_call);
        mYiwangtongPayPresenter.loadPayInfo(yiwangtongPayRequest);
    }





}
