// Stand-in for the Alipay payment SDK's com.alipay.sdk.app.PayTask (no served package): only the members
// the app calls. With no Alipay client to hand the order to, pay() answers as a cancelled payment.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The SDK's raw answer: "resultStatus={..};memo={..};result={..}". 6001 is "cancelled by the user". */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={};result={}";
    }
}
