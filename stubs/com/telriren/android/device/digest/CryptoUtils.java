// Stand-in for the device-info SDK's device-ID cipher (com.telriren.android.device.digest.CryptoUtils), which is
// not in the tree and that no registry serves; its key comes from the SDK's native library, which is missing too.
// With no cipher here both calls answer null (no value); DeviceIdProvider's callers already treat a failed
// decryption as a missing copy.
package com.telriren.android.device.digest;

public final class CryptoUtils {
    private CryptoUtils() {
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        return null;
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        return null;
    }
}
