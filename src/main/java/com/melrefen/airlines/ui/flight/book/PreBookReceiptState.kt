/*
 * Display state of the prebook receipt switch: visibility, switch position, loading, an optional
 * help URL and the invoice to display.
 */
package com.melrefen.airlines.ui.flight.book

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class PreBookReceiptState(
    // 是否展示
    val show: Boolean = false,
    // 是否选中
    val isSwitchOn: Boolean = false,
    // 加载中
    val isLoading: Boolean = false,
    val helpUrl: String? = null,
    val invoice: PreBookReceiptInvoiceDisplay? = null
) {
    companion object {
        /**
         * Shared default: hidden, switched off, not loading, with no help URL or invoice.
         */
        val default = PreBookReceiptState()
    }
}
