package com.melrefen.airlines.data.common

/**
 * 缓存键数据类
 * @param request 请求信息
 * @param userCode 用户编码
 * @param tags 缓存标签
 */
data class ApiCacheKey<K>(
    val request: Any?,
    val userCode: String? = null,
    val tags: Any? = null
)
