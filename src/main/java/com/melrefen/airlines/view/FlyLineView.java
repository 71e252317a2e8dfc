/*
 * Draws a horizontal route line centred vertically: a stroked circle at each end, midCount evenly
 * spaced circles between them, and straight segments joining neighbouring circles. initPaint runs
 * once per constructor and sets up a 1dp grey stroke and a 4dp circle radius. onDraw recomputes
 * every position from the current width and height on each pass.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalnolia.hnairlib.util.DensityUtil;

import wendu.dsbridge.R;

public class FlyLineView extends View {

    public Paint paint;
    public int circleRadius;
    public int midCount = 0;


    public FlyLineView(Context context) {
        super(context);
        initPaint(context);
    }

    public FlyLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public FlyLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public final void initPaint(Context context) {
        paint = new Paint();
        paint.setStrokeWidth(DensityUtil.dpToPx(context, 1.0f));
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.hnair_common__text_color_9B9B9B));
        paint.setStyle(Paint.Style.STROKE);
        circleRadius = DensityUtil.dpToPx(context, 4.0f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int midY = height / 2;
        // The end circles sit 4px in from each edge, measured to their outer side.
        canvas.drawCircle(4 + circleRadius , midY, circleRadius, paint);
        canvas.drawCircle(width - 4 - circleRadius, midY, circleRadius, paint);
        // The width left after the two 4px insets and all midCount+2 circle diameters is split
        // into midCount+1 segments. For example, width 200, radius 8 and midCount 1 give
        // (200-48-8)/2 = 72, so lines run 20→92 and 108→180, the middle circle is centred at 100,
        // and the right circle's left edge is at 180.
        int margin = (width - 2 * circleRadius * (midCount + 2) - 8) / (midCount + 1);
        int start = 4 + 2 * circleRadius;
        for (int i = 0; i <= midCount; i++) {
            int end = start + margin;
            canvas.drawLine(start, midY, end, midY, paint);
            // The last pass draws only the final segment, because the right end circle was already
            // drawn above.
            if (i < midCount) {
                canvas.drawCircle(end + circleRadius, midY, circleRadius, paint);
                start = end + 2 * circleRadius;
            }
        }
    }

    /**
     * Takes effect on the next draw; invalidate() is not called here.
     */
    public void setMidCount(int midCount) {
        this.midCount = midCount;
    }
}
