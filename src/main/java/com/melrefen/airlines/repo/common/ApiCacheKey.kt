/*
 * Composite cache key; data-class equality gives each user code and tag set its own entry.
 */
package com.melrefen.airlines.repo.common

data class ApiCacheKey<K>(
    val request: K,
    val userCode: String? = null,
    val tags: Any? = null
)
