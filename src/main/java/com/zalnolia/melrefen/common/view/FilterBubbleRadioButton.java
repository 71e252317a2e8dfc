/*
 * A radio button that paints an extra bubble drawable beside its top compound drawable and
 * consumes touch-down events that land on or around the bubble. getBubblePaddingLeft and
 * getBubblePaddingTop compute one offset that onDraw, invalidateDrawable and onTouchEvent all use,
 * so drawing, repainting and hit testing agree. The bubble is drawn only after setBubbleWith and
 * setBubbleHeight have both been given positive sizes. Only the right-top placement is available;
 * choosing left-top throws.
 */
package com.zalnolia.melrefen.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * 带小气泡的radioButton
 */
public class FilterBubbleRadioButton extends AppCompatRadioButton {
    private Context context;
    private Drawable bubbleDrawable;
    private BubblePosition bubblePosition = BubblePosition.TOP_DRAWABLE_RIGHT_TOP;
    private BubbleClickListener bubbleClickListener;
    /**
     * -1 means unset. onDraw skips the bubble until both sizes are positive, then sets the
     * drawable's bounds to this size.
     */
    private int bubbleWidth = -1;
    private int bubbleHeight = -1;
    /**
     * Extra offsets added to the computed right-top position; the left-top case ignores them.
     */
    private int bubblePaddingLeft = 0;
    private int bubblePaddingTop = 0;

    public interface BubbleClickListener {
    }

    public enum BubblePosition {
        /**
         * 在图片的左上方
         */
        TOP_DRAWABLE_LEFT_TOP,
        /**
         * 在图片的右上方
         */
        TOP_DRAWABLE_RIGHT_TOP
    }

    public FilterBubbleRadioButton(Context context) {
        super(context);
        this.context = context;
    }

