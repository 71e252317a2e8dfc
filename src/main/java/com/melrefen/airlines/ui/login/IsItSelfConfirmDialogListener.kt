/*
 * Handles a confirmation dialog tied to a failed API call. Cancel closes it and hands the
 * throwable to the fragment's handleCreateLiteUser, while confirm starts security verification for
 * that throwable on the quick-check path.
 */
package com.melrefen.airlines.ui.login

import com.melrefen.airlines.common.AppDialog
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable

class IsItSelfConfirmDialogListener(private val dialog: AppDialog,
                                    private val fragment: LoginFragment,
                                    private val throwable: ApiThrowable) : AppDialog.OnClickListener {
    override fun onCancelBtnClick(): Boolean {
        dialog?.dismiss()
        fragment.handleCreateLiteUser(throwable)
        return true
    }

    override fun onConfirmBtnClick(): Boolean {
        fragment.goToSecurityVerification(throwable, "/login/quickCheckNew")
        dialog?.dismiss()
        return true
    }
}
