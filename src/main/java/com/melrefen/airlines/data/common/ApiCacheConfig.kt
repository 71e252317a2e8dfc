package com.melrefen.airlines.data.common

import com.melrefen.airlines.data.model.RequestStrategy
import java.util.concurrent.TimeUnit

/**
 * Defaults keep 30 entries for 30 minutes (1,800,000 ms) under CACHE_OR_API; both limit times
 * default to 0 ms.
 */
data class ApiCacheConfig(
    val apis: List<CacheApi> = emptyList(),

    val strategy: RequestStrategy = RequestStrategy.CACHE_OR_API,

    /**
     * @name cacheSize
     * @description: 缓存大小，单位：个
     */
    val cacheSize: Int = 30,

    /**
     * @name cacheTime
     * @description: 缓存时间，单位：毫秒
     */
    val cacheTime: Long = TimeUnit.MINUTES.toMillis(30),

    /**
     * @name userRequest
     * @description: 是否启用用户态请求
     */
    val userRequest: Boolean = false,

    /**
     * @name homeAction
     * @description: 是否启用首页动作
     */
    val homeAction: Boolean = false,

    /**
     * @name homeActionLimitTime
     * @description: 首页限制时间：毫秒
     */
    val homeActionLimitTime: Long = 0,

    /**
     * @name dateChangeAction
     * @description: 是否启用日期改变动作
     */
    val dateChangeAction: Boolean = false,

    /**
     * @name dateChangeActionLimitTime
     * @description: 日期改变限制时间：毫秒
     */
    val dateChangeActionLimitTime: Long = 0

) {
    /**
     * ApiGlobalCache returns a config only when this list contains ONE_WAY and the request is a
     * one-way flight query.
     */
    enum class CacheApi {
        /**
         * 机票单程查询
         */
        ONE_WAY
    }
}
