package com.melrefen.airlines.ui.order

import android.content.Intent
import android.net.Uri
import com.melrefen.airlines.common.AppDialog
import com.zalnolia.melrefen.R

internal class EcnyNotReceivedListener(
    private val dialog: AppDialog,
    private val fragment: PayOrderFragment,
) : AppDialog.OnClickListener {
    override fun onCancelBtnClick(): Boolean {
        dialog.dismiss()
        fragment.dismissERMBPopup()
        return true
    }

    override fun onConfirmBtnClick(): Boolean {
        // Any exception while checking or launching, including requireActivity on a detached
        // fragment, shows the same toast as a false canOpenUrl.
        try {
            if (PayCallBackActivity.canOpenUrl(fragment.requireActivity(), "dcep://uniwallet")) {
                val intent = Intent("android.intent.action.VIEW", Uri.parse("dcep://uniwallet"))
                fragment.requireActivity().startActivity(intent)
            } else {
                fragment.showToast(fragment.getString(R.string.pay_order__code_ecny_not_installed))
            }
        } catch (e: Exception) {
            fragment.showToast(fragment.getString(R.string.pay_order__code_ecny_not_installed))
        }
        // The dialog is dismissed whether or not the wallet opened, but unlike cancel, confirm
        // leaves the ERMB popup in place.
        dialog.dismiss()
        return true
    }
}
