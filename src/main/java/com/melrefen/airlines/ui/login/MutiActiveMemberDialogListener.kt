/*
 * Only closes the dialog: cancel and confirm behave the same, and each returns true.
 */
package com.melrefen.airlines.ui.login

import com.melrefen.airlines.common.AppDialog

class MutiActiveMemberDialogListener(
    private val dialog: AppDialog
) : AppDialog.OnClickListener {
    override fun onCancelBtnClick(): Boolean {
        dialog?.dismiss()
        return true
    }

    override fun onConfirmBtnClick(): Boolean {
        dialog?.dismiss()
        return true
    }
}
