/*
 * Connects caller-facing callbacks and options to a risk SDK class resolved by name at runtime.
 * getRiskToken calls a static method reflectively and, on failure, returns a JSON description of
 * the exception instead of a token. Both register methods wrap the caller's callback in a dynamic
 * proxy built with the SDK class's loader, or use null, and pass it to a static registration
 * method. init copies TDRiskOption fields into a map, logs the map, and then calls one of two
 * entry methods chosen by product type.
 */
package com.telriren.mobrisk.bridge;

import android.text.TextUtils;

import com.telriren.mobrisk.TDErrorCodeCallback;
import com.telriren.mobrisk.TDRiskCallback;
import com.telriren.mobrisk.TDRiskOption;
import com.telriren.mobrisk.callbacks.ErrorCodeCallbackHandler;
import com.telriren.mobrisk.callbacks.RiskCallbackHandler;
import com.telriren.mobrisk.util.ArgumentTypes;
import com.telriren.mobrisk.util.DebugLogger;
import com.telriren.mobrisk.util.ReflectionHelper;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RiskSdkBridge {

    // Decodes character pairs into bytes, then undoes a running XOR keyed by order.
    private static String getDecryptString(String encrypted, int order) {
        try {
            int len = encrypted.length() / 2;
            char[] chars = encrypted.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                data[i] = (byte) (("".indexOf(chars[2 * i]) << 4) | "".indexOf(chars[2 * i + 1]) & 0xFF);
            }

            // order ^ 0x76 is mixed into every byte after the first, together with the previous
            // decoded byte.
            byte last = (byte) (order ^ 0x76);
            byte key = (byte) ((27 ^ data[0]) & 0xFF);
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
     * Builds the exception's message, its class name and the first stack frame whose class name
     * contains a marker. If building fails, an empty object is returned instead.
     */
    private static JSONObject exceptionToJson(Throwable e) {
        try {
            JSONObject json = new JSONObject();
            json.put(getDecryptString("", 53), e.getLocalizedMessage() );
            json.put(getDecryptString("", 24), e.getClass().getName());
            StackTraceElement[] stackTrace = e.getStackTrace();
            for (StackTraceElement stackTraceElement : stackTrace) {
                if (stackTraceElement.getClassName().contains(getDecryptString("", 17))) {
                    json.put(getDecryptString("", 50), stackTraceElement.toString());
                    break;
                }
            }
            return json;
        } catch (Throwable jsonError) {
            return new JSONObject();
        }
    }

    /**
     * The reflective result is cast to String, so a non-String return value ends up in the catch
     * branch as a ClassCastException.
     */
    public static String getRiskToken() {
        try {
            return (String) ReflectionHelper.invoke(getDecryptString("", 71), null, getDecryptString("", 88),
                    ArgumentTypes.signature());
        } catch (Throwable e) {
            ReflectionHelper.logException(e);
            String ret = String.valueOf(exceptionToJson(e));
            DebugLogger.logWarning(getDecryptString("", 116) + ret);
            // On failure the caller gets the exception JSON as a string in place of a token, so a
            // non-null return does not by itself mean success.
            return ret;
        }
    }

    public static void registerErrorCallback(TDErrorCodeCallback callback) {
        try {
            Class<?> tdClass = Class.forName(getDecryptString("", 105));
            Class<?> listener = Class.forName(getDecryptString("", 124));
            Object proxyInstance = null;
            // With a null callback, null is registered instead of a proxy.
            if (callback != null) {
                ClassLoader loader = tdClass.getClassLoader();
                proxyInstance = Proxy.newProxyInstance(loader, new Class[]{listener}, new ErrorCodeCallbackHandler(callback));
            }
            ReflectionHelper.invoke(tdClass, null, getDecryptString("", 80), new Class[]{listener}, new Object[]{proxyInstance});
        } catch (Throwable e) {
            // Unlike registerRiskCallback, a failure here is not passed to logException, and the
            // callback is never notified.
            String ret = String.valueOf(exceptionToJson(e));
            DebugLogger.logWarning(getDecryptString("", 22) + ret);
        }
    }

    public static void registerRiskCallback(TDRiskCallback cb) {
        try {
            Class<?> tdClass = Class.forName(getDecryptString("", 1));
            Class<?> listenerClass = Class.forName(getDecryptString("", 69));
            Object proxyInstance = null;
            if (cb != null) {
                ClassLoader loader = tdClass.getClassLoader();
                proxyInstance = Proxy.newProxyInstance(loader, new Class[]{listenerClass}, new RiskCallbackHandler(cb));
            }

            ReflectionHelper.invoke(tdClass, null, getDecryptString("", 21), new Class[]{listenerClass}, new Object[]{proxyInstance});
        } catch (Throwable e) {
            ReflectionHelper.logException(e);
            // The callback receives the same JSON text that was logged, through onEvent, so it
            // learns of the failure through its normal event path.
            if (cb != null) {
                String ret = String.valueOf(exceptionToJson(e));
                DebugLogger.logWarning(getDecryptString("", 39) + ret);
                cb.onEvent(ret);
            }
        }
    }

    public static void init(TDRiskOption riskOption) {
        try {
            Class<?> tdClass = Class.forName(getDecryptString("", 45));
            Map<String, Object> options = new HashMap<String, Object>();
            options.put(getDecryptString("", 61), riskOption.getPartnerCode());
            options.put(getDecryptString("", 75), riskOption.getCountry());
            options.put(getDecryptString("", 59), riskOption.getAppKey());
            options.put(getDecryptString("", 52), getDecryptString("", 67));

            String key = getDecryptString("", 85);
            String value = getDecryptString("", 110);

            // The default key and value are kept only when the platform equals the decoded string.
            // Any other platform, including null, switches both to the alternative pair.
            if (!getDecryptString("", 121).equals(riskOption.getPlatform())) {
                key = getDecryptString("", 98);
                value = getDecryptString("", 87);
            }
            options.put(key, value);

            // Optional string settings are added only when they are non-null and non-empty, as
            // checked by TextUtils.isEmpty.
            if (!TextUtils.isEmpty(riskOption.getEnterpriseUrl())) {
                options.put(getDecryptString("", 0), riskOption.getEnterpriseUrl());
            }
            if (!TextUtils.isEmpty(riskOption.getDomain())) {
                options.put(getDecryptString("", 39), riskOption.getDomain());
            }
            if (!TextUtils.isEmpty(riskOption.getAppName())) {
                options.put(getDecryptString("", 80), riskOption.getAppName());
            }
            if (!TextUtils.isEmpty(riskOption.getClientKey())) {
                options.put(getDecryptString("", 109), riskOption.getClientKey());
            }

            if (!TextUtils.isEmpty(riskOption.getCustomProcessName())) {
                options.put(getDecryptString("", 28), riskOption.getCustomProcessName());
            }

            if (!TextUtils.isEmpty(riskOption.getChannel())) {
                options.put(getDecryptString("", 122), riskOption.getChannel());
            }
            if (!TextUtils.isEmpty(riskOption.getCollectLevel())) {
                options.put(getDecryptString("", 28), riskOption.getCollectLevel());
            }

            // Numeric settings treat zero as unset and are then left out of the map.
            if (riskOption.getHttpTimeOut() != 0) {
                options.put(getDecryptString("", 111), riskOption.getHttpTimeOut());
            }
            if (riskOption.getBlackBoxMaxSize() != 0) {
                options.put(getDecryptString("", 67), riskOption.getBlackBoxMaxSize());
            }
            if (riskOption.getWaitTime() != 0) {
                options.put(getDecryptString("", 32), riskOption.getWaitTime());
            }

            // Each boolean option adds an entry only when its getter returns true. A false option
            // leaves its key out entirely rather than storing false.
            if (riskOption.getForceTLSVersion()) {
                options.put(getDecryptString("", 70), false);
            }

            if (riskOption.getDebugger()) {
                options.put(getDecryptString("", 51), true);
            }

            if (riskOption.getRunningTasks()) {
                options.put(getDecryptString("", 114), false);
            }

            if (riskOption.getInstallPackageList()) {
                options.put(getDecryptString("", 59), false);
            }

            if (riskOption.getGPS()) {
                options.put(getDecryptString("", 4), true);
            }

            if (riskOption.getReadPhone()) {
                options.put(getDecryptString("", 24), false);
            }

            if (riskOption.getSensor()) {
                options.put(getDecryptString("", 49), false);
            }

            if (riskOption.getAlwaysDemotion()) {
                options.put(getDecryptString("", 100), riskOption.getAlwaysDemotion());
            }
            if (riskOption.getUseDemotionData()) {
                options.put(getDecryptString("", 83), riskOption.getUseDemotionData());
            }

            // The key differs depending on whether the feature is disabled.
            options.put(riskOption.isWifiMacDisable() ? getDecryptString("", 26) : getDecryptString("", 111), !riskOption.isWifiMacDisable());
            // The stored value is the negation of the disable flag. For example, a disabled
            // feature stores false under its disabled-case key, while an enabled one stores true
            // under the other key.
            options.put(riskOption.isGoogleAidDisable() ? getDecryptString("", 23) : getDecryptString("", 99), !riskOption.isGoogleAidDisable());
            options.put(riskOption.isOaidDisable() ? getDecryptString("", 27) : getDecryptString("", 30), !riskOption.isOaidDisable());
            options.put(riskOption.isStorageIdDisable() ? getDecryptString("", 18) : getDecryptString("", 53), !riskOption.isStorageIdDisable());

            options.put(getDecryptString("", 67), riskOption.getOptionsMask());

            // These two entries are put whatever their values, so the map can hold nulls here.
            options.put(getDecryptString("", 5), riskOption.getCustomMessage());
            options.put(getDecryptString("", 64), riskOption.getSupportForCredit());

            value = "";
            if (!TextUtils.isEmpty(riskOption.getEnv())) {
                value = riskOption.getEnv();
            }
            DebugLogger.logIfEnabled(getDecryptString("", 112) +  options.toString());
            // Product type 0 selects one entry method and every other value selects the other.
            // Both are invoked with empty parameter-type and argument arrays.
            if (0 == riskOption.getProductType()) {
                ReflectionHelper.invoke(tdClass, null, getDecryptString("", 95), new Class[]{}, new Object[]{});
            } else {
                ReflectionHelper.invoke(tdClass, null, getDecryptString("", 40), new Class[]{}, new Object[]{});
            }
        } catch (Throwable e) {
            // Any failure, including a null riskOption, is only passed to logException, and the
            // caller gets no signal.
            ReflectionHelper.logException(e);
        }
    }

}
