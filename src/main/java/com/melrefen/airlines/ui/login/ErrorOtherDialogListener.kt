/*
 * Both buttons close the dialog; only cancel then asks the fragment to recheck the login type with
 * false.
 */
package com.melrefen.airlines.ui.login

import com.melrefen.airlines.common.AppDialog

class ErrorOtherDialogListener(
    private val dialog: AppDialog,
    private val fragment: LoginFragment
) : AppDialog.OnClickListener {
    override fun onCancelBtnClick(): Boolean {
        dialog.dismiss()
        fragment.checkTypeLogin(false)
        return true
    }

    override fun onConfirmBtnClick(): Boolean {
        dialog.dismiss()
        return true
    }
}
