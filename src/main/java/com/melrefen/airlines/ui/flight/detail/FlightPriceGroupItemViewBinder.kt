/*
 * Binds one product chip of a horizontal product group. It shows the product name and a
 * yuan-prefixed price, mirrors the item's selection flag on the cell, and on tap reports the
 * item's price string and key to the PricePointListener so the owner can switch the selected
 * product.
 */
package com.melrefen.airlines.ui.flight.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.melrefen.airlines.ui.flight.result.toPriceString
import com.zalnolia.melrefen.R

class FlightPriceGroupItemViewBinder(private val listener: PricePointListener) :
    ItemViewBinder<FlightPriceItem, FlightPriceGroupItemViewBinder.Holder>() {

    override fun onBindViewHolder(holder: Holder, item: FlightPriceItem) {
        // Setting isSelected lets the layout's state-based backgrounds mark the chosen chip.
        holder.itemView.isSelected = item.isSelected

        holder.nameView.text = item.productName
        // A missing price gives null, which clears the text instead of showing a bare symbol; a
        // price of 1280 shows as ¥1280.
        holder.priceView.text = item.productPrice?.let {
            "¥$it"
        }
        holder.itemView.setOnClickListener {
            listener.onPricePointChanged(
                item.toPriceString(),
                item.key
            )
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(
            inflater.inflate(
                R.layout.flight_price_group_item,
                parent,
                false
            )
        )
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.nameView)
        val priceView: TextView = view.findViewById(R.id.priceView)
    }
}
