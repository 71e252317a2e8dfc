/*
 * Cancel closes the dialog and opens customer service for a non-null entry. Confirm refills the
 * login form with the given text as the user name.
 */
package com.melrefen.airlines.ui.login

import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.customerservice.CustomerServiceEntry
import com.melrefen.airlines.customerservice.CustomerServiceManager

class CardMergedDialogListener(
    private val dialog: AppDialog,
    private val fragment: LoginFragment,
    private val entry: CustomerServiceEntry?,
    private val text: String
) : AppDialog.OnClickListener {
    override fun onCancelBtnClick(): Boolean {
        dialog?.dismiss()
        entry?.let { CustomerServiceManager.openCustomerService(fragment.context, it) }
        return true
    }

    override fun onConfirmBtnClick(): Boolean {
        // Focus leaves the emptied password field and moves to the user-name field, which then
        // gets the text; null fields are skipped.
        fragment.mPassword?.clearFocus()
        fragment.mPassword?.setText("")
        fragment.mUserName?.requestFocus()
        fragment.mUserName?.setText(text)
        dialog?.dismiss()
        return true
    }
}
