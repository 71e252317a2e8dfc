/*
 * Fills a booking flight card with one leg of a ticket process, the outbound leg when isGo is true
 * and the return leg otherwise. bindFlightCard writes the airports, times, day offset, route,
 * transport icon, date, flight numbers, cabin text, rights entry and baggage tip into the card's
 * child views. Tapping the rights view opens a bottom popup listing the leg's right tables after
 * deduplication. Subclasses supply how the card view is created and how it is refreshed.
 */
package com.melrefen.airlines.ui.flight.book

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import com.melrefen.airlines.api.model.book.VerifyPriceInfo
import com.melrefen.airlines.common.utils.FlightUtils
import com.melrefen.airlines.common.utils.findSegInfoByTripType
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.RightTable
import com.melrefen.airlines.data.model.flight.hasRightTable
import com.melrefen.airlines.data.model.flight.mixedCabinClass
import com.melrefen.airlines.domain.book.BookAirportDisplay
import com.melrefen.airlines.domain.book.PassengerRightGroupCase
import com.melrefen.airlines.ui.flight.bookmile.BookFlightCardView
import com.melrefen.airlines.ui.flight.route.FlightRouteMapper
import com.melrefen.airlines.ui.rightv2.RightPopupV2
import wendu.dsbridge.R

/**
 * 航班卡片
 *
 */
abstract class FlightCardAbs {

    fun bindFlightCard(
        view: BookFlightCardView,
        isGo: Boolean,
        info: TicketProcessInfo,
        priceInfo: VerifyPriceInfo?
    ) {
        // Every later field comes from this one leg, so the same card type serves both directions.
        val flight = if (isGo) info.goFlightMsgInfo else info.backFlightMsgInfo

        val segView = view.segView
        segView.setStartPlace(BookAirportDisplay.formatStartAirport(flight))
        segView.setStartTime(flight.startTime)
        segView.setEndPlace(BookAirportDisplay.formatEndAirport(flight))
        segView.setEndTime(flight.endTime)
        segView.setAcrossDay(FlightUtils.formatDayOffset(flight.airItineraryInfo.plusDays.toString()))
        segView.setRouteModel(FlightRouteMapper.buildFromItinerary(flight.airItineraryInfo))

        // 判断是否是火车或巴士
        if (flight.airItineraryInfo.flightNodes.map { it.unionType }.firstOrNull {
                it.equals("TRN", ignoreCase = true) || it.equals("BUS", ignoreCase = true)
            }.equals("TRN", ignoreCase = true)
        ) {
            view.planeView.setImageResource(R.drawable.ic_train_flight_logo)
        } else if (flight.airItineraryInfo.flightNodes.map { it.unionType }
                .firstOrNull {
                    it.equals("TRN", ignoreCase = true) || it.equals(
                        "BUS",
                        ignoreCase = true
                    )
                }.equals("BUS", ignoreCase = true)
        ) {
            view.planeView.setImageResource(R.drawable.ic_bus_flight_logo)
        } else {
            view.planeView.setImageResource(
                if (isGo) R.drawable.ic_plane_red_go else R.drawable.ic_plane_red_back
            )
        }


        view.setFlightDate(
            FlightUtils.formatDateWithWeekday(flight.flightDate)
        )
        view.setFlightNo(FlightUtils.joinWithSeparator(flight.fltNosList))
        val selectedPrice = flight.selectedPricePoint
        val rightTables = flight.showRightTable
        view.rightView.apply {
            // Visibility and the click handler use the same rightTables list, so a visible entry
            // always opens the tables that were checked.
            visibility = if (selectedPrice.hasRightTable(rightTables)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setOnClickListener {
                onRightViewClick(it, rightTables)
            }
        }
        view.baggageTipView.visibility = View.GONE
        val brandTipSB = StringBuilder()

        // The baggage tip from the one-way segment of priceInfo wins. flight.baggageTip fills in
        // only when that tip is missing or empty.
        priceInfo?.findSegInfoByTripType(TripType.ONE_WAY)?.let {
            if (!TextUtils.isEmpty(it.baggageTip)) {
                brandTipSB.append(it.baggageTip)
            }
        }

        if (!TextUtils.isEmpty(flight.baggageTip) && TextUtils.isEmpty(brandTipSB.toString())) {
            brandTipSB.append(flight.baggageTip)
        }

        // Without a pricePoint the mixed-cabin badge stays hidden.
        val mixedCabin = flight.pricePoint?.mixedCabinClass() ?: false
        view.cabinMixedView.isVisible = mixedCabin
        view.cabinMixedView.setText(R.string.ticket_book_mixed_cabin)
        val familyName = flight.fareFamilyName.orEmpty()
        val cabin = flight.cabin.orEmpty()
        val cabinText = view.context.getString(
            R.string.ticket_book__process__flight_detail_family_and_cabin,
            familyName,
            cabin
        )
        view.cabinView.text = Html.fromHtml(cabinText)
        // The cabin line is hidden only when both the family name and the cabin are blank. If just
        // one is present, the line still shows.
        view.cabinView.isVisible = !(familyName.isBlank() && cabin.isBlank())

        view.setLimitedTimeOffer(false)

        // The run block returns Unit, which is non-null, so the elvis branch runs only when
        // priceInfo is null. Without price info the tip is cleared even if flight.baggageTip
        // exists. With price info it may be set to an empty string.
        priceInfo?.run {
            view.setTipsText(brandTipSB.toString())
        } ?: run {
            view.setTipsText(null)
        }
    }

    /**
     * Abstract hooks for subclasses; bindFlightCard holds the shared binding they build on.
     */
    abstract fun updateFlight(info: TicketProcessInfo, priceInfo: VerifyPriceInfo?, isGo: Boolean)
    abstract fun createCardView(context: Context): View

    /**
     * Duplicate tables are removed by PassengerRightGroupCase before display. The popup anchors to
     * the root view, so it sits at the window bottom, not under the tapped view.
     */
    private fun onRightViewClick(view: View, list: List<RightTable>?) {
        showRightPopup(
            view.context,
            view.rootView,
            PassengerRightGroupCase().dedupeTables(list),
        )
    }

    private fun showRightPopup(context: Context, view: View, list: List<Any>) {
        RightPopupV2(context).apply {
            bindItems(list)
            showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }
    }
}
