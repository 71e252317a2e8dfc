/*
 * Binds each BookRemind item to an inflated reminder row that shows the item's text. A tap on the
 * row's close area passes that same item to the onRemind callback, and the caller decides what
 * happens next.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.zalnolia.melrefen.R

class BookRemindViewBinder(
  private val onRemind: (BookRemind) -> Unit,
) :
  ItemViewBinder<BookRemind, BookRemindViewBinder.ViewHolder>() {

  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val remindText: TextView = itemView.findViewById(R.id.tv_remind)
    val closeView: View = itemView.findViewById(R.id.ly_close)
  }

  override fun onCreateViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
  ): ViewHolder {
    return ViewHolder(
      inflater.inflate(
        R.layout.ticket_book__process__remind,
        parent,
        false,
      ),
    )
  }

  override fun onBindViewHolder(viewHolder: ViewHolder, item: BookRemind) {
    viewHolder.remindText.text = item.text
    // The listener is set again on each bind, so a recycled holder always reports the item it
    // currently shows.
    viewHolder.closeView.setOnClickListener {
      onRemind.invoke(item)
    }
  }
}
