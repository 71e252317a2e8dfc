/*
 * Finds cached report files for an app and resends each one on its own thread, deleting a file
 * only after DeviceReporter.reportEvent returns true, so failed reports stay on disk for a later
 * run. Each task receives a name made from cacheNamePrefix plus a decoded suffix, and
 * CaptchaSdk.setDebugTag can replace that prefix. The decode helpers mirror those in
 * CaptchaConfig2 but use different hex constants.
 */
package com.telriren.captchalib.device;

import android.content.Context;
import android.util.Base64;

import com.telriren.captchalib.device.crash.CacheFiles;
import com.telriren.captchalib.report.DeviceReporter;

import java.io.File;

public class CacheCleaner {

    /**
     * Computed once at class load; buildCacheName reads the current value for each task, so a
     * later setDebugTag affects tasks created after it.
     */
    public static String cacheNamePrefix = decryptHex("", 91);

    // Sends a cached report and deletes the file once the report succeeded.
    public static class FileDeleteTask implements Runnable {
        File file;
        String expectedDigest;

        public FileDeleteTask(File file, String expectedDigest) {
            this.file = file;
            this.expectedDigest = expectedDigest;
        }

        @Override
        public void run() {
            String dataForFile = CacheFiles.readFile(file);
            // A false result leaves the file for the next cleanCache call.
            if (DeviceReporter.reportEvent(expectedDigest, dataForFile)) {
                file.delete();
            }
        }
    }

    public static void cleanCache(Context context, String appId) {
        File[] reportFiles = CacheFiles.listReports(
                CacheFiles.getCacheDirPath(context), appId).toArray(new File[0]);
        for (File file : reportFiles) {
            // One thread per file with no limit; cleanCache returns before any report finishes.
            new Thread(new FileDeleteTask(file, buildCacheName())).start();
        }
    }

    private static String buildCacheName() {
        String key = decryptHex("", 59);
        return new StringBuilder(cacheNamePrefix).append(key).toString();
    }

    // Decodes a hex string and undoes a chained XOR keyed with the given value.
    public static String decryptHex(String hex, int key) {
        try {
            int len = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[len];

            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                int high = "".indexOf(chars[pos]) << 4;
                int low  = "".indexOf(chars[pos + 1]);
                bytes[i] = (byte)(high | low);
            }

            // These constants (0x05 and 0x4d) differ from CaptchaConfig2's (0x50 and 0x73), so hex
            // text encoded for one class does not decode in the other.
            byte k = (byte)(key ^ 0x05);
            byte prev = (byte)(bytes[0] ^ 0x4d);
            bytes[0] = prev;

            for (int i = 1; i < len; i++) {
                byte curr = bytes[i];
                bytes[i] = (byte)(prev ^ curr ^ k);
                prev = curr;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            return null;
        }
    }

    // Decodes Base64 and XORs the result with a repeating key.
    public static String decryptBase64(String base64) {
        try {
            byte[] dec = Base64.decode(base64, Base64.DEFAULT);
            int dlen = dec.length;
            byte[] key = "" .getBytes();
            int klen = key.length;

            for (int i = 0; i < dlen; i++) {
                dec[i] ^= key[i % klen];
            }
            return new String(dec, "");
        } catch (Exception e) {
            return null;
        }
    }

}
