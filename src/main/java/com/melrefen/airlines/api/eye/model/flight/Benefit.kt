/*
 * One benefit entry attached to a price, read from JSON through Gson and passable between Android
 * components as Parcelable or Serializable.
 */
package com.melrefen.airlines.api.eye.model.flight

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import java.io.Serializable

/**
 * Parcelize writes every constructor property into the parcel, so previewContext's type must be
 * parcelable too. Since all parameters have defaults, Kotlin also emits a no-argument constructor.
 * The JSON key flgSegmentId lands in segmentId.
 */
@Parcelize
class Benefit(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("benefitType")
    var benefitType: String? = null,

    @SerializedName("flgSegmentId")
    var segmentId: String? = null,

    @SerializedName("code")
    var code: String? = null,

    @SerializedName("passengerType")
    var passengerType: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("text")
    var text: String? = null,

    @SerializedName("addition")
    var addition: String? = null,

    @SerializedName("additionName")
    var additionName: String? = null,

    @SerializedName("language")
    var language: String? = null,

    @SerializedName("forTag")
    var forTag: Boolean = false,

    @SerializedName("remark")
    var remark: String? = null,

    @SerializedName("previewContext")
    var previewContext: PreviewContext? = null
) : Parcelable, Serializable {
}
