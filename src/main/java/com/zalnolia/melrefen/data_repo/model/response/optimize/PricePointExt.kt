@file:JvmName("PricePointKt")

package com.zalnolia.melrefen.data_repo.model.response.optimize

import com.melrefen.airlines.repo.response.optimize.RightTable

/**
 * A missing price counts as zero on either side, so 1200 against a null point gives 1200.
 */
fun PricePoint.diffAdtPrice(pp: PricePoint?): Int = (adtPrice?.toInt() ?: 0) - (pp?.adtPrice?.toInt() ?: 0)

/**
 * Null means no member-day price applies. toInt throws on text that is not an integer.
 */
fun PricePoint.diffMemberPrice(pp: PricePoint?): Int? =
    if (this.isMemberDayPrice && !this.adtMemberPrice.isNullOrBlank()) {
        (adtMemberPrice?.toInt() ?: 0) - (pp?.adtMemberPrice?.toInt() ?: 0)
    } else {
        null
    }

fun PricePoint.diffZjPrice(pp: PricePoint?): Int? {
    return if (this.isZjPrice && !this.adtZjPrice.isNullOrBlank()) {
        (this.adtZjPrice?.toInt() ?: 0) - (pp?.adtZjPrice?.toInt() ?: 0)
    } else {
        null
    }
}

/**
 * Returns null when rightTable is null.
 */
fun PricePoint.pureRightTable() = rightTable?.filterNot {
    it.code == "Tables" || it.code == "baggageTable" || it.code == "Integral"
}

fun PricePoint.hasRightTable(pureRightTable: List<RightTable>?) = !pureRightTable.isNullOrEmpty()

/**
 * Checks the unfiltered table, so pass pureRightTable() to ignore the excluded codes.
 */
fun PricePoint.hasRightTable() = hasRightTable(rightTable)

fun PricePoint.hasSubprice() = !this.subPricePoints.isNullOrEmpty()

/**
 * Keeps target's other fields but takes prices, keys, flags and tables from this. A null target
 * returns this unchanged.
 */
fun PricePoint.rebuildPricePoint(target: PricePoint?): PricePoint {
    return target?.copy(
        fullPrice = fullPrice,
        taxPrice = taxPrice,
        isPremium = isPremium,
        pricePointKey = pricePointKey,
        adtPrice = adtPrice,
        chdPrice = chdPrice,
        infPrice = infPrice,
        totalPrice = totalPrice,
        memberPricePointKey = memberPricePointKey,
        isMemberDayPrice = isMemberDayPrice,
        adtMemberPrice = adtMemberPrice,
        chdMemberPrice = chdMemberPrice,
        infMemberPrice = infMemberPrice,
        totalMemberPrice = totalMemberPrice,
        zjPricePointKey = zjPricePointKey,
        isZjPrice = isZjPrice,
        adtZjPrice = adtZjPrice,
        chdZjPrice = chdZjPrice,
        infZjPrice = infZjPrice,
        totalZjPrice = totalZjPrice,
        familyName = familyName,
        cardRightTable = cardRightTable,
        rightTable = rightTable
    ) ?: this
}
