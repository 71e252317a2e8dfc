/*
 * Holds helpers shared by the wallet code: the app version name, and a request map for JSON that
 * ThirdDesUtils encrypts under keys from GlobalConfig, with each key encrypted by RSAUtils. It
 * also shrinks bitmaps and Base64-encodes them, and does small string checks. It dismisses a
 * shared static ProgressDialog. compressBitmap relies on scaleBitmap.
 */
package com.sybetro.melrefen.Wallet.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;

import com.sybetro.melrefen.Wallet.base.GlobalConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具
 */

public class WalletUtil {
    /**
     * Shared by all callers; dismissProgressDialog closes the stored dialog but leaves the field
     * set.
     */
    public static ProgressDialog progressDialog;

    public static String getAppVersionName(Context context) {
        // Returned unchanged when the package lookup throws NameNotFoundException.
        String versionName = "版本不详";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            //异常返回 默认值
        }
        return versionName;
    }

    /**
     * 3次DES加密参数，RSA加密三个DES密钥
     */
    public static Map buildEncryptedParams(String jsonStr) {
        Map params = new HashMap();
        // A null jsonStr gives an empty map, while an empty one makes ThirdDesUtils.encrypt throw
        // NullPointerException out of this method.
        if (jsonStr == null) {
            return params;
        }

        String key1 = GlobalConfig.getInstance().getDesKey1();
        String key2 = GlobalConfig.getInstance().getDesKey2();
        String key3 = GlobalConfig.getInstance().getDesKey3();
        String publicKey = GlobalConfig.getInstance().getRsaPublicKey();

        String jsonParam = ThirdDesUtils.encrypt(jsonStr, key1, key2, key3);
        // The dkey entries are put only after all three RSA calls succeed, so on a failure the map
        // holds only jsonParam and the exception is swallowed.
        try {
            key1 = RSAUtils.encrypt(key1, publicKey);
            key2 = RSAUtils.encrypt(key2, publicKey);
            key3 = RSAUtils.encrypt(key3, publicKey);
            params.put("dkey1", key1);
            params.put("dkey2", key2);
            params.put("dkey3", key3);
        } catch (Exception e) {
            e.getMessage();
        }
        params.put("jsonParam", jsonParam);
        return params;
    }

    /**
     * 图片压缩
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Integer division truncates to whole kilobytes; 800 KB with size 200 gives t = 4, so
        // width and height are halved and the pixel count drops to a quarter, while bitmaps at or
        // under size come back unchanged.
        double imageSize = baos.toByteArray().length / 1024; //KB
        if (imageSize > size) {
            double t = imageSize / size;
            double w = bitmap.getWidth() / Math.sqrt(t);
            double h = bitmap.getHeight() / Math.sqrt(t);
            bitmap = scaleBitmap(bitmap, w, h);
        }

        return bitmap;
    }

    /**
     * 将bitmap 转成BASE64
     */
    public static String bitmapToBase64(Bitmap bm) {
        String result = null;
        ByteArrayOutputStream baos = null;

        // A null bitmap returns null, as does an IOException during compression.
        if (bm != null) {
            try {
                baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                // ByteArrayOutputStream.close has no effect, so toByteArray still works after it;
                // Base64.DEFAULT wraps lines, so the result can contain newlines.
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);

            } catch (IOException e) {
            } finally {
                if (baos != null) {
                    try {
                        baos.flush();
                        baos.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return result;
    }

    public static boolean isEmpty(String str) {
        if(str == null || str.length() == 0){
            return true;
        }
        return false;
    }

    public static String removeWhitespace(String str){
        if(str != null){
            // \s* also matches empty spans, which are replaced with nothing, so every whitespace
            // run is removed: "a b\n" becomes "ab", and null gives an empty string.
            Pattern pn=Pattern.compile("\\s*|\t|\r|\n"); //去掉回车换行
            Matcher mr=pn.matcher(str);
            return mr.replaceAll("");
        }
        return "";
    }

    public static Bitmap scaleBitmap(Bitmap origin, double w, double h) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();

        // Each factor is the target size over the current size, e.g. 1000 by 500 to 500 by 250
        // gives 0.5 for both; filtering smooths the scaled pixels.
        float scaleWidth = (float) w / width;
        float scaleHeight = (float) h / height;
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘

        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
                true);
    }

    public static Boolean dismissProgressDialog() {
        // Returns true only when a stored dialog was showing and has now been dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
