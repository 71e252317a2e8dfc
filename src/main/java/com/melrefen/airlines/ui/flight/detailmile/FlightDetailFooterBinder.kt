/*
 * Supplies the footer row type for a multitype RecyclerView list. Each footer item inflates
 * flight_detail_footer_layout into a holder that ButterKnife binds. Binding sets nothing, so every
 * footer looks the same.
 */
package com.melrefen.airlines.ui.flight.detailmile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.drakeet.multitype.ItemViewBinder
import com.zalnolia.melrefen.R

class FlightDetailFooterBinder :
  ItemViewBinder<FlightDetailFooterItem, FlightDetailFooterBinder.ViewHolder>() {
  class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    init {
      ButterKnife.bind(this, view)
    }
  }

  /**
   * The id is the item's hashCode widened to Long, so items with equal hash codes share an id.
   */
  override fun getItemId(item: FlightDetailFooterItem): Long {
    return item.hashCode().toLong()
  }

  override fun onCreateViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
  ): ViewHolder {
    val view = inflater.inflate(R.layout.flight_detail_footer_layout, parent, false)
    return ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ViewHolder, item: FlightDetailFooterItem) {
  }
}
