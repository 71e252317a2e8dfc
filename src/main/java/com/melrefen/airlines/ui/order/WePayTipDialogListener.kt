/*
 * Dialog listener where cancel just dismisses, and confirm runs doPointExCashIfNeed for the stored
 * pay type item before dismissing; both return true.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.api.model.pay.PayTypeItem
import com.melrefen.airlines.common.AppDialog

class WePayTipDialogListener(val dialog: AppDialog, val fragment: PayOrderFragment, val item: PayTypeItem): AppDialog.OnClickListener {
    override fun onCancelBtnClick(): Boolean {
        dialog.dismiss()
        return true
    }

    override fun onConfirmBtnClick(): Boolean {
        fragment.doPointExCashIfNeed(item)
        dialog.dismiss()
        return true
    }
}
