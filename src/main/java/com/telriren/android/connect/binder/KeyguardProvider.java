package com.telriren.android.connect.binder;

import android.app.KeyguardManager;
import android.content.Context;

import androidx.annotation.Nullable;

import com.telriren.android.collector.core.BaseCollector;
import com.telriren.android.collector.core.CollectorListener;

import java.util.concurrent.ThreadPoolExecutor;

public class KeyguardProvider extends BaseCollector
{
    private final KeyguardManager keyguardManager;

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
            byte b = (byte) (i ^ 44);
            byte b2 = (byte) (bArr[0] ^ 6);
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
    public void setExecutor(ThreadPoolExecutor threadPoolExecutor) {
        listener.onCollected(this);
    }

    public KeyguardProvider(Context context, CollectorListener callback) {
        super(context, callback);
        this.keyguardManager = (KeyguardManager) context.getSystemService(decrypt("", 48));
    }

    @Override
    @Nullable
    public String getSummary() {
        KeyguardManager keyguardManager2 = this.keyguardManager;
        if (keyguardManager2 == null) {
            return null;
        }
        try {
            Object invoke = keyguardManager2.getClass().getDeclaredMethod(decrypt("", 57), new Class[0]).invoke(this.keyguardManager, new Object[0]);
            if (invoke == null) {
                return null;
            }
            return invoke.toString();
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override
    public String getType() {
        return decrypt("", 46);
    }

    @Override
    public boolean isEnabled() {
        KeyguardManager keyguardManager2 = this.keyguardManager;
        if (keyguardManager2 == null) {
            return false;
        }
        try {
            Object invoke = keyguardManager2.getClass().getDeclaredMethod(decrypt("", 50), new Class[0]).invoke(this.keyguardManager, new Object[0]);
            if (invoke == null) {
                return false;
            }
            return ((Boolean) invoke).booleanValue();
        } catch (Throwable unused) {
            return false;
        }
    }
}
