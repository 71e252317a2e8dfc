/*
 * Cancel closes the dialog and passes the stored throwable to handleCreateLiteUser. Confirm starts
 * security verification for the same throwable on the lite-user verify path, then closes the
 * dialog.
 */
package com.melrefen.airlines.ui.login

import com.melrefen.airlines.common.AppDialog
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable

class LiteUserIsItSelfConfirmDialogListener(private val dialog: AppDialog,
                                            private val fragment: LoginFragment,
                                            private val throwable: ApiThrowable) : AppDialog.OnClickListener {
    override fun onCancelBtnClick(): Boolean {
        dialog?.dismiss()
        fragment.handleCreateLiteUser(throwable)
        return true
    }

    override fun onConfirmBtnClick(): Boolean {
        // Differs from IsItSelfConfirmDialogListener only in this path string.
        fragment.goToSecurityVerification(throwable, "/login/liteUserSecurityVerify/")
        dialog?.dismiss()
        return true
    }
}
