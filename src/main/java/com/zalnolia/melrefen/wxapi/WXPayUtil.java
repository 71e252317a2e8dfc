package com.zalnolia.melrefen.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay through the Tencent open SDK. The order's pay request (from the pay API's tenpay /
 * payData block) is handed to WeChat; the result comes back later in WXEntryActivity.onResp,
 * which posts WeChatPaySucceedInfo or WeChatPayFailedInfo on WXEntryActivity.EVENT_TAG, with the
 * order number given here echoed back as the response's extData.
 */
public class WXPayUtil {

    /** The signed pay request the backend prepares for one order. */
    public static class PayRequest {
        public String appId;
        public String partnerId;
        public String prepayId;
        public String nonceStr;
        public String timeStamp;
        public String packageValue;
        public String sign;

        public PayRequest() {
        }

        public PayRequest(String appId, String partnerId, String prepayId, String nonceStr,
                          String timeStamp, String packageValue, String sign) {
            this.appId = appId;
            this.partnerId = partnerId;
            this.prepayId = prepayId;
            this.nonceStr = nonceStr;
            this.timeStamp = timeStamp;
            this.packageValue = packageValue;
            this.sign = sign;
        }
    }

    /** Whether the WeChat app is installed. */
    public static boolean isWxInstalled(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        return api.isWXAppInstalled();
    }

    /** Whether the installed WeChat is recent enough to pay. */
    public static boolean isWxSupported(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    /**
     * Registers the request's app id and sends the pay request to WeChat. Returns false when the
     * request is incomplete or the SDK refuses to send it.
     */
    public static boolean sendPayRequest(Context context, PayRequest request) {
        return sendPayRequest(context, request, null);
    }

    private static boolean sendPayRequest(Context context, PayRequest request, String orderNo) {
        if (context == null || request == null || request.appId == null || request.prepayId == null) {
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), request.appId);
        api.registerApp(request.appId);
        PayReq req = new PayReq();
        req.appId = request.appId;
        req.partnerId = request.partnerId;
        req.prepayId = request.prepayId;
        req.nonceStr = request.nonceStr;
        req.timeStamp = request.timeStamp;
        req.packageValue = request.packageValue;
        req.sign = request.sign;
        req.extData = orderNo;
        return api.sendReq(req);
    }

    public static void pay(Context context, PayRequest request) {
        sendPayRequest(context, request, null);
    }

    /** As pay(context, request), with the order number carried back in the result's extData. */
    public static void pay(Context context, PayRequest request, String orderNo) {
        sendPayRequest(context, request, orderNo);
    }
}
