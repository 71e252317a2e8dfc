package com.melrefen.airlines.ui.flight.book

import com.zalnolia.hnairlib.view.HrefTextView

/** Binds the agreement HTML text with clickable links to the text view. */
fun interface BookActiveAgreementHrefBinder {
    /**
     * The controller reads MyURLSpan links back from the view text to order the agreements.
     */
    fun bindHrefs(view: HrefTextView, html: String, listener: HrefTextView.HrefOnClickListener)
}
