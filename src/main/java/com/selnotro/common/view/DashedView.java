/*
 * Draws one dashed line across the view, either horizontal or vertical. The constructors take the
 * color and orientation from the DashedView style attributes, and initPaint then fixes them into a
 * stroke Paint with 25 on, 5 off dashes. onMeasure chooses the height, and onDraw rebuilds the
 * path on each draw from the current size and padding.
 */
package com.selnotro.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.zalnolia.melrefen.R;

/**
 * 虚线View
 *
 */
public class DashedView extends View {

  /**
   * Dash lengths are in pixels. Orientation 0 is horizontal and 1 is vertical; any other value
   * leaves the path empty, so nothing is drawn.
   */
  private int       dashedColor = Color.DKGRAY;
  private int       dashOff     = 5;
  private int       dashOn      = 25;
  private int       dashPhase   = 0;
  private int       orientation = 0;
  private Paint     paint;
  private Path      path;
  private PathEffect dashEffect;

  public DashedView(Context context) {
    super(context);
    initPaint();
  }

  public DashedView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DashedView);
    dashedColor = ta.getColor(R.styleable.DashedView_dashedColor, dashedColor);
    orientation = ta.getInt(R.styleable.DashedView_orientation, orientation);
    ta.recycle();
    initPaint();
  }

  public DashedView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DashedView);
    dashedColor = ta.getColor(R.styleable.DashedView_dashedColor, dashedColor);
    orientation = ta.getInt(R.styleable.DashedView_orientation, orientation);
    ta.recycle();
    initPaint();
  }

  /**
   * Must run after the attributes are read, because the color is copied into the Paint here and no
   * later code changes it.
   */
  private void initPaint() {
    paint = new Paint();
    paint.setStyle(Style.STROKE);
    paint.setColor(dashedColor);
    path = new Path();
    dashEffect = new DashPathEffect(new float[] { dashOn, dashOff },
        dashPhase);
  }

  /**
   * Width is taken from the spec size in every mode. Unless the height is exact, it becomes the
   * default Paint's text line height (descent minus ascent) plus vertical padding, capped under
   * AT_MOST. For example, line height 14 with padding 2 and 2 gives 18, or 10 if AT_MOST allows
   * only 10.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
    int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
    int specSizeWeight = MeasureSpec.getSize(widthMeasureSpec);
    // Get the height of text.
    if (specModeHeight != MeasureSpec.EXACTLY) {
      FontMetrics fm = paint.getFontMetrics();
      float contentHeight = fm.descent - fm.ascent + getPaddingTop()
          + getPaddingBottom();
      if (specModeHeight == MeasureSpec.AT_MOST) {
        specSizeHeight = Math.min((int) contentHeight, specSizeHeight);
      } else {
        specSizeHeight = (int) contentHeight;
      }
    }
    setMeasuredDimension(specSizeWeight, specSizeHeight);
  }

  /**
   * Stroke width equals the view's full height or width, and the stroke is centered on a path that
   * runs along the top or left padding edge.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    path.reset();
    switch (orientation) {
    case 0:// 横向
      path.moveTo(getPaddingLeft(), getPaddingTop());
      path.lineTo(getWidth() - getPaddingRight(), getPaddingTop());
      paint.setStrokeWidth(getHeight());
      break;
    case 1:// 纵向
      path.moveTo(getPaddingLeft(), getPaddingTop());
      path.lineTo(getPaddingLeft(), getHeight() - getPaddingBottom());
      paint.setStrokeWidth(getWidth());
      break;
    }

    paint.setPathEffect(dashEffect);
    canvas.drawPath(path, paint);
  }
}
