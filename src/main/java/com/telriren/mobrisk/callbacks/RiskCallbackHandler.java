/*
 * Delivers single-string events from a reflective proxy to TDRiskCallback.onEvent. invoke matches
 * the called method's name against decode output and answers three names from the proxy's class
 * and identity. It returns null for everything else.
 */
package com.telriren.mobrisk.callbacks;

import com.telriren.mobrisk.TDRiskCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class RiskCallbackHandler implements InvocationHandler {


    TDRiskCallback callback;

    public RiskCallbackHandler(TDRiskCallback callback) {
        this.callback = callback;
    }
    /**
     * The constants are first byte ^ 47 and seed salt ^ 0xc; for example, salt 77 gives 0x4D ^
     * 0x0C = 0x41 = 65.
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
            byte seed = (byte)(salt ^ 0xc);
            byte prev = (byte)(47 ^ data[0]);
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

        if (method.getName().equals(decode("", 77))) {
            return o.getClass().toString();
        }
        if (method.getName().equals(decode(  "", 77))) {
            return o.getClass().hashCode();
        }
        if (method.getName().equals(decode(  "", 49))) {
            return args == null || o != args[0]? false : true;
        }
        if (method.getName().equals(decode(  "",2))){
            // Only one-argument calls with a callback present are forwarded, and the argument goes
            // through String.valueOf.
            if (args.length == 1 && callback != null) {
                callback.onEvent(String.valueOf(args[0]));
            }
        }
        return null;
    }
}
