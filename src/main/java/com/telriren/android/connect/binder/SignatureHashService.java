package com.telriren.android.connect.binder;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.telriren.android.collector.core.CollectorListener;
import com.telriren.android.collector.core.ServiceCollector;
import com.telriren.android.config2.PropertyReader;
import com.telriren.android.config2.SystemSettingsScanner;

import java.security.MessageDigest;

public class SignatureHashService extends ServiceCollector {

    private static String packageName = "";
    private static String cachedSignature = null;
    private static IInfoService serviceProxy;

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
            byte key = (byte)(salt ^ 63);
            byte prev;
            byte cur = data[0];
            prev = (byte)(cur ^ 52);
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

    public SignatureHashService(Context context, CollectorListener listener) {
        super(context, listener);
    }

    @Override
    public void onServiceBound(ComponentName className, IBinder service) {
        this.serviceProxy = IInfoService.Stub.asInterface(service);
        PackageNameService.finish(this);
    }

    @Override
    public String getSummary() {
        String token = decrypt("", 37);
        return this.lookupToken(this.context, token);
    }

    public String lookupToken(Context context, String token) {
        if (this.serviceProxy == null) {
            return null;
        }
        return computeSignatureHash(context, token);
    }

    @Override
    @Nullable
    public String getDetail() {
        String lastToken = loadToken();
        return lastToken;
    }

    @SuppressLint("PackageManagerGetSignatures")
    public static String computeSignatureHash(Context context, String signSalt) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                packageName = context.getPackageName();
            }

            if (TextUtils.isEmpty(cachedSignature)) {
                PackageInfoHandler handler = new PackageInfoHandler(context);
                String invokeType = SystemSettingsScanner.globalKeys[1];
                PackageInfo packageInfo = (PackageInfo) SystemSettingsScanner.invokeSystem(invokeType, handler);
                if (packageInfo == null) {
                    return null;
                }

                Signature[] signs = packageInfo.signatures;
                if (signs != null && signs.length > 0) {
                    Signature sign = signs[0];
                    String digestAlgo = decrypt("", 77);
                    byte[] signBytes = sign.toByteArray();
                    MessageDigest md = MessageDigest.getInstance(digestAlgo);
                    byte[] digest = md.digest(signBytes);
                    StringBuilder hexBuilder = new StringBuilder();
                    for (byte b : digest) {
                        int byteInt = b & 255;
                        int hexWithPrefix = byteInt | 256;
                        String hexSubstring = Integer.toHexString(hexWithPrefix).substring(1, 3);
                        hexBuilder.append(hexSubstring);
                    }
                    cachedSignature = hexBuilder.toString();
                }
            }

            String token = ((IInfoService.Stub.Proxy2) SignatureHashService.serviceProxy)
                    .requestInfo(packageName, cachedSignature, signSalt);
            if (TextUtils.isEmpty(token)) {
                return null;
            }
            return token;
        } catch (Throwable e) {
            return null;
        }
    }

    public static String notifyFinished() {
        return packageName;
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName(decrypt("", 44), decrypt("", 48));
        intent.setComponent(comp);
        intent.setAction(decrypt("", 89));
        return intent;
    }

    @Override
    public boolean isEnabled() {
        String summary = this.getSummary();
        return !TextUtils.isEmpty(summary);
    }

    @Override
    public String getType() {
        return decrypt("", 96);
    }

    private String loadToken() {
        String value = PropertyReader.getProperty(decrypt("", 5));
        return value;
    }

}
