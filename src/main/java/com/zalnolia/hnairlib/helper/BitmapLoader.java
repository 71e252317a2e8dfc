package com.zalnolia.hnairlib.helper;

import android.graphics.Bitmap;

import com.zalnolia.hnairlib.util.BitmapUtil;

import java.io.File;

/** Loads a bitmap from a file; null when the file is missing or not an image. */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    public static Bitmap loadBitmap(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return BitmapUtil.decodeFile(path);
    }

    /** The bitmap cut down to about {@code maxKb} kilobytes of JPEG (see BitmapUtil.compressToSizeLimit). */
    public static Bitmap compress(Bitmap bitmap, double maxKb) {
        return bitmap == null ? null : BitmapUtil.compressToSizeLimit(bitmap, maxKb);
    }

    /** Decodes a Base64 image (null for empty or bad data). */
    public static Bitmap fromBase64(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        return BitmapUtil.decodeBase64(base64);
    }

    /** JPEG Base64 of the bitmap at that quality (0-100); null for no bitmap. */
    public static String toBase64(Bitmap bitmap, int quality) {
        return bitmap == null ? null : BitmapUtil.encodeToBase64(bitmap, quality);
    }

    /**
     * A bitmap of the file decoded for about {@code width} x {@code height} pixels (see
     * BitmapUtil.decodeSampledFile for mode); null when the file is missing or not an image.
     */
    public static Bitmap loadBitmap(String path, int width, int height, int mode) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return BitmapUtil.decodeSampledFile(path, width, height, mode);
    }
}
