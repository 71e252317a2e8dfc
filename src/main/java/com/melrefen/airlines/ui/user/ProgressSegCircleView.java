/*
 * Static gauge view that draws a fixed red arc starting at 120 degrees and sweeping 300 degrees.
 * It is inset from its bounds by one and a half stroke widths. Unlike ProgressCircleView, it reads
 * no attributes and never animates.
 */
package com.melrefen.airlines.ui.user;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalnolia.melrefen.R;

public class ProgressSegCircleView extends View {
    public Paint paint;
    public float inset;

    public ProgressSegCircleView(Context context) {
        this(context, null);
    }

    public ProgressSegCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressSegCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Half a stroke width keeps the line inside the bounds, and the extra full width moves it
        // further in. This matches ProgressCircleView's inner style without that style's extra 10
        // pixels.
        inset = getResources().getDimension(R.dimen.fortune__index__circle_width)/2+getResources().getDimension(R.dimen.fortune__index__circle_width);
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float left = 0 + inset;
        float top = 0 + inset;
        float right = getWidth() - inset;
        float bottom = getHeight() - inset;
        paint.setAntiAlias(true);//设置画笔为抗锯齿
        paint.setStyle(Paint.Style.STROKE);//设置画笔风格--线圈
        paint.setStrokeWidth(getResources().getDimension(R.dimen.fortune__index__circle_width));//设置画笔宽度
        paint.setColor(Color.parseColor("#e1514c"));
        RectF oval = new RectF(left, top, right, bottom);//用于定义的圆弧的形状和大小的界限
        canvas.drawArc(oval, 120, 300, false, paint);
    }
}
