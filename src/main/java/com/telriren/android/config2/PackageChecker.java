package com.telriren.android.config2;

import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageChecker 
{
    private static final String CONST_1 = decodeString("", 110);

    private static final String CONST_2 = decodeString("", 89);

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

            byte key = (byte) (num ^ 112);
            out_bytes[0] = (byte) (out_bytes[0] ^ 77);
            for (int i = 1; i < len; i++) {
                out_bytes[i] = (byte) (out_bytes[i-1] ^ out_bytes[i] ^ key);
            }
            return new String(out_bytes, "");
         } catch (Exception e) {
            
         }
         return "";
    }

    public static boolean isPackageSuspicious(PackageManager packageManager, String wifiSsid) {
        return PackageInfoLookup.getPackageInfo(packageManager, decodeString("", 48)) != null || (!TextUtils.isEmpty(wifiSsid) && wifiSsid.contains(decodeString("", 61)));
    }
}
