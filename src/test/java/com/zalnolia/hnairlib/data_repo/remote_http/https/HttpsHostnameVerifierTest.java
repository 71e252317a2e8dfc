package com.zalnolia.hnairlib.data_repo.remote_http.https;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

import javax.net.ssl.SSLSession;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpsHostnameVerifierTest {

    /** A certificate issued for pay.example.com, and for no other name. */
    private static final String PAY_CERT = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBpjCCAU2gAwIBAgIUdBSQ3435mh8FWmFBLBs6/R4eQ0UwCgYIKoZIzj0EAwIw\n"
            + "GjEYMBYGA1UEAwwPcGF5LmV4YW1wbGUuY29tMCAXDTI2MTIyMTE2MjY0NFoYDzIx\n"
            + "MjYxMTI3MTYyNjQ0WjAaMRgwFgYDVQQDDA9wYXkuZXhhbXBsZS5jb20wWTATBgcq\n"
            + "hkjOPQIBBggqhkjOPQMBBwNCAASA+FwN2cQ3XS7Mt70IX7oPl5KXDEtRCDREybgS\n"
            + "wtsZBVhb4Hq/wY1rm/DIrUqeAhb8k5ZRwTmJC5y4AcCuld+zo28wbTAdBgNVHQ4E\n"
            + "FgQUQya7rab/sCAdh1dZmzt1zFQnZNEwHwYDVR0jBBgwFoAUQya7rab/sCAdh1dZ\n"
            + "mzt1zFQnZNEwDwYDVR0TAQH/BAUwAwEB/zAaBgNVHREEEzARgg9wYXkuZXhhbXBs\n"
            + "ZS5jb20wCgYIKoZIzj0EAwIDRwAwRAIgc2gRI4w9zwVDuSYPJ+MweS9uM0jBWTQJ\n"
            + "yAAnR2wRzGICIEhRLXTvjBDKVMTm6RDTUn4RTXvuyul8LI3zuEPrRsJK\n"
            + "-----END CERTIFICATE-----\n";

    /** Hosts on the verifier's list are checked against the server's certificate like any other:
     *  pay.example.com's certificate serves pay.example.com, not api.example.com. */
    @Test
    public void listedHostsNeedACertificateForTheirOwnName() throws Exception {
        final Certificate cert = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(PAY_CERT.getBytes("US-ASCII")));
        SSLSession session = (SSLSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SSLSession.class},
                (proxy, method, args) -> "getPeerCertificates".equals(method.getName()) ? new Certificate[]{cert} : null);
        HttpsHostnameVerifier verifier = new HttpsHostnameVerifier(Arrays.asList("pay.example.com", "api.example.com"));

        assertTrue(verifier.verify("pay.example.com", session));
        assertFalse(verifier.verify("api.example.com", session));
    }
}
