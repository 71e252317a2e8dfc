/*
 * Binds DynamicServiceBean entries to an inflated service row that shows the entry's name and
 * icon. A tap on the row passes the item's fields and the row's context to TableUtil.openUrl.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.config.TableUtil
import com.melrefen.airlines.ui.flight.book.DynamicServiceBean
import com.zalnolia.melrefen.R

class BookServiceItemViewBinder(
  private val style: Int,
) : ItemViewBinder<DynamicServiceBean, BookServiceItemViewBinder.ViewHolder>() {
  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var layout: RelativeLayout = itemView.findViewById(com.zalnolia.apm.R.id.layout)
    var icon: ImageView = itemView.findViewById(R.id.ivTransfer)
    var name: TextView = itemView.findViewById(R.id.tvTransferName)
  }

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
    ViewHolder(inflater.inflate(R.layout.book_service_binder, parent, false))

  /**
   * The item id comes from the bean's hashCode, so beans with equal hash codes get the same id.
   */
  override fun getItemId(item: DynamicServiceBean) = item.hashCode().toLong()

  override fun onBindViewHolder(viewHolder: ViewHolder, item: DynamicServiceBean) {
    viewHolder.name.text = item.name
    // The icon's drawable resource id is read from item.price.
    viewHolder.icon.setImageResource(item.price)
    // The click handler captures the item bound at that moment, so a recycled row opens the entry
    // it currently displays.
    viewHolder.layout.setOnClickListener {
      TableUtil.openUrl(
        viewHolder.itemView.context,
        item.minValue,
        item.maxValue,
        item.description,
        item.options,
        item.name,
      )
    }
  }
}
