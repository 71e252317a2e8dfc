package com.telriren.android.config2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.telriren.android.core.config.PrefsStore;
import com.telriren.android.core.crypto.CipherUtil;
import com.telriren.android.core.crypto.HashUtil;

import java.nio.charset.StandardCharsets;

public class SecureStorage 
{
    private static String decodeString(String encoded, int num) {
        try {
            int len = encoded.length()/2;
            char[] chars = encoded.toCharArray();
            byte[] out_bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int k = i * 2;
                // 每两个字符合成一个字节
                out_bytes[i] = (byte)((byte)"".indexOf(chars[k]) << 4 | (byte)"".indexOf(chars[k + 1]));
            }

            byte key = (byte) (num ^ 62);
            out_bytes[0] = (byte) (out_bytes[0] ^ 46);
            for (int i = 1; i < len; i++) {
                out_bytes[i] = (byte) (out_bytes[i-1] ^ out_bytes[i] ^ key);
            }
            return new String(out_bytes, "");
         } catch (Exception e) {
            
         }
         return "";
    }
    
    public static void encryptAndStore(Context context, String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            String sK = CipherUtil.getSessionKey();
            String storeKey = key + decodeString("", 4) + HashUtil.md5Truncated(AppRuntime.getUidString());
            String ivK = CipherUtil.getIvKey();
            byte[] encrypt = CipherUtil.encrypt(value.getBytes(StandardCharsets.UTF_8), sK, ivK);
            if (encrypt != null) {
                PrefsStore.putStringValue(context, storeKey, 
Base64.encodeToString(encrypt, 11));
            }
        }
    }

    public static String loadAndDecrypt(Context context, String key, String value) {
        String strConfig = value;
        if (!TextUtils.isEmpty(key)) {
            String sK = CipherUtil.getSessionKey();
            String mapKey = key + decodeString("", 58) + HashUtil.md5Truncated(AppRuntime.getUidString());
            String storeValue = PrefsStore.getStringValue(context, mapKey, value);
            if (storeValue != null && !storeValue.equals(value)) {
                String ivK = CipherUtil.getIvKey();
                byte[] decrypt = CipherUtil.decrypt(
Base64.decode(storeValue.getBytes(StandardCharsets.UTF_8),
11), sK, ivK);
                if (decrypt != null) {
                    strConfig = new String(decrypt, StandardCharsets.UTF_8);
                }
            }
        }
        return strConfig;
    }
}
