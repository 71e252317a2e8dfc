/*
 * Binds a BookPriceItem to a BookPriceItemView and makes each price cell open or close the detail
 * rows for its passenger type in the shared adapter list. The item's priceNote records which type
 * is open: onBindView reads it to highlight that cell, and toggleSubItems changes it, edits
 * adapter.items and refreshes the whole list.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.content.Context
import android.graphics.Color
import androidx.core.view.isVisible
import com.drakeet.multitype.ViewDelegate
import com.zalnolia.hnairlib.utils.Html

class BookPriceItemViewBinder :
    ViewDelegate<BookPriceItem, BookPriceItemView>() {
    override fun onCreateView(context: Context): BookPriceItemView {
        return BookPriceItemView(context)
    }

    override fun onBindView(view: BookPriceItemView, item: BookPriceItem) {
        // The divider shows only on header items.
        view.bottomLine.isVisible = item.header
        view.title.text = item.title
        view.star.isVisible = item.showStar
        view.tagView.text = item.tag
        // The tag cell is visible only when the tag has text, which frees no width because the
        // tag's width is computed regardless.
        view.tagView.isVisible = !item.tag.isNullOrEmpty()

        // A price is underlined when its type has detail rows, marking it as tappable.
        view.adult.text = underlineIfNotEmpty(item.adultPrice, item.adultOthers)
        view.child.text = underlineIfNotEmpty(item.childPrice, item.childOthers)
        view.infant.text = underlineIfNotEmpty(item.infantPrice, item.infantOthers)
        view.infant.isVisible = item.showInfant
        // Listeners are set again on every bind, so a recycled view toggles the item it currently
        // shows.
        view.adult.setOnClickListener {
            toggleSubItems("ADT", item)
        }
        view.child.setOnClickListener {
            toggleSubItems("CHD", item)
        }
        view.infant.setOnClickListener {
            toggleSubItems("INF", item)
        }
        // Each branch also clears the other two backgrounds, because a recycled view keeps the
        // last highlight; any other priceNote, null included, clears all three.
        when (item.priceNote) {
            "ADT" -> {
                view.adult.setBackgroundColor(Color.parseColor("#fdf6f6"))
                view.child.background = null
                view.infant.background = null
            }

            "CHD" -> {
                view.adult.background = null
                view.child.setBackgroundColor(Color.parseColor("#fdf6f6"))
                view.infant.background = null
            }

            "INF" -> {
                view.adult.background = null
                view.child.background = null
                view.infant.setBackgroundColor(Color.parseColor("#fdf6f6"))
            }

            else -> {
                view.adult.background = null
                view.child.background = null
                view.infant.background = null
            }
        }
    }

    // Prices that have detail rows are shown underlined
    fun underlineIfNotEmpty(text: String?, list: List<*>): CharSequence? {
        // The test is on the detail list, not on the text; with no rows the text is returned
        // unchanged.
        return if (list.isNotEmpty()) {
            Html.fromHtmlWithBreaks("<u>$text</u>")
        } else text
    }

    // Collapses the rows of the currently expanded passenger type and expands the rows of [code],
    // unless [code] was the expanded one
    fun toggleSubItems(code: String, item: BookPriceItem) {
        // A type with no detail rows ignores taps and leaves priceNote as it was.
        val others = item.getOthersByCode(code)
        if (others.isEmpty()) return
        val previousNote = item.priceNote
        val previousOthers = item.getOthersByCode(previousNote)
        var adapterChangeCount = 0
        // Example: with ADT open, tapping CHD removes the ADT rows here, then inserts the CHD rows
        // below the item; tapping CHD again removes them and sets priceNote to null.
        if (previousOthers.isNotEmpty()) {
            (adapter.items as? MutableList<Any>)?.removeAll(previousOthers)
            adapterChangeCount++
        }
        // The insert index is looked up after the removal, so it reflects the list with the old
        // rows already taken out.
        if (previousNote != code) {
            item.priceNote = code
            adapterChangeCount++
            (adapter.items as? MutableList<Any>)?.addAll(adapter.items.indexOf(item) + 1, others)
        } else {
            item.priceNote = null
        }
        // The whole list is refreshed rather than a range, since rows were both removed and added.
        if (adapterChangeCount > 0) {
            adapter.notifyDataSetChanged()
        }
    }
}
