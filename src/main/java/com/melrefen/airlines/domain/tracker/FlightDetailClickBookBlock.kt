/*
 * Builds a map of HU_APP_ tracking parameters for a booking event; as a Function0, each invoke
 * call assembles a fresh map. The isMultiTrip flag picks the data source: the first entry of
 * allBookTicketInfos for multi-trip, otherwise nearbyBookTicketInfo, with richBookTicketInfo as an
 * optional second ticket. Each branch fills the route, date, flight number, price, cabin, trip
 * type and source keys. It then gets a FlightJoinData from trackerManager, whose per-segment,
 * equity and family fields finish the map along with the passenger counts.
 */
package com.melrefen.airlines.domain.tracker

import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.passengerQueryProfile
import com.melrefen.airlines.tracker.HnaTrackerStringUtils
import com.melrefen.airlines.tracker.bean.FlightJoinData
import com.melrefen.airlines.ui.flight.result.BookTicketInfo
import com.melrefen.airlines.ui.flight.result.FlightDataManger

internal class FlightDetailClickBookBlock(
    private val flightDataManger: FlightDataManger,
    private val isMultiTrip: Boolean,
    private val trackerManager: TrackerManager,
) : Function0<Map<String, @JvmSuppressWildcards Any?>> {
    override fun invoke(): Map<String, @JvmSuppressWildcards Any?> {
        // Passenger counts come from the current search parameters and fill the last two entries
        // of the map.
        val passengerProfile =
            flightDataManger.searchParams.passengerQueryProfile()

        val parameterMap = mutableMapOf<String, @JvmSuppressWildcards Any?>()
        val bookTicketInfo: BookTicketInfo?
        var flightSegment: FlightJoinData

        // Multi-trip reads only the first entry of allBookTicketInfos for the single-value keys,
        // while the whole list goes to joinBookTicketsFor below, so the array keys cover every
        // trip.
        if (isMultiTrip) {
            bookTicketInfo =
                flightDataManger.allBookTicketInfos
                    .firstOrNull()
            val flightDateBuilder = StringBuilder()
            val flightNoBuilder = StringBuilder()
            // Each sub-segment adds one entry, read from its first node, and entries are joined by
            // |, so two sub-segments give something like D1|D2. A missing date or flight number is
            // appended as the text null, and a null ticket or sub-segment list leaves both strings
            // empty.
            bookTicketInfo?.airItineraryInfo?.flightSubSegs?.forEach {
                if (flightDateBuilder.isNotEmpty()) flightDateBuilder.append("|")
                if (flightNoBuilder.isNotEmpty()) flightNoBuilder.append("|")
                flightDateBuilder.append(it.flightNodes?.firstOrNull()?.place?.date)
                flightNoBuilder.append(it.flightNodes?.firstOrNull()?.plane?.fltNo)
            }
            // Here origin and destination come from the itinerary's top-level flightNodes (first
            // and last), not from the sub-segments as in the single-trip branch.
            val flightOrg =
                bookTicketInfo?.airItineraryInfo?.flightNodes?.firstOrNull()?.place?.airCode
            parameterMap["HU_APP_flight_org"] =
                flightOrg
            val flightDst =
                bookTicketInfo?.airItineraryInfo?.flightNodes?.lastOrNull()?.place?.airCode
            parameterMap["HU_APP_flight_dst"] =
                flightDst

            parameterMap["HU_APP_flight_date"] =
                (flightDateBuilder.toString())
            parameterMap["HU_APP_flight_no"] =
                (flightNoBuilder.toString())
            // adtPrice is parsed with toFloat, which throws on text that is not a number; a null
            // price gives 0.0f, and the raw text is kept separately under the _str key.
            parameterMap["HU_APP_flight_price"] =
                bookTicketInfo?.ticketInfo?.adtPrice?.toFloat() ?: "0".toFloat()
            parameterMap["HU_APP_flight_price_str"] =
                bookTicketInfo?.ticketInfo?.adtPrice ?: "0"

            // Comma-separated cabins become pipe-separated, so Y,B becomes Y|B, matching the other
            // joined fields; a null value stays null.
            val cabinCode = bookTicketInfo?.ticketInfo?.cabins
                ?.replace(",", "|")
            parameterMap["HU_APP_cabin_code"] =
                cabinCode

            parameterMap["HU_APP_shopping_source"] =
                trackerManager.apiSourceCodeFor(bookTicketInfo?.ticketInfo?.apiSource)
            parameterMap["HU_APP_trip_type"] =
                HnaTrackerStringUtils.tripTypeCode(TripType.MULTI_TRIP)

            // flightSegment is assigned in both branches, so the shared code after the if always
            // has a value to read.
            flightSegment = trackerManager.joinBookTicketsFor(flightDataManger.allBookTicketInfos)
        } else {
            bookTicketInfo = flightDataManger.nearbyBookTicketInfo
            val flightDateBuilder = StringBuilder()
            val flightNoBuilder = StringBuilder()
            bookTicketInfo?.airItineraryInfo?.flightSubSegs?.forEach {
                if (flightDateBuilder.isNotEmpty()) flightDateBuilder.append("|")
                if (flightNoBuilder.isNotEmpty()) flightNoBuilder.append("|")
                flightDateBuilder.append(it.flightNodes?.firstOrNull()?.place?.date)
                flightNoBuilder.append(it.flightNodes?.firstOrNull()?.plane?.fltNo)
            }
            // Origin is the first node of the first sub-segment and destination the last node of
            // the last sub-segment, so intermediate stops are skipped.
            val flightOrg =
                bookTicketInfo?.airItineraryInfo?.flightSubSegs?.firstOrNull()?.flightNodes?.firstOrNull()?.place?.airCode
            parameterMap["HU_APP_flight_org"] =
                flightOrg
            val flightDst =
                bookTicketInfo?.airItineraryInfo?.flightSubSegs?.lastOrNull()?.flightNodes?.lastOrNull()?.place?.airCode
            parameterMap["HU_APP_flight_dst"] =
                flightDst

            parameterMap["HU_APP_flight_date"] =
                flightDateBuilder.toString()
            parameterMap["HU_APP_flight_no"] =
                flightNoBuilder.toString()
            parameterMap["HU_APP_flight_price"] =
                bookTicketInfo?.ticketInfo?.adtPrice?.toFloat() ?: "0".toFloat()

            parameterMap["HU_APP_flight_price_str"] =
                bookTicketInfo?.ticketInfo?.adtPrice ?: "0"

            val cabinCode = bookTicketInfo?.ticketInfo?.cabins
                ?.replace(",", "|")
            parameterMap["HU_APP_cabin_code"] =
                cabinCode
            // A non-null richBookTicketInfo marks the search as a round trip; otherwise it is
            // reported as one way.
            parameterMap["HU_APP_trip_type"] =
                HnaTrackerStringUtils.tripTypeCode(
                    if (flightDataManger.richBookTicketInfo != null)
                        TripType.ROUND_TRIP else TripType.ONE_WAY
                )
            parameterMap["HU_APP_shopping_source"] =
                trackerManager.apiSourceCodeFor(bookTicketInfo?.ticketInfo?.apiSource)

            // The pair join receives the nearby ticket and the possibly null rich ticket, in that
            // order.
            flightSegment = trackerManager.joinBookTicketPairFor(
                bookTicketInfo,
                flightDataManger.richBookTicketInfo
            )
        }

        // From here both branches share the equity, array and family keys, all read from the
        // FlightJoinData built above.
        parameterMap["HU_APP_equity_title"] =
            flightSegment.equityTitleData
        parameterMap["HU_APP_equity_type"] =
            flightSegment.equityTypeData
        parameterMap["HU_APP_equity_price"] =
            flightSegment.equityPriceData
        parameterMap["HU_APP_flight_seg_array"] =
            flightSegment.segData
        parameterMap["HU_APP_flight_seg_array"] =
            flightSegment.segData
        parameterMap["HU_APP_flight_no_array"] =
            flightSegment.noData
        parameterMap["HU_APP_flight_date_array"] =
            flightSegment.dateData
        parameterMap["HU_APP_cabin_code_array"] =
            flightSegment.codeData

        // A missing family code or name becomes an empty string instead of null.
        parameterMap["HU_APP_family_type"] =
            flightSegment.familyCodeData ?: ""

        parameterMap["HU_APP_family_name"] =
            flightSegment.familyNameData ?: ""

        // Book type is fixed to cash for every call.
        parameterMap["HU_APP_book_type"] =
            "cash"

        parameterMap["HU_APP_flight_per_adult"] =
            passengerProfile.adultCount
        parameterMap["HU_APP_flight_per_child"] =
            passengerProfile.childCount
        return parameterMap
    }
}
