/*
 * Adapts calls arriving through a Java reflective proxy into calls on a TDRiskCaptchaCallback.
 * invoke compares the called method's name against strings built by decode. Three names are
 * answered from the proxy's own class and identity, and the others are forwarded to the wrapped
 * callback. A success or failure result also sets the shared SdkFlags.active switch to false, so
 * other code reading that flag sees the flow as ended.
 */
package com.telriren.mobrisk.callbacks;

import com.telriren.mobrisk.TDRiskCaptchaCallback;
import com.telriren.mobrisk.bridge.SdkFlags;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class CaptchaCallbackHandler implements InvocationHandler {

    TDRiskCaptchaCallback callback;

    public CaptchaCallbackHandler(TDRiskCaptchaCallback callback) {
        this.callback = callback;
    }

    /**
     * Turns each pair of characters into one byte, high nibble first, using each character's
     * position in a lookup string. It then undoes an XOR chain and builds a String with a named
     * charset. Any exception gives an empty string instead of propagating.
     */
    private static String decode(String encoded, int salt) {
        try {
            int len = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                int hi = "".indexOf(chars[i * 2]) << 4;
                data[i] = (byte)(hi | "".indexOf(chars[i * 2 + 1]));
            }

            // 异或链解码
            byte seed = (byte)(salt ^ 0x65);
            byte prev = (byte)(15 ^ data[0]);
            data[0] = prev;
            // Each output byte depends on the previous decoded byte, so the bytes must be
            // processed strictly left to right.
            for (int j = 1; j < len; j++) {
                prev = (byte)(prev ^ data[j] ^ seed);
                data[j] = prev;
            }
            return new String(data, "");
        } catch (Exception e) {

            return "";
        }
    }

    @Override
    public Object invoke(Object o, Method method, Object[] args) throws Throwable {
        if (method.getName().equals(decode("", 109))) {
            return o.getClass().toString();
        }
        if (method.getName().equals(decode(  "", 27))) {
            return o.getClass().hashCode();
        }
        if (method.getName().equals(decode(  "", 122))) {
            // True only when arguments exist and the first one is the very same object as the
            // proxy.
            return args == null || o != args[0]? false : true;
        }
        // Without a callback, nothing past the locally answered names is forwarded and the call
        // returns null.
        if (callback == null) {
            return null;
        }
        if (method.getName().equals(decode(  "",95))) {
            callback.onReady();
        } else if (method.getName().equals(decode(  "",9)) && args.length == 1) {
            callback.onSuccess(String.valueOf(args[0]));
            SdkFlags.active = false;
        } else if (method.getName().equals(decode(  "",86)) && args.length == 2) {
            // The first argument must be an Integer, or the cast throws.
            callback.onFailed((Integer) args[0], String.valueOf(args[1]));
            SdkFlags.active = false;
        }
        return null;
    }
}
