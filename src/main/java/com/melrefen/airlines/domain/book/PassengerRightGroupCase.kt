/*
 * Regroups right tables whose base code is shared by two or more passenger types. Each such base
 * is replaced, at its first occurrence, by one RightTableAdvance header followed by the default
 * type's sub-tables. All other tables pass through in place. groupsWithMultiplePassengerTypes
 * finds the bases, dedupeTables walks the list once, and groupByPassengerType builds each header.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.data.model.flight.RightTable
import com.melrefen.airlines.data.model.flight.extractBenefitBaseCode
import com.melrefen.airlines.ui.rightv2.module.RightBlankFooter
import com.melrefen.airlines.ui.rightv2.module.RightTableAdvance
import com.melrefen.airlines.ui.rightv2.module.RightTableAdvanceType
import com.melrefen.airlines.ui.rightv2.module.toSubRightTable

/**
 * 机票权益多乘机人分组逻辑：按 [extractBenefitBaseCode] 去重、按乘机人类型分表、构建 [RightTableAdvance] 列表。
 */
class PassengerRightGroupCase {

    /**
     * 按基础 code 去重；同一 base 下多乘机人类型拆成多张表。
     * 无 passengerType 的表按 ADT 展示。
     */
    fun dedupeTables(list: List<RightTable>?): List<Any> {
        if (list.isNullOrEmpty()) return emptyList()
        val multiGroups = groupsWithMultiplePassengerTypes(list)
        // With no multi-type base, a copy of the input is returned unchanged.
        if (multiGroups.isEmpty()) return list.toList()
        val handled = mutableSetOf<String>()
        val result = mutableListOf<Any>()
        for (table in list) {
            val base = extractBenefitBaseCode(table.code)
            if (base.isNullOrBlank()) {
                result += table
                continue
            }
            when {
                base !in multiGroups -> result += table
                // Later tables of an already expanded base are dropped because the group added at
                // the first occurrence already holds them.
                base in handled -> Unit
                else -> {
                    handled += base
                    result.addAll(groupByPassengerType(multiGroups.getValue(base)))
                }
            }
        }
        return result
    }

    fun groupByPassengerType(
        tables: List<RightTable>,
        type: RightTableAdvanceType? = null,
    ): List<Any> {
        // A linked map keeps passenger types in first-seen order. A null or blank type is keyed as
        // ADT.
        val order = linkedMapOf<String, MutableList<Any>>()
        var title: String? = null
        for (table in tables) {
            // The title comes from the first table with a non-null name.
            if (title == null) title = table.name
            order.getOrPut(passengerTypeOrAdult(table)) { mutableListOf() }
                .add(table.toSubRightTable())
        }
        // ADT is preferred, then CHD, then INF. If none has tables, the result is empty.
        val defaultPassengerType = when {
            !order["ADT"].isNullOrEmpty() -> "ADT"
            !order["CHD"].isNullOrEmpty() -> "CHD"
            !order["INF"].isNullOrEmpty() -> "INF"
            else -> null
        }
        if (defaultPassengerType == null || order.isEmpty()) return emptyList()
        // A footer is appended to every type's list. The same lists back the header's data and the
        // rows added below. Example: ADT [a], CHD [c] gives [header, a, footer].
        order.forEach { (_, list) -> list.add(RightBlankFooter()) }
        val result = mutableListOf<Any>(
            RightTableAdvance(
                title = title.orEmpty(),
                data = order,
                defaultPassengerType = defaultPassengerType,
                tableType = type
            )
        )
        result.addAll(order[defaultPassengerType] ?: emptyList())
        return result
    }

    companion object {

        private fun passengerTypeOrAdult(table: RightTable): String =
            table.passengerType?.takeIf { it.isNotBlank() } ?: "ADT"

        /** 同一 base 下多条 passengerType 统计后，仅返回乘机人类型数≥2 的分组。 */
        fun groupsWithMultiplePassengerTypes(
            list: List<RightTable>,
        ): Map<String, List<RightTable>> {
            // Tables without a base code are left out of grouping.
            val flat = list.mapNotNull { table ->
                extractBenefitBaseCode(table.code)?.let { it to table }
            }

            val grouped = flat
                .groupBy({ it.first }, { it.second })

            // A blank passenger type counts as ADT, so a base with only ADT and blank types is not
            // returned.
            return grouped.filter { (_, tables) ->
                tables.map { passengerTypeOrAdult(it) }.distinct().size >= 2
            }
        }
    }
}
