/*
 * Describes one transit stop as a Parcelable; all fields have defaults, so an empty instance is
 * valid.
 */
package com.melrefen.airlines.api.model.mile

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class TransitInfo(
    val airCode: String? = null,
    val location: String? = null,
    val desc: String? = null,
    val time: String? = null,
    /**
     * 是否为异站换乘
     */
    val isOffsite: Boolean = false,
) : Parcelable
