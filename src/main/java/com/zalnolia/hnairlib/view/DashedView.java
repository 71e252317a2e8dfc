/*
 * Draws one dashed line along the top or left padding edge; after setRegularLine the line is
 * solid. The constructors read color and orientation from XML before init builds the paint and
 * DashPathEffect from the field values. onDraw rebuilds the path on each pass and sizes the stroke
 * to the view's thickness.
 */
package com.zalnolia.hnairlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.zalnolia.hnairlib.R;

/**
 * 虚线.
 *
 */
public class DashedView extends View {

	public Paint paint ;
	public PathEffect pathEffect;
	public Path path;
	public int lineColor = Color.DKGRAY;
	/**
	 * dashGap, dashLength and dashPhase are read only by init, so changing them later has no
	 * effect until init runs again.
	 */
	public int dashGap = 5;   //间隔
	public int dashLength = 25; //长度
	public int dashPhase = 0;  //偏移
	public int orientation = 0; //0: 水平 , 1垂直
	
	public final void init(){
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(lineColor);
		path = new Path();
		
		// With the defaults this gives 25 px dashes separated by 5 px gaps, starting at offset 0.
		float[] pattern = {dashLength,dashGap};
		pathEffect = new DashPathEffect(pattern, dashPhase);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		path.reset();
		// Orientation 0 strokes horizontally with the view height as width, and 1 strokes
		// vertically with the view width as width. Any other value leaves the path empty, so
		// nothing is drawn.
		switch (orientation) {
		case 0:
			path.moveTo(getPaddingLeft() ,getPaddingTop());
			path.lineTo(getWidth() - getPaddingRight(), getPaddingTop());
			paint.setStrokeWidth(getHeight());
			break;
		case 1://垂直
			path.moveTo(getPaddingLeft(), getPaddingTop());
			path.lineTo(getPaddingLeft(), getHeight() - getPaddingBottom());
			paint.setStrokeWidth(getWidth());
			break;
		default:
			break;
		}
		paint.setPathEffect(pathEffect);
		canvas.drawPath(path, paint);
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Unless the height is exact, it comes from the paint's font metrics plus vertical
		// padding, capped by the parent under AT_MOST. The width is always the spec size.
		if(mode != MeasureSpec.EXACTLY){   // 请使用 AT_MOST
			Paint.FontMetrics fm =paint.getFontMetrics();
			int newHeight = (int)(fm.descent - fm.ascent+getPaddingTop()+getPaddingBottom());
			if(mode == MeasureSpec.AT_MOST){
				height = Math.min(newHeight, height);
			}else{
				height = newHeight;
			}
		}
		setMeasuredDimension(width, height);
	}
	/**设置为实线
	 */
	public void setRegularLine(){
		pathEffect = null;
		invalidate();
	}
	
	public DashedView(Context context) {
		super(context);
		this.init();
	}
	
	public DashedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DashedView);
		lineColor = a.getColor(R.styleable.DashedView_dashedColor, lineColor);
		orientation = a.getInt(R.styleable.DashedView_orientation,orientation);
		a.recycle();
		
		this.init();
	}

	public DashedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DashedView);
		lineColor = a.getColor(R.styleable.DashedView_dashedColor, lineColor);
		orientation = a.getInt(R.styleable.DashedView_orientation,orientation);
		a.recycle();
		
		this.init();
	}

}
