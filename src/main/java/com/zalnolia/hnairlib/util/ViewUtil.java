package com.zalnolia.hnairlib.util;

import android.app.Activity;
import android.view.View;

import com.zalnolia.hnairlib.utils.ContextUtils;

/**
 * View state checks used before touching a view from a callback.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    /**
     * A view is available when it exists and the Activity it belongs to (if any) is still alive.
     */
    public static boolean isViewAvailable(View view) {
        if (view == null) {
            return false;
        }
        Activity activity = ContextUtils.findActivity(view.getContext());
        return activity == null || ActivityUtil.isActivityAlive(activity);
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
