/*
 * Holds an optional resetToken and an Int openFaceRec, each null when the JSON omits it.
 */
package com.melrefen.airlines.repo.response

import com.google.gson.annotations.SerializedName

data class FaceStatusResponse(
    @SerializedName("resetToken")
    var resetToken: String? = null,
    @SerializedName("openFaceRec")
    var openFaceRec: Int?=null
)
