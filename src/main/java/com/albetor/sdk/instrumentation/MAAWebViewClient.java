/*
 * Handles TLS errors in a WebView. When CertificateChecker accepts the failing certificate the
 * load proceeds; otherwise maaOnReceivedSslError passes the error to the parent client's handling.
 */
package com.albetor.sdk.instrumentation;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.albetor.sdk.network.CertificateChecker;
import com.albetor.sdk.log.Logger;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

public class MAAWebViewClient extends NBSWebViewClient {
    private static final String TAG = Logger.DEFAULT_TAG;

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (CertificateChecker.isTrusted(error.getCertificate())) {
            Logger.i(TAG, "onReceivedSslError: cert is ok");
            handler.proceed();
            return;
        }
        Logger.i(TAG, "onReceivedSslError: cert is ng");
        maaOnReceivedSslError(view, handler, error);
    }

    /**
     * Public and non-final, so a subclass can change the fallback without touching the trust check
     * above.
     */
    public void maaOnReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }
}
