/*
 * Creates a BookPriceTipView for each tip row and copies the BookPriceTip's text into it on every
 * bind.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.content.Context
import com.drakeet.multitype.ViewDelegate

class BookPriceTipViewBinder : ViewDelegate<BookPriceTip, BookPriceTipView>() {
    override fun onCreateView(context: Context): BookPriceTipView {
        return BookPriceTipView(context)
    }

    override fun onBindView(view: BookPriceTipView, item: BookPriceTip) {
        view.setTip(item.tip)
    }
}
