package com.telriren.android.connect.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.remotecallback.aidl.binder.RemoteCallback;
import com.telriren.android.collector.core.CollectorListener;
import com.telriren.android.collector.core.ServiceCollector;

public class ComponentIntentService extends ServiceCollector {

    private RemoteCallback serviceProxy;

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
            byte key = (byte)(salt ^ 96);
            byte prev;
            byte cur = data[0];
            prev = (byte)(cur ^ 18);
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

    public ComponentIntentService(Context context, CollectorListener listener) {
        super(context, listener);
    }

    @Override
    public void onServiceBound(ComponentName className, IBinder service) {
        this.serviceProxy = RemoteCallback.CallbackStub.asInterface(service);
        PackageNameService.finish(this);
    }

    @Override
    @Nullable
    public String getSummary() {
        if (this.serviceProxy == null) {
            return null;
        } else {
            try {
                return this.serviceProxy.getToken();
            } catch (Throwable e) {
                this.addLine(decrypt("", 70));
                return null;
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return this.serviceProxy != null;
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        intent.setClassName(decrypt("", 109), decrypt("", 111));
        return intent;
    }

    @Override
    public String getType() {
        return decrypt("", 94);
    }

}
