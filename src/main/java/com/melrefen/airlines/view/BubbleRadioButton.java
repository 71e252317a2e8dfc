/*
 * Draws an optional bubble drawable over a RadioButton and reports taps on it to an
 * OnBubbleClickListener. The bubble sits just right of the top compound drawable, which is
 * centered horizontally. onDraw places the bubble with getBubblePaddingLeft and
 * getBubblePaddingTop. onTouchEvent and invalidateDrawable reuse those two methods, so drawing,
 * hit testing and partial redraws share one origin. The bubble shows only when both bubbleWith and
 * bubbleHeight are above 0 and a top compound drawable exists; onDraw then writes those sizes into
 * the bubble's bounds.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

public class BubbleRadioButton extends AppCompatRadioButton {
    /**
     * 气泡drawable
     */
    public Drawable bubbleDrawable;
    /**
     * 气泡显示位置
     */
    public BubblePosition bubblePosition = BubblePosition.TOP_DRAWABLE_RIGHT_TOP;
    /**
     * 气泡宽度，单位：px
     */
    public int bubbleWith = -1;
    /**
     * 气泡高度
     */
    public int bubbleHeight = -1;
    /**
     * 在之前获取的气泡显示区域基础上，向右移动量，用来定制位置。单位:px，可以是正负值
     */
    public int bubblePaddingLeft = 0;
    /**
     * 在之前获取的气泡显示区域基础上，向下移动量，用来定制位置。单位：px，可以是正负值
     */
    public int bubblePaddingTop = 0;

    /**
     * Called from notifyBubbleClick with this view; when null, bubble taps are still consumed but
     * no one is told.
     */
    public OnBubbleClickListener bubbleClickListener;

    /**
     * 气泡显示位置
     */
    public enum BubblePosition {
        // 顶部位置Drawable左上角显示
        TOP_DRAWABLE_LEFT_TOP,
        // 顶部位置Drawable右上角显示
        TOP_DRAWABLE_RIGHT_TOP,
        ;

        public static BubblePosition[] allPositions() {
            return new BubblePosition[]{
                    TOP_DRAWABLE_LEFT_TOP, TOP_DRAWABLE_RIGHT_TOP
            };
        }
    }

    public interface OnBubbleClickListener {
        /**
         * 气泡点击回调
         *
         * @param bubbleRadioButton 当前气泡所在radiobutton
         */
        void onBubbleClick(View bubbleRadioButton);
    }

    public BubbleRadioButton(Context context) {
        super(context);
    }

    public BubbleRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置radioButton文本
     *
     * @see TextView#setText(CharSequence, BufferType)
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        new StringBuilder().append("BubbleRadioButton setText").append(text);
        super.setText(text, type);
    }

    /**
     * 设置radioButton文本颜色
     *
     * @see TextView#setTextColor(int)
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    /**
     * 点击气泡区域事件处理方法。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hit testing runs only when a bubble is set and the top compound drawable it attaches to
        // is visible with positive size; otherwise every event goes straight to the RadioButton.
        if (bubbleDrawable != null && isDrawableVisible(getBubbleAttachCompoundDrawable())) {
            // Only the down event is tested; move and up events always go to super.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                final int x = getBubblePaddingLeft(); // 相对于本View控件的左上角
                final int y = getBubblePaddingTop(); // 相对于本View控件的左上角
                final int bubbleWidth = getBubbleWidth();
                final int bubbleHeight = getBubbleHeight();
                final float eventX = event.getX();
                final float eventY = event.getY();
                // The hit box grows on each side by the bubble size divided by 1.2, rounded: a
                // 24px-wide bubble gives (int)(24/1.2+0.5)=20, so with x=120 a tap from x=100 to
                // x=164 counts.
                final int bubbleTounchXFixSize = getBubbleTounchXFixSize();
                final int bubbleTounchYFixSize = getBubbleTounchYFixSize();
                // 气泡点击区域适当扩大
                if (eventX >= x - bubbleTounchXFixSize && eventX <= x + bubbleWidth + bubbleTounchXFixSize && eventY >= y - bubbleTounchYFixSize && eventY <= y + bubbleHeight + bubbleTounchYFixSize) {
                    // 点击了显示的气泡提示区域
                    notifyBubbleClick();
                    // A hit consumes the down event, so the RadioButton's own touch handling does
                    // not see it.
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers the callback cleared in onDetachedFromWindow, so the bubble's own
        // invalidations reach this view again.
        if (bubbleDrawable != null)
            bubbleDrawable.setCallback(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bubbleDrawable != null)
            bubbleDrawable.setCallback(null);
    }

    /**
     * 设置气泡显示位置
     */
    public void setBubblePosition(BubblePosition bubblePosition) {
        // Rejects TOP_DRAWABLE_LEFT_TOP with a RuntimeException before the field changes; any
        // other value, null included, is stored and triggers a redraw.
        if (bubblePosition == BubblePosition.TOP_DRAWABLE_LEFT_TOP) {
            throw new RuntimeException("左上显示气泡没有没有实现！");
        }
        this.bubblePosition = bubblePosition;
        invalidate();
    }

    /**
     * 设置气泡的点击监听
     */
    public void setOnBubbleClickListener(OnBubbleClickListener bubbleClickListener) {
        this.bubbleClickListener = bubbleClickListener;
    }

    /**
     * 设置气泡图片
     */
    public void setBubbleDrawable(Drawable drawable) {
        // The old drawable's callback is cleared first so it stops invalidating this view; the new
        // one gets this view as callback now only if a window token exists, otherwise
        // onAttachedToWindow sets it.
        if (this.bubbleDrawable != null)
            this.bubbleDrawable.setCallback(null);
        this.bubbleDrawable = drawable;
        if (drawable != null && getWindowToken() != null)
            drawable.setCallback(this);
        invalidate();
    }

    /**
     * 设置气泡宽度
     */
    public void setBubbleWith(int bubbleWith) {
        this.bubbleWith = bubbleWith;
        invalidate();
    }

    /**
     * 设置气泡高度
     */
    public void setBubbleHeight(int bubbleHeight) {
        this.bubbleHeight = bubbleHeight;
        invalidate();
    }

    /**
     * 在原有的显示气泡的X轴的上一增/减。单位：px
     */
    public void setBubblePaddingLeft(int bubblePaddingLeft) {
        this.bubblePaddingLeft = bubblePaddingLeft;
        invalidate();
    }

    /**
     * 在原有的显示气泡的Y轴的上一增/减。单位：px
     */
    public void setBubblePaddingTop(int bubblePaddingTop) {
        this.bubblePaddingTop = bubblePaddingTop;
        invalidate();
    }

    /**
     * 以相对方向（start/end）设置CompoundDrawables
     */
    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        new StringBuilder().append("setCompoundDrawables").append(top);
        // Forwards to the relative variant, so left and right are treated as start and end; the
        // top drawable, which the bubble attaches to, passes through unchanged.
        super.setCompoundDrawablesRelative(left, top, right, bottom);
    }

    /***********************************************************************************************
     *
     * 区域底层方法
     *
     ***********************************************************************************************/

    /**
     * 获取气泡的宽度
     */
    private int getBubbleWidth() {
        // Reads the bounds width, which onDraw sets to bubbleWith; before the first draw it falls
        // back to the intrinsic width.
        return getDrawableWidth(bubbleDrawable);
    }

    /**
     * 获取气泡的高度
     */
    private int getBubbleHeight() {
        return getDrawableHeight(bubbleDrawable);
    }

    /**
     * 获取RadioButton中显示气泡位置的Drawable。
     * <p/>
     * 目前该方法只支持设定TOP_DRAWABLE_RIGHT_TOP方式，此时返回getCompoundDrawables()[1]，否则返回null
     *
     * @return 能够显示出气泡的Drawable
     */
    private Drawable getBubbleAttachCompoundDrawable() {
        Drawable drawable = null;
        if (bubblePosition == BubblePosition.TOP_DRAWABLE_RIGHT_TOP) {
            drawable = getCompoundDrawables()[1];
        }
        return drawable;
    }

    public final void notifyBubbleClick() {
        if (bubbleClickListener != null) {
            bubbleClickListener.onBubbleClick(this);
        }
    }

    /**
     * 获取指定Drawable是否可见
     */
    public final boolean isDrawableVisible(Drawable drawable) {
        // Combines the view's visibility and alpha with the drawable's size; a drawable with empty
        // bounds and no intrinsic size reports 0 or -1 and so counts as invisible.
        return drawable != null && getVisibility() == VISIBLE && getAlpha() > 0.f && getDrawableWidth(drawable) > 0 && getDrawableHeight(drawable) > 0;
    }

    /**
     * get the drawable's width
     *
     * @param drawable image drawable
     * @return drawable's width，if no drawable，return 0，
     */
    public static int getDrawableWidth(@Nullable Drawable drawable) {
        if (drawable != null) {
            final int width = drawable.getBounds().width();
            // Non-empty bounds win; otherwise the intrinsic width is used, which is -1 for
            // drawables that have none.
            return width <= 0 ? drawable.getIntrinsicWidth() : width;
        } else {
            return 0;
        }
    }

    /**
     * get the drawable's height
     *
     * @param drawable image drawable
     * @return drawable's height，if no drawable，return 0，
     */
    public static int getDrawableHeight(@Nullable Drawable drawable) {
        if (drawable != null) {
            final int height = drawable.getBounds().height();
            return height <= 0 ? drawable.getIntrinsicHeight() : height;
        } else {
            return 0;
        }
    }

    /**
     * 得到气泡显示处的左边界距离本控件左边界的距离
     */
    private int getBubblePaddingLeft() {
        // Precondition: the top compound drawable must be set, because its bounds are read below
        // without a null check. onDraw calls this only when bubble width and height are positive
        // and the top drawable is set.
        final Drawable bubbleDrawable = getBubbleAttachCompoundDrawable();
        final int paddingLeft = getCompoundPaddingLeft();
        final int paddingRight = getCompoundPaddingRight();
        final int width = getLeft();
        // The local named width holds getLeft(), so totalPaddingWidth is the content width between
        // the compound paddings.
        final int totalPaddingWidth = getRight() - width - paddingRight - paddingLeft;
        int bubblePaddingLeft = 0;
        if (bubblePosition == BubblePosition.TOP_DRAWABLE_RIGHT_TOP) {
            // The result is the right edge of the centered top drawable plus the user offset: with
            // left 0, right 200, compound paddings 10 each and a 40px drawable, (180-40)/2=70, so
            // x=10+70+40=120 before scroll and bubblePaddingLeft.
            bubblePaddingLeft = getScrollX() + paddingLeft + (totalPaddingWidth - bubbleDrawable.getBounds().width()) / 2 + bubbleDrawable.getBounds().width() + this.bubblePaddingLeft;
        }
        return bubblePaddingLeft;
    }

    /**
     * 得到气泡显示处的上边界距离本控件上边界的距离
     */
    private int getBubblePaddingTop() {
        int bubblePaddingTop = 0;
        if (bubblePosition == BubblePosition.TOP_DRAWABLE_RIGHT_TOP) {
            // The bubble's top lines up with the top padding, where the top compound drawable
            // starts, then shifts by scroll and bubblePaddingTop: paddingTop 8 with an offset of
            // -4 gives 4.
            bubblePaddingTop = getScrollY() + getPaddingTop() + this.bubblePaddingTop;
        }
        return bubblePaddingTop;
    }

    /**
     * 气泡触摸点击响应在X轴上各增大多少px空间（分别左边一半，右边一半）
     */
    private int getBubbleTounchXFixSize() {
        return bubbleDrawable != null ? (int) (getBubbleWidth() / 1.2f + 0.5f) : 0;
    }

    /**
     * 气泡触摸点击响应在Y轴上各各增大多少px空间（分别上边一半，下边一半）
     */
    private int getBubbleTounchYFixSize() {
        return bubbleDrawable != null ? (int) (getBubbleHeight() / 1.2f + 0.5f) : 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bubbleDrawable != null) {
            int bubbleDrawWidth = bubbleWith;
            int bubbleDrawHeight = bubbleHeight;
            // 只有设置了气泡宽高时才绘制
            if (bubbleDrawWidth > 0 && bubbleDrawHeight > 0 && getBubbleAttachCompoundDrawable() != null) {
                // Bounds are rewritten on every draw from the public size fields, which also sets
                // what getBubbleWidth and getBubbleHeight report to touch handling.
                bubbleDrawable.setBounds(0, 0, bubbleDrawWidth, bubbleDrawHeight);
                final int translateX = getBubblePaddingLeft();
                final int translateY = getBubblePaddingTop();
                new StringBuilder().append("onDraw").append(",width:").append(bubbleDrawWidth).append(",height:").append(bubbleDrawHeight).append(",translateX:").append(translateX).append(",translateY:").append(translateY);

                // The bubble is drawn at its bounds' origin after translating the canvas; save and
                // restore keep the translation away from later drawing.
                canvas.save();
                canvas.translate(translateX, translateY);
                bubbleDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        return bubbleDrawable == who || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (bubbleDrawable == drawable && verifyDrawable(drawable)) {
            final Rect dirty = drawable.getBounds();
            // Offsets the bubble's bounds by the same translation onDraw uses, so only the bubble
            // area is redrawn: bounds 0,0,24,24 with an origin of 120,10 invalidates 120,10 to
            // 144,34.
            final int scrollX = getBubblePaddingLeft();
            final int scrollY = getBubblePaddingTop();
            invalidate(dirty.left + scrollX, dirty.top + scrollY, dirty.right + scrollX, dirty.bottom + scrollY);
        } else {
            super.invalidateDrawable(drawable);
        }
    }
}
