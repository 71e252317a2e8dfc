/*
 * Turns a list of right-table entries into a meal section. Tables coded MEAL or MEAL-ADT, MEAL-CHD
 * and MEAL-INF are grouped by passenger type ADT, CHD or INF, and tables with other codes are
 * skipped. The grouped lists are used in two places: inside a RightTableAdvance header, and as
 * plain items for the first type seen. Each list therefore gets its footer before either use.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.data.model.flight.RightTable
import com.melrefen.airlines.ui.rightv2.module.RightBlankFooter
import com.melrefen.airlines.ui.rightv2.module.RightTableAdvance
import com.melrefen.airlines.ui.rightv2.module.RightTableAdvanceType
import com.melrefen.airlines.ui.rightv2.module.toSubRightTable
import javax.inject.Inject

class FlightMealCase @Inject constructor() {
    /**
     * Returns an empty list when no table has a meal code, including for empty input. Otherwise
     * the advance comes first, followed by the first type's sub-tables and its footer. For
     * example, codes MEAL-CHD, MEAL, MEAL-CHD give groups CHD then ADT, and the result is the
     * advance, both CHD items, then the footer.
     */
    operator fun invoke(tables: List<RightTable>): List<Any> {
        // Insertion order keeps the passenger types in the order in which their first table
        // appears.
        val orderedMap = LinkedHashMap<String, MutableList<Any>>()
        var sectionTitle: String? = null

        val passengerTypesFound = arrayOfNulls<String>(1) // Use array for effectively mutable reference

        var index: Int = 0
        val indexCounter: () -> Int = { index++; index }

        // The title comes from the first table in the input, whether or not its code is a meal
        // code.
        tables.forEach { table ->
            if (sectionTitle == null) sectionTitle = table.name

            when {
                // Only the first meal type encountered is recorded, so it always matches the first
                // key inserted into orderedMap.
                table.code == "MEAL" || table.code == "MEAL-ADT" -> {
                    if (passengerTypesFound[0] == null) passengerTypesFound[0] = "ADT"
                    orderedMap.getOrPut("ADT") { mutableListOf() }.add(table.toSubRightTable())
                }

                table.code == "MEAL-CHD" -> {
                    if (passengerTypesFound[0] == null) passengerTypesFound[0] = "CHD"
                    orderedMap.getOrPut("CHD") { mutableListOf() }.add(table.toSubRightTable())
                }

                table.code == "MEAL-INF" -> {
                    if (passengerTypesFound[0] == null) passengerTypesFound[0] = "INF"
                    orderedMap.getOrPut("INF") { mutableListOf() }.add(table.toSubRightTable())
                }
                // Non-meal types are intentionally ignored in this branch.
            }
        }

        val firstType = passengerTypesFound[0]

        return buildList {
            if (firstType != null && orderedMap.isNotEmpty()) {
                // Add the blank footer item at the end of each item list
                orderedMap.values.forEach { it.add(RightBlankFooter()) }
                // The advance holds the same mutable lists, so the footers just added appear
                // inside it as well.
                val advance = RightTableAdvance(
                    sectionTitle.orEmpty(),
                    orderedMap,
                    firstType, RightTableAdvanceType.MEAL
                )
                // Add the advance item first
                add(advance)
                // Then add all normal items for the first type
                addAll(orderedMap[firstType] ?: emptyList())
            }
        }
    }
}
