/*
 * Creates FlightPriceViewHolder cells from the flight_price_item layout and delegates each bind to
 * the holder. The data manager, enabled flag and price point listener are handed to each holder
 * when it is created. The enabled value passed is whatever the field holds at that moment, so
 * holders already created keep the value they received.
 */
package com.melrefen.airlines.ui.flight.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.ui.flight.result.FlightDataManger
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.zalnolia.melrefen.R

class FlightPriceViewBinder(
    private val dataManager: FlightDataManger,
    private var enabled: Boolean,
    private val pricePointListener: PricePointListener
) : ItemViewBinder<FlightPriceItem, FlightPriceViewHolder>() {

    override fun onBindViewHolder(holder: FlightPriceViewHolder, item: FlightPriceItem) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): FlightPriceViewHolder {
        val itemView = inflater.inflate(R.layout.flight_price_item, parent, false)
        return FlightPriceViewHolder(
            itemView,
            dataManager,
            enabled,
            pricePointListener,
        )
    }
}
