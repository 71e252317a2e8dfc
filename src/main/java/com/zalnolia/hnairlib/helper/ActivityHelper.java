package com.zalnolia.hnairlib.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Gets an activity ready for a popup over it (the screenshot preview): the soft keyboard is closed. */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    public static void prepareForCapture(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        hideSoftInput(activity);
    }

    /** Closes the soft keyboard of the activity's focused view, if any. */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }
}
