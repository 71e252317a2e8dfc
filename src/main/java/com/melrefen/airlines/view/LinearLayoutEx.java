/*
 * A LinearLayout whose children can be cut off from touch input. While interceptingTouch is true,
 * onInterceptTouchEvent claims every event for the layout itself; otherwise the standard
 * LinearLayout decision applies.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class LinearLayoutEx extends LinearLayout {
    /**
     * Starts false, so touches reach the children as usual until setInterceptTouchEvent changes
     * it.
     */
    public boolean interceptingTouch;
    public LinearLayoutEx(Context context) {
        super(context);
    }

    public LinearLayoutEx(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutEx(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(interceptingTouch){
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setInterceptTouchEvent(boolean isIntercept){
        this.interceptingTouch = isIntercept;
    }


}
