/*
 * Fills in TimelineView's drawing hooks with squares. Node and border are both drawn as a square
 * of half-size halfSize centered on (x, y), using the given paint. The image is scaled once from
 * imageBitmap to size by size and cached in scaledImageBitmap.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_detail;

import com.melrefen.airlines.view.TimelineView;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Timeline whose nodes are squares and whose imageBitmap is scaled without rounding.
 */
public class SquareTimelineView extends TimelineView {
  /**
   * Reused on every draw instead of allocating a new rectangle.
   */
  private RectF rect = new RectF();
  
  public SquareTimelineView(Context context) {
    this(context, null);
  }
  
  public SquareTimelineView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  
  public SquareTimelineView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  
  @Override
  public final void drawNodeBorder(Canvas canvas, Paint paint, float x, float y, float halfSize) {
    drawRect(canvas, x, y, halfSize, paint);
  }
  
  @Override
  public final void drawNode(Canvas canvas, Paint paint, float x, float y, float halfSize) {
    drawRect(canvas, x, y, halfSize, paint);
  }
  
  private void drawRect(Canvas canvas, float x, float y, float halfSize, Paint paint) {
    if (canvas != null) {
      // For x = 50, y = 30 and halfSize 6, the square spans 44 to 56 across and 24 to 36 down.
      rect.left = x - halfSize;
      rect.top = y - halfSize;
      rect.right = x + halfSize;
      rect.bottom = y + halfSize;
      canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, paint);
    }
  }
  
  // Scales the imageBitmap once to the given size and caches it
  @Override
  public final void drawImage(Canvas canvas, float x, float y, int size) {
    if (imageBitmap == null) {
      return;
    }
    // The scaled copy is made only once; later calls with another size reuse it.
    if (scaledImageBitmap == null) {
      Bitmap source = imageBitmap;
      Bitmap bitmap;
      if (source != null) {
        // Filtering is off, so scaling picks nearest pixels without smoothing.
        bitmap = Bitmap.createScaledBitmap(source, size, size, false);
        // createScaledBitmap can return the source itself, and this check keeps that cached bitmap
        // from being recycled.
        if (source != bitmap) {
          source.recycle();
        }
      } else {
        bitmap = null;
      }
      scaledImageBitmap = bitmap;
    }
    if (scaledImageBitmap != null) {
      // The bitmap's top-left corner is placed at (x, y).
      canvas.drawBitmap(scaledImageBitmap, x, y, null);
    }
  }
}
