/*
 * Widens hitView's touch area by the extra margins and gives it to targetView as a TouchDelegate;
 * all fields must be set before run.
 */
package com.zalnolia.hnairlib.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

class ViewUtils$1 implements Runnable {
    public View hitView;
    public View targetView;
    public int extraLeft;
    public int extraTop;
    public int extraRight;
    public int extraBottom;
        @Override
        public void run() {

            Rect rect = new Rect();
            // hitView 在父布局中的点击区域
            hitView.getHitRect(rect);
            // 向四周扩大点击区域
            rect.top -= Math.max(0, extraTop);
            // Math.max stops negative margins from shrinking the area: an extraBottom of -5 adds
            // 0.
            rect.bottom += Math.max(0, extraBottom);
            rect.left -= Math.max(0, extraLeft);
            rect.right += Math.max(0, extraRight);

            // getHitRect gives the rect in hitView's parent coordinates, and TouchDelegate bounds
            // are read in the coordinates of the view that owns the delegate, so targetView should
            // be that parent.
            TouchDelegate delegate = new TouchDelegate(rect, hitView);
            targetView.setTouchDelegate(delegate);
        }
    
    
}
