/*
 * Cancel closes this dialog and asks the fragment to show its lite-user confirmation dialog for
 * the same throwable. Confirm goes straight to security verification on the lite-user path.
 */
package com.melrefen.airlines.ui.login

import com.melrefen.airlines.common.AppDialog
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable

class LiteUserIsItSelfDialogListener(private val dialog: AppDialog,
                                     private val fragment: LoginFragment,
                                     private val throwable: ApiThrowable) : AppDialog.OnClickListener {
    override fun onCancelBtnClick(): Boolean {
        dialog?.dismiss()
        // The throwable is passed on unchanged, so the next dialog acts on the same failure.
        fragment.showLiteUserIsItSelfConfirmDialog(throwable)
        return true
    }

    override fun onConfirmBtnClick(): Boolean {
        fragment.goToSecurityVerification(throwable, "/login/liteUserSecurityVerify/")
        dialog?.dismiss()
        return true
    }
}
