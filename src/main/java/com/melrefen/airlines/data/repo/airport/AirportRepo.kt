/*
 * Keeps the airport list current and answers lookups against it. Refreshes fetch remote data,
 * keyed by the stored hash unless a full refresh is asked for, then save it locally and prune
 * preferences for airports that are gone. Refreshes and clears share one mutex, so they never
 * interleave. Queries read the local flow's current value and fall back to a database load when
 * that value is empty. City-name searches compare pinyin forms and can also match a stored backup
 * location.
 */
package com.melrefen.airlines.data.repo.airport

import android.app.Application
import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.base.utils.HanziToPinyin
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.AirportGroup
import com.melrefen.airlines.data.model.airport.AirportGroupType
import com.melrefen.airlines.data.model.airport.AirportHistory
import com.melrefen.airlines.data.model.airport.AirportSearch
import com.melrefen.airlines.data.model.airport.AirportSiteType
import com.melrefen.airlines.data.model.airport.AirportSortOption
import com.melrefen.airlines.data.model.airport.AirportSortOption.AirportFirst
import com.melrefen.airlines.data.model.airport.AirportSortOption.CityFirst
import com.melrefen.airlines.ui.resources.R
import com.zalnolia.hnairlib.data_repo.server_api.Source
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import timber.log.Timber

