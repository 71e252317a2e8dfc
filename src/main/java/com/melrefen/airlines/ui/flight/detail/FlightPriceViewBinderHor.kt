package com.melrefen.airlines.ui.flight.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.ui.flight.result.FlightDataManger
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.zalnolia.melrefen.R

/**
 * Horizontal price cards (the simplified cabin page): one FlightPriceViewHolderHor per item, each
 * cell as wide as cellWidth() says when the card is bound (0 keeps the layout's own width).
 */
class FlightPriceViewBinderHor(
    private val dataManager: FlightDataManger,
    private var hideMoreCabins: Boolean,
    private val pricePointListener: PricePointListener,
    private val cellWidth: () -> Int
) : ItemViewBinder<FlightPriceItem, FlightPriceViewHolderHor>() {

    override fun onBindViewHolder(holder: FlightPriceViewHolderHor, item: FlightPriceItem) {
        val width = cellWidth()
        if (width > 0) {
            val params = holder.itemView.layoutParams
            if (params != null && params.width != width) {
                params.width = width
                holder.itemView.layoutParams = params
            }
        }
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): FlightPriceViewHolderHor {
        val itemView = inflater.inflate(R.layout.flight_price_item, parent, false)
        return FlightPriceViewHolderHor(itemView, pricePointListener, dataManager, hideMoreCabins)
    }
}
