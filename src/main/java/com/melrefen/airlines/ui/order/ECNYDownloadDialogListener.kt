/*
 * Handles the two buttons of a dialog offering a wallet app download: cancel only dismisses, while
 * confirm opens the download page through an ACTION_VIEW intent.
 */
package com.melrefen.airlines.ui.order

import android.content.Intent
import android.net.Uri
import com.melrefen.airlines.common.AppDialog

class ECNYDownloadDialogListener(val dialog: AppDialog, val fragment: PayOrderFragment): AppDialog.OnClickListener {
    override fun onCancelBtnClick(): Boolean {
        dialog.dismiss()
        return false
    }

    override fun onConfirmBtnClick(): Boolean {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://pilot.app.ecny.pbcdci.cn/download/index.html")
        )
        // Requires the fragment to be attached, because activity!! throws otherwise.
        fragment.activity!!.startActivity(intent)
        dialog.dismiss()
        return false
    }
}
