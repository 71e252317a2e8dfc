/*
 * Carries a parcelable baggage entry whose tables of coded rows can be searched for the
 * luggage-weight value.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable

import com.melrefen.airlines.data.model.ApiSource

import kotlinx.parcelize.Parcelize

@Parcelize
data class BaggageTable(
    var index: Int,
    val from: String?,
    val to: String?,
    val fromCode: String? = null,
    val toCode: String? = null,
    val weight: Int?,
    val moreDesc: String?,
    val tableList: List<Table>?,
    val passengerType: String? = null,
    val flightSegId: String? = null,
    val apiSource: ApiSource? = null,
) : Parcelable {

    /**
     * Returns the content of the first row, in table then row order, whose code equals
     * LUGGAGE_WEIGHT; null lists or no match give null.
     */
    fun findLuggageWeightAddition(): String? {
        tableList?.forEach { table ->
            table.rows?.forEach { row ->
                if (BenefitCodes.LUGGAGE_WEIGHT == row.code) {
                    return row.content
                }
            }
        }
        return null
    }
}
