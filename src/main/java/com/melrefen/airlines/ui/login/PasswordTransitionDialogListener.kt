/*
 * Cancel closes the dialog, turns off the login reminder if its box is checked, and reports login
 * success when info exists. Confirm opens a password page chosen by the tip type.
 */
package com.melrefen.airlines.ui.login

import com.melrefen.airlines.api.model.auth.UserLoginInfo
import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.ui.login.constant.PasswordCode

class PasswordTransitionDialogListener(
    private val dialog: AppDialog,
    private val fragment: LoginFragment,
    private val info: UserLoginInfo?
) : AppDialog.OnClickListener {

    override fun onCancelBtnClick(): Boolean {
        dialog?.dismiss()
        if (dialog.isRemindChecked) {
            fragment.loginViewModel.closeLoginRemind()
        }
        if (info != null) {
            fragment.mOnLoginListener?.onLoginSuccess(info)
        }
        return true
    }

    override fun onConfirmBtnClick(): Boolean {
        val tipType = info?.tipType
        // SimplePwd opens login-password editing and PayPwdNoSet opens pay-password editing; other
        // tip types or null info do nothing.
        if (tipType == PasswordCode.SimplePwd.toString()) {
            fragment.jumpToEditPassword()
        } else if (tipType == PasswordCode.PayPwdNoSet.toString()) {
            fragment.jumpToEditPayPassword()
        }
        return true
    }
}
