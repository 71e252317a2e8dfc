/*
 * Exposes captcha page callbacks to JavaScript in a CaptchaWebView and routes them to two
 * collaborators: a SensorCollector bound to the same WebView and a JsListener supplied by the
 * host. start clears and sizes the collector, end stops its sensors and returns its report, close
 * stops sensors and notifies the listener, and the remaining methods forward page events to the
 * listener. destroy releases the collector and drops both references, after which every bridge
 * method falls back to its default result. Two static helpers turn encoded strings into text used
 * for log messages and comparisons.
 */
package com.telriren.captchalib.bridge;

import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.telriren.captchalib.view.CaptchaWebView;
import com.telriren.captchalib.codec.LogConfig;
import com.telriren.captchalib.config.CaptchaConfig2;
import com.telriren.captchalib.sensor.SensorCollector;

public class TDJsBridge {

    private SensorCollector captcha;
    private JsListener callback;

    public TDJsBridge(final CaptchaWebView webView, JsListener callback) {
        this.callback = callback;
        captcha = new SensorCollector(webView);
    }

    /**
     * 解密Base64加密字符串
     */
    public static String decodeBase64Xor(String source) {
        // Base64-decodes the input, XORs byte i with key byte i mod key length, and converts the
        // result to a String; any exception during decoding or conversion yields null.
        String result = null;
        try {
            //获取密钥
            byte[] key = "".getBytes();
            byte[] sourceBytes = Base64.decode(source, Base64.DEFAULT);
            int length = sourceBytes.length;
            int secLength = key.length;
            for (int i = 0; i < length; i++) {
                sourceBytes[i] = (byte) (sourceBytes[i] ^ key[i % secLength]);
            }
            return new String(sourceBytes, "");
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * 十六进制解码后按前一字节做链式异或解密
     */
    public static String linkxxxxx(String hexStr, int key) {
        String result = null;
        try {
            String str = hexStr;
            int len = str.length();
            char[] hexChars = str.toCharArray();
            // An odd trailing character is ignored because only whole pairs are read; each
            // character's position in the lookup string supplies its nibble.
            int byteLen = len / 2;
            byte[] data = new byte[byteLen];
            for (int i = 0; i < byteLen; i++) {
                int pos = i * 2;
                data[i] = (byte) (("".indexOf(hexChars[pos]) << 4) | "".indexOf(hexChars[pos + 1]));
            }

            // For example, key 86 gives keynum 86 ^ 0x46 = 16.
            byte keynum = (byte) (key ^ 0x46);
            // The second output byte is chained on this already-decoded first byte; later bytes
            // are chained on the raw encoded byte kept in prev.
            byte prev = (byte) (data[0] ^ 0x51);
            data[0] = prev;
            for (int i = 1; i < byteLen; i++) {
                byte current = data[i];
                data[i] = (byte) (prev ^ current ^ keynum);
                prev = current;
            }
            return new String(data, "");
        } catch (Exception e) {
            return result;
        }
    }

    @JavascriptInterface
    public void close(String result) {
        LogConfig.logErrorMessage(TDJsBridge.linkxxxxx("", 86) + result);
        if (null != captcha) {
            // Sensors are stopped before the listener is told, so no readings arrive after the
            // page closes.
            captcha.unregisterSensors();
        }
        if (null != callback) {
            callback.onClosed(result);
        }
    }


    /**
     * Because callback is cleared only inside the null check, a second call does nothing.
     */
    public void destroy() {
        if (null != captcha) {
            captcha.release();
            captcha = null;
            callback = null;
        }
    }

    @JavascriptInterface
    public String end(String result) {
        LogConfig.logErrorMessage(TDJsBridge.linkxxxxx("", 48));
        String ret = "";
        if (null != captcha) {
            captcha.unregisterSensors();
            // The report is read only after unregistering, so it cannot change while being built.
            ret = captcha.collectReport();
        }
        // A null or empty report is replaced by a fixed fallback string.
        if (TextUtils.isEmpty(ret)) {
            ret = TDJsBridge.linkxxxxx("", 56);
        }
        return ret;
    }

    @JavascriptInterface
    public String get(String url) {
        LogConfig.logErrorMessage(decodeBase64Xor(""));
        // Returns an empty string once destroy has cleared the listener.
        if (null != callback) return callback.getValue(url);
        else return "";
    }

    @JavascriptInterface
    public String onValidate(String result) {
        LogConfig.logErrorMessage(TDJsBridge.linkxxxxx("", 80));
        if (null != callback) callback.onValidated(result);
        // The page always receives an empty string, whatever the listener does.
        return "";
    }

    @JavascriptInterface
    public void setType(String type) {
        LogConfig.logErrorMessage(TDJsBridge.linkxxxxx("", 89) + type);
        // Only a type matching the decoded constant resets the read timeout; other types are just
        // logged.
        if (decodeBase64Xor("").equals(type)) {
            CaptchaConfig2.resetReadTimeout();
        }
    }

    @JavascriptInterface
    public void show(String result) {
        LogConfig.logErrorMessage(decodeBase64Xor(""));
        if (null != callback) callback.onShow();
    }

    @JavascriptInterface
    public int start(int w, int h) {
        LogConfig.logErrorMessage(TDJsBridge.linkxxxxx("", 63));
        if (null != captcha) {
            // Old records are cleared before the new width and height are applied; the page gets 2
            // whether or not a collector exists.
            captcha.clearRecords();
            captcha.configure(w, h);
        }
        return 2;
    }

    /**
     * Methods are called from the WebView's JavaScript bridge thread, not the main thread.
     */
    public interface JsListener {
        void onValidated(String result);

        void onClosed(String result);

        String getValue(String url);

        void onShow();
    }


}
