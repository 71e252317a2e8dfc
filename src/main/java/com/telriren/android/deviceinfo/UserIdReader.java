package com.telriren.android.deviceinfo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.telriren.android.config2.SystemCompat;

public class UserIdReader {

    private static final String keyOne = decode("", 84);

    private static final String keyTwo = decode("", 68);

    private static final String keyThree = decode("", 47);

    public static String readUserId(Context context) {
        String userId = null;

        // 判断有没有权限
        if (!SystemCompat.hasPermission(context, decode("",113))) {
            return null;
        }

        // 获取 userId
        Cursor query = null;
        try {
            query = context.getContentResolver().query(Uri.parse(decode("", 27)),
                    null,
                    null,
                    new String[]{decode("", 88)},
                    null);

            if (query != null) {
                if (query.moveToFirst()) {
                    String tmpUserid = query.getString(1);

                    if (!TextUtils.isEmpty(tmpUserid)) {
                        userId = Long.toHexString(Long.parseLong(tmpUserid));
                    }

                    decode("", 5);
                    decode("", 30);
                }
            }
        } catch (Throwable ignored) {

        } finally {
            if (query != null) {
                try {
                    query.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return userId;
    }

    private static String decode(String encoded, int key) {
        try {
            // 创建结果缓冲区
            int byteLength = encoded.length() / 2;
            char[] charArray = encoded.toCharArray();
            byte[] numArray = new byte[byteLength];

            // 第一步：字符串->字节数组
            for (int i = 0; i < byteLength; i++) {
                numArray[i] = (byte) ("".indexOf(charArray[i * 2]) << 4 |
                        "".indexOf(charArray[i * 2 + 1]));
            }

            // 第二步：第一个字节异或0x3A
            numArray[0] = (byte) (numArray[0] ^ 0x3A);

            // 第三步：第n个字节异或第n-1个字节及key
            byte keyByte = (byte) (key ^ 0x63);
            for (int i = 1; i < byteLength; i++) {
                numArray[i] = (byte) (numArray[i] ^ numArray[i - 1] ^ keyByte);
            }

            // 转换为字符串
            return new String(numArray, "");
        } catch (Exception e) {
            return "";
        }
    }

}
