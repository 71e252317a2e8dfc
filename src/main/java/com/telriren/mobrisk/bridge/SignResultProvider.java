/*
 * Produces a TDAPISignResult by calling a static method reflectively, then reading sign, status
 * and message from the returned object through three more reflective calls. A null first result
 * yields a fallback with an empty sign, error code 4002 and a decoded message. Both paths build
 * the result through the TDAPISignResult constructor.
 */
package com.telriren.mobrisk.bridge;

import android.content.Context;

import com.telriren.mobrisk.TDAPISignResult;
import com.telriren.mobrisk.util.ReflectionHelper;

public class SignResultProvider {
    private static final String reservedName = decode("", 110);
    private static final String reservedTag = decode("", 47);

    /**
     * Also used as the result code when the status lookup returns null.
     */
    private static int fallbackErrorCode = 4002;
    private static String fallbackMessage = decode("", 61);

    // Decodes character pairs into bytes, then undoes a running XOR keyed by seed.
    private static String decode(String encoded, int seed) {
        try {
            int len = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                data[i] = (byte) (("".indexOf(chars[2 * i]) << 4) | "".indexOf(chars[2 * i + 1]) & 0xFF);
            }
            byte stage = (byte) (seed ^ 0x26);
            byte cur = (byte) ((67 ^ data[0]) & 0xFF);
            data[0] = cur;
            for (int i = 1; i < len; i++) {
                cur = (byte) ((cur ^ data[i] ^ stage) & 0xFF);
                data[i] = cur;
            }
            return new String(data, "");
        } catch (Exception e) {
            return "";
        }
    }

    private static TDAPISignResult fallbackResult() {
        return new TDAPISignResult("", fallbackErrorCode, fallbackMessage);
    }

    public static TDAPISignResult sign(Context context, String bizId) {
        // This method has no try/catch, so whether a failure surfaces as null or as an exception
        // depends on ReflectionHelper.invoke.
        Object resultWrapper = ReflectionHelper.invoke(decode("", 88), null, decode("", 68), new Class[]{}, new Object[]{});
        if (resultWrapper != null) {
            return toSignResult(resultWrapper);
        }
        return fallbackResult();
    }

    private static TDAPISignResult toSignResult(Object wrapper) {
        Object signWrapper = ReflectionHelper.invoke(decode("", 9), wrapper, decode("", 15));
        Object statusWrapper = ReflectionHelper.invoke(decode("", 72), wrapper, decode("", 109));
        Object messageWrapper = ReflectionHelper.invoke(decode("", 87), wrapper, decode("", 78));

        // Sign and message are cast directly. A non-String value throws ClassCastException out of
        // sign(), while null passes through the cast.
        String sign = (String) signWrapper;
        // The status value itself is never read: any non-null status maps to 0, and null maps to
        // fallbackErrorCode, which is 4002 by default.
        int code = (null == statusWrapper) ? fallbackErrorCode : 0;
        String message = (String) messageWrapper;
        return new TDAPISignResult(sign, code, message);
    }
}
