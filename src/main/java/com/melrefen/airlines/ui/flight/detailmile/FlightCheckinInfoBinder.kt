/*
 * Binds CheckinInfo items in a MultiType RecyclerView list to rows inflated from
 * flight_checkin_info_layout, showing each item's title and description. The view holder looks up
 * its two TextViews once when it is created, so binding only sets text.
 */
package com.melrefen.airlines.ui.flight.detailmile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.data.model.flight.CheckinInfo
import com.zalnolia.melrefen.R

class FlightCheckinInfoBinder : ItemViewBinder<CheckinInfo, FlightCheckinInfoBinder.ViewHolder>() {
    override fun getItemId(item: CheckinInfo): Long {
        // The item's hashCode, widened to Long, is its ID, so items with equal hash codes get the
        // same ID.
        return item.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CheckinInfo) {
        holder.titleView.text = item.title
        holder.descriptionView.text = item.description
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.flight_checkin_info_layout, parent, false))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.titleView)
        val descriptionView: TextView = view.findViewById(R.id.descriptionView)
    }
}
