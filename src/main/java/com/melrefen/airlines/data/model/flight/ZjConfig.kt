/*
 * Wraps one optional choose tip, null by default, in a parcelable value.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZjConfig(
    val chooseTip: String? = null
) : Parcelable
