/*
 * Binds the CouponMoreItem marker to a row inflated from coupons_item_more and forwards taps on
 * its text view to the CouponMoreItemListener passed to the constructor.
 */
package com.melrefen.airlines.ui.coupon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zalnolia.melrefen.R

class CouponMoreItemBinder(private val listener: CouponMoreItemListener) :
    ItemViewBinder<CouponMoreItem, CouponMoreItemBinder.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CouponMoreItem) {
        // The click listener is reattached on every bind; it ignores the item and only signals the
        // listener.
        holder.textView.setOnClickListener { onMoreClicked(this, it) }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.coupons_item_more, parent, false))

    private fun onMoreClicked(binder: CouponMoreItemBinder, view: View) {
        binder.listener.onMoreClicked()

    }
}
