/*
 * Builds the tracking parameter map for a chosen price point on the selected flight. It computes a
 * composite equity title and reads the route, dates, flight numbers and price from
 * flightDataManger's flight data. The optional pricePoint supplies the cabin, family, card-right
 * and source values, so a null pricePoint leaves those keys null or empty. A parent price point is
 * resolved by key among the book ticket info's cabin price points.
 */
package com.melrefen.airlines.domain.tracker

import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.data.model.flight.cabinPricePoionts
import com.melrefen.airlines.data.model.flight.passengerQueryProfile
import com.melrefen.airlines.ui.flight.result.FlightDataManger

internal class FlightEquitySelectBlock(
    private val flightDataManger: FlightDataManger,
    private val pricePoint: PricePoint?,
    private val trackerManager: TrackerManager,
) : Function0<Map<String, @JvmSuppressWildcards Any?>> {
    override fun invoke(): Map<String, @JvmSuppressWildcards Any?> {
        val passengerProfile =
            flightDataManger.searchParams.passengerQueryProfile()

        // Dates and flight numbers are joined by |, one entry per sub-segment of the selected
        // flight, read from each sub-segment's first node; with no selected flight both strings
        // stay empty.
        val flightDateBuilder = StringBuilder()
        val flightNoBuilder = StringBuilder()
        val flightData = flightDataManger.getFlightData()
        flightData.getSelectedFlight()?.airItinerary?.flightSubSegs?.forEach {
            if (flightDateBuilder.isNotEmpty()) flightDateBuilder.append("|")
            if (flightNoBuilder.isNotEmpty()) flightNoBuilder.append("|")
            flightDateBuilder.append(it.flightNodes?.firstOrNull()?.place?.date)
            flightNoBuilder.append(it.flightNodes?.firstOrNull()?.plane?.fltNo)
        }

        // Title is built from the parent family name, the own family name and the first card right
        var equityTitle: String
        // With a parent key, the title starts from the shared family name, or parent_own when the
        // names differ: parent A and own B give A_B, and a first card right C makes it A_B_C.
        if (!pricePoint?.parentPricePointKey.isNullOrEmpty()) {
            // The parent is looked up by key among the cabin price points of
            // flightData.getBookTicketInfo().
            val parentPricePoint = flightData.getBookTicketInfo()
                ?.airItineraryInfo?.cabinPricePoionts()
                ?.find {
                    // If no price point matches the key, parentPricePoint is null and its name
                    // renders as the text null in the string templates.
                    it.pricePointKey == pricePoint?.parentPricePointKey
                }
            val parentFamilyName =
                if (parentPricePoint?.familyName == pricePoint?.familyName) {
                    parentPricePoint?.familyName
                } else {
                    "${parentPricePoint?.familyName}_${pricePoint?.familyName}"
                }
            equityTitle = "${parentFamilyName}"
            if (!pricePoint?.cardRightTable.isNullOrEmpty()) {
                val cardRightInfo = pricePoint?.cardRightTable?.get(0)?.info
                equityTitle += "_$cardRightInfo"
            }
        } else if (!pricePoint?.cardRightTable.isNullOrEmpty()) {
            val firstName = pricePoint?.familyName
            val secondName = pricePoint?.cardRightTable?.get(0)?.info
            equityTitle = "${firstName}_$secondName"
        } else {
            // With neither a parent key nor card rights, the title is just the family name, or
            // empty when that is null.
            equityTitle = pricePoint?.familyName ?: ""
        }

        // Price and price_str carry the same text: the selected flight's lowestPrice, or 0. Cabins
        // pass through without the comma replacement, and the equity price is the book ticket's
        // diffAdtPrice, not a price point field.
        return mapOf(
            "HU_APP_equity_title"
                    to equityTitle,
            "HU_APP_flight_org"
                    to flightData.getSelectedFlight()?.airItinerary?.flightNodes?.firstOrNull()?.place?.airCode,
            "HU_APP_flight_dst"
                    to flightData.getSelectedFlight()?.airItinerary?.flightNodes?.lastOrNull()?.place?.airCode,
            "HU_APP_flight_date"
                    to flightDateBuilder.toString(),
            "HU_APP_flight_no"
                    to flightNoBuilder.toString(),
            "HU_APP_flight_price"
                    to "${
                        flightData.requireSelectedFlight().airItinerary.lowestPrice
                            ?: "0"
                    }",
            "HU_APP_flight_price_str"
                    to "${
                        flightData.requireSelectedFlight().airItinerary.lowestPrice
                            ?: "0"
                    }",
            "HU_APP_cabin_code"
                    to pricePoint?.cabins,
            "HU_APP_flight_per_adult"
                    to passengerProfile.adultCount,
            "HU_APP_flight_per_child"
                    to passengerProfile.childCount,
            "HU_APP_equity_price"
                    to flightData.getBookTicketInfo()?.diffAdtPrice,
            "HU_APP_equity_type"
                    to pricePoint?.familyCode,
            "HU_APP_shopping_source"
                    to trackerManager.apiSourceCodeFor(pricePoint?.apiSource),
            "HU_APP_family_type"
                    to "${pricePoint?.familyCode ?: ""}",
            "HU_APP_family_name"
                    to "${pricePoint?.familyName ?: ""}"
        )
    }
}
