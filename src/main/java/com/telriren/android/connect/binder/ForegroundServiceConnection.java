package com.telriren.android.connect.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.velraria.info.aidl.IDeviceInfoService;
import com.telriren.android.collector.core.CollectorListener;
import com.telriren.android.collector.core.ServiceCollector;

public class ForegroundServiceConnection extends ServiceCollector
{
    private IDeviceInfoService remoteService;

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
            byte b = (byte) (i ^ 8);
            byte b2 = (byte) (bArr[0] ^ 99);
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
        this.remoteService = IDeviceInfoService.Stub.asInterface(iBinder);
        listener.onCollected(this);
        startRemoteService();
    }

    public ForegroundServiceConnection(Context context, CollectorListener callback) {
        super(context, callback);
    }

    // Starts the remote service with this app's package name; foreground start is required from API 26.
    private void startRemoteService() {
        try {
            Intent intent = new Intent(decrypt("", 51));
            intent.setClassName(decrypt("", 73), decrypt("", 109));
            intent.putExtra(decrypt("", 10), this.context.getPackageName());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                this.context.startService(intent);
            } else {
                this.context.startForegroundService(intent);
            }
        } catch (Throwable unused) {
        }
    }

    @Override
    @Nullable
    public String getSummary() {
        IDeviceInfoService iDeviceInfoService = this.remoteService;
        if (iDeviceInfoService == null) {
            return null;
        }
        try {
            return iDeviceInfoService.getOaid();
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(decrypt("", 71));
        intent.setClassName(decrypt("", 13), decrypt("", 24));
        intent.putExtra(decrypt("", 9), this.context.getPackageName());
        return intent;
    }

    @Override
    public String getType() {
        return decrypt("", 56);
    }

    @Override
    public boolean isEnabled() {
        IDeviceInfoService iDeviceInfoService = this.remoteService;
        if (iDeviceInfoService == null) {
            return false;
        }
        try {
            return iDeviceInfoService.isLimited();
        } catch (Throwable unused) {
            return false;
        }
    }
}
