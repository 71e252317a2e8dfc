package com.zalnolia.hnairlib.util;

import android.graphics.Bitmap;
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
		Drawable drawable = new BitmapDrawable(bitmap);
		return drawable;
	}

}
