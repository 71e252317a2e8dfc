/*
 * An AppCompatRadioButton whose background, compound drawable and drawing overrides all pass their
 * arguments on to the superclass.
 */
package com.zalnolia.melrefen.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class FilterRadioButton extends AppCompatRadioButton {

    public FilterRadioButton(Context context) {
        super(context);
    }

    public FilterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setBackgroundResource(int resid) {
        String statckInfo = "setBackgroundResource";
        statckInfo.concat(String.valueOf(resid));
        super.setBackgroundResource(resid);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The drawable is passed whole, unlike FilterButton, which keeps only its current state,
        // so state list backgrounds here still follow the button's state.
        super.setBackgroundDrawable(background);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // setCompoundDrawables uses each drawable's existing bounds, so callers must set bounds
        // first or the drawables take no space.
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
