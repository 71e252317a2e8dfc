package com.telriren.android.proxy.handler;

import android.text.TextUtils;

import com.telriren.android.core.device.Cleanable;
import com.telriren.android.core.device.EventReporter;
import com.telriren.android.core.device.PackageCollector;
import com.telriren.android.core.device.SystemInfoCollector;
import com.telriren.android.core.device.TelephonyCollector;
import com.telriren.android.core.device.WifiInfoCollector;
import com.telriren.android.core.device.WifiPropertyCollector;
import com.telriren.android.shell.inter.InvokeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HandlerRegistry {

    private static final Map handlerCache = new HashMap();
    private static final String HANDLER_KEY = decode("", 65);

    static {
        registerDefaults();
    }

    public static Cleanable register(Class handlerClass, Class targetClass) {
        Cleanable handler = null;
        InvokeHandler invokeHandler = null;
        String key = "";

        if (PackageCollector.class.equals(handlerClass)) {
            key = decode("",
                    17);
            invokeHandler = new PackageCollectorHandler(targetClass);
        } else if (TelephonyCollector.class.equals(handlerClass)) {
            key = decode("",
                    54);
            invokeHandler = new TelephonyCollectorHandler(targetClass);
        } else if (EventReporter.class.equals(handlerClass)) {
            key = decode("", 31);
            invokeHandler = new EventReporterHandler(targetClass);
        } else if (WifiInfoCollector.class.equals(handlerClass)) {
            key = decode("",
                    97);
            invokeHandler = new WifiInfoCollectorHandler(targetClass);
        } else if (WifiPropertyCollector.class.equals(handlerClass)) {
            key = decode("",
                    123);
            invokeHandler = new ClassWrapperHandler(targetClass);
        } else if (SystemInfoCollector.class.equals(handlerClass)) {
            key = decode("",
                    113);
            invokeHandler = new SystemInfoCollectorHandler(targetClass);
        }
        if (invokeHandler != null) {
            return getOrCreate(key, invokeHandler);
        }
        return handler;
    }

    public static Cleanable find(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return (Cleanable) handlerCache.get(key);
    }

    private static Cleanable getOrCreate(String key, InvokeHandler handler) {
        Cleanable cleanableHandler = (Cleanable) handlerCache.get(key);
        if (cleanableHandler == null) {
            cleanableHandler = (Cleanable) handler.invoke();
            if (cleanableHandler != null) {
                handlerCache.put(key, cleanableHandler);
            }
        }
        return cleanableHandler;
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from code
    private static String decode(String encoded, int code) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();

            byte[] buffer = new byte[length];
            int index = 0;
            for (int i = 0; i < length; i++) {
                index = i * 2;
                buffer[i] = (byte) ((("".indexOf(chars[index]) << 4) | "".indexOf(chars[index + 1])));
            }

            byte keyByte = (byte) (59 ^ code);
            buffer[0] = (byte) (buffer[0] ^ 0x34);
            for (int i = 1; i < length; i++) {
                buffer[i] = (byte) (buffer[i - 1] ^ buffer[i] ^ keyByte);
            }
            return new String(buffer, "");
        } catch (Exception ignored) {
        }
        return "";
    }

    public static List getAll() {
        List entries = null;
        Set<Map.Entry<String, Cleanable>> set = handlerCache.entrySet();
        for (Map.Entry entry : set) {
            Cleanable handler = (Cleanable) entry.getValue();
            if (entries == null) {
                entries = new ArrayList();
            }
            entries.add(handler);

        }
        return entries;
    }

    private static void registerDefaults() {
        Map registry = new LinkedHashMap((int) (6 / .75F + 1.0F));
        registry.put(decode("",
                82), PackageCollector.class);
        registry.put(decode("",
                7), TelephonyCollector.class);
        registry.put(decode("", 54), EventReporter.class);
        registry.put(decode("",
                85), WifiInfoCollector.class);
        registry.put(decode("",
                94), WifiPropertyCollector.class);
        registry.put(decode("",
                1), SystemInfoCollector.class);
        Set<Map.Entry<String, Class>> set = registry.entrySet();

        Iterator<Map.Entry<String, Class>> iterator = set.iterator();

        while (iterator.hasNext()) {
            try {
                Map.Entry<String, Class> entry = iterator.next();
                Class handlerClass = Class.forName(entry.getKey());
                Class targetClass = entry.getValue();
                register(targetClass, handlerClass);
            } catch (Exception ignored) {
            }
        }
    }
}
