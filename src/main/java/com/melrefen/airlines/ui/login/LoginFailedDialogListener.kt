/*
 * Cancel closes the dialog and, if an entry was given, opens customer service with it in the
 * fragment's context. Confirm opens the forgotten-password flow, then closes the dialog.
 */
package com.melrefen.airlines.ui.login

import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.customerservice.CustomerServiceEntry
import com.melrefen.airlines.customerservice.CustomerServiceManager

class LoginFailedDialogListener(
    private val dialog: AppDialog,
    private val fragment: LoginFragment,
    private val entry: CustomerServiceEntry?
) : AppDialog.OnClickListener {
    override fun onCancelBtnClick(): Boolean {
        dialog?.dismiss()
        entry?.let { CustomerServiceManager.openCustomerService(fragment.context, it) }
        return true
    }

    override fun onConfirmBtnClick(): Boolean {
        fragment.jumpToForgetPassword()
        dialog?.dismiss()
        return true
    }
}
