/*
 * Parcelable holder of one optional choose tip text.
 */
package com.melrefen.airlines.api.model.flight

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * This is not a data class, so equals compares identity rather than chooseTip.
 */
@Parcelize
class ZjConfig(
    val chooseTip: String? = null
) : Parcelable
