/*
 * Builds the student-verification dialog from a StudentsTip. The body is the tip's rich text, and
 * the close icon is hidden. Button labels come from the tip's comma-separated title, with
 * string-resource fallbacks. Confirm opens the tip's link through H5Router when the link is
 * present.
 */
package com.melrefen.airlines.ui.user

import android.app.Activity
import com.melrefen.airlines.common.AppDialogV2
import com.melrefen.airlines.h5.H5Router
import wendu.dsbridge.R

fun buildStudentsDialog(activity: Activity, tip: StudentsTip): AppDialogV2 {
    val dialog = AppDialogV2(activity)
    // Null rich text gives an empty body.
    dialog.setContentHtml(tip.info.richText ?: "")
    // Example: a title of "Later , Verify" gives ["Later", "Verify"]; pieces after the second are
    // ignored.
    val buttonTexts = tip.info.title?.split(",")?.map { it.trim() } ?: emptyList()
    // A missing or blank first piece falls back to a resource label. For example, the title
    // "Later" keeps "Later" on the left and uses the fallback on the right. A null title uses both
    // fallbacks.
    val leftText = buttonTexts.getOrNull(0)?.takeIf { it.isNotBlank() }
        ?: activity.getString(R.string.ticket_book__query_result__i_known_text)
    val rightText = buttonTexts.getOrNull(1)?.takeIf { it.isNotBlank() }
        ?: activity.getString(R.string.ticket_book__member_goto_auth)
    dialog.setLeftButtonText(leftText)
    dialog.setRightButtonText(rightText)
    dialog.setLeftButtonVisible(true)
    dialog.setCloseVisible(false)
    dialog.setClickListener(object : AppDialogV2.OnClickListener {
        override fun onConfirmBtnClick(): Boolean {
            // A null or blank link means confirm opens nothing, but it still returns true.
            tip.info.link?.takeIf { it.isNotBlank() }?.let {
                H5Router.createNav(dialog.context, it).start()
            }
            return true
        }

        override fun onCancelBtnClick() = true
    })
    return dialog
}
