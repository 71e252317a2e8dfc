/*
 * Holds a copy of a RightTable entry. toSubRightTable copies each of its ten properties one to one
 * into a SubRightTable.
 */
package com.melrefen.airlines.ui.rightv2.module

import com.melrefen.airlines.data.model.flight.BenefitType
import com.melrefen.airlines.data.model.flight.RightTable
import com.melrefen.airlines.data.model.flight.RightTableItem

data class SubRightTable(
    var code: String?,
    var name: String?,
    var subName: String?,
    var info: String?,
    var description: String?,
    var rightTableItems: List<RightTableItem>?,
    var isHighlight: Boolean,
    val highlightColor: Int?,
    var eyeId: String?,
    val benefitType: BenefitType
)
/**
 * The item list is assigned by reference, so the source and the copy share the same list.
 */
fun RightTable.toSubRightTable(): SubRightTable {
    return SubRightTable(
        code = this.code,
        name = this.name,
        subName = this.subName,
        info = this.info,
        description = this.description,
        rightTableItems = this.rightTableItems,
        isHighlight = this.isHighlight,
        highlightColor = this.highlightColor,
        eyeId = this.eyeId,
        benefitType = this.benefitType
    )
}
