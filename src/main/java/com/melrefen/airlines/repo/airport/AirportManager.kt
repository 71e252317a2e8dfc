/*
 * Loads the airport list and serves lookups from it. Loading runs on the io scheduler through a
 * chain of three steps. It first takes the data already held in airportList, then loads from the
 * local source when there is none, then queries the remote source when still empty or when a
 * refresh is requested. Each result is posted to airportList as Success, and a failure with no
 * data yet is posted as Error. A local load also refills airportCache by code, which getAirport
 * reads. Lookups return null or an empty list until a load started by init has posted data.
 */
package com.melrefen.airlines.repo.airport

import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.repo.airport.model.Airport
import com.melrefen.airlines.repo.airport.model.AirportResult
import com.melrefen.airlines.repo.airport.model.AirportSearch
import com.melrefen.airlines.repo.airport.model.toAirport
import com.melrefen.airlines.repo.airport.model.toAirportSearch
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.response.QueryAirportInfo
import com.melrefen.airlines.repo.response.QueryAirportInfo.AirportInfo
import com.zalnolia.melrefen.business.ticket_book.select_list.util.normalize
import com.zalnolia.hnairlib.common.AppContext
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import rx.Observable
import rx.schedulers.Schedulers

/**
 * 机场列表管理类
 *
 * - 提供初始化[init]
 * - 提供航站信息[getAirport]
 * - 提供航站列表[airportList]
 */
