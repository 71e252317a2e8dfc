/*
 * Callback that reports whether the invoice address view is now visible.
 */
package com.melrefen.airlines.ui.flight.book

/**
 * 发票
 *
 */

fun interface InvoiceAddressViewVisibilityListener {

    fun onVisibilityChanged(visible: Boolean)

}
