/*
 * A ViewPager whose swipe paging can be switched off, either by the isSlip layout attribute or by
 * setSlip. When off, both touch handlers return false, so drags never turn pages, while
 * setCurrentItem still changes pages from code.
 */
package org.wlf.action_tab_pager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import org.wlf.action_tab_pager.R;

/**
 * ViewPager，增加了是否允许滑动的接口
 *
 */
public class ActionTabViewPager extends ViewPager {

    public boolean slipEnabled = true; // 是否可以滑动

    public ActionTabViewPager(Context context) {
        super(context);
    }

    public ActionTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ActionTabViewPager);

        // A missing isSlip attribute gives true, the same as the field default, so swiping stays
        // on unless the layout turns it off.
        slipEnabled = a.getBoolean(R.styleable.ActionTabViewPager_isSlip, true);

        a.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false never steals the gesture from child views.
        if (!slipEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slipEnabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 设置ViewPager是否可以被滑动
     */
    public void setSlip(boolean slipEnabled) {
        this.slipEnabled = slipEnabled;
    }

}
