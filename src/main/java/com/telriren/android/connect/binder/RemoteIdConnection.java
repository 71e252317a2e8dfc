package com.telriren.android.connect.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.dorvitec.aidl.RemoteStringService;
import com.telriren.android.collector.core.CollectorListener;
import com.telriren.android.collector.core.ServiceCollector;

public class RemoteIdConnection extends ServiceCollector
{
    private RemoteStringService remoteService;

    // Decodes an obfuscated string constant.
    private static String decrypt(String str, int i) {
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i2 = 0; i2 < length; i2++) {
                int i3 = i2 * 2;
                bArr[i2] = (byte) (("".indexOf(charArray[i3]) << 4) | "".indexOf(charArray[i3 + 1]));
            }
            byte b = (byte) (i ^ 87);
            byte b2 = (byte) (bArr[0] ^ 15);
            bArr[0] = b2;
            for (int i4 = 1; i4 < length; i4++) {
                byte b3 = (byte) (b2 ^ bArr[i4]);
                b2 = (byte) (b3 ^ b);
                bArr[i4] = b2;
            }
            return new String(bArr, "");
        } catch (Exception unused) {
            return "";
        }
    }

    @Override
    public void onServiceBound(ComponentName componentName, IBinder iBinder) {
        this.remoteService = RemoteStringService.StringServiceStub.asInterface(iBinder);
        listener.onCollected(this);
    }

    public RemoteIdConnection(Context context, CollectorListener callback) {
        super(context, callback);
    }

    @Override
    @Nullable
    public String getSummary() {
        RemoteStringService remoteStringService = this.remoteService;
        if (remoteStringService == null) {
            return null;
        }
        try {
            return remoteStringService.getStatus();
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(decrypt("", 47));
        intent.setPackage(decrypt("", 30));
        return intent;
    }

    @Override
    public String getType() {
        return decrypt("", 60);
    }

    @Override
    public boolean isEnabled() {
        RemoteStringService remoteStringService = this.remoteService;
        if (remoteStringService == null) {
            return false;
        }
        try {
            return remoteStringService.isReady();
        } catch (Throwable unused) {
            return false;
        }
    }
}
