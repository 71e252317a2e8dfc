/*
 * Shows the base price row with the price point's option title, or a fallback string when there is
 * none. Taps on the add-cart view report the row's adapter position through onAddCartClick.
 */
package com.melrefen.airlines.ui.flight.detail.subprice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils

class SubpriceBaseItemBinder :
    ItemViewBinder<FlightPriceItem, SubpriceBaseItemBinder.ViewHolder>() {
    /**
     * Must be assigned before any add-cart tap, because the click handler dereferences it with !!.
     */
    var onAddCartClick: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.flight_subprice_base_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: FlightPriceItem) {
        // Falls back to the subprice_base_item string when optionTitle is null.
        holder.rightDescView.text = item.pricePoint.optionTitle ?: Utils.getString(R.string.subprice_base_item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val addCartView: View = itemView.findViewById(R.id.addCart)
        val rightDescView: TextView = itemView.findViewById(R.id.rightDescView)

        init {
            addCartView.setOnClickListener { onAddCartClicked(this@SubpriceBaseItemBinder, this, it) }
        }
    }

    private fun onAddCartClicked(binder: SubpriceBaseItemBinder, holder: ViewHolder, it: View?) {
        // The position is read at tap time, so it reflects the row's current place in the adapter.
        binder.onAddCartClick!!.invoke(holder.adapterPosition)
    }
}
