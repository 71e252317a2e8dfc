/*
 * Holds a TimeLruCache whose size, entry lifetime and rate limiters follow a config pushed through
 * setConfig. The config sits in a MutableStateFlow, and a coroutine in the application scope
 * collects it. On each new value the coroutine applies size and time and rebuilds both limiters,
 * or drops the limiters on null. Because the collector runs asynchronously, getConfig sees a new
 * config at once, while size, time and limiters catch up later.
 */
package com.melrefen.airlines.data.common

import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.repo.common.RateLimiter
import com.melrefen.airlines.base.cache.TimeLruCache
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * 全局缓存
 */
@Singleton
class ApiGlobalCache @Inject constructor(
    @ApplicationScope private val scope: CoroutineScope,
    // 键生成器
    private val keyGenerator: MultiKeyGenerator
) : ApiCache<Any?, Any?> {

    enum class ActionScene {
        // 首页
        HOME_TOP,
        // 日期变化
        DATE_CHANGE
    }

    private var homeLimiter: RateLimiter<ActionScene>? = null
    private var dateChangeLimiter: RateLimiter<ActionScene>? = null

    private val cache = TimeLruCache<Any?, Any?>(20, TimeUnit.SECONDS.toMillis(60))

    /**
     * StateFlow skips a value equal to the current one, so setting an equal config again neither
     * reapplies it nor resets the limiters.
     */
    private val cacheConfig = MutableStateFlow<ApiCacheConfig?>(null)

    init {
        scope.launch {
            cacheConfig.collect { config ->
                // 保存缓存配置
                "cacheConfig:$config".showCacheLogInfo()
                when {
                    config != null -> {
                        applyConfig(config)

                        homeLimiter = RateLimiter(
                            config.homeActionLimitTime,
                            TimeUnit.MILLISECONDS
                        )

                        dateChangeLimiter = RateLimiter(
                            config.dateChangeActionLimitTime,
                            TimeUnit.MILLISECONDS
                        )
                    }

                    else -> {
                        homeLimiter = null
                        dateChangeLimiter = null
                    }
                }
            }
        }
    }

    override fun getConfig(request: Any?): ApiCacheConfig? {
        val cacheConfig = cacheConfig.value
        return when {
            // The config applies only to a QueryFlightRequest with tripType 1, and only while
            // ONE_WAY is listed. Any other trip type or request object gets null, which
            // ApiCacheImpl reads as strategy API.
            cacheConfig != null && request is QueryFlightRequest
                    && 1 == request.tripType // 当前只支持单程
                    && cacheConfig.apis.contains(ApiCacheConfig.CacheApi.ONE_WAY)
                -> cacheConfig

            else -> null
        }
    }

    override fun clear() {
        cache.clear()
    }

    override fun createKey(request: Any?): ApiCacheKey<*> {
        // ApiCacheKey is a data class, so two requests share an entry only when the requests are
        // equal and the generator's user key matches; tags stay null.
        return ApiCacheKey<Any?>(request, keyGenerator.keyOrNull)
    }

    override fun get(request: Any?): Any? {
        return cache.get(request)
    }

    override fun put(request: Any?, value: Any?): Any? {
        return cache.put(request, value)
    }

    override fun remove(request: Any?): Any? {
        return cache.remove(request)
    }

    /**
     * @param config 缓存配置
     */
    fun setConfig(config: ApiCacheConfig?) {
        cacheConfig.value = config
    }

    /**
     * @param size 缓存大小，单位：个
     */
    override fun setCacheSize(size: Int) {
        cache.setMaxSize(size)
    }

    /**
     * 是否限流
     */
    fun isRateLimited(scene: ActionScene): Boolean {
        // A scene counts as limited only when its action is enabled and its limiter exists and
        // declines the fetch. Before the collector has built a limiter, the answer is false.
        return when (scene) {
            ActionScene.HOME_TOP -> {
                if (cacheConfig.value?.homeAction == true) {
                    homeLimiter?.shouldFetch(scene) == false
                } else {
                    false
                }
            }

            ActionScene.DATE_CHANGE -> {
                if (cacheConfig.value?.dateChangeAction == true) {
                    dateChangeLimiter?.shouldFetch(scene) == false
                } else {
                    false
                }
            }
        }
    }

    /**
     * 应用缓存配置
     */
    private fun applyConfig(config: ApiCacheConfig) {
        setCacheSize(config.cacheSize)
        cache.setCacheTime(config.cacheTime)
    }
}
