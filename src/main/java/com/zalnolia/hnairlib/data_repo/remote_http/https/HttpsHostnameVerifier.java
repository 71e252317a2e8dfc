/*
 * Checks that a TLS session's certificate matches the requested host name by handing every check
 * to OkHttp's default hostname verifier. Names in the configured list are compared without regard
 * to case, and empty entries are ignored, but a listed host goes to the same verifier as any other
 * host.
 */
package com.zalnolia.hnairlib.data_repo.remote_http.https;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

public class HttpsHostnameVerifier implements HostnameVerifier {

    /**
     * 域名列表
     */
    private List<String> mNotVerifyHostnames = new ArrayList<>();

    /**
     * A null list keeps the empty default; a non-null list is kept by reference, so later changes
     * the caller makes to it are seen by verify.
     */
    public HttpsHostnameVerifier(List<String> notVerifyHostnames) {
        if (notVerifyHostnames != null) {
            mNotVerifyHostnames = notVerifyHostnames;
        }
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // The loop stops at the first entry that matches.
        for (String host : mNotVerifyHostnames) {
            if (!TextUtils.isEmpty(host) && host.equalsIgnoreCase(hostname)) {
                // a listed host must still present a certificate for its own name
                return OkHostnameVerifier.INSTANCE.verify(hostname, session);
            }
        }
        return OkHostnameVerifier.INSTANCE.verify(hostname, session);
    }
}
