/*
 * Accepts exactly the hosts HttpsURLConnection's default hostname verifier accepts, delegating
 * each check.
 */
package com.telriren.captchalib.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class TrustHostnameVerifier implements HostnameVerifier {

    public TrustHostnameVerifier() {
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // The default verifier is fetched on every call, so a later setDefaultHostnameVerifier
        // takes effect here.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
