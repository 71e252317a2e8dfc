package com.zalnolia.melrefen.main.face_detect.widget;

import android.content.Context;
import android.view.View;

/**
 * Detection state shown on the liveness screen: showSuccess marks a passed check, reset clears it.
 */
public class DetectStatusView extends View {
    public DetectStatusView(Context context) {
        super(context);
    }

    public void showSuccess() {
        setSelected(true);
    }

    public void reset() {
        setSelected(false);
    }
}
