package com.melrefen.airlines.ui.flight.book

import android.view.View
import com.zalnolia.hnairlib.view.HrefTextView

/** Opens a preview of a clicked agreement link. */
fun interface BookActiveAgreementCmsPreview {
    /**
     * Called for links already read, or for any link once all are read.
     */
    fun onLinkPreview(view: View, span: HrefTextView.MyURLSpan)
}
