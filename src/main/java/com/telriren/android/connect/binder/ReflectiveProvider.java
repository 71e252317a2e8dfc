package com.telriren.android.connect.binder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.telriren.android.collector.core.BaseCollector;
import com.telriren.android.collector.core.CollectorListener;
import com.telriren.android.config2.PropertyReader;

import java.util.concurrent.ThreadPoolExecutor;

public class ReflectiveProvider extends BaseCollector
{
    private Class providerClass;
    private Object providerInstance;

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
            byte b = (byte) (i ^ 34);
            byte b2 = (byte) (bArr[0] ^ 108);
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

    public ReflectiveProvider(Context context, CollectorListener callback) {
        super(context, callback);
        initProvider();
    }

    private String composeIdentifier() {
        String property = PropertyReader.getProperty(decrypt("", 102));
        String property2 = PropertyReader.getProperty(decrypt("", 84));
        String property3 = PropertyReader.getProperty(decrypt("", 93));
        if (TextUtils.isEmpty(property3) && TextUtils.isEmpty(property2) && TextUtils.isEmpty(property)) {
            return null;
        }
        return property3 + decrypt("", 3) + PropertyReader.getProperty(decrypt("", 121)) + decrypt("", 88) + property + decrypt("", 1) + property2;
    }

    @SuppressLint({"PrivateApi"})
    private void initProvider() {
        try {
            this.providerClass = Class.forName(decrypt("", 36));
            this.providerInstance = this.providerClass.newInstance();
        } catch (Throwable unused) {
        }
    }

    @Override
    public String getSummary() {
        if (this.providerInstance == null) {
            return null;
        }
        try {
            return (String) this.providerClass.getDeclaredMethod(decrypt("", 38), new Class[]{Context.class}).invoke(this.providerInstance, new Object[]{this.context});
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override
    public String getType() {
        return decrypt("", 57);
    }

    @Override
    public boolean isEnabled() {
        return this.providerClass != null || this.providerInstance != null;
    }

    @Override
    @Nullable
    public String getDetail() {
        return composeIdentifier();
    }
}
