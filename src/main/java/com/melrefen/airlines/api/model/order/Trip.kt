/*
 * Holds one trip's segment info and segments; on the first read of uiRightTable it converts each
 * API right-table row to the UI model and merges in the meal benefits, then caches the result.
 */
package com.melrefen.airlines.api.model.order

import com.melrefen.airlines.api.eye.model.flight.Benefit
import com.melrefen.airlines.api.model.mile.FlightSeg
import com.melrefen.airlines.data.mappers.toRightTable
import com.melrefen.airlines.data.model.flight.RightTable
import com.melrefen.airlines.data.utils.MileMealBenefitUtils

class Trip(
    val flightSegInfo: FlightSegInfo,
    val flightSegs: List<FlightSeg>,
    val rightTable: List<com.melrefen.airlines.api.model.flight.RightTable>? = null,
    val benefitList: List<Benefit>? = null // 餐食数据
) {
    // Lazily built from the API right table merged with the meal benefits
    var uiRightTable: List<RightTable>? = null
        get() {
            // Setting null, or a null merge result, makes the next read rebuild the table.
            if (field == null) {
                field = MileMealBenefitUtils.mergeMealBenefits(
                    rightTable?.map {
                        it.toRightTable()
                    },
                    benefitList
                )
            }
            return field
        }
}
