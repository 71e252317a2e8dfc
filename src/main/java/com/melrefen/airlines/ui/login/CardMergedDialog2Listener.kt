/*
 * Cancel closes the dialog and opens customer service for a non-null entry. Confirm closes it and
 * then asks the fragment to recheck the login type, passing false.
 */
package com.melrefen.airlines.ui.login

import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.customerservice.CustomerServiceEntry
import com.melrefen.airlines.customerservice.CustomerServiceManager

class CardMergedDialog2Listener(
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
        // Runs after dismissal, so the dialog is already closing when the recheck starts.
        fragment.checkTypeLogin(false)
        return true
    }
}
