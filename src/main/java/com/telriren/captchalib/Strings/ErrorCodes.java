/*
 * Maps numeric result codes of the captcha flow to message strings that are decoded once, when the
 * class is first initialized. getMessage folds several codes onto shared messages and falls back
 * to MSG_DEFAULT for any code without a case of its own, such as 1000, 2202 and 503. The decode
 * helpers repeat those in CaptchaConfig2 except for the masks in the chained XOR, so hex text
 * encoded for one class does not decode the same way in the other.
 */
package com.telriren.captchalib.Strings;

import android.util.Base64;

public class ErrorCodes {
    public static final int CODE_1000 = 1000;
    public static final int CODE_1001 = 1001;
    public static final int CODE_2100 = 2100;
    public static final int CODE_2101 = 2101;
    public static final int CODE_2102 = 2102;
    public static final int CODE_2111 = 2111;
    public static final int CODE_2112 = 2112;
    public static final int CODE_2113 = 2113;
    public static final int CODE_2114 = 2114;
    public static final int CODE_2115 = 2115;
    public static final int CODE_2116 = 2116;
    public static final int CODE_2600 = 2600;
    public static final int CODE_2601 = 2601;
    public static final int CODE_2602 = 2602;
    public static final int CODE_2603 = 2603;
    public static final int CODE_2604 = 2604;
    public static final int CODE_2605 = 2605;
    public static final int CODE_2001 = 2001;
    public static final int CODE_2702 = 2702;
    public static final int CODE_2202 = 2202;
    public static final int CODE_503 = 503;
    public static final int CODE_3001 = 3001;
    public static final int CODE_3002 = 3002;
    public static final int CODE_3003 = 3003;

    public static final int CODE_4000 = 4000;

    public static final int CODE_9001 = 9001;
    public static final int CODE_9002 = 9002;
    public static final int CODE_9003 = 9003;
    public static final int CODE_9004 = 9004;

    /**
     * Decoded in the static initializer; a decode that fails leaves the constant null, and
     * getMessage then returns null for its codes.
     */
    private static final String MSG_1001 = decode("", 82);
    private static final String MSG_DEFAULT = decode("");
    private static final String MSG_2100 = decode("", 112);
    private static final String MSG_2111 = decode("");
    private static final String MSG_2112 = decode("", 84);
    /**
     * Reuses the default text, and MSG_2114 reuses the 1001 text, so changing those messages
     * changes both codes.
     */
    private static final String MSG_2113 = MSG_DEFAULT;
    private static final String MSG_2114 = MSG_1001;
    private static final String MSG_2600 = decode("");
    private static final String MSG_2702 = decode("", 84);
    private static final String MSG_4000 = decode("", 69);
    private static final String MSG_9001 = decode("", 84);
    private static final String MSG_9002 = decode("");
    private static final String MSG_9003 = decode("", 4);
    private static final String MSG_3001 = decode("");
    private static final String MSG_3002 = decode("");
    private static final String MSG_3003 = decode("");

    public static String getMessage(final int code) {
        switch (code) {
            case CODE_1001:
                return MSG_1001;
            case CODE_2001:
            // Code 2001 falls through to the same message as 2100, 2101 and 2102.
            case CODE_2100:
            case CODE_2101:
            case CODE_2102:
                return MSG_2100;
            case CODE_2111:
            case CODE_2115:
            case CODE_2116:
                return MSG_2111;
            case CODE_2112:
                return MSG_2112;
            case CODE_2113:
                return MSG_2113;
            case CODE_2114:
                return MSG_2114;
            case CODE_2600:
                return MSG_2600;
            // Codes 2601 to 2605 share the 2702 message, not the 2600 one.
            case CODE_2601:
            case CODE_2602:
            case CODE_2603:
            case CODE_2604:
            case CODE_2605:
                return MSG_2702;
            case CODE_2702:
                return MSG_2702;
            case CODE_4000:
                return MSG_4000;
            case CODE_9001:
                return MSG_9001;
            case CODE_9002:
            // Code 9004 gets the same text as 9002.
            case CODE_9004:
                return MSG_9002;
            case CODE_9003:
                return MSG_9003;
            case CODE_3001:
                return MSG_3001;
            case CODE_3002:
                return MSG_3002;
            case CODE_3003:
                return MSG_3003;
            default:
                // Any code not listed, negative or unknown, gets the default text, so this method
                // never throws on its input.
                return MSG_DEFAULT;
        }
    }

    // Base64-decodes and XORs with a repeating key
    public static String decode(String blob) {
        try {
            // Same steps as the one-argument helper in CaptchaConfig2: Base64, a repeating XOR
            // key, then the named charset, with null on any exception.
            final byte[] decoded = Base64.decode(blob, Base64.DEFAULT);
            final byte[] keyBytes = "".getBytes();
            final int keyLen = keyBytes.length;
            for (int i = 0, len = decoded.length; i < len; i++) {
                decoded[i] = (byte) (decoded[i] ^ keyBytes[i % keyLen]);
            }
            return new String(decoded, "");
        } catch (Exception e) {
            return null;
        }
    }

    public static String decode(String hex, int key) {
        try {
            final String xorKey = "";
            // Convert hex string to bytes
            final int byteLen = hex.length() / 2;
            final char[] hexChars = hex.toCharArray();
            final byte[] encrypted = new byte[byteLen];
            for (int i = 0; i < byteLen; i++) {
                final int high = xorKey.indexOf(hexChars[i * 2]) << 4;
                encrypted[i] = (byte) (high | xorKey.indexOf(hexChars[i * 2 + 1]));
            }

            // Decrypt
            final byte keyByte = (byte) (0x26 ^ key);
            // Empty input makes this index throw, which returns null; otherwise the first byte is
            // only XORed with 0x4e.
            byte prev = (byte) (encrypted[0] ^ 0x4e);
            encrypted[0] = prev;
            for (int i = 1; i < byteLen; i++) {
                final byte curr = encrypted[i];
                // The chain uses the previous encoded byte, so bytes [a, b] become [a ^ 0x4e, b ^
                // a ^ keyByte].
                encrypted[i] = (byte) (prev ^ curr ^ keyByte);
                prev = curr;
            }

            return new String(encrypted, "");
        } catch (Exception e) {
            return null;
        }
    }
}
