/*
 * Derives preference keys and file names that carry a hash of app and device identity, and moves
 * stored values and files from older, unsuffixed names to these derived names. withDeviceSuffix,
 * withAppIdentity and withSignedAppInfo build the names; migrateStoredKey, syncStoredKey and
 * renameToHashedFile read through PrefsStore, copy to the new name when that slot is empty, and
 * record flags so later calls can return early. Every literal is produced at runtime by
 * decryptString, and the choice of names for several steps depends on SdkConfig's label.
 */
package com.telriren.android.config2;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import com.telriren.android.digest.DigestUtil;
import com.telriren.android.core.config.PrefsStore;
import com.telriren.android.config.SdkConfig;

public class KeyMigrator {

    private static final String STORE_NAME = decryptString("", 25);
    private static final String STORE_KEY = decryptString("", 41);
    private static final String FLAG_NAME = decryptString("", 11);
    private static final String FLAG_VALUE = decryptString("", 99);
    private static final String FILE_NAME = decryptString("", 63);
    private static final String FILE_FLAG_NAME = decryptString("", 95);
    private static final String FILE_FLAG_VALUE = decryptString("", 109);
    private static final String KEY_SUFFIX = decryptString("", 72);

    /**
     * The result equals the input only when the label check fails and the uid is null, so callers
     * compare the two to tell whether a suffix was added.
     */
    public static String withDeviceSuffix(String key) {
        String device = AppRuntime.getUidString();
        if (decryptString("", 0).equals(SdkConfig.getInstance().label)) {
            key = key + decryptString("", 28);
        }
        // A null uid skips the hash part, so the result carries no device tie.
        return device != null ? key + decryptString("", 75) + DigestUtil.md5Truncated(device) : key;
    }

