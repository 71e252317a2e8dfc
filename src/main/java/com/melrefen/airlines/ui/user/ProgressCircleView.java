/*
 * Custom view that draws one circular arc as a progress gauge. The start and sweep angles come
 * from string resources, and then from XML attributes when the view is inflated with attributes. A
 * caller sets sweepAngle to zero, assigns targetSweep and calls startAnimation. animationTask then
 * reposts itself on the handler, growing sweepAngle by stepFactor degrees per frame and
 * invalidating so that onDraw repaints, until sweepAngle reaches targetSweep. All animation state
 * is kept in public fields shared between the task and the caller.
 */
package com.melrefen.airlines.ui.user;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.zalnolia.melrefen.R;

public class ProgressCircleView extends View {
    /**
     * Only "1" keeps the arc at the view edge. Any other value pulls it inward, including null,
     * which parseAttributes stores when the attribute is absent.
     */
    public String style = "1";             //画布画线的样式
    public String colorHex = "#ededed";    //颜色
    public int startAngle = Integer.parseInt(getResources().getString(R.string.fortune__index__circle_startAngle));
    public int sweepAngle = Integer.parseInt(getResources().getString(R.string.fortune__index__circle_sweepAngle));
    public Paint paint;
    public int targetSweep = 0;
    public int stepFactor = 2;
    public int stepSize;
    public int stepCount;
    public int frameDelay = 10;
    public int frameIndex = 0;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the view.
     */
    public Handler handler = new Handler();

    public ProgressCircleView(Context context) {
        super(context);
    }

    public ProgressCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }

    /**
     * Overrides the field defaults from the circle styleable: style, then colour (kept at the
     * default when absent), then start angle (default 120) and sweep (default 300). Only the
     * three-argument constructor calls it, so a view built from code keeps the resource-derived
     * angles and style "1".
     */
    public final void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.circle);
        // indices into R.styleable.circle
        style = typedArray.getString(3);
        String colorValue = typedArray.getString(0);
        if (colorValue != null) {
            colorHex = colorValue;
        }
        startAngle = typedArray.getInt(1, 120);
        sweepAngle = typedArray.getInt(2, 300);
        typedArray.recycle();
    }

    public Runnable animationTask = new Runnable() {
        @Override
        public void run() {
            // Stops once the target is reached and clamps any overshoot; a target of 0 stops on
            // the first run.
            if (sweepAngle >= targetSweep) {
                sweepAngle = targetSweep;
                invalidate();
                handler.removeCallbacks(animationTask);
                return;
            }

            // For example, targetSweep 150 gives stepSize 75 and stepCount 8. Successive frames
            // set sweepAngle to 0, 2, 4 and so on up to 150. The delay 10 - frameIndex/8 shrinks
            // from 10 ms to 1 ms, so the arc speeds up, and the run after sweepAngle hits 150
            // stops the animation.
            sweepAngle = frameIndex * stepFactor;
            ++frameIndex;
            handler.postDelayed(animationTask, frameDelay - frameIndex/stepCount);

            invalidate();
        }
    };

    public void startAnimation() {
        // Both are integer divisions. stepSize approximates the number of frames needed, and
        // stepCount spaces out the one-millisecond cuts to the delay. frameIndex is reset here but
        // sweepAngle is not, so callers zero sweepAngle first.
        stepSize = targetSweep / stepFactor;
        stepCount = stepSize / frameDelay + 1;
        frameIndex = 0;
        handler.postDelayed(animationTask, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint = new Paint();
        paint.setAntiAlias(true);//设置画笔为抗锯齿
        paint.setStyle(Paint.Style.STROKE);//设置画笔风格--线圈
        paint.setStrokeWidth(getResources().getDimension(R.dimen.fortune__index__circle_width));//设置画笔宽度
        paint.setColor(Color.parseColor(colorHex));
        float inset;
        if ("1".equals(style)) {
            // A stroke is centred on its path, so insetting by half its width keeps the whole arc
            // inside the view bounds.
            inset = getResources().getDimension(R.dimen.fortune__index__circle_width)/2;
        } else {
            inset = getResources().getDimension(R.dimen.fortune__index__circle_width)/2 + getResources().getDimension(R.dimen.fortune__index__circle_width) + 10;//当有多个圆圈的时候，让它们往里靠的距离
        }
        float left = 0 + inset;
        float top = 0 + inset;
        float right = getWidth() - inset;
        float bottom = getHeight() - inset;
        RectF oval = new RectF(left, top, right, bottom);
        // A sweep of exactly zero is drawn as a tiny positive sweep instead of passing zero to
        // drawArc.
        if(sweepAngle == 0) {
            canvas.drawArc(oval, startAngle, 0.001f, false, paint);
        } else {
            canvas.drawArc(oval, startAngle, sweepAngle, false, paint);
        }
    }

    public void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
    }
}
