/*
 * Wraps the airport DAO as a singleton store that reads, saves, clears and reports on airport
 * search data. The airports StateFlow collects the DAO's observed list eagerly in the application
 * scope. On every emission it rebuilds an in-memory map keyed by codeKey. getAirportByCode and
 * getCacheDiagnostics read that map, so before the first emission their cache lookups find
 * nothing. hasAirportData runs a one-way migration of legacy group data before checking for
 * airports, and that migration acts only while countAll reports zero.
 */
package com.melrefen.airlines.data.repo.airport

import android.os.SystemClock
import androidx.annotation.WorkerThread
import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.data.database.AppDatabase
import com.melrefen.airlines.data.database.DatabaseTransactionRunner
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.AirportGroup
import com.melrefen.airlines.data.model.airport.AirportGroupType
import com.melrefen.airlines.data.model.airport.AirportHistory
import com.melrefen.airlines.data.model.airport.AirportSearch
import com.melrefen.airlines.data.model.airport.AirportSiteType
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

@Singleton
class AirportLocalDataSource @Inject constructor(
    private val transactionRunner: DatabaseTransactionRunner,
    private val database: AppDatabase,
    @ApplicationScope private val scope: CoroutineScope
) {

    private val airportDao = database.airportDao

    /**
     * Each emission replaces the whole map rather than changing it. Readers copy the reference
     * into a local first, so one call works on a single snapshot.
     */
    @Volatile
    private var airportCache = emptyMap<String, Airport>()

    /**
     * SharingStarted.Eagerly starts collecting at construction, so the cache fills without any
     * subscriber. The value starts as an empty list.
     */
    val airports: StateFlow<List<Airport>> = observeAirports()
        .map { airports ->
            cacheAirports(airports)
            airports
        }
        .stateIn(scope, SharingStarted.Eagerly, emptyList())

    fun observeAirports(): Flow<List<Airport>> {
        return airportDao.observeHistory()
    }

    fun queryAirportGroups(groupType: Int, ignoreCodeItems: List<AirportSiteType>) =
        airportDao.observeCachedAirports(groupType, ignoreCodeItems)

    fun observeAirportGroups(
        groupType: AirportGroupType,
        ignoreCodeItems: List<AirportSiteType>
    ) = airportDao.observeByGroup(groupType, ignoreCodeItems)

    suspend fun getAirportSearch(): AirportSearch? {
        //统计查询耗时
        val startTime = SystemClock.elapsedRealtime()
        // The finally block logs the elapsed time even when the query throws.
        try {
            return airportDao.getAllAirports()
        } finally {
            Timber.i("query airport search cost:${SystemClock.elapsedRealtime() - startTime}ms")
        }
    }

    suspend fun getAllAirports(): List<Airport> {
        return airportDao.getAirports()
    }

    /**
     * The whole Triple goes to saveAll in one call; only the hash of the first element is logged.
     */
    suspend fun saveAirportSearch(airportSearch: Triple<AirportSearch, List<AirportGroup>, List<Airport>>) {
        Timber.d("hash:${airportSearch.first.hash}")
        //统计保存耗时
        val startTime = SystemClock.elapsedRealtime()
        try {
            airportDao.saveAll(airportSearch)
        } finally {
            Timber.i("save airport search cost:${SystemClock.elapsedRealtime() - startTime}ms")
        }
    }

    suspend fun saveAirportHistory(history: AirportHistory) {
        airportDao.insertHistory(history)
    }

    suspend fun clearAirports() {
        airportDao.deleteAirports()
    }

    suspend fun clearAirportSearch() {
        airportDao.deleteAllAirports()
    }

    private fun cacheAirports(airports: List<Airport>) {
        airportCache = airports.associateBy { airport -> airport.codeKey }
        Timber.i("cache airport to map size:${airportCache.size}")
    }

    /**
     * exactHits maps each requested code to 1 if it is a key in the cache, else 0. siteTypes
     * strips each code to its raw form and removes duplicates. It then tries each raw code with
     * every AirportSiteType suffix and counts the site type names found across all raw codes. For
     * example, two raw codes that are each cached as an Airport entry give that name a count of 2.
     */
    fun getCacheDiagnostics(codes: List<String>): AirportCacheDiagnostics {
        val cache = airportCache
        val availableByCode = codes.associateWith { if (cache.containsKey(it)) 1 else 0 }
        val cachedSiteTypesByCode = codes
            .map(Airport::extractCode)
            .toSet()
            .associateWith { rawCode ->
                AirportSiteType.values().mapNotNull { siteType ->
                    cache[with(Airport) { rawCode.appendSiteType(siteType) }]?.siteType?.name
                }
            }
        return AirportCacheDiagnostics(
            count = cache.size,
            exactHits = availableByCode,
            siteTypes = cachedSiteTypesByCode.values.flatten().groupingBy { it }.eachCount()
        )
    }

    /**
     * Lookups run in this order: the exact key in the cache, then a database query by raw code and
     * the site type parsed from the code, then the cache under the city suffix, then under the
     * train suffix, then a database query by raw code alone. The first non-null result wins. Both
     * database steps use runBlocking, so they hold the calling thread until the query returns.
     */
    fun getAirportByCode(code: String): Airport? {
        val rawCode = Airport.extractCode(code)
        val cache = airportCache
        return cache.get(code) ?: runBlocking {
            val siteType = with(Airport) { code.getSiteTypeFromCode() }
            airportDao.findBySiteType(rawCode, siteType)
        } ?: cache.get(Airport.appendCitySuffix(rawCode)) ?: cache.get(Airport.appendTrainSuffix(rawCode)) ?: runBlocking {
            airportDao.findAirportByCode(rawCode)
        }
    }

    /**
     * The migration runs before the check, so a legacy group record may be converted and cleared
     * before hasAirports is read.
     */
    @WorkerThread
    suspend fun hasAirportData(): Boolean {
        return withContext(Dispatchers.IO) {
            migrateAirportGroup()
            airportDao.hasAirports()
        }
    }

    /**
     * Not suspending; the migration calls it directly, including inside the transaction.
     */
    fun isAirportSearchEmpty() = airportDao.countAll() == 0

    /**
     * count is every stored airport, and hasHash comes from the stored search record's hash.
     * siteTypes takes each distinct raw focus code, collects the distinct site type names of
     * airports whose code equals it, and counts each name over all codes.
     */
    suspend fun getLocalDiagnostics(focusCodes: List<String>): AirportLocalDiagnostics {
        return withContext(Dispatchers.IO) {
            val airports = airportDao.getAirports()
            val groupType = airportDao.getAllAirports()
            AirportLocalDiagnostics(
                count = airports.size,
                hasHash = !groupType?.hash.isNullOrBlank(),
                siteTypes = focusCodes
                    .map(Airport::extractCode)
                    .toSet()
                    .associateWith { code ->
                        airports
                            .filter { airport -> airport.code == code }
                            .map { airport -> airport.siteType.name }
                            .toSet()
                    }.values.flatten().groupingBy { it }.eachCount()
            )
        }

    }

    /**
     * 迁移旧版机场分组数据
     */
    private suspend fun migrateAirportGroup() {
        // Once countAll returns nonzero, nothing is migrated.
        if (!isAirportSearchEmpty()) return

        //获取已缓存机场
        val airportGroup = airportDao.getAllAirports()
        // Each legacy field holds a pipe-separated code list. A null record or null field adds no
        // entries, and every code is stored with the Airport site type under its group type.
        val oldGroups: List<String> = airportGroup?.domestic?.split("|") ?: emptyList()
        val oldDomesticHotGroup = airportGroup?.domesticHot?.split("|") ?: emptyList()
        val oldInternational = airportGroup?.international?.split("|") ?: emptyList()
        val oldInternationalHot = airportGroup?.internationalHot?.split("|") ?: emptyList()
        val oldGroup =
            oldGroups.map { AirportGroup(Airport.extractCode(it), AirportSiteType.Airport, AirportGroupType.Domestic) } +
                    oldDomesticHotGroup.map { AirportGroup(Airport.extractCode(it), AirportSiteType.Airport, AirportGroupType.DomesticHot) } +
                    oldInternational.map { AirportGroup(Airport.extractCode(it), AirportSiteType.Airport, AirportGroupType.International) } +
                    oldInternationalHot.map { AirportGroup(Airport.extractCode(it), AirportSiteType.Airport, AirportGroupType.InternationalHot) }

        // Checked again because countAll may have changed during the reads above.
        if (oldGroup.isEmpty() || !isAirportSearchEmpty()) return
        Timber.i("migrate oldGroup begin:${oldGroup.size}")

        transactionRunner.runInTransaction {
            //迁移分组
            airportDao.insertAirportGroup(oldGroup)
            //校验
            if (isAirportSearchEmpty()) return@runInTransaction

            val airportSearch = airportDao.getAllAirports()
            // The hash is read before deleteAirports runs so it can be written back afterwards in
            // a new AirportSearch holding only the hash.
            val originHash = airportSearch?.hash

            //清除分组和机场
            airportDao.deleteAirports()
            Timber.i("migrate clear oldGroup:${oldGroup.size}")
            //没有hash时不还原
            val hash = originHash ?: return@runInTransaction
            //还原airportSearch
            airportDao.insertSearch(AirportSearch(hash = hash))
            Timber.i("migrate rest airportSearch:$hash")
        }.let {
            // Logs true when countAll is nonzero after the transaction.
            Timber.i("migrate oldGroup end:${!isAirportSearchEmpty()}")
        }
    }
}
