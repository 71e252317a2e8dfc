/*
 * Turns an API replacement-flight record into the app's ReplaceFlight model. It fills airport
 * names through AirportRepo and parses the date and time strings into local date and time values.
 * Missing codes and names become empty strings. Blank date or time strings are never parsed and
 * leave their field null.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.ReplaceFlight as ApiReplaceFlight
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.trips.ReplaceFlight
import com.melrefen.airlines.data.repo.airport.AirportRepo
import javax.inject.Inject

class ReplaceFlightMapper @Inject constructor(
    private val airportRepo: AirportRepo
) : Mapper<ApiReplaceFlight, ReplaceFlight> {
    private fun resolveAirportName(code: String?): String? {
        // 按机场码查询机场名称，码为空或查不到时返回 null
        if (code.isNullOrBlank()) {
            return null
        }
        return airportRepo.getAirportByCode(code)?.displayName
    }

    override suspend fun map(f: ApiReplaceFlight): ReplaceFlight {
        // dstName uses the API's arrDisplayName and looks up the airport only when that value is
        // null, so an empty arrDisplayName is kept as is. orgName always goes through
        // resolveAirportName. flightNo is forced non-null, so a null flightNo throws
        // NullPointerException.
        return ReplaceFlight(
            orgCode = f.orgCode ?: "",
            orgName = resolveAirportName(f.orgCode) ?: "",
            dstCode = f.dstCode ?: "",
            dstName = f.arrDisplayName ?: resolveAirportName(f.dstCode) ?: "",
            flightNo = f.flightNo!!,
            flightNoText = f.flightNoText,
            orgDate = f.flightDate?.takeIf { it.isNotBlank() }?.let {
                // takeIf drops blank text first, so the ISO date pattern only ever sees non-blank
                // input.
                HnaDateTimeFormatter.parseLocalDateOrNull(it, HnaDateTimeFormatter.isoDateFormat)
            },
            orgTime = f.depTime?.takeIf { it.isNotBlank() }?.let {
                // Departure and arrival times use the hour-minute pattern and carry no date of
                // their own.
                HnaDateTimeFormatter.parseLocalTimeOrNull(it, HnaDateTimeFormatter.hourMinuteFormat)
            },
            dstTime = f.arrTime?.takeIf { it.isNotBlank() }?.let {
                HnaDateTimeFormatter.parseLocalTimeOrNull(it, HnaDateTimeFormatter.hourMinuteFormat)
            },
            acrossDay = f.spanDays,
            status = f.status,
            statusText = f.statusText,
            durationText = f.durationText,
            delayName = f.delayName,
            divRecode = f.divRecode,
            divRecodeCnName = f.divRecodeCnName,
            stdLocal = f.stdLocal,
            etdLocal = f.etdLocal,
            etaLocal = f.etaLocal
        )

    }
}
