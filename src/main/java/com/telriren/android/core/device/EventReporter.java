package com.telriren.android.core.device;

import android.content.Context;

public class EventReporter extends ReflectionBase {
    public static final String EVENT_KEY = decode("",
        1);

    public EventReporter(Class targetClass) {
        super(targetClass);
        this.methodName = decode("", 104);
        this.altMethodName = decode("", 89);
    }

    public void report(Context context, int eventType, String eventKey, String eventData) {
        invokeMethod(decode("", 6),
            context, eventType, eventKey, eventData);
    }

    public void submit(String value) {
        invokeMethod(decode("", 81));
    }

    private static String decode(String data, int key) {
        try {
            int len = data.length();
            int byteLength = len / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[byteLength];
            for (int i = 0; i < byteLength; i++) {
                int high = "".indexOf(chars[i * 2]);
                int low = "".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) ((high << 4) | low);
            }
            byte k = (byte) (key ^ 0x6a);
            bytes[0] = (byte) (bytes[0] ^ 0x17);
            for (int i = 1; i < byteLength; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ k);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            return "";
        }
    }
}
