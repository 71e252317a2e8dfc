package com.zalnolia.hnairlib.utils;

import android.graphics.Bitmap;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.zalnolia.hnairlib.common.AppContext;

/** Decodes a drawable resource of the app into a bitmap (null for a non-bitmap resource). */
public final class ResourceBitmapUtil {

    private ResourceBitmapUtil() {
    }

    public static Bitmap loadResourceBitmap(int resId) {
        return BitmapFactory.decodeResource(AppContext.getContext().getResources(), resId);
    }

    /**
     * The drawable resource as a bitmap: decoded directly when it is an image, else drawn at its
     * intrinsic size (shapes and vectors; 1x1 when it has none). Null for an unknown resource.
     */
    public static Bitmap getBitmap(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
