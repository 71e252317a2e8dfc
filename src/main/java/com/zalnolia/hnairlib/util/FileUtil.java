package com.zalnolia.hnairlib.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File helpers of the cache screens and the share sheet: sizes and clean-up of cache folders, and
 * saving a shared picture to the gallery.
 */
public final class FileUtil {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private FileUtil() {
    }

    /** Deletes the file or folder with everything in it; true when nothing of it is left. */
    public static boolean deleteRecursive(File file) {
        if (file == null || !file.exists()) return false;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /** Deletes the files under the folder last changed more than the given number of days ago. */
    public static boolean deleteExpiredFiles(File dir, int days) {
        if (dir == null || !dir.exists()) return false;
        long limit = System.currentTimeMillis() - days * DAY_MILLIS;
        boolean deleted = false;
        File[] children = dir.listFiles();
        if (children == null) return false;
        for (File child : children) {
            if (child.isDirectory()) {
                deleted |= deleteExpiredFiles(child, days);
            } else if (child.lastModified() < limit) {
                deleted |= child.delete();
            }
        }
        return deleted;
    }

    /** Total size in bytes of the files under the folder (0 when it does not exist). */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0L;
        if (file.isFile()) return file.length();
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** A byte count as megabytes with two decimals, e.g. 1572864 -> "1.50M". */
    public static String formatMegabytes(long bytes) {
        return String.format(Locale.US, "%.2fM", bytes / (1024f * 1024f));
    }

    /**
     * Saves a picture given as base64 data (optionally with a data: URL prefix) to the gallery,
     * under fileName or a time-stamped name; false when the data is no picture or saving fails.
     */
    public static boolean saveBitmapToGallery(String base64Image, Context context, String fileName) {
        if (base64Image == null || context == null) return false;
        String data = base64Image.contains(",") ? base64Image.substring(base64Image.indexOf(',') + 1) : base64Image;
        Bitmap bitmap;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (bitmap == null) return false;
        String name = fileName != null ? fileName : "IMG_" + System.currentTimeMillis() + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) return false;
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (Exception e) {
            return false;
        }
    }
}
