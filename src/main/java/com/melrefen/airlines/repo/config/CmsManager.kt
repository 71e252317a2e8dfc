/*
 * Loads lists of CmsInfo entries by config name and hands them out as Rx Observables, Kotlin Flows
 * or LiveData. cmsObservable handles each name separately. It emits the SharedPreferences cache
 * when present, downloads a CDN JSON file when the "cdnConfig" index lists the name and the cache
 * is missing or more than three minutes old, and sends every other stale name to cmsConfigRepo in
 * one query. Each fetched list is cached with a write time that isReloadCms checks, and
 * fetchConfig also pushes results into cacheFlows so configFlow observers update. The CDN path
 * depends on initCmsCdnConfig having stored the index first, and every reader filters entries
 * through judgeCdnCmsInfo.
 */
package com.melrefen.airlines.repo.config

import android.content.Context
import com.melrefen.airlines.di.AppModule
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.reflect.TypeToken
import com.googlecode.aviator.AviatorEvaluator
import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.api.CmsOkHttpClient
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.common.asFlow
import com.melrefen.airlines.data.repo.preferences.UserPreferencesDataStore
import com.melrefen.airlines.data.repo.user.UserRepo
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.request.ConfigRequest
import com.melrefen.airlines.repo.response.AirlineInfo
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.hnairlib.data_repo.server_api.Source
import com.zalnolia.hnairlib.util.AndroidManifestUtil
import com.zalnolia.hnairlib.util.CollectionUtil
import com.zalnolia.hnairlib.util.MarketUtil
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.wrap.GsonWrap
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import rx.Observable
import rx.Subscriber
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * Singleton, so every caller shares cacheFlows and fetchingCmsNames, the in-memory state that
 * merges and de-duplicates fetches.
 */
