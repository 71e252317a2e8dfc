package com.selnotro.common.util;

import android.app.Activity;

import com.zalnolia.hnairlib.util.SoftInputUtil;

/** Soft keyboard helpers of the older screens; the work is done by hnairlib's SoftInputUtil. */
public class KeyboardUtil {

    /** Hides the soft keyboard of the activity's focused view; a null activity is ignored. */
    public static void hideSoftInput(Activity activity) {
        SoftInputUtil.hideSoftInput(activity);
    }

    /** Same as hideSoftInput, under the name some screens use. */
    public static void hideKeyboard(Activity activity) {
        SoftInputUtil.hideSoftInput(activity);
    }
}
