/*
 * Fills in TimelineView's drawing hooks with circles. Node and node border both go through one
 * circle helper, and the given paint decides how each looks. The image is copied from imageBitmap
 * into a rounded h-by-h bitmap on first draw and cached in scaledImageBitmap.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_detail;

import com.melrefen.airlines.view.TimelineView;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * Timeline whose nodes are circles and whose imageBitmap is drawn round.
 */
public class RoundTimelineView extends TimelineView {
  public RoundTimelineView(Context context) {
    this(context, null);
  }
  
  public RoundTimelineView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  
  public RoundTimelineView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  
  @Override
  public final void drawNodeBorder(Canvas canvas, Paint paint, float x, float y, float radius) {
    drawCircle(canvas, x, y, radius, paint);
  }
  
  @Override
  public final void drawNode(Canvas canvas, Paint paint, float x, float y, float radius) {
    drawCircle(canvas, x, y, radius, paint);
  }
  
  private static void drawCircle(Canvas canvas, float x, float y, float radius, Paint paint) {
    // A null canvas draws nothing.
    if (canvas != null) {
      canvas.drawCircle(x, y, radius, paint);
    }
  }
  
  // Renders the imageBitmap once into a rounded bitmap of the given size and caches it
  @Override
  public final void drawImage(Canvas canvas, float x, float y, int h) {
    if (imageBitmap == null) {
      return;
    }
    // The copy is built only while scaledImageBitmap is null; after that, a different h does not
    // rebuild it.
    if (scaledImageBitmap == null) {
      Bitmap source = imageBitmap;
      Bitmap bitmap;
      if (source != null) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), source);
        // A 200 px corner radius makes the image a full circle whenever h is at most 400; larger
        // sizes get rounded corners only.
        drawable.setCornerRadius(200.0F);
        // Falls back to ARGB_8888 when the source reports no config.
        bitmap = Bitmap.createBitmap(h, h, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        drawable.setAntiAlias(true);
        drawable.setBounds(0, 0, h, h);
        drawable.draw(bitmapCanvas);
        if (source != bitmap) {
          // The source is recycled once copied, so only scaledImageBitmap can be drawn from then
          // on.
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
