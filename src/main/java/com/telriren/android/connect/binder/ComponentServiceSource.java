package com.telriren.android.connect.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.oblelix.remote.aidl.RemoteInfoService;
import com.telriren.android.collector.core.CollectorListener;
import com.telriren.android.collector.core.ServiceCollector;

/**
 * 另一种AIDL方式
 */
public class ComponentServiceSource extends ServiceCollector {

    private RemoteInfoService remoteService;

    @Override
    public void onServiceBound(ComponentName name, IBinder service) {

        remoteService = RemoteInfoService.InfoServiceStub.asInterface(service);
        listener.onCollected(this);
    }

    public ComponentServiceSource(Context context,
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
            mask = (byte) (mask ^ 0x2b);
            byte temp = content[0];
            temp = (byte) (temp ^ 0x55);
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
    public @Nullable String getSummary() {
        String xmID = null;
        if (remoteService != null) {
            try {
                xmID = remoteService.getRevision();
            } catch (Throwable e) {
            }
        }
        return xmID;
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(decrypt("", 57));
        intent.setComponent(new ComponentName(decrypt("", 117),
                decrypt("", 54)));
        return intent;
    }

    @Override
    public String getType() {
        return decrypt("", 86);
    }

    @Override
    public boolean isEnabled() {
        boolean result = false;
        if (remoteService != null) {
            try {
                result = remoteService.isActive();
            } catch (Throwable e) {
            }
        }
        return result;
    }
}
