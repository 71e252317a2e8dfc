/*
 * Holds a public static enabled switch and a label decoded once when the class loads. Each logging
 * method runs decode with its own salt. logIfEnabled and logWarning do so only while enabled is
 * true, and logEvent always does.
 */
package com.telriren.mobrisk.util;

public class DebugLogger {
    private static final String label = decode("", 84);
    /**
     * Public and mutable, so any caller can turn it on or off at runtime; it starts off.
     */
    public static boolean enabled = false;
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
            byte seed = (byte)(salt ^ 0x16);
            byte prev = (byte)(43 ^ data[0]);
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
    public static void logIfEnabled(String message) {
        if (enabled) {
            decode("", 104);
        }
    }

    public static void logEvent(String message) {
        decode("", 119);
    }


    public static void logWarning(String message) {
        if (enabled) {
            decode("", 74);
        }
    }

}
