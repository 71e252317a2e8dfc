package com.telriren.android.connect.binder;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.telriren.android.collector.core.BaseCollector;
import com.telriren.android.collector.core.CollectorListener;

import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 内容提供者1, 需要反射对象才能获取到的内容提供者
 */
public class ReflectiveProviderSource extends BaseCollector {
    private static final String stringKey1 = decrypt("", 122);
    private static final String stringKey2 = decrypt("", 52);
    private static final String stringKey3 = decrypt("", 104);
    private static final String stringKey4 = decrypt("", 85);
    private static final String stringKey5 = decrypt("", 102);
    private static final String stringKey6 = decrypt("", 98);
    private static final String stringKey7 = decrypt("", 37);
    private static final String stringKey8 = decrypt("", 53);

    private boolean enabled;

    public static class Record {
        String value;
        int type;
        long time;
    }

    private Record parseRecord(Cursor cursor) {
        Record result = new Record();
        if (cursor == null) {
            return null;
        }
        if (cursor.isClosed()) {
            return null;
        }
        try {
            cursor.moveToFirst();
            int id = cursor.getColumnIndex(decrypt("", 5));
            if (id < 0) {
                addLine(decrypt("", 81));
            }
            result.value = cursor.getString(id);
            id = cursor.getColumnIndex(decrypt("", 86));
            if (id < 0) {
                addLine(decrypt("", 54));
            }
            result.type = cursor.getInt(id);
            id = cursor.getColumnIndex(decrypt("", 52));
            if (id < 0) {
                addLine(decrypt("", 91));
            }
            result.time = cursor.getLong(id);
        } catch (Throwable e) {
            addLine(decrypt("", 84) + e.toString());
        } finally {
            cursor.close();
        }
        return result;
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
            mask = (byte) (mask ^ 0x44);
            byte temp = content[0];
            temp = (byte) (temp ^ 0x65);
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

    @Override
    public void setExecutor(ThreadPoolExecutor executor) {
        listener.onCollected(this);
    }

    private boolean queryEnabledFlag(Context context) {
        Uri uri = Uri.parse(decrypt("", 50));
        String[] arrStr = {decrypt("", 39)};
        Cursor cursor = context.getContentResolver().query(uri,
                null, null, arrStr, null);
        if (cursor == null || !cursor.moveToFirst()) {
            return false;
        }
        boolean flag = false;
        try {
            int id = cursor.getColumnIndex(decrypt("", 60));
            String switchID = cursor.getString(id);
            flag = decrypt("", 73).equals(switchID);
        } catch (Throwable e) {
        } finally {
            cursor.close();
        }
        return flag;
    }

    public ReflectiveProviderSource(Context context, CollectorListener listener) {
        super(context, listener);
    }

    private String queryValue(String key) {
        Cursor cursor = null;
        try {
            Uri authority = Uri.parse(decrypt("", 107));
            String[] projection = {key};
            cursor = context.getContentResolver().query(authority,
                    null, null, projection, null);
        } catch (Throwable e) {
        }
        Record record = parseRecord(cursor);
        if (record == null) {
            return null;
        }
        return record.value;
    }

    @Override
    public @Nullable String getSummary() {
        if (!enabled) {
            return null;
        }
        return queryValue(decrypt("", 7));
    }

    @Override
    public String getType() {
        return decrypt("", 79);
    }

    @Override
    public boolean isEnabled() {
        Context context = null;
        try {
            Class clazz = Class.forName(decrypt("", 107));
            Method method = clazz.getMethod(decrypt("", 84));
            method.setAccessible(true);
            context = (Context) method.invoke(null);

        } catch (Throwable e) {
        }
        if (context == null) {
            return false;
        }
        return queryEnabledFlag(context);
    }
}
