/*
 * Takes payment, installed-app queries and withdrawal requests from an H5 page running in a
 * Cordova host, and answers the page through Cordova callbacks. handleExecute parses the JSON
 * argument, picks a branch by the numeric "type" and either starts a payment SDK, opens an app by
 * URL, or opens YinLianYiWangTongPayActivity, sometimes after a presenter first fetches server
 * data. Most outcomes arrive later as RxBus events, so the subscriber methods answer through
 * mCallbackContext, which each new action call overwrites. Withdrawal results use a separate
 * mWithdrawCallbackContext. The RxBus registration made in initialize is removed in onDestroy.
 */
package com.melrefen.airlines.h5.plugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cmbapi.CMBResponse;

import com.valbedor.mobilepayment.activity.MainActivity;
import com.google.gson.reflect.TypeToken;
import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.common.BaseAppActivity;
import com.melrefen.airlines.data.model.OrderChannel;
import com.melrefen.airlines.domain.pay.UnionMobilePayPresenter;
import com.melrefen.airlines.domain.pay.UnionMobilePayView;
import com.melrefen.airlines.domain.pay.YiwangtongPayPresenter;
import com.melrefen.airlines.domain.pay.YiwangtongPayView;
import com.melrefen.airlines.h5.bridge.H5Host;
import com.melrefen.airlines.h5.plugin.base.BaseCordovaPlugin;
import com.melrefen.airlines.h5.plugin.base.H5Response;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.melrefen.airlines.pay.cmb.CmbPayUtil;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.request.UnionMobilePayRequest;
import com.melrefen.airlines.repo.request.YiwangtongPayRequest;
import com.melrefen.airlines.repo.response.UnionMobilePayInfo;
import com.melrefen.airlines.repo.response.YiwangtongPayInfo;
import com.melrefen.airlines.ui.order.PayCallBackActivity;
import com.melrefen.airlines.ui.order.YinLianYiWangTongPayActivity;
import com.melrefen.apm.analytics.value.ClientLogError;
import com.melrefen.apm.analytics.value.ClientLogState;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.wxapi.WXEntryActivity;
import com.zalnolia.melrefen.wxapi.WXPayUtil;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.component.BaseActivity;
import com.zalnolia.hnairlib.pay.AliPayUtil;
import com.zalnolia.hnairlib.util.ActivityUtil;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * PayPlugin
 * 支付插件，支持微信、银联、民生、支付宝等支付方式。
 *
 * <p>对外方法：
 * <ul>
 *   <li>{@code payOrder(payJson, cb)}：支付下单（JSON 参数，含 type/paymentChannel/支付数据）；
 *       type：0=支付宝，1=微信，2=一网通，3=银联，5=民生银联，6=数字人民币，9=上海银联，11/12=民生聚合，13=招行APP；</li>
 *   <li>{@code isWXInstalled(cb)}：查询微信是否安装；</li>
 *   <li>{@code isMinShengInstalled(cb)}：查询民生支付应用是否安装；</li>
 *   <li>{@code isECNYInstalled(cb)}：查询数字人民币（ECNY）是否安装；</li>
 *   <li>{@code isZFBInstalled(cb)}：查询支付宝是否安装；</li>
 *   <li>{@code isCMBInstalled(cb)}：查询招商银行App是否安装；</li>
 *   <li>{@code withdraw(withdrawJson, cb)}：微信提现（JSON 参数含 platform、mchId、package 等）。</li>
 * </ul>
 *
 * <p>动作常量：{@code payOrder}、{@code isWXInstalled}、{@code isMinShengInstalled}、
 * {@code isECNYInstalled}、{@code isZFBInstalled}、{@code isCMBInstalled}、{@code withdraw}。
 *
 * <p>结果与投递：支付结果通过 {@code mCallbackContext.success/error} 回传 H5；
 * 微信/民生/数字人民币/招行/提现结果等通过 RxBus 投递（@Subscribe）处理后回调。
 *
 * <p>内部模型：{@link PayInfo}（type、payData、payUrl）；具体结果用 {@link H5Response} 统一封装。
 */
public class PayPlugin extends BaseCordovaPlugin {
    // 对外动作一览：收银、查询各支付工具是否安装、微信提现
    private static final String ACTION_PAY_ORDER = "payOrder";
    private static final String ACTION_IS_WX_INSTALLED = "isWXInstalled";
    private static final String ACTION_IS_MINSHENG_INSTALLED = "isMinShengInstalled";
    private static final String ACTION_IS_ECNY_INSTALLED = "isECNYInstalled";
    private static final String ACTION_IS_ZFB_INSTALLED = "isZFBInstalled";
    private static final String ACTION_IS_CMB_INSTALLED = "isCMBInstalled";
    /**
     * Only this action fills mWithdrawCallbackContext; every other action and result handler works
     * through mCallbackContext.
     */
    private static final String ACTION_WITHDRAW = "withdraw";
    /**
     * Probed with PayCallBackActivity.Companion.canOpenUrl by the isECNYInstalled action. It is
     * public, so other classes can use the same scheme.
     */
    public static final String ECNY_SCHME = "dcep://uniwallet";
    private static final String MIN_SHENG_SCHME = "ms://credit";
    /**
     * Probed by the isZFBInstalled action; a scheme that cannot be opened yields status "1".
     */
    public static final String ZFB_SCHME = "alipays://";
    /** 异步回调时缓存，用于微信提现结果返回后回调 H5 */
    private CallbackContext mWithdrawCallbackContext;

    private static final String ERROR_CODE_300001 = "300001";

