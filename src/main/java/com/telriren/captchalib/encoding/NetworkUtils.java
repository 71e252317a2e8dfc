/*
 * Classifies the device's current connection and gives other classes a close helper that accepts
 * null. getNetworkType2 takes the app Context from AppContextHolder. It returns the none label
 * when the network-state permission is missing, when no network is active and available, or when
 * anything throws. It returns the Wi-Fi label on Wi-Fi and otherwise maps the telephony network
 * type to the 2G, 3G, 4G or unknown label. The labels are constants decoded once, when the class
 * is loaded, by the two decode helpers below.
 */
package com.telriren.captchalib.encoding;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.telriren.captchalib.device.AppContextHolder;

import java.io.Closeable;
import java.io.IOException;

public class NetworkUtils {

    // 网络类型
    public static final String NETWORK_WIFI = decodeHexXor("", 56);
    /**
     * Each label is decoded when the class is loaded; a decode that throws leaves that constant
     * null, and getNetworkType2 returns it unchanged.
     */
    public static final String NETWORK_2G = decodeBase64Xor("");
    public static final String NETWORK_3G = decodeBase64Xor("");
    public static final String NETWORK_4G = decodeHexXor("", 16);
    public static final String NETWORK_UNKNOWN = decodeHexXor("", 85);
    public static final String NETWORK_NONE = decodeBase64Xor("");

    // 获取网络类型2
    public static String getNetworkType2() {

        // The method starts from the none label, so the permission check can return it directly.
        String info = NETWORK_NONE;
        try {
            Context context = AppContextHolder.getContext();
            //检测权限
            boolean permissionGranted = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
            if (!permissionGranted) {
                return info;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                // Any active, available network that is not Wi-Fi, including one that is not
                // cellular, is classified by the telephony network type.
                if (ConnectivityManager.TYPE_WIFI == activeNetInfo.getType()) {
                    info = NETWORK_WIFI;
                } else {
                    TelephonyManager teleManager;
                    teleManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // For example NETWORK_TYPE_HSPA gives the 3G label and NETWORK_TYPE_LTE gives
                    // the 4G label; any code not listed below falls to the unknown label.
                    int networkType = teleManager.getNetworkType();
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            info = NETWORK_2G;
                            break;

                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            info = NETWORK_3G;
                            break;

                        case TelephonyManager.NETWORK_TYPE_LTE:
                            info = NETWORK_4G;
                            break;

                        default:
                            info = NETWORK_UNKNOWN;
                            break;
                    }
                }
            } else {
                info = NETWORK_NONE;
            }
        } catch (Throwable e) {
            // Any throwable, such as a null context or a security exception from a system service,
            // resets the result to the none label.
            info = NETWORK_NONE;
        }

        return info;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            // Null is ignored; only IOException is swallowed, so a runtime exception thrown by
            // close still reaches the caller.
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }

    /**
     * Each character pair becomes a byte, using the characters' positions in a lookup string as
     * the high and low nibbles. The first byte is XORed with 0x2a, and each later byte with the
     * previous byte and with key^0x1b; key 56 gives 0x23 and key 85 gives 0x4e. The bytes are read
     * as UTF-8, and any exception returns null.
     */
    public static String decodeHexXor(String sourceStr, int key) {
        try {
            String hexStr = "";
            int strLen = sourceStr.length() / 2;
            char[] charArr = sourceStr.toCharArray();
            byte[] b = new byte[strLen];
            for (int i = 0; i < strLen; i++) {
                int pos = i * 2;
                b[i] = (byte) (("".indexOf(charArr[pos]) << 4) | "".indexOf(charArr[pos + 1]));
            }


            byte xor = 0x1b;
            xor = (byte) (key ^ xor);
            byte mid = (byte) (b[0]^0x2a);
            b[0] = mid;
            // For i = 1 the previous byte is the decoded b[0]; from i = 2 on, mid holds the
            // previous raw byte.
            for(int i = 1; i < strLen; i++){
                byte tmp = b[i];
                b[i] = (byte)(mid^tmp^xor);
                mid = tmp;
            }
            hexStr = new String(b, "utf-8");
            return hexStr;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Base64-decodes the input, XORs byte i with key byte i mod key length, and reads the result
     * as UTF-8; any exception returns null.
     */
    public static String decodeBase64Xor(String sourceStr) {
        try {
            byte[] decoded = Base64.decode(sourceStr, Base64.DEFAULT);
            String result = "";
            int dataLen = decoded.length;
            String xorKey = "";
            byte[] xorBytes = xorKey.getBytes();
            int keyLen = xorBytes.length;
            for(int i = 0;i<dataLen;i++){
                decoded[i] ^= xorBytes[i % keyLen];
            }
            result = new String(decoded, "utf-8");
            return result;
        }catch (Exception e){
            return null;
        }
    }
}
