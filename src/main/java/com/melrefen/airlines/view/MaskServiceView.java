/*
 * Draws a translucent dark overlay over the whole view with one transparent circle cut out near
 * the top right. The constructor sets up a destination-out paint and a hardware layer. onDraw
 * fills the layer with the overlay color and then erases the circle with that paint.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalnolia.hnairlib.util.DensityUtil;

public class MaskServiceView extends View {

    public Paint paint;
    public Context context;

    public MaskServiceView(Context context) {
        this(context, null);
    }

    public MaskServiceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskServiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();

        this.context = context;
        initPaint();
        // The view draws into a layer of its own, so the erase leaves what lies under the view.
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // DST_OUT keeps the destination only where the source is absent, so the circle's color
        // does not matter and its area becomes fully transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.parseColor("#99000000"));
        // The center x is taken from the screen width rather than the view's width, so the hole
        // keeps its offset from the screen's right edge only if the view starts at x = 0 and spans
        // the screen.
        canvas.drawCircle(DensityUtil.getScreenWidth(context) - DensityUtil.dpToPx(context, 54.0F), DensityUtil.dpToPx(context, 78.0F), DensityUtil.dpToPx(context, 43.0F), paint);
    }
}
