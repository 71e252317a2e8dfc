package com.telriren.android.shell.codec;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonSanitizer {

    private static String decodeString(String encoded, int seed) {
        try {
            int outLen = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] buf = new byte[outLen];
            for (int i = 0; i < outLen; i++) {
                buf[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
            }
            byte key = (byte) (seed ^ 100);
            buf[0] = (byte) (buf[0] ^ 58);
            for (int i = 1; i < outLen; i++) {
                buf[i] = (byte) (buf[i - 1] ^ buf[i] ^ key);
            }
            return new String(buf, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String sanitize(JSONObject obj, int maxLength) {
        String json = obj.toString();
        int size = json.length() * 4 / 3;

        if (size < maxLength) {
            return json;
        }

        String advance = obj.optString(decodeString("", 87));
        if (TextUtils.isEmpty(advance)) {
            return json;
        }

        try {
            JSONArray array = new JSONArray(advance);
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.optJSONObject(i);
                if (entry != null) {
                    entry.remove(decodeString("", 36));
                }
            }
            try {
                obj.put(decodeString("", 49), array);
            } catch (JSONException e) {
                // ignore
            }
            if (size > maxLength) {
                obj.remove(decodeString("", 61));
            }
        } catch (JSONException e) {
            return json;
        }

        return obj.toString();
    }
}
