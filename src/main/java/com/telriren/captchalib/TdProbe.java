package com.telriren.captchalib;

import android.app.Activity;
import android.util.Base64;

import java.lang.reflect.Method;

public class TdProbe {

    public static String getEid() {
        try {
            Class probeClass = Class.forName(decodeText(""));
            Method eidMethod = probeClass.getDeclaredMethod(decodeLookup("", 125));
            Object object = eidMethod.invoke(null);
            return (String) object;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String decodeText(String data) {
        try {
            byte[] bts = Base64.decode(data, 0);
            byte[] keys = "".getBytes();
            int klen = keys.length;
            int len = bts.length;
            for (int i=0; i<len; i++) {
                bts[i] = (byte)(bts[i] ^ keys[i%klen]);
            }
            return new String(bts, "");
        } catch (Exception ex) {
        }
        return null;
    }
    
    public static String decodeLookup(String hex, int slt) {
        try {
            int len = hex.length() / 2;
            char[] raw = hex.toCharArray();
            byte[] result = new byte[len];
            for (int i = 0; i < len; i++)
                result[i] = (byte) ("".indexOf(raw[i * 2]) << 4 | "".indexOf(raw[i * 2 + 1]));
            byte xor = (byte)(slt ^ 0xe);
            result[0] = (byte)(result[0] ^ 0x5d);
            // after the first byte, each step chains with the previous still-encoded byte
            byte prev = result[0];
            for (int i = 1; i < len; i++) {
                byte current = result[i];
                result[i] = (byte)(prev ^ current ^ xor);
                prev = current;
            }
            return new String(result, "");
        } catch (Exception ex) {
        }
        return null;
    }

    public static String start(Activity activity) {
        return "";
    }

    public static void stop() {
    }

    public static void init(Activity activity, String partnerCode) {
    }
}
