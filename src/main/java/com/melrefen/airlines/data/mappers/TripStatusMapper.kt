/*
 * Turns a stored trip's ids plus a trip-status response into a display TripItem and a list holding
 * at most one merged ReplaceFlight. It looks up the stored trip and requires a non-empty leg list.
 * Substitute legs that match the trip's flight number narrow that list. Replacement flights are
 * gathered from "CNL" legs, through the injected ReplaceFlightMapper, and from those substitute
 * legs. The first and last legs then fill the TripItem, while the first and last replacements are
 * folded into one summary flight; airport names fall back to AirportRepo lookups.
 */
package com.melrefen.airlines.data.mappers

import android.content.Context
import com.melrefen.airlines.api.model.trips.FlightInfosDTO
import com.melrefen.airlines.api.model.trips.Reason
import com.melrefen.airlines.api.model.trips.TripStatusData
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.R
import com.melrefen.airlines.data.model.trips.ReplaceFlight
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.model.trips.TripItem
import com.melrefen.airlines.data.model.trips.TripStatusReason
import com.melrefen.airlines.data.model.trips.isArrivalStatus
import com.melrefen.airlines.data.repo.airport.AirportRepo
import com.melrefen.airlines.data.repo.trips.TripStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The application context is used only to resolve string resources, for error messages and the
 * stop-over label.
 */
