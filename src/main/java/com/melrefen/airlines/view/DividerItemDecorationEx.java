/*
 * Draws a divider, taken from the theme's listDivider attribute, after each item of a vertical or
 * horizontal RecyclerView. getItemOffsets reserves the divider's intrinsic height below every
 * item, or its intrinsic width to the right. onDraw paints the divider inside that strip for each
 * attached child view except the last. With no divider the decoration adds no space and draws
 * nothing. Orientation must be LinearLayout.HORIZONTAL or VERTICAL; anything else throws.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView分割线，只涉及横向和竖向布局
 */
public class DividerItemDecorationEx extends RecyclerView.ItemDecoration {

    /**
     * One theme attribute, so the divider is read at index 0.
     */
    public static final int[] ATTRS = new int[] { android.R.attr.listDivider };
    public Drawable divider;
    public int orientation;
    /**
     * Reused for every child's decorated bounds on each draw.
     */
    public final Rect bounds = new Rect();

    public DividerItemDecorationEx(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        // Goes through the same check as later calls, so an invalid orientation throws from the
        // constructor.
        setOrientation(orientation);
    }

    public void setDivider(Drawable divider) {
        // Only this setter rejects null; the constructor keeps whatever the theme returns, which
        // can be null, and the null checks in getItemOffsets and onDraw cover that case.
        if (divider == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        this.divider = divider;
    }

    public void setOrientation(int orientation) {
        if (orientation != LinearLayout.HORIZONTAL && orientation != LinearLayout.VERTICAL) {
            throw new IllegalArgumentException(
                "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == LinearLayout.VERTICAL) {
            // Every item, the last included, gets the strip: at the bottom for vertical lists and
            // on the right for horizontal ones, where drawVertical and drawHorizontal paint.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        if (orientation == LinearLayout.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }

    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        // With clipToPadding the divider spans only the area inside the padding and the canvas is
        // clipped to it; otherwise it spans the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight()
                                                                 - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        // Stops before the last child, so with 0 or 1 children nothing is drawn.
        final int childCount = parent.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding the translation makes the divider follow items being animated; the divider
            // fills the bottom strip of the decorated bounds, so bounds.bottom 300 and a 2px
            // divider give top 298 and bottom 300.
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // onDraw has already returned when the layout manager is null, so it can be used here.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            // The divider fills the strip reserved on the right, moved with the child's horizontal
            // translation.
            final int right = bounds.right + Math.round(child.getTranslationX());
            final int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

}
