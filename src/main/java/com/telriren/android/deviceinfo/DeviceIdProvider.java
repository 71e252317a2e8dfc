/*
 * Builds a device identifier by reconciling copies kept in shared preferences, in a file under the
 * app's files directory and, when SdkConfig autoStart is set, an extra slot that
 * IdentifierFillTask may fill in time. generateDeviceId reads and decrypts each copy with a key
 * from HelperJNI, picks one value by counting matches, re-saves it to the stores on a background
 * PrefetchTask thread, and records problems as bits in the static flags field. It leaves a
 * composite string in deviceId and returns the chosen value; getDeviceId and getFlags report the
 * most recent run, so they mean something only after generateDeviceId has been called.
 */
package com.telriren.android.deviceinfo;

import android.content.Context;
import android.text.TextUtils;

import com.telriren.android.core.config.PrefsStore;
import com.telriren.android.core2.TaskExecutor.NamedThreadFactory;
import com.telriren.android.config.SdkConfig;
import com.telriren.android.device.digest.CryptoUtils;
import com.telriren.android.config2.ArrayChecks;
import com.telriren.android.config2.FileCopier;
import com.telriren.android.config2.KeyMigrator;
import com.telriren.android.shell.common.ErrorReporter;

import com.telriren.android.shell.common.HelperJNI;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class DeviceIdProvider {

    /**
     * Composite of the decrypted preference, file and extra copies from the last generateDeviceId
     * run; null until that method has run.
     */
    private static String deviceId;
    /**
     * Status bits from the last generateDeviceId run: bits 1 to 3 mark an empty stored copy, bits
     * 5 to 7 a copy that failed to decrypt, and 512 and 1024 a preference or file copy that
     * disagrees with the chosen value.
     */
    private static int flags;

    /**
     * Returns the stored preference string, turning an empty result into null so callers only need
     * a null test.
     */
    private static String readPrefValue(final Context context) {
        String fileName = KeyMigrator.withDeviceSuffix(decodeString("", 42));

        String data = PrefsStore.getStringValue(context, fileName, "");

        return !"".equals(data) ? data:null;
    }

    /**
     * Static synchronized, so it shares the class monitor with saveToFile and a read cannot
     * interleave with a write from a PrefetchTask thread.
     */
    private static synchronized String readFromFile(final Context context) {
        File file = new File(context.getFilesDir().getAbsolutePath(),KeyMigrator.withDeviceSuffix(decodeString("", 44)));

        return FileCopier.readFile(file);
    }

    /**
     * Returns the String produced by the native helper call, or null when the call returns null or
     * throws; a non-String result makes the cast throw, which is caught and also yields null.
     */
    private static String readLockedValue(final Context context)
    {
        ReentrantLock lock = new ReentrantLock();
        String result = null;
        try {
            if (lock.tryLock(500, TimeUnit.MILLISECONDS)) {
                Object result2 = HelperJNI.o0o0Oo0(70, null);
                if (result2 != null) {
                    result = (String) result2;
                }
            }
        }catch (Throwable ui){
            result = null;
        }
        lock.unlock();
        return result;
    }

    public static int getFlags() {
        return flags;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    /**
     * Public entry that PrefetchTask uses to turn a chosen value into its stored form through
     * decryptValue; the int is passed along unchanged.
     */
    public static String decodeValue(int i, String str) {
        return decryptValue(i,str);
    }

    private static void savePrefValue(final Context context, final String dId) {
        String fileName =KeyMigrator.withDeviceSuffix(decodeString("", 13));
        PrefsStore.putStringValue(context,fileName,dId);
    }

    /**
     * Synchronized on the class like readFromFile, so background writes and reads of the file copy
     * do not overlap.
     */
    private static synchronized void saveToFile(final Context context,final String dId) {
        File file = new File(context.getFilesDir().getAbsolutePath(),KeyMigrator.withDeviceSuffix(decodeString("", 32)));

        FileCopier.writeFile(file, dId);
    }

    // Hex-decodes the input, then undoes a chained XOR derived from the key.
    private static String decodeString(String src, int key) {
        // Any exception while decoding is caught and an empty string is returned instead of
        // propagating; an odd trailing input character is ignored because len rounds down.
        try {
            int len = src.length() / 2;
            char[] ch = src.toCharArray();
            byte[] byteArray = new byte[len];
            for (int p = 0; p < len; p++) {
                // Each output byte takes two input characters, looked up by position in the lookup
                // string: the first gives the high four bits, the second the low four.
                int high = "".indexOf(ch[2 * p]) << 4;
                byteArray[p] = (byte) ("".indexOf(ch[2 * p + 1]) | high);
            }

            // Worked number: key 42 is 0x2A, so kByte = 0x2A ^ 0x4E = 0x64.
            byte kByte = (byte) (key ^ 0x4e);

            // The first byte is only XORed with 0x2C and becomes the running value that each later
            // byte folds in.
            byte curEnc = (byte) (byteArray[0] ^ 0x2c);
            byteArray[0] = curEnc;

            for (int j = 1; j < len; j++) {
                // Each decoded byte depends on the previous decoded byte, so bytes must be
                // processed in order and one corrupted byte alters every byte after it.
                curEnc = (byte) (curEnc ^ byteArray[j] ^ kByte);
                byteArray[j] = curEnc;
            }

            return new String(byteArray, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Runs strx through CryptoUtils.encrypt with the key string from the native helper and returns
     * the result as a string; null input, a null key or any exception yields null.
     */
    private static String decryptValue(final int sndId,String strx) {
        if(strx==null) return null;
        Object ctmp = null;
        String strVal = null;
        ctmp = HelperJNI.o0o0Oo0(3, new Object[0]);
        if (ctmp == null) return null;
        String cTemp = (String) ctmp;
        strVal = cTemp;
        try {
            String destinationStrA = strx;
            byte[] decodedBytesx = null;
            decodedBytesx = CryptoUtils.encrypt(destinationStrA.getBytes(decodeString("", 1)), strVal.getBytes(decodeString("", 35)));
            return new String (decodedBytesx, decodeString("", 84));
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Decrypts one stored copy with the native key; on failure it reports ID_DECRYPT_FAILED and
     * sets flag bit paramInt+4, so slot 2 failing sets 1<<6 = 64. A null key or empty input
     * returns null without touching flags.
     */
    private static String decryptAndMark(int paramInt,  String rx) {
        String cTemp = (String) HelperJNI.o0o0Oo0(3, new Object[0]);
        if (cTemp == null) {
            return null;
        }
        if (TextUtils.isEmpty(rx)) {
            return null;
        }
        try {
            byte[] decodedBytesx = null;
            byte[] destinationStr = rx.getBytes(decodeString("", 48));
            decodedBytesx = CryptoUtils.decrypt(destinationStr, cTemp.getBytes(decodeString("", 39)));
            return new String(decodedBytesx, decodeString("", 0));
        } catch (Throwable e1) {
            ErrorReporter.report(ErrorReporter.ErrorCode.ID_DECRYPT_FAILED, e1.getMessage());
            flags |= 1 << (paramInt + 4);
        }

        return null;
    }

    /**
     * Supplies the result when no stored copy decrypts; a non-String result throws
     * ClassCastException to the caller.
     */
    private static String loadNativeString() {
        Object result = HelperJNI.o0o0Oo0(2, new Object[0]);
        return (String) result;
    }

    /**
     * Calls the native helper with an empty argument array after a 500 ms tryLock; exceptions from
     * the call are swallowed.
     */
    private static void notifyNativeStore(final Context context,final String dId)
    {
        ReentrantLock lock = new ReentrantLock();
        try {
            if (lock.tryLock(500, TimeUnit.MILLISECONDS)) {
                HelperJNI.o0o0Oo0(69, new Object[]{});
            }
        } catch (Throwable ui) {
        }
        lock.unlock();
    }

    public static String loadDeviceId(final Context context)
    {
        return readLockedValue(context);
    }

    public static void saveViaNative(final Context context,final String dId)
    {
        notifyNativeStore(context,dId);
    }

    public static String generateDeviceId(final Context context) {

        // Reset first so the bits describe only this run.
        flags = 0;

        String oFile = new File(context.getFilesDir().getAbsolutePath(), decodeString("", 3)).getAbsolutePath();
        String renameTo = decodeString("", 105);

        // KeyMigrator steps run before readPrefValue and readFromFile, so whatever rename or key
        // sync they perform is already done when the copies are read.
        KeyMigrator.renameToHashedFile(context, oFile, renameTo);

        KeyMigrator.syncStoredKey(context,decodeString("", 25));

        String nativeId = "";
        String preferenceId = readPrefValue(context);
        String backupId = readFromFile(context);
        String cloudId = null;

        // Slot order is fixed: 0 native (always empty here), 1 preference, 2 file, 3 the extra
        // copy; the same indices are used for decodedStore, the flag bits and decryptAndMark's
        // paramInt.
        String[] fileNames = new String[4];

        fileNames[0] = nativeId;
        fileNames[1] = preferenceId;
        fileNames[2] = backupId;
        fileNames[3] = cloudId;

        if (SdkConfig.getInstance().autoStart) {
            // A one-thread executor runs IdentifierFillTask on the shared array; the wait is
            // capped at 300 ms and a timeout or failure is swallowed, so the method carries on
            // with whatever the array holds, and shutdown does not stop a task still running.
            ThreadPoolExecutor taskExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingDeque(), new NamedThreadFactory());

            Future<?> future = taskExecutor.submit(new IdentifierFillTask(fileNames,context));
            try {
                future.get(300, TimeUnit.MILLISECONDS);
                future.isDone();
            } catch (Throwable ui) {
            }
            taskExecutor.shutdown();

        } else {
            fileNames[3] = null;
        }

        // Bit i marks stored copy i as missing.
        for (int i = 1; i < fileNames.length; i++) {
            String data = fileNames[i];
            // Slot 0 is not checked; for example, empty preference and file copies give flags 2 |
            // 4 = 6.
            if (data == null || data.length() == 0) {
                flags |= 1 << i;
            }
        }

        // Occurrence count per decoded value, used for the vote below.
        Map hmap = new HashMap();

        StringBuilder sb = new StringBuilder();

        String[] decodedStore = new String[4];

        decodedStore[0] = null;
        // Slots 0 and 3 start null, and slot 3 is decrypted only after the vote, so it never
        // affects the chosen value.
        decodedStore[1] = decryptAndMark(1, fileNames[1]);
        decodedStore[2] = decryptAndMark(2, fileNames[2]);
        decodedStore[3] = null;

        String maxKey = null;

        // When ArrayChecks.allEmpty reports no usable decoded copy, the native value becomes the
        // result and is persisted in the background, and sb gets a fixed decoded marker instead of
        // stored values.
        if(ArrayChecks.allEmpty(decodedStore)) {
            maxKey =loadNativeString();
            String nId = maxKey;

            // The thread is not joined, so the stores may not be written yet when this method
            // returns.
            PrefetchTask prefetchTask = new PrefetchTask(context, nId);
            Thread nThread = new Thread(prefetchTask);
            nThread.setName(decodeString("",32));
            nThread.start();

            sb.append(decodeString("",90));

        } else {
            // Count how often each decoded value occurs and pick the first by that order.
            for (int i = 0; i < decodedStore.length; i++) {
                String valStr = decodedStore[i];
                if (!TextUtils.isEmpty(valStr)) {
                    // Values equal to a decoded marker string are left out of the count.
                    if(!decodeString("",112).equals(valStr)) {
                        if(!hmap.containsKey(valStr)) {
                            hmap.put(valStr, Integer.valueOf(1));
                        }
                        else
                        {
                            // Increments the stored count; equal preference and file values end
                            // with a count of 2.
                            hmap.put(valStr, Integer.valueOf(1+Integer.valueOf(String.valueOf(hmap.get(valStr)))));
                        }
                    }
                }
            }

            // If every non-empty value equals the marker, hmap is empty and firstKey throws
            // NoSuchElementException, which is not caught here.
            TreeMap<String, Integer> map = new TreeMap<String, Integer>(new MapValueComparator(hmap));
            map.putAll(hmap);

            // Example: decodedStore [null, A, A, null] gives {A=2}, maxKey A and no mismatch
            // flags; [null, A, B, null] gives counts of 1 each, and whichever copy
            // MapValueComparator does not place first sets 512 or 1024.
            maxKey = map.firstKey();

            PrefetchTask prefetchTask = new PrefetchTask(context, maxKey);
            Thread nThread = new Thread(prefetchTask);
            nThread.setName(decodeString("",109));
            nThread.start();

            if(decodedStore[1]!=null&&!maxKey.equals(decodedStore[1]))
            {
                flags |= 512;
            }

            if(decodedStore[2]!=null&&!maxKey.equals(decodedStore[2]))
            {
                flags |= 1024;
            }

            // sb becomes preference value, separator, file value; a missing copy leaves only the
            // separator on its side.
            if(!TextUtils.isEmpty(decodedStore[1]))
            {
                sb.append(decodedStore[1]);
            }

            sb.append(decodeString("",67));

            if(!TextUtils.isEmpty(decodedStore[2])) {
                sb.append(decodedStore[2]);
            }
        }

        if (SdkConfig.getInstance().autoStart)
        {
            // Decrypted after the vote, so this copy only extends deviceId and can set bit 7 (128)
            // on failure.
            decodedStore[3] = decryptAndMark(3, fileNames[3]);

        }

        // With an extra copy, two decoded separator pieces and that copy are appended; otherwise a
        // composite equal to a decoded marker string is cleared.
        if(!TextUtils.isEmpty(decodedStore[3]))
        {
            sb.append(decodeString("",1));
            sb.append(decodeString("",51));
            sb.append(decodedStore[3]);
        }
        else if(sb.toString().equals(decodeString("",68)))
        {
            sb.delete(0,sb.length());
        }

        // deviceId holds the composite while the return value is the single chosen value, so the
        // two are not interchangeable.
        deviceId = sb.toString();
        return maxKey;
    }
    /**
     * Background writer for a chosen value: it stores decodeValue's output in the preference and
     * file copies and, under autoStart, hands another to saveViaNative, passing slot numbers 1, 2
     * and 3 to decodeValue. Any exception ends the run silently, so a failure in an earlier store
     * skips the later ones.
     */
    public static class PrefetchTask implements Runnable {
        private String key;

        private Context context;

        public PrefetchTask(Context context,String key) {
            this.key = key;

            this.context = context;
        }

        @Override
        public void run() {
            try {
                DeviceIdProvider.persistPrefValue(this.context, DeviceIdProvider.decodeValue(1,key));
                DeviceIdProvider.persistToFile(this.context, DeviceIdProvider.decodeValue(2,key));
                if(SdkConfig.getInstance().autoStart) {
                    DeviceIdProvider.saveViaNative(this.context, DeviceIdProvider.decodeValue(3,key));
                }
            } catch (Exception e) {
            }
        }
    }

    public static void persistPrefValue(Context context, String str) {
        savePrefValue(context,str);
    }

    public static void persistToFile(Context context, String str) {
        saveToFile(context,str);
    }

}
