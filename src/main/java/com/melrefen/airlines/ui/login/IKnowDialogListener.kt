/*
 * Either button simply closes the dialog, and both handlers return true; no fragment is held, so
 * nothing else changes.
 */
package com.melrefen.airlines.ui.login

import com.melrefen.airlines.common.AppDialog

class IKnowDialogListener(private val dialog: AppDialog) : AppDialog.OnClickListener {
    override fun onCancelBtnClick(): Boolean {
        dialog?.dismiss()
        return true
    }

    override fun onConfirmBtnClick(): Boolean {
        dialog?.dismiss()
        return true
    }
}
