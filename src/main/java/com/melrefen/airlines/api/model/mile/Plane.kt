/*
 * Aircraft and carrier details for one flight node, read by Gson and passed between screens as a
 * Parcelable; the cabin class enum is not stored but worked out from the raw code.
 */
package com.melrefen.airlines.api.model.mile

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.data.model.CabinClass

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class Plane(
    val fltNo: String,
    val airline: String? = null,
    val airlineName: String? = null,
    val planeStyle: String? = null,
    var cabinCode: String? = null,
    // 这个字段线上的字段名和模型字段不一致，所以加个注解
    @SerializedName("baseCabin")
    var cabinClassCode: String? = null,
    var baseCabinName: String? = null,
    val wideBody: String? = null,
    val shareFltNo: String? = null,
    @SerializedName("codeShare")
    val isCodeShare: Boolean = false,
    val majorityCarrier: String? = null,
    val majorityCarrierName: String? = null,
    val discount: String? = null,
    val services: String? = null,
    val tip: String? = null,
    val opCarrierLogo: String? = null
) : Parcelable {

    /**
     * Has no backing field, so it is never parcelled and is worked out on each read: null when
     * cabinClassCode is null, otherwise whatever CabinClass.fromCode returns, so reassigning
     * cabinClassCode changes it.
     */
    val cabinClass: CabinClass?
        get() = cabinClassCode?.let { CabinClass.fromCode(it) }
}
