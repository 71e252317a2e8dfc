/*
 * One point on a segment's route: a required Place plus optional plane, node type and stop text,
 * made Parcelable by @Parcelize so it can travel between Android screens.
 */
package com.melrefen.airlines.api.model.mile

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class FlightNode(
    val place: Place,
    val plane: Plane? = null,
    val type: String? = null,
    val unionType: String? = null,
    val stopTimeText: String? = null
) : Parcelable {

    /**
     * Known values for type; type is a plain String, so nothing stops other values.
     */
    companion object {
        const val TYPE_LC_ORG = "lc-org"
        const val TYPE_ORG = "org"
        const val TYPE_LC_DST = "lc-dst"
        const val TYPE_DST = "dst"
        const val TYPE_STOP = "stop"
    }
}
