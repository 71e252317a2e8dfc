/*
 * Builds a pair of the given key and an empty read-only map.
 */
package com.melrefen.airlines.data.model.coupon

fun pairWithEmptyMap(key: String): Pair<String, Map<Any, Any>> = Pair(key, emptyMap())
