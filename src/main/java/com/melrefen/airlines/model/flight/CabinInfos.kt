/*
 * Holds one cabin's fare data for a flight, parcelable so it can pass between Android components.
 * The refund and change terms are built lazily from the adult and child service conditions and are
 * left out of the parcel.
 */
package com.melrefen.airlines.model.flight

import android.os.Parcelable
import androidx.annotation.Keep
import com.melrefen.airlines.data.model.flight.BaggageTable
import com.melrefen.airlines.data.model.flight.RefundChange
import com.melrefen.airlines.data.model.flight.ServiceCondition
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlin.jvm.Transient

@Keep
@Parcelize
class CabinInfos(
    val rph: String? = null,
    val cabinCode: String? = null,
    val seatNumber: String? = null,
    val serviceCondition: ServiceCondition? = null,
    val chdServiceCondition: ServiceCondition? = null,
    val farefamily: Farefamily? = null,
    val baggageTable: BaggageTable? = null,
    val checkedBaggage: Int? = null,
    val baseCabin: String? = null,
) : Parcelable {
    /**
     * Not written to the parcel, so an unparcelled copy rebuilds this from the two conditions on
     * first access.
     */
    @IgnoredOnParcel
    @delegate:Transient
    val refundChange: RefundChange? by lazy {
        // Null only when both conditions are absent; a child condition alone still yields a
        // RefundChange.
        if (serviceCondition == null && chdServiceCondition == null) {
            null
        } else RefundChange(
            serviceCondition,
            chdServiceCondition,
            null
        )
    }
}
