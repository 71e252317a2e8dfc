/*
 * Answers whether a dialog is still usable. Both checks require the dialog to have a window. When
 * the dialog's context chain leads to an Activity, that Activity must also be neither destroyed
 * nor finishing. isDialogShowing adds the dialog's own isShowing state, and findActivity supplies
 * the Activity for both checks.
 */
package com.zalnolia.hnairlib.component.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.Nullable;

public class DialogUtil {

    /**
     * 判断指定的Dialog对象是否挂载在Window上，且所属Activity未销毁、未结束
     *
     * @param dialog 待检测
     * @return boolean
     */
    public static final boolean isDialogAttached(@Nullable Dialog dialog) {
        // A null dialog counts as detached and is reported as false instead of throwing.
        if (dialog == null) {
            return false;
        }
        Activity activity = null;
        // A dialog whose context chain holds no Activity gets no
        // lifecycle checks. It is judged by its window alone.
        activity = findActivity(dialog.getContext());
        if (activity == null) {
            return dialog.getWindow() != null;
        }
        return dialog.getWindow() != null && !activity.isDestroyed() &&
            !activity.isFinishing();
    }

    /**
     * 判断指定的Dialog对象是否挂载在Window上且正在显示，且所属Activity未销毁、未结束
     *
     * @param dialog 待检测
     * @return boolean
     */
    public static final boolean isDialogShowing(@Nullable Dialog dialog) {
        if (dialog == null) {
            return false;
        }
        Activity activity = null;
        activity = findActivity(dialog.getContext());
        if (activity == null) {
            return dialog.getWindow() != null && dialog.isShowing();
        }
        // A dialog whose Activity is finishing reads false here even while it is still on screen.
        return dialog.getWindow() != null && !activity.isDestroyed() &&
            !activity.isFinishing() && dialog.isShowing();
    }

    /**
     * Unwraps ContextWrapper layers until one of them is an Activity. For example, a
     * ContextThemeWrapper around an Activity yields that Activity after one step. Reaching a base
     * context that is not a wrapper ends the walk with null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
