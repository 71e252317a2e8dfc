/*
 * Turns touches on an EditText's compound drawables into per-side click callbacks. ACTION_DOWN
 * records the touch point and the drawable zone that getTrackType finds for it. ACTION_UP
 * recomputes the zone at the release point, and handleDrawableClick calls the matching listener
 * method. The coordinate and trackType fields carry this state from press to release, so a press
 * that starts outside every zone never fires a callback.
 */
package com.zalnolia.hnairlib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * EditText that reports clicks on its compound drawables.
 *
 */
public class AdvancedEditText extends EditText {

	public enum TrackType {
		NONE,LEFT,TOP,RIGHT,BOTTOM;
		public static TrackType[] getAllTypes() {
			return new TrackType[]{NONE,LEFT,TOP,RIGHT,BOTTOM};
		}
	}
	
	public interface OnCompoundDrawableClickListener{
		/**
		 * 顶部图片点击回调
		 */
		public void onTopDrawableClick(TextView v);
		
		/**
		 * 左边图片点击回调
		 */
		public void onLeftDrawableClick(TextView v);
		
		/**
		 * 右边图片点击回调
		 */
		public void onRightDrawableClick(TextView v);
		/**
		 * 底部图片点击回调
		 */
		public void onBottomDrawableClick(TextView v);
	}
	
	public float touchX = -1;
	public float touchY = -1;
	public AdvancedEditText.TrackType trackType = TrackType.NONE; //当前触摸的区域
	public OnCompoundDrawableClickListener compoundDrawableClickListener;
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			touchX = event.getX();
			touchY = event.getY();
			trackType = getTrackType(touchX, touchY);
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			// A press that began outside every zone resets the coordinates to -1. getTrackType
			// then returns NONE, because -1 is never greater than a non-negative padding, and
			// handleDrawableClick rejects the -1 values.
			if(trackType == TrackType.NONE){
				touchX = -1;
				touchY = -1;
			}else{
				// The zone is taken again at the release point, so pressing the right drawable and
				// releasing over the text gives NONE and no callback.
				touchX = event.getX();
				touchY = event.getY();
			}
			trackType = getTrackType(touchX, touchY);
		}
		if(trackType != TrackType.NONE){
			// Stops the long-press text menu from starting while the finger is on a drawable.
			cancelLongPress();
		}
		// The superclass still sees every event, so focus and cursor handling continue. The event
		// counts as consumed by this code only when a callback ran on release.
		boolean result = super.onTouchEvent(event);
		if(event.getAction() == MotionEvent.ACTION_UP
			&& handleDrawableClick()){
			return true;
		}
   		return result;
	}
	
	/**当输入框drawable被点击的时候回调
	 * @return true 说明不需要传递监听到父类，否则需要传递
	 */
	public final boolean handleDrawableClick(){
		if(touchX==-1
				||touchY==-1
				||trackType == TrackType.NONE){
			return false;
		}
		trackType = getTrackType(touchX, touchY);
		if(trackType == TrackType.LEFT){
			// With no listener set, each branch falls through to false and the superclass result
			// is returned instead.
			if(compoundDrawableClickListener!=null){
				compoundDrawableClickListener.onLeftDrawableClick(this);
				return true;
			}
		}else if(trackType == TrackType.TOP){
			if(compoundDrawableClickListener!=null){
				compoundDrawableClickListener.onTopDrawableClick(this);
				return true;
			}
		}else if(trackType == TrackType.RIGHT){
			if(compoundDrawableClickListener!=null){
				compoundDrawableClickListener.onRightDrawableClick(this);
				return true;
			}
		}else if(trackType == TrackType.BOTTOM){
			if(compoundDrawableClickListener!=null){
				compoundDrawableClickListener.onBottomDrawableClick(this);
				return true;
			}
		}
		return false;
	}
	/**获取点击的类型
	 */
	public final TrackType getTrackType(float x,float y){
		// Each zone is the strip between the plain padding and the total padding on one side,
		// limited to the text band on the other axis, so corners belong to no zone and the bounds
		// are strict. Example: paddingLeft 10 plus a 24 px drawable and 8 px drawable padding give
		// totalPaddingLeft 42, so x = 20 within the text rows is LEFT.
		TrackType trackType = TrackType.NONE;
		Drawable[] drawables_all = getCompoundDrawables();
		Drawable drawable_l = drawables_all[0];
		Drawable drawable_t = drawables_all[1];
		Drawable drawable_r = drawables_all[2];
		Drawable drawable_b = drawables_all[3];
		/*   固定在上下左右 4个方位，左上区域，右上区域，左下区域，右下区域 
		  的点击事件的回调不可用
		 */
		if(drawable_l != null && x < getTotalPaddingLeft()&& x > getPaddingLeft()&& (y > getTotalPaddingTop()) && (y < getHeight() - getTotalPaddingBottom())){
			trackType = TrackType.LEFT;
		}
		if(drawable_t != null && (y < getTotalPaddingTop()) && y>getPaddingTop() && x > getTotalPaddingLeft() && x < (getWidth() - getTotalPaddingRight())){
			trackType = TrackType.TOP;
		}
		if(drawable_r != null && x > getWidth() - getTotalPaddingRight()&& x< (getWidth() - getPaddingRight()) && y > getTotalPaddingTop() && y < (getHeight() - getTotalPaddingBottom())){
			trackType = TrackType.RIGHT;
		}
		if(drawable_b != null && (y > getHeight() - getTotalPaddingBottom())&& (y < (getHeight() - getPaddingBottom()))&& x > getTotalPaddingLeft() && x < (getWidth() - getTotalPaddingRight())){
			trackType = TrackType.BOTTOM;
		}
		return trackType;
	}
	
	public void setOnCompoundDrawableClickListener(OnCompoundDrawableClickListener listener) {
		this.compoundDrawableClickListener = listener;
	}

	//--------------------------------------- inits
	public AdvancedEditText(Context context) {
		super(context);
		
	}
	
	public AdvancedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		
	}

	public AdvancedEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		
	}

}
