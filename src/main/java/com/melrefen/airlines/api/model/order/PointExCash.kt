/*
 * Serializable pairing of point and cash amounts, both held as strings.
 */
package com.melrefen.airlines.api.model.order

import java.io.Serializable

data class PointExCash(
    val eyePointCacheId: String? = null,
    val point: String,
    val cash: String
) : Serializable
