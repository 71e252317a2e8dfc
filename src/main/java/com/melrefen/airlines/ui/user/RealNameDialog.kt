/*
 * Builds the real-name prompt dialog from a RealNameTip. Its HTML body comes from the tip, and its
 * left and right buttons read as cancel and go-to-real-name. Confirm picks a destination from the
 * tip's user: when isJPUser() is true it opens the user center page through MainActivity,
 * otherwise the H5 page UPGRADE_JP_MEMBER_CONFIRM.
 */
package com.melrefen.airlines.ui.user

import android.app.Activity
import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.ui.main.MainActivity
import wendu.dsbridge.R

fun buildDialog(activity: Activity, tip: RealNameTip): AppDialog {
    val dialog = AppDialog(activity).apply {
        setHtmlContent(tip.content)
        setLeftText(activity.getString(R.string.cancel))
        setRightText(activity.getString(R.string.ticket_book__goto_realname))
    }
    dialog.setClickListener(object : AppDialog.OnClickListener {
        override fun onConfirmBtnClick(): Boolean {
            if (tip.user.isJPUser()) {
                MainActivity.gotoUserCenterPage(activity)
            } else {
                H5Router.createNav(activity, H5Router.Path.UPGRADE_JP_MEMBER_CONFIRM).start()
            }
            // Both the confirm and cancel handlers return true.
            return true
        }
        override fun onCancelBtnClick() = true
    })
    return dialog
}
