/*
 * Both buttons close the dialog first. Cancel then opens the registration page, while confirm asks
 * the fragment to recheck the login type with false.
 */
package com.melrefen.airlines.ui.login

import com.melrefen.airlines.common.AppDialog

class ErrorRegisterDialogListener(
    private val dialog: AppDialog,
    private val fragment: LoginFragment
) : AppDialog.OnClickListener {
    override fun onCancelBtnClick(): Boolean {
        dialog?.dismiss()
        fragment.jumpToRegisterPage()
        return true
    }

    override fun onConfirmBtnClick(): Boolean {
        dialog?.dismiss()
        fragment.checkTypeLogin(false)
        return true
    }
}
