/*
 * Bridges a six-argument result delivered through a reflective proxy into
 * TDDeviceInfoCallback.onResult. The constructor resolves a class by a decoded name. invoke later
 * reads two fields from the fifth argument through ReflectionHelper against that class and wraps
 * them in a TDDeviceAPIStatus. Three other method names are answered from the proxy's class and
 * identity, and every path returns null.
 */
package com.telriren.mobrisk.callbacks;

import com.telriren.mobrisk.TDDeviceAPIStatus;
import com.telriren.mobrisk.TDDeviceInfoCallback;
import com.telriren.mobrisk.util.ReflectionHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class DeviceInfoCallbackHandler implements InvocationHandler {

    private TDDeviceInfoCallback callback;
    /**
     * Stays null when the lookup in the constructor fails, because that failure is swallowed.
     */
    private Class targetClass;

    public DeviceInfoCallbackHandler(TDDeviceInfoCallback callback) {
        this.callback = callback;
        try {
            targetClass = Class.forName(decode("",111));
        } catch (Throwable t) {
        }
    }

    private static String decode(String encoded, int salt) {
        try {
            int len = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                int hi = "".indexOf(chars[i * 2]) << 4;
                data[i] = (byte) (hi | "".indexOf(chars[i * 2 + 1]));
            }

            // 异或链解码
            byte seed = (byte) (salt ^ 0x48);
            // Unlike the seed, the first byte is kept as read here, with no constant XOR applied.
            byte prev = (byte) (data[0]);
            data[0] = prev;
            for (int j = 1; j < len; j++) {
                prev = (byte) (prev ^ data[j] ^ seed);
                data[j] = prev;
            }
            return new String(data, "");
        } catch (Exception e) {

            return "";
        }
    }

    @Override
    public Object invoke(Object o, Method method, Object[] args) throws Throwable {

        if (method.getName().equals(decode("",29))) {
            return o.getClass().toString();
        }
        if (method.getName().equals(decode("",119))) {
            return o.getClass().hashCode();
        }
        if (method.getName().equals(decode("",101))) {
            return args == null || o != args[0]? false : true;
        }
        if (method.getName().equals(decode("",94))) {
            // Calls with any other argument count, or with no callback set, are ignored silently.
            if (args.length == 6 && callback != null) {
                String key = (String) args[0];
                String domain = (String) args[1];
                String deviceId = (String) args[2];
                int action = (Integer) args[3];
                Object obj = args[4];
                Object code = ReflectionHelper.getFieldValue(targetClass, obj, decode("",87));
                Object msg = ReflectionHelper.getFieldValue(targetClass, obj, decode("",48));

                // The status is passed on as null unless both reflected fields came back non-null.
                TDDeviceAPIStatus apistatus = null;
                if (code != null && msg != null) {
                    // code must be an Integer and msg a String, or the casts throw.
                    apistatus = new TDDeviceAPIStatus((Integer) code, (String) msg);
                }
                // The sixth argument must be a String, or this cast throws before onResult is
                // reached.
                String data = (String) args[5];
                callback.onResult(key,domain,deviceId,action,apistatus,data);

            }
        }
        return null;
    }
}
