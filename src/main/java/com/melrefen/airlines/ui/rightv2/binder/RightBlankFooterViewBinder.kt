/*
 * Supplies a blank footer row whose size comes entirely from the ticket_book__right_blank_footer
 * layout. The layout is inflated once per holder and binding changes nothing, so every
 * RightBlankFooter item looks the same.
 */
package com.melrefen.airlines.ui.rightv2.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.ui.rightv2.module.RightBlankFooter
import com.zalnolia.melrefen.R

/**
 * Right v2 专用的底部留白 binder。
 */
class RightBlankFooterViewBinder :
  ItemViewBinder<RightBlankFooter, RightBlankFooterViewBinder.Companion.ViewHolder>() {

  override fun onCreateViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
  ): Companion.ViewHolder {
    return Companion.ViewHolder(
      inflater.inflate(R.layout.ticket_book__right_blank_footer, parent, false)
    )
  }

  /**
   * The binder reads nothing from the item, so a recycled holder needs no reset.
   */
  override fun onBindViewHolder(holder: Companion.ViewHolder, item: RightBlankFooter) {
    // no-op
  }

  companion object {
    /**
     * A plain holder with no view lookups, since nothing inside the row is ever updated.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
  }
}
