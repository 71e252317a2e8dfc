/*
 * Holds the booking screen's loading flag and turns bill info into an invoice display, or null.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.repo.response.BillsInfo

data class BookState(var isLoading: Boolean = false)

fun buildInvoiceDisplay(info: BillsInfo?): PreBookReceiptInvoiceDisplay? = try {
    val invoiceId = info?.invoiceId.orEmpty()
    /**
     * A null info or blank invoice id builds no display.
     */
    if (invoiceId.isBlank()) {
        null
    } else {
        PreBookReceiptInvoiceDisplay(
            invoiceId = invoiceId,
            buyerName = runCatching { info?.buyerName.orEmpty() }.getOrDefault(""),
            email = runCatching { info?.email.orEmpty() }.getOrDefault(""),
            phone = runCatching { info?.phone }.getOrNull(),
        )
    }
} catch (e: Throwable) {
    // Any exception while building also yields null instead of propagating.
    null
}
