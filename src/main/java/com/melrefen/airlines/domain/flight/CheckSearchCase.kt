/*
 * Checks a flight search form before it is submitted and returns the first problem found as a
 * Result.Error carrying a localized message, or Result.Success(true) when every check passes. The
 * checks run in a fixed order: both airports present, airports different, departure date present
 * and not in the past, then for any round-trip type a return date present and not before
 * departure. Today's date comes from currentCalendar, which the departure check uses as its lower
 * bound.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.CalendarUtil
import com.melrefen.airlines.domain.calendar.DateInfo
import com.zalnolia.hnairlib.utils.Utils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Calendar
import javax.inject.Inject

class CheckSearchCase @Inject constructor(@ApplicationContext val context: Context) {

    /**
     * Today with its time fields cleared by CalendarUtil, so validate rejects a departure date
     * only when it falls before the start of today.
     */
    fun currentCalendar(): Calendar {
        return Calendar.getInstance().apply {
            CalendarUtil.clearTime(this)
        }
    }

    fun buildError(message: String) = Result.Error(message)

    /**
     * 判断是否合法
     */
    fun validate(
        tab: TripType,
        departureAirport: SelectAirportInfo?,
        arrivalAirport: SelectAirportInfo?,
        departDate: DateInfo?,
        backDate: DateInfo?
    ): Result<Boolean> {
        // 出发地和目的地不能为空
        if (departureAirport == null || arrivalAirport == null) {
            return buildError(
                Utils.getString(R.string.bookfragment_toast_select_airport_first)
            )
        }
        // Airports count as the same when their airportCode values match, whatever their other
        // fields hold.
        if (departureAirport.airportCode == arrivalAirport.airportCode) {
            return buildError(Utils.getString(R.string.bookfragment_toast_sameairport))
        }
        if (departDate == null) {
            return buildError(Utils.getString(R.string.bookfragment_toast_beg_date))
        }

        val dateCalendar = currentCalendar()
        val departureCalendar = DateInfo.toCalendar(departDate)
        // A past departure date reuses the missing-date message, so the user sees one prompt for
        // both cases.
        if (departureCalendar.before(dateCalendar)) {
            return buildError(Utils.getString(R.string.bookfragment_toast_beg_date))
        }

        if (tab.isAnyRoundTrip() && backDate == null) {
            return buildError(Utils.getString(R.string.bookfragment_toast_back_date_beg))
        }

        if (tab.isAnyRoundTrip()) {
            // The check just above has already returned an error for a null backDate on round
            // trips, so the non-null assertion holds here. Calendar.before is strict, so a return
            // on the departure day passes.
            val backCalendar = DateInfo.toCalendar(backDate!!)
            if (backCalendar.before(departureCalendar)) {
                return buildError(Utils.getString(R.string.bookfragment_toast_back_date_beg))
            }
        }

        return Result.Success(true)
    }
}
