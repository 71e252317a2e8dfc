/*
 * Builds the analytics map reported when booking is tapped on the mileage flight detail page. It
 * takes the current booking from the data manager and derives the outbound dates, flight numbers,
 * endpoints and cabin code the same way as the add-event map. It adds the trip type code and the
 * segment, number, date and cabin arrays from the pair that TrackerManager joins with the return
 * trip info. An equity title lists each leg's group name and cabin text, and includes the return
 * leg only when return trip info exists.
 */
package com.melrefen.airlines.domain.tracker

import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.tracker.HnaTrackerStringUtils
import com.melrefen.airlines.ui.flight.book.MileBookTicketInfo
import com.melrefen.airlines.ui.flight.detailmile.FlightData
import com.melrefen.airlines.ui.flight.detailmile.FlightDataManger

/**
 * 里程航班详情页-预订点击-埋点数据
 */
internal class MileFlightDetailClickBookBlock(
    private val flightDataManger: FlightDataManger,
    private val trackerManager: TrackerManager

) : () -> Map<String, Any?> {

    override fun invoke(): Map<String, Any?> {
        var bookTicketInfo = flightDataManger.getCurrentBookInfo()
        val flightPriceItem = bookTicketInfo.flightPriceItem
        // The return trip info is passed to the join as it is, so a missing return leg reaches
        // TrackerManager as null.
        var joinData = trackerManager.joinMileTicketPairFor(
            bookTicketInfo,
            flightDataManger.getBackTripInfo()
        )

        //行程日期与航班号
        var mDateStr = StringBuilder()
        var mFltNoStr = StringBuilder()
        var equityTitleStr = StringBuilder()

        flightPriceItem.airItinerary.flightSegs.forEach {
            // The same separator rule applies: "|" goes only between entries, so flight numbers X1
            // and X2 become "X1|X2".
            if (mDateStr.isNotEmpty()) mDateStr.append("|")
            if (mFltNoStr.isNotEmpty()) mFltNoStr.append("|")
            mDateStr.append(it.flightNodes.firstOrNull()?.place?.date)
            mFltNoStr.append(it.flightNodes.firstOrNull()?.plane?.fltNo)
        }
        // Each leg contributes "groupName_cabinShowText", with missing parts replaced by empty
        // strings, so a leg with neither value still adds "_".
        equityTitleStr.append(
            "${flightPriceItem.pricePoint?.groupName
                ?: ""}_${flightPriceItem.pricePoint?.cabinShowText ?: ""}"
        )
        // With a return trip the title becomes "outGroup_outCabin|backGroup_backCabin". The
        // manager is queried again for the cast, which expects a MileBookTicketInfo.
        if (flightDataManger.getBackTripInfo() != null) {
            equityTitleStr.append("|")
            var backTripInfo = flightDataManger.getBackTripInfo() as MileBookTicketInfo
            equityTitleStr.append(
                "${backTripInfo.flightPriceItem.pricePoint?.groupName
                    ?: ""}_${backTripInfo.flightPriceItem.pricePoint?.cabinShowText ?: ""}"
            )
        }

        // Points are parsed with toInt here rather than toFloat, so a null price gives 0 and a
        // value with a decimal part makes the parse throw. The trip type comes from a fresh
        // getCurrentBookInfo call.
        var flightData = flightDataManger.getFlightData() as FlightData
        //埋点数据
        return mapOf<String, Any?>(
            "HU_APP_flight_org" to flightPriceItem.airItinerary.flightSegs.firstOrNull()?.flightNodes?.firstOrNull()?.place?.airCode,
            "HU_APP_flight_dst" to flightPriceItem.airItinerary.flightSegs.lastOrNull()?.flightNodes?.lastOrNull()?.place?.airCode,
            "HU_APP_flight_date" to mDateStr.toString(),
            "HU_APP_flight_no" to mFltNoStr.toString(),
            "HU_APP_cabin_code" to flightPriceItem.airItinerary.flightSegs.firstOrNull()?.flightNodes?.firstOrNull()?.plane?.cabinCode,
            "HU_APP_trip_type" to HnaTrackerStringUtils
                .tripTypeCode(flightDataManger.getCurrentBookInfo().tripType),
            "HU_APP_flight_seg_array" to joinData.segData,
            "HU_APP_flight_no_array" to joinData.noData,
            "HU_APP_flight_date_array" to joinData.dateData,
            "HU_APP_cabin_code_array" to joinData.codeData,
            "HU_APP_flight_points" to (flightPriceItem.pricePoint.originalPrice
                ?: "0").toInt(),
            "HU_APP_flight_points_str" to (flightPriceItem.pricePoint.originalPrice ?: "0"),
            "HU_APP_flight_per_adult" to (flightData.getPrimaryData() as SearchFlightParams).adultNum,
            "HU_APP_flight_per_child" to (flightData.getPrimaryData() as SearchFlightParams).childNum,
            "HU_APP_book_type" to "point",
            "HU_APP_shopping_source" to "OJ",
            "HU_APP_equity_title" to equityTitleStr.toString(),
        )
    }

}
