/*
 * Parcelable base class carrying only the trip type, open for subclasses to override.
 */
package com.melrefen.airlines.ui.flight.detail

import android.os.Parcelable
import com.melrefen.airlines.data.model.TripType
import kotlinx.parcelize.Parcelize

@Parcelize
open class BaseBookInfo(
    open val tripType: TripType
) : Parcelable
