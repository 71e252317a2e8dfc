/*
 * Parcelable table model with identifying text, per-segment items and highlight settings; every
 * property has a default, so an empty instance can be built.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property to the parcel, including the nested item list.
 */
@Parcelize
data class RightTable(
        var code: String? = null,
        var name: String? = null,
        var subName: String? = null,
        var info: String? = null,
        var description: String? = null,
        var rightTableItems: List<RightTableItem>? = null,
        var isHighlight: Boolean = false,//是否高亮
        val highlightColor: Int? = null,
        var eyeId: String? = null,
        val benefitType: BenefitType = BenefitType.BASIC,
        var passengerType : String? = null
) : Parcelable {

}
