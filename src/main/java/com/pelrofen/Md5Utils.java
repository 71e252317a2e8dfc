/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters. Null input gives
 * null, and so does any hashing failure, which is also logged.
 */
package com.pelrofen;

import com.pelrofen.intsigsdklib.vpumorecardpic.utils.LogUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public abstract class Md5Utils {
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String md5(String value) {
        if (value == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(value.getBytes(UTF8_CHARSET));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // The mask removes sign extension: byte 0xF0 is -16, -16 >> 4 is -1, and & 0x0F
                // leaves 15, giving 'f'.
                builder.append(HEX_DIGITS[(b >> 4) & 0x0F]);
                builder.append(HEX_DIGITS[b & 0x0F]);
            }
            return builder.toString();
        } catch (Exception e) {
            LogUtils.e("UploadMd5Utils md5 failed");
        }
        return null;
    }
}
