/*
 * Binds one SearchNearbyFlight row in a MultiType list. The title is a formatted resource string
 * filled with the item's departure and arrival city names, and tapping the row passes the bound
 * item to onItemClick.
 */
package com.melrefen.airlines.ui.flight.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import wendu.dsbridge.R

/**
 * 附近航班查询
 */
class SearchNearbyFlightViewBinder(
    val onItemClick: (SearchNearbyFlight) -> Unit,
) : ItemViewBinder<SearchNearbyFlight, SearchNearbyFlightViewBinder.ViewHolder>() {

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: SearchNearbyFlight,
    ) {
        // Stored on the holder so that the click listener, set once in init, reports whichever
        // item was bound most recently after the view is recycled.
        holder.flight = item
        holder.titleView.text = holder.itemView.context.getString(
            R.string.nearby_flight_search_all, item.depCityName, item.arrCityName
        )
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ) = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(com.zalnolia.melrefen.R.layout.ticket_book__nearby_search_all, parent, false)
    )


    inner class ViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(coil.gif.R.id.title)

        // 当前绑定的航班
        lateinit var flight: SearchNearbyFlight

        init {
            // flight is lateinit, so this relies on onBindViewHolder having assigned it before any
            // click; reading it unassigned throws.
            itemView.setOnClickListener { onItemClick(flight) }
        }
    }


}
