package com.telriren.android.connect.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.remoteservice.aidl.RemoteService;
import com.telriren.android.collector.core.CollectorListener;
import com.telriren.android.collector.core.ServiceCollector;

public class PackageNameService extends ServiceCollector {

    private RemoteService binder;
    private Context context10;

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
            byte key = (byte)(salt ^ 85);
            byte prev;
            byte cur = data[0];
            prev = (byte)(cur ^ 94);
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

    public PackageNameService(Context context, CollectorListener listener) {
        super(context, listener);
        this.context10 = context;
    }

    @Override
    public void onServiceBound(ComponentName className, IBinder service) {
        this.binder = RemoteService.ServiceStub.asInterface(service);
        PackageNameService.finish(this);
    }

    @Override
    @Nullable
    public String getSummary() {
        if (this.binder == null || this.context10 == null) {
            return null;
        }
        try {
            return binder.findName(context10.getPackageName());
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public boolean isEnabled() {
        String summary = this.getSummary();
        return !TextUtils.isEmpty(summary);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        ComponentName component = new ComponentName(decrypt("", 97), decrypt("", 82));
        intent.setComponent(component);
        return intent;
    }

    @Override
    public String getType() {
        return decrypt("", 58);
    }
}
