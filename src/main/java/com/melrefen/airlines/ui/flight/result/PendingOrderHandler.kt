package com.melrefen.airlines.ui.flight.result

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.melrefen.airlines.model.pay.PayNotice
import com.melrefen.airlines.model.pay.dstName
import com.melrefen.airlines.model.pay.orgName
import com.melrefen.airlines.ui.order.PayOrderManager
import com.zalnolia.melrefen.R
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

/**
 * Tells the user that an unpaid order is waiting before a new booking is made, and offers to pay it
 * (through PayOrderManager, as the trips tab and home floor do) or to go on.
 */
class PendingOrderHandler @Inject constructor(
    @ActivityContext private val activity: Context,
) {
    fun showPendingOrderDialog(payNotice: PayNotice) {
        val route = "${payNotice.pendingOrder.orgName()}-${payNotice.pendingOrder.dstName()}"
        AlertDialog.Builder(activity)
            .setTitle(R.string.flight_pending_order_title)
            .setMessage(activity.getString(R.string.flight_pending_order_message, route))
            .setPositiveButton(R.string.flight_pending_order_pay) { dialog, _ ->
                dialog.dismiss()
                PayOrderManager.routePayNotice(activity, "flightDetail", payNotice, null)
            }
            .setNegativeButton(R.string.flight_pending_order_later) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
