/*
 * Wires a login dialog so cancel closes it and, given a non-null entry, opens customer service
 * with the fragment's context. Confirm opens the forgotten-password flow and then closes the
 * dialog.
 */
package com.melrefen.airlines.ui.login

import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.customerservice.CustomerServiceEntry
import com.melrefen.airlines.customerservice.CustomerServiceManager

class CardLoginOtherDialogListener(
    private val dialog: AppDialog,
    private val fragment: LoginFragment,
    private val entry: CustomerServiceEntry?
) : AppDialog.OnClickListener {
    override fun onCancelBtnClick(): Boolean {
        dialog?.dismiss()
        // Skipped entirely when entry is null.
        entry?.let { CustomerServiceManager.openCustomerService(fragment.context, it) }
        return true
    }

    override fun onConfirmBtnClick(): Boolean {
        fragment.jumpToForgetPassword()
        dialog?.dismiss()
        return true
    }
}
