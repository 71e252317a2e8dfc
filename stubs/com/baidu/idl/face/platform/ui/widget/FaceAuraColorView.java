// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform.ui.widget.FaceAuraColorView), which no registry serves.
package com.baidu.idl.face.platform.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FaceAuraColorView extends View {
    public FaceAuraColorView(Context context) {
        super(context);
    }

    public FaceAuraColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(int color) {
    }

    public void release() {
    }

    public void setColorBg(int color) {
        setBackgroundColor(color);
    }

    public void setTextColor(int color) {
    }

    public void setTipTopText(String text) {
    }

    public void setTipSecondText(String text) {
    }
}
