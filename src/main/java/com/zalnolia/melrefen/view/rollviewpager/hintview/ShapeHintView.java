/*
 * Base for page indicators that show one ImageView dot per page in a horizontal row and highlight
 * the current page's dot. setup rebuilds the row and must run before setCurrent does anything,
 * since pageCount stays 0 until then. Subclasses supply the two drawables through the abstract
 * factory methods, which setup calls once per rebuild.
 */
package com.zalnolia.melrefen.view.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnolia.melrefen.view.rollviewpager.HintView;

/**
 * 形状视图指示器
 *
 */
public abstract class ShapeHintView extends LinearLayout implements HintView {
    private ImageView[] dots;
    private int currentIndex = 0;
    private Drawable normalDrawable, selectedDrawable;
    private int pageCount = 0;

    public ShapeHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeHintView(Context context) {
        super(context);
    }

    @Override
    public final void setup(int count, int gravity) {
        removeAllViews();
        currentIndex = 0;
        setOrientation(LinearLayout.HORIZONTAL);

        // 0: 居左, 1: 居中, 2: 居右
        switch (gravity) {
            // Gravity values other than 0, 1 or 2 leave the layout's existing gravity unchanged.
            case 0:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;

            case 1:
                setGravity(Gravity.CENTER);
                break;

            case 2:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                break;
        }

        this.pageCount = count;
        dots = new ImageView[count];
        // Every dot uses these same two Drawable instances as its background rather than getting
        // its own.
        selectedDrawable = createSelectedDrawable();
        normalDrawable = createNormalDrawable();

        //循环取得小点图片
        for (int i = 0; i < count; i++) {
            dots[i] = new ImageView(getContext());

            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);

            // Margins are raw pixels, not dp, so the 20-pixel gap between neighbouring dots looks
            // smaller on denser screens.
            lp.setMargins(10, 0, 10, 0);
            dots[i].setLayoutParams(lp);
            dots[i].setBackgroundDrawable(normalDrawable);
            addView(dots[i]);
        }

        // With a count of 0 this call returns early, because the range check rejects index 0 when
        // pageCount is 0.
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        // Valid indexes run from 0 to pageCount - 1; anything outside is silently ignored.
        if (current < 0 || current > pageCount - 1) {
            return;
        }

        // The old dot is reset before the new one is selected. Moving from 2 to 4 restores dot 2
        // and highlights dot 4, and passing the current index again still leaves it selected.
        dots[currentIndex].setBackgroundDrawable(normalDrawable);
        dots[current].setBackgroundDrawable(selectedDrawable);
        currentIndex = current;
    }

    /**
     * 创建正常情况图
     */
    public abstract Drawable createNormalDrawable();

    /**
     * 创建选中图
     */
    public abstract Drawable createSelectedDrawable();
}
