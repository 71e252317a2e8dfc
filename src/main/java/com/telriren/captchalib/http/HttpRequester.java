/*
 * Sends form-encoded or raw byte bodies over HttpURLConnection and reports the outcome through a
 * Callback2. postForm encodes the parameters and runs doPost either directly or on a worker
 * thread, while postBytes calls doPost on the caller's thread. doPost opens and configures the
 * connection, writes the body, reads the reply and posts the result or an error code to the
 * callback through TaskRunner.postToMain. When trustAllCerts is set, the process-wide default
 * SSLSocketFactory is swapped before the request and the saved factory is restored on every exit
 * path. The two decode helpers turn encoded constants into the strings used for charsets,
 * separators and protocol names.
 */
package com.telriren.captchalib.http;

import android.os.Looper;
import android.util.Base64;

import com.telriren.captchalib.codec.LogConfig;
import com.telriren.captchalib.codec.StreamCloser;
import com.telriren.captchalib.codec.TaskRunner;
import com.telriren.captchalib.config.CaptchaConfig2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class HttpRequester {
    private static final int HTTP_OK = 200;
    /**
     * Compared with the lowercased URL protocol in openConnection to decide whether to cast to
     * HttpsURLConnection.
     */
    private static final String httpsProtocol = decodeHexXor("", 123);
    /**
     * Gates installTrustAllCerts, the custom hostname verifier and the factory restore; this class
     * only reads it, so it stays false unless changed elsewhere.
     */
    private static boolean trustAllCerts = false;
    private static final HostnameVerifier hostnameVerifier = new TrustHostnameVerifier();
    // default socket factory saved before it is replaced, restored after each request
    private static SSLSocketFactory sslSocketFactory = null;

    /**
     * Runs doPost on the calling thread with no main-thread check, so a caller on the UI thread
     * blocks until the response or timeout; returns the body, or an empty string on any failure.
     */
    public static String postBytes(URL url, byte[] byteArray, Callback2 callback) {
        return doPost(url, byteArray, callback);
    }

    /**
     * Values are URL-encoded and keys are not; entries with a null value are skipped entirely.
     */
    public static void postForm(String url, Map<String, String> params, Callback2 callback) {
        byte[] byteArray;
        try {
            URL finalUrl = new URL(url);
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (p.getValue() != null) {
                    String value = URLEncoder.encode(p.getValue(), decodeBase64Xor(""));
                    sb.append(p.getKey()).append(decodeHexXor("", 118)).append(value).append(decodeBase64Xor(""));
                }
            }
            // Each pair ends with the terminator, so the last character is dropped; with no usable
            // entries nothing is removed and an empty body is posted.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            String entity = sb.toString();
            byteArray = entity.getBytes(decodeBase64Xor(""));
            String currentThreadName = Thread.currentThread().getName();
            String mainThreadName = Looper.getMainLooper().getThread().getName();
            // The main thread is recognised by comparing thread names; on it the request is handed
            // to a worker so network I/O stays off that thread, otherwise it runs synchronously
            // here.
            if (currentThreadName.equals(mainThreadName)) {
                TaskRunner.postToWorker(new PostTask(finalUrl, byteArray, callback));
            } else {
                doPost(finalUrl, byteArray, callback);
            }
        } catch (MalformedURLException e) {
            // These two failures are reported straight to the callback on the current thread, not
            // posted through TaskRunner like doPost's errors.
            if (callback != null) {
                callback.onError(-7, e.getMessage());
            }
        } catch (UnsupportedEncodingException e) {
            if (callback != null) {
                callback.onError(-8, e.getMessage());
            }
        }
    }

    /**
     * Returns the concatenated body on status 200 and an empty string otherwise, so callers cannot
     * tell failure from an empty body except through the callback.
     */
    private static String doPost(URL url, byte[] byteArray, Callback2 callback) {
        OutputStream out = null;
        InputStream in = null;
        InputStreamReader isr = null;
        BufferedReader brd = null;
        StringBuilder resultBuilder = new StringBuilder();
        try {
            try {
                // Must run before openConnection so that new HTTPS connections pick up the
                // replaced default socket factory.
                if (trustAllCerts) {
                    installTrustAllCerts();
                }
                HttpURLConnection httpConnection = openConnection(url);
                configureConnection(httpConnection);
                httpConnection.setRequestMethod(decodeBase64Xor(""));
                // Opening the output stream sends the request; it relies on setDoOutput(true) from
                // configureConnection.
                out = httpConnection.getOutputStream();
                out.write(byteArray);
                out.flush();
                int code = httpConnection.getResponseCode();
                if (code == 200) {
                    in = httpConnection.getInputStream();
                    String encoding = decodeBase64Xor("");
                    isr = new InputStreamReader(in, encoding);
                    brd = new BufferedReader(isr);
                    while (true) {
                        // readLine strips line terminators, so a body of "a\nb" becomes "ab".
                        String line = brd.readLine();
                        if (line == null) {
                            break;
                        }
                        resultBuilder.append(line);
                    }
                    String result = resultBuilder.toString();
                    notifySuccess(callback, result);
                    if (trustAllCerts && sslSocketFactory != null) {
                        HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
                    }
                    StreamCloser.closeQuietly(in);
                    StreamCloser.closeQuietly(out);
                    StreamCloser.closeQuietly(brd);
                    StreamCloser.closeQuietly(isr);
                    return resultBuilder.toString();
                }
                // Any status other than 200, including other 2xx codes, is passed to onError with
                // the HTTP status as the code.
                String message = decodeHexXor("", 71);
                notifyError(callback, code, message);
                if (trustAllCerts && sslSocketFactory != null) {
                    HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
                }
                StreamCloser.closeQuietly(null);
                StreamCloser.closeQuietly(out);
                StreamCloser.closeQuietly(null);
                StreamCloser.closeQuietly(null);
                return resultBuilder.toString();
            } catch (ConnectException e) {
                notifyError(callback, -1, e.getMessage());
                if (trustAllCerts && sslSocketFactory != null) {
                    HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
                }
            } catch (SocketTimeoutException e) {
                notifyError(callback, -2, e.getMessage());
                if (trustAllCerts && sslSocketFactory != null) {
                    HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
                }
            } catch (ProtocolException e) {
                notifyError(callback, -4, e.getMessage());
                if (trustAllCerts && sslSocketFactory != null) {
                    HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
                }
            } catch (UnsupportedEncodingException e) {
                notifyError(callback, -3, e.getMessage());
                if (trustAllCerts && sslSocketFactory != null) {
                    HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
                }
            } catch (IOException e) {
                notifyError(callback, -5, e.getMessage());
                if (trustAllCerts && sslSocketFactory != null) {
                    HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
                }
            } catch (Exception e) {
                notifyError(callback, -6, e.getMessage());
                if (trustAllCerts && sslSocketFactory != null) {
                    HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
                }
            }
            StreamCloser.closeQuietly(in);
            StreamCloser.closeQuietly(out);
            StreamCloser.closeQuietly(brd);
            StreamCloser.closeQuietly(isr);
            return resultBuilder.toString();
        } catch (Throwable th) {
            if (trustAllCerts && sslSocketFactory != null) {
                HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
            }
            StreamCloser.closeQuietly(in);
            StreamCloser.closeQuietly(out);
            StreamCloser.closeQuietly(brd);
            StreamCloser.closeQuietly(isr);
            throw th;
        }
    }

    /**
     * Initialising the factory with a null KeyStore makes it use the platform's default trust
     * store.
     */
    private static void installTrustAllCerts() throws NoSuchAlgorithmException, KeyManagementException {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            TrustManager[] tms = tmf.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance(decodeHexXor("", 22));
            sslContext.init(null, tms, new SecureRandom());
            // The current default is saved first so doPost can put it back; the new factory then
            // applies to every HttpsURLConnection the process opens until it is restored.
            sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (KeyStoreException e) {
            LogConfig.logErrorMessage(decodeBase64Xor("") + e);
        }
    }

    private static HttpURLConnection openConnection(URL url) throws IOException {
        if (httpsProtocol.equals(url.getProtocol().toLowerCase())) {
            // For the HTTPS branch the system proxy settings are used only when
            // CaptchaConfig2.isRetryLimitSet() is true; every other case bypasses proxies with
            // Proxy.NO_PROXY.
            HttpsURLConnection httpsConn = CaptchaConfig2.isRetryLimitSet() ? (HttpsURLConnection) url.openConnection() : (HttpsURLConnection) url.openConnection(Proxy.NO_PROXY);
            if (trustAllCerts) {
                httpsConn.setHostnameVerifier(hostnameVerifier);
            }
            return httpsConn;
        }
        return (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
    }

    private static void configureConnection(HttpURLConnection httpConnection) {
        httpConnection.setConnectTimeout(CaptchaConfig2.getConnectTimeout());
        // The read timeout is fixed at 10000 ms (10 s), while the connect timeout comes from
        // configuration.
        httpConnection.setReadTimeout(10000);
        httpConnection.setDoOutput(true);
    }

    private static void notifyError(final Callback2 callback, final int code, final String message) {
        if (callback != null) {
            TaskRunner.postToMain(new StatusTask(callback, code, message));
        }
    }

    private static void notifySuccess(final Callback2 callback, final String result) {
        if (callback != null) {
            TaskRunner.postToMain(new MessageTask(callback, result));
        }
    }

    /**
     * onError receives negative codes for local failures and the HTTP status for non-200 replies;
     * onSuccess receives the joined body.
     */
    public interface Callback2 {
        void onError(int code, String message);

        void onSuccess(String result);
    }

    /**
     * Reads input as pairs of hex characters (a trailing odd character is ignored), then undoes a
     * chained XOR; any exception makes it return null.
     */
    public static String decodeHexXor(String input, int key) {
        try {
            int length = input.length() / 2;
            char[] c = input.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                bytes[i] = (byte) ("".indexOf(c[pos]) << 4 | "".indexOf(c[pos + 1]));
            }
            // For key 123 this gives k = 84 ^ 123 = 47 (0x2F).
            byte k = (byte) (84 ^ key);
            // each byte is chained with the previous still-encoded byte
            byte prev = (byte) (bytes[0] ^ 36);
            bytes[0] = prev;
            for (int index = 1; index < length; index++) {
                byte cur = bytes[index];
                // With k = 0x2F and bytes {0x10, 0x20, 0x30}, byte 0 becomes 0x10 ^ 0x24 = 0x34,
                // byte 1 becomes 0x34 ^ 0x20 ^ 0x2F = 0x3B, and byte 2 becomes 0x20 ^ 0x30 ^ 0x2F
                // = 0x3F.
                bytes[index] = (byte) ((prev ^ cur) ^ k);
                prev = cur;
            }
            return new String(bytes, "");
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Base64-decodes with default flags, then XORs each byte with a repeating key; any exception,
     * including bad Base64, yields null.
     */
    public static String decodeBase64Xor(String encData) {
        try {
            byte[] encByte = Base64.decode(encData, 0);
            byte[] keyByte = "".getBytes();
            int length = encByte.length;
            int keyLength = keyByte.length;
            for (int index = 0; index < length; index++) {
                // The key repeats by index modulo its length, so with a 5-byte key, byte 7 uses
                // key byte 2.
                encByte[index] = (byte) (encByte[index] ^ keyByte[index % keyLength]);
            }
            return new String(encByte, "");
        } catch (Exception unused) {
            return null;
        }
    }
}
