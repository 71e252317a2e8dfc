package com.selnotro.common.util;

import android.app.Activity;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window helpers of the base library.
 */
public class WindowUtils {

    /**
     * Dims the activity's window behind a popup just shown over it; the window's alpha comes back
     * when the window has the focus again (the popup is gone).
     */
    public static void dimBackground(Activity activity) {
        final Window window = activity.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        final float alpha = lp.alpha;
        lp.alpha = 0.5f;
        window.setAttributes(lp);
        final ViewTreeObserver observer = window.getDecorView().getViewTreeObserver();
        observer.addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    lp.alpha = alpha;
                    window.setAttributes(lp);
                    window.getDecorView().getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                }
            }
        });
    }
}
