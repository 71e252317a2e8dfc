/*
 * Holds timeout values in milliseconds and a set of string constants, most of them filled in at
 * class load by one of two static decoders. decodeXor reads its input as character pairs, looks
 * each character up in an index table to form a high and a low nibble, and then undoes a chained
 * XOR. decodeBase64Xor Base64-decodes its input and XORs it with a repeating key. Both catch any
 * exception and return null, so a constant whose decoding fails ends up null instead of stopping
 * class loading.
 */
package com.telriren.captchalib.Strings;

import android.util.Base64;

/**
 * 字符串解码类
 */
public class StringDecoder {
    public static final int TIMEOUT_6000 = 6000;
    public static final int TIMEOUT_4000 = 4000;
    public static final int TIMEOUT_5000 = 5000;
    public static final int TIMEOUT_3000 = 3000;
    public static final int TIMEOUT_6000_ALT = 6000;
    public static final String DECODED_1 = decodeBase64Xor("");
    public static final String DECODED_2 = decodeXor("", 105);
    public static final String DECODED_3 = decodeXor("", 39);
    public static final String DECODED_4 = decodeBase64Xor("");
    public static final String DECODED_5 = decodeBase64Xor("");
    public static final String DECODED_6 = decodeXor("", 119);
    public static final String DECODED_7 = decodeBase64Xor("");
    public static final String DECODED_8 = decodeBase64Xor("");
    public static final String DECODED_9 = decodeXor("", 115);
    public static final String DECODED_10 = decodeBase64Xor("");
    public static final String DECODED_11 = decodeBase64Xor("");
    public static final String DECODED_12 = decodeXor("", 6);
    public static final String DECODED_13 = decodeXor("", 61);
    public static final String DECODED_14 = decodeXor("", 30);
    public static final String DECODED_15 = decodeBase64Xor("");
    public static final String DECODED_16 = decodeXor("", 79);
    /**
     * DECODED_17 reuses DECODED_14 instead of decoding again. This works because static fields are
     * initialised top to bottom, so DECODED_14 is already set when this line runs.
     */
    public static final String DECODED_17 = DECODED_14;
    public static final String DECODED_18 = decodeBase64Xor("");
    public static final String DECODED_19 = decodeBase64Xor("");
    public static final String DECODED_20 = decodeBase64Xor("");
    public static final String DECODED_21 = decodeXor("", 112);
    public static final String DECODED_22 = decodeBase64Xor("");
    public static final String DECODED_23 = decodeBase64Xor("");
    public static final String DECODED_24 = decodeBase64Xor("");
    public static final String DECODED_25 = decodeBase64Xor("");
    public static final String DECODED_26 = decodeXor("", 13);
    public static final String DECODED_27 = decodeXor("", 120);

    // Named strings the SDK hides (hosts, paths, keys, separators): their values are not in the
    // source and stay hidden, empty like the DECODED_* strings above.
    public static final String DEFAULT_SCHEME = "";
    public static final String ALTERNATE_SCHEME = "";
    public static final String DEFAULT_BASE_HOST = "";
    public static final String BASE_HOST_SUFFIX = "";
    public static final String DEFAULT_HOST = "";
    public static final String REQUEST_PATH = "";
    public static final String PRIMARY_PATH = "";
    public static final String REPORT_PATH = "";
    public static final String TOKEN_PATH = "";
    public static final String PROFILE0_BASE_HOST = "";
    public static final String PROFILE0_HOST = "";
    public static final String PROFILE3_BASE_HOST = "";
    public static final String PROFILE3_BASE_HOST_SUFFIX = "";
    public static final String PROFILE3_HOST = "";
    public static final String FIRST_KEY = "";
    public static final String SECOND_METHOD_NAME = "";
    public static final String SECOND_KEY = "";
    public static final String THIRD_METHOD_NAME = "";
    public static final String THIRD_KEY = "";
    public static final String DEFAULT_KEY = "";
    public static final String URL_SPLIT_PATTERN = "";
    public static final String SEPARATOR = "";
    public static final String DELIMITER = "";
    public static final String SALT_SUFFIX = "";
    public static final String TIMEOUT_DEFAULT = "";

    public static String decodeXor(String str, int key) {
        try {
            // Every byte after the first is also XORed with this mask, which comes from the
            // caller's key. For key 105 (0x69) the mask is 0x69 ^ 0x63 = 0x0A.
            byte mask = (byte) (key ^ 0x63);
            // Two characters make one byte, so an odd trailing character is ignored.
            int length = str.length() / 2;
            byte[] data = new byte[length];
            char[] chars = str.toCharArray();
            String indexTable = "";
            for (int i = 0; i < length; i++) {
                // A character missing from the table gives indexOf -1. As the low nibble that sets
                // every bit of the byte; as the high nibble it sets the top four.
                data[i] = (byte) ((indexTable.indexOf(chars[i * 2]) << 4) | indexTable.indexOf(chars[(i * 2) + 1]));
            }
            byte first = (byte) ((data[0]) ^ 23);
            data[0] = first;
            byte lastData = first;
            // Each step chains on the raw, still-encoded previous byte, because lastData takes
            // currentData before decoding. The exception is byte 1, which is XORed with the
            // already decoded byte 0. Example with key 105: raw 0x30, 0x31 gives byte 0 = 0x30 ^
            // 0x17 = 0x27, then byte 1 = 0x31 ^ 0x27 ^ 0x0A = 0x1C.
            for (int j = 1; j < length; j++) {
                byte currentData = data[j];
                data[j] = (byte) (currentData ^ lastData ^ mask);
                lastData = currentData;
            }
            return new String(data, "");
        } catch (Exception unused) {
            return null;
        }
    }

    public static String decodeBase64Xor(String str) {
        try {
            // Flag 0 selects the default Base64 mode. Malformed input throws
            // IllegalArgumentException, which the catch turns into null.
            byte[] data = Base64.decode(str, 0);
            int length = data.length;
            byte[] keyBytes = "".getBytes();
            int keyLength = keyBytes.length;
            for (int i = 0; i < length; i++) {
                // The key repeats over the data: with a four-byte key, byte 5 is XORed with key
                // byte 1 (5 % 4).
                data[i] = (byte) ((keyBytes[i % keyLength]) ^ (data[i]));
            }
            return new String(data, "");
        } catch (Exception unused) {
            return null;
        }
    }
}
