package com.telriren.android.connect.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velraria.id.aidl.IDeviceIdService;
import com.telriren.android.collector.core.CollectorListener;
import com.telriren.android.collector.core.ServiceCollector;
import com.telriren.android.config2.PropertyReader;

public class HexServiceConnection extends ServiceCollector
{
    private static final char[] LOWER_HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] UPPER_HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final String lookupKey = decrypt("", 123);
    private IDeviceIdService remoteService;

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
            byte b = (byte) (i ^ 11);
            byte b2 = (byte) (bArr[0] ^ 100);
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
        this.remoteService = IDeviceIdService.Stub.asInterface(iBinder);
        listener.onCollected(this);
    }

    public HexServiceConnection(Context context, CollectorListener callback) {
        super(context, callback);
    }

    private String readSystemProperty() {
        return PropertyReader.getProperty(decrypt("", 66));
    }

    private IDeviceIdService getRemoteService() {
        return this.remoteService;
    }

    @Override
    public String getSummary() {
        try {
            IDeviceIdService service = getRemoteService();
            if (service != null) {
                return service.getVersion();
            }
            return null;
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(decrypt("", 70));
        intent.setPackage(decrypt("", 70));
        return intent;
    }

    @Override
    public String getType() {
        return decrypt("", 93);
    }

    @Override
    public boolean isEnabled() {
        return !TextUtils.isEmpty(getSummary());
    }

    @Override
    @Nullable
    public String getDetail() {
        return readSystemProperty();
    }
}
