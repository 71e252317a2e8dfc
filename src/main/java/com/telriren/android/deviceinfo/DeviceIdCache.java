/*
 * Keeps one device identifier for the whole process, held in memory and backed by two stores: a
 * preferences value and a file under the app's files directory, each named through
 * KeyMigrator.withDeviceSuffix. getId fills the memory value lazily, trying preferences first and
 * then the file, and runs KeyMigrator migration steps before those reads. setId fills only memory,
 * while saveId and savePrefId write only their own store. fetchIdAsync hands this instance to a
 * background IdFetchTask, but only once a value is already cached.
 */
package com.telriren.android.deviceinfo;

import android.content.Context;
import android.text.TextUtils;

import com.telriren.android.config2.FileCopier;
import com.telriren.android.config2.KeyMigrator;
import com.telriren.android.core.config.PrefsStore;

import java.io.File;

public class DeviceIdCache {
    private static final String idKey = decodeString("", 94);
    private static final String prefsName = decodeString("", 87);
    private static final String cacheKey = decodeString("", 33);
    private static final DeviceIdCache INSTANCE = new DeviceIdCache();
    /**
     * Stays null until setId or getId finds a non-empty value; nothing is synchronized, so
     * concurrent getId calls may each go to the stores.
     */
    private String cachedId = null;

    private DeviceIdCache() {
    }

    private static void writePrefId(Context context, String id) {
        PrefsStore.putStringValue(context, KeyMigrator.withDeviceSuffix(decodeString("", 18)), id);
    }

    private static String readPrefId(Context context) {
        String prefString = PrefsStore.getStringValue(context, KeyMigrator.withDeviceSuffix(decodeString("", 96)), "");
        // Empty stored strings become null, so getId treats them as absent and falls through to
        // the file store.
        return TextUtils.isEmpty(prefString) ? null : prefString;
    }

    private static void writeFileId(Context context, String id) {
        FileCopier.writeFile(new File(context.getFilesDir().getAbsolutePath(), KeyMigrator.withDeviceSuffix(decodeString("", 81))), id);
    }

    private static String readFileId(Context context) {
        return FileCopier.readFile(new File(context.getFilesDir().getAbsolutePath(), KeyMigrator.withDeviceSuffix(decodeString("", 102))));
    }

    public static DeviceIdCache getInstance() {
        return INSTANCE;
    }

    public void setId(String id) {
        // Null or empty ids are ignored, so this cannot clear a cached value.
        if (!TextUtils.isEmpty(id)) {
            cachedId = id;
        }
    }

    // Only starts the background task once an id is already cached.
    public void fetchIdAsync(Context context) {
        if (TextUtils.isEmpty(cachedId)) {
            return;
        }

        Thread fetchThread = new Thread(new IdFetchTask(this, context));
        fetchThread.setName(decodeString("", 1));
        fetchThread.start();
    }

    public String getId(Context context) {
        if (context == null) {
            return null;
        }
        KeyMigrator.syncStoredKey(context, decodeString("", 65));
        // Preferences take priority; the file is read only when memory and preferences both gave
        // nothing.
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = readPrefId(context);
        }
        String mainCacheDir = new File(context.getFilesDir().getAbsolutePath(), decodeString("", 79)).getAbsolutePath();
        // Runs before the file read, so any renaming it does is finished before readFileId looks
        // for the file.
        KeyMigrator.renameToHashedFile(context, mainCacheDir, decodeString("", 90));
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = readFileId(context);
        }
        // Can still be null when neither store holds a value.
        return cachedId;
    }

    public static void saveId(Context context, String id) {
        // Writes only the file store and leaves cachedId untouched, so call setId as well if this
        // process should see the value.
        writeFileId(context, id);
    }

    public static void savePrefId(Context context, String id) {
        writePrefId(context, id);
    }

    public static String peekId(DeviceIdCache instance) {
        // Reads the field directly, skipping the store reads and migrations that getId performs.
        return instance.cachedId;
    }

    private static String decodeString(String encoded, int seed) {
        try {
            int len = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[len];

            for (int i = 0; i < len; ++i) {
                int idx = i * 2;
                // Each pair of characters becomes one byte: the first character's index in the
                // lookup string gives the high nibble and the second's gives the low nibble.
                bytes[i] = (byte) (("".indexOf(chars[idx]) << 4) | "".indexOf(chars[idx + 1]));
            }

            byte xorKey = (byte) (seed ^ 13);
            bytes[0] = (byte) (bytes[0] ^ 99);
            for (int i = 1; i < len; ++i) {
                // bytes[i - 1] has already been decoded by the previous pass, so this chain only
                // works left to right.
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ xorKey);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Any failure, including an unknown charset name, returns an empty string instead of
            // throwing.
            return "";
        }
    }
}
