/*
 * Draws an extra bubble drawable over a radio button, just right of the top compound drawable, and
 * lets a padded area around it absorb touch-downs. Placement is recomputed on each draw, touch and
 * invalidation by getBubblePaddingLeft and getBubblePaddingTop. onDraw, onTouchEvent and
 * invalidateDrawable all share these, so the drawn, hit and redrawn areas line up. The bubble is
 * drawn only after setBubbleWith and setBubbleHeight have both received positive values and a top
 * drawable exists.
 */
package com.zalnolia.melrefen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

public class BubbleRadioButton extends AppCompatRadioButton {
  public static interface OnBubbleClickListener {

  }
  public enum BubblePosition {
    TOP_DRAWABLE_LEFT_TOP,
    TOP_DRAWABLE_RIGHT_TOP;
  }

  private Drawable bubbleDrawable;
  private OnBubbleClickListener bubbleClickListener;
  /**
   * Only TOP_DRAWABLE_RIGHT_TOP can ever be stored, since it is the default and setBubblePosition
   * rejects the other value.
   */
  private BubblePosition bubblePosition = BubblePosition.TOP_DRAWABLE_RIGHT_TOP;
  /**
   * Drawing size of the bubble, where -1 means unset; onDraw draws nothing until both sides are
   * positive.
   */
  private int bubbleWidth = -1;
  private int bubbleHeight = -1;
  private int extraPaddingLeft = 0;
  private int extraPaddingTop = 0;

  public BubbleRadioButton(Context context) {
    super(context);
  }

