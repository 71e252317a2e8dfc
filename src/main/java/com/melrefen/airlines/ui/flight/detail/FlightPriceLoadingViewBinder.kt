/*
 * Adapts FlightLoadingItem rows to FlightPriceLoadingViewHolder. It hands the same onRetry
 * callback to every holder it creates, so tapping a finished row runs whatever the owner supplied;
 * by default the tap does nothing.
 */
package com.melrefen.airlines.ui.flight.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.ui.flight.result.FlightLoadingItem

class FlightPriceLoadingViewBinder(
    private val onRetry: () -> Unit = {},
) : ItemViewBinder<FlightLoadingItem, FlightPriceLoadingViewHolder>() {

    override fun onBindViewHolder(holder: FlightPriceLoadingViewHolder, item: FlightLoadingItem) {
        holder.bindItem(item)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): FlightPriceLoadingViewHolder {
        return FlightPriceLoadingViewHolder(inflater, parent, onRetry)
    }
}
