/*
 * Creates a BookPriceTitleView for each BookPriceTitle item and copies in its title and content,
 * hiding the content view when the item's content is null or empty.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.content.Context

import androidx.core.view.isVisible

import com.drakeet.multitype.ViewDelegate

class BookPriceTitleViewBinder : ViewDelegate<BookPriceTitle, BookPriceTitleView>() {

  override fun onCreateView(context: Context): BookPriceTitleView {
    return BookPriceTitleView(context)
  }

  override fun onBindView(view: BookPriceTitleView, item: BookPriceTitle) {
    with(view) {
      title.text = item.title
      content.text = item.content
      content.isVisible = !item.content.isNullOrEmpty()
    }
  }
}
