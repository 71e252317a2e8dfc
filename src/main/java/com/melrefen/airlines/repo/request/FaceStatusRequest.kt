/*
 * Request body carrying one optional face source type, which Gson serializes as "source".
 */
package com.melrefen.airlines.repo.request

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.ui.face.constant.FaceSourceType

data class FaceStatusRequest(
    @SerializedName("source")
    var source: FaceSourceType? = null
)
