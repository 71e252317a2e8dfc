/*
 * Builds SearchFlightParams from outside sources (an H5 query object, a ticket-booking entry, a
 * special-price fare), opens the flight result screen, and reports searches to the tracker. The
 * from* builders parse ISO date strings into LocalDate and then hand everything to
 * SearchFlightParams.create. searchSpecialPrice and openQueryResult both end in an Intent to
 * QueryResultActivity that carries the params as an extra. The object keeps no state, so calls can
 * come in any order.
 */
package com.melrefen.airlines.ui.flight.search

import android.content.Context
import android.content.Intent
import com.melrefen.airlines.api.model.flight.QuerySpecialPriceTicketInfo
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.calendar.CalendarUtils
import com.melrefen.airlines.common.utils.FlightExchangeUtils
import com.melrefen.airlines.data.mappers.TripTypeMapper
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.AirportSiteType
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.domain.airport.AirportUtil
import com.melrefen.airlines.h5.plugin.model.QueryObjectInfo
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.flight.result.QueryResultActivity
import com.melrefen.airlines.domain.calendar.DateInfo
import org.threeten.bp.LocalDate

/**
 * 搜索工具类
 */
object SearchFlightUtils {
    /**
     * Copies codes and passenger counts as given. Only the trip type and search source go through
     * mappers.
     */
    @JvmStatic
    fun fromQueryInfo(queryInfo: QueryObjectInfo): SearchFlightParams {
        val orgCode = queryInfo.orgCode
        val dstCode = queryInfo.dstCode
        val adultCount = queryInfo.adultCount
        val childCount = queryInfo.childCount
        val infantCount = queryInfo.babyCount
        val travelType = TripTypeMapper.fromCode(queryInfo.tripType)
        val apiSource = ApiSource.from(queryInfo.searchSource)
        // A null or blank depDate gives a null departDate, and the !! below then throws, so the
        // query must carry a parseable departure date.
        val departDate = queryInfo.depDate?.let { depDate ->
            depDate.takeUnless { it.isBlank() }?.let {
                HnaDateTimeFormatter.parseLocalDate(
                    it,
                    HnaDateTimeFormatter.isoDateFormat
                )
            }
        }
        // The return date may stay null, for example on a one-way query.
        val returnDate = queryInfo.nextDate?.let { nextDate ->
            nextDate.takeUnless { it.isBlank() }?.let {
                HnaDateTimeFormatter.parseLocalDate(
                    it,
                    HnaDateTimeFormatter.isoDateFormat
                )
            }
        }
        return SearchFlightParams.create(
            orgCode = orgCode,
            dstCode = dstCode,
            adultNum = adultCount,
            childNum = childCount,
            babyNum = infantCount,
            tripType = travelType,
            depLocalDate = departDate!!,
            returnLocalDate = returnDate,
            searchSource = apiSource
        )
    }

    /**
     * Unlike fromQueryInfo, this builder fills in defaults for anything missing, so it yields
     * params even from a sparse booking entry.
     */
    @JvmStatic
    fun fromTicketBookInfo(ticketBookInfo: TicketBookIndexInfo): SearchFlightParams {
        // Airport's appendSiteType extension attaches the origin's site type to its code. A
        // missing code becomes the empty string first.
        val orgCode = Airport.run {
            ticketBookInfo.depCode.orEmpty()
                .appendSiteType(AirportSiteType.fromAny(ticketBookInfo.orgSiteType))
        }
        val dstCode = Airport.run {
            ticketBookInfo.dstCode.orEmpty()
                .appendSiteType(AirportSiteType.fromAny(ticketBookInfo.dstSiteType))
        }
        // Counts that are missing or not numeric default to one adult, no children and no infants;
        // "2" becomes 2, "x" becomes 1.
        val adultCount = ticketBookInfo.adultNum?.toIntOrNull() ?: 1
        val childCount = ticketBookInfo.childNum?.toIntOrNull() ?: 0
        val infantCount = ticketBookInfo.babyNum?.toIntOrNull() ?: 0
        val travelType = TripTypeMapper.fromCodeString(ticketBookInfo.tripType)
        val departDate = ticketBookInfo.startTime?.takeUnless { it.isBlank() }?.let {
            HnaDateTimeFormatter.parseLocalDate(
                it,
                HnaDateTimeFormatter.isoDateFormat
            )
        }
        val returnDate = ticketBookInfo.endTime?.takeUnless { it.isBlank() }?.let {
            HnaDateTimeFormatter.parseLocalDate(
                it,
                HnaDateTimeFormatter.isoDateFormat
            )
        }
        // Missing or past dates fall back to tomorrow and to a return date derived from the departure
        val today = LocalDate.now()
        // A date earlier than today is replaced. If today is the 10th and startTime is the 8th,
        // the departure becomes the 11th; a departure of the 10th itself is kept.
        val finalDepartDate = departDate?.takeIf {
            it.isBefore(today).not()
        } ?: today.plusDays(1)
        // A return date is always produced, even for one-way trips. It is dropped when earlier
        // than today and then derived from finalDepartDate by CalendarUtils.plusSevenDaysLocal.
        val finalReturnDate = returnDate?.takeIf {
            it.isBefore(today).not()
        } ?: CalendarUtils.plusSevenDaysLocal(finalDepartDate)
        // create is called without a search source, and copy then sets it from the booking entry's
        // searchSource.
        return SearchFlightParams.create(
            orgCode = orgCode,
            dstCode = dstCode,
            adultNum = adultCount,
            childNum = childCount,
            babyNum = infantCount,
            tripType = travelType,
            depLocalDate = finalDepartDate,
            returnLocalDate = finalReturnDate,
            specialZone = ticketBookInfo.specialZone
        ).copy(searchSource = ApiSource.from(ticketBookInfo.searchSource))
    }

