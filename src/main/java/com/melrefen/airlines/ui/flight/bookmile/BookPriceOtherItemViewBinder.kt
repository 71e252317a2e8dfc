/*
 * Creates the detail rows that toggleSubItems inserts and copies each item's title and content
 * into them.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.content.Context
import android.view.ViewGroup
import com.drakeet.multitype.ViewDelegate
import com.zalnolia.hnairlib.utils.dpToPx

class BookPriceOtherItemViewBinder :
    ViewDelegate<BookPriceOtherItem, BookPriceOtherItemView>() {
    override fun onCreateView(context: Context): BookPriceOtherItemView {
        return BookPriceOtherItemView(context).apply {
            // Keeps the 22dp height and adds 6dp side margins, replacing the params set in the
            // view's init.
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 22.dpToPx()).apply {
                leftMargin = 6.dpToPx()
                rightMargin = 6.dpToPx()
            }
        }
    }

    override fun onBindView(view: BookPriceOtherItemView, item: BookPriceOtherItem) {
        view.title.text = item.title
        view.content.text = item.content
    }
}
