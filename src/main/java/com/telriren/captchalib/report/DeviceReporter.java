package com.telriren.captchalib.report;

import android.text.TextUtils;
import android.util.StringBuilderPrinter;

import com.telriren.captchalib.encoding.Base64Codec;
import com.telriren.captchalib.encoding.HashUtils;
import com.telriren.captchalib.encoding.NetworkUtils;
import com.telriren.captchalib.device.info.DeviceInfo;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DeviceReporter {
    private static String requestMethod = decryptXor("");
    private static int HTTP_OK = 200;
    private static int maxRetries = 2;

    private static HashMap<String, String> collectDeviceInfo(String eventInfo, int idx) throws UnsupportedEncodingException {
        HashMap<String, String> collectParams = new HashMap<String, String>(15);
        collectParams.put(decryptKeyed("", 96), DeviceInfo.getDeviceId());
        collectParams.put(decryptXor(""), DeviceInfo.getAndroidId());
        collectParams.put(decryptKeyed("", 113), DeviceInfo.getImsi());
        collectParams.put(decryptXor(""), DeviceInfo.getMacAddress());
        collectParams.put(decryptKeyed("", 109), decryptKeyed("", 1));
        collectParams.put(decryptXor(""), android.os.Build.BRAND);
        collectParams.put(decryptXor(""), android.os.Build.MODEL);
        collectParams.put(decryptKeyed("", 8), String.valueOf(android.os.Build.VERSION.SDK_INT));

        String cpuInfo = DeviceInfo.getCpuInfo();
        collectParams.put(decryptKeyed("", 126), cpuInfo);
        String fingerPrint = HashUtils.getShortDigest(android.os.Build.FINGERPRINT);

        collectParams.put(decryptXor(""), fingerPrint);

        collectParams.put(decryptXor(""), String.valueOf(DeviceInfo.getTotalMemory()));

        collectParams.put(decryptXor(""), String.valueOf(idx));

        long currentTime = System.currentTimeMillis();
        collectParams.put(decryptXor(""), String.valueOf(currentTime));

        String netWorkType = NetworkUtils.getNetworkType2();
        collectParams.put(decryptXor(""), netWorkType);

        StringBuilder sb = new StringBuilder();
        StringBuilderPrinter sbp = new StringBuilderPrinter(sb);
        sbp.println(fingerPrint + decryptKeyed("", 23) + netWorkType);
        sbp.println(android.os.Build.BRAND + decryptKeyed("", 113) + android.os.Build.MODEL + decryptKeyed("", 57) + android.os.Build.VERSION.RELEASE + decryptXor("") + cpuInfo);
        sbp.println(eventInfo);
        String base64 = new String(Base64Codec.encode(sb.toString().getBytes()), decryptKeyed("", 101));
        collectParams.put(decryptKeyed("", 53), base64);
        return collectParams;

    }

    private static boolean postForm(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> entries = params.entrySet();

        for (Map.Entry<String, String> entry : entries) {
            String value = entry.getValue();
            if (!TextUtils.isEmpty(value)) {
                try {
                    value = URLEncoder.encode(value, decryptKeyed("", 36));
                } catch (Throwable e) {
                }
                sb.append(entry.getKey()).append(decryptXor("")).append(value).append(decryptXor(""));

            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        try {
            return sendRequest(new URL(url), requestMethod, sb.toString().getBytes(decryptXor("")));
        } catch (MalformedURLException | UnsupportedEncodingException e) {
        }

        return false;
    }

    private static boolean sendRequest(URL url, String method, byte[] body) {
        boolean isOK = false;
        int responseCode = -1;
        OutputStream os = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod(method);
            os = conn.getOutputStream();
            os.write(body);
            os.flush();
            responseCode = conn.getResponseCode();
            if (responseCode == HTTP_OK) {
                conn.disconnect();
                isOK = true;
            }
        } catch (Throwable e) {
            isOK = false;
        }
        NetworkUtils.closeQuietly(os);
        return isOK;
    }

    public static boolean reportEvent(String url, String eventInfo) {
        try {
            HashMap<String, String> collectParams = collectDeviceInfo(eventInfo, maxRetries);
            return postForm(url, collectParams);
        } catch (UnsupportedEncodingException e) {

            return false;
        }
    }

    // Turns each pair of characters into one byte, then undoes a chained XOR keyed by the given value.
    public static String decryptKeyed(String codedData, int key) {
        try {
            int dataLen = codedData.length() / 2;
            char[] haxHexchar = codedData.toCharArray();
            byte[] resultBytes = new byte[dataLen];
            for (int i = 0; i < dataLen; i++) {
                int firstCharValue = "".indexOf(haxHexchar[2 * i]) << 4;
                int secondCharValue = "".indexOf(haxHexchar[2 * i + 1]);
                resultBytes[i] = (byte) (firstCharValue | secondCharValue);
            }
            char codeSign = (char) (41 ^ key);
            char i = (char) (50 ^ resultBytes[0]);
            resultBytes[0] = (byte) i;
            for (int k = 1; k < resultBytes.length; k++) {
                char r = (char) resultBytes[k];
                resultBytes[k] = (byte) (i ^ r ^ codeSign);
                i = r;
            }
            return new String(resultBytes, "");
        } catch (Exception e) {
            return null;
        }
    }

    public static String decryptXor(String codedData) {
        try {
            byte[] resultBytes = android.util.Base64.decode(codedData, 0);
            byte[] codeBytes = "".getBytes();
            for (int i = 0, dataLen = resultBytes.length, kLen = codeBytes.length; i < dataLen; i++) {
                resultBytes[i] ^= codeBytes[i % kLen];
            }
            return new String(resultBytes, "");
        } catch (Exception e) {

            return null;
        }
    }


}
