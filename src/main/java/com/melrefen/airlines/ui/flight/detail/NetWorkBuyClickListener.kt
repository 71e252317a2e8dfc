/*
 * Handles the two buttons of the wifi tip dialog. Buy builds a CMS entry from the node's wifi
 * link, link title, departure and landing codes, departure time and flight number, then opens it;
 * confirm only closes the dialog.
 */
package com.melrefen.airlines.ui.flight.detail

import android.content.Context
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.ui.flight.detail.dialog.AirNetWorkTipDialog

class NetWorkBuyClickListener(private val dialog: AirNetWorkTipDialog, private val detail: FlightNodeDetail, private val context: Context) :
    AirNetWorkTipDialog.OnClickListener {
    override fun onBuyBtnClick() {
        if (detail.wifiLink.isNotEmpty()) {
            val miniProgram = AirNetRepo.buildWifiCmsInfo(
                detail.wifiLink,
                detail.wifiLinkTitle.orEmpty(),
                detail.departureCode,
                detail.departureTime,
                detail.landingCode,
                detail.flightNo.orEmpty()
            )
            DeepLinkUtil.handleCmsClick(miniProgram, context)
        }
        // The dialog closes after buy whether or not a link was opened.
        dialog.dismiss()
    }

    override fun onConfirmBtnClick() {
        dialog.dismiss()
    }
}