@Singleton
class CmsManager @Inject constructor(
    val cmsConfigRepo: CmsConfigRepo,
    @ApplicationScope
    private val applicationScope: CoroutineScope,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val userRepo: UserRepo,
    private val userPreferencesDataStore: UserPreferencesDataStore,
    @ApplicationContext
    val context: Context,
    @CmsOkHttpClient
    internal val okHttpClient: OkHttpClient
) {
    /**
     * The getter ANDs the field with DEBUG, so while DEBUG is false this reads false whatever is
     * assigned. When it reads true, isReloadCms skips the three-minute check.
     */
    @Volatile
    var isDebugIgnoreCallTimeLimitEnabled: Boolean = DEBUG
        get() = DEBUG && field

    /**
     * Preferences file holding each config's JSON list keyed by name. It also holds the cdnConfig
     * index under CDNCONFIG_KEY_NAME and the airline JSON under its URL.
     */
    internal val SHARE_FILE_NAME = "CMS_CONFIG_FILE_NAME"

    /**
     * 缓存更新时间
     */
    internal val SHARE_FILE_CACHE_TIME = "CMS_CONFIG_FILE_CACHE_TIME"

    /**
     * 存储CMS配置的key
     */
    private val CDNCONFIG_KEY_NAME = "CMS_CDN_CONFIG_KEY_NAME"
    /**
     * The name fills both placeholders. For example, "slider" gives base +
     * "/config/standard/slider/slider.json".
     */
    private var CMS_CDN_URL: String = AppModule.cmsBaseUrl() + "/config/standard/%s/%s.json"

    private var CMS_AIRLINES_INFO: String =
        AppModule.cmsBaseUrl() + "/common/airlinesInfo/basicInfo.json"

    /**
     * Appends the version as the "v" query parameter, e.g. ("slider", "3") gives
     * ".../slider/slider.json?v=3". A null version leaves the URL without a query.
     */
    private fun cdnUrl(name: String, version: String?): String {
        return if (version != null) {
            String.format(CMS_CDN_URL, name, name) + "?v=$version"
        } else
            String.format(CMS_CDN_URL, name, name)
    }

        companion object {
            private const val DEBUG = false
        }
    /**
     * Deferred, so the cache reads and the staleness checks run at each subscription rather than
     * when this is built. A subscriber can get several maps, each holding only some of the names:
     * one map of cached lists, one per CDN download and one from the repository.
     */
    private fun cmsObservable(
        request: ConfigRequest,
        source: Source? = null
    ): Observable<Map<String, List<CmsInfo>>> {
        return Observable.defer {
            val getObservables = mutableListOf<Observable<Map<String, List<CmsInfo>>>>()
            val result = mutableMapOf<String, List<CmsInfo>>()
            val remainOfConfigs = ArrayList<ConfigRequest.Config>()
            // configs is reassigned on this copy below rather than on request.
            val copyRequest = request.copy()

            copyRequest.configs.forEach block@{
                // A cached list goes into result even when it is stale. A reload then adds a newer
                // emission instead of replacing this one.
                val cacheConfigs = getCmsCacheWithoutFilter(it.name)
                if (!CollectionUtil.isEmpty(cacheConfigs)) {
                    result[it.name] = cacheConfigs
                }
                // The index lists this name and the cache is missing or stale, so the name is
                // downloaded from the CDN and skips the repository. Index entries come through
                // getCmsCache, so entries that fail judgeCdnCmsInfo are ignored here.
                getCmsCache(CDNCONFIG_KEY_NAME).forEach { cdn ->
                    if (cdn.name.equals(it.name) && (!result.containsKey(it.name) || isReloadCms(it.name))) {
                        getObservables.add(getCmsByCdn(cdn))
                        return@block
                    }
                }
                // Example: a cache written 2 minutes ago ends here. One written 4 minutes ago, or
                // one with no timestamp, queues the name for the repository.
                if (result.containsKey(it.name) && !isReloadCms(it.name)) {
                    return@block
                } else {
                    remainOfConfigs.add(it)
                }
            }
            // With nothing cached, the stream starts empty, so only fetched maps are emitted.
            var observable: Observable<Map<String, List<CmsInfo>>> =
                if (result.isNotEmpty()) {
                    Observable.just(result)
                } else Observable.empty()

            // The merged stream completes after all sources complete. It errors as soon as any
            // source errors, after whatever maps were already emitted.
            getObservables.forEach {
                observable = observable.mergeWith(it)
            }
            if (remainOfConfigs.isNotEmpty()) {
                copyRequest.configs = remainOfConfigs
                // One repository call covers every remaining name.
                val cmsObservable = cmsConfigRepo.queryCmsConfig(copyRequest, source)
                val cmsGetConfigObservable = cmsObservable.flatMap {
                    if (it.isSuccess && it.data != null) {
                        val result = it.data
                        // A systime of 0 falls back to the device clock. Each returned entry gets
                        // this value as systemTime.
                        var systemTime = it.systime
                        systemTime = if (systemTime == 0L)
                            System.currentTimeMillis()
                        else
                            systemTime
                        val cmsInfoMap = mutableMapOf<String, List<CmsInfo>>()
                        copyRequest.configs.forEach {
                            // Reads data.<name>.list for each requested name.
                            val configInfo = result?.getAsJsonObject(it.name)?.getAsJsonArray(
                                "list"
                            )
                            val json = GsonWrap.toJson(configInfo)
                            // When the serialized list is empty or the text "null", the name is
                            // skipped. Its cache stays as it was, and it is absent from the
                            // emitted map.
                            if (!TextUtils.isEmpty(json) && "null" != json) {
                                val cmsList = GsonWrap.fromJsonType(
                                    json,
                                    object : TypeToken<List<CmsInfo>>() {}.type
                                ) as List<CmsInfo>

                                // Serialized before systemTime is assigned below, so the stored
                                // entries don't carry this response's systime.
                                SharedPreferencesUtil.saveString(
                                    context,
                                    SHARE_FILE_NAME,
                                    it.name,
                                    GsonWrap.toJson(cmsList)
                                )
                                // The device-clock write time restarts the three-minute window
                                // that isReloadCms checks for this name.
                                SharedPreferencesUtil.saveString(
                                    context,
                                    SHARE_FILE_CACHE_TIME,
                                    it.name,
                                    "" + System.currentTimeMillis()
                                )
                                cmsList.forEach {
                                    it.systemTime = systemTime
                                }

                                cmsInfoMap[it.name] = cmsList
                            }
                        }
                        Observable.just(cmsInfoMap)
                    } else {
                        // An unsuccessful response turns into onError for the merged stream.
                        Observable.error(Throwable(it.errorMessage))
                    }
                }
                if (!CollectionUtil.isEmpty(remainOfConfigs)) {
                    observable = observable.mergeWith(cmsGetConfigObservable)
                }
            }
            observable
        }
    }

    /**
     * Latest unfiltered list per name. Only fetchConfig writes it, and configFlow and
     * currentConfig read it before falling back to preferences.
     */
    private val cacheFlows = MutableStateFlow<Map<String, List<CmsInfo>>>(mutableMapOf())
    /**
     * Names with a fetchCms coroutine in flight. Every access synchronizes on the set itself.
     */
    private val fetchingCmsNames = mutableSetOf<String>()

    /**
     * 只保留通过判断的CMS。
     */
    internal fun filterCmsResult(result: Map<String, List<CmsInfo>>): Map<String, List<CmsInfo>> {
        if (result.isEmpty()) {
            return result
        }
        // Keeps every key even when its filtered list is empty. For example, {"slider": [a, b]}
        // where b fails gives {"slider": [a]}.
        return result.mapValues {
            it.value.filter { judgeCdnCmsInfo(it) }.toList()
        }.toMap()
    }

    /**
     * Same URL as cdnUrl, with the index entry's valValue as the version. The blocking call runs
     * on whatever scheduler subscribes, and getCms and fetchCms both move it to IO.
     */
    private fun getCmsByCdn(configInfo: CmsInfo): Observable<Map<String, List<CmsInfo>>> {
        val url = String.format(
            CMS_CDN_URL,
            configInfo.name,
            configInfo.name
        ) + "?v=${configInfo.valValue}"
        return Observable.just(url).flatMap {
            // A URL that fails to parse throws here, which errors the stream.
            val httpUrl: HttpUrl = url.toHttpUrlOrNull()!!
            val request = Request.Builder().url(httpUrl).get().build()
            // use closes the response. A missing body becomes "".
            val result = okHttpClient.newCall(request).execute().use { response ->
                response.body?.string() ?: ""
            }

            // An empty body emits nothing and leaves the cache and its timestamp untouched, so the
            // name stays stale and the next call tries again.
            if (!TextUtils.isEmpty(result)) {
                val cmsList = GsonWrap.fromJsonType(
                    result,
                    object : TypeToken<List<CmsInfo>>() {}.type
                ) as List<CmsInfo>
                cmsList.forEach {
                    it.systemTime = System.currentTimeMillis()
                }

                // The raw body is cached exactly as received, while the repository path
                // re-serializes the parsed list.
                SharedPreferencesUtil.saveString(
                    context,
                    SHARE_FILE_NAME,
                    configInfo.name,
                    result
                )
                SharedPreferencesUtil.saveString(
                    context,
                    SHARE_FILE_CACHE_TIME,
                    configInfo.name,
                    "" + System.currentTimeMillis()
                )
                val map = mutableMapOf<String, List<CmsInfo>>()

                // A null name emits an empty map.
                configInfo.name?.run {
                    map[this] = cmsList
                }
                Observable.just(map)
            } else {
                Observable.empty()
            }
        }
    }

    /**
     * Start names that the latest filtered cdnConfig index does not list. It is rebuilt on each
     * index load that reaches onNext.
     */
    val unCdnCmsNames = mutableListOf<String>()

    /**
     * Only names in this array can end up in unCdnCmsNames.
     */
    var startCmsNames = arrayOf(
        "gdprQuery",
        "startPic",
        "indexSkin",
        "mallService",
        "slider",
        "act",
        "homePop",
        "memberDay",
        "subType",
        "recommend",
        "vipslider",
        "newMoreType",
        "newMoreList"
    )

    /**
     * The parameter is the config name used as the preferences key. Unparseable JSON gives an
     * empty list. Entries with systemTime 0 are given the current time.
     */
    internal fun getCmsCacheWithoutFilter(version: String): List<CmsInfo> {
        val cmsJson = SharedPreferencesUtil.getString(context, SHARE_FILE_NAME, version)
        return if (!TextUtils.isEmpty(cmsJson)) {
            val result = try {
                GsonWrap.fromJsonType(
                    cmsJson,
                    object : TypeToken<List<CmsInfo>>() {}.type
                ) as List<CmsInfo>
            } catch (error: Exception) {
                emptyList()
            }
            result.forEach {
                if (it.systemTime == 0L)
                    it.systemTime = System.currentTimeMillis()
            }
            result
        } else {
            emptyList()
        }
    }

    /**
     * Downloads the cdnConfig index, caches the raw body, keeps entries that pass judgeCdnCmsInfo,
     * and compares them with the filtered index that was cached before the call. Errors are
     * dropped by the empty onError, so a failed load changes nothing.
     */
    fun initCmsCdnConfig() {
        var cdnConfigList: List<CmsInfo> = getCmsCache(CDNCONFIG_KEY_NAME)
        // Using the current time as the version makes each call request a distinct URL.
        val configUrl = (cdnUrl("cdnConfig", "${System.currentTimeMillis()}"))
        Observable.just(
            configUrl
        )
            .flatMap {
                val url = configUrl.toHttpUrlOrNull()!!
                val request = Request.Builder().url(url).get().build()
                try {
                    // An exception from execute becomes a stream error and ends the chain without
                    // onNext.
                    val response = okHttpClient.newCall(request).execute()
                    Observable.just(response)
                } catch (error: Exception) {
                    Observable.error(Throwable(error))
                }
            }
            .flatMap { response: Response ->
                try {
                    val result = response.use {
                        it.body?.string() ?: ""
                    }
                    // An empty body gives no items, yet toList still emits [], so onNext runs.
                    // Nothing gets refetched, and unCdnCmsNames becomes all 13 start names, while
                    // the cached index stays unchanged.
                    if (result.isEmpty())
                        return@flatMap Observable.empty()
                    val cmsList = GsonWrap.fromJsonType(
                        result,
                        object : TypeToken<List<CmsInfo>>() {}.type
                    ) as List<CmsInfo>
                    // Stored before filtering, so the cached index keeps every entry. getCmsCache
                    // filters it on each read.
                    SharedPreferencesUtil.putString(
                        context,
                        SHARE_FILE_NAME,
                        CDNCONFIG_KEY_NAME,
                        result
                    )

                    Observable.from(cmsList)
                } catch (error: Exception) {
                    Observable.error(Throwable(error))
                }
            }
            .filter(judgeCdnCmsInfo("cdnConfig"))
            .toList()
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<List<CmsInfo>>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                }

                override fun onNext(newCdnConfigList: List<CmsInfo>) {
                    val oldCdnConfigList = cdnConfigList
                    cdnConfigList = newCdnConfigList

                    if (!CollectionUtil.isEmpty(oldCdnConfigList)) {
                        newCdnConfigList.forEach {
                            oldCdnConfigList.forEach { cms ->
                                if (cms.name.equals(it.name)) {
                                    // Example: the old index has slider v=3 and the new one has
                                    // v=4. The slider cache is removed and fetchCms("slider")
                                    // runs. With no cache, cmsObservable then downloads from the
                                    // CDN with v=4, because the new index is already stored. Names
                                    // that are only in the new index are not fetched here.
                                    if (!cms.valValue.equals(it.valValue)) {
                                        clearCash(cms.name)
                                        cms.name?.let { name -> fetchCms(name) }
                                    }
                                }
                            }
                        }
                    }

                    // Example: if the filtered index lists only "slider" and "act", the list
                    // becomes the other 11 start names.
                    unCdnCmsNames.clear()
                    startCmsNames.forEach {
                        unCdnCmsNames.add(it)
                    }

                    newCdnConfigList.forEach {
                        if (startCmsNames.contains(it.name)) {
                            unCdnCmsNames.remove(it.name)
                        }
                    }
                }
            })
    }

    /**
     * Wraps the single-entry check as an Rx Func1 for filter.
     */
    private fun judgeCdnCmsInfo(cmsName: String): Func1<CmsInfo, Boolean> {
        return Func1<CmsInfo, Boolean> { judgeCdnCmsInfo(it) }
    }

    /**
     * A blank expression passes. Otherwise each tag code is replaced by true or false, depending
     * on whether the user holds a tag with that code, and Aviator evaluates the result. Example:
     * the user has tag A, and "A && !(B || C)" becomes "true&&!(false||false)", which is true.
     */
    fun checkUserTags(cmsInfo: CmsInfo): Boolean {
        val userTags = userRepo.userTags
        val expression = cmsInfo.userTags
        return if (expression.isNullOrBlank()) {
            true
        } else {
            // 把表达式中的标签替换成 true/false，再交给 Aviator 求值
            val regex = Regex("\\s")
            val replaceWhiteSpaces = expression.replace(regex, "")
            var evaluateStr = ""
            var tagCode = ""
            var curIndex = 0
            for (i in 0 until replaceWhiteSpaces.length) {
                val c = replaceWhiteSpaces[i].toString()
                // Each of & ! | ( ) is handled one character at a time. Back-to-back operators add
                // no token because i - curIndex is 0 there.
                if ("&&!||()".contains(c)) {
                    if (curIndex >= 0 && i - curIndex > 0) {
                        tagCode = replaceWhiteSpaces.substring(curIndex, i)
                        evaluateStr += if (userTags?.any { it.code == tagCode.trim() } == true) "true" else "false"
                    }
                    evaluateStr += c
                    curIndex = i + 1
                    continue
                }
                // Handles a tag at the very end that has no operator after it. If the string ends
                // in an operator, the branch above already continued.
                if (i == replaceWhiteSpaces.length - 1) {
                    tagCode = replaceWhiteSpaces.substring(curIndex, i + 1)
                    evaluateStr += if (userTags?.any { it.code == tagCode.trim() } == true) "true" else "false"
                }
            }
            if (evaluateStr.isNotEmpty()) {
                AviatorEvaluator.execute(evaluateStr) as Boolean
            } else {
                false
            }
        }
    }

    /**
     * Removes every stored timestamp, which is what isReloadCms checks to decide whether to
     * reload.
     */
    fun clearCacheTime() {
        SharedPreferencesUtil.clear(context, SHARE_FILE_CACHE_TIME)
    }

    /**
     * 清除对应cmsName的本地数据
     */
    fun clearCash(cmsName: String?) {
        // Only the data is removed, not its timestamp. cmsObservable still refetches because the
        // name is then missing from the cache.
        SharedPreferencesUtil.remove(context, SHARE_FILE_NAME, cmsName)
    }

    /**
     * Fetches one config straight from the CDN, bypassing the cache and writing nothing. Example:
     * name "act" with version "7" requests ".../act/act.json?v=7" and emits {"act": filtered
     * list}. No scheduler is applied.
     */
    fun cmsCdnObservable(config: ConfigRequest.Config): Observable<Map<String, List<CmsInfo>>> {
        return Observable.just(config)
            .map { cdnUrl(it.name, it.version) }
            .flatMap { Observable.from(requestCdn(it)) }
            .toList()
            .flatMap {
                Observable.just(mapOf(config.name to it))
            }
            .map {
                filterCmsResult(it)
            }
    }

    /**
     * The fetch starts at call time rather than on collection, and its result reaches the flow
     * through cacheFlows.
     */
    fun config(cmsName: String, source: Source? = null): Flow<List<CmsInfo>> {
        val flow = configFlow(cmsName)
        fetchCms(cmsName, source)
        return flow
    }

    fun configFlow(cmsName: String): Flow<List<CmsInfo>> {
        // Combining with userStateFlow re-runs the filters, including user tags, when user state
        // changes. distinctUntilChanged drops lists equal to the one before.
        return cacheFlows.combine(userRepo.userStateFlow) { map, _ ->
            (map[cmsName] ?: getCmsCacheWithoutFilter(cmsName))
                .filter { judgeCdnCmsInfo(it) }
        }
            .distinctUntilChanged()
    }

    /**
     * A synchronous snapshot. When the name is not in memory, it reads preferences on the caller's
     * thread.
     */
    fun currentConfig(cmsName: String): List<CmsInfo> {
        return (cacheFlows.value[cmsName] ?: getCmsCacheWithoutFilter(cmsName))
            .filter { judgeCdnCmsInfo(it) }
    }

    /**
     * At most one fetch per name runs at a time. A duplicate call made during a fetch returns at
     * once and is not queued.
     */
    fun fetchCms(cmsName: String, source: Source? = null) {
        synchronized(fetchingCmsNames) {
            if (!fetchingCmsNames.add(cmsName)) {
                return
            }
        }
        applicationScope.launch {
            try {
                fetchConfig(cmsName, source)
                    .flowOn(dispatcherProvider.io())
                    .collect()
            } finally {
                // Runs in finally, so the name is released even when the fetch fails or is
                // cancelled.
                synchronized(fetchingCmsNames) {
                    fetchingCmsNames.remove(cmsName)
                }
            }
        }
    }

    fun fetchConfig(
        cmsName: String,
        source: Source? = null
    ): Flow<Result<Map<String, List<CmsInfo>>>> {
        val flow = cmsObservable(ConfigRequest.create2(cmsName), source).asFlow()

        return flow.map { result ->
            val transformed = when (result) {
                is Result.Success -> {
                    // cacheFlows gets the unfiltered list for this name only, while the emitted
                    // copy is filtered. An emission that lacks the name stores an empty list,
                    // which configFlow then shows instead of the preferences cache.
                    val value = result.data[cmsName] ?: emptyList()
                    cacheFlows.update { it + (cmsName to value) }
                    result.copy(data = filterCmsResult(result.data))
                }

                else -> result
            }
            transformed
        }.flowOn(dispatcherProvider.io())
    }

    /**
     * Same maps as getCmsSync, subscribed on Schedulers.io, so the blocking cache and network work
     * leaves the caller's thread.
     */
    @JvmOverloads
    fun getCms(
        request: ConfigRequest,
        source: Source? = null
    ): Observable<Map<String, List<CmsInfo>>> {
        return getCmsSync(request, source).subscribeOn(Schedulers.io())
    }

    /**
     * cms缓存数据，会根据 userTags 过滤
     */
    fun getCmsCache(version: String): List<CmsInfo> {
        // Cached entries that pass judgeCdnCmsInfo, with closed entries removed.
        return getCmsCacheWithoutFilter(version).filter { judgeCdnCmsInfo(it) }
    }

    @JvmOverloads
    fun getCmsSync(
        request: ConfigRequest,
        source: Source? = null
    ): Observable<Map<String, List<CmsInfo>>> {
        // No scheduler is applied, so the work runs on the subscribing thread.
        return cmsObservable(request, source).map {
            filterCmsResult(it)
        }
    }

    //DEBUG 模式不做时间间隔判断
    fun isReloadCms(version: String): Boolean {
        // Stale means more than 180,000 ms since the stored write time. Example: a value of
        // 1,000,000 is fresh at 1,180,000 and stale at 1,180,001. A missing timestamp counts as
        // stale, and a non-numeric one throws from toLong.
        return if (isDebugIgnoreCallTimeLimitEnabled) true
        else {
            val time = SharedPreferencesUtil.getString(context, SHARE_FILE_CACHE_TIME, version)
            time == null || System.currentTimeMillis() - time.toLong() > 1000 * 60 * 3
        }
    }

    // ================= 航司管理 ==================
    fun requestAirlineInfo(): List<AirlineInfo> {
        // Airline info uses its full URL as the key in both preferences files and follows the same
        // three-minute rule. This blocks on the network call.
        val airlineInfos: String? = if (isReloadCms(CMS_AIRLINES_INFO)) {
            val httpUrl = CMS_AIRLINES_INFO.toHttpUrlOrNull()!!
            // A null body caches nothing and returns null, which gives an empty list below.
            val cmsAirlineInfos = requestCdn(httpUrl) { requestIt -> requestIt.body?.string() }
            if (cmsAirlineInfos != null) {
                updateCache(CMS_AIRLINES_INFO, System.currentTimeMillis())
                SharedPreferencesUtil.saveString(
                    context,
                    SHARE_FILE_NAME,
                    CMS_AIRLINES_INFO,
                    cmsAirlineInfos
                )
            }
            cmsAirlineInfos
        } else {
            SharedPreferencesUtil.getString(context, SHARE_FILE_NAME, CMS_AIRLINES_INFO)
        }
        // Blank or missing JSON gives an empty list.
        return if (!airlineInfos.isNullOrBlank()) {
            GsonWrap.fromJsonType(
                airlineInfos,
                object : TypeToken<List<AirlineInfo?>?>() {}.type
            ) as List<AirlineInfo>
        } else {
            emptyList()
        }
    }

    fun updateCache(cmsNames: String, systime: Long) {
        // systime is stored as milliseconds text, the form isReloadCms parses.
        SharedPreferencesUtil.putString(context, SHARE_FILE_CACHE_TIME, cmsNames, "" + systime)
    }

    /**
     * Starts a fetch right away through config, even before the LiveData is observed.
     */
    @JvmOverloads
    fun asLiveData(cmsName: String, source: Source? = null): LiveData<List<CmsInfo>> =
        config(cmsName, source = source).asLiveData()

    @JvmOverloads
    fun isFuncSwitchEnabledFromCache(funcName: String, defaultValue: Boolean = true): Boolean {
        // Any exception while reading or checking returns defaultValue.
        return runCatching {
            // Passes false so that closed entries still match, and switchOn then decides. Example:
            // an entry "scan" with switchOn "0" gives false, and no matching entry gives
            // defaultValue. Nothing is fetched.
            val funcSwitch = getCmsCacheWithoutFilter("funcSwitch").firstOrNull {
                it.valValue == funcName && judgeCdnCmsInfo(it, false)
            }
            if (funcSwitch == null) defaultValue else funcSwitch.switchOn != "0"
        }.getOrDefault(defaultValue)
    }

    /**
     * The public check, with closed entries (switchOn "0") rejected.
     */
    fun judgeCdnCmsInfo(cmsInfo: CmsInfo): Boolean {
        return judgeCdnCmsInfo(cmsInfo, true)
    }

    /**
     * 针对单个CMS的过滤。
     */
    private fun judgeCdnCmsInfo(cmsInfo: CmsInfo, needFilterClosedCms: Boolean): Boolean {
        val isOpenPush = userPreferencesDataStore.switchAccuratePromotion
        // Personalized entries need the accurate-promotion preference to be exactly "1".
        if (cmsInfo.personalized == "1") {
            if (isOpenPush.isNullOrBlank() || "1" != isOpenPush)
                return false
        }
        AndroidManifestUtil.getMetaDataString(
            context, "UMENG_CHANNEL"
        )
        val version = "10.20.3"

        // Text after an underscore is dropped, and the rest is split on dots for compareVersions.
        val versionSplit =
            version.substringBefore("_").split(".").toTypedArray()
        // beginVersion is inclusive: only a compareVersions result of -1 rejects the entry.
        if (!TextUtils.isEmpty(cmsInfo.beginVersion)) {
            val softVerSplit =
                cmsInfo.beginVersion?.split(".")?.toTypedArray()
            // 当前版本低于起始版本
            if (Utils.compareVersions(
                    versionSplit,
                    softVerSplit
                ) == -1
            ) {
                return false
            }
        }
        if (!TextUtils.isEmpty(cmsInfo.endVersion)) {
            // 当前版本不低于结束版本
            val endArray = cmsInfo.endVersion?.split(".")?.toTypedArray()
            // endVersion is exclusive: a result of 1 or 0 rejects the entry.
            if (Utils.compareVersions(
                    versionSplit, endArray
                ) == 1 || Utils.compareVersions(
                    versionSplit, endArray
                ) == 0
            ) {
                return false
            }
        }

        // 过滤不通过
        if (!CmsHelper.isCmsInfoValid(cmsInfo)) {
            return false
        }

        // 过滤不通过 仅隐藏运营中心控制隐藏的CMS。
        if (needFilterClosedCms && "0" == cmsInfo.switchOn) {
            return false
        }

        if (!checkUserTags(cmsInfo)) {
            return false
        }

        //渠道判断
        if (cmsInfo.channel.isNullOrEmpty()) {
            return true
        }

        val isOverseas = MarketUtil.isOverseasChannel(context)
        return cmsInfo.channel!!.split(",").map { it.trim() }.any {
            it == "overseas" && isOverseas ||
                    it == "noseas" && !isOverseas
        }
    }

    private fun <T> requestCdn(
        url: HttpUrl,
        action: (Response) -> T
    ): T {
        val request = Request.Builder().url(url).get().build()
        // use closes the response after action returns, so action has to read the body inside.
        return okHttpClient.newCall(request).execute().use {
            action(it)
        }
    }

    private fun requestCdn(url: String): List<CmsInfo> {
        // A URL that fails to parse throws here.
        val httpUrl = url.toHttpUrlOrNull()!!
        return requestCdn(httpUrl) { responseIt -> paserCdnResponse(responseIt) }
    }

    private fun paserCdnResponse(response: Response): List<CmsInfo> {
        val body = response.body
        val result = body?.string()
        // A null or empty body gives an empty list.
        return if (!TextUtils.isEmpty(result)) {
            GsonWrap.fromJsonType(
                result,
                object : TypeToken<List<CmsInfo?>?>() {}.type
            ) as List<CmsInfo>
        } else {
            emptyList()
        }
    }
}