@Singleton
class AirportRepo @Inject constructor(
    private val application: Application,
    @ApplicationScope private val scope: CoroutineScope,
    private val localDataSource: AirportLocalDataSource,
    private val remoteDataSource: AirportRemoteDataSource,
    private val preferencesPruner: AirportRelatedPreferencesPruner,
) {
    /**
     * Held across a whole refresh and across a clear, so a clear waits for a running load instead
     * of racing its save.
     */
    private val refreshMutex = Mutex()

    val airportListFlow = localDataSource.airports
    /**
     * An empty flow value becomes null, which lets the query methods fall back to
     * loadLocalAirports with the elvis operator.
     */
    private val cachedAirports: List<Airport>?
        get() = airportListFlow.value.ifEmpty { null }

    /**
     * Blank or missing values count as absent; otherwise the stored text is converted to pinyin so
     * it can be matched the same way as the typed city name.
     */
    private val backupLocation: String?
        get() =
            SharedPreferencesUtil.getString(
                application,
                "sp_loc_file",
                "key_city_backup_location",
            )?.takeUnless {
                it.isBlank()
            }?.let { HanziToPinyin.toPinyin(it) }

    suspend fun hasLocalAirports(): Boolean {
        return localDataSource.hasAirportData()
    }

    private suspend fun loadRemote(refresh: Boolean, source: Source?):
        Triple<AirportSearch, List<Airport>, List<AirportGroup>>? {
        // A full refresh sends no hash; otherwise the stored hash goes to the remote call, and a
        // null result is treated below as "nothing to update".
        val airportHash = if (refresh) null else localDataSource.getAirportSearch()?.hash
        return remoteDataSource.airportList(airportHash, source)
    }

    /**
     * 加载远端机场信息，并保存到本地
     */
    private suspend fun loadRemoteAndSave(refresh: Boolean, source: Source?) {
        withContext(Dispatchers.IO) {
            kotlin.runCatching {
                val updated = loadRemote(refresh, source)
                Timber.d("load remote update:%s", updated != null)
                updated?.let { (_, airportList, _) ->
                    if (airportList.isEmpty()) {
                        throw AirportNotFoundException(
                            "获取机场信息为空",
                            application.getString(R.string.data_loading_failed),
                        )
                    }
                    // The remote triple arrives as (search, airports, groups) and is passed on in
                    // the order (search, groups, airports).
                    localDataSource.saveAirportSearch(Triple(updated.first, updated.third, updated.second))
                    // The codeKey values of the new list are collected into a set and handed to
                    // the pruner.
                    val airportCodes = airportList.map { airport -> airport.codeKey }.toSet()
                    preferencesPruner.pruneAfterAirportListUpdate(airportCodes)
                }
                // This check also runs when the remote returned null, so a device with no stored
                // airports fails even though nothing went wrong remotely.
                if (!hasLocalAirports()) {
                    throw AirportNotFoundException(
                        "本地没有机场信息",
                        application.getString(R.string.data_loading_failed),
                    )
                }
            }.onFailure {
                // Cancellation and JVM Errors are rethrown, because runCatching would otherwise
                // swallow them.
                if (it is CancellationException) {
                    throw it
                }
                if (it is Error) {
                    throw it
                }
                // Any other failure, including the exceptions thrown above, is only logged and
                // swallowed while local airports exist, so callers carry on with older data; with
                // no local data it propagates.
                val errorLabel = (it as? AirportNotFoundException)?.diagnosticReason ?: it::class.java.simpleName
                Timber.e("机场资料更新失败，尝试使用本地资料，原因:$errorLabel")
                if (!hasLocalAirports()) {
                    throw it
                }
            }
        }
    }

    suspend fun saveAirports(codes: List<String>) =
        localDataSource.getLocalDiagnostics(codes)

    /**
     * Checks whether the query text contains the airport's name, not the reverse, ignoring case; a
     * blank English name or a blank pinyin city never matches. For example, English name "Haikou"
     * with query "haikou meilan" gives true.
     */
    fun matchesName(airport: Airport, name: String): Boolean {
        return airport.nameEn?.let {
            it.isNotBlank() && name.contains(it, true)
        } == true ||
            HanziToPinyin.toPinyin(airport.city).let {
                !it.isNullOrBlank() && name.contains(it, true)
            }
    }

    /** 保存机场历史到本地库中 */
    suspend fun saveHistory(code: String, siteType: AirportSiteType, isLocation: Boolean) {
        localDataSource.saveAirportHistory(
            AirportHistory(
                id = 0,
                code = Airport.extractCode(code),
                siteType = siteType,
                isLocation = isLocation,
                timestamp = Instant.now(),
            ),
        )
    }

    /**
     * Concurrent callers queue on the mutex, so two refreshes never fetch and save at the same
     * time.
     */
    suspend fun updateAirportList(refresh: Boolean, source: Source? = null) {
        refreshMutex.withLock {
            Timber.d("refresh:$refresh")
            loadRemoteAndSave(refresh, source)
        }
    }

    fun observeAirports(group: Int, codes: List<AirportSiteType>): Flow<List<Airport>> {
        return localDataSource.queryAirportGroups(group, codes)
    }

    /** 获取全部机场 */
    suspend fun loadLocalAirports(): List<Airport> {
        return localDataSource.getAllAirports()
    }

    fun observeAirportsByGroup(type: AirportGroupType, codes: List<AirportSiteType>): Flow<List<Airport>> {
        return localDataSource.observeAirportGroups(type, codes)
    }

    /** 异步保存机场历史到本地库中 */
    fun asyncSaveHistory(code: String, siteType: AirportSiteType, isLocation: Boolean) {
        // Returns at once; the write runs in the application scope, so any failure never reaches
        // the caller.
        scope.launch {
            saveHistory(code, siteType, isLocation)
        }
    }

    fun getCacheDiagnostics(codes: List<String>): AirportCacheDiagnostics {
        return localDataSource.getCacheDiagnostics(codes)
    }

    /**
     * Runs under the refresh mutex, so it clears the stored airports only after any running
     * refresh has saved.
     */
    suspend fun clearAirportSearchHash() {
        refreshMutex.withLock {
            localDataSource.clearAirports()
        }
    }

    suspend fun clearHistory() {
        localDataSource.clearAirportSearch()
    }

    /**
     * 按城市名称过滤机场
     *
     * @param cityName 城市名称
     * @param sortOption 排序，null 代表不排序
     */
    suspend fun filterByContainCityName(
        cityName: String,
        sortOption: AirportSortOption?,
    ): List<Airport> {
        return withContext(Dispatchers.IO) {
            // Runs on the IO dispatcher because the fallback reads the database.
            val airportList = cachedAirports ?: loadLocalAirports()
            val backupLocation: String? = backupLocation
            // An airport passes if it matches the converted query or, when one is stored, the
            // backup location.
            airportList.asSequence().filter {
                // Falls back to the raw cityName when HanziToPinyin.toPinyin returns null; the backup
                // location gives airports a second chance to match.
                matchesName(it, HanziToPinyin.toPinyin(cityName) ?: cityName) || backupLocation?.let { loc ->
                    matchesName(it, loc)
                } == true
            }.toList().let {
                // Null keeps the filtered list in its original order.
                if (sortOption == null) {
                    return@let it
                }
                return@let it.sortedWith { o1, o2 ->
                    when (sortOption) {
                        // Different site types sort by enum ordinal, ascending. Within the same
                        // type, higher weights come first: weights 5 and 9 give o2 - o1 = 4, so
                        // the weight-9 airport is placed ahead.
                        CityFirst -> {
                            if (o1.siteType == o2.siteType) {
                                return@sortedWith o2.sortAirportWeight - o1.sortAirportWeight
                            } else {
                                return@sortedWith o1.siteType.ordinal - o2.siteType.ordinal
                            }
                        }

                        // Only weight counts here, descending; sortedWith is stable, so equal
                        // weights keep their filtered order.
                        AirportFirst -> {
                            return@sortedWith o2.sortAirportWeight - o1.sortAirportWeight
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据城市名称获取一个对应的机场
     *
     * @param cityName 城市名称
     */
    suspend fun findFirstByCityName(cityName: String): Airport? {
        // Uses AirportFirst, unlike firstByContainCityName, whose default is CityFirst.
        return firstByContainCityName(
            cityName,
            AirportFirst,
        )
    }

    suspend fun firstByContainCityName(
        cityName: String,
        option: AirportSortOption = CityFirst,
    ): Airport? {
        // This is null when no airport matched.
        val findAirport = filterByContainCityName(cityName, option).firstOrNull()
        Timber.d("cityName=$cityName, option:$option, findAirport=$findAirport")
        return findAirport
    }

    /**
     * 根据机场三字码获取机场对象
     *
     * @param code 机场三字码
     */
    fun getAirportByCode(code: String): Airport? {
        // Not a suspend function, so the lookup runs on the caller's thread.
        return localDataSource.getAirportByCode(code)
    }

    suspend fun getAirportWithCnCityName(cityName: String): List<Airport> {
        return withContext(Dispatchers.IO) {
            // 未传入中文城市名时返回空列表
            if (cityName.isBlank()) return@withContext emptyList()

            cachedAirports?.filter { airport ->
                airport.city == cityName
            } ?: loadLocalAirports().filter { airport ->
                airport.city == cityName
            }
        }
    }

    suspend fun getAirportWithDisplayName(displayName: String): List<Airport> {
        return withContext(Dispatchers.IO) {
            // 未传入机场名字时返回空列表
            if (displayName.isBlank()) return@withContext emptyList()

            // Exact equality on displayName; the elvis fallback applies only when the cache is
            // empty, not when the filter finds nothing.
            cachedAirports?.filter { airport ->
                airport.displayName == displayName
            } ?: loadLocalAirports().filter { airport ->
                airport.displayName == displayName
            }
        }
    }

    suspend fun getAirportWithFilter(block: (Airport) -> Boolean): List<Airport> {
        return withContext(Dispatchers.IO) {
            // The predicate runs on the IO dispatcher, so it may do blocking work but must not
            // touch the UI.
            cachedAirports?.filter(block) ?: loadLocalAirports().filter(block)
        }
    }

    companion object
}
