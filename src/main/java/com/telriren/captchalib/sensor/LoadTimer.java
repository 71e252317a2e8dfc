/*
 * CountDownTimer started by CaptchaWebViewClient for each page load. Ticks are ignored and only
 * expiry matters. On expiry, if the client has neither seen the page load nor reported an error,
 * it logs, destroys the web view and dispatches error 3003 to it.
 */
package com.telriren.captchalib.sensor;

import android.os.CountDownTimer;
import android.webkit.WebView;

import com.telriren.captchalib.codec.LogConfig;
import com.telriren.captchalib.Strings.ErrorCodes;
import com.telriren.captchalib.view.CaptchaWebView;

class LoadTimer extends CountDownTimer {
    final CaptchaWebViewClient client;
    final WebView webView;

    public LoadTimer(CaptchaWebViewClient captchaWebViewClient, long millisInFuture, long countDownInterval, WebView webView) {
        super(millisInFuture, countDownInterval);
        this.client = captchaWebViewClient;
        this.webView = webView;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // Reading the client's flags keeps a timeout from being reported after a success or an
        // earlier error, even if the cancel did not stop this call.
        if (!CaptchaWebViewClient.isPageLoaded(client) && !CaptchaWebViewClient.isErrorOccurred(client)) {
            LogConfig.logErrorMessage(CaptchaWebViewClient.decodeBase64Xor(""));
            // A null view skips both the destroy and the dispatch, so no timeout is reported.
            if (webView != null) {
                webView.destroy();
                ((CaptchaWebView) webView).dispatchMessage(3003, ErrorCodes.getMessage(3003));
            }
        }
    }
}
