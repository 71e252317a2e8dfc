package com.melrefen.airlines.ui.flight.detailmile.table

/**
 * A free-text block shown under the rights / refund-change tables; [text] is HTML and may hold
 * links. A blank text renders as a hidden row.
 */
data class FooterBlock(val text: String)
