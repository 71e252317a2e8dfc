/*
 * Binds a flight segment into a numbered row that shows its start and end airports and a date line
 * built from the item's fields.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.domain.book.BookAirportDisplay
import com.zalnolia.melrefen.R

/**
 * 多程展示的 binder
 */
class MileBookLoadingMultiItemViewBinder :
    ItemViewBinder<BookFlightMsgInfo, MileBookLoadingMultiItemViewBinder.ViewHolder>() {
    override fun onBindViewHolder(
        holder: ViewHolder,
        item: BookFlightMsgInfo,
    ) {
        // The row number is 1-based from the layout position, so the first row shows 1.
        holder.flightIcon.text = (holder.layoutPosition + 1).toString()
        holder.airportText.text =
            "${BookAirportDisplay.formatMileStartAirport(item)}- ${BookAirportDisplay.formatMileEndAirport(item)}"
        // Parses item.bookingNo with the ISO date format. The line then reads that date, its
        // Chinese weekday, item.contactEmail and 起飞.
        val localDate = HnaDateTimeFormatter.parseLocalDate(item.bookingNo, HnaDateTimeFormatter.isoDateFormat)
        holder.timeText.text =
            "$localDate ${HnaDateTimeFormatter.toChineseWeekday(localDate.dayOfWeek)} ${item.contactEmail} 起飞"
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(inflater.inflate(R.layout.ticket_book__process_loading_dialog_multi_item, parent, false))

    /**
     * Looks up the three views once per inflated row.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var flightIcon: TextView = itemView.findViewById(R.id.iconFlight)
        var airportText: TextView = itemView.findViewById(R.id.airportText)
        var timeText: TextView = itemView.findViewById(R.id.timeText)
    }
}
