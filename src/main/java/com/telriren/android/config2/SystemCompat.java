package com.telriren.android.config2;

import android.content.Context;
import android.os.Build;

public class SystemCompat 
{
    public static final String CONST_1 = decodeString("", 81);
      
    public static final String CONST_2 = decodeString("", 91);
      
    public static final String CONST_3 = decodeString("", 35);
      
    public static final String CONST_4 = decodeString("", 34);
      
    public static final String CONST_5 = decodeString("", 83);
      
    public static final String CONST_6 = decodeString("", 50);
      
    public static final String CONST_7 = decodeString("", 72);
      
    public static final String CONST_8 = decodeString("", 100);
      
    public static final String CONST_9 = decodeString("", 94);
      
    public static final String CONST_10 = decodeString("", 58);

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

            byte key = (byte) (num ^ 5);
            out_bytes[0] = (byte) (out_bytes[0] ^ 43);
            for (int i = 1; i < len; i++) {
                out_bytes[i] = (byte) (out_bytes[i-1] ^ out_bytes[i] ^ key);
            }
            return new String(out_bytes, "");
         } catch (Exception e) {
            
         }
         return "";
    }

    // ========== 板块1: SDK 版本检查 ==========

    /** 当前版本是否 >= 指定 API */
    public static boolean isSdkAtLeast(int api) {
        return Build.VERSION.SDK_INT >= api;
    }

    /** 当前版本是否 < 指定 API */
    public static boolean isSdkBelow(int api) {
        return Build.VERSION.SDK_INT < api;
    }

    // ========== 板块2: 权限检查 ==========

    /** 检查是否拥有指定的全部权限 */
    public static boolean hasAllPermissions(Context context, String... required) {
        if (required.length == 0) return false;
        int granted = 0;
        for (String perm : required) {
            int result = context.checkPermission(perm, android.os.Process.myPid(), android.os.Process.myUid());
            if (result == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                granted++;
            } else {
                return false;
            }
        }
        return granted == required.length;
    }

    /** 检查是否拥有固定的某项权限 */
    public static boolean hasPermission(Context context) {
        return hasPermission(context, decodeString("", 28));
    }

    /** 检查是否拥有指定权限 */
    public static boolean hasPermission(Context context, String permission) {
        int result = context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        return result == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /** 检查是否拥有任一指定权限 */
    public static boolean hasAnyPermission(Context context, String... permissions) {
        if (permissions.length == 0) return false;
        boolean any = false;
        for (String perm : permissions) {
            int result = context.checkPermission(perm, android.os.Process.myPid(), android.os.Process.myUid());
            if (result == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                any = true;
            }
        }
        return any;
    }
}
