/*
 * Maps one points-to-cash option: JSON "amount" fills cash and "pointCode" fills point.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

class PointToCash {
    @SerializedName("amount")
    var cash: String? = null

    @SerializedName("pointCode")
    var point: String? = null
}
