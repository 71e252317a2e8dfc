/*
 * Cancel closes the dialog and finishes the hosting activity, if any; confirm only opens the
 * forgotten-password flow.
 */
package com.melrefen.airlines.ui.login

import com.melrefen.airlines.common.AppDialog

class PasswordCompulsionDialogListener(
    private val dialog: AppDialog,
    private val fragment: LoginFragment
) : AppDialog.OnClickListener {
    override fun onCancelBtnClick(): Boolean {
        dialog?.dismiss()
        fragment.activity?.finish()
        return true
    }

    override fun onConfirmBtnClick(): Boolean {
        fragment.jumpToForgetPassword()
        return true
    }
}
