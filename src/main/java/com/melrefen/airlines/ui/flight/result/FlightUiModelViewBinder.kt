package com.melrefen.airlines.ui.flight.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.model.flight.FlightTag
import com.zalnolia.melrefen.R

/**
 * One flight row of a result list: times and airports of both ends, duration, flight numbers,
 * the lowest price and the row's tags. A tap hands the row's model to onItemClick.
 */
class FlightUiModelViewBinder(
    private val onItemClick: (FlightUiModel) -> Unit,
) : ItemViewBinder<FlightUiModel, FlightUiModelViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.flightlist_item_flight, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: FlightUiModel) {
        holder.startTime.text = item.startTime
        holder.startPlace.text = item.startPlace
        holder.endTime.text = item.endTime
        holder.endPlace.text = item.endPlace
        holder.duration.text = item.duration
        holder.acrossDay.text = item.acrossDay.orEmpty()
        holder.acrossDay.visibility = if (item.acrossDay.isNullOrBlank()) View.GONE else View.VISIBLE
        holder.flightNo.text = item.flightNo
        // With no price the row shows "--", as the other price views do.
        holder.price.text = buildString {
            append(item.lowestPricePrefix.orEmpty())
            append(item.lowestPrice ?: "--")
            append(item.lowestPriceSuffix.orEmpty())
        }
        // the sold-out or seats-left note, then the row's CMS flight tags
        val tag = (listOfNotNull(item.soldOutTag ?: item.remainTag) + item.flightTags.filterIsInstance<FlightTag>().map { it.getTagName() }).joinToString(" ")
        holder.tag.text = tag
        holder.tag.visibility = if (tag.isNullOrBlank()) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val startTime: TextView = itemView.findViewById(R.id.flightlist_start_time)
        val startPlace: TextView = itemView.findViewById(R.id.flightlist_start_place)
        val endTime: TextView = itemView.findViewById(R.id.flightlist_end_time)
        val endPlace: TextView = itemView.findViewById(R.id.flightlist_end_place)
        val duration: TextView = itemView.findViewById(R.id.flightlist_duration)
        val acrossDay: TextView = itemView.findViewById(R.id.flightlist_across_day)
        val flightNo: TextView = itemView.findViewById(R.id.flightlist_flight_no)
        val price: TextView = itemView.findViewById(R.id.flightlist_price)
        val tag: TextView = itemView.findViewById(R.id.flightlist_tag)
    }
}
