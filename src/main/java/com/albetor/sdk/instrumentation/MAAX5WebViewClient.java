/*
 * Follows the same flow as the platform WebView client, but with another WebView library's
 * WebView, SslError and SslErrorHandler types. A certificate accepted by CertificateChecker lets
 * the load proceed, and any other error goes through maaOnReceivedSslError to the parent
 * WebViewClient.
 */
package com.albetor.sdk.instrumentation;

import com.albetor.sdk.network.CertificateChecker;
import com.albetor.sdk.log.Logger;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MAAX5WebViewClient extends WebViewClient {
    private static final String TAG = Logger.DEFAULT_TAG;

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (CertificateChecker.isTrusted(error.getCertificate())) {
            Logger.i(TAG, "X5WebView onReceivedSslError: cert is ok");
            handler.proceed();
            return;
        }
        Logger.i(TAG, "X5WebView onReceivedSslError: cert is ng");
        maaOnReceivedSslError(view, handler, error);
    }

    /**
     * Can be overridden to change what happens to certificates the checker rejects.
     */
    public void maaOnReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }
}
