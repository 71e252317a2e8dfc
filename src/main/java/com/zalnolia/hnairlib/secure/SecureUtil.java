/*
 * Forwards encrypt and decrypt calls to SecureUtilCompat, passing on the context, the key name and
 * the data.
 */
package com.zalnolia.hnairlib.secure;

import android.content.Context;

public class SecureUtil {
    public static String decrypt(Context context, String keyNamespace, String keyName, String encryptedData) {
        return SecureUtilCompat.decrypt(context, keyName, encryptedData);
    }

    public static String encrypt(Context context, String keyNamespace, String keyName, String rawData) {
        return SecureUtilCompat.encrypt(context, keyName, rawData);
    }
}
