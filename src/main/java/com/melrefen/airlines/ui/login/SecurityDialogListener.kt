/*
 * Both buttons close the dialog. Cancel then also opens customer service with the fragment's
 * context when an entry was supplied, and confirm does nothing more.
 */
package com.melrefen.airlines.ui.login

import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.customerservice.CustomerServiceEntry
import com.melrefen.airlines.customerservice.CustomerServiceManager

class SecurityDialogListener(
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
        return true
    }
}
