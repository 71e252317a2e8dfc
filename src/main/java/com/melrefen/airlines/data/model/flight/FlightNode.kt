/*
 * Parcelable point on a flight route whose type is one of the constants below, carrying a place
 * plus optional plane, stopover and check-in details; stopNode is skipped when parcelling, so it
 * is null after unparcelling.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class FlightNode(
    val segmentId: String = "",
    val id: Int = 0,
    val place: Place,
    val plane: Plane? = null,
    val type: String = ORG,
    val isWideAirPort: Boolean = false,
    val acrossDay: String? = null,
    val durationText: String? = null,
    val lcType: String? = null,
    val unionType: String? = null,
    val unionCheckIn: Boolean = false,
    val unionCheckInDetail: String? = null,
    val isCharter: Boolean = false,
    val stopoverName: String? = null,
    val stopoverTime: String? = null
) : Parcelable {

    // 缓存stop的相关信息
    @IgnoredOnParcel
    @Transient
    var stopNode: FlightNode? = null

    companion object {
        /**
         * Values for type, which defaults to ORG.
         */
        const val ORG = "org"
        const val DST = "dst"
        const val STOP = "stop"
        const val LC = "lc"
        /**
         * lcType values, which reuse the same strings as ORG and DST.
         */
        const val LC_TYPE_ORG = "org"
        const val LC_TYPE_DST = "dst"
    }
}