class TripStatusMapper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val replaceFlightMapper: ReplaceFlightMapper,
    private val tripStore: TripStore,
    private val airportRepo: AirportRepo,
) : Mapper<Pair<TripIds, TripStatusData>, Pair<TripItem, List<ReplaceFlight>>> {
    /**
     * Fails with IllegalStateException, carrying the trip_status_not_found text, when the trip is
     * not in TripStore or flightInfos is null or empty.
     */
    override suspend fun map(from: Pair<TripIds, TripStatusData>): Pair<TripItem, List<ReplaceFlight>> {
        val (trip, tripStatus) = from
        // The stored trip supplies flightNo for matching substitute legs and dstCode for accepting
        // the last replacement.
        val existedTrip = tripStore.findTripById(trip.tripId)
            ?: error(context.getString(R.string.trip_status_not_found))
        // A var so it can be narrowed to matching substitute legs below; it is never left empty,
        // so first() and last() further down cannot throw.
        var legs = tripStatus.flightInfos
            ?.takeIf { it.isNotEmpty() }
            ?: error(context.getString(R.string.trip_status_not_found))

        var replacedFlights = mutableListOf<ReplaceFlight>()
        // Only legs with isSubstituteFlight exactly "Y" whose originalFlightNo equals the stored
        // flightNo count. Example: legs A, B(Y, originalFlightNo HU1) and C(Y, originalFlightNo
        // HU2) with trip flightNo HU1 give legs = [B] and replacedFlights = [B]; with no match
        // both stay unchanged.
        legs.filter { it.isSubstituteFlight == "Y" }.takeIf { it.isNotEmpty() }?.let {
            val targetFlightNo = existedTrip.flightNo // 获取正在操作的航班号
            targetFlightNo.let { flightNoToMatch ->
                val filteredLegs = it.filter { leg ->
                    leg.originalFlightNo == flightNoToMatch
                }.also { filtered ->
                    if (filtered.isNotEmpty()) {
                        filtered.forEach { leg ->
                            replacedFlights.add(leg.toReplaceFlight())
                        }
                    }
                }
                // Narrowing happens only on a match, which keeps legs non-empty.
                if (filteredLegs.isNotEmpty()) {
                    legs = filteredLegs
                }
            }
        }
        // The first leg feeds the departure side and the last leg feeds the arrival side of the
        // TripItem.
        val firstLeg = legs.first()
        val lastLeg = legs.last() //目到达航班
        // Replacements of "CNL" legs in leg order, followed by the matched substitute legs; this
        // ordered list drives every replacement lookup below.
        val subFrightLegs = legs.mapNotNull { it.mapCancelledReplaceFlight() }.plus(replacedFlights)
        // Prefers the first leg's own replacement when that leg is "CNL", otherwise the first
        // entry of the combined list.
        val firstReplaceFlight = firstLeg.mapCancelledReplaceFlight() ?: subFrightLegs.firstOrNull()
        // Same choice from the end of the list. The result is dropped when it lands somewhere
        // other than the stored trip's destination, so arrival fields of the summary can come out
        // empty.
        val lastReplaceFlight = (lastLeg.mapCancelledReplaceFlight() ?: subFrightLegs.lastOrNull())
            // 终点与行程终点不一致时不使用
            ?.takeIf { it.dstCode == existedTrip.dstCode }

        // 返回最后一个status 值不为CNL，SCH 的航班信息。
        val lastValidReplaceFlight = subFrightLegs.lastOrNull {
            // Falls back to the first entry even when that entry is "CNL" or "SCH"; null only when
            // the list is empty.
            it.status != "CNL" && it.status != "SCH"
        } ?: subFrightLegs.firstOrNull()

        // 下一个替换航班
        val nextIndex = subFrightLegs.indexOf(lastValidReplaceFlight) + 1
        // indexOf finds the first equal element. Example: statuses [X, "SCH"] give next = the
        // "SCH" entry. An empty list gives indexOf -1, index 0, and getOrNull returns null.
        val nextReplaceFlight = subFrightLegs.getOrNull(nextIndex)

        // 最后一次非CNL，SCH 的航班
        val lastValidLeg = legs.lastOrNull { it.depStatus != "CNL" && it.depStatus != "SCH" } ?: firstLeg

        // 非 cnl sch 航班的下一个航班
        val nextLeg = legs.getOrNull(legs.indexOf(lastValidLeg) + 1)

        // When the last valid leg has an arrival status and the following leg is still "SCH", the
        // trip is between legs, so the stop-over label replaces the leg's own text.
        val isStopOverLegStatusText =
            if (lastValidLeg.depStatus.isArrivalStatus() == true && nextLeg?.depStatus == "SCH") {
                context.getString(R.string.trip_stop_over)
            } else {
                lastValidLeg.statusText
            }
        // Null or non-numeric acrossDay values count as 0. Example: "1", null, "x" sum to "1".
        val totalAcrossDays = legs.sumOf { it.acrossDay?.toIntOrNull() ?: 0 }.toString()

        // The first replacement supplies the departure-side fields of the summary.
        val overLastFlight = firstReplaceFlight

        // Same stop-over rule as for legs, applied to the replacement list.
        val isStopOverFlightStatusText =
            if (lastValidReplaceFlight?.status.isArrivalStatus() == true && nextReplaceFlight?.status == "SCH") {
                context.getString(R.string.trip_stop_over)
            } else {
                lastValidReplaceFlight?.statusText
            }

        val totalReplaceFlightsAcrossDays =
            subFrightLegs.sumOf { it?.acrossDay?.toIntOrNull() ?: 0 }.toString()

        // The summary exists only if a first or a last replacement survived.
        val overFlightItem = if (firstReplaceFlight == null && lastReplaceFlight == null) {
            null
        } else {
            // Departure fields come from the first replacement and arrival fields from the last.
            // The status takes the last valid replacement's status unless it is an arrival status,
            // then the next replacement's, then the last's.
            ReplaceFlight(
                flightNo = overLastFlight?.flightNo ?: lastReplaceFlight?.flightNo ?: "",
                flightNoText = overLastFlight?.flightNoText ?: lastReplaceFlight?.flightNoText,
                orgDate = overLastFlight?.orgDate,
                orgTime = overLastFlight?.orgTime,
                orgCode = overLastFlight?.orgCode ?: "",
                dstCode = lastReplaceFlight?.dstCode ?: "",
                dstName = lastReplaceFlight?.dstName ?: "",
                dstTime = lastReplaceFlight?.dstTime,
                acrossDay = totalReplaceFlightsAcrossDays,
                status = lastValidReplaceFlight?.status
                    ?.takeIf { !it.isArrivalStatus() }
                    ?: nextReplaceFlight?.status
                    ?: lastReplaceFlight?.status,
                statusText = isStopOverFlightStatusText,
                durationText = lastReplaceFlight?.durationText
                    ?: overLastFlight?.durationText,
                delayName = lastValidReplaceFlight?.delayName,
                divRecode = lastValidReplaceFlight?.divRecode,
                divRecodeCnName = lastValidReplaceFlight?.divRecodeCnName,
                stdLocal = overLastFlight?.stdLocal,
                etdLocal = overLastFlight?.etdLocal,
                etaLocal = lastReplaceFlight?.etaLocal
            )
        }
        // Holds zero or one element.
        val tripStatusReplaceItems = mutableListOf<ReplaceFlight>().apply {
            overFlightItem?.let {
                add(it)
            }
        }

        // Blank or missing strings skip parsing and give null. Planned, expected and actual
        // departure times come from the first leg, and the matching arrival times from the last
        // leg.
        val std = firstLeg.std?.takeIf { it.isNotBlank() }
            ?.let {
                HnaDateTimeFormatter.parseLocalTimeOrNull(it, HnaDateTimeFormatter.hourMinuteFormat)
            }
        val sta = lastLeg.sta?.takeIf { it.isNotBlank() }
            ?.let {
                HnaDateTimeFormatter.parseLocalTimeOrNull(it, HnaDateTimeFormatter.hourMinuteFormat)
            }
        val etd = firstLeg.etd?.takeIf { it.isNotBlank() }
            ?.let {
                HnaDateTimeFormatter.parseLocalTimeOrNull(it, HnaDateTimeFormatter.hourMinuteFormat)
            }
        val eta = lastLeg.eta?.takeIf { it.isNotBlank() }
            ?.let {
                HnaDateTimeFormatter.parseLocalTimeOrNull(it, HnaDateTimeFormatter.hourMinuteFormat)
            }
        val atd = firstLeg.atd?.takeIf { it.isNotBlank() }
            ?.let {
                HnaDateTimeFormatter.parseLocalTimeOrNull(it, HnaDateTimeFormatter.hourMinuteFormat)
            }
        val ata = lastLeg.ata?.takeIf { it.isNotBlank() }
            ?.let {
                HnaDateTimeFormatter.parseLocalTimeOrNull(it, HnaDateTimeFormatter.hourMinuteFormat)
            }
        val arrTime = lastLeg.arrTime?.takeIf { it.isNotBlank() }
            ?.let {
                HnaDateTimeFormatter.parseLocalTimeOrNull(it, HnaDateTimeFormatter.hourMinuteFormat)
            }
        val depTime = firstLeg.depTime?.takeIf { it.isNotBlank() }
            ?.let {
                HnaDateTimeFormatter.parseLocalTimeOrNull(it, HnaDateTimeFormatter.hourMinuteFormat)
            }
        // orgStatus follows the same arrival-then-next rule as the summary status. Delay,
        // diversion and reason come from the last valid leg, and fromStatus marks the item as
        // built here.
        val item = TripItem(
            flightNo = firstLeg.flightNo ?: "",
            orgStatus = lastValidLeg.depStatus
                ?.takeIf { !it.isArrivalStatus() }
                ?: nextLeg?.depStatus
                ?: lastLeg.depStatus,
            orgDate = firstLeg.flightDate
                ?.let {
                    HnaDateTimeFormatter.parseLocalDateOrNull(
                        it,
                        HnaDateTimeFormatter.isoDateFormat
                    )
                },
            orgWeekDay = firstLeg.weekDayOrg?.let {
                HnaDateTimeFormatter.parseWeekday(it)
            },
            orgCode = firstLeg.depCode ?: "",
            orgName = firstLeg.depDisplayName
                ?: findAirportName(firstLeg.depCode) ?: "",
            dstStatus = lastLeg.arrStatus,
            dstDate = lastLeg.arrDate
                ?.let {
                    HnaDateTimeFormatter.parseLocalDateOrNull(
                        it,
                        HnaDateTimeFormatter.isoDateFormat
                    )
                },
            dstWeekDay = lastLeg.weekDayDst?.let {
                HnaDateTimeFormatter.parseWeekday(it)
            },
            dstCode = lastLeg.arrCode ?: "",
            dstName = lastLeg.arrDisplayName
                ?: findAirportName(lastLeg.arrCode) ?: "",
            statusText = isStopOverLegStatusText,
            stopOver = firstLeg.isStopOver,
            delayName = lastValidLeg.delayName,
            divRecode = lastValidLeg.divRecode,
            divRecodeCnName = lastValidLeg.divRecodeCnName,
            stdLocal = firstLeg.stdLocal?.takeIf { it.isNotBlank() },
            etdLocal = firstLeg.etdLocal?.takeIf { it.isNotBlank() },
            etaLocal = lastLeg.etaLocal?.takeIf { it.isNotBlank() },
            orgPlannedTime = std,
            dstPlannedTime = sta,
            orgExpectedTime = etd,
            dstExpectedTime = eta,
            orgActualTime = atd,
            dstActualTime = ata,
            arrTime = arrTime,
            durationText = firstLeg.durationText,
            depTime = depTime,
            acrossDay = totalAcrossDays,
            fromStatus = true,
            reason = lastValidLeg.reason?.toTripStatusReason(),
        )
        return Pair(item, tripStatusReplaceItems)
    }

    /**
     * Yields a replacement only when depStatus is exactly "CNL" and the leg carries a
     * replaceFlight; the conversion goes through the suspend ReplaceFlightMapper.
     */
    private suspend fun FlightInfosDTO.mapCancelledReplaceFlight(): ReplaceFlight? {
        return takeIf { it.depStatus == "CNL" }
            ?.replaceFlight
            ?.let { replaceFlightMapper.map(it) }
    }

    /**
     * Converts a substitute leg itself into a ReplaceFlight, taking its status from depStatus,
     * using "" for missing codes and falling back to AirportRepo for missing names.
     */
    private fun FlightInfosDTO.toReplaceFlight(): ReplaceFlight {
        return ReplaceFlight(
            flightNo = flightNo ?: "",
            flightNoText = flightNoText,
            orgDate = flightDate?.let {
                HnaDateTimeFormatter.parseLocalDateOrNull(it, HnaDateTimeFormatter.isoDateFormat)
            },
            orgTime = orgTime?.let {
                HnaDateTimeFormatter.parseLocalTimeOrNull(it, HnaDateTimeFormatter.hourMinuteFormat)
            },
            orgCode = depCode ?: "",
            orgName = depDisplayName ?: findAirportName(depCode) ?: "",
            dstCode = arrCode ?: "",
            dstName = arrDisplayName ?: findAirportName(arrCode) ?: "",
            dstDate = arrDate?.let {
                HnaDateTimeFormatter.parseLocalDateOrNull(it, HnaDateTimeFormatter.isoDateFormat)
            },
            dstTime = dstTime?.let {
                HnaDateTimeFormatter.parseLocalTimeOrNull(it, HnaDateTimeFormatter.hourMinuteFormat)
            },
            acrossDay = acrossDay,
            status = depStatus,
            statusText = statusText,
            durationText = durationText,
            delayName = delayName,
            divRecode = divRecode,
            divRecodeCnName = divRecodeCnName,
            stdLocal = stdLocal?.takeIf { it.isNotBlank() },
            etdLocal = etdLocal?.takeIf { it.isNotBlank() },
            etaLocal = etaLocal?.takeIf { it.isNotBlank() },
        )
    }

    /**
     * Null or blank codes skip the repository; an unknown code gives null, which callers turn into
     * "".
     */
    private fun findAirportName(code: String?): String? {
        if (code.isNullOrBlank()) return null
        return airportRepo.getAirportByCode(code)?.displayName
    }

    /**
     * Missing text fields become empty strings.
     */
    private fun Reason.toTripStatusReason(): TripStatusReason {
        return TripStatusReason(
            title = title ?: "",
            head = head ?: "",
            content = content ?: "",
            signature = signature ?: "",
        )
    }
}

/** [isArrivalStatus] in the call form this file uses. */
private fun String?.isArrivalStatus(): Boolean = com.melrefen.airlines.data.model.trips.isArrivalStatus(this)
