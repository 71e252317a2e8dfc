/*
 * Parcelable entry for RightTable.rightTableItems: segment id, from/to endpoints and text, all
 * null by default.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RightTableItem(
    val segmentId: String? = null,
    var from: String? = null,
    var to: String? = null,
    var info: String? = null,
    var description: String? = null
) : Parcelable {

}
