/*
 * Runs one of two payment flows, chosen by the PAYTYPE extra. Type 3 parses a prepay id from the
 * UNION_PAY extra and starts UPPayAssistEx; type 2 loads YIWANGTONG_URL in a WebView and routes
 * keyboard URLs to CMBKeyboardFunc. The flow starts on the first window-focus change, not in
 * onCreate. The outcome goes back as an activity result whose result code is the pay type and
 * whose payStatus extra holds the status, or, when IS_FROM_H5 is set, as RxBus posts; the activity
 * then finishes. The remaining lifecycle overrides only report to the instrumentation agent.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cmb.pb.util.CMBKeyboardFunc;

import com.melrefen.airlines.repo.response.UnionMobilePayInfo;
import com.hwangjr.rxbus.RxBus;
import com.albetor.sdk.instrumentation.MAAWebViewClient;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.zalnolia.hnairlib.wrap.GsonWrap;
import com.unionpay.UPPayAssistEx;

public class YinLianYiWangTongPayActivity extends BaseTitleNavigationActivity {
    /**
     * 招行支付控制
     */
    private CMBKeyboardFunc keyboardFunc = null;
    public WebView webView;
    /**
     * Focus changes repeat, for example when the screen regains focus after the payment SDK
     * returns, so this flag makes the payment start only once.
     */
    public boolean initialized = false;
    /**
     * The value is -1 when the extra is absent. Neither payment branch runs then, and the title
     * falls to the non-3 case.
     */
    public int payType;
    /**
     * When true, the result is posted on RxBus; otherwise it is returned through setResult.
     */
    public boolean fromH5;
    // 已网通支付成功，禁用返回按钮
    public boolean backEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(R.layout.yiwangtong__index__layout);
        super.onCreate(savedInstanceState);
        setRightVisible(false);
        webView = findViewById(R.id.wb_yiwangtong);
        payType = getIntent().getIntExtra("PAYTYPE", -1);
        fromH5 = getIntent().getBooleanExtra("IS_FROM_H5", false);
        // 3 为银联支付，2 为一网通支付
        if (3 == payType) {
            setMiddleTitle(getString(R.string.ticket_book__pay_order_yinlian));
        } else {
            setMiddleTitle(getString(R.string.ticket_book__pay_order_yiwangtong));
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onBackPressed() {
        // The web page's history and the disabled state apply only to type 2. For type 3, back
        // always reports cancel.
        if (2 == payType) {
            if (!backEnabled) {
                return;
            }
            // Back steps through the page history first; cancel is reported only when there is no
            // history left.
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("payStatus", "cancel");
        // The result code is payType, not RESULT_OK, so the caller identifies the flow by
        // resultCode and reads the status from payStatus.
        setResult(payType, intent);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no extras is ignored, and the activity stays open.
        if (data == null || data.getExtras() == null) {
            return;
        }
        String result = data.getExtras().getString("pay_result");
        // Only a non-null pay_result ends the flow; without it the activity stays open.
        if (null != result) {
            if (!fromH5) {
                Intent intent = new Intent();
                if (null != result) {
                    intent.putExtra("payStatus", result);
                }
                setResult(payType, intent);
            } else {
                // Any value other than "success" is posted under the FAIL event.
                if ("success".equals(result)) {
                    RxBus.get().post("YinLianYiWangTongPayActivity.LINLIAN.SUCCESS", result);
                } else {
                    RxBus.get().post("YinLianYiWangTongPayActivity.LINLIAN.FAIL", result);
                }
            }
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (initialized) {
            return;
        }
        initialized = true;
        // Each type-3 and type-2 path below hides this indicator again: on a parse miss, 1 s after
        // starting the SDK, or when a page finishes loading.
        getLoadingManager().showLoading(true, null);
        if (3 == payType) {
            // Parsing happens twice: the UNION_PAY extra is JSON, and its unionPay.payInfo field
            // is itself a JSON string that holds the prepay id.
            UnionMobilePayInfo unionMobilePayInfo = GsonWrap.fromJson(
                    getIntent().getExtras().get("UNION_PAY").toString(), UnionMobilePayInfo.class);
            if (unionMobilePayInfo != null && unionMobilePayInfo.unionPay != null &&
                    unionMobilePayInfo.unionPay.payInfo != null) {
                String payReq = unionMobilePayInfo.unionPay.payInfo;
                UnionMobilePayInfo.PayInfo payInfo;
                // If parsing fails or returns null, the indicator is hidden and the activity stays
                // open without starting a payment.
                try {
                    payInfo = GsonWrap.fromJson(payReq, UnionMobilePayInfo.PayInfo.class);
                    if (payInfo == null) {
                        getLoadingManager().hideLoading();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getLoadingManager().hideLoading();
                    return;
                }
                String tn = payInfo.prepayId;
                UPPayAssistEx.startPay(context, null, null, tn, "00");
                // The indicator is hidden on a fixed 1000 ms delay after the launch, not on an SDK
                // callback.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getLoadingManager().hideLoading();
                    }
                }, 1000);
            } else {
                getLoadingManager().hideLoading();
            }
        } else if (2 == payType) {
            String url = getIntent().getStringExtra("YIWANGTONG_URL");
            // Created before the page loads so that shouldOverrideUrlLoading can hand keyboard
            // URLs to it.
            keyboardFunc = new CMBKeyboardFunc(this);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            WebViewClient webViewClient = new MAAWebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // A keyboard URL is consumed only if HandleUrlCall accepts it; otherwise it
                    // falls through to the checks below.
                    if (url.contains("cmbls/cmbKeyboard") && keyboardFunc != null &&
                            view != null && keyboardFunc.HandleUrlCall(view, url)) {
                        return true;
                    }
                    // A URL that contains the callback string resource counts as a successful
                    // payment. The load is stopped and the activity finishes.
                    if (url.contains(context.getString(R.string.ticket_book__pay_order_yiwangtong_call))) {
                        if (!fromH5) {
                            Intent intent = new Intent();
                            intent.putExtra("payStatus", "success");
                            setResult(payType, intent);
                        } else {
                            RxBus.get().post("YinLianYiWangTongPayActivity.YIWANGTONG_PAY_SUCCESS", "");
                        }
                        finish();
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // When the payment-done page loads, the left button is hidden and back is
                    // disabled so that the user cannot leave a completed payment through the web
                    // history.
                    if (url.contains("MB_EUserP_PayOK")) {
                        hideLeft();
                        backEnabled = false;
                    }
                    getLoadingManager().hideLoading();
                }
            };
            // Because webView is declared as a WebView, any non-null instance takes the
            // WebviewInstrumentation branch to register the client.
            boolean isWebView = webView instanceof WebView;
            if (!isWebView) {
                if (!isWebView) {
                    webView.setWebViewClient(webViewClient);
                } else {
                    NBSWebLoadInstrument.setWebViewClient((WebView) webView, webViewClient);
                }
            } else {
                WebviewInstrumentation.setWebViewClient((WebView) webView, webViewClient);
            }
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the instrumentation agent and then keeps the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
