package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.repo.response.BillsInfo

/**
 * A blank invoice id means there is no invoice to show, and any exception while reading fields
 * also yields null.
 */
fun buildInvoiceDisplay(info: BillsInfo?): PreBookReceiptInvoiceDisplay? = try {
    val invoiceId = info?.invoiceId.orEmpty()
    if (invoiceId.isBlank()) {
        null
    } else {
        PreBookReceiptInvoiceDisplay(
            invoiceId = invoiceId,
            buyerName = runCatching { info?.buyerName }.getOrDefault(""),
            email = runCatching { info?.email }.getOrDefault(""),
            phone = runCatching { info?.phone }.getOrNull(),
        )
    }
} catch (e: Throwable) {
    null
}
