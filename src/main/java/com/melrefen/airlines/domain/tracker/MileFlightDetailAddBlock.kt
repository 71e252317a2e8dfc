/*
 * Builds the analytics key-value map reported when a mileage-booked fare is added on the flight
 * detail page. It reads the segments from the booking info and joins each one's first-node date
 * and flight number with "|". It adds the origin and destination airport codes, the points and
 * family group from the separately passed price item, and the passenger counts from the manager's
 * search parameters.
 */
package com.melrefen.airlines.domain.tracker

import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.ui.flight.book.MileBookTicketInfo
import com.melrefen.airlines.ui.flight.detailmile.FlightData
import com.melrefen.airlines.ui.flight.detailmile.FlightDataManger
import com.melrefen.airlines.ui.flight.resultmile.FlightPriceItem

/**
 * 里程航班详情页-添加-埋点数据
 */
internal class MileFlightDetailAddBlock(
    private val bookTicketInfo: MileBookTicketInfo,
    private val flightDataManger: FlightDataManger,
    private val flightPriceItem: FlightPriceItem
) : () -> Map<String, Any?> {

    /**
     * Each call rebuilds the map from the current state of the constructor arguments, so the
     * values reflect the moment of invocation rather than the moment of construction.
     */
    override fun invoke(): Map<String, Any?> {
        val seg = bookTicketInfo.flightPriceItem.airItinerary.flightSegs

        //行程日期与航班号
        var mDateStr = StringBuilder()
        var mFltNoStr = StringBuilder()
        seg.forEach {
            // The separator is added only when the builder already holds text, so two segments
            // give "date1|date2" and a single segment gives no separator.
            if (mDateStr.isNotEmpty()) mDateStr.append("|")
            if (mFltNoStr.isNotEmpty()) mFltNoStr.append("|")
            // A segment without a first node appends the text "null", because StringBuilder.append
            // writes a null value that way.
            mDateStr.append(it.flightNodes.firstOrNull()?.place?.date)
            mFltNoStr.append(it.flightNodes.firstOrNull()?.plane?.fltNo)
        }
        // This cast and the cast of getPrimaryData to SearchFlightParams throw if the manager
        // holds another type. A null originalPrice is reported as 0.0 and "0", and a non-numeric
        // value makes toFloat throw.
        var flightData = flightDataManger.getFlightData() as FlightData
        //埋点数据
        return mapOf<String, Any?>(
            "HU_APP_flight_org" to seg.firstOrNull()?.flightNodes?.firstOrNull()?.place?.airCode,
            "HU_APP_flight_dst" to seg.lastOrNull()?.flightNodes?.lastOrNull()?.place?.airCode,
            "HU_APP_flight_date" to mDateStr.toString(),
            "HU_APP_flight_no" to mFltNoStr.toString(),
            "HU_APP_flight_points" to (flightPriceItem.pricePoint.originalPrice
                ?: "0").toFloat(),
            "HU_APP_flight_points_str" to (flightPriceItem.pricePoint.originalPrice ?: "0"),
            "HU_APP_cabin_code" to seg.firstOrNull()?.flightNodes?.firstOrNull()?.plane?.cabinCode,
            "HU_APP_flight_per_adult" to (flightData.getPrimaryData() as SearchFlightParams).adultNum,
            "HU_APP_flight_per_child" to (flightData.getPrimaryData() as SearchFlightParams).childNum,
            "HU_APP_book_type" to "point",
            "HU_APP_shopping_source" to "OJ",
            "HU_APP_family_type" to flightPriceItem.pricePoint.groupType,
            "HU_APP_family_name" to flightPriceItem.pricePoint.groupName,
        )
    }

}
