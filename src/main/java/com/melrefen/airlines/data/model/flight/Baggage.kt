/*
 * Holds one baggage table per passenger type, each of which may be null.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only child is a var, so it can be reassigned after construction.
 */
@Parcelize
data class Baggage(
    val adult: BaggageTable? = null,
    var child: BaggageTable? = null,
    val infant: BaggageTable? = null
) : Parcelable
