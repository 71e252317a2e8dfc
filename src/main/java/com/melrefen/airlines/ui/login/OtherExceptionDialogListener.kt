/*
 * Cancel closes the dialog and opens customer service for a non-null entry. Confirm closes the
 * dialog first and then opens the forgotten-password flow, the reverse order of the similar
 * listeners here.
 */
package com.melrefen.airlines.ui.login

import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.customerservice.CustomerServiceEntry
import com.melrefen.airlines.customerservice.CustomerServiceManager

class OtherExceptionDialogListener(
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
        dialog?.dismiss()
        fragment.jumpToForgetPassword()
        return true
    }
}
