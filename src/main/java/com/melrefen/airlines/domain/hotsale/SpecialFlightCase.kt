/*
 * Picks a departure airport and queries sale flights from it, pairing each repository result with
 * that airport. querySpecialTickets first calls selectAirport, which tries the given code, then a
 * city name stored in preferences, then the last searched airport code, and finally a random
 * default. The chosen airport's code goes to specialFlightRepo.saleFlight, and each Success is
 * rebuilt as a SpecialTicketParamInfo. The whole flow, airport lookups included, runs on the IO
 * dispatcher.
 */
package com.melrefen.airlines.domain.hotsale

import android.content.Context
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.data.repo.airport.AirportRepo
import com.melrefen.airlines.domain.airport.AirportUtil
import com.melrefen.airlines.repo.hotsale.SpecialFlightRepo
import com.melrefen.airlines.ui.hotsale.SpecialTicketParamInfo
import com.zalnolia.hnairlib.data_repo.server_api.Source
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import java.util.Random
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SpecialFlightCase @Inject constructor(
    @ApplicationContext private val context: Context, private val specialFlightRepo: SpecialFlightRepo,
    private val airportRepo: AirportRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) {
    private suspend fun findSelectAirportInfo(cityName: String): SelectAirportInfo? {
        return airportRepo.findFirstByCityName(cityName)?.let { SelectAirportInfo.fromAirport(it) }
    }

    fun findAirportInfo(airportCode: String): SelectAirportInfo? {
        return airportRepo.getAirportByCode(airportCode)?.let { SelectAirportInfo.fromAirport(it) }
    }

    data class Params(
        val isInternational: Boolean,
        val cityCode: String?,
        val dstCityCode: String?
    )

    /**
     * Airport selection runs inside the flow builder, so it is redone on every collection. Loading
     * passes through unchanged. Success gets the chosen airport plus the info list, which is empty
     * when data or info is null. Any other result is replaced by a new Result.Error().
     */
    fun querySpecialTickets(params: Params, source: Source? = null): Flow<Result<SpecialTicketParamInfo>> = flow {
        val selectInfo = selectAirport(params.cityCode)
        emitAll(specialFlightRepo.saleFlight(params.isInternational, selectInfo.airportCode, source, params.dstCityCode).map {
            when (it) {
                is Result.Success -> {
                    val specialTicketParamInfo = SpecialTicketParamInfo()
                    specialTicketParamInfo.selectAirportInfo = selectInfo
                    specialTicketParamInfo.specialPriceTicketInfos =
                        it.data.data?.info ?: emptyList()
                    Result.Success(specialTicketParamInfo)
                }
                is Result.Loading -> it
                else -> Result.Error()
            }
        })
    }.flowOn(dispatcherProvider.io)

    /**
     * Reads a city name saved under key_city_location in sp_loc_file and looks up the first
     * airport in that city. Returns null if nothing is stored or no airport matches.
     */
    private suspend fun findCityLocationInfo(): SelectAirportInfo? {
        return SharedPreferencesUtil.getString(
            context,
            "sp_loc_file",
            "key_city_location"
        )?.let {
            findSelectAirportInfo(it)
        }
    }

    /**
     * A missing or empty saved code yields null. A found airport without an airportCode is also
     * rejected, so selectAirport moves on to the random default.
     */
    private fun findRecentAirportInfo(): SelectAirportInfo? {
        val code = SharedPreferencesUtil.getString(
            context,
            "SEARCH_TICKET_MEMORY",
            "SBEGAIRPORT"
        )
        return if (code.isNullOrEmpty()) null else {
            AirportUtil.findAirportInfo(code)?.takeIf { sel -> sel.airportCode != null }
        }
    }

    /**
     * Picks uniformly among the default airports. An empty list makes nextInt throw, because it
     * needs a positive bound.
     */
    private fun randomAirportInfo(): SelectAirportInfo {
        val airports = AirportUtil.getDefaultAirports()
        return airports[Random().nextInt(airports.size)] as SelectAirportInfo
    }

    // Falls back from the given city to the located city, the last searched airport, then a random default.
    private suspend fun selectAirport(cityCode: String?): SelectAirportInfo {
        return (if (cityCode != null)
            findAirportInfo(cityCode)
        else
            null)
                ?: findCityLocationInfo()
                ?: findRecentAirportInfo()
                ?: randomAirportInfo()
    }
}
