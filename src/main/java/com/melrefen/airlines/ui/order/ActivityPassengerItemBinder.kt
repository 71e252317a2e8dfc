/*
 * Displays one ActivityPassengerItem row in a MultiType list: onCreateViewHolder inflates the row
 * layout and caches its two text views in ViewHolder, and onBindViewHolder fills them from the
 * item.
 */
package com.melrefen.airlines.ui.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.common.utils.PriceUtil
import com.melrefen.airlines.ui.flight.book.cost.ActivityPassengerItem
import com.zalnolia.melrefen.R

class ActivityPassengerItemBinder : ItemViewBinder<ActivityPassengerItem, ActivityPassengerItemBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: ActivityPassengerItem) {
        holder.title.text = item.name
        // The price text comes from the item's code field, run through
        // PriceUtil.formatNegativePrice, not from a separate amount field.
        holder.price.text = PriceUtil.formatNegativePrice(item.code)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.pay_order_activity_passenger_item, group, false))

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvTitle)
        val price: TextView = view.findViewById(R.id.tvPrice)
    }
}
