/*
 * Wraps AirportRepo as one shared instance: it exposes the repo's airport list flow, records
 * airport choices, looks airports up by code, city or display name, and starts list refreshes.
 * Saves hand off to the repo's async history save. init launches the list update on the injected
 * application scope on the IO dispatcher. Lookups come in three forms: a plain call, a blocking
 * call through runBlocking, and suspend calls moved to the IO dispatcher.
 */
package com.melrefen.airlines.data.repo.airport

import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.AirportSiteType
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@Singleton
class AirportManager @Inject constructor(
    @ApplicationScope private val scope: CoroutineScope,
    private val repo: AirportRepo,
) {
    val airportsFlow = repo.airportListFlow


    /**
     * Uses saveAirport's default, so the history save always gets isAction false.
     */
    fun addAirport(airportString: String) {
        saveAirport(airportString)
    }

    /**
     * 保存机场选择记录
     */
    fun saveAirportSite(airportCode: String, site: AirportSiteType, isAction: Boolean) {
        repo.asyncSaveHistory(airportCode, site, isAction)
    }

    /**
     * 从机场字符串中解析机场代码和站点类型后保存
     */
    fun saveAirport(airportString: String, appendToDisplayList: Boolean = false) =
        saveAirportSite(
            Airport.extractCode(airportString),
            with(Airport) { airportString.getSiteTypeFromCode() },
            appendToDisplayList
        )

    /**
     * Only clears the repo's search hash and loads nothing itself.
     */
    suspend fun loadAll() {
        repo.clearAirportSearchHash()
    }

    /**
     * 按城市名称阻塞查找机场，isOnlyCity 未使用
     */
    fun findAirportByCityNameOnBlocking(cityName: String, isOnlyCity: Boolean): Airport? =
        runBlocking { repo.findFirstByCityName(cityName) }

    /**
     * 根据机场code获取机场信息
     */
    fun findAirport(code: String?): Airport? {
        // A null code returns null without querying the repo.
        return code?.let { repo.getAirportByCode(it) }
    }

    /**
     * 根据城市中文名称获取机场信息
     */
    suspend fun getAirportWithCnCityName(cityName: String): List<Airport> =
        withContext(Dispatchers.IO) { repo.getAirportWithCnCityName(cityName) }

    /**
     * 根据显示名称获取机场信息
     */
    suspend fun getAirportWithDisplayName(displayName: String): List<Airport> =
        withContext(Dispatchers.IO) { repo.getAirportWithDisplayName(displayName) }

    fun initLocal() {
        init()
    }

    fun init(refreshRemote: Boolean = false) {
        scope.launch(Dispatchers.IO) {
            // runCatching swallows any exception from the update, so a failed refresh is not
            // reported to the caller.
            runCatching {
                repo.updateAirportList(refreshRemote, Source.START)
            }
        }
    }

}
