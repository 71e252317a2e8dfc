/*
 * Chooses the airport for the home sale floor by falling back through four sources in order: the
 * passed-in city, the last location city stored in shared preferences, the airport code the user
 * last chose, and a random default airport. Lookups and preference access run on the provider's IO
 * dispatcher. Looking up by code also writes that code back as the remembered choice, so the
 * by-code lookup and the fallback path share state through the common_config preferences file.
 */
package com.melrefen.airlines.domain.home

import android.content.Context
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.data.repo.airport.AirportRepo
import com.melrefen.airlines.domain.airport.AirportUtil
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import java.util.Random
import kotlinx.coroutines.withContext
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class FloorSaleAirportCase @Inject constructor(
    private val airportRepo: AirportRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    @ApplicationContext private val context: Context
) {

    /**
     * The stored location city and the remembered airport code live in different preference files.
     */
    companion object {
        private const val COM_LOCATION = "sp_loc_file"
        private const val KEY_LOC_CITY = "key_city_location"
        private const val COMMON_CONFIG = "common_config"
        private const val KEY_USER_SELECT_CITY_CODE = "FloorSaleAirportCase.KEY_USER_SELECT_CITY_CODE"
    }

    /**
     * Never returns null: each step returns only when its lookup finds an airport, and the random
     * pick is the last resort. Both location steps tag the result as Location, so callers cannot
     * tell the live city from the stored one.
     */
    suspend fun selectAirportByLocation(cityName: String?): AirportParam =
        withContext(dispatcherProvider.io) {
            val localCity: String? = SharedPreferencesUtil.getString(
                context,
                COM_LOCATION,
                KEY_LOC_CITY
            )
            // 1. 当前定位城市坐标下的机场城市
            if (cityName != null) {
                val locationAirport = findSelectAirportInfo(cityName)
                if (locationAirport != null) {
                    return@withContext locationAirport.createAirportParam(type = AirportType.Location)
                }
            }
            // 2. 历史定位城市下的机场城市
            if (localCity != null) {
                val localAirport = findSelectAirportInfo(localCity)
                if (localAirport != null) {
                    return@withContext localAirport.createAirportParam(type = AirportType.Location)
                }
            }
            // 3. 记忆机场城市
            val selectedCode = SharedPreferencesUtil.getString(
                context,
                COMMON_CONFIG,
                KEY_USER_SELECT_CITY_CODE
            )
            if (selectedCode != null) {
                // On success, going through the by-code lookup writes the same code back to
                // preferences.
                val selectedAirport = findSelectAirportInfoByCode(selectedCode)
                if (selectedAirport != null) {
                    return@withContext selectedAirport.createAirportParam(AirportType.Selected)
                }
            }
            // 4. 随机城市
            val randomAirport = pickRandomAirport()
            return@withContext randomAirport
        }

    /**
     * Maps the repo airport to SelectAirportInfo and remembers its code only when one is found; a
     * miss returns null and leaves the stored code unchanged.
     */
    suspend fun findSelectAirportInfoByCode(cityCode: String): SelectAirportInfo? =
        withContext(dispatcherProvider.io) {
            airportRepo.getAirportByCode(cityCode)
                ?.let { SelectAirportInfo.fromAirport(it) }
                ?.also {
                    rememberSelectedAirport(it)
                }
        }

    private suspend fun findSelectAirportInfo(cityName: String): SelectAirportInfo? =
        withContext(dispatcherProvider.io) {
            airportRepo.findFirstByCityName(cityName)
                ?.let { SelectAirportInfo.fromAirport(it) }
        }

    fun pickRandomAirport(vararg excludeCode: String): AirportParam {
        // filterIsInstance keeps only the SelectAirportInfo entries of the default list.
        val defaultAirports = AirportUtil.getDefaultAirports().filterIsInstance<SelectAirportInfo>()
        // Drops every default airport whose airportCode appears in excludeCode; called with no
        // arguments, all defaults stay candidates.
        val candidates = defaultAirports.filterNot { selectAirportInfo ->
            excludeCode.contains(selectAirportInfo.airportCode)
        }
        val index = Random().nextInt(candidates.size)
        return candidates[index].createAirportParam(type = AirportType.Random)
    }

    suspend fun rememberSelectedAirport(airportInfo: SelectAirportInfo) {
        withContext(dispatcherProvider.io) {
            SharedPreferencesUtil.putString(
                context,
                COMMON_CONFIG,
                KEY_USER_SELECT_CITY_CODE,
                airportInfo.airportCode
            )
        }
    }

}
