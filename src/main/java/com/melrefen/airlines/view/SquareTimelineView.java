/*
 * A timeline view that draws its nodes and node borders as squares and draws its node image scaled
 * to a square. drawNode and drawNodeBorder both go through drawRectMarker and differ only in the
 * paint passed in.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class SquareTimelineView extends TimelineView {

    /**
     * Reused for every marker so drawing allocates no new rectangle.
     */
    public RectF rect;

    public SquareTimelineView(Context context) {
        this(context, null);
    }

    public SquareTimelineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareTimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        rect = new RectF();
    }

    @Override
    public void drawNode(Canvas canvas, Paint paint, float centerX, float centerY, float radius) {
        drawRectMarker(canvas, centerX, centerY, radius, paint);
    }

    @Override
    public void drawNodeBorder(Canvas canvas, Paint paint, float centerX, float centerY, float radius) {
        drawRectMarker(canvas, centerX, centerY, radius, paint);
    }

    @Override
    public void drawImage(Canvas canvas, float centerX, float centerY, int sldrawable) {
        if (imageBitmap != null) {
            // Scaled once and cached. Later calls reuse the cached copy, so a different size takes
            // effect only after scaledImageBitmap is cleared.
            if (scaledImageBitmap == null) {
                scaledImageBitmap = scaleBitmap(imageBitmap, sldrawable);
            }
            if (scaledImageBitmap != null) {
                // Canvas.drawBitmap places the image's top-left corner, not its middle, at
                // (centerX, centerY).
                canvas.drawBitmap(scaledImageBitmap, centerX, centerY, null);
            }
        }
    }

    public final void drawRectMarker(Canvas canvas, float centerX, float centerY, float radius, Paint paint) {
        if (canvas != null) {
            // A square of side 2 × radius around the center; centerX 50, centerY 40 and radius 6
            // give left 44, top 34, right 56, bottom 46.
            rect.left = centerX - radius;
            rect.top = centerY - radius;
            rect.right = centerX + radius;
            rect.bottom = centerY + radius;
            canvas.drawRect(rect, paint);
        }
    }

    private Bitmap scaleBitmap(Bitmap bm, int size) {
        if (bm != null) {
            // Scales to size by size pixels without filtering. createScaledBitmap can return the
            // source itself when nothing changes, so recycling is skipped then; otherwise the
            // source is recycled and must not be drawn again.
            Bitmap bitmap = Bitmap.createScaledBitmap(bm, size, size, false);
            if (bm != bitmap) {
                bm.recycle();
            }
            return bitmap;
        } else {
            return null;
        }
    }
}
