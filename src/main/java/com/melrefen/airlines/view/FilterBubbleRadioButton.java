/*
 * Draws an optional bubble drawable beside the top compound drawable of a radio button, and
 * consumes a touch-down that lands on the bubble as a bubble click. Placement comes from
 * getBubblePaddingLeft and getBubblePaddingTop, which onDraw, onTouchEvent and invalidateDrawable
 * all share, so drawing, hit testing and partial redraws use the same offset. The drawable's
 * callback is bound to this view only while it is attached to a window, so the drawable's own
 * invalidations are mapped back onto the bubble's region. Setters store state in the public fields
 * and invalidate, so the next draw picks the change up.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

public class FilterBubbleRadioButton extends AppCompatRadioButton {

    public Context context;

    public FilterBubbleRadioButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FilterBubbleRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public FilterBubbleRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Empty hook called last in each constructor, after the superclass has applied attrs; bubble
     * state comes only from the setters and public fields.
     */
    public void init() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bubbleDrawable != null) {
            // Registers the callback that setBubbleDrawable skips while the view has no window
            // token, so an animated or stateful bubble can request redraws through
            // invalidateDrawable.
            bubbleDrawable.setCallback(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bubbleDrawable != null) {
            // Clearing the callback stops the drawable from asking a detached view to redraw.
            bubbleDrawable.setCallback(null);
        }
    }

    /**
     * The bubble is drawn only after setBubbleWith and setBubbleHeight have both set positive
     * values and a top compound drawable is set; the -1 defaults skip it. Its bounds are set here,
     * and the hit test later reads them back as the bubble size.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable displayBubbleDrawab = bubbleDrawable;
        if (displayBubbleDrawab != null) {
            int width = bubbleWidth;
            int height = bubbleHeight;
            if (width > 0 && height > 0 && getBubbleAttachCompoundDrawable() != null) {
                displayBubbleDrawab.setBounds(0, 0, width, height);
                // These are the same offsets the touch test and invalidateDrawable use;
                // getBubblePaddingLeft shows how they are derived.
                int translateX = getBubblePaddingLeft();
                int translateY = getBubblePaddingTop();
                // save/restore keeps the translation from affecting anything drawn after the
                // bubble.
                canvas.save();
                canvas.translate(translateX, translateY);
                bubbleDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bubbleDrawable != null) {
            Drawable attachDraw = getBubbleAttachCompoundDrawable();
            // The hit test runs only while the view is visible, not fully transparent, and the top
            // compound drawable exists with a nonzero size.
            if (isBubbleShown(attachDraw)) {
                // Only ACTION_DOWN is claimed; other actions, and a down outside the area, fall
                // through to normal radio button handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int translateX = getBubblePaddingLeft();
                    int translateY = getBubblePaddingTop();
                    int drawW = getBubbleWidth();
                    int drawH = getBubbleHeight();
                    float x = event.getX();
                    float y = event.getY();
                    int xFix = getBubbleTounchXFixSize();
                    int yFix = getBubbleTounchYFixSize();
                    // The hit area is the bubble rectangle grown on each side by the fix sizes: a
                    // 24x12 bubble at (120, 5) gets fixes 20 and 10, so x from 100 to 164 and y
                    // from -5 to 27 count as hits.
                    if ((x >= (translateX - xFix))
                            && (x <= translateX + drawW + xFix)
                            && (y >= translateY - yFix)
                            && (y <= translateY + drawH + yFix)) {
                        notifyBubbleClick();
                        // The superclass never sees this down. The event is consumed even when no
                        // listener is set.
                        return true;
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private void notifyBubbleClick() {
        if (bubbleClickListener != null) {
            bubbleClickListener.onBubbleClick(this);
        }
    }

    /**
     * getCompoundDrawables is ordered left, top, right, bottom, so index 1 is the top drawable. A
     * null result means no bubble is drawn or hit-tested.
     */
    private Drawable getBubbleAttachCompoundDrawable() {
        if (bubblePosition == BubblePosition.TOP_DRAWABLE_LEFT_TOP) {
            // Left-top placement is not supported.
            return null;
        } else if (bubblePosition == BubblePosition.TOP_DRAWABLE_RIGHT_TOP) {
            Drawable[] compoundDrawables = this.getCompoundDrawables();
            return compoundDrawables[1];
        }
        return null;
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Bubble invalidations are narrowed to its bounds, shifted by the offsets used in onDraw,
        // instead of redrawing the whole view. Any other drawable takes the normal path.
        if (bubbleDrawable == drawable) {
            if (verifyDrawable(drawable)) {
                final Rect dirty = drawable.getBounds();
                int translateX = getBubblePaddingLeft();
                int translateY = getBubblePaddingTop();
                this.invalidate(dirty.left + translateX, dirty.top + translateY, dirty.right + translateX,
                        dirty.bottom + translateY);
                return;
            }
        }
        super.invalidateDrawable(drawable);
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Accepting the bubble here lets the view honour that drawable's invalidate and scheduling
        // callbacks.
        return bubbleDrawable == who || super.verifyDrawable(who);
    }

    private int getBubbleWidth() {
        return getDrawableWidth(bubbleDrawable);
    }

    private int getBubbleTounchXFixSize() {
        int widthFix = 0;
        if (bubbleDrawable != null) {
            // Touch slack is the size divided by 1.2, rounded to nearest by adding 0.5 before
            // truncation; a width of 30 gives 25.
            widthFix = (int) (((float) getBubbleWidth()) / 1.2f + 0.5f);
        }
        return widthFix;
    }

    private int getBubbleTounchYFixSize() {
        int heightFix = 0;
        if (bubbleDrawable != null) {
            heightFix = (int) (((float) getBubbleHeight()) / 1.2f + 0.5f);
        }
        return heightFix;
    }

    private static int getDrawableWidth(Drawable drawable) {
        int width = 0;
        if (drawable != null) {
            // Bounds take priority once onDraw has set them. Until then they are normally empty,
            // so the intrinsic width is used, which is -1 for drawables without an intrinsic size.
            width = drawable.getBounds().width();
            if (width <= 0) {
                width = drawable.getIntrinsicWidth();
            }
        }
        return width;
    }

    private int getBubbleHeight() {
        return getDrawableHeight(bubbleDrawable);
    }

    private static int getDrawableHeight(Drawable drawable) {
        int height = 0;
        if (drawable != null) {
            height = drawable.getBounds().height();
            if (height <= 0) {
                height = drawable.getIntrinsicHeight();
            }
        }
        return height;
    }

    private int getBubblePaddingLeft() {
        Drawable compoundDrawable = getBubbleAttachCompoundDrawable();
        int paddingLeft = getCompoundPaddingLeft();
        int paddingRight = getCompoundPaddingRight();
        int w = getRight() - getLeft();
        if (bubblePosition == BubblePosition.TOP_DRAWABLE_LEFT_TOP) {
            // Left-top placement is not supported.
        } else if (bubblePosition == BubblePosition.TOP_DRAWABLE_RIGHT_TOP) {
            // The bubble's left edge is the right edge of the top compound drawable, which
            // TextView centres between the compound paddings: width 200, paddings 10 and 10, and a
            // drawable of 40 give 10 + 70 + 40 = 120, plus bubblePaddingLeftOffset. The top
            // compound drawable must be non-null here.
            return getScrollX() + paddingLeft
                    + (w - paddingRight - paddingLeft
                    - compoundDrawable.getBounds().width()) / 2
                    + compoundDrawable.getBounds().width() + bubblePaddingLeftOffset;
        }
        return 0;
    }

    private int getBubblePaddingTop() {
        if (bubblePosition == BubblePosition.TOP_DRAWABLE_LEFT_TOP) {
            // Left-top placement is not supported.
        } else if (bubblePosition == BubblePosition.TOP_DRAWABLE_RIGHT_TOP) {
            // The bubble top lines up with the view's top padding, where TextView starts the top
            // compound drawable, and is then moved by bubblePaddingTopOffset.
            return getScrollY() + getPaddingTop()
                    + bubblePaddingTopOffset;
        }
        return 0;
    }

    private boolean isBubbleShown(Drawable attachDraw) {
        return attachDraw != null
                && getVisibility() == VISIBLE
                && getAlpha() > 0
                && getDrawableWidth(attachDraw) > 0
                && getDrawableHeight(attachDraw) > 0;
    }

    /**
     * Offsets are added in pixels to the computed anchor; a negative value moves the bubble left
     * or up.
     */
    public void setBubblePaddingLeft(int padding) {
        bubblePaddingLeftOffset = padding;
        invalidate();
    }

    public void setBubblePaddingTop(int padding) {
        bubblePaddingTopOffset = padding;
        invalidate();
    }

    public interface OnBubbleClickListener {
        void onBubbleClick(View view);
    }

    public enum BubblePosition {

        TOP_DRAWABLE_LEFT_TOP, TOP_DRAWABLE_RIGHT_TOP;

        /**
         * Each call returns a new array, so callers may change it.
         */
        public static BubblePosition[] getAllPositions() {
            return new BubblePosition[]{TOP_DRAWABLE_LEFT_TOP, TOP_DRAWABLE_RIGHT_TOP};
        }
    }

    /**
     * Defaults to the only position setBubblePosition accepts.
     */
    public BubblePosition bubblePosition = BubblePosition.TOP_DRAWABLE_RIGHT_TOP;
    /**
     * Pixel size that onDraw writes into the bubble's bounds on every draw.
     */
    public int bubbleWidth = -1, bubbleHeight = -1;
    public int bubblePaddingLeftOffset = 0, bubblePaddingTopOffset = 0;
    public OnBubbleClickListener bubbleClickListener;
    public Drawable bubbleDrawable;

    public void setBubbleDrawable(Drawable drawable) {
        // Releasing the old drawable's callback keeps it from invalidating this view after it is
        // replaced.
        if (this.bubbleDrawable != null) {
            this.bubbleDrawable.setCallback(null);
        }
        this.bubbleDrawable = drawable;
        // A window token means the view is attached; when it is missing, onAttachedToWindow
        // registers the callback later.
        if (drawable != null && getWindowToken() != null) {
            drawable.setCallback(this);
        }
        invalidate();
    }

    public void setBubblePosition(BubblePosition position) {
        if (position == BubblePosition.TOP_DRAWABLE_LEFT_TOP) {
            // Left-top throws, leaving bubblePosition unchanged and skipping the invalidate.
            throw new RuntimeException("左上显示气泡没有没有实现！");
        } else {
            bubblePosition = position;
        }
        this.invalidate();
    }

    public void setBubbleWith(int width) {
        this.bubbleWidth = width;
        this.invalidate();
    }

    public void setBubbleHeight(int height) {
        this.bubbleHeight = height;
        this.invalidate();
    }

    /**
     * No invalidate is needed, because the listener only affects the next touch.
     */
    public void setOnBubbleClickListener(OnBubbleClickListener listener) {
        this.bubbleClickListener = listener;
    }

}
