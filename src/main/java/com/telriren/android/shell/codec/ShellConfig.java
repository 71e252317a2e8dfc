package com.telriren.android.shell.codec;

import android.content.Context;

import com.telriren.android.core.config.PrefsStore;
import com.telriren.android.config2.KeyMigrator;

public class ShellConfig {

    private static String decodeString(String encoded, int seed) {
        try {
            int outLen = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] buf = new byte[outLen];
            for (int i = 0; i < outLen; i++) {
                buf[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
            }
            byte key = (byte) (seed ^ 2);
            buf[0] = (byte) (buf[0] ^ 122);
            for (int i = 1; i < outLen; i++) {
                buf[i] = (byte) (buf[i - 1] ^ buf[i] ^ key);
            }
            return new String(buf, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String loadValue(Context env) {
        if (env == null) {
            return null;
        }
        String stored = decodeString("", 42);
        KeyMigrator.syncStoredKey(env, stored);
        String scoped = KeyMigrator.withDeviceSuffix(decodeString("", 31));
        return readStoredValue(env, scoped);
    }

    public static String readAppValue(Context app) {
        if (app == null) {
            return null;
        }
        return readDefaultValue(app);
    }

    public static String readValue(Context context, String key) {
        return readStoredValue(context, key);
    }

    private static String readStoredValue(Context context, String key) {
        String bVal = PrefsStore.getStringValue(context, key, "");
        if ("".equals(bVal)) {
            return null;
        }
        return bVal;
    }

    private static String readDefaultValue(Context app) {
        if (app == null) {
            return null;
        }
        String default2 = decodeString("", 120);
        KeyMigrator.syncStoredKey(app, default2);
        String absolute = KeyMigrator.withDeviceSuffix(decodeString("", 78));
        return readStoredValue(app, absolute);
    }
}
