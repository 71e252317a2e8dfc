/*
 * Binds a one-way or round-trip segment into a row with a direction icon, the start and end
 * airports, and a date line. The icon is the only part that differs from the multi-segment binder.
 */
package com.melrefen.airlines.ui.flight.bookmile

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

class MileBookLoadingOneRoundItemViewBinder :
    ItemViewBinder<BookFlightMsgInfo, MileBookLoadingOneRoundItemViewBinder.ViewHolder>() {
    override fun onBindViewHolder(
        holder: ViewHolder,
        item: BookFlightMsgInfo,
    ) {
        when (item.tripType) {
            // ONE_WAY and ROUND_TRIP_GO get the outbound icon. Every other type, including
            // ROUND_TRIP_BACK and an untagged ROUND_TRIP, gets the return icon.
            TripType.ONE_WAY, TripType.ROUND_TRIP_GO -> {
                holder.flightIcon.setImageResource(R.drawable.icon_linear_flight_go)
            }
            else -> {
                holder.flightIcon.setImageResource(R.drawable.icon_linear_flight_back)
            }
        }
        // Start airport, a dash with a trailing space, then the end airport.
        holder.airportText.text =
            "${BookAirportDisplay.formatMileStartAirport(item)}- ${BookAirportDisplay.formatMileEndAirport(item)}"
        // item.bookingNo is parsed as an ISO date. The line shows that date, its Chinese weekday,
        // item.contactEmail and 起飞.
        val localDate = HnaDateTimeFormatter.parseLocalDate(item.bookingNo, HnaDateTimeFormatter.isoDateFormat)
        holder.timeText.text =
            "$localDate ${HnaDateTimeFormatter.toChineseWeekday(localDate.dayOfWeek)} ${item.contactEmail} 起飞"
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(
            inflater.inflate(
                com.zalnolia.melrefen.R.layout.ticket_book__process_loading_dialog_one_item,
                parent,
                false
            )
        )

    /**
     * The view ids come from the melrefen R, matching the layout inflated above.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var flightIcon: ImageView = itemView.findViewById(com.zalnolia.melrefen.R.id.iconFlight)
        var airportText: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.airportText)
        var timeText: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.timeText)
    }
}
