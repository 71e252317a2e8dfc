/*
 * Forwards a two-argument result from a reflective proxy to TDErrorCodeCallback.onResult as an
 * integer code and a text message. Method names are compared against decode output, and three of
 * them are answered from the proxy's own class and identity. Every path returns null.
 */
package com.telriren.mobrisk.callbacks;

import com.telriren.mobrisk.TDErrorCodeCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ErrorCodeCallbackHandler implements InvocationHandler {


    TDErrorCodeCallback callback;

    public ErrorCodeCallbackHandler(TDErrorCodeCallback callback) {
        this.callback = callback;
    }
    /**
     * Uses the same hex-pair and XOR-chain decoding as the other handlers, with its own constants:
     * the first byte is XORed with 102 and the seed is salt ^ 0x5a. Failures give an empty string.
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
            byte seed = (byte)(salt ^ 0x5a);
            byte prev = (byte)(102 ^ data[0]);
            data[0] = prev;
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
        if (method.getName().equals(decode("", 81))) {
            return o.getClass().toString();
        }
        if (method.getName().equals(decode("",86))) {
            return o.getClass().hashCode();
        }
        if (method.getName().equals(decode("",87))) {
            return args == null || o != args[0]? false : true;
        }
        if (method.getName().equals(decode("",59))) {
            // A wrong argument count or a missing callback makes the call a silent no-op.
            if (args.length == 2 && callback != null) {
                // The first argument must be an Integer; the second goes through String.valueOf,
                // so a null becomes "null".
                callback.onResult((Integer) args[0], String.valueOf(args[1]));
            }
        }
        return null;
    }
}
