/*
 * Shared time-limited LRU cache for API responses; its capacity, lifetime and strategy come from
 * an ApiCacheConfig set through init. init publishes the config to a state flow. A collector on
 * the application scope applies the size and default lifetime from it. init also rebuilds the home
 * and date-change rate limiters when the config changes. Keys carry the logged-in user code and
 * tags.
 */
package com.melrefen.airlines.repo.common

import com.melrefen.airlines.base.cache.TimeLruCache
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.data.model.RequestStrategy
import com.melrefen.airlines.model.ApiCacheConfig
import com.melrefen.airlines.repo.login.LoginLocalDataSource
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 全局缓存
 */
class ApiGlobalCache constructor(
    private val applicationScope: CoroutineScope,
    private val loginLocalDataSource: LoginLocalDataSource
) : TimeLruCache<Any?, Any?>(
    // 配置动态修改
    20, TimeUnit.SECONDS.toMillis(60)
) {
    /**
     * Null turns caching off: config returns null, strategy falls back to API, and shouldFetch
     * returns false.
     */
    private val cacheConfig = MutableStateFlow<ApiCacheConfig?>(null)
    /**
     * 首页触发
     */
    @Volatile
    var doHomeRateLimiter: RateLimiter<in ActionScene>? = null
    /**
     * 日历切换触发
     */
    @Volatile
    var dateChangeRateLimiter: RateLimiter<in ActionScene>? = null

    private var limiterConfig: ApiCacheConfig? = null

    init {
        applicationScope.launch {
            // A null config keeps the previous size and lifetime; StateFlow also skips a value
            // equal to the current one.
            cacheConfig.collect { cacheConfig->
                Timber.v("cacheConfig:$cacheConfig")
                if (cacheConfig != null) {
                    updateLruConfig(cacheConfig)
                }
            }
        }

    }

    /**
     * True only when the scene's action flag is on and its limiter allows a fetch; a null config
     * or limiter gives false. Since && short-circuits, a disabled flag leaves the limiter's
     * timestamp untouched.
     */
    fun shouldFetch(scene: ActionScene): Boolean {
        return when (scene) {
            ActionScene.HOME_TOP -> {
                cacheConfig.value?.homeAction ?: false &&
                        doHomeRateLimiter?.shouldFetch(scene) ?: false
            }

            ActionScene.DATE_CHANGE -> {
                cacheConfig.value?.dateChangeAction ?: false &&
                        dateChangeRateLimiter?.shouldFetch(scene) ?: false
            }
        }
    }

    /**
     * Runs on each non-null config from the collector; limiters are handled separately in
     * applyLimiters.
     */
    internal fun updateLruConfig(cacheConfig: ApiCacheConfig) {
        resize(cacheConfig.cacheSize)
        setDefaultDuring(cacheConfig.cacheTime)
    }

    /**
     * Gives the config's strategy for a QueryFlightRequest with tripType 1 when ONE_WAY is listed;
     * any other request, or no config, gets API.
     */
    fun strategy(request: Any?): RequestStrategy {
        val strategy =
            cacheConfig.value.let { c ->
                if (c != null &&
                    request is QueryFlightRequest &&
                    1 == request.tripType && //仅处理单程
                    c.apis.contains(ApiCacheConfig.CacheApi.ONE_WAY)
                ) {
                    c.strategy
                } else {
                    config(request)?.strategy ?: RequestStrategy.API
                }
            }

        return strategy
    }

    /**
     * The result decides whether ApiCacheImpl uses this cache or its private store.
     */
    override fun config(request: Any?): ApiCacheConfig? {
        return cacheConfig.value?.takeIf { c ->
            request is QueryFlightRequest &&
                    1 == request.tripType && //仅处理单程
                    c.apis.contains(ApiCacheConfig.CacheApi.ONE_WAY)
        }
    }

    /**
     * Reads the current user on each call, so the same request made after a login or a tag change
     * maps to a different entry.
     */
    override fun wrapKey(request: Any?): ApiCacheKey<Any?> {
        return ApiCacheKey(
            request,
            loginLocalDataSource.userCode,
            loginLocalDataSource.getUserTags()
        )
    }

    /**
     * Sets the config and limiters under the instance lock; null drops both limiters.
     */
    @Synchronized
    fun init(config: ApiCacheConfig? = null) {
        cacheConfig.value = config
        applyLimiters(config)
    }

    @Synchronized
    private fun applyLimiters(config: ApiCacheConfig?) {
        // An equal config keeps the existing limiters so their timestamps survive. A new config
        // builds fresh ones; with homeActionLimitTime 0, a fetch passes once at least 1 ms has
        // elapsed since the last.
        if (config == limiterConfig) return
        limiterConfig = config
        if (config != null) {
            doHomeRateLimiter =
                RateLimiter(
                    config.homeActionLimitTime,
                    TimeUnit.MILLISECONDS
                )
            dateChangeRateLimiter =
                RateLimiter(
                    config.dateChangeActionLimitTime,
                    TimeUnit.MILLISECONDS
                )
        } else {
            doHomeRateLimiter = null
            dateChangeRateLimiter = null
        }
    }

    enum class ActionScene {
        HOME_TOP,
        DATE_CHANGE
    }
}
