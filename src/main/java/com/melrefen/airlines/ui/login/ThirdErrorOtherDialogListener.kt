/*
 * Both buttons close the dialog. Cancel then asks the fragment to recheck the login type with
 * false, and confirm retries the login chosen by the fragment's current login type.
 */
package com.melrefen.airlines.ui.login

import com.melrefen.airlines.common.AppDialog

class ThirdErrorOtherDialogListener(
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
        // 103 is the net identity login type; any other type retries with WeChat
        if (fragment.mLoginType == 103) {
            fragment.handleNetIdentityLogin()
        } else {
            fragment.handleWechatLogin()
        }
        return true
    }
}
