/*
 * Wraps the Alipay SDK: checks whether the Alipay app is installed and runs a payment on a
 * background thread. The SDK's semicolon-separated result string is parsed into a PayResult and
 * handed to an OnPayListener. Only status 9000 counts as success; any exception during the call is
 * reported as a failure with no PayResult.
 */
package com.zalnolia.hnairlib.pay;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zalnolia.hnairlib.common.AppHelper;

/**
 * 支付宝支付工具类
 *
 */
public class AliPayUtil {

    /**
     * 判断支付宝是否存在
     *
     * @return boolean
     */
    public static boolean isAlipayInstalled() {
        // getPackageInfo throws when the package is absent, so reaching return true means it is
        // installed. Any other exception also counts as not installed.
        try {
            AppHelper.getApplication().getPackageManager()
                    .getPackageInfo("com.eg.android.AlipayGphone", PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Returns at once. The listener runs on the new thread, not the caller's, so UI work inside it
     * must be posted to the main thread.
     */
    public static void pay2(final Activity activity, final String payInfo, final OnPayListener payListener) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    PayTask payTask = new PayTask(activity);
                    // pay returns the result string directly, so this background thread waits here
                    // until the SDK finishes.
                    String result = payTask.pay(payInfo, true);
                    if (TextUtils.isEmpty(result)) {
                        if (payListener != null) {
                            payListener.onPayFailed(new Exception("支付结果为空"), null);
                        }
                        return;
                    }
                    PayResult payResult = new PayResult(result);
                    if (payResult == null) {
                        if (payListener != null) {
                            payListener.onPayFailed(new Exception("支付结果为空"), null);
                        }
                        return;
                    }
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 9000 is the only success status. 8000 fails with a message saying the result
                    // is still pending, and any other status fails generically; each failure
                    // passes the parsed result.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (payListener != null) {
                            payListener.onPaySucceed(payResult);
                        }
                        return;
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        if (payListener != null) {
                            payListener.onPayFailed(new Exception("等待支付结果,判断resultStatus:8000"), payResult);
                        }
                        return;
                    } else {
                        if (payListener != null) {
                            payListener.onPayFailed(new Exception("支付失败"), payResult);
                        }
                        return;
                    }
                } catch (Exception e) {
                    // Exceptions from the SDK call, the parsing or a listener callback all land
                    // here, reported with a null PayResult.
                    if (payListener != null) {
                        payListener.onPayFailed(e, null);
                    }
                }
            }
        };
        // A new thread is started for each call, and nothing keeps a reference to it.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝返回结果实体类
     */
    public static class PayResult {

        public String resultStatus;

        public String result;

        public String memo;

        /**
         * Splits the raw string on ';' and reads each key={value} segment. For example,
         * "resultStatus={9000};memo={};result={abc}" gives resultStatus "9000", memo "" and result
         * "abc". Keys that never appear stay null.
         */
        public PayResult(String rawResult) {
            if (TextUtils.isEmpty(rawResult))
                return;

            String[] resultParams = rawResult.split(";");
            for (String resultParam : resultParams) {
                if (resultParam.startsWith("resultStatus")) {
                    resultStatus = gatValue(resultParam, "resultStatus");
                }
                // The '=' stops this check from matching resultStatus segments, which also begin
                // with "result".
                if (resultParam.startsWith("result=")) {
                    result = gatValue(resultParam, "result");
                }
                if (resultParam.startsWith("memo")) {
                    memo = gatValue(resultParam, "memo");
                }
            }
        }

        /**
         * Returns the text between the first key={ and the last } of the segment, so a value that
         * contains braces keeps its inner ones.
         */
        public final String gatValue(String content, String key) {
            String prefix = key + "={";
            return content.substring(content.indexOf(prefix) +
                    prefix.length(), content.lastIndexOf("}"));
        }

        public String getResult() {
            return result;
        }

        public String getResultStatus() {
            return resultStatus;
        }

        @Override
        public String toString() {
            // Rebuilds the key={value} form, joined by ';', in the order status, memo, result.
            return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
        }
    }

    public interface OnPayListener {
        void onPaySucceed(PayResult payResult);

        void onPayFailed(Exception exception, PayResult payResult);
    }

    public static class PayRequest {

    }
}
