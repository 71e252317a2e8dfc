/*
 * Draws one fixed 300 degree arc starting at 120 degrees, stroked in #e1514c at the fortune circle
 * stroke width. It has no animation state. Only the public inset, which places the arc's bounding
 * box inside the view, changes what it draws.
 */
package com.zalnolia.melrefen.business.fortune.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalnolia.melrefen.R;

public class ProgressSegCircleView extends View {

    private Paint paint;

    /**
     * The inset is one and a half stroke widths, for example 12 px for an 8 px stroke. This puts
     * the stroke's outer edge one stroke width in from the view edge.
     */
    public float inset =
            getResources().getDimension(R.dimen.fortune__index__circle_width) / 2
                    + getResources().getDimension(R.dimen.fortune__index__circle_width);

    public ProgressSegCircleView(Context context) {
        this(context, null);
    }

    public ProgressSegCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressSegCircleView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        // The Paint is created once here and reconfigured on every onDraw.
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);           //设置画笔为抗锯齿
        paint.setStyle(Paint.Style.STROKE); //设置画笔风格，空心或者实心
        paint.setStrokeWidth(getResources().getDimension(R.dimen.fortune__index__circle_width));           //设置画笔的宽度

        paint.setColor(Color.parseColor("#e1514c"));         //设置画笔颜色

        //圆弧的外切圆
        RectF oval1 = new RectF(0 + inset, 0 + inset, getWidth() - inset, getHeight() - inset);

        canvas.drawArc(oval1, 120, 300, false, paint);
    }
}
