/*
 * Draws a translucent black overlay over the whole view and clears a transparent circle in it. The
 * circle is centred across the screen width, 300dp from the top, with a 43dp radius.
 */
package com.zalnolia.melrefen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.zalnolia.hnairlib.util.ScreenUtil;

public class MyWallectView extends View {
    private Context context;
    private Paint paint;

    public MyWallectView(Context context) {
        this(context, null);
        initPaint();
    }

    public MyWallectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaint();
    }

    public MyWallectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offscreen layer confines DST_OUT to the overlay drawn here, so the circle clears
        // only the dimming; restoreToCount then composites the layer onto the canvas.
        int layerID = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        // Alpha 0x99 is 153 of 255, so the overlay is about 60% opaque.
        canvas.drawColor(Color.parseColor("#99000000"));
        // punch a transparent circle out of the dimmed layer
        canvas.drawCircle(ScreenUtil.getScreenWidth(context) / 2.0f, ScreenUtil.dpToPx(context, 300f),
                ScreenUtil.dpToPx(context, 43f), paint);
        canvas.restoreToCount(layerID);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // With DST_OUT the circle's alpha removes destination pixels, so the opaque anti-aliased
        // circle leaves a fully clear hole with smooth edges.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }
}
