/*
 * Multitype delegate that creates a BookPriceItemSumView per BookPriceItemSum and, on bind, copies
 * in the caption and the amount.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.content.Context
import android.view.View
import com.drakeet.multitype.ViewDelegate

class BookPriceItemSumViewBinder : ViewDelegate<BookPriceItemSum, BookPriceItemSumView>() {

    override fun onBindView(view: BookPriceItemSumView, item: BookPriceItemSum) {
        view.title.text = item.title
        // Visibility is set on every bind, so a reused view never keeps a caption left over from
        // an earlier item.
        view.title.visibility = if (item.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.setSum(item.content)
    }

    override fun onCreateView(context: Context): BookPriceItemSumView = BookPriceItemSumView(context)
}
