/*
 * Binds a one-way or round-trip leg to a loading-dialog row, with a go or back icon, the route and
 * the take-off time. The icon is chosen from the tripType that BookLoadingDialog sets on each leg
 * before binding.
 */
package com.melrefen.airlines.ui.flight.book

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.domain.book.BookAirportDisplay
import wendu.dsbridge.R

class BookLoadingOneRoundItemViewBinder :
    ItemViewBinder<BookFlightMsgInfo, BookLoadingOneRoundItemViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(com.zalnolia.melrefen.R.layout.ticket_book__process_loading_dialog_one_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: BookFlightMsgInfo) {
        // Only ONE_WAY and ROUND_TRIP_GO get the go icon; every other type, ROUND_TRIP_BACK among
        // them, gets the back icon.
        if (item.tripType == TripType.ONE_WAY || item.tripType == TripType.ROUND_TRIP_GO) {
            holder.flightIcon.setImageResource(R.drawable.icon_linear_flight_go)
        } else {
            holder.flightIcon.setImageResource(R.drawable.icon_linear_flight_back)
        }
        holder.airportText.text = "${BookAirportDisplay.formatStartAirport(
            item,
        )}- ${BookAirportDisplay.formatEndAirport(item)}"
        // Date line as in the multi-trip row: the ISO-parsed date, its Chinese weekday, then the
        // start time and the take-off label.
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
        val flightIcon: ImageView = view.findViewById(com.zalnolia.melrefen.R.id.iconFlight)
        val airportText: TextView = view.findViewById(com.zalnolia.melrefen.R.id.airportText)
        val timeText: TextView = view.findViewById(com.zalnolia.melrefen.R.id.timeText)
    }
}
