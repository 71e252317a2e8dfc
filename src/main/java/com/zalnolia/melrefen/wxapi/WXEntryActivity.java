/*
 * Receives WeChat Open SDK requests and responses in a short-lived activity and turns each one
 * into RxBus events for the rest of the app. onCreate and onNewIntent hand the intent to the SDK,
 * which calls back onReq or onResp, and both of those end with finish(). Responses are sorted
 * first by type, with business-view results sent to the withdraw handler, and then by error code.
 * Payment, share, login and mini-program outcomes are posted on separate string tags. A static
 * field carries app-launch parameters from a WeChat message to SplashActivity.
 */
package com.zalnolia.melrefen.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.melrefen.airlines.h5.plugin.AuthPlugin;
import com.melrefen.airlines.ui.main.SplashActivity;
import com.hwangjr.rxbus.RxBus;
import com.zalnolia.melrefen.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dagger.hilt.android.AndroidEntryPoint;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tencent Open Platform entry activity for authentication, sharing,
 * payment, mini program and business view callbacks.
 */
@AndroidEntryPoint
public class WXEntryActivity extends Hilt_WXEntryActivity
        implements IWXAPIEventHandler {

    /**
     * Tag for the WechatWithdrawResult events posted by handleWithdrawCallback.
     */
    public static final String EVENT_WECHAT_WITHDRAW = "WXEntryActivity.EVENT_WECHAT_WITHDRAW";
    /**
     * Set in onCreate; onNewIntent can use it directly because Android delivers new intents only
     * to an instance that has already run onCreate.
     */
    private IWXAPI api;

    /**
     * Payload posted on EVENT_TAG for a successful payment; extData is filled only when the
     * response is a PayResp.
     */
    public static class WeChatPaySucceedInfo {
        public BaseResp resp;
        public String   extData;

        public WeChatPaySucceedInfo(BaseResp resp) {
            this.resp = resp;
            this.extData = WXEntryActivity.getPayExtData(resp);
        }
    }

    /**
     * Payload posted on EVENT_TAG for any denied, cancelled or failed response, not only payments,
     * so auth and share failures also arrive here, with a null extData.
     */
    public static class WeChatPayFailedInfo {
        public BaseResp resp;
        public String   message;
        public String   extData;

        public WeChatPayFailedInfo(BaseResp resp, String message) {
            this.resp = resp;
            this.message = message;
            this.extData = WXEntryActivity.getPayExtData(resp);
        }
    }

    /**
     * Posted on "WXEntryActivity.EVENT_TAG" for a share response: success for ERR_OK, failure for
     * any other code. The H5 share callers (WeixinHandler, SharePlugin) answer the page from it.
     */
    public static class WeChatShareSucceedEvent {
        public BaseResp resp;

        public WeChatShareSucceedEvent(BaseResp resp) {
            this.resp = resp;
        }
    }

    /**
     * Counterpart posted on the same share tag when a share response carries any code other than
     * ERR_OK.
     */
    public static class WeChatShareFailedEvent {
        public BaseResp resp;

        public WeChatShareFailedEvent(BaseResp resp) {
            this.resp = resp;
        }
    }

    /**
     * Filled by handleWithdrawCallback. result stays null when extMsg is empty or not JSON, and
     * errorCode is empty only on success.
     */
    public static class WechatWithdrawResult {
        public String businessType;  // 业务类型
        public String errStr;        // 错误信息
        public boolean success;      // 是否成功
        public String errorCode;     // 错误码
        public String message;       // 消息描述
        public String result;        // 提现结果（success/cancel/fail）
    }

    /**
     * The value names WXPayEntryActivity and differs from the "WXEntryActivity.EVENT_TAG" string
     * used for share events, so subscribers must use the tag that matches the event they want.
     */
    public static final String EVENT_TAG                 = "WXPayEntryActivity.EVENT_TAG";
    /**
     * Static state shared across instances: it starts empty, is set in onReq when WeChat opens the
     * app with a matching extInfo, and is exposed through the getter.
     */
    private static      String WX_START_APP_PARAMS       = "";

    public static void setWxStartAppParams(String param) {
        WX_START_APP_PARAMS = param;
    }

    public static String getWxStartAppParams() {
        return WX_START_APP_PARAMS;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // This activity is passed as the handler, so results come back to onReq or onResp on the
        // same instance.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest callback intent instead of the one
        // that first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Posted for every incoming request, before its type is checked.
        RxBus.get().post("ROB_SIGN_EVENT", new Object());
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                WXMediaMessage msg = ((ShowMessageFromWX.Req) req).message;

                // The cast requires the message's media object to be a WXAppExtendObject, since
                // extInfo and filePath are read from it.
                WXAppExtendObject ext = (WXAppExtendObject) msg.mediaObject;
                StringBuffer sb = new StringBuffer();
                sb.append("description: ");
                sb.append(msg.description);
                sb.append("----");
                sb.append("extInfo: ");
                sb.append(ext.extInfo);
                sb.append("----");
                sb.append("filePath: ");
                sb.append(ext.filePath);

                // Only an extInfo with this prefix is stored and triggers the SplashActivity
                // launch; any other message just closes the activity.
                if (ext.extInfo != null && ext.extInfo.startsWith("demoapp://app.example")) {
                    setWxStartAppParams(ext.extInfo);
                    startActivity(new Intent(this, SplashActivity.class));
                    finish();
                }
                break;
        }
        // Runs for every request type, including types the switch ignores, so the activity never
        // stays on screen.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // 处理提现回调
        if (resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW) {
            // Business-view responses skip the error-code switch and the share check below,
            // because the withdraw handler reports success or failure itself from extMsg.
            handleWithdrawCallback(resp);
            finish();
            return;
        }

        // 处理其他类型的微信回调
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // Posted whatever the response type, so a denied login also reaches EVENT_TAG
                // subscribers as a payment failure, ahead of the auth result below.
                RxBus.get().post(EVENT_TAG, new WeChatPayFailedInfo(resp,
                        getString(R.string.wechat_pay__auth_failed__text)));
                if (resp instanceof SendAuth.Resp) {
                    // 微信登录权限被拒绝
                    RxBus.get().post("AuthPlugin.EVENT_WECHAT_AUTH",
                            new AuthPlugin.WechatAuthResult(false, "",
                                    ((SendAuth.Resp) resp).state, resp.errCode));
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                RxBus.get().post(EVENT_TAG, new WeChatPayFailedInfo(resp,
                        getString(R.string.wechat_pay__user_cancel__text)));
                if (resp instanceof SendAuth.Resp) {
                    // 微信登录取消
                    RxBus.get().post("AuthPlugin.EVENT_WECHAT_AUTH",
                            new AuthPlugin.WechatAuthResult(false, "",
                                    ((SendAuth.Resp) resp).state, resp.errCode));
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Within ERR_OK the branches exclude each other and are checked in order: payment
                // type first, then the share, login and mini-program classes. Any other successful
                // response posts nothing here.
                if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    RxBus.get().post(EVENT_TAG, new WeChatPaySucceedInfo(resp));
                } else if (resp instanceof SendMessageToWX.Resp) {
                    RxBus.get().post("ShareDialog.EVENT_TAG", true);
                } else if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp authResp=(SendAuth.Resp) resp;
                    String code = authResp.code;
                    // The login code goes out twice: as a bare string on one tag, and wrapped with
                    // the request state and error code 0 on the AuthPlugin tag.
                    RxBus.get().post("EVENT_WECHAT_SUCCESS", code);
                    RxBus.get().post("AuthPlugin.EVENT_WECHAT_AUTH",
                            new AuthPlugin.WechatAuthResult(true, code,((SendAuth.Resp)resp).state, 0));
                }else if (resp instanceof WXLaunchMiniProgram.Resp){
                    String extraData = ((WXLaunchMiniProgram.Resp) resp).extMsg;
                    // A null extMsg is sent as an empty string, so subscribers never receive null.
                    RxBus.get().post("OpenOutsidePagePlugin.EVENT_XCX_CALL_BACK", extraData != null ? extraData : "");

                }
                break;
            // Any error code other than auth denied, user cancel and OK ends up here with the
            // generic failure text.
            default:
                // 其他失败原因
                RxBus.get().post(EVENT_TAG, new WeChatPayFailedInfo(resp,
                        getString(R.string.wechat_pay__unknown_failed__text)));
                if (resp instanceof SendAuth.Resp) {
                    // 微信登录失败
                    RxBus.get().post("AuthPlugin.EVENT_WECHAT_AUTH",
                            new AuthPlugin.WechatAuthResult(false, "",
                                    ((SendAuth.Resp) resp).state, resp.errCode));
                }
                break;
        }

        // Runs after the switch, so a share response posts one of these share events in addition
        // to the ShareDialog event or pay-failure event above.
        if (resp instanceof SendMessageToWX.Resp) {
            RxBus.get().post("WXEntryActivity.EVENT_TAG", resp.errCode == BaseResp.ErrCode.ERR_OK
                    ? new WeChatShareSucceedEvent(resp) : new WeChatShareFailedEvent(resp));
        }

        finish();

    }

    /**
     * Only a PayResp carries extData; every other response type yields null.
     */
    private static String resolvePayExtData(BaseResp resp) {
        if (resp instanceof PayResp) {
            return ((PayResp) resp).extData;
        }
        return null;
    }

    /**
     * Public wrapper used by both pay info constructors to fill extData.
     */
    static public String getPayExtData(BaseResp resp) {
        return resolvePayExtData(resp);
    }

    /**
     * 处理微信业务回调（如提现结果）
     *
     * @param resp BaseResp 对象
     */
    private void handleWithdrawCallback(BaseResp resp) {
        // Any response that is not a business-view response returns without posting, so no
        // withdraw event is sent, and onResp still finishes the activity.
        if (!(resp instanceof WXOpenBusinessView.Resp)) {
            return;
        }

        WXOpenBusinessView.Resp businessResp = (WXOpenBusinessView.Resp) resp;

        // 解析提现结果（根据 ExtMsg 格式）
        WechatWithdrawResult withdrawResult = new WechatWithdrawResult();
        withdrawResult.businessType = businessResp.businessType;
        withdrawResult.errStr = businessResp.errStr;

        // 如果 ExtMsg 是 JSON 格式，解析它
        if (businessResp.extMsg != null && !businessResp.extMsg.isEmpty()) {
            try {
                // Throws JSONException for text that is not a JSON object, and the catch below
                // maps that to a FAILED result.
                JSONObject resultJson = new JSONObject(businessResp.extMsg);

                // 解析 result 字段
                String resultStr = resultJson.optString("result", "");
                // A missing result key becomes an empty string and falls into the unknown-state
                // branch. For example, an extMsg of {"result":"pending"} gives result pending,
                // success false and errorCode FAILED.
                withdrawResult.result = resultStr;

                // Example: {"result":"cancel"} sets success false and errorCode CANCELLED; only
                // "success" sets success true, with an empty errorCode.
                if ("success".equals(resultStr)) {
                    withdrawResult.success = true;
                    withdrawResult.errorCode = "";
                    withdrawResult.message = "提现成功";
                } else if ("cancel".equals(resultStr)) {
                    withdrawResult.success = false;
                    withdrawResult.errorCode = "CANCELLED";
                    withdrawResult.message = "用户取消";
                } else if ("fail".equals(resultStr)) {
                    withdrawResult.success = false;
                    withdrawResult.errorCode = "FAILED";
                    withdrawResult.message = "提现失败";
                } else {
                    // 未知状态
                    withdrawResult.success = false;
                    withdrawResult.errorCode = "FAILED";
                    withdrawResult.message = "未知错误";
                }
            } catch (JSONException e) {
                // 不是 JSON 格式
                withdrawResult.success = false;
                withdrawResult.errorCode = "FAILED";
                withdrawResult.message = "解析返回数据失败";
            }
        } else {
            // ExtMsg 为空
            withdrawResult.success = false;
            withdrawResult.errorCode = "FAILED";
            withdrawResult.message = "返回数据为空";
        }

        // 通知 Plugin
        RxBus.get().post(EVENT_WECHAT_WITHDRAW, withdrawResult);
    }

}
