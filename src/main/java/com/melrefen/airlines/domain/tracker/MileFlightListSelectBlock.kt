/*
 * Builds the analytics map reported when a mileage flight is selected in the result list, with
 * string values only. It joins each segment's first-node date and flight number with "|". The
 * origin is the first segment's first-node airport code, and the destination is the last segment's
 * last-node code.
 */
package com.melrefen.airlines.domain.tracker

import com.melrefen.airlines.ui.flight.resultmile.FlightItem

/**
 * 里程航班列表选择-埋点数据
 */
internal class MileFlightListSelectBlock(private val flightItem: FlightItem): () -> Map<String, String?>  {

    override fun invoke(): Map<String, String?> {
        val seg = flightItem.airItinerary.flightSegs

        //行程日期与航班号
        var mDateStr = StringBuilder()
        var mFltNoStr = StringBuilder()
        // An empty segment list yields empty date and number strings and null origin and
        // destination codes.
        seg.forEach {
            if (mDateStr.isNotEmpty()) mDateStr.append("|")
            if (mFltNoStr.isNotEmpty()) mFltNoStr.append("|")
            mDateStr.append(it.flightNodes.firstOrNull()?.place?.date)

            mFltNoStr.append(it.flightNodes.firstOrNull()?.plane?.fltNo)
        }

        //埋点数据
        return mapOf<String, String?>(
            "HU_APP_flight_org" to seg.firstOrNull()?.flightNodes?.firstOrNull()?.place?.airCode,
            "HU_APP_flight_dst" to seg.lastOrNull()?.flightNodes?.lastOrNull()?.place?.airCode,
            "HU_APP_flight_date" to mDateStr.toString(),
            "HU_APP_flight_no" to mFltNoStr.toString(),
            "HU_APP_book_type" to "point",
        )
    }

}
