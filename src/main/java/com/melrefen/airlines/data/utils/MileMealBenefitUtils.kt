/*
 * Picks out meal entries from flight right tables and benefits, treating an item as a meal when
 * its code contains "MEAL". Meal benefits are turned into RightTable rows and appended after the
 * existing tables.
 */
package com.melrefen.airlines.data.utils

import com.melrefen.airlines.api.eye.model.flight.Benefit
import com.melrefen.airlines.data.model.flight.RightTable

object MileMealBenefitUtils {

    fun filterMealTables(rightTables: List<RightTable>?): List<RightTable> {
        return (rightTables ?: emptyList()).filter {
            it.code?.contains("MEAL") == true
        }
    }

    fun mergeMealBenefits(
        rightTables: List<RightTable>?,
        benefits: List<Benefit>?,
    ): List<RightTable>? {
        val mealBenefits = (benefits ?: emptyList()).filter(::isMealBenefit)
        // With no meal benefits the original list comes back unchanged, null included.
        if (mealBenefits.isEmpty()) {
            return rightTables
        }

        // Existing tables keep their order and come first; a null rightTables counts as empty.
        val merged = (rightTables ?: emptyList()) + mealBenefits.map { benefit ->
            benefit.toMealTable()
        }
        return merged.takeIf(List<RightTable>::isNotEmpty)
    }

    fun firstNonBlankInfo(rightTables: List<RightTable>): String? {
        return rightTables.firstOrNull {
            !it.info.isNullOrBlank()
        }?.info
    }

    fun isMealBenefit(benefit: Benefit): Boolean {
        return benefit.code?.contains("MEAL") == true
    }

    /**
     * A null code becomes "MEAL". subName falls back from additionName to remark to name, skipping
     * null or blank values.
     */
    fun Benefit.toMealTable(): RightTable {
        return RightTable(
            code = code ?: "MEAL",
            name = name,
            subName = additionName.takeUnless { it.isNullOrBlank() }
                ?: remark?.takeUnless { it.isBlank() }
                ?: name,
            info = text,
        )
    }
}
