/*
 * Collects the booking view model's event flow in a coroutine on the activity's lifecycle scope
 * and turns each event into a UI action. These actions are loading indicators, toasts, error
 * dialogs, showing or hiding views, starting payment, and opening the order detail web page.
 */
package com.melrefen.airlines.ui.flight.book.ancillary

import androidx.lifecycle.coroutineScope
import com.melrefen.airlines.h5.H5Router
import com.zalnolia.hnairlib.utils.Utils
import kotlinx.coroutines.launch

internal fun BookAncillaryActivity.observeBookFlight() {
    lifecycle.coroutineScope.launch {
        bookFlightViewModel.eventFlow.collect { event ->
            when (event) {
                is FlowEvent.ShowLoading -> {
                    showLoading()
                }
                is FlowEvent.Message -> {
                    toast(event.cause.getMessageIfPresent(context))
                }
                is FlowEvent.Exception -> {
                    // The lambda passed to dealException shows a dialog with the code and message,
                    // and the raw message is also logged when present.
                    Utils.dealException(event.cause) { code, message -> showDialog(code, message, -1) }
                    event.cause.message?.let { swlLogd(it) }
                }
                is FlowEvent.HideLoading -> {
                    dismissLoading()
                }
                is FlowEvent.ShowView -> {
                    showView()
                }
                is FlowEvent.HideView -> {
                    hideView()
                }
                is FlowEvent.GoPayLoading -> {
                    // 调用支付结果
                    val payResult = PayHelper.goPay(this@observeBookFlight)
                    // The activity stores the pay URL and the result callback from goPay so later
                    // code can read them, and goPayLoading is set to 1 after goPay has been
                    // called.
                    goPayLoading = 1
                    payInfo = event.payUrl
                    goPayResultCallBack = payResult
                }
                is FlowEvent.OpenCmsAsWeb -> {
                    // 跳转到订单detail
                    val orderID = bookFlightViewModel.orderID
                    // Without an order ID nothing happens and the activity stays open; otherwise
                    // the order detail page opens with that ID and this activity finishes.
                    if (orderID != null) {
                        H5Router.createNav(this@observeBookFlight, "/order/detail")
                            .putParam("orderNo", orderID)
                            .start()
                        finish()
                    }
                }
                is FlowEvent.Empty -> {
                }
            }
        }
    }
}
