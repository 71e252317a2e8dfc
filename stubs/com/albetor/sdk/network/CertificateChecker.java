// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.network.CertificateChecker), which is not in the tree and no registry
// serves: it has no proxy certificates, so it trusts no certificate of its own (the platform's checks decide) and offers no socket factory.
package com.albetor.sdk.network;

import android.net.http.SslCertificate;

import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class CertificateChecker {
    private CertificateChecker() {
    }

    public static boolean isTrusted(SslCertificate certificate) { return false; }

    public static SSLSocketFactory getSslSocketFactory() { return null; }

    public static X509TrustManager getTrustManager() { return null; }

    public static HostnameVerifier wrapHostnameVerifier(HostnameVerifier verifier) { return verifier; }

    public static boolean containsCipherSuite(String[] names, List<String> cipherSuites) {
        if (names == null || cipherSuites == null) {
            return false;
        }
        for (String name : names) {
            if (cipherSuites.contains(name)) {
                return true;
            }
        }
        return false;
    }
}
