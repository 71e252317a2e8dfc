/*
 * Draws a stroked arc and can animate its sweep up to targetAngle. startProgress works out a step
 * count and a delay divisor, then posts stepTask on a Handler. Each run widens sweepAngle by
 * angleStep, shortens the next delay and invalidates the view. onDraw then repaints the arc from
 * startAngle with the current sweep, and this repeats until sweepAngle reaches targetAngle.
 */
package com.zalnolia.melrefen.business.fortune.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.zalnolia.melrefen.AppAttrs;
import com.zalnolia.melrefen.R;

public class ProgressCircleView extends View {
    /**
     * 绘制模式，"1" 时圆环贴边绘制
     */
    public String mode = "1";
    /**
     * 圆环的底色
     */
    public String trackColor = "#ededed";
    /**
     * 起始角度
     */
    public int startAngle = Integer.parseInt(getResources().getString(R.string.fortune__index__circle_startAngle));
    /**
     * 扫过的角度
     */
    public int sweepAngle = Integer.parseInt(getResources().getString(R.string.fortune__index__circle_sweepAngle));
    /**
     * 目标扫过的角度
     */
    public int targetAngle = 0;
    /**
     * 每次递增角度
     */
    public int angleStep = 2;
    /**
     * 基础延迟
     */
    public int baseDelay = 10;
    /**
     * 总步数
     */
    public int stepCount;
    /**
     * 除数
     */
    public int delayDivisor;
    /**
     * 已执行的步数
     */
    public int tick = 0;
    private Paint paint;
    private Handler handler = new Handler();
    /**
     * Example: targetAngle 300 with angleStep 2 gives stepCount 150 and delayDivisor 16, so the
     * delay falls from 10 ms at tick 1 to 1 ms at tick 150 and the animation speeds up. The check
     * reads sweepAngle before it is replaced. So if sweepAngle is already at or above targetAngle
     * when started, as with the 300 attribute default, the first run snaps it to targetAngle
     * without animating.
     */
    public Runnable stepTask = new Runnable() {
        @Override
        public void run() {
            if (sweepAngle >= targetAngle) {
                sweepAngle = targetAngle;
                invalidate();
                handler.removeCallbacks(stepTask);
                return;
            }
            //角度递增，并重新指定回调方法的时间
            sweepAngle = tick * angleStep;
            tick++;
            // tick / delayDivisor is integer division, so the delay drops by 1 ms every
            // delayDivisor ticks. delayDivisor is at least 1, so this never divides by zero.
            handler.postDelayed(stepTask, baseDelay - tick / delayDivisor);
            invalidate();
        }
    };

    public ProgressCircleView(Context mContext) {
        super(mContext);
    }

    public ProgressCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressCircleView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);

        // Attribute indexes follow AppAttrs.StyleableAttrs.circle: 0 is track color, 1 start
        // angle, 2 sweep angle and 3 mode.
        TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.circle);


        // With no mode attribute this becomes null rather than "1", which selects the wider inset
        // in onDraw. The one-argument constructor keeps "1" and the angles read from string
        // resources.
        mode = a.getString(3);
        trackColor = a.getString(0) != null ? a.getString(0) : trackColor;
        startAngle = a.getInt(1, 120);// 起始角度
        sweepAngle = a.getInt(2, 300);// 扫过的角度

        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        paint = new Paint();
        paint.setAntiAlias(true);           //设置画笔为抗锯齿
        paint.setStyle(Paint.Style.STROKE); //设置画笔风格，空心或者实心
        paint.setStrokeWidth(getResources().getDimension(R.dimen.fortune__index__circle_width));           //设置画笔的宽度

        // Color.parseColor throws IllegalArgumentException if trackColor is not a valid color
        // string.
        paint.setColor(Color.parseColor(trackColor));         //设置画笔颜色
        //圆弧的外切圆
        float inset;
        // Example with an 8 px stroke: mode "1" insets 4 px so the stroke touches the view edge,
        // and any other mode insets 4 + 8 + 10 = 22 px.
        if ("1".equals(mode)) {
            inset = getResources().getDimension(R.dimen.fortune__index__circle_width) / 2;
        } else {
            inset = getResources().getDimension(R.dimen.fortune__index__circle_width) / 2 + getResources().getDimension(R.dimen.fortune__index__circle_width) + 10;
        }
        RectF oval1 = new RectF(0 + inset, 0 + inset, getWidth() - inset, getHeight() - inset);

        // A zero sweep is drawn as a 0.001 degree arc instead of being passed as 0.
        if (sweepAngle == 0) {
            canvas.drawArc(oval1, startAngle, 0.001f, false, paint);    //绘制圆弧

        } else {
            canvas.drawArc(oval1, startAngle, sweepAngle, false, paint);

        }
    }


    /**
     * Does not invalidate, so the new angle shows on the next draw. stepTask compares this value
     * against targetAngle on its first run.
     */
    public void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    /**
     * Set targetAngle, and normally a sweepAngle below it, before calling. tick restarts at 0, so
     * the first animated frame draws a zero sweep.
     */
    public final void startProgress() {
        stepCount = targetAngle / angleStep;
        delayDivisor = stepCount / baseDelay + 1;
        tick = 0;
        handler.postDelayed(stepTask, 0);
    }
}
