/*
 * Confirming closes the dialog passed in and returns true; cancelling does nothing except return
 * false.
 */
package com.melrefen.airlines.business.passenger

import com.zalnolia.melrefen.common.CommonDialog

internal class DismissDialogListener(private val confirmDialog: CommonDialog) :
    CommonDialog.ConfirmDialogListener {
    override fun onConfirmBtnClick(): Boolean {
        // This listener dismisses the dialog itself before returning.
        confirmDialog.dismiss()
        return true
    }

    override fun onCancelBtnClick(): Boolean {
        return false
    }
}
