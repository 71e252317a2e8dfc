package com.zalnolia.melrefen.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Behaves as AppCompatButton apart from how setBackgroundDrawable unwraps its argument.
 */
public class FilterButton extends AppCompatButton {

    public FilterButton(Context context) {
        super(context);
    }

    public FilterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterButton(Context context, AttributeSet attrs, int defStyle) {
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
        // Only the drawable currently shown is kept, so a state list or level list background
        // stops changing with state. A null background clears it.
        super.setBackgroundDrawable(background == null ? null : background.getCurrent());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
