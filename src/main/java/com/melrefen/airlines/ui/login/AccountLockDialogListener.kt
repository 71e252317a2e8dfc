/*
 * Reacts to a login dialog's buttons. Cancel closes it and opens customer service when an entry is
 * present, while confirm sends the user to the forgotten-password flow before closing.
 */
package com.melrefen.airlines.ui.login

import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.customerservice.CustomerServiceEntry
import com.melrefen.airlines.customerservice.CustomerServiceManager

class AccountLockDialogListener(
    private val dialog: AppDialog,
    private val fragment: LoginFragment,
    private val entry: CustomerServiceEntry?
) : AppDialog.OnClickListener {
    override fun onCancelBtnClick(): Boolean {
        dialog?.dismiss()
        // A null entry leaves customer service unopened.
        entry?.let { CustomerServiceManager.openCustomerService(fragment.context, it) }
        return true
    }

    override fun onConfirmBtnClick(): Boolean {
        fragment.jumpToForgetPassword()
        dialog?.dismiss()
        return true
    }
}
