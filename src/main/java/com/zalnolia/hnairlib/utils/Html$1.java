/*
 * Supplies images for html text by fetching each source through BitmapUtil and scaling the bitmap
 * by a ratio of 4.
 */
package com.zalnolia.hnairlib.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zalnolia.hnairlib.util.BitmapUtil;

class Html$1 implements android.text.Html.ImageGetter {

        /**
         * 根据图片地址来获取Drawable对象
         */
        @Override
        public Drawable getDrawable(String source) {
            Bitmap bitmap = BitmapUtil.downloadBitmap(source);
            bitmap = BitmapUtil.scaleBitmapByRatio(bitmap, 4.0F);
            Drawable d = new BitmapDrawable(null, bitmap);
            // An ImageGetter drawable needs bounds or it draws at zero size; here the bounds match
            // the drawable's own intrinsic size.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        }

}
