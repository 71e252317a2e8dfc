package com.melrefen.airlines.ui.flight.bookmile

import android.content.Context
import com.drakeet.multitype.ViewDelegate

class BookPriceSumViewBinder : ViewDelegate<BookPriceSum, BookPriceSumView>() {
    override fun onCreateView(context: Context): BookPriceSumView {
        return BookPriceSumView(context)
    }

    override fun onBindView(view: BookPriceSumView, item: BookPriceSum) {
        // Only the sum changes per item; the label text is fixed in the view.
        view.setSum(item.sum)
    }
}
