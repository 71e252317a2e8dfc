/*
 * Listener for the LAN tip dialog: buy does nothing, and confirm only dismisses the dialog.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.ui.flight.detail.dialog.AirNetWorkTipDialog

class NetWorkCancelClickListener(private val dialog: AirNetWorkTipDialog) : AirNetWorkTipDialog.OnClickListener {
    override fun onBuyBtnClick() {}
    override fun onConfirmBtnClick() {
        dialog.dismiss()
    }
}
