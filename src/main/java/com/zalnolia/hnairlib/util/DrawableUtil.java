package com.zalnolia.hnairlib.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Drawable的工具类
 *
 */
public class DrawableUtil {

	/**
	 * 获取一个BitmapDrawable
	 */
	public static Drawable createBitmapDrawable(Bitmap bitmap) {
		// The bitmap is wrapped without a null or recycle check.
		return new BitmapDrawable(bitmap);
	}

	/**
	 * The drawable drawn into a bitmap of its intrinsic size (1x1 when it has none); a
	 * BitmapDrawable gives its own bitmap.
	 */
	public static Bitmap toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

}
