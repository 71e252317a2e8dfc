/*
 * Binds a multi-trip leg to a loading-dialog row. The row shows the leg's number, its departure
 * and arrival airports, and its date, weekday and take-off time.
 */
package com.melrefen.airlines.ui.flight.book

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.domain.book.BookAirportDisplay
import com.zalnolia.melrefen.R

class BookLoadingMultiItemViewBinder :
    ItemViewBinder<BookFlightMsgInfo, BookLoadingMultiItemViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.ticket_book__process_loading_dialog_multi_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: BookFlightMsgInfo) {
        // Numbers the rows from 1 by their position in the list, so the third leg reads "3".
        holder.flightIcon.text = (holder.layoutPosition + 1).toString()
        holder.airportText.text = "${BookAirportDisplay.formatStartAirport(
            item,
        )}- ${BookAirportDisplay.formatEndAirport(item)}"
        // The leg's date string is parsed as an ISO date; its day of week gives the Chinese
        // weekday label.
        val flightDate = HnaDateTimeFormatter.parseLocalDate(
            item.flightDate,
            HnaDateTimeFormatter.isoDateFormat,
        )
        holder.timeText.text =
            "$flightDate ${HnaDateTimeFormatter.toChineseWeekday(
                flightDate.dayOfWeek,
            )} ${item.startTime} 起飞"
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val flightIcon: TextView = view.findViewById(R.id.iconFlight)
        val airportText: TextView = view.findViewById(R.id.airportText)
        val timeText: TextView = view.findViewById(R.id.timeText)
    }
}
