/*
 * Turns a tapped suggested flight into a one-way flight search and opens the results screen. The
 * departure date text becomes a LocalDate, each airport code gets its site type appended, and the
 * resulting SearchFlightParams travel in the intent together with a price-ascending sort and the
 * default filter.
 */
package com.melrefen.airlines.ui.trips

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.AirportSiteType
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.repo.response.SuggestFlightResponse
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.flight.result.QueryResultActivity
import org.threeten.bp.LocalDate

internal class SuggestFlightClickHandler(
    private val recyclerView: RecyclerView
) : (SuggestFlightResponse.SuggestFlight) -> Unit {
  override fun invoke(suggestFlight: SuggestFlightResponse.SuggestFlight) {
    // Splitting on dashes expects year-month-day text; fewer than three parts fail on indexing,
    // and a non-numeric part makes parseInt throw NumberFormatException.
    val dates =
        suggestFlight.depDate.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    val localDate =
        LocalDate.of(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), Integer.parseInt(
            dates[2]))
    val orgCode =
        Airport.run {
            suggestFlight.orgCode.appendSiteType(
                AirportSiteType.fromAny(suggestFlight.orgSiteType)) }
    val dstCode =
        Airport.run {
            suggestFlight.dstCode.appendSiteType(
                AirportSiteType.fromAny(suggestFlight.dstSiteType)) }
    val searchFlightParams =
        SearchFlightParams.create(orgCode, dstCode, 1, 0, 0, TripType.ONE_WAY, localDate, null, true)

    val intent = Intent(recyclerView.context, QueryResultActivity::class.java)
    intent.putExtra("extra_input_key_paraminfo", searchFlightParams)
    intent.putExtra("extra_key_sort_info", SortOption.PRICE_ASC)
    intent.putExtra("extra_key_flightstate_info", FilterOption.DEFAULT)

    // The RecyclerView's context launches the activity, and the tracking event fires only after
    // startActivity returns.
    recyclerView.context.startActivity(intent)
    TrackerUtils.trackEvent300255()
  }
}
