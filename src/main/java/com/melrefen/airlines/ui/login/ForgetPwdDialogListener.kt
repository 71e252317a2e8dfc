/*
 * Cancel only closes the dialog; confirm opens the forgotten-password flow through the fragment
 * and then closes the dialog.
 */
package com.melrefen.airlines.ui.login

import com.melrefen.airlines.common.AppDialog

class ForgetPwdDialogListener(
    private val dialog: AppDialog,
    private val fragment: LoginFragment
) : AppDialog.OnClickListener {
    override fun onCancelBtnClick(): Boolean {
        dialog?.dismiss()
        return true
    }

    override fun onConfirmBtnClick(): Boolean {
        fragment.jumpToForgetPassword()
        dialog?.dismiss()
        return true
    }
}
