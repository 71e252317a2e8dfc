package com.telriren.android.connect.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.jingchen.remote.RemoteService;
import com.telriren.android.collector.core.CollectorListener;
import com.telriren.android.collector.core.ServiceCollector;

/**
 * AIDL方式辅助解析
 */
public class SecondaryServiceSource extends ServiceCollector {

    private static RemoteService remoteService;

    @Override
    public void onServiceBound(ComponentName name, IBinder service) {

        remoteService = RemoteService.RemoteStub.asInterface(service);
        listener.onCollected(this);
    }

    public SecondaryServiceSource(Context context,
                                  CollectorListener listener) {
        super(context, listener);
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
            mask = (byte) (mask ^ 0x40);
            byte temp = content[0];
            temp = (byte) (temp ^ 0x30);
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

    private String loadSdkId() {
        return com.telriren.android.config2.PropertyReader.getProperty(decrypt("", 25));
    }

    @Override
    public String getSummary() {
        String xmID = null;
        if (remoteService == null) {
            return null;
        }
        try {
            xmID = remoteService.getValue();
        } catch (Throwable e) {
        }
        return xmID;
    }

    @Override
    public Intent createIntent() {
        Intent intent = null;
        try {
            intent = new Intent();
            intent.setClassName(decrypt("", 63), decrypt("", 44));
        } catch (Exception e) {
            intent = null;
        }
        return intent;
    }

    @Override
    public String getType() {
        return decrypt("", 111);
    }

    @Override
    public boolean isEnabled() {
        boolean result = false;
        if (remoteService == null) {
            return result;
        }
        try {
            result = remoteService.isReady();
        } catch (Throwable e) {
        }
        return result;
    }

    @Override
    public @Nullable String getDetail() {
        return loadSdkId();
    }
}
