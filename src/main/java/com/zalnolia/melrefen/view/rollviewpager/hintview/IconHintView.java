/*
 * Supplies indicator dot drawables loaded from icon resources, optionally resized to a square.
 * Each factory method loads a resource. When iconSize is positive, it renders the resource to a
 * bitmap in drawableToBitmap, resizes that bitmap in scaleDrawable and returns it wrapped in a new
 * BitmapDrawable.
 */
package com.zalnolia.melrefen.view.rollviewpager.hintview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 自定义图标指示器
 *
 */
public class IconHintView extends ShapeHintView {
    private int normalIconRes, selectedIconRes, iconSize;

    @Override
    public final Drawable createNormalDrawable() {
        Drawable drawable = getContext().getResources().getDrawable(normalIconRes);

        // With iconSize at zero or below, the resource drawable is returned as loaded, at its
        // intrinsic size.
        if (iconSize > 0) {
            drawable = scaleDrawable(drawable, iconSize, iconSize);
        }

        return drawable;
    }

    @Override
    public final Drawable createSelectedDrawable() {
        Drawable drawable = getContext().getResources().getDrawable(selectedIconRes);

        if (iconSize > 0) {
            drawable = scaleDrawable(drawable, iconSize, iconSize);
        }

        return drawable;
    }

    private static Drawable scaleDrawable(Drawable drawable, int mWidth, int mHeight) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(drawable); // drawable转换成bitmap
        Matrix matrix = new Matrix(); // 创建操作图片用的Matrix对象
        // Scale factors are target size over intrinsic size per axis, so a 48x32 icon with a size
        // of 24 gives 0.5 horizontally and 0.75 vertically, and the result is a square 24x24
        // bitmap.
        float scaleWidth = ((float) mWidth / width); // 计算缩放比例
        float scaleHeight = ((float) mHeight / height);
        matrix.postScale(scaleWidth, scaleHeight); // 设置缩放比例
        // Filtering is on, so scaled pixels are smoothed rather than picked nearest-neighbour.
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);  // 建立新的bitmap，其内容是对原bitmap的缩放后的图
        return new BitmapDrawable(null, newbmp);
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();   // 取drawable的长宽
        int height = drawable.getIntrinsicHeight();
        // Only fully opaque drawables get RGB_565, which stores two bytes per pixel instead of
        // four; anything with transparency keeps ARGB_8888 so the alpha channel survives.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;    // 取drawable的颜色格式
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);     // 建立对应bitmap
        Canvas canvas = new Canvas(bitmap);         // 建立对应bitmap的画布
        // Bounds are set to the intrinsic size so the drawable fills exactly the bitmap the canvas
        // wraps.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把drawable内容画到画布中
        return bitmap;
    }

    protected IconHintView() {
        super(null);
    }
}
