package com.melrefen.airlines.ui.flight.book.ancillary

import android.content.Context
import com.melrefen.airlines.data.exception.messageOrDefault
import com.melrefen.airlines.model.order.OrderInfo
import com.melrefen.airlines.ui.order.PayOrderManager
import com.zalnolia.melrefen.R

/** What BookAncillaryViewModel.eventFlow tells the ancillary page; BookAncillaryFlowObserver handles each. */
sealed class FlowEvent {
    object ShowLoading : FlowEvent()
    object HideLoading : FlowEvent()
    object ShowView : FlowEvent()
    object HideView : FlowEvent()
    object OpenCmsAsWeb : FlowEvent()
    object Empty : FlowEvent()
    data class Message(val cause: Throwable) : FlowEvent()
    data class Exception(val cause: Throwable) : FlowEvent()
    data class GoPayLoading(val payUrl: String?) : FlowEvent()
}

/** The error's message, or the page's load-error text when it has none. */
fun Throwable.getMessageIfPresent(context: Context): String = messageOrDefault(context.getString(R.string.loading_error))

/** The page's pay step: the pay page of the order it booked; false when it booked none. */
internal object PayHelper {
    fun goPay(activity: BookAncillaryActivity): Boolean {
        val orderNo = activity.bookFlightViewModel.orderID ?: return false
        PayOrderManager.startPayOrderActivity(activity, "bookIndex", OrderInfo.create(true, orderNo))
        return true
    }
}
