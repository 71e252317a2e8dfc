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

public class SignedTokenService extends ServiceCollector {

    private static String packageName = "";
    private static String cachedSigSalt = null;
    private static IIdentifierService serviceProxy;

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
            byte key = (byte)(salt ^ 22);
            byte prev;
            byte cur = data[0];
            prev = (byte)(cur ^ 63);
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

    public SignedTokenService(Context context, CollectorListener listener) {
        super(context, listener);
    }

    @Override
    public void onServiceBound(ComponentName className, IBinder service) {
        this.serviceProxy = IIdentifierService.Stub.asInterface(service);
        PackageNameService.finish(this);
    }

    @Override
    public String getSummary() {
        String token = decrypt("", 19);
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
        String lastToken = this.loadToken();
        return lastToken;
    }

    @SuppressLint("PackageManagerGetSignatures")
    public static String computeSignatureHash(Context context, String signSalt) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                packageName = context.getPackageName();
            }

            if (TextUtils.isEmpty(cachedSigSalt)) {
                String invokeType = SystemSettingsScanner.globalKeys[1];
                PackageInfoInvoker invoker = new PackageInfoInvoker(context);
                PackageInfo packageInfo = (PackageInfo) SystemSettingsScanner.invokeSystem(invokeType, invoker);
                if (packageInfo == null) {
                    return null;
                }

                Signature[] signs = packageInfo.signatures;
                if (signs != null && signs.length > 0) {
                    Signature sign = signs[0];
                    String digestAlgo = decrypt("", 39);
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
                    cachedSigSalt = hexBuilder.toString();
                }
            }

            String token = ((IIdentifierService.Stub.Proxy2) serviceProxy)
                    .queryRemote(packageName, cachedSigSalt, signSalt);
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
        ComponentName comp = new ComponentName(decrypt("", 0), decrypt("", 94));
        intent.setComponent(comp);
        intent.setAction(decrypt("", 124));
        return intent;
    }

    @Override
    public boolean isEnabled() {
        String summary = this.getSummary();
        return !TextUtils.isEmpty(summary);
    }

    @Override
    public String getType() {
        return decrypt("", 94);
    }

    private String loadToken() {
        String value = PropertyReader.getProperty(decrypt("", 120));
        return value;
    }
}
