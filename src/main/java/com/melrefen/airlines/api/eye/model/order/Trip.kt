/*
 * Groups a trip's Segment list with its flag and code fields; each is nullable and filled from the
 * matching JSON key.
 */
package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName

class Trip {
    @SerializedName("lc")
    var lc: Boolean? = null

    @SerializedName("segCode")
    var segCode: String? = null


    @SerializedName("segType")
    var segType: String? = null

    @SerializedName("segments")
    var segments : List<Segment>? = null
}
