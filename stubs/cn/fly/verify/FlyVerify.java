// Stand-in for the MobTech one-key login SDK (cn.fly.verify.FlyVerify), which no registry serves.
// There is no carrier to ask here: pre-verification always succeeds and verification hands back a
// fixed token; the backend stand-in decides whom that token logs in.
package cn.fly.verify;

import cn.fly.verify.common.callback.OperationCallback;
import cn.fly.verify.pure.entity.PreVerifyResult;
import cn.fly.verify.pure.entity.VerifyResult;

import java.util.HashMap;
import java.util.Map;

public final class FlyVerify {
    /** The token handed to the app in place of a carrier token. */
    public static final String STUB_TOKEN = "onekey-stub-token";
    /** The operator token handed back with it (the SDK's opToken), and the operator. */
    public static final String STUB_OP_TOKEN = "onekey-stub-optoken";
    public static final String STUB_OPERATOR = "CMCC";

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

    /** The SDK's own-page form: the result carries the token, the operator token and the operator (no SIM number here). */
    public static void verify(OperationCallback<VerifyResult> callback) {
        if (callback != null) {
            callback.onComplete(new VerifyResult(null, STUB_OPERATOR, STUB_TOKEN, STUB_OP_TOKEN, null));
        }
    }
}
