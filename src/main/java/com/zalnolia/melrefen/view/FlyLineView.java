/*
 * Draws a horizontal line with an outlined circle at each end and a chosen number of evenly spaced
 * circles between them, all in a 1dp grey stroke on the view's vertical middle. The number of
 * inner circles comes from setMidCount and is used when onDraw next runs.
 */
package com.zalnolia.melrefen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.ScreenUtil;

public class FlyLineView extends View {

    private Paint paint;
    private int radius;

    private int midCount = 0;

    public FlyLineView(Context context) {
        super(context);
        initPaint(context);
    }

    public FlyLineView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initPaint(context);
    }


    public FlyLineView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context){
        paint = new Paint();
        paint.setStrokeWidth(ScreenUtil.dpToPx(context, 1F));
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.hnair_common__text_color_9B9B9B));
        paint.setStyle(Paint.Style.STROKE);
        radius = ScreenUtil.dpToPx(context,4F);
    }

    public void setMidCount(int num){
        this.midCount = num;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The end circles sit 4px in from each edge, measured to their outer rim.
        canvas.drawCircle(radius + 4,height/2,radius,paint);
        canvas.drawCircle(width - radius - 4,height/2,radius,paint);
        // Width of each line segment: the view width minus every circle's diameter and the 4px
        // margin on each side, split over midCount+1 segments. Example: width 300, radius 8,
        // midCount 1 gives (300-48-8)/2 = 122, so lines run 20→142 and 158→280, with the middle
        // circle centred at 150. Integer division can leave the last segment a few pixels short of
        // the right circle.
        int xceil = (width - (midCount + 2) * radius * 2 - 8)/(midCount + 1);
        int xIndex = radius * 2 + 4;
        for (int i=0; i<=midCount; i++){
            canvas.drawLine(xIndex,height/2,xceil+xIndex,height/2,paint);
            if(i<midCount){
                canvas.drawCircle(xceil+xIndex+radius,height/2,radius,paint);
            }else{
                break;
            }
            xIndex = xIndex + xceil + radius * 2;
        }
    }
}
