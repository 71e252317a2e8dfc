// Stand-in for the Alipay SDK's com.alipay.sdk.app.AuthTask (no served package): only the members the
// app calls. With no Alipay client to authorize in, authV2() answers as cancelled by the user.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /** The SDK's answer as a map: resultStatus ("9000" success, "6001" cancelled), memo, result. */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "");
        result.put("result", "");
        return result;
    }
}
