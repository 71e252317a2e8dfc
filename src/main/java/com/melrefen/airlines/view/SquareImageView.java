/*
 * An image view whose height is forced to equal its measured width.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With suggested size 0, an unspecified spec gives 0; otherwise the spec size is used, so
        // width exactly 300 and height at most 800 measure 300 by 800, then end 300 by 300.
        final int w = View.getDefaultSize(0, widthMeasureSpec);
        final int h = View.getDefaultSize(0, heightMeasureSpec);

        setMeasuredDimension(w, h);

        final int imageW = getMeasuredWidth();
        final int spec = MeasureSpec.makeMeasureSpec(imageW, MeasureSpec.EXACTLY);
        super.onMeasure(spec, spec);
    }
}
