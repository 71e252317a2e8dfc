/*
 * EditText that detects taps on its compound drawables. onTouchEvent hit-tests the down position
 * with hitTest and keeps the hit side in trackType across the gesture, then re-tests the release
 * point on the up event. A release that is still on a drawable is consumed when a listener is set.
 * Only the right drawable calls the listener.
 */
package com.selnotro.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 增强型EditText，增加了对drawable的处理
 */
public class AdvancedEditText extends EditText {

  public AdvancedEditText(Context context) {
    super(context);
  }

  public AdvancedEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AdvancedEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Receives right-drawable taps; while it is null, touches on any drawable return the EditText's
   * normal result.
   */
  private OnCompoundDrawableClickListener compoundDrawableClickListener = null;

  public void setOnCompoundDrawableClickListener(
      OnCompoundDrawableClickListener compoundDrawableClickListener) {
    this.compoundDrawableClickListener = compoundDrawableClickListener;
  }

  /**
   * Gesture state: trackType is the side hit at down or up, and touchX/touchY are the last tested
   * point, or -1 when the press began outside every drawable.
   */
  private TrackType trackType = TrackType.NONE;
  private float    touchX     = -1;
  private float    touchY     = -1;

  /**
   * A press that starts outside a drawable resets the point to -1 at release, so dragging onto an
   * icon never counts as a tap. While a drawable is tracked, the long press is cancelled, so
   * holding on an icon does not trigger the EditText's long-press handling.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      touchX = event.getX();
      touchY = event.getY();
      trackType = hitTest(touchX, touchY);
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      if (trackType == TrackType.NONE) {
        touchX = -1;
        touchY = -1;
      } else {
        touchX = event.getX();
        touchY = event.getY();
      }
      trackType = hitTest(touchX, touchY);
    }
    if (trackType != TrackType.NONE) {
      this.cancelLongPress();
    }
    
    boolean result = super.onTouchEvent(event);
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // 点中图标且设置了监听器时消费该事件
      if (touchX != -1 && touchY != -1 && trackType != TrackType.NONE) {
        trackType = hitTest(touchX, touchY);
        if (trackType == TrackType.LEFT) {
          if (compoundDrawableClickListener != null) {
            result = true;
          }
        } else if (trackType == TrackType.TOP) {
          if (compoundDrawableClickListener != null) {
            result = true;
          }
        } else if (trackType == TrackType.RIGHT) {
          if (compoundDrawableClickListener != null) {
            compoundDrawableClickListener.onDrawableClick();
            result = true;
          }
        } else if (trackType == TrackType.BOTTOM) {
          if (compoundDrawableClickListener != null) {
            result = true;
          }
        }
      }

    }
    return result;
  }

  enum TrackType {
    NONE, // 默认
    LEFT, // 点中左图标
    TOP, // 点中上图标
    RIGHT, // 点中右图标
    BOTTOM// 点中下图标
  }

  /**
   * Returns the side whose drawable band holds the point, checking left, top, right and bottom in
   * turn with strict bounds between the plain padding and the total padding (padding plus the
   * drawable and its gap). Example: width 300, paddingRight 10 and totalPaddingRight 60 make the
   * right band x in (240, 290), limited vertically to the text area.
   */
  private TrackType hitTest(float x, float y) {
    TrackType result = TrackType.NONE;
    
    Drawable [] drawables = getCompoundDrawables();
    Drawable drawableLeft = drawables[0];
    Drawable drawableTop = drawables[1];
    Drawable drawableRight = drawables[2];
    Drawable drawableBottom = drawables[3];
    
    if (drawableLeft != null) {
      if (x < getTotalPaddingLeft() && x > getPaddingLeft()
        && y > getTotalPaddingTop() && y < getHeight() - getTotalPaddingBottom()) {
        result = TrackType.LEFT;
      }
    }

    if (drawableTop != null) {
      if (y < getTotalPaddingTop() && y > getPaddingTop() && x > getTotalPaddingLeft()
          && x < getWidth() - getTotalPaddingRight()) {
        result = TrackType.TOP;
      }
    }

    if (drawableRight != null) {
      if (x > getWidth() - getTotalPaddingRight() && x < getWidth() - getPaddingRight()
          && y > getTotalPaddingTop() && y < getHeight() - getTotalPaddingBottom()) {
        result = TrackType.RIGHT;
      }
    }

    if (drawableBottom != null) {
      if (y > getHeight() - getTotalPaddingBottom() && y < getHeight() - getPaddingBottom()
          && x > getTotalPaddingLeft() && x < getWidth() - getTotalPaddingRight()) {
        result = TrackType.BOTTOM;
      }
    }

    return result;
  }

  public interface OnCompoundDrawableClickListener {
    public void onDrawableClick();
  }
}