    public FilterBubbleRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FilterBubbleRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bubbleDrawable != null) {
            // With the view as callback, invalidateSelf on the bubble reaches invalidateDrawable,
            // and animated drawables can schedule frames here.
            bubbleDrawable.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bubbleDrawable != null) {
            // Clearing the callback stops the drawable from calling into a view that is no longer
            // attached.
            bubbleDrawable.setCallback(null);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return bubbleDrawable == who || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        boolean invalidateDone = false;
        if (bubbleDrawable == drawable) {
            if (verifyDrawable(drawable)) {
                // The bubble's bounds start at 0,0 and it is drawn translated, so the dirty rect
                // gets the same offset as in onDraw. Bounds 0,0,20,20 with offset 140,8 invalidate
                // 140,8,160,28.
                final Rect dirty = drawable.getBounds();
                int scrollX = getBubblePaddingLeft();
                int scrollY = getBubblePaddingTop();
                invalidate(dirty.left + scrollX, dirty.top + scrollY, dirty.right + scrollX, dirty.bottom + scrollY);
                invalidateDone = true;
            }
        }
        if (!invalidateDone) {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bubbleDrawable != null) {
            int w = this.bubbleWidth;
            int h = this.bubbleHeight;
            if (w > 0 && h > 0) {
                bubbleDrawable.setBounds(0, 0, w, h);
                int scrollX = getBubblePaddingLeft();
                int scrollY = getBubblePaddingTop();
                // save and restore keep the translation from leaking into later drawing on this
                // canvas.
                canvas.save();
                canvas.translate(scrollX, scrollY);
                bubbleDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onBubbleClick = false;
        if (bubbleDrawable != null) {
            Drawable attachCompoundDrawable = getBubbleAttachCompoundDrawable();
            // Hit testing only happens while a top compound drawable with a real size exists and
            // the view is visible and not fully transparent.
            if (attachCompoundDrawable != null && getVisibility() == View.VISIBLE && getAlpha() > 0.0F && getDrawableWidth(attachCompoundDrawable) > 0 && getDrawableHeight(attachCompoundDrawable) > 0) {
                // Only the down event is tested; later events of the same gesture go to the
                // superclass.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int scrollX = getBubblePaddingLeft();
                    int scrollY = getBubblePaddingTop();
                    int touchLeft = scrollX;
                    int touchTop = scrollY;
                    int touchRight = touchLeft + getBubbleWidth();
                    int touchBottom = touchTop + getBubbleHeight();
                    float touchX = event.getX();
                    float touchY = event.getY();
                    // The touch area grows on each side by the bubble size divided by 1.2,
                    // rounded. A 24 px wide bubble gains 20 px left and right, so x from offset-20
                    // to offset+44 counts.
                    int fixTouchAreaX = getBubbleTounchXFixSize();
                    int fixTouchAreaY = getBubbleTounchYFixSize();

                    if (touchX >= touchLeft - fixTouchAreaX && touchX <= touchRight + fixTouchAreaX && touchY >= touchTop - fixTouchAreaY && touchY <= touchBottom + fixTouchAreaY) {
                        onBubbleClick = true;
                    }
                }
            }
        }
        // Returning without calling super means the superclass never sees this down event, so it
        // gets no pressed state from it.
        if (onBubbleClick) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 当前对象对应 drawableLeft,top,right,bottom
     */
    private Drawable getBubbleAttachCompoundDrawable() {
        // The check reduces to the right-top case, which returns the top compound drawable (index
        // 1 of left, top, right, bottom); any other placement yields null.
        if (bubblePosition != BubblePosition.TOP_DRAWABLE_LEFT_TOP && bubblePosition == BubblePosition.TOP_DRAWABLE_RIGHT_TOP) {
            return getCompoundDrawables()[1];
        }
        return null;
    }

    private static int getDrawableWidth(Drawable drawable) {
        // Bounds width is preferred. Empty bounds fall back to the intrinsic width, and null gives
        // 0.
        int w = 0;
        if (drawable != null) {
            w = drawable.getBounds().width();
            if (w <= 0) {
                w = drawable.getIntrinsicWidth();
            }
        }
        return w;
    }

    private static int getDrawableHeight(Drawable drawable) {
        int h = 0;
        if (drawable != null) {
            h = drawable.getBounds().height();
            if (h <= 0) {
                h = drawable.getIntrinsicHeight();
            }
        }
        return h;
    }

    private int getBubbleTounchXFixSize() {
        if (bubbleDrawable != null) {
            return (int) ((getBubbleWidth()) / 1.2f + 0.5f);
        }
        return 0;
    }

    private int getBubbleTounchYFixSize() {
        if (bubbleDrawable != null) {
            return (int) ((getBubbleHeight()) / 1.2f + 0.5f);
        }
        return 0;
    }

    /**
     * Taken from the drawable's bounds, which onDraw sets to bubbleWidth, falling back to the
     * intrinsic width before the first draw.
     */
    private int getBubbleWidth() {
        return getDrawableWidth(bubbleDrawable);
    }

    private int getBubbleHeight() {
        return getDrawableHeight(bubbleDrawable);
    }

    private int getBubblePaddingLeft() {
        Drawable attachCompoundDrawable = getBubbleAttachCompoundDrawable();
        int left = 0;
        int paddingLeft = getCompoundPaddingLeft();
        int paddingRight = getCompoundPaddingRight();
        int textWidth = getLeft();
        int mViewWidth = getRight();
        if (bubblePosition == BubblePosition.TOP_DRAWABLE_LEFT_TOP) {
            return 0;
        } else if (bubblePosition == BubblePosition.TOP_DRAWABLE_RIGHT_TOP) {
            // The offset is scrollX, plus compound left padding, plus half of the view width
            // (getRight minus getLeft) left after both compound paddings and the top drawable's
            // bounds.top, plus that drawable's width and bubblePaddingLeft. With left 0, right
            // 200, paddings of 10 and bounds 0,0,40,40, that is 0+10+90+40 = 140. A top compound
            // drawable must be set.
            return getScrollX() + paddingLeft + (mViewWidth - textWidth - paddingRight - paddingLeft - attachCompoundDrawable.getBounds().top) / 2
                    + attachCompoundDrawable.getBounds().width() + bubblePaddingLeft;
        }
        return left;
    }

    private int getBubblePaddingTop() {
        if (bubblePosition == BubblePosition.TOP_DRAWABLE_LEFT_TOP) {
            return 0;
        } else if (bubblePosition == BubblePosition.TOP_DRAWABLE_RIGHT_TOP) {
            // The bubble's top sits at the top padding, shifted by the scroll and
            // bubblePaddingTop.
            return getScrollY() + getPaddingTop() + bubblePaddingTop;
        }
        return 0;
    }

    /**
     * 设置自定义封装的气泡位置
     */
    public void setBubblePosition(BubblePosition position) {
        // Left-top is rejected with a RuntimeException; any other value is stored and the view
        // redrawn.
        if (position == BubblePosition.TOP_DRAWABLE_LEFT_TOP) {
            throw new RuntimeException("左上显示气泡没有没有实现！");
        } else {
            this.bubblePosition = position;
            invalidate();
        }
    }

    /**
     * 设置fitButton显示气泡的背景
     */
    public void setBubbleDrawable(Drawable drawable) {
        bubbleDrawable = drawable;
        invalidate();
    }

    /**
     * 设置气泡的点击事件
     */
    public void setOnBubbleClickListener(BubbleClickListener bubbleListener) {
        this.bubbleClickListener = bubbleListener;
    }

    public void setBubbleWith(int width) {
        this.bubbleWidth = width;
        invalidate();
    }

    public void setBubbleHeight(int height) {
        this.bubbleHeight = height;
        invalidate();
    }

    public void setBubblePaddingTop(int bubblePaddingTop) {
        this.bubblePaddingTop = bubblePaddingTop;
        invalidate();
    }

    public void setBubblePaddingLeft(int bubblePaddingLeft) {
        this.bubblePaddingLeft = bubblePaddingLeft;
        invalidate();
    }
}
