/*
 * Registers a caller's TDDeviceInfoCallback with a class loaded by name at runtime. The callback
 * is wrapped in a dynamic proxy that implements a listener interface, which is also loaded by
 * name. Any reflection failure is caught, logged and turned into a small JSON summary of the
 * exception. When a callback was given, it is then answered once with null and zero arguments, so
 * the caller still gets a result.
 */
package com.telriren.mobrisk.bridge;

import com.telriren.mobrisk.TDDeviceInfoCallback;
import com.telriren.mobrisk.callbacks.DeviceInfoCallbackHandler;
import com.telriren.mobrisk.util.DebugLogger;
import com.telriren.mobrisk.util.ReflectionHelper;

import java.lang.reflect.Proxy;

import org.json.JSONObject;

public class DeviceInfoBridge {
    // Decodes character pairs into bytes, then undoes a running XOR keyed by mask.
    private static String decode(String encoded, int mask) {
        try {
            // Each output byte comes from two input characters, so a trailing odd character is
            // ignored. Any exception while decoding makes the method return an empty string.
            int len = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                data[i] = (byte) (("".indexOf(chars[2 * i]) << 4) | "".indexOf(chars[2 * i + 1]) & 0xFF);
            }
            byte last = (byte) (mask ^ 0x41);
            // The first byte is unmasked with a fixed constant. Each later byte is XORed with the
            // previous decoded byte and with last, so the bytes must be decoded strictly in order.
            byte key = (byte) ((43 ^ data[0]) & 0xFF);
            data[0] = key;
            for (int i = 1; i < len; i++) {
                key = (byte) ((key ^ data[i] ^ last) & 0xFF);
                data[i] = key;
            }
            return new String(data, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns a JSON object with the exception's localized message, its class name and the first
     * stack frame whose class name contains a marker; the loop stops at the first match. If
     * building the object fails, an empty object is returned, so the warning path never throws.
     */
    private static JSONObject exceptionToJson(Throwable e) {
        try {
            JSONObject json = new JSONObject();
            json.put(decode("", 95), e.getLocalizedMessage() );
            json.put(decode("", 27), e.getClass().getName());
            StackTraceElement[] stackTrace = e.getStackTrace();
            for (StackTraceElement stackTraceElement : stackTrace) {
                if (stackTraceElement.getClassName().contains(decode("", 116))) {
                    json.put(decode("", 86), stackTraceElement.toString());
                    break;
                }
            }
            return json;
        } catch (Throwable jsonError) {
            return new JSONObject();
        }
    }

    public static void registerDeviceInfoCallback(TDDeviceInfoCallback cb) {
        try {
            Class<?> tdManagerClass = Class.forName(decode("", 72));
            Class<?> deviceCallbackClassName = Class.forName(decode("", 120));
            // Stays null when cb is null, so the registration call then passes null as the
            // listener.
            Object proxyInstance = null;
            if (cb != null) {
                // The proxy uses the manager class's loader, so the listener interface resolves in
                // the same loader. DeviceInfoCallbackHandler receives the calls made on the proxy
                // and works with cb.
                proxyInstance = Proxy.newProxyInstance(tdManagerClass.getClassLoader(), new Class[]{deviceCallbackClassName}, new DeviceInfoCallbackHandler(cb));
            }
            ReflectionHelper.invoke(tdManagerClass, null, decode("", 33), new Class[]{deviceCallbackClassName}, new Object[]{proxyInstance});
        } catch (Throwable e) {
            ReflectionHelper.logException(e);
            // The fallback result is delivered only when a callback was given; with a null cb the
            // failure is only logged.
            if (cb != null) {
                String ret = String.valueOf(exceptionToJson(e));
                DebugLogger.logWarning(decode("", 122) + ret);
                cb.onResult(null, null, null, 0,null, null);
            }
        }
    }
}