    /**
     * Opens a one-adult, one-way result screen for the chosen special fare, using the fare's cabin
     * and date.
     */
    @JvmStatic
    fun searchSpecialPrice(
        context: Context,
        specialPriceInfo: QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo,
        depAndDstAndAirlinePriceInfo: QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo.DstAndAirlinePriceInfo,
        sortByPrice: Boolean,
    ) {
        val priceInfo = depAndDstAndAirlinePriceInfo.airlinePriceInfo
        val cabinClass = priceInfo.cabin
        // The date is parsed before the airport checks, so a bad date string fails here even when
        // the codes are missing.
        val date = HnaDateTimeFormatter.parseLocalDate(
            priceInfo.date,
            HnaDateTimeFormatter.isoDateFormat
        )
        // If either suffixed airport code is null, the method returns without opening any screen.
        val orgCode = specialPriceInfo.orgCodeWithSuffix ?: return
        val dstCode = depAndDstAndAirlinePriceInfo.dstCodeWithSuffix ?: return
        openQueryResult(
            context,
            orgCode,
            dstCode,
            date,
            cabinClass,
            sortByPrice
        )
    }

    /**
     * Only passes the origin and destination codes to AirportUtil.cacheCodes; the params
     * themselves are not changed.
     */
    fun verifyAirports(searchParams: SearchFlightParams) {
        AirportUtil.cacheCodes(listOf(searchParams.orgCode, searchParams.dstCode))
    }

    fun trackSearch(
        selectedTrip: TripType,
        departureAirport: SelectAirportInfo?,
        arrivalAirport: SelectAirportInfo?,
        departDate: DateInfo?,
        returnDate: DateInfo?,
        passenger: Passenger,
        cabinClass: CabinClass
    ) {
        val orgCode = departureAirport?.airportCode.orEmpty()
        val dstCode = arrivalAirport?.airportCode.orEmpty()
        // Dates are sent as the year followed by a two-digit month and a two-digit day, so month
        // 3, day 5 becomes the year followed by 0305. A missing date is sent as an empty string.
        val departureTime = if (departDate != null) {
            buildString {
                append(departDate.year)
                append("%02d".format(departDate.month))
                append("%02d".format(departDate.day))
            }
        } else {
            ""
        }
        val adultNumStr = "${passenger.adultCount}"
        val childNumStr = "${passenger.childCount}"
        // A return time is reported only for round trips that have a return date; otherwise it is
        // empty. Infant counts are not reported.
        val returnTime = if (FlightExchangeUtils.isRoundTrip(selectedTrip) && returnDate != null) {
            buildString {
                append(returnDate.year)
                append("%02d".format(returnDate.month))
                append("%02d".format(returnDate.day))
            }
        } else {
            ""
        }
        TrackerUtils.trackFlightRoundTrip(
            orgCode,
            dstCode,
            departureTime,
            adultNumStr,
            childNumStr,
            cabinClass.code,
            returnTime
        )
    }

    /**
     * Always searches one adult, one way, with no return date. The cabinClass argument is not used
     * when building the params.
     */
    fun openQueryResult(
        context: Context,
        orgCode: String,
        dstCode: String,
        date: LocalDate,
        cabinClass: String,
        sortByPrice: Boolean,
    ) {
        val paramInfo = SearchFlightParams.create(
            orgCode = orgCode,
            dstCode = dstCode,
            adultNum = 1,
            childNum = 0,
            babyNum = 0,
            tripType = TripType.ONE_WAY,
            depLocalDate = date,
            returnLocalDate = null,
        )
        val queryIntent = Intent(context, QueryResultActivity::class.java)
        queryIntent.putExtra("extra_input_key_paraminfo", paramInfo)
        // With sortByPrice, the result screen also receives ascending price order and the default
        // filter. Otherwise neither extra is set.
        if (sortByPrice) {
            queryIntent.putExtra("extra_key_sort_info", SortOption.PRICE_ASC)
            queryIntent.putExtra(
                "extra_key_flightstate_info",
                FilterOption.DEFAULT
            )
        }
        context.startActivity(queryIntent)
    }
}
