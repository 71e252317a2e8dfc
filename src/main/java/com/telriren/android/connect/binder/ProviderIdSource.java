package com.telriren.android.connect.binder;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.telriren.android.collector.core.BaseCollector;
import com.telriren.android.collector.core.CollectorListener;
import com.telriren.android.config2.PropertyReader;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 通过URI读取内容提供者
 */
public class ProviderIdSource extends BaseCollector {
    private static final String stringKey1 = decrypt("", 23);
    private static final String stringKey2 = decrypt("", 95);
    private static final String stringKey3 = decrypt("", 36);
    private static final String stringKey4 = decrypt("", 123);
    private static final String stringKey5 = decrypt("", 70);
    private static final String stringKey6 = decrypt("", 70);
    private static final String stringKey7 = decrypt("", 46);
    private static final String stringKey8 = decrypt("", 44);

    @Override
    @Nullable
    public String getDetail() {
        return loadSdkId();
    }

    private static String decrypt(String str, int key) {
        String secret = "";
        try {
            byte[] content = new byte[str.length() >> 1];
            char[] source = str.toCharArray();
            for (int i = 0; i < content.length; i += 1) {
                content[i] = (byte) ((secret.indexOf(source[(i << 1)]) << 4) | secret.indexOf(source[(i << 1) | 0x01]));
            }
            byte mask = (byte) key;
            mask = (byte) (mask ^ 0x13);
            byte temp = content[0];
            temp = (byte) (temp ^ 0x43);
            content[0] = temp;
            for (int i = 1; i < content.length; i++) {
                content[i] = (byte) (content[i] ^ mask ^ temp);
                temp = content[i];
            }
            return new String(content, "");
        } catch (Exception e) {
            return "";
        }
    }

    private String queryProviderValue(String platform, String postfix) {
        String uriStr;
        // string switch on the platform name, matched by hash code first
        int hashCode = platform.hashCode();
        if (hashCode == 3403373 && platform.equals(decrypt("", 55))) {
            uriStr = decrypt("", 91);
        } else if (hashCode == 2986299 && platform.equals(decrypt("", 93))) {
            uriStr = decrypt("", 2) + postfix;
        } else if (hashCode == 3611910 && platform.equals(decrypt("", 106))) {
            uriStr = decrypt("", 29) + postfix;
        } else {
            addLine(decrypt("", 65));
            return null;
        }

        Cursor cursor = null;
        Uri uri = Uri.parse(uriStr);
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
        } catch (Throwable e) {
        }
        if (cursor == null) {
            return null;
        }
        if (!cursor.moveToNext()) {
            return null;
        }

        String value = null;
        try {
            value = cursor.getString(cursor.getColumnIndex(decrypt("", 65)));
        } catch (Throwable e) {
            addLine(decrypt("", 84) + getClass().getSimpleName() + decrypt("", 119)
                    + e);
            decrypt("", 114);
            decrypt("", 71);
        } finally {
            cursor.close();
        }
        return value;
    }

    private String queryValue(String platform) {
        return queryProviderValue(platform, "");
    }

    @Override
    public void setExecutor(ThreadPoolExecutor executor) {
        listener.onCollected(this);
    }

    public ProviderIdSource(Context context, CollectorListener listener) {
        super(context, listener);
    }

    private String loadSdkId() {
        return PropertyReader.getProperty(decrypt("", 108));
    }

    @Override
    public String getSummary() {
        String platform = queryValue(decrypt("", 124));
        return platform;
    }

    @Override
    public String getType() {
        return decrypt("", 18);
    }

    @Override
    public boolean isEnabled() {
        try {
            String revision = PropertyReader.getProperty(decrypt("", 41));
            return decrypt("", 32).equals(revision);
        } catch (Exception e) {
            return false;
        }
    }
}
