// Stand-in for the MobTech one-key login SDK (cn.fly.verify.FlyVerify), which no registry serves.
// There is no carrier to ask here: pre-verification always succeeds and verification hands back a
// fixed token; the backend stand-in decides whom that token logs in. The phone's own number is the
// JVM property melrefen.onekey.mobile (the start and the tests set it to the backend's SIM of that
// token); the result carries it masked, with the operator's terms and slogan.
package cn.fly.verify;

import cn.fly.verify.common.callback.OperationCallback;
import cn.fly.verify.pure.entity.PreVerifyResult;
import cn.fly.verify.pure.entity.UiElement;
import cn.fly.verify.pure.entity.VerifyResult;

import java.util.HashMap;
import java.util.Map;

public final class FlyVerify {
    /** The token handed to the app in place of a carrier token. */
    public static final String STUB_TOKEN = "onekey-stub-token";
    /** The operator token handed back with it (the SDK's opToken), and the operator. */
    public static final String STUB_OP_TOKEN = "onekey-stub-optoken";
    public static final String STUB_OPERATOR = "CMCC";
    /** The setting that holds the phone's own number. */
    public static final String MOBILE_SETTING = "melrefen.onekey.mobile";

    private FlyVerify() {
    }

    public static void preVerify(OperationCallback<PreVerifyResult> callback) {
        if (callback != null) {
            callback.onComplete(new PreVerifyResult());
        }
    }

    public static void verify(VerifyCallback callback) {
        if (callback != null) {
            Map<Object, Object> result = new HashMap<>();
            result.put("token", STUB_TOKEN);
            callback.onVerifyCallback(result);
        }
    }

    /** The SDK's own-page form: the result carries the masked number, the token, the operator token, the operator and its page texts. */
    public static void verify(OperationCallback<VerifyResult> callback) {
        if (callback != null) {
            String mobile = System.getProperty(MOBILE_SETTING);
            String masked = mobile == null || mobile.length() < 11 ? null
                    : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
            callback.onComplete(new VerifyResult(masked, STUB_OPERATOR, STUB_TOKEN, STUB_OP_TOKEN,
                    new UiElement("中国移动认证服务条款", "https://wap.cmpassport.com/resources/html/contract.html", "中国移动提供认证服务")));
        }
    }
}
