/*
 * Places children left to right in rows and starts a new row when the running row width reaches
 * the width the parent offers. onMeasure computes each child's rectangle, stores it in positions
 * keyed by the child view, and sets this view's size. onLayout only replays those stored
 * rectangles, so it depends on onMeasure having run first for the same children. paddingLeft is
 * used as the horizontal gap and paddingTop as the vertical gap.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

public class AutoNextLineLinearLayout extends LinearLayout {
    // 各个ChilView的位置
    public Hashtable positions = new Hashtable();

    public int childCount;
    // 行数
    public int line = 0;
    // 当前行的宽度
    public int rowWidth;
    // 布局的可用宽度
    public int availableWidth;
    // 记录各个之间的布局top、left、right、bottom
    public int top;
    public int left;
    public int bottom;
    public int right;

    // 记录Position信息的对象
    public class Position {
        public int top;
        public int left;
        public int bottom;
        public int right;
    }

    public AutoNextLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AutoNextLineLinearLayout(Context context) {
        super(context);
    }

    /**
     * Returns the left edge of child startIndex. The result is paddingLeft, plus the width and one
     * more paddingLeft for each of the skipNumber children before it in its row. With paddingLeft
     * 10 and earlier widths 50 and 60, the third child in a row starts at 10+50+10+60+10 = 140.
     */
    public final int sumChildWidths(int skipNumber, int startIndex) {

        if (skipNumber > 0) {
            return sumChildWidths(skipNumber - 1, startIndex - 1)
                    + (getChildAt(startIndex - 1).getMeasuredWidth()
                    + getPaddingLeft());
        } else {
            return getPaddingLeft();
        }

    }

    public int getLine() {
        return line;
    }

    /**
     * Ignores the bounds it is given, leaves any child with no stored Position unplaced, and
     * swallows any exception.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                Position position = (Position) positions.get(view);
                if (position != null) {
                    view.layout(position.left, position.top, position.right,
                            position.bottom);
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            availableWidth = MeasureSpec.getSize(widthMeasureSpec);

            childCount = getChildCount();
            int skipNumber = 0;
            rowWidth = 0;

            left = 0;
            right = 0;
            top = getPaddingTop();
            bottom = 0;
            int lineCount = 1;

            // 当前行的top
            int childTop = 0;
            // 当前行中最高的ChildView的高度
            int rowHeight = 0;
            for (int i = 0; i < childCount; i++) {

                View view = getChildAt(i);// 取得ChildView

                // 度量ChildView
                view.measure(0, 0);
                // The child was measured with spec 0 (UNSPECIFIED), so these are its natural
                // sizes, independent of its layout params and of availableWidth.
                int childWidth = view.getMeasuredWidth(); // 取得ChildView的宽
                int childHeight = view.getMeasuredHeight();// 取得ChildView的高
                // After this add, rowWidth equals this child's right edge, because left counts the
                // same paddingLeft gaps. The wrap test therefore fires once the right edge reaches
                // availableWidth.
                rowWidth += getPaddingLeft() + childWidth; // 更新当前行宽度
                Position position = new Position();

                left = sumChildWidths(i - skipNumber, i);
                right = left + view.getMeasuredWidth();

                // 如果当前行的宽度大于可用宽度则换行
                if (rowWidth >= availableWidth) {
                    // A wrapped child starts a new row, and later children measure their left edge
                    // from it through skipNumber. The new row's top is the old top plus that row's
                    // tallest child plus paddingTop.
                    skipNumber = i;
                    rowWidth = childWidth + getPaddingLeft();

                    // 记录换行后的top
                    childTop = childTop + rowHeight + getPaddingTop();
                    top = childTop;
                    rowHeight = 0;

                    left = getPaddingLeft();
                    right = left + view.getMeasuredWidth();
                    lineCount++;
                }
                rowHeight = Math.max(rowHeight, childHeight);
                line = lineCount;
                bottom = top + view.getMeasuredHeight();
                childTop = top;

                // 向位置信息的Hashtable对象中添加各个ChildView对应的位置信息，以备onLayout()方法中用到
                position.left = left;
                position.top = top;
                position.right = right;
                position.bottom = bottom;
                positions.put(view, position);

            }

            // The width is always the spec size. The height is the last child's bottom plus
            // paddingTop, or just paddingTop when there are no children.
            setMeasuredDimension(availableWidth, bottom + getPaddingTop());
        } catch (Exception e) {
        }
    }

    // 默认布局参数控制对象
    @Override
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get 0 by 0 params, which onMeasure's unspecified measuring
        // does not read.
        return new LayoutParams(0, 0);
    }
}
