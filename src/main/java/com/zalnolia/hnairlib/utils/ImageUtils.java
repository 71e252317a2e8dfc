/*
 * Loads bitmaps from resources through ImageUitls and scales bitmaps, treating null or zero-sized
 * bitmaps as empty.
 */
package com.zalnolia.hnairlib.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片相关功能实现类
 */
public final class ImageUtils {

    /**
     * 通过资源id创建Bitmap
     *
     * @param context  context
     * @param drawable 资源id
     * @return bitmap
     */
    public static Bitmap loadBitmap(Context context, int drawable) {
        return ImageUitls.INSTANCE.createBitmapFromResource(context, drawable);
    }

    public static boolean isEmptyBitmap(Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    public static Bitmap scale(Bitmap src, final int newWidth, final int newHeight) {
        return scaleBitmap(src, newWidth, newHeight, false);
    }

    /**
     * Empty input returns null. With recycle set, the source is freed only when a different bitmap
     * came back, because createScaledBitmap may return the source itself when the size is
     * unchanged.
     */
    public static Bitmap scaleBitmap(Bitmap src, int newWidth, int newHeight, boolean recycle) {
        if (isEmptyBitmap(src)) {
            return null;
        }
        Bitmap ret = Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
        if (recycle && !src.isRecycled() && ret != src) {
            src.recycle();
        }
        return ret;
    }
}
