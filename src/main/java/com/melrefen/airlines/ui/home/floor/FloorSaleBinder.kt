/*
 * Helpers for the home sale floor: they open the city picker for a result, open the special ticket
 * screen with JSON-serialized parameters, and start a flight search that is also tracked. Each
 * helper launches an activity and returns; they share no state.
 */
package com.melrefen.airlines.ui.home.floor

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.airport.AirportListActivity
import com.melrefen.airlines.ui.flight.search.SearchFlightUtils
import com.melrefen.airlines.ui.hotsale.SpecialTicketActivity
import com.melrefen.airlines.ui.hotsale.SpecialTicketParamInfo
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.DecimalUtil
import com.zalnolia.hnairlib.utils.findActivity
import com.zalnolia.hnairlib.wrap.GsonWrap

/**
 * The intent is built on the fragment's activity but started through the fragment, so the picked
 * city comes back to that fragment under request code 1001; context only supplies the page title.
 */
fun openAirportList(fragment: Fragment, context: Context) {
    val intent = Intent(fragment.activity, AirportListActivity::class.java)
    intent.putExtra(
        "extra_scope",
        "scope_inner"
    )
    intent.putExtra(
        "extra_exclude_location",
        true
    )
    intent.putExtra(
        "extra_page_title",
        context.getString(R.string.ticket_book__selectAirport__select_city)
    )
    // 1001: request code for the picked city result
    fragment.startActivityForResult(intent, 1001)
}


fun openSpecialTicket(
    context: Context,
    info: SpecialTicketParamInfo
) {
    // With a selected airport, the whole info object goes as a JSON extra and the airport code is
    // tracked; without one, the screen opens with no extras and nothing is tracked.
    info.selectAirportInfo?.let {
        val intent = Intent(context.findActivity(), SpecialTicketActivity::class.java)
        intent.putExtra(
            "com.melrefen.airlines.ui.hotsale.SpecialTicketActivity_EXTRA_KEY_PARAM",
            GsonWrap.toJson(info)
        )
        // If findActivity yields null, no screen starts, but the click is still tracked on the
        // next line.
        context.findActivity()
            ?.startActivity(intent)
        TrackerUtils.trackOriClick(it.airportCode)
    } ?: run {
        val intent = Intent(context.findActivity(), SpecialTicketActivity::class.java)
        context.findActivity()
            ?.startActivity(intent)
    }
}

fun searchFlightAndTrack(context: Context, item: FloorSaleItem) {
    // A missing date, origin or destination ends the call silently, with no search and no
    // tracking.
    val dateString = item.date ?: return
    val orgCode = item.orgCode ?: return
    val dstCode = item.dstCode ?: return

    SearchFlightUtils.openQueryResult(
        context,
        orgCode,
        dstCode,
        HnaDateTimeFormatter.parseLocalDate(
            dateString,
            HnaDateTimeFormatter.isoDateFormat
        ),
        item.cabin.orEmpty(),
        true
    )
    TrackerUtils.trackFlightPriceDiscount(
        Airport.extractCode(orgCode),
        Airport.extractCode(dstCode),
        dateString,
        item.lowestPrice.toString(),
        DecimalUtil.formatOneDecimal(
            (item.lowestDiscount?.toDouble() ?: 0.0).toString().toBigDecimal()
        ),
        "0000000002312453"
    )
}
