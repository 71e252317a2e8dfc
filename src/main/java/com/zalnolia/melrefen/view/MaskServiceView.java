/*
 * Draws a translucent black overlay across the whole view and erases a transparent circle in it
 * near the top-right corner. The paint uses DST_OUT, so the circle removes overlay pixels instead
 * of painting over them.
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

public class MaskServiceView extends View {

    private Paint paint = new Paint();
    private Context context;

    public MaskServiceView(Context context) {
        this(context, null, 0);
    }

    public MaskServiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The view draws into a layer of its own, so the erase leaves what lies under the view.
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 0x99 is an alpha of 153 out of 255, about 60% opaque. The circle's center is 54dp in
        // from the right screen edge and 78dp down, with a 43dp radius.
        canvas.drawColor(Color.parseColor("#99000000"));
        //绘制圆
        canvas.drawCircle(ScreenUtil.getScreenWidth(context)-ScreenUtil.dp(context,54.0F),
                ScreenUtil.dp(context,78.0F),
                ScreenUtil.dp(context,43.0F),paint);
    }
}