    /**
     * 处理微信提现
     * 调用微信官方 API：requestMerchantTransfer
     */
    private void handleWechatWithdraw(JSONObject withdrawJson, final CallbackContext callbackContext) {
        // This is called from the withdraw action's UI-thread task. Validation errors are sent
        // straight to the passed callback and return before any SDK object is created.
        try {
            // org.json optString gives "" for a missing key, so TextUtils.isEmpty treats missing
            // and empty values alike. appId is the only one of the three that is not required.
            final String mchId = withdrawJson.optString("mchId");
            final String appId = withdrawJson.optString("appId");
            final String packageStr = withdrawJson.optString("package");

            // 验证必要参数并写入 callbackContext
            if (TextUtils.isEmpty(mchId)) {
                // Every error payload from this method carries platform "wechat", so the page can
                // tell which withdrawal platform failed.
                Map<String, Object> data = new HashMap<>();
                data.put("platform", "wechat");
                callbackContext.error(H5Response.error("FAILED", "mchId不能为空", data));
                return;
            }

            if (TextUtils.isEmpty(packageStr)) {
                Map<String, Object> data = new HashMap<>();
                data.put("platform", "wechat");
                callbackContext.error(H5Response.error("FAILED", "package不能为空", data));
                return;
            }

            // appId：从 withdraw 的 JSON 中获取，如果没有则使用默认值
            final String finalAppId = TextUtils.isEmpty(appId) ? "YOUR_WECHAT_APP_ID" : appId;

            // SDK calls and Activity access run on the UI thread. Exceptions thrown inside the
            // lambda never reach the outer catch, which is why the lambda has its own catch.
            runOnUiThread(() -> {
                try {
                    // 直接使用 getActivity()，如果为 null 则返回错误
                    Activity activity = getActivity();
                    if (activity == null) {
                        Map<String, Object> data = new HashMap<>();
                        data.put("platform", "wechat");
                        callbackContext.error(H5Response.error("FAILED", "Activity is null", data));
                        return;
                    }

                    // registerApp must run before sendReq so the SDK knows which app identity
                    // sends the request.
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, finalAppId);
                    api.registerApp(finalAppId);

                    // 检查微信版本是否支持
                    if (api.getWXAppSupportAPI() >= 620889344) {
                        // If getWXAppSupportAPI reports a value below the fixed threshold above,
                        // the else branch answers "version too low" and no request is built.
                        WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
                        req.businessType = "requestMerchantTransfer";

                        // 构建 query 参数：package 值需要 URL 编码
                        try {
                            // Encoding keeps the package value from breaking the query's own
                            // separators. For example, "a=b&c" becomes "a%3Db%26c". mchId and
                            // finalAppId are inserted without encoding.
                            String encodedPackage = URLEncoder.encode(packageStr, "UTF-8");
                            req.query = "mchId=" + mchId + "&appId=" + finalAppId + "&package=" + encodedPackage;
                        } catch (Exception e) {
                            // 降级：如果 URL 编码失败，使用未编码的值
                            req.query = "mchId=" + mchId + "&appId=" + finalAppId + "&package=" + packageStr;
                        }

                        // A false result means the request was never handed to WeChat, so the
                        // error is sent here and the stored withdraw callback is cleared. Clearing
                        // it stops a later onWechatWithdrawResult from answering again. On success
                        // nothing is sent now; the answer comes from that subscriber.
                        if (!api.sendReq(req)) {
                            Map<String, Object> errorData = new HashMap<>();
                            errorData.put("platform", "wechat");
                            callbackContext.error(H5Response.error("FAILED", "发起微信提现失败", errorData));
                            mWithdrawCallbackContext = null;
                        }
                    } else {
                        // The version check failed, so the page gets an error and no SDK request
                        // is made.
                        Map<String, Object> errorData = new HashMap<>();
                        errorData.put("platform", "wechat");
                        callbackContext.error(H5Response.error("FAILED", "微信版本过低，请升级微信后重试", errorData));
                    }
                } catch (Exception e) {
                    // Any exception inside the UI task, such as one from the SDK factory, is
                    // turned into an error whose message includes e.getMessage().
                    Map<String, Object> data = new HashMap<>();
                    data.put("platform", "wechat");
                    callbackContext.error(H5Response.error("FAILED", "提现失败：" + e.getMessage(), data));
                }
            });


        } catch (Exception e) {
            // Catches failures before the UI task is posted; it answers with the same error shape
            // as the inner catch.
            Map<String, Object> data = new HashMap<>();
            data.put("platform", "wechat");
            callbackContext.error(H5Response.error("FAILED", "提现失败：" + e.getMessage(), data));
            return;
        }

    }

    /**
     * Created lazily by getYiwangtongUrl and reused on later calls. Its view is replaced on every
     * call, so callbacks go to the activity passed most recently.
     */
    public YiwangtongPayPresenter mYiwangtongPayPresenter;

    /**
     * Created lazily by getSerialNumber and reused, with a new view set on every request.
     */
    private UnionMobilePayPresenter mUnionMobilePayPresenter;

    /**
     * Static entry used from the anonymous view in getSerialNumber with PayPlugin.this. The
     * parameter named activity is actually the plugin instance.
     */
    public static void launchUnionPay(PayPlugin activity, UnionMobilePayInfo unionMobilePayInfo, String prepayId, int payType) {
        activity.navigateToUnionPay(unionMobilePayInfo, prepayId, payType);
    }

    /**
     * Only one payload extra is ever set. A non-empty prepayId wins; otherwise unionMobilePayInfo
     * is serialized with Gson into "UNION_PAY". For example, type 3 with a direct payInfo passes
     * (null, payInfo), while type 12 and AE type 3 pass (info, null). The outcome comes back
     * through the YinLianYiWangTongPayActivity RxBus tags.
     */
    private void navigateToUnionPay(UnionMobilePayInfo unionMobilePayInfo, String prepayId, int payType) {
        runOnUiThread(() -> {
            Activity activity = getActivity();
            Intent intent = new Intent(activity, YinLianYiWangTongPayActivity.class);
            if (!TextUtils.isEmpty(prepayId)) {
                intent.putExtra("PREPAY_ID", prepayId);
            } else {
                intent.putExtra("UNION_PAY", GsonWrap.toJson(unionMobilePayInfo));
            }
            intent.putExtra("PAYTYPE", payType);
            intent.putExtra("IS_FROM_H5", true);
            activity.startActivity(intent);
        });
    }

    /**
     * Starts the activity from BaseActivity.getTopActivity() with request code 100, so the
     * standard Android result goes to that activity's onActivityResult, not to this plugin. The
     * raw payData string is passed as "orderInfo" with mode "00". This path sends nothing to the
     * page.
     */
    private void navigateToShanghaiUnionPay(String payInfo) {
        runOnUiThread(() -> {
            Activity activity = BaseActivity.getTopActivity();
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("orderInfo", payInfo);
            intent.putExtra("mode", "00");
            activity.startActivityForResult(intent, 100);
        });
    }

    /**
     * The pipe is escaped because split takes a regex, where a bare "|" means alternation. The
     * first segment starting with "tn" that contains "=" supplies the text between its first and
     * second "=". Example: "a=1|tn=ABC|b=2" gives "ABC". A "tn" segment without "=" is skipped.
     * Empty input, or no match, gives null.
     */
    private String parseMinShengUnionPayTnByLegacy(String payInfo) {
        // 兼容旧逻辑：payInfo 形如 "k=v|k2=v2"，且包含 tn=xxx
        if (TextUtils.isEmpty(payInfo)) {
            return null;
        }
        String[] parts = payInfo.split("\\|");
        for (String item : parts) {
            if (item.startsWith("tn")) {
                String[] tn = item.split("=");
                if (tn.length >= 2) {
                    return tn[1];
                }
            }
        }
        return null;
    }

    /**
     * The payInfo value is itself a JSON string, so it is parsed a second time. Example:
     * {"payInfo":"{\"prepayId\":\"P1\"}"} gives "P1". Malformed JSON at either level, a missing
     * payInfo or an empty prepayId all end as null.
     */
    private String parseMinShengUnionPayTnByOj(String payData) {
        // payData 结构：{"payInfo":"{\"prepayId\":\"...\"}"}
        if (TextUtils.isEmpty(payData)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(payData);
            String payInfo = root.optString("payInfo");
            if (TextUtils.isEmpty(payInfo)) {
                return null;
            }
            JSONObject payInfoJson = new JSONObject(payInfo);
            String prepayId = payInfoJson.optString("prepayId");
            if (!TextUtils.isEmpty(prepayId)) {
                return prepayId;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * The object form is checked first. If payData is an object without payInfo, the fallback
     * optString returns that object's JSON text instead. A missing payData gives "", so the method
     * returns null.
     */
    private String resolveCmbPayInfo(JSONObject optJson) {
        // 优先取 {"payData":{"payInfo":"..."}} 结构
        JSONObject payDataJson = optJson.optJSONObject("payData");
        if (payDataJson != null) {
            String payInfo = payDataJson.optString("payInfo");
            if (!TextUtils.isEmpty(payInfo)) {
                return payInfo;
            }
        }

        // 兼容 payData 直接为字符串的结构
        String legacyPayInfo = optJson.optString("payData");
        if (!TextUtils.isEmpty(legacyPayInfo)) {
            return legacyPayInfo;
        }
        return null;
    }

    /**
     * Only the launch happens here. The pay result reaches the page later through
     * onCmbAppPayResult via the "CMB_APP_PAY_RESULT" RxBus tag. A missing payInfo is logged and
     * answered at once with a runtime error.
     */
    private void startCmbAppPay(JSONObject optJson, CallbackContext callBackContext) {
        try {
            String payInfo = resolveCmbPayInfo(optJson);
            if (TextUtils.isEmpty(payInfo)) {
                PaymentLaunchLog.record(
                        "h5",
                        ClientLogState.PAYMENT_FAILED,
                        PayInfo.PAY_TYPE_CMB_APP,
                        optJson.optString("paymentChannel"),
                        "invalid_cmb_data",
                        ClientLogError.PAYMENT_INVALID_REQUEST
                );
                callBackContext.error(CordovaResponseUtil.createRuntimeErrorResponse("CMB payInfo is empty"));
                return;
            }

            // 转义包装的 payInfo 需要先反转义，再交给 CmbPayUtil
            final String finalPayInfo = payInfo.contains("&Separator")
                    ? payInfo.replace("&Separator", "\"")
                    : payInfo;

            // CmbPayUtil.startPay runs on the UI thread with the plugin's current activity.
            runOnUiThread(() -> {
                CmbPayUtil.startPay(getActivity(), finalPayInfo);
            });
        } catch (Exception e) {
            // Exceptions thrown while preparing the launch are logged with the exception and
            // answered with its text. A failure inside the posted task is not caught here.
            PaymentLaunchLog.record(
                    "h5",
                    ClientLogState.PAYMENT_FAILED,
                    PayInfo.PAY_TYPE_CMB_APP,
                    optJson.optString("paymentChannel"),
                    "cmb_request_exception",
                    ClientLogError.PAYMENT_LAUNCH_EXCEPTION,
                    null,
                    e
            );
            callBackContext.error(CordovaResponseUtil.createRuntimeErrorResponse("CMB pay failed,e:" + e));
        }
    }

    /**
     * The activity is cast to BaseActivity and BaseAppActivity in the callbacks, so callers must
     * pass an activity of that kind. The presenter drives the view in this order: started shows a
     * loading dialog, succeeded launches the pay page, failed logs and shows a toast, and
     * completed hides the loading dialog.
     */
    public void getSerialNumber(final Activity activity, String optype, String ordOrderNo, String orderType, String paymentNo, String orderChannel) {
        if (mUnionMobilePayPresenter == null) {
            mUnionMobilePayPresenter = new UnionMobilePayPresenter();
        }

        mUnionMobilePayPresenter.setView(new UnionMobilePayView() {

            @Override
            public void onUnionMobileCompleted() {
                // canDoUiOperation guards against touching an activity that can no longer update
                // its UI; in that case loading is left as it is.
                if (!((BaseActivity) activity).canDoUiOperation()) {
                    return;
                }
                ((BaseAppActivity) activity).getLoadingManager().hideLoading();
            }

            @Override
            public void onUnionMobileFailed(Throwable tr) {
                // A failed serial-number request is logged with the throwable before any UI check,
                // so it is recorded even when the activity is gone.
                PaymentLaunchLog.record(
                        "h5",
                        ClientLogState.PAYMENT_FAILED,
                        PayInfo.PAY_TYPE_YINLIAN,
                        null,
                        "unionpay_serial_request_failed",
                        ClientLogError.PAYMENT_PREPARE_FAILED,
                        null,
                        tr
                );
                // This two-step check lets UI work run only when the activity is non-null and
                // still usable. A null activity skips the toast without error.
                if (activity == null || ((BaseActivity) activity).canDoUiOperation()) {
                    if (activity != null) {
                        ((BaseAppActivity) activity).showToast(ApiUtil.getThrowableMsg(tr));
                    }
                }
            }


            @Override
            public void onUnionMobileStarted() {
                // The waiting text comes from a string resource; the false argument is passed
                // through to the loading manager as is.
                if (activity == null || ((BaseActivity) activity).canDoUiOperation()) {
                    if (activity != null) {
                        ((BaseAppActivity) activity).getLoadingManager().showLoading(false, activity.getString(R.string.ticket_book__pay_order__pay_waiting_text));
                    }
                }
            }

            @Override
            public void onUnionMobileSucceed(UnionMobilePayInfo unionMobilePayInfo) {

                if (activity == null || ((BaseActivity) activity).canDoUiOperation()) {
                    if (activity != null) {
                        //接收Presenter传递过来的银联信息
                        if (unionMobilePayInfo != null) {
                            // A null prepayId makes navigateToUnionPay serialize the whole info
                            // into the "UNION_PAY" extra.
                            PayPlugin.launchUnionPay(PayPlugin.this, unionMobilePayInfo, null, PayInfo.PAY_TYPE_YINLIAN);
                        } else {
                            // An empty success result is logged as a preparation failure and shown
                            // to the user as a toast. The page is not called back here.
                            PaymentLaunchLog.record(
                                    "h5",
                                    ClientLogState.PAYMENT_FAILED,
                                    PayInfo.PAY_TYPE_YINLIAN,
                                    null,
                                    "unionpay_serial_missing",
                                    ClientLogError.PAYMENT_PREPARE_FAILED
                            );
                            ((BaseAppActivity) activity).showToast(activity.getString(R.string.ticket_book__pay_order__pay_failed_text));
                        }

                    }
                }


            }

        });
        // All order fields are copied as given; only orderChannel is converted.
        UnionMobilePayRequest request = new UnionMobilePayRequest();
        request.optype = optype;
        request.ordOrderNo = ordOrderNo;
        request.orderType = orderType;
        request.paymentNo = paymentNo;
        try {
            // Enum valueOf throws for null or for a name that is not an OrderChannel constant, for
            // example "FOO". The catch then leaves request.orderChannel at its default.
            request.orderChannel = OrderChannel.valueOf(orderChannel);
        } catch (Exception e) {
            //nothing
        }
        // setView has run just above, so the callbacks of this request reach the view built for
        // this call.
        mUnionMobilePayPresenter.requestUnionMobilePay(request);

    }

    //获取一网通URL
    public void getYiwangtongUrl(final Activity activity, String optype, String ordOrderNo, String orderType, String paymentNo, String orderChannel) {
        // Same lifecycle as getSerialNumber. This request also carries a returnUrl taken from a
        // string resource, and success needs a non-null redirect URL.
        if (mYiwangtongPayPresenter == null) {
            mYiwangtongPayPresenter = new YiwangtongPayPresenter();
        }
        mYiwangtongPayPresenter.setView(new YiwangtongPayView() {
            @Override
            public void onYiwangtongCompleted() {
                // Hides the loading dialog shown by onYiwangtongStarted, but only when the
                // activity can still update its UI.
                if (activity == null || ((BaseActivity) activity).canDoUiOperation()) {
                    if (activity != null) {
                        ((BaseAppActivity) activity).getLoadingManager().hideLoading();
                    }

                }
            }

            @Override
            public void onYiwangtongFailed(Throwable tr) {
                // Every failed Yiwangtong request is logged with its throwable before the UI check
                // decides whether a toast can be shown.
                PaymentLaunchLog.record(
                        "h5",
                        ClientLogState.PAYMENT_FAILED,
                        PayInfo.PAY_TYPE_YIWANGTONG,
                        null,
                        "yiwangtong_request_failed",
                        ClientLogError.PAYMENT_PREPARE_FAILED,
                        null,
                        tr
                );
                if (activity == null || ((BaseActivity) activity).canDoUiOperation()) {
                    if (activity != null) {
                        ((BaseAppActivity) activity).showToast(ApiUtil.getThrowableMsg(tr));
                    }

                }
            }


            @Override
            public void onYiwangtongStarted() {
                if (activity == null || ((BaseActivity) activity).canDoUiOperation()) {
                    if (activity != null) {
                        ((BaseAppActivity) activity).getLoadingManager().showLoading(false, activity.getString(R.string.ticket_book__pay_order__pay_waiting_text));
                    }
                }
            }

            @Override
            public void onYiwangtongSucceed(YiwangtongPayInfo yiwangtongPayInfo) {

                // The nested null checks cover the whole chain
                // yiwangtongPayInfo.cmbPay.redirectUrl. Any missing link goes to the
                // logged-failure branch with a failure toast.
                if (activity == null || ((BaseActivity) activity).canDoUiOperation()) {
                    if (activity != null) {
                        //接收Presenter传递过来的一网通信息
                        if (yiwangtongPayInfo != null && yiwangtongPayInfo.cmbPay != null && yiwangtongPayInfo.cmbPay.redirectUrl != null) {
                            // The Intent uses the plugin's getActivity() as context but is started
                            // from the activity passed in. PAYTYPE 2 tells the pay page to load
                            // the redirect URL. Success comes back on the YIWANGTONG_PAY_SUCCESS
                            // tag.
                            Intent intent = new Intent(getActivity(), YinLianYiWangTongPayActivity.class);
                            intent.putExtra("YIWANGTONG_URL", yiwangtongPayInfo.cmbPay.redirectUrl);
                            intent.putExtra("PAYTYPE", PayInfo.PAY_TYPE_YIWANGTONG);
                            intent.putExtra("IS_FROM_H5", true);
                            activity.startActivity(intent);
                        } else {
                            PaymentLaunchLog.record(
                                    "h5",
                                    ClientLogState.PAYMENT_FAILED,
                                    PayInfo.PAY_TYPE_YIWANGTONG,
                                    null,
                                    "yiwangtong_redirect_missing",
                                    ClientLogError.PAYMENT_PREPARE_FAILED
                            );
                            ((BaseAppActivity) activity).showToast(activity.getString(R.string.ticket_book__pay_order__pay_failed_text));
                        }
                    }
                }
            }

        });

        YiwangtongPayRequest request = new YiwangtongPayRequest();
        request.optype = optype;
        request.orderType = orderType;
        request.ordOrderNo = ordOrderNo;
        request.paymentNo = paymentNo;
        // The return URL comes from a string resource, so it depends on the current locale's
        // resources.
        request.returnUrl = activity.getString(R.string.ticket_book__pay_order_yiwangtong_call);
        try {
            request.orderChannel = OrderChannel.valueOf(orderChannel);
        } catch (Exception e) {
            //nothing
        }
        mYiwangtongPayPresenter.requestYiwangtongPay(request);

    }


    /**
     * Holds the callback of the most recent handleExecute or onHandleCallWithCallBack call. Every
     * RxBus result handler except the withdraw one answers through it. If a new action arrives
     * before a pay result, the result goes to the newer caller.
     */
    private CallbackContext mCallbackContext;


    @Override
    public boolean handleExecute(@NonNull String action, @NonNull CordovaArgs args, @NonNull final CallbackContext callBackContext) throws Exception {
        // Read once here and captured by the lambdas below; they do not call getActivity again.
        Activity activity = getActivity();
        // Stored before any branch runs, so asynchronous results and the final error line both use
        // this call's callback.
        mCallbackContext = callBackContext;
        if (ACTION_PAY_ORDER.equals(action)) {
            final String payParam;
            final JSONObject optJson;
            try {
                // The first argument must be a JSON object string. A parse failure is logged with
                // type -1 and rethrown to the Cordova layer without answering the callback.
                payParam = args.getString(0);
                optJson = new JSONObject(payParam);
            } catch (Exception e) {
                PaymentLaunchLog.record(
                        "h5",
                        ClientLogState.PAYMENT_FAILED,
                        -1,
                        null,
                        "invalid_pay_request_json",
                        ClientLogError.PAYMENT_INVALID_REQUEST,
                        null,
                        e
                );
                throw e;
            }
            // optInt gives 0 when "type" is missing or not numeric, so such a request takes the
            // type 0 dialog branch.
            final int payType = optJson.optInt("type");
            // 支付渠道：AE 渠道的 payData 结构与其他渠道不同
            final String paymentChannel = optJson.optString("paymentChannel");

            if (PayInfo.PAY_TYPE_CMB_APP == payType) {
                // Returns true at once; the answer comes from startCmbAppPay's error path or from
                // the later CMB result event.
                startCmbAppPay(optJson, mCallbackContext);
                return true;
            } else if ((0 == payType) || (11 == payType)) {//0:支付宝
                // Types 0 and 11 only start paying after the user confirms the dialog. Cancel just
                // dismisses it and sends nothing back to the page.
                runOnUiThread(() -> {
                    AppDialog dialog = new AppDialog(getActivity());
                    dialog.setRightText(getActivity().getString(R.string.ticket_book__pay_order__open));
                    dialog.setHtmlContent(getActivity().getString(R.string.ticket_book__pay_order__zhifubao_tip));
                    dialog.setLeftVisible(true);
                    dialog.setClickListener(new AppDialog.OnClickListener() {
                        @Override
                        public boolean onCancelBtnClick() {
                            dialog.dismiss();
                            return true;
                        }

                        @Override
                        public boolean onConfirmBtnClick() {
                            String payInfo = null;
                            // The channel check ignores case, so "ae" and "Ae" also take the AE
                            // path.
                            if ("AE".equalsIgnoreCase(paymentChannel)) {
                                // AE 渠道：payData 直接作为支付串，不需要再反序列化一层
                                payInfo = optJson.optString("payData");
                            } else {
                                // Other channels deserialize the whole request into the generic
                                // PayInfo envelope with a TypeToken, so payData becomes an
                                // AlipayPayData.
                                PayInfo<AlipayPayData> alipayInfo = GsonWrap.fromJsonType(payParam, new TypeToken<PayInfo<AlipayPayData>>() {
                                }.getType());
                                if (alipayInfo.payData != null && alipayInfo.payData.payInfo != null && alipayInfo.payData.payInfo.contains("&Separator")) {
                                    // payInfo 中的 &Separator 需还原为 \" 后再传给支付宝 SDK
                                    payInfo = alipayInfo.payData.payInfo.replaceAll("&Separator", "\\\"");
                                }
                                // No markers were found, so the payInfo string is used unchanged.
                                if (payInfo == null && alipayInfo.payData != null) {
                                    payInfo = alipayInfo.payData.payInfo;
                                }
                            }
                            // With no usable pay string the attempt is only logged; the page gets
                            // no callback from this branch.
                            if (payInfo != null) {
                                final String finalPayInfo = payInfo;
                                AliPayUtil.pay2(getActivity(), finalPayInfo, new AliPayUtil.OnPayListener() {
                                    @Override
                                    public void onPayFailed(Exception e, AliPayUtil.PayResult result) {
                                        // Failures whose result status is "6001" skip the log
                                        // entry, but the page still gets the error response.
                                        if (result == null || !"6001".equals(result.getResultStatus())) {
                                            PaymentLaunchLog.record(
                                                    "h5",
                                                    ClientLogState.PAYMENT_RESULT_FAILED,
                                                    payType,
                                                    paymentChannel,
                                                    "alipay_sdk_result_failed",
                                                    ClientLogError.PAYMENT_SDK_FAILED,
                                                    null,
                                                    e
                                            );
                                        }
                                        String response = CordovaResponseUtil.createErrorResponse("pay failed,e:" + e);
                                        callBackContext.error(response);
                                    }

                                    @Override
                                    public void onPaySucceed(AliPayUtil.PayResult result) {
                                        // Success carries an empty object as data.
                                        String response = CordovaResponseUtil.createSucceedResponse(new Object());
                                        callBackContext.success(response);
                                    }

                                });
                            } else {
                                PaymentLaunchLog.record(
                                        "h5",
                                        ClientLogState.PAYMENT_FAILED,
                                        payType,
                                        paymentChannel,
                                        "invalid_alipay_data",
                                        ClientLogError.PAYMENT_INVALID_REQUEST
                                );
                            }
                            // The dialog is dismissed after either outcome, including the logged
                            // no-data case.
                            dialog.dismiss();
                            return true;
                        }
                    });
                    dialog.show();
                });
                return true;
            } else {
                // Raw PayInfo type so each branch below can fill it with its own payData class.
                PayInfo payInfo = null;
                if (1 == payType) {//1:微信
                    // For AE, payInfo is created before parsing. A parse exception therefore
                    // leaves payInfo non-null with payData null, and that case is treated as
                    // invalid data below.
                    if ("AE".equalsIgnoreCase(paymentChannel)) {
                        try {
                            String payDataJson = optJson.optString("payData");
                            payInfo = new PayInfo<WXPayUtil.PayRequest>();
                            payInfo.type = 1;
                            payInfo.payData = GsonWrap.fromJson(payDataJson, WXPayUtil.PayRequest.class);
                        } catch (Exception e) {
                            // keep null
                        }
                    } else {
                        payInfo = GsonWrap.fromJsonType(payParam, new TypeToken<PayInfo<WXPayUtil.PayRequest>>() {
                        }.getType());
                    }
                    // Invalid WeChat data leaves the if chain. It reaches the log at the end of
                    // this branch with reason "invalid_wechat_data", then the generic error
                    // response, and handleExecute returns false.
                    if (payInfo == null || payInfo.payData == null) {
                        // 兜底继续走原来的错误处理
                    } else {
                        // Installed but unsupported also counts as unavailable here. The user sees
                        // a toast and the page receives a runtime error.
                        if (!WXPayUtil.isWxSupported(activity)) {
                            PaymentLaunchLog.record(
                                    "h5",
                                    ClientLogState.PAYMENT_FAILED,
                                    payType,
                                    paymentChannel,
                                    "wechat_app_unavailable",
                                    ClientLogError.PAYMENT_APP_UNAVAILABLE
                            );
                            String errorMsg = activity.getString(R.string.ticket_book__pay_order__not_install_weixin_text);
                            ToastUtil.show(activity, errorMsg);
                            String response = CordovaResponseUtil.createRuntimeErrorResponse(errorMsg);
                            callBackContext.error(response);
                            return true;
                        }
                        final PayInfo finalPayInfo = payInfo;
                        // The request is sent with the application context. A rejected send is
                        // only logged; the page hears the outcome from the two RxBus WeChat
                        // handlers.
                        runOnUiThread(() -> {
                            if (!WXPayUtil.sendPayRequest(activity.getApplicationContext(), (WXPayUtil.PayRequest) finalPayInfo.payData)) {
                                PaymentLaunchLog.record(
                                        "h5",
                                        ClientLogState.PAYMENT_FAILED,
                                        payType,
                                        paymentChannel,
                                        "wechat_send_req_rejected",
                                        ClientLogError.PAYMENT_SDK_REJECTED
                                );
                            }
                        });
                        return true;
                    }
                } else if (12 == payType) {//12:民生聚合
                    // 非 AE 渠道：payData 里是 {"payInfo":"{\"prepayId\":\"...\"}"}
                    String payDataJson = optJson.optString("payData");
                    // AE sends the legacy "k=v|tn=..." string; other channels send the nested JSON
                    // described above.
                    String tn = "AE".equalsIgnoreCase(paymentChannel)
                            ? parseMinShengUnionPayTnByLegacy(payDataJson)
                            : parseMinShengUnionPayTnByOj(payDataJson);

                    if (!TextUtils.isEmpty(tn)) {
                        // The parsed value is wrapped as prepayId in a JSON string. For example,
                        // tn "T1" gives unionPay.payInfo = {"prepayId":"T1"}, which
                        // navigateToUnionPay then serializes into "UNION_PAY".
                        UnionMobilePayInfo unionMobilePayInfo = new UnionMobilePayInfo();
                        unionMobilePayInfo.unionPay = new UnionMobilePayInfo.UnionPayDTO();
                        UnionMobilePayInfo.PayInfo innerPayInfo = new UnionMobilePayInfo.PayInfo();
                        innerPayInfo.prepayId = tn;
                        unionMobilePayInfo.unionPay.payInfo = GsonWrap.toJson(innerPayInfo);
                        navigateToUnionPay(unionMobilePayInfo, null, payType);
                    } else {
                        PaymentLaunchLog.record(
                                "h5",
                                ClientLogState.PAYMENT_FAILED,
                                payType,
                                paymentChannel,
                                "unionpay_tn_missing",
                                ClientLogError.PAYMENT_INVALID_REQUEST
                        );
                    }
                    return true;
                } else if (3 == payType) {//3:银联
                    // AE type 3 reads "tn" from payData parsed as a JSON object. Malformed payData
                    // makes new JSONObject throw out of handleExecute.
                    if ("AE".equalsIgnoreCase(paymentChannel)) {
                        UnionMobilePayInfo unionMobilePayInfo = new UnionMobilePayInfo();
                        unionMobilePayInfo.unionPay = new UnionMobilePayInfo.UnionPayDTO();
                        UnionMobilePayInfo.PayInfo innerPayInfo = new UnionMobilePayInfo.PayInfo();
                        String payDataJson = optJson.optString("payData");
                        JSONObject payDataObj = new JSONObject(payDataJson);
                        innerPayInfo.prepayId = payDataObj.optString("tn");
                        unionMobilePayInfo.unionPay.payInfo = GsonWrap.toJson(innerPayInfo);
                        if (unionMobilePayInfo == null || unionMobilePayInfo.unionPay == null || unionMobilePayInfo.unionPay.payInfo == null) {
                            PaymentLaunchLog.record(
                                    "h5",
                                    ClientLogState.PAYMENT_FAILED,
                                    payType,
                                    paymentChannel,
                                    "invalid_unionpay_data",
                                    ClientLogError.PAYMENT_INVALID_REQUEST
                            );
                        } else {
                            navigateToUnionPay(unionMobilePayInfo, null, payType);
                        }
                    } else {
                        // Non-AE type 3 has three cases. A ready payInfo is launched directly as
                        // the prepay id. A missing envelope or payData is logged. Otherwise the
                        // order fields are used to ask the server for a serial number.
                        PayInfo<YinLianYiWangTongPayData> yinLianYiWangTongPayInfo = GsonWrap.fromJsonType(payParam, new TypeToken<PayInfo<YinLianYiWangTongPayData>>() {
                        }.getType());
                        //直接从h5拿到的信息直接调起
                        if (yinLianYiWangTongPayInfo != null && yinLianYiWangTongPayInfo.payData != null && yinLianYiWangTongPayInfo.payData.payInfo != null) {
                            navigateToUnionPay(null, yinLianYiWangTongPayInfo.payData.payInfo, payType);
                        } else if (yinLianYiWangTongPayInfo == null || yinLianYiWangTongPayInfo.payData == null) {
                            PaymentLaunchLog.record(
                                    "h5",
                                    ClientLogState.PAYMENT_FAILED,
                                    payType,
                                    paymentChannel,
                                    "invalid_unionpay_data",
                                    ClientLogError.PAYMENT_INVALID_REQUEST
                            );
                        } else {
                            //请求银联流水号
                            getSerialNumber(activity, yinLianYiWangTongPayInfo.payData.optype, yinLianYiWangTongPayInfo.payData.ordOrderNo, yinLianYiWangTongPayInfo.payData.orderType, yinLianYiWangTongPayInfo.payData.paymentNo, yinLianYiWangTongPayInfo.payData.orderChannel);
                        }
                    }
                    return true;
                } else if (PayInfo.PAY_TYPE_SHANGHAI == payType) {//上海银联云闪付
                    // The payData string is forwarded untouched as the orderInfo extra.
                    String payDataJson = optJson.optString("payData");
                    navigateToShanghaiUnionPay(payDataJson);
                    return true;
                } else if (PayInfo.PAY_TYPE_MINSHENG == payType) {//5:民生银联
                    final PayInfo<MinShengPayData> payInfo2 = GsonWrap.fromJsonType(payParam, new TypeToken<PayInfo<MinShengPayData>>() {
                    }.getType());
                    if (payInfo2 != null && payInfo2.payData != null) {
                        runOnUiThread(() -> {
                            String url = "ms://credit?" + payInfo2.payData.payInfo;
                            PayCallBackActivity.Companion.openUrl(activity, url);
                        });
                    } else {
                        PaymentLaunchLog.record(
                                "h5",
                                ClientLogState.PAYMENT_FAILED,
                                payType,
                                paymentChannel,
                                "invalid_minsheng_data",
                                ClientLogError.PAYMENT_INVALID_REQUEST
                        );
                    }
                    return true;
                } else if (PayInfo.PAY_TYPE_ECNY == payType) {//数字人民币
                    // This branch reads the top-level payUrl, not payData, and opens it on the UI
                    // thread. The result comes through "PAY_RESULT_MIN_ECNY".
                    final PayInfo<ECNYPayData> payInfo2 = GsonWrap.fromJsonType(payParam, new TypeToken<PayInfo<ECNYPayData>>() {
                    }.getType());
                    if (payInfo2 != null && payInfo2.payUrl != null) {
                        runOnUiThread(() -> PayCallBackActivity.Companion.openUrl(activity, payInfo2.payUrl));
                    } else {
                        PaymentLaunchLog.record(
                                "h5",
                                ClientLogState.PAYMENT_FAILED,
                                payType,
                                paymentChannel,
                                "invalid_ecny_data",
                                ClientLogError.PAYMENT_INVALID_REQUEST
                        );
                    }
                    return true;
                } else if (PayInfo.PAY_TYPE_YIWANGTONG == payType) { //2 一网通
                    // Needs payData with the order fields; getYiwangtongUrl then fetches the
                    // redirect URL. Both outcomes return true.
                    PayInfo<YinLianYiWangTongPayData> yiwangtongPayInfo = GsonWrap.fromJsonType(payParam, new TypeToken<PayInfo<YinLianYiWangTongPayData>>() {
                    }.getType());
                    if (yiwangtongPayInfo != null && yiwangtongPayInfo.payData != null) {
                        //请求一网通流水号
                        getYiwangtongUrl(activity, yiwangtongPayInfo.payData.optype, yiwangtongPayInfo.payData.ordOrderNo, yiwangtongPayInfo.payData.orderType, yiwangtongPayInfo.payData.paymentNo, yiwangtongPayInfo.payData.orderChannel);
                        return true;
                    } else {
                        PaymentLaunchLog.record(
                                "h5",
                                ClientLogState.PAYMENT_FAILED,
                                payType,
                                paymentChannel,
                                "invalid_yiwangtong_data",
                                ClientLogError.PAYMENT_INVALID_REQUEST
                        );
                        return true;
                    }
                }
            }
            // Reached only for WeChat data that is invalid or for a type that no branch handles,
            // such as 4, 7, 8 or 10. Control then falls to the generic error at the end of
            // handleExecute.
            PaymentLaunchLog.record(
                    "h5",
                    ClientLogState.PAYMENT_FAILED,
                    payType,
                    paymentChannel,
                    payType == 1 ? "invalid_wechat_data" : "unsupported_or_invalid_pay_request",
                    ClientLogError.PAYMENT_INVALID_REQUEST
            );
        } else if (ACTION_IS_WX_INSTALLED.equals(action)) { // 判断微信是否安装
            // "0" means installed and supported, "1" not installed, and "2" installed but not
            // supported. All three are sent as a success response.
            String status = "0";
            if (!WXPayUtil.isWxInstalled(getContext())) {
                status = "1";
            } else if (!WXPayUtil.isWxSupported(getContext())) {
                status = "2";
            }
            Map<String, Object> data = new HashMap<>();
            data.put("status", status);
            String response = CordovaResponseUtil.createSucceedResponse(data);
            if (mCallbackContext != null) {
                mCallbackContext.success(response);
            }
            return true;
        } else if (ACTION_IS_ECNY_INSTALLED.equals(action)) { // 判断数字人民币是否安装
            String status = "0";
            // "1" when nothing can open the digital-currency scheme, otherwise "0".
            if (!PayCallBackActivity.Companion.canOpenUrl(activity, ECNY_SCHME)) {
                status = "1";
            }
            Map<String, Object> data = new HashMap<>();
            data.put("status", status);
            if (mCallbackContext != null) {
                mCallbackContext.success(CordovaResponseUtil.createSucceedResponse(data));
            }
            return true;
        } else if (ACTION_IS_ZFB_INSTALLED.equals(action)) { // 判断支付宝是否安装
            String status = "0";
            // Same "0"/"1" convention as the other install checks, probed through ZFB_SCHME.
            if (!PayCallBackActivity.Companion.canOpenUrl(activity, ZFB_SCHME)) {
                status = "1";
            }
            Map<String, Object> data = new HashMap<>();
            data.put("status", status);
            if (mCallbackContext != null) {
                mCallbackContext.success(CordovaResponseUtil.createSucceedResponse(data));
            }
            return true;
        } else if (ACTION_IS_CMB_INSTALLED.equals(action)) { // 判断招商银行App是否安装
            String status = "0";
            // Delegates detection to CmbPayUtil; a missing app gives "1".
            if (!CmbPayUtil.isCmbAppInstalled(activity)) {
                status = "1";
            }
            Map<String, Object> data = new HashMap<>();
            data.put("status", status);
            if (mCallbackContext != null) {
                mCallbackContext.success(CordovaResponseUtil.createSucceedResponse(data));
            }
            return true;
        } else if (ACTION_WITHDRAW.equals(action)) { // 微信提现
            // getString runs synchronously, so a missing argument throws out of handleExecute. The
            // callback is stored before the UI task is posted so a later withdraw result can find
            // it.
            final String withdrawParamStr = args.getString(0);
            mWithdrawCallbackContext = mCallbackContext;
            
            runOnUiThread(() -> {
                try {
                    JSONObject withdrawJson = new JSONObject(withdrawParamStr);
                    // getString throws when "platform" is missing; the catch below answers with an
                    // error and clears the stored callback.
                    String platform = withdrawJson.getString("platform");
                    
                    if ("wechat".equals(platform)){
                        // 检查微信是否安装
                        if (!WXPayUtil.isWxInstalled(getContext())) {
                            String errorMsg = getContext().getString(R.string.ticket_book__pay_order__not_install_weixin_text);
                            ToastUtil.show(getContext(), errorMsg);
                            String response = CordovaResponseUtil.createRuntimeErrorResponse(errorMsg);
                            callBackContext.error(response);
                            return;
                        }
                        // 处理微信提现：调用微信官方 API
                        handleWechatWithdraw(withdrawJson, callBackContext);
                    } else {
                        // Any platform other than exactly "wechat" (case-sensitive) is rejected
                        // and the stored callback is cleared.
                        Map<String, Object> data = new HashMap<>();
                        data.put("platform", platform);
                        callBackContext.error(H5Response.error("FAILED", "不支持的提现平台: " + platform, data));
                        mWithdrawCallbackContext = null;
                    }
                } catch (Exception e) {
                    HashMap<String, Object> dataMap = new HashMap<>();
                    callBackContext.error(H5Response.error("FAILED", "提现失败: " + e.getMessage(), dataMap));
                    mWithdrawCallbackContext = null;
                }
            });
            // Returns true at once; the page is answered from the UI task or from
            // onWechatWithdrawResult.
            return true;
        }
        // Reached for an unknown action and after the unhandled payOrder cases above. The page
        // gets a runtime error naming the action, and false tells Cordova the call was not
        // handled.
        mCallbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse("execute the method [" + action + "] failed"));
        return false;
    }

    @Override
    public void initialize(H5Host h5Host) {
        super.initialize(h5Host);
        // Registered after the base initialize, so the host is set before any event can arrive.
        RxBus.get().register(this);
    }

    @Subscribe(
            tags = {
                    @Tag("CMB_APP_PAY_RESULT")
            }
    )
    public void onCmbAppPayResult(CMBResponse response) {
        // Events are dropped when the activity is gone, no callback is stored or the response is
        // null.
        if (!ActivityUtil.isActivityAlive(getActivity()) || mCallbackContext == null || response == null) {
            return;
        }

        // The raw code and message are returned to the page on every outcome.
        Map<String, Object> data = new HashMap<>();
        data.put("respCode", response.respCode);
        data.put("respMsg", response.respMsg);

        // 0 为成功，8 为取消，其余按失败处理
        if (response.respCode == 0) {
            mCallbackContext.success(H5Response.success(data));
            return;
        }

        if (response.respCode == 8) {
            mCallbackContext.error(H5Response.error("PAYMENT_CANCELLED", "支付取消", data));
            return;
        }

        // Example: respCode 3 with a null respMsg gives error code "3" with message "pay failed".
        mCallbackContext.error(H5Response.error(String.valueOf(response.respCode), response.respMsg != null ? response.respMsg : "pay failed", data));
    }

    /**
     * Event payload posted under "PAY_RESULT_MIN_ECNY". procSts holds one of the status strings
     * defined here, and orderNo identifies the order.
     */
    static public class ECNYPayResult extends BeanEntity {

        public static final String ECNY_PAY_SUCCESS="0000";
        public static final String ECNY_PAY_FAILED="0001";
        public static final String ECNY_PAY_USER_CANCEL="0002";
        public static final String ECNY_PAY_SUCCESS_WALLET_SUCCESS="0003";
        public static final String ECNY_PAY_SUCCESS_WALLET_FAILED="0004";

        public String orderNo;
        public String procSts;

        public ECNYPayResult(String orderNo,String procSts){
            this.orderNo=orderNo;
            this.procSts=procSts;
        }
    }


    /**
     * Unregistering stops RxBus from calling into this plugin after the host is gone. Exceptions,
     * such as unregistering twice, are ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            RxBus.get().unregister(this);
        } catch (Exception ignored) {
        }
    }

    @Subscribe(
            tags = {
                    @Tag("PAY_RESULT_MIN_ECNY")
            }
    )
    public void onECNYPayResult(ECNYPayResult result) {
        // "0000", "0003" and "0004" count as success and are returned as data. Any other status,
        // for example "0002", is sent as an error whose message is the status string.
        if (ActivityUtil.isActivityAlive(getActivity()) && mCallbackContext != null) {
            if ("0000".equalsIgnoreCase(result.procSts) || "0003".equalsIgnoreCase(result.procSts)
                    || "0004".equalsIgnoreCase(result.procSts)) {
                String response = H5Response.success(result.procSts);
                mCallbackContext.success(response);
            } else {
                String response = CordovaResponseUtil.createErrorResponse(result.procSts);
                if (mCallbackContext != null) {
                    mCallbackContext.error(response);
                }
            }
        }
    }

    /**
     * Synchronous path: isMinShengInstalled returns its response as the method result instead of
     * calling the callback. The callback is still stored, so later pay results go to it.
     */
    @Override
    public @NonNull String onHandleCallWithCallBack(@NonNull String action, @NonNull JSONArray array, @NonNull CallbackContext mCallbackContext) throws Exception {
        Activity activity = getActivity();
        this.mCallbackContext = mCallbackContext;
        if (ACTION_IS_MINSHENG_INSTALLED.equals(action)) {
            String status = "0";
            if (!PayCallBackActivity.Companion.canOpenUrl(activity, MIN_SHENG_SCHME)) {
                status = "1";
            }
            Map<String, Object> data = new HashMap<>();
            data.put("status", status);
            return CordovaResponseUtil.createSucceedResponse(data);
        }
        // Any other action is handled by the base class.
        return super.onHandleCallWithCallBack(action, array, mCallbackContext);
    }

    @Subscribe(
            tags = {@Tag("PAY_RESULT_MIN_SHENG")}
    )
    public void onMinshengPayResult(String str) {
        // Any string posted under this tag counts as success and is passed to the page as data.
        if (ActivityUtil.isActivityAlive(getActivity())) {
            String response = H5Response.success(str);
            if (mCallbackContext != null) {
                mCallbackContext.success(response);
            }
        }
    }

    /**
     * Both WeChat handlers share one tag. RxBus matches on tag together with parameter type, so
     * this method receives only WeChatPayFailedInfo.
     */
    @Subscribe(
            tags = {@Tag("WXPayEntryActivity.EVENT_TAG")}
    )
    public void onWeChatPayFailed(WXEntryActivity.WeChatPayFailedInfo failedInfo) {
        if (ActivityUtil.isActivityAlive(getActivity())) {
            if (mCallbackContext != null) {
                // A user cancel is not logged, but the page still receives an error response that
                // includes errStr.
                if (failedInfo.resp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
                    PaymentLaunchLog.record(
                            "h5",
                            ClientLogState.PAYMENT_RESULT_FAILED,
                            PayInfo.PAY_TYPE_WEIXIN,
                            null,
                            "wechat_sdk_callback_failed",
                            ClientLogError.PAYMENT_SDK_FAILED,
                            null,
                            null,
                            failedInfo.resp.errCode
                    );
                }
                String response = CordovaResponseUtil.createErrorResponse("pay failed,e:" + failedInfo.resp.errStr);
                mCallbackContext.error(response);
            }
        }
    }

    @Subscribe(
            tags = {@Tag("WXPayEntryActivity.EVENT_TAG")}
    )
    public void onWeChatPaySucceed(WXEntryActivity.WeChatPaySucceedInfo succeedInfo) {
        // The succeed event carries nothing to the page; an empty object is sent.
        if (ActivityUtil.isActivityAlive(getActivity())) {
            String response = CordovaResponseUtil.createSucceedResponse(new Object());
            if (mCallbackContext != null) {
                mCallbackContext.success(response);
            }
        }
    }

    /**
     * 接收微信提现结果回调
     */
    @Subscribe(tags = {@Tag("WXEntryActivity.EVENT_WECHAT_WITHDRAW")})
    public void onWechatWithdrawResult(WXEntryActivity.WechatWithdrawResult result) {
        // Uses the withdraw callback, not mCallbackContext. It is cleared after one answer, so a
        // duplicate event is ignored.
        if (ActivityUtil.isActivityAlive(getActivity())) {
            if (mWithdrawCallbackContext != null) {
                Map<String, Object> data = new HashMap<>();
                data.put("platform", "wechat");
                
                if (result.success) {
                    String response = H5Response.success(data);
                    mWithdrawCallbackContext.success(response);
                } else {
                    // The error code and message are taken from the result unchanged.
                    String response = H5Response.error(result.errorCode, result.message, data);
                    mWithdrawCallbackContext.error(response);
                }
                
                mWithdrawCallbackContext = null; // 清空引用
            }
        }
    }

    @Subscribe(
            tags = {@Tag("YinLianYiWangTongPayActivity.LINLIAN.FAIL")}
    )
    public void yinlianPayFaild(String str) {
        // A failure carries an empty message; the String payload is not used.
        if (ActivityUtil.isActivityAlive(getActivity())) {
            String response = CordovaResponseUtil.createErrorResponse("");
            if (mCallbackContext != null) {
                mCallbackContext.error(response);
            }
        }
    }

    @Subscribe(
            tags = {@Tag("YinLianYiWangTongPayActivity.LINLIAN.SUCCESS")}
    )
    public void yinlianPaySuccess(String str) {
        // Success on the union pay tag sends an empty object; the event string is ignored.
        if (ActivityUtil.isActivityAlive(getActivity())) {
            String response = CordovaResponseUtil.createSucceedResponse(new Object());
            if (mCallbackContext != null) {
                mCallbackContext.success(response);
            }
        }
    }

    @Subscribe(
            tags = {@Tag("YinLianYiWangTongPayActivity.YIWANGTONG_PAY_SUCCESS")}
    )
    public void yiwangtongPaySuccess(String str) {
        // Same response shape as the union pay success, on the Yiwangtong tag.
        if (ActivityUtil.isActivityAlive(getActivity())) {
            String response = CordovaResponseUtil.createSucceedResponse(new Object());
            if (mCallbackContext != null) {
                mCallbackContext.success(response);
            }
        }
    }

    /**
     * Generic envelope matching the H5 request JSON. Gson fills it through a TypeToken, so D
     * becomes the class the branch needs. handleExecute compares the request type with the int
     * constants below.
     */
    public static class PayInfo<D> extends BeanEntity {
        public static final String PAY_TYPE_ALIPAY_POPUP = "0"; //支付宝
        public static final String PAY_TYPE_WEIXIN_POPUP = "1"; //微信支付
        public static final String PAY_TYPE_YINLIAN_POPUP = "2"; //银联支付
        public static final String PAY_TYPE_CMB_APP_POPUP = "13"; //招行APP支付
        public static final String PAY_TYPE_ECNY_POPUP = "6"; //数字人民币
        public static final String PAY_TYPE_SHANGHAI_UNIPAY = "9"; //上海银联
        public static final String PAY_TYPE_MINSHENGPAY_CUP_POPUP = "29";//民生聚合CUP
        public static final String PAY_TYPE_MINSHENGPAY_ALI_POPUP = "30";//民生聚合ALI
        public static final String PAY_TYPE_WALLET = "22"; //钱包

        public static final int PAY_TYPE_ALIPAY = 0;
        public static final int PAY_TYPE_WEIXIN = 1;
        public static final int PAY_TYPE_YIWANGTONG = 2;
        public static final int PAY_TYPE_YINLIAN = 3;
        public static final int PAY_TYPE_CMB_APP = 13; // 招行官方 app 支付
        public static final int PAY_TYPE_MINSHENG = 5; //民生银联
        public static final int PAY_TYPE_MINSHENGPAY_CUP = 12; //民生聚合CUP
        public static final int PAY_TYPE_MINSHENGPAY_ALI = 11; //民生聚合ALI
        public static final int PAY_TYPE_ECNY = 6; // 数字人民币
        public static final int PAY_TYPE_SHANGHAI = 9;// 上海银联


        /**
         * Numeric type that picks the handleExecute branch; a missing value ends up as 0.
         */
        public int type;
        /**
         * Its shape depends on type: a pay request, order fields, or a pay string.
         */
        public D payData;
        /**
         * Read only by the type 6 branch, which opens it as a URL.
         */
        public String payUrl;
    }

    /**
     * Either payInfo is set for a direct launch, or the order fields are used for a server
     * request. Gson can build it despite the private constructor because it uses reflection.
     */
    public static class YinLianYiWangTongPayData extends BeanEntity {
        public String optype;
        public String ordOrderNo;
        public String orderType;
        public String paymentNo;
        public String orderChannel;
        public String payInfo;

        private YinLianYiWangTongPayData() {
        }
    }

    public static class MinShengPayData extends BeanEntity {
        public String payInfo;

        private MinShengPayData() {
        }
    }

    /**
     * Payload class used when reading a type 6 request; that branch opens the envelope's payUrl.
     */
    public static class ECNYPayData extends BeanEntity {
        public String payInfo;

        private ECNYPayData() {
        }
    }


    /**
     * payInfo may contain "&Separator" markers, which the type 0/11 branch turns into quotes
     * before paying.
     */
    public static class AlipayPayData extends BeanEntity {
        public String payInfo;

        private AlipayPayData() {
        }
    }

}
