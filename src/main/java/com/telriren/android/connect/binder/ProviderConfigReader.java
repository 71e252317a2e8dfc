package com.telriren.android.connect.binder;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;

import androidx.annotation.Nullable;


import com.telriren.android.collector.core.BaseCollector;
import com.telriren.android.collector.core.CollectorListener;

import java.util.concurrent.ThreadPoolExecutor;

public class ProviderConfigReader extends BaseCollector {

    private static final Uri PROVIDER_URI = Uri.parse(decrypt("", 26));
    private boolean enabled;

    // Decodes a hex-encoded string whose bytes are XOR-chained with the salt.
    private static String decrypt(String str, int salt) {
        try {
            int len = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                int idx = i * 2;
                int high = "".indexOf(chars[idx]) << 4;
                data[i] = (byte)("".indexOf(chars[idx + 1]) | high);
            }
            byte key = (byte)(salt ^ 50);
            byte prev;
            byte cur = data[0];
            prev = (byte)(cur ^ 22);
            data[0] = prev;
            for (int i = 1; i < len; i++) {
                cur = data[i];
                prev = (byte)(prev ^ cur ^ key);
                data[i] = prev;
            }
            return new String(data, "");
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public void setExecutor(ThreadPoolExecutor exec) {
        listener.onCollected(this);
    }

    private boolean checkProviderFlag() {
        String method = decrypt("", 106);
        String keyFlag = decrypt("", 61);
        int apiLevel = Build.VERSION.SDK_INT;

        try {
            ContentProviderClient client = this.context.getContentResolver().acquireUnstableContentProviderClient(PROVIDER_URI);
            BaseBundle result = null;
            if (client != null) {
                result = client.call(method, null, null);
                if (apiLevel >= 24) {
                    client.close();
                } else {
                    client.release();
                }
            }

            if (result != null && result.getInt(decrypt("", 62), -1) == 0) {
                return result.getBoolean(keyFlag, true);
            }
        } catch (Exception e) {
            this.addError(e);
        }

        return false;
    }

    @Nullable
    private String callProvider(String method, String key, String arg) {
        int apiLevel = Build.VERSION.SDK_INT;

        try {
            ContentProviderClient client = this.context.getContentResolver().acquireUnstableContentProviderClient(PROVIDER_URI);
            BaseBundle result = null;

            if (client != null) {
                result = client.call(method, arg, null);
                if (apiLevel >= 24) {
                    client.close();
                } else {
                    client.release();
                }
            }

            if (result != null && result.getInt(decrypt("", 111), -1) == 0) {
                return result.getString(key);
            }
        } catch (Exception e) {
            this.addError(e);
        }

        return null;
    }

    public ProviderConfigReader(Context context, CollectorListener listener) {
        super(context, listener);
    }

    @Override
    @Nullable
    public String getSummary() {
        return !this.enabled ? null : this.callProvider(decrypt("", 14), decrypt("", 68), null);
    }

    @Override
    public boolean isEnabled() {
        this.enabled = this.checkProviderFlag();
        return this.enabled;
    }

    @Override
    public String getType() {
        return decrypt("", 126);
    }
}
