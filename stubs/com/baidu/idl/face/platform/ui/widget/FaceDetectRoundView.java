// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform.ui.widget.FaceDetectRoundView), which no registry serves.
package com.baidu.idl.face.platform.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class FaceDetectRoundView extends View {
    public FaceDetectRoundView(Context context) {
        super(context);
    }

    public FaceDetectRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Rect getFaceRoundRect() {
        int r = Math.min(getWidth(), getHeight()) / 3;
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        return new Rect(cx - r, cy - r, cx + r, cy + r);
    }

    public void setIsActiveLive(boolean active) {
    }

    public void setIsShowShade(boolean show) {
    }

    public void setProcessCount(int done, int total) {
    }

    public void setTipTopText(String text) {
    }

    public void setTipSecondText(String text) {
    }
}
