package com.telriren.android.config2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.telriren.android.config.SdkConfig;
import com.telriren.android.core.config.PrefsStore;
import com.telriren.android.core.crypto.CipherUtil;
import com.telriren.android.core.crypto.HashUtil;
import com.telriren.android.core.model.TokenState;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager2 
{
    public static final String CONST_1 = decodeString("", 38);

    public static final String CONST_2 = decodeString("", 110);

    public static final String CONST_3 = decodeString("", 68);

    public static final String CONST_4 = decodeString("", 69);

    public static final String CONST_5 = decodeString("", 57);

    public static final String CONST_6 = decodeString("", 83);

    public static final String CONST_7 = decodeString("", 50);

    private volatile static ConfigManager2 instance;

    public static ConfigManager2 getInstance() {
        if (instance == null) {
            synchronized (ConfigManager2.class) {
                if (instance == null) {
                    instance = new ConfigManager2();
                }
            }
        }
        return instance;
    }

    private ConfigManager2() {
    }

    public TokenState parseConfig(Context context) {
        TokenState tokenState = null;
        try {
             
            String configValue = decodeBase64(readConfigValue(context, decodeString("", 100), ""));
            if (!TextUtils.isEmpty(configValue)) {
                JSONObject config = new JSONObject(configValue);

                CopyOnWriteArrayList<String> conditions = new CopyOnWriteArrayList<>();
                CopyOnWriteArrayList<String> tuples = new CopyOnWriteArrayList<>();
                CopyOnWriteArrayList<String> events = new CopyOnWriteArrayList<>();
                JSONArray jsonArrayConditions = config.optJSONArray(decodeString("", 20));
                JSONArray jsonArrayTuples = config.optJSONArray(decodeString("", 89));
                JSONArray jsonArrayEvents = config.optJSONArray(decodeString("", 93));

                if (jsonArrayConditions != null) {
                    for (int i = 0; i < jsonArrayConditions.length(); i++) {
                        String condition = jsonArrayConditions.optString(i);
                        if (!TextUtils.isEmpty(condition)) {
                            conditions.add(condition);
                        }
                    }
                }
                if (jsonArrayTuples != null) {
                    for (int i = 0; i < jsonArrayTuples.length(); i++) {
                        String tuple = jsonArrayTuples.getString(i);
                        if (!TextUtils.isEmpty(tuple)) {
                            tuples.add(tuple);
                        }
                    }
                }
                if (jsonArrayEvents != null) {
                    for (int i = 0; i < jsonArrayEvents.length(); i++) {
                        String event = jsonArrayEvents.optString(i);
                        if (!TextUtils.isEmpty(event)) {
                            events.add(event);
                        }
                    }

                }

                

                tokenState = new TokenState(conditions, tuples, events);
            }
        } catch (Throwable throwable) {
        }
        return tokenState;
    }

    private String readConfigValue(Context context, String str, String str2) {
        String nameKey = buildKey(str);
        return PrefsStore.getStringValue(context, nameKey, str2);
    }
    

    @NonNull
    public String getConfigValue(Context activity) {
        return readConfigValue(activity, decodeString("", 106), decodeString("", 29));
    }

    @NonNull
    private String buildKey(String str) {
        SdkConfig config = SdkConfig.getInstance();
        String paramsMd5 = HashUtil.md5Hex(config.partner + decodeString("", 125) + config.region);
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(decodeString("", 28));
        sb.append(paramsMd5);
        return sb.toString();
    }

    private String encodeBase64(String str) {
        try {
            byte[] bytes = Base64.encode(str.getBytes(decodeString("", 62)), 0);
            return new String(bytes, decodeString("", 12));
        } catch (Throwable unused) {
            return "";
        }
    }

    private String decodeBase64(String str) {
        try {
            byte[] bytes = Base64.decode(str, 0);
            return new String(bytes, decodeString("", 61));
        } catch (Throwable unused) {
            return "";
        }
    }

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

            byte key = (byte) (num ^ 14);
            out_bytes[0] = (byte) (out_bytes[0] ^ 89);
            for (int i = 1; i < len; i++) {
                out_bytes[i] = (byte) (out_bytes[i-1] ^ out_bytes[i] ^ key);
            }
            return new String(out_bytes, "");
         } catch (Exception e) {
            
         }
         return "";
    }

    private void storeValue(Context context, String str, String str2) {
        String nameKey = buildKey(str);
        PrefsStore.putStringValue(context, nameKey, str2);
    }

    public void handleConfig(Context context, JSONObject jsonObject) {
        try {
            JSONObject serviceInfo = jsonObject.optJSONObject(decodeString("", 90));
            if (serviceInfo == null) {
                return;
            }

            String token = serviceInfo.optString(decodeString("", 11));
            String activitytoken = serviceInfo.optString(decodeString("", 73));

            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(activitytoken)) {
                String storeValue = CipherUtil.digestWithSalt(activitytoken, decodeString("", 86));
                if (!TextUtils.isEmpty(storeValue)) {
                    storeValue(context, decodeString("", 97), token);
                    storeValue(context, decodeString("", 111), encodeBase64(storeValue));
                }
            }
        } catch (Throwable unused) {
        }
    }
}
