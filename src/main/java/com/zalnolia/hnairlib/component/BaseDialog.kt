/*
 * Dialog base that guards show and dismiss: dismiss runs only while DialogUtil reports the dialog
 * showing, show runs only when it reports it attached, and exceptions from either are swallowed.
 */
package com.zalnolia.hnairlib.component

import android.app.Dialog
import android.content.Context
import com.zalnolia.hnairlib.R
import com.zalnolia.hnairlib.component.util.DialogUtil
import com.zalnolia.hnairlib.util.ActivityUtil

open class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    fun isShowingSafely() = ActivityUtil.isActivityAlive(ownerActivity) && isShowing

    fun applyWidthPercent() {
        // Width is the fraction resource times the screen width, so 80% on 1080 px gives 864;
        // assigning the attributes back applies it.
        window?.let { window ->
            window.attributes = window.attributes.also { layoutParams ->
                layoutParams.width =
                    (window.context.resources.getFraction(
                        R.fraction.dialog_window_width_percent,
                        1,
                        1
                    ) * window.context.resources.displayMetrics.widthPixels).toInt()
            }
        }
    }

    override fun dismiss() {
        if (DialogUtil.isDialogShowing(this)) {
            try {
                super.dismiss()
            } catch (_: Exception) {
            }
        }
    }

    override fun show() {
        // A dialog that is already showing is dismissed before it is shown again.
        if (isShowing) dismiss()

        if (DialogUtil.isDialogAttached(this)) {
            try {
                super.show()
            } catch (_: Exception) {
            }
        }
    }

}
