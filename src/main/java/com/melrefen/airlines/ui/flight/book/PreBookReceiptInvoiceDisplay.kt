package com.melrefen.airlines.ui.flight.book

/**
 * The invoice shown in the pre-booking receipt section: its id, the buyer name (the invoice title),
 * and the e-mail and phone it goes to.
 */
data class PreBookReceiptInvoiceDisplay(
    val invoiceId: String,
    val buyerName: String,
    val email: String,
    val phone: String?,
)