  public BubbleRadioButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BubbleRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
    // top may be null here. The drawables are passed on as relative ones, so left and right
    // act as start and end.
    if (top != null) {
      top.toString();
    }
    super.setCompoundDrawablesRelative(left, top, right, bottom);
  }

  @Override
  public void setText(CharSequence text, TextView.BufferType type) {
    super.setText(text, type);
  }

  @Override
  public void setTextColor(int color) {
    super.setTextColor(color);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (bubbleDrawable != null) {
      bubbleDrawable.setCallback(this);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (bubbleDrawable != null) {
      bubbleDrawable.setCallback(null);
    }
  }

  @Override
  protected boolean verifyDrawable(Drawable drawable) {
    // Claiming the bubble drawable lets it invalidate and animate through this view.
    return bubbleDrawable == drawable || super.verifyDrawable(drawable);
  }

  @Override
  public void invalidateDrawable(Drawable drawable) {
    boolean drawableUpdated = false;
    if (bubbleDrawable == drawable && verifyDrawable(drawable)) {
      // The dirty rect is shifted by the same offset that onDraw translates by, so the redraw
      // covers where the bubble actually appears.
      final Rect dirty = drawable.getBounds();
      final int scrollX = getBubblePaddingLeft();
      final int scrollY = getBubblePaddingTop();
      invalidate(dirty.left + scrollX, dirty.top + scrollY,
              dirty.right + scrollX, dirty.bottom + scrollY);
      drawableUpdated = true;
    }
    if (!drawableUpdated) {
      super.invalidateDrawable(drawable);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (bubbleDrawable != null) {
      int w = bubbleWidth;
      int h = bubbleHeight;
      if (w > 0 && h > 0 && getBubbleAttachCompoundDrawable() != null) {
        // Bounds are set at the origin and the canvas is translated instead, so the bounds stay
        // the plain bubble size that the touch test and invalidation read back.
        bubbleDrawable.setBounds(0, 0, w, h);
        int bubblePaddingLeft = getBubblePaddingLeft();
        int bubblePaddingTop = getBubblePaddingTop();
        canvas.save();
        canvas.translate(bubblePaddingLeft, bubblePaddingTop);
        bubbleDrawable.draw(canvas);
        canvas.restore();
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean isTouch = false;
    if (bubbleDrawable != null) {
      Drawable showDrawale = getBubbleAttachCompoundDrawable();
      // A touch counts only when the top drawable exists and has a size and the view is visible
      // and not fully transparent; otherwise the event goes to the radio button as usual.
      boolean canTouch = showDrawale != null &&
              getVisibility() == View.VISIBLE &&
              getAlpha() > 0f &&
              getDrawableWidth(showDrawale) > 0 && getDrawableHeight(showDrawale) > 0;
      if (canTouch && event.getAction() == MotionEvent.ACTION_DOWN) {
        int buttonPaddingLeft = getBubblePaddingLeft();
        int buttonPaddingTop = getBubblePaddingTop();
        int bubbleWidth = getBubbleWidth();
        int bubbleHeight = getBubbleHeight();
        float touchX = event.getX();
        float touchY = event.getY();
        int touchXFixSize = getBubbleTounchXFixSize();
        int touchYFixSize = getBubbleTounchYFixSize();
        // The hit box is the bubble's rectangle widened on every side by the fix size. For
        // example, a 24 by 24 bubble at offset (120, 10) gives a fix size of 20 and accepts x from
        // 100 to 164 and y from -10 to 54.
        isTouch = touchX >= buttonPaddingLeft - touchXFixSize &&
                touchX <= buttonPaddingLeft + bubbleWidth + touchXFixSize &&
                touchY >= buttonPaddingTop - touchYFixSize &&
                touchY <= buttonPaddingTop + bubbleHeight + touchYFixSize;
      }
    }

    if (isTouch) {
      // Only the down event is consumed here, and later events of the gesture go to the radio
      // button's own handling.
      return true;
    } else {
      return super.onTouchEvent(event);
    }
  }

  private Drawable getBubbleAttachCompoundDrawable() {
    Drawable showDrawale = null;
    if (bubblePosition == BubblePosition.TOP_DRAWABLE_LEFT_TOP) {
      // 左 top 没有实现
    } else if (bubblePosition == BubblePosition.TOP_DRAWABLE_RIGHT_TOP) {
      //TOP_DRAWABLE_RIGHT_TOP
      showDrawale = getCompoundDrawables()[1];
    }
    return showDrawale;
  }

  private static int getDrawableWidth(Drawable d) {
    int width = 0;
    if (d != null) {
      // Uses the set bounds when positive, otherwise the intrinsic size, which can be -1 for a
      // drawable without one; a null drawable gives 0.
      width = d.getBounds().width();
      if(width <= 0){
        width= d.getIntrinsicWidth();
      }
    }
    return width;
  }

  private static int getDrawableHeight(Drawable d) {
    int height = 0;
    if (d != null) {
      height = d.getBounds().height();
      if(height <= 0){
        height= d.getIntrinsicHeight();
      }
    }
    return height;
  }


  private int getBubbleTounchXFixSize() {
    if (bubbleDrawable == null) return 0;
    // Rounds the size divided by 1.2 to the nearest pixel, so 30 gives 25.
    return (int) (getBubbleWidth() / 1.2f + 0.5f);
  }

  private int getBubbleTounchYFixSize() {
    if (bubbleDrawable == null) return 0;
    return (int) (getBubbleHeight() / 1.2f + 0.5f);
  }

  private int getBubbleWidth() {
    return getDrawableWidth(bubbleDrawable);
  }

  private int getBubbleHeight() {
    return getDrawableHeight(bubbleDrawable);
  }

  private int getBubblePaddingLeft() {
    // The top compound drawable must be non-null for RIGHT_TOP. Example with left 0, right 200,
    // both compound paddings 10, width 40 and no scroll or extra padding: 10 + (200-10-10-40)/2 +
    // 40 = 120.
    Drawable showDrawable = getBubbleAttachCompoundDrawable();

    int startCompoundPadding = getCompoundPaddingLeft();
    int endCompoundPadding = getCompoundPaddingRight();
    int parentLeft = getLeft();
    int parentRight = getRight();

    int result = 0;
    if (bubblePosition == BubblePosition.TOP_DRAWABLE_LEFT_TOP) {
      result = 0;
    } else if (bubblePosition == BubblePosition.TOP_DRAWABLE_RIGHT_TOP) {
      //总的宽度 -- 右边的宽度--左边的宽度
      result = getScrollX() +
              startCompoundPadding +
              ((parentRight - parentLeft - endCompoundPadding - startCompoundPadding) - showDrawable.getBounds().width()) / 2 +
              showDrawable.getBounds().width() + extraPaddingLeft;
    }
    return result;
  }

  private int getBubblePaddingTop() {
    int result = 0;
    if (bubblePosition == BubblePosition.TOP_DRAWABLE_LEFT_TOP) {
      result = 0;
    } else if (bubblePosition == BubblePosition.TOP_DRAWABLE_RIGHT_TOP) {
      // The bubble's top lines up with the top padding, plus any scroll and extra offset.
      result = getScrollY() + getPaddingTop() + extraPaddingTop;
    }
    return result;
  }

  public void setBubblePosition(BubblePosition bubblePosition) {
    if (bubblePosition == BubblePosition.TOP_DRAWABLE_LEFT_TOP) {
      // Only the right-top placement is implemented, so asking for left-top fails at once.
      throw new RuntimeException("左上显示气泡没有没有实现！");
    }
    this.bubblePosition = bubblePosition;
    invalidate();
  }

  public void setBubbleDrawable(Drawable drawable) {
    if (bubbleDrawable != null) {
      bubbleDrawable.setCallback(null);
    }
    bubbleDrawable = drawable;
    // The old drawable's callback is cleared first so it stops invalidating this view. The new
    // callback is set here only when the view is already attached; otherwise onAttachedToWindow
    // sets it.
    if (drawable != null && getWindowToken() != null) {
      drawable.setCallback(this);
    }
    invalidate();
  }

  public void setOnBubbleClickListener(OnBubbleClickListener bubbleClickListener) {
    this.bubbleClickListener = bubbleClickListener;
  }

  /**
   * Sets only the drawn width, while touch and invalidation use the drawable's own bounds, which
   * onDraw sets from this value.
   */
  public void setBubbleWith(int width) {
    bubbleWidth = width;
    invalidate();
  }

  public void setBubbleHeight(int height) {
    bubbleHeight = height;
    invalidate();
  }

  public void setBubblePaddingTop(int paddingTop) {
    extraPaddingTop = paddingTop;
    invalidate();
  }

  public void setBubblePaddingLeft(int paddingLeft) {
    extraPaddingLeft = paddingLeft;
    invalidate();
  }
}
