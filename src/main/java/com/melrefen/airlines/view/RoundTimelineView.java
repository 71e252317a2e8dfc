/*
 * TimelineView that draws its nodes and node borders as circles and its image as a rounded square
 * bitmap. drawImage builds that bitmap from imageBitmap on first use through createRoundBitmap,
 * caches it in scaledImageBitmap, and draws the cached copy afterwards.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public class RoundTimelineView extends TimelineView {
    public RoundTimelineView(Context context) {
        this(context, null);
    }

    public RoundTimelineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void drawNode(Canvas canvas, Paint paint, float x, float y, float radius) {
        // Both node methods draw the same circle; whether it is filled or outlined depends on the
        // paint's style.
        drawCircle(canvas, x, y, radius, paint);
    }

    @Override
    public void drawNodeBorder(Canvas canvas, Paint paint, float x, float y, float radius) {
        drawCircle(canvas, x, y, radius, paint);
    }

    @Override
    public void drawImage(Canvas canvas, float imgStartX, float imgStartY, int size) {
        if (imageBitmap != null) {
            // While scaledImageBitmap stays non-null, later calls reuse it and ignore a changed
            // size.
            if (scaledImageBitmap == null) {
                scaledImageBitmap = createRoundBitmap(imageBitmap, size);
            }
            if (scaledImageBitmap != null) {
                canvas.drawBitmap(scaledImageBitmap, imgStartX, imgStartY, null);
            }
        }
    }

    public final void drawCircle(Canvas canvas, float x, float y, float radius, Paint paint) {
        if (canvas != null) {
            canvas.drawCircle(x, y, radius, paint);
        }
    }

    /**
     * 将图片转为指定尺寸的圆角图片，并回收原图
     */
    public final Bitmap createRoundBitmap(Bitmap bitmap, int size) {
        if (bitmap != null) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            // At a size of 400px a 200px radius is half the side, so the square becomes a circle;
            // larger sizes keep straight edges between 200px corners.
            drawable.setCornerRadius(200f);
            // 设置目标bitmap
            Bitmap resizeBitmap = Bitmap.createBitmap(size, size,
                    bitmap.getConfig() != null ?
                            bitmap.getConfig() : Bitmap.Config.ARGB_8888);
            // resizeBitmap takes the source's config, or ARGB_8888 when getConfig returns null,
            // and this canvas lets the drawable paint the scaled, rounded image into it.
            Canvas canvas = new Canvas(resizeBitmap);
            drawable.setAntiAlias(true);
            drawable.setBounds(0, 0, size, size);
            drawable.draw(canvas);
            if (bitmap != resizeBitmap) {
                // The source is recycled once drawn, so the caller must not draw it again; the
                // result is a new size-by-size bitmap.
                bitmap.recycle();
            }
            return resizeBitmap;
        }
        return null;
    }
}