    // Decodes a two-characters-per-byte string and undoes its running XOR mask.
    private static String decryptString(String encrypted, int seed) {
        try {
            int n = encrypted.length() / 2;
            char[] chars = encrypted.toCharArray();
            byte[] data = new byte[n];

            for (int i = 0; i < n; i++) {
                // Each byte is built from two characters, each mapped to its 4-bit index in a
                // lookup alphabet, high nibble first.
                data[i] = (byte) (("".indexOf(chars[2 * i]) << 4) | "".indexOf(chars[2 * i + 1]));
            }

            // The per-call key comes from the seed, for example seed 25 gives 25 ^ 47 = 54.
            byte key = (byte) (seed ^ 47);
            data[0] = (byte) (data[0] ^ 55);

            for (int i = 1; i < n; i++) {
                // The mask chains on the already decoded previous byte, so bytes must be decoded
                // strictly in order from index 1.
                data[i] = (byte) (data[i] ^ data[i - 1] ^ key);
            }

            return new String(data, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The legacy key is hashed from partner and region only, while the newer key also folds in the
     * uid, so the two differ whenever the uid part changes the hash.
     */
    public static void migrateStoredKey(Context context) {
        String legacyKey = withAppIdentity(decryptString("", 121));
        String v2Key = withSignedAppInfo(decryptString("", 104));
        if (!legacyKey.equals(v2Key)) {
            String legacyValue = PrefsStore.getStringValue(context, legacyKey, "");
            String v2Value = PrefsStore.getStringValue(context, v2Key, "");
            if (!TextUtils.isEmpty(legacyValue)) {
                // An existing value under the newer key wins; the legacy entry is removed in
                // either branch once it holds a value.
                if (TextUtils.isEmpty(v2Value)) {
                    PrefsStore.putStringValue(context, v2Key, legacyValue);
                    PrefsStore.removeValue(context, legacyKey);
                } else {
                    PrefsStore.removeValue(context, legacyKey);
                }
            }
        }
    }

    public static void syncStoredKey(Context context, String keyName) {
        String flagKey = decryptString("", 11);
        String markerKey = decryptString("", 98);
        if (decryptString("", 6).equals(SdkConfig.getInstance().label)) {
            flagKey = decryptString("", 117);
            markerKey = decryptString("", 118);
        }
        // The value is looked up first under the plain key in a named store, then under the
        // device-suffixed key in another store; with neither present there is nothing to sync.
        String existingValue = PrefsStore.getStringFrom(context, decryptString("", 97), keyName, "");
        if (TextUtils.isEmpty(existingValue)) {
            String deviceHash = AppRuntime.getUidString();
            if (deviceHash != null) {
                String deviceKey = keyName + decryptString("", 52) + DigestUtil.md5Truncated(deviceHash);
                existingValue = PrefsStore.getStringFrom(context, decryptString("", 77), deviceKey, "");
            }
            if (TextUtils.isEmpty(existingValue)) {
                return;
            }
        }

        // For certain key names, a flag already recorded in preferences means the sync was done
        // before, so the method stops.
        if (decryptString("", 12).equals(keyName)) {
            String checkFlag = PrefsStore.getStringValue(context, flagKey, "");
            if (decryptString("", 1).equals(checkFlag)) {
                return;
            }
        }

        if (decryptString("", 68).equals(keyName)) {
            String checkValue = PrefsStore.getStringValue(context, markerKey, "");
            if (decryptString("", 61).equals(checkValue)) {
                return;
            }
        }

        String suffixedKey = withDeviceSuffix(keyName);
        // Skipped when withDeviceSuffix added nothing, since the source and target keys would be
        // the same.
        if (!keyName.equals(suffixedKey)) {
            String suffixedValue = PrefsStore.getStringValue(context, suffixedKey, "");
            // An existing value under the suffixed key is never overwritten.
            if (TextUtils.isEmpty(suffixedValue)) {
                PrefsStore.putStringValue(context, suffixedKey, existingValue);
                if (decryptString("", 107).equals(keyName)) {
                    PrefsStore.putStringValue(context, flagKey, decryptString("", 79));
                }

                if (decryptString("", 31).equals(keyName)) {
                    PrefsStore.putStringValue(context, markerKey, decryptString("", 68));
                }
            }
        }
    }

    public static void renameToHashedFile(Context context, String filePath, String checkType) {
        File sourceFile = new File(filePath);
        String prefName = decryptString("", 56);
        String flagName = decryptString("", 57);
        if (decryptString("", 16).equals(SdkConfig.getInstance().label)) {
            prefName = decryptString("", 66);
            flagName = decryptString("", 32);
        }
        // A missing file is retried under the device-suffixed path; with a null uid the method
        // goes on, and the later existence check keeps a missing file from being copied.
        if (!sourceFile.exists()) {
            String deviceHash = AppRuntime.getUidString();
            if (deviceHash != null) {
                filePath = filePath + decryptString("", 64) + DigestUtil.md5Truncated(deviceHash);
                sourceFile = new File(filePath);
                if (!sourceFile.exists()) {
                    return;
                }
            }
        }
        String currentFileName = sourceFile.getName();
        String hashedFileName = withDeviceSuffix(currentFileName);
        if (!currentFileName.equals(hashedFileName)) {
            if (decryptString("", 114).equals(checkType)) {
                String checkPath = PrefsStore.getStringValue(context, prefName, "");
                if (decryptString("", 77).equals(checkPath)) {
                    return;
                }
            }

            if (decryptString("", 1).equals(checkType)) {
                String checkFlag = PrefsStore.getStringValue(context, flagName, "");
                if (decryptString("", 121).equals(checkFlag)) {
                    return;
                }
            }

            // The target sits in the same directory as the source; the source is copied, not moved
            // or deleted.
            File targetFile = new File(sourceFile.getParent(), hashedFileName);
            if (sourceFile.exists() && !targetFile.exists()) {
                // Flags are written only after a successful copy, so a failed copy is retried on
                // the next call.
                if (FileCopier.copyFile(sourceFile, targetFile)) {
                    if (decryptString("", 19).equals(checkType)) {
                        PrefsStore.putStringValue(context, prefName, decryptString("", 69));
                    }

                    if (decryptString("", 72).equals(checkType)) {
                        PrefsStore.putStringValue(context, flagName, decryptString("", 100));
                    }
                }
            }
        }
    }

    public static String withSignedAppInfo(String value) {
        SdkConfig config = SdkConfig.getInstance();
        // A null uid is concatenated as the text null, so the key still gets a hash.
        String signedInfo = config.partner + decryptString("", 120) + config.region + decryptString("", 29)
                + AppRuntime.getUidString();
        return value + decryptString("", 92) + DigestUtil.md5Hex(signedInfo);
    }

    public static String withAppIdentity(String value) {
        SdkConfig config = SdkConfig.getInstance();
        // Unlike withSignedAppInfo, no uid goes into the hash, so this name stays the same across
        // devices with equal partner and region.
        String fullInfo = config.partner + decryptString("", 0) + config.region;
        return value + decryptString("", 44) + DigestUtil.md5Hex(fullInfo);
    }
}
