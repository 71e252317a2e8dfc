/*
 * HashMap filled at construction with ten key/value pairs; each key and value comes from the
 * private decode helper, given a string and a seed.
 */
package com.telriren.android.core;

import java.util.HashMap;

class ConfigMap extends HashMap {
    final FingerprintManager owner;

    public ConfigMap(FingerprintManager owner) {
        this.owner = owner;
        put(decode("", 44), decode("", 114));
        put(decode("", 8), decode("", 6));
        put(decode("", 7), decode("", 47));
        put(decode("", 60), decode("", 103));
        put(decode("", 0), decode("", 94));
        put(decode("", 6), decode("", 61));
        put(decode("", 40), decode("", 46));
        put(decode("", 31), decode("", 100));
        put(decode("", 97), decode("", 66));
        put(decode("", 68), decode("", 13));
    }

    // Decodes an encoded string constant.
    private static String decode(String s, int seed) {
        try {
            // Each output byte uses two input characters: the first one's position in the lookup
            // string supplies the high four bits, and the second one's position supplies the low
            // four bits.
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int n = 0; n < length; n++) {
                int pos = n * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[n] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // The first byte is XORed with a fixed constant, and every later byte with the
            // previous decoded byte and a seed-derived key, so bytes must be decoded in order.
            byte key = (byte) (seed ^ 0x3e);
            byte value = (byte) (bytes[0] ^ 0x3a);
            bytes[0] = value;
            for (int n = 1; n < length; n++) {
                value = (byte) (value ^ bytes[n] ^ key);
                bytes[n] = value;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            return "";
        }
    }
}
