/*
 * WebViewClient that follows one page load at a time and reports its outcome to the CaptchaWebView
 * at most once per load. onPageStarted resets the flags, records the start time and starts a
 * 5-second LoadTimer. The first of page finish, network error, SSL error or timer expiry wins, and
 * the pageLoaded and errorOccurred flags keep the rest from reporting. Success dispatches the load
 * time, the errors dispatch 3002 or 3001, and the timer dispatches 3003.
 */
package com.telriren.captchalib.sensor;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.CountDownTimer;
import android.util.Base64;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telriren.captchalib.codec.LogConfig;
import com.telriren.captchalib.Strings.ErrorCodes;
import com.telriren.captchalib.view.CaptchaWebView;

public class CaptchaWebViewClient extends WebViewClient {

    /**
     * Set in onPageStarted and read only to work out the load time reported on finish.
     */
    private long pageStartTime = 0;
    private boolean pageLoaded = false;
    private boolean errorOccurred = false;

    /**
     * Replaced on each onPageStarted and cancelled once the page finishes or an error is reported.
     */
    private CountDownTimer timer;

    /**
     * Countdown length given to LoadTimer, which ticks every second.
     */
    static final private int TIMEOUT_MS = 5000;

    /**
     * Static accessors that let LoadTimer read the private flags.
     */
    public static boolean isErrorOccurred(CaptchaWebViewClient client) {
        return client.errorOccurred;
    }

    public static boolean isPageLoaded(CaptchaWebViewClient client) {
        return client.pageLoaded;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogConfig.logErrorMessage(deobfuscateHex("", 58));
        // A second finish, or a finish after an error, only logs. Example: a start at 1000 ms and
        // a finish at 1800 ms dispatches 800.
        if (!errorOccurred && !pageLoaded) {
            long loadTime = System.currentTimeMillis() - pageStartTime;
            pageLoaded = true;

            // The script runs with no result callback.
            view.evaluateJavascript("", null);
            if (timer != null) {
                timer.cancel();
            }

            ((CaptchaWebView) view).dispatchTime(loadTime);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogConfig.logErrorMessage(decodeBase64Xor(""));
        pageStartTime = System.currentTimeMillis();
        pageLoaded = false;
        errorOccurred = false;
        // The timer is created after the flags are reset, so its onFinish sees this load's state.
        timer = new LoadTimer(this, TIMEOUT_MS, 1000, view);
        timer.start();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogConfig.logErrorMessage(decodeBase64Xor(""));
        // Only the first error before success is reported; later errors only log.
        if (!errorOccurred && !pageLoaded) {
            errorOccurred = true;

            view.destroy();

            if (timer != null) {
                timer.cancel();
            }

            ((CaptchaWebView) view).dispatchMessage(3002,
                    ErrorCodes.getMessage(3002)
            );
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        LogConfig.logErrorMessage(deobfuscateHex("", ','));
        // The SSL request is cancelled for every SSL error, including those that are not reported
        // because the load has already ended.
        handler.cancel();
        if (!errorOccurred && !pageLoaded) {
            errorOccurred = true;

            view.destroy();

            if (timer != null) {
                timer.cancel();
            }

            ((CaptchaWebView) view).dispatchMessage(3001,
                    ErrorCodes.getMessage(3001)
            );
        }
    }

    // Decodes a hex string and reverses its chained XOR
    public static String deobfuscateHex(String str, int salt) {
        int len;
        char[] deobf_hex;
        byte[] deobf_buf;
        byte c_key;
        byte tmp;

        try {
            len = str.length() / 2;
            deobf_hex = str.toCharArray();
            deobf_buf = new byte[len];

            for (int i = 0; i < len; i++) {
                deobf_buf[i] =
                        (byte) (("".indexOf(deobf_hex[i * 2]) << 4)
                                | "".indexOf(deobf_hex[i * 2 + 1])
                        );
            }

            // These constants differ from those in CaptchaChromeClient, so the same input decodes
            // differently in the two classes.
            c_key = (byte) (salt ^ 47);

            // DeXOR: each byte is XORed with the previous encoded byte and the key
            tmp = (byte) (deobf_buf[0] ^ 10);
            deobf_buf[0] = tmp;
            for (int i = 1; i < len; i++) {
                byte current = deobf_buf[i];
                deobf_buf[i] = (byte) (tmp ^ current ^ c_key);
                tmp = current;
            }

            return new String(deobf_buf, "");
        } catch (Exception e) {
            return null;
        }
    }

    // Decodes Base64 and XORs the result with a repeating key
    public static String decodeBase64Xor(String str) {
        byte[] decoded_buf;
        byte[] xor_key;
        int len;
        int key_len;

        try {
            // Flag 0 is Base64.DEFAULT; malformed input throws and returns null.
            decoded_buf = Base64.decode(str, 0);
            len = decoded_buf.length;
            xor_key = "".getBytes();
            key_len = xor_key.length;

            for (int i = 0; i < len; i++) {
                decoded_buf[i] ^= xor_key[i % key_len];
            }

            return new String(decoded_buf, "");
        } catch (Exception e) {
            return null;
        }

    }
}
