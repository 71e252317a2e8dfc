/*
 * Runs one device-info request and reports its outcome through the callback. It initializes the
 * manager, waits a bounded time on the manager's init latch, and sends the collected device data
 * with a small header through RequestSigner. It then parses the returned text as JSON. On success
 * it stores the token on the manager as a TimedToken and passes the ids, token, flag and raw data
 * on with status 0. Every failure instead passes empty values with status 1004, 1003, 1100 or
 * 1002.
 */
package com.telriren.android.core;

import android.text.TextUtils;

import com.telriren.android.core.config.AppContextHolder;
import com.telriren.android.config.SdkConfig;
import com.telriren.android.deviceinfo.DeviceInfoCollector;
import com.telriren.android.header.RequestSigner;
import com.telriren.android.core.state.TimedToken;
import com.telriren.android.shell.common.HelperJNI;
import com.telriren.android.shell.common.TDDeviceAPIStatus;
import com.telriren.android.shell.inter.TDDeviceInfoCallback;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceInfoTask implements Runnable
{
    /**
     * Supplies init, option, the init latch and token storage to run().
     */
    final FingerprintManager manager;
    /**
     * Each path through run() ends in one onResult call on this callback.
     */
    final TDDeviceInfoCallback callback;
    
    
    public DeviceInfoTask(final FingerprintManager manager, final TDDeviceInfoCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }
    
    
    /**
     * Reads data as character pairs, each looked up by index in BLANK to build a high and low
     * nibble. It XORs the first byte with a fixed constant and each later byte with the previous,
     * already decoded byte and keyByte, then builds a String with the charset named by BLANK. For
     * example, key 123 gives keyByte 123 ^ 98 = 25. Any exception returns "".
     */
    private static String decodeString(final String data, final int key) 
    {
        try 
        {
            final String BLANK = "";
            final int len = data.length() / 2;
            final char[] chars = data.toCharArray();
            final byte[] result = new byte[len];
            
            // 先解析十六进制
            for (int i = 0; i < len; i++) {
                int high = BLANK.indexOf(chars[i * 2]) << 4;
                int low = BLANK.indexOf(chars[i * 2 + 1]);
                result[i] = (byte) (high | low);
            }
            
            // 解密
            byte keyByte = (byte) (key ^ 98);
            result[0] = (byte) (result[0] ^ 73);
            
            // Each step reads result[i-1] after it has been decoded, so the bytes must be
            // processed in ascending order.
            for (int i = 1; i < len; i++) {
                result[i] = (byte) (result[i] ^ result[i-1] ^ keyByte);
            }
            
            return new String(result, BLANK);
        } catch (Exception e) {
            return "";
        }
    }
    
    @Override
    public void run() {
        // Selects the primary instance before getInstance(), so the values read below come from
        // that instance.
        SdkConfig.usePrimaryInstance();
        SdkConfig config = SdkConfig.getInstance();
        
        // The header carries the channel, region and one fixed value, each under a key built by
        // decodeString.
        Map<String, String> header = new HashMap<>();
        header.put(decodeString("", 123), config.channel);
        header.put(decodeString("", 107), decodeString("", 78));
        header.put(decodeString("", 89), config.region);
        
        // Declared outside the try so the catch block can report the response text instead of the
        // exception.
        String responseStr = "";
        try {
            this.manager.init(this.manager.option);
            
            // A null latch skips the wait entirely.
            if (FingerprintManager.getInitLatch(manager) != null) {
                try {
                    // The timeout is three intervals, e.g. intervalMillis 2000 gives 6000 ms. A
                    // timeout or an interrupt is ignored, so collection goes ahead either way.
                    int timeout = config.intervalMillis * 3;
                    FingerprintManager.getInitLatch(manager).await(timeout, TimeUnit.MILLISECONDS);
                } catch (Throwable ignored) {
                }
            }
            
            DeviceInfoCollector collector = DeviceInfoCollector.getInstance(AppContextHolder.getAppContext(), config);
            // The signed call's return value is treated as the JSON response text.
            responseStr = RequestSigner.signRequest(config.partner, header, collector.getCompleteData(false), 2);
            
            JSONObject responseJson = new JSONObject(responseStr);
            // resultCode defaults to "", while errorMessage may be null and is formatted into the
            // error text later.
            String resultCode = responseJson.optString(decodeString("", 56), "");
            String errorMessage = responseJson.optString(decodeString("", 3), null);
            JSONObject resultObj = null;
            // If the result field is not a JSON object, the encrypted string field is tried
            // instead. When that field is empty, resultObj stays null and the success branch
            // cannot be taken.
            try {
                resultObj = responseJson.getJSONObject(decodeString("", 51));
            } catch (JSONException e) {
                String encryptResultStr = responseJson.optString(decodeString("", 100), "");
                if (!TextUtils.isEmpty(encryptResultStr)) {
                    // The native helper must return a String. Anything else reports 1100 and ends
                    // the run early.
                    Object result = HelperJNI.o0o0Oo0(75, new Object[0]);
                    if (result != null && result instanceof String) {
                        String decryptedStr = (String)result;
                        resultObj = new JSONObject(decryptedStr);
                    } else {
                        String errorMsg = decodeString("", 118);
                        this.callback.onResult("", "", "", 0, new TDDeviceAPIStatus(1100, errorMsg), "");
                        return;
                    }
                }
            }
            
            // Success needs both a matching code and a parsed resultObj. Any other case falls
            // through to 1004 or 1003.
            if (decodeString("", 116).equals(resultCode) && resultObj != null) {
                String deviceId = resultObj.optString(decodeString("", 65), "");
                String token = resultObj.optString(decodeString("", 40), "");
                // The token is stamped with the wall-clock time at which it was received.
                FingerprintManager.storeTimedToken(manager, new TimedToken(token, (new Date()).getTime()));
                String weakId = resultObj.optString(decodeString("", 84), "");
                int flag = resultObj.optInt(decodeString("", 24), 0);
                // rawData comes from the top-level response, not from resultObj.
                String rawData = responseJson.optString(decodeString("", 115), "");
                this.callback.onResult(deviceId, token, weakId, flag, new TDDeviceAPIStatus(0, decodeString("", 29)), rawData);
            } else if (decodeString("", 33).equals(resultCode)) {
                String errorMsg = String.format(Locale.US, decodeString("", 81), errorMessage);
                this.callback.onResult("", "", "", 0, new TDDeviceAPIStatus(1004, errorMsg), "");
            } else {
                String errorMsg = String.format(Locale.US, decodeString("", 66), errorMessage);
                this.callback.onResult("", "", "", 0, new TDDeviceAPIStatus(1003, errorMsg), "");
            }
            
        } catch (Throwable throwable) {
            // Any Throwable lands here, including JSON parse errors and failures in signRequest.
            // The message uses the response text when it is non-empty, and the exception's
            // toString() otherwise.
            String errorMsg = TextUtils.isEmpty(responseStr) ? throwable.toString() : responseStr;
            errorMsg = String.format(Locale.US, decodeString("", 11), errorMsg);
            this.callback.onResult("", "", "", 0, new TDDeviceAPIStatus(1002, errorMsg), "");
        }
    }
}
