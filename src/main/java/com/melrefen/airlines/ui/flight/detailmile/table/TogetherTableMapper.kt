/*
 * Turns a flat list of Table objects into one TogetherTable per distinct groupName. Each
 * TogetherTable holds its tables flattened into a list of TableHeader and TableRow items.
 */
package com.melrefen.airlines.ui.flight.detailmile.table

import com.melrefen.airlines.data.mappers.SyncMapper
import com.melrefen.airlines.data.model.flight.Table
import com.melrefen.airlines.data.model.flight.table.TogetherTable

class TogetherTableMapper : SyncMapper<List<Table>, List<Any>> {
    fun groupTables(src: List<Table>): List<Any> {
        val returned = arrayListOf<Any>()
        // groupBy keeps group names in the order they first appear, and keeps table order within
        // each group.
        src.groupBy {
            it.groupName
        }.forEach {
            val group = arrayListOf<Any>()
            it.value.forEach { table ->
                if (table.rows.orEmpty().isEmpty()) {
                    return@forEach
                }
                if (!table.title.isNullOrEmpty()) {
                    group.add(TableHeader(table.title))
                }
                table.rows.orEmpty().forEach { row ->
                    group.add(TableRow(row.title, row.content, row.style))
                }
            }
            // A TogetherTable is added for every group, even when all of its tables were skipped
            // and its item list is empty.
            returned.add(
                TogetherTable(
                    togetherTitle = it.key,
                    togetherTableItemList = group
                )
            )
        }
        return returned
    }
}
