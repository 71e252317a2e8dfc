package com.zalnolia.hnairlib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

/**
 * Picture helpers of the share features: the text watermark stamped on a screenshot before it is
 * shared.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * A copy of the picture with the text drawn in its bottom-right corner (textSize pixels, in the
     * given colour); an empty text gives an unmarked copy. The source is left as it is.
     */
    public static Bitmap addWatermark(Context context, Bitmap src, String text, int textSize, int color) {
        if (src == null) return null;
        Bitmap result = src.copy(src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888, true);
        if (TextUtils.isEmpty(text)) return result;
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        float margin = textSize / 2f;
        canvas.drawText(text, result.getWidth() - bounds.width() - margin, result.getHeight() - margin, paint);
        return result;
    }
}