class AirportManager(
    private val airportLocalDataSource: AirportLocalDataSource,
    private val airportRemoteDataSource: AirportRemoteDataSource
) {

    /**
     * 数据缓存
     */
    private val airportCache = LinkedHashMap<String, AirportInfo>()

    /**
     * 数据源
     */
    private val _airportList: MutableLiveData<Result<QueryAirportInfo>> = MutableLiveData()

    /**
     * 数据
     */
    val airportList: LiveData<Result<QueryAirportInfo>> = _airportList

    /**
     * 初始化
     *
     * @param refreshRemote 是否需要刷新远程数据
     */
    @JvmOverloads
    fun init(refreshRemote: Boolean = false) {
        // Returns at once; the result arrives later through airportList.
        queryAirportList(refreshRemote)
    }

    /**
     * 从[airportCache]缓存中获取机场信息
     *
     * @param airportCode 三字码
     */
    fun getAirport(airportCode: String): AirportInfo? {
        // Locks on the same map that cache() clears and refills on the io thread, so a read never
        // falls between the clear and the refill. Returns null for an unknown code or before the
        // first local load.
        val airport = synchronized(airportCache) { airportCache[airportCode] }
        airport?.displayName
        return airport
    }

    /**
     * 从[airportList]LiveData取值中，根据中文城市名[cityName]获取机场信息
     *
     */
    fun getAirportWithCnCityName(cityName: String): List<AirportInfo> {
        // Returns an empty list while airportList holds no Success, or when the name is empty;
        // matching against city is exact and case-sensitive.
        val queryAirportInfo = (airportList.value as? Result.Success<QueryAirportInfo>)?.data
        val listAirports: MutableList<AirportInfo> = mutableListOf()
        val airports = queryAirportInfo?.sortObj?.airportList
        if (!airports.isNullOrEmpty() && cityName.isNotEmpty()) {
            for (it in airports) {
                if (cityName == it.city) {
                    listAirports.add(it)
                }
            }
        }
        return listAirports
    }


    /**
     * 从[airportList]LiveData取值中，根据显示名[displayName]获取机场信息
     *
     */
    fun getAirportWithDisplayName(displayName: String): List<AirportInfo> {
        // Same rules as the city lookup, but compares the exact displayName.
        val queryAirportInfo = (airportList.value as? Result.Success<QueryAirportInfo>)?.data
        val listAirports: MutableList<AirportInfo> = mutableListOf()
        val airports = queryAirportInfo?.sortObj?.airportList
        if (!airports.isNullOrEmpty() && displayName.isNotEmpty()) {
            for (it in airports) {
                if (displayName == it.displayName) {
                    listAirports.add(it)
                }
            }
        }
        return listAirports
    }

    /**
     * 从[airportList]LiveData取值中，根据城市名[cityName]获取机场信息
     * @param needBackupCityName 是否需要备用城市名去匹配
     */
    fun getAirportWithCityName(
        cityName: String,
        needBackupCityName: Boolean = false,
    ): AirportInfo? {
        val queryAirportInfo: QueryAirportInfo? = (airportList.value as? Result.Success<QueryAirportInfo>)?.data
        // The backup name is read from preferences only when data is loaded and the caller asked
        // for it.
        val backupCityName = if (queryAirportInfo != null && needBackupCityName) this.backupCityName else null
        // A null result from normalize becomes an empty string, which matches no airport through
        // matchCityName because blank fields are skipped.
        val normalizedCityName = cityName.normalize().orEmpty()
        // Returns the first airport in list order whose nameEn or city occurs in the given name,
        // or else in the backup name.
        return queryAirportInfo?.sortObj?.airportList?.firstOrNull { airport ->
            airport.matchCityName(normalizedCityName) ||
                    backupCityName?.let { airport.matchCityName(it) } == true
        }.apply {
            this?.city.normalize()
        }
    }

    /**
     * 获取备用城市名
     *
     */
    private val backupCityName: String?
        get() = SharedPreferencesUtil.getString(AppContext.getContext(), "sp_loc_file", "key_city_backup_location")
            ?.takeIf { !TextUtils.isEmpty(it) }?.normalize()

    private fun queryAirportList(refreshRemote: Boolean = false) {
        // With refreshRemote set and data already present, onHandledNext can run twice: once with
        // the existing data and again with the refreshed remote data.
        airportListObservable(refreshRemote)
            .subscribe(object : CommonHandleSubscriber<QueryAirportInfo?>(this) {
                override fun onHandledNext(data: QueryAirportInfo?) {
                    _airportList.postValue(Result.Success(data) as Result<QueryAirportInfo>)
                }

                // Reached only when the chain fails. remoteError suppresses remote failures once a
                // Success is held, so this mostly happens when nothing has loaded yet.
                override fun onHandledError(e: Throwable): Boolean {
                    _airportList.postValue(Result.Error(throwable = e))
                    return true
                }
            })
    }

    /**
     * Order matters: the cache step can emit null, the local step replaces null with a local load,
     * and the remote step decides whether the network is needed. postValue is used because this
     * runs off the main thread.
     */
    private fun airportListObservable(refreshRemote: Boolean): Observable<QueryAirportInfo?> {
        return fromCache()
            .flatMap(fromLocal())
            .flatMap(fromRemote(refreshRemote))
            .subscribeOn(Schedulers.io())
    }

    /**
     * Cases: data with refresh emits the data, then a remote load sent with its hash; data without
     * refresh emits only the data; null goes straight to a remote load with no hash.
     */
    private fun fromRemote(refreshRemote: Boolean): (QueryAirportInfo?) -> Observable<QueryAirportInfo?> = {
        if (it != null) {
            if (refreshRemote) {
                Observable.concat(Observable.just(it), remoteObservable(it.hash))
            } else {
                Observable.just(it)
            }
        } else {
            remoteObservable(null)
        }
    }

    /**
     * 若有缓存时、则返回缓存的数据、否则从本地加载
     * @return (QueryAirportInfo) -> Observable<QueryAirportInfo?>
     */
    private fun fromLocal(): (QueryAirportInfo?) -> Observable<QueryAirportInfo?> = {
        it?.let {
            // A failed local load yields null, not an error, so fromRemote then falls back to the
            // network.
            Observable.just(it)
        } ?: fromLocalObservable()
    }

    /**
     * 从远程加载
     * @param hash String?
     */
    @VisibleForTesting
    internal fun remoteObservable(hash: String?): Observable<QueryAirportInfo?> {
        // A response that is not successful, or that has no data, emits nothing. In that case no
        // new value is posted.
        return airportRemoteDataSource.queryAirportList(hash)
            .onErrorResumeNext(remoteError())
            .flatMap {
                if (it.isSuccess && it.data != null) {
                    val data = it.data!!
                    // The response is saved before the local reload. The emitted value is then
                    // built the way a local load builds it, and airportCache is refilled.
                    saveToLocal(data)
                    fromLocalObservable()
                } else {
                    Observable.empty<QueryAirportInfo?>()
                }
            }
    }

    /**
     * 拦截远程请求出错
     * 若有缓存则放弃远程中的请求
     * 没有缓存时,放弃并上传错误
     * @return (Throwable) -> Observable<ApiResponse<AirportResult>>
     */
    private fun remoteError(): (Throwable) -> Observable<ApiResponse<AirportResult>> {
        return {
            // Checked when the error occurs. If a Success is already posted, the error is dropped
            // and the stream completes; otherwise it reaches onHandledError.
            if (_airportList.value is Result.Success<*>) {
                Observable.empty<ApiResponse<AirportResult>>()
            } else {
                Observable.error<ApiResponse<AirportResult>>(it)
            }
        }
    }


    private fun fromCache(): Observable<QueryAirportInfo?> {
        // The snapshot is taken when the chain is built on the caller's thread, not when it is
        // subscribed.
        val queryAirportInfo = (airportList.value as? Result.Success<QueryAirportInfo>)?.data
        return Observable.just<QueryAirportInfo?>(queryAirportInfo)
    }

    private fun fromLocalObservable(
        observable: Observable<AirportSearch>? = null
    ): Observable<QueryAirportInfo?> {
        val airportSearchObservable = observable ?: airportSearchObservable()
        // The airport list fills airportCache in doOnNext, and the combine step then reads that
        // cache to build showObj. For example, a domestic code string "AAA|BBB" becomes the cached
        // entries for AAA and BBB.
        return Observable.zip<AirportSearch, List<AirportInfo>, QueryAirportInfo?>(
            airportSearchObservable,
            airportListLocalObservable()
        ) { airportSearch, airportInfoList ->
            QueryAirportInfo().also {
                it.hash = airportSearch.hash
                it.firstCityLetter = airportSearch.toFirstLetterArray()
                it.sortObj = airportInfoList.toSortObj()
                it.showObj = airportSearch.toShowObj(airportCache)
            }
        }.onErrorReturn { null }
    }

    private fun airportSearchObservable(): Observable<AirportSearch> {
        return airportLocalDataSource.getAirportSearchObservable()
    }

    private fun airportListLocalObservable(): Observable<List<AirportInfo>> {
        // An empty stored list is turned into AirportNotFoundException, not empty data, so the
        // load counts as failed.
        return airportLocalDataSource.getAirportListObservable().flatMap {
            if (it.isNotEmpty()) {
                Observable.from(it)
            } else {
                Observable.error(AirportNotFoundException("local airportList is empty"))
            }
        }.map(toAirportInfo()).toList().doOnNext(cacheAirportInfos())
    }

    /**
     * 将本地机场转换为机场信息
     * @return (Airport) -> AirportInfo
     */
    private fun toAirportInfo(): (Airport) -> AirportInfo = { it.toAirportInfo() }

    /**
     * 首字母以"|"分隔
     */
    private fun AirportSearch.toFirstLetterArray(): Array<String> {
        // For example, "A|B|C" gives ["A","B","C"], and null gives an empty array.
        return (firstLetter?.split("|") ?: emptyList()).toTypedArray()
    }

    private fun List<AirportInfo>.toSortObj(): QueryAirportInfo.SortObj {
        return QueryAirportInfo.SortObj().also {
            it.airportList = this
        }
    }

    /**
     * Builds hot and full lists for both domestic and international from the code strings, using
     * only airports present in the map.
     */
    private fun AirportSearch.toShowObj(map: Map<String, AirportInfo>): QueryAirportInfo.ShowObj {
        val showObj = QueryAirportInfo.ShowObj()
        showObj.domestic = QueryAirportInfo.AirportListObj().also {
            it.hotList = domesticHot.toAirportInfoList(map)
            it.airportList = domestic.toAirportInfoList(map)
        }
        showObj.international = QueryAirportInfo.AirportListObj().also {
            it.hotList = internationalHot.toAirportInfoList(map)
            it.airportList = international.toAirportInfoList(map)
        }
        return showObj
    }

    /**
     * 按"|"分隔的三字码从[map]中取出机场信息，找不到的忽略
     */
    private fun String?.toAirportInfoList(map: Map<String, AirportInfo>): List<AirportInfo> {
        // Codes absent from the map are dropped. For example, "AAA|ZZZ" with only AAA cached gives
        // one entry, and null gives an empty list.
        val codes = this?.split("|") ?: emptyList()
        return codes.mapNotNull { map[it] }
    }

    /**
     * 及时将结果缓存到内存
     * @return (List<AirportInfo>) -> Unit
     */
    private fun cacheAirportInfos(): (List<AirportInfo>) -> Unit {
        return {
            cache(it)
        }
    }

    /**
     * 存入缓存当中
     * @param airportInfos List<AirportInfo>
     */
    private fun cache(airportInfos: List<AirportInfo>) {
        // The map is cleared first so that codes missing from the new list disappear. A later
        // duplicate code replaces the earlier entry.
        synchronized(airportCache) {
            airportCache.clear()
            for (airport in airportInfos) {
                airportCache[airport.code] = airport
            }
        }
    }

    /**
     * 更新本地缓存及更新机场搜索
     * @param airportResult AirportResult
     */
    private fun saveToLocal(airportResult: AirportResult) {
        // Writes both the search index and the airport list; when sortObj or its list is null, an
        // empty list is saved.
        airportLocalDataSource.setAirportSearch(airportResult.toAirportSearch())
        airportLocalDataSource.saveAirportList(airportResult.sortObj?.airportList?.map {
            it.toAirport()
        } ?: emptyList())
    }

}
