/*
 * Flattens a list of Baggage entries into one list of table items, one block per entry. For each
 * entry, the adult, child and infant tables become sections of items ending in a footer, and the
 * first non-empty one in that order is the default tab. The block is that tab's title, then a
 * TableTab only when two or more sections are non-empty, then the default tab's items. An entry
 * with all three tables null adds nothing but still uses an index.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.data.model.flight.Baggage
import com.melrefen.airlines.data.model.flight.BaggageTable
import com.melrefen.airlines.ui.flight.bookmile.TableTab
import com.melrefen.airlines.ui.flight.detailmile.table.TableFooter
import com.melrefen.airlines.ui.flight.detailmile.table.TableHeader
import com.melrefen.airlines.ui.flight.detailmile.table.TableRow
import com.melrefen.airlines.ui.flight.detailmile.table.TableTitle
import javax.inject.Inject

class BaggageCase @Inject constructor() {
    operator fun invoke(hbaList: List<Baggage>): List<Any> {
        // each baggage entry gets the next 1-based index
        var index = 0
        // The counter sits outside the lambda, so three entries get indexes 1, 2 and 3, even when
        // an entry yields no items.
        return hbaList.collectPassengerTabs { ++index }
    }

    private fun List<Baggage>.collectPassengerTabs(indexProvider: () -> Int): List<Any> {
        return flatMap { hba -> hba.buildPassengerTabs(indexProvider()) }
    }


    private fun Baggage.buildPassengerTabs(passengerIndex: Int): List<Any> {
        val tabs = mutableListOf<Any>()
        val adultSec = adult.buildTableSection(hasTitle = false)
        val childSec = child.buildTableSection(hasTitle = false)
        val infantSec = infant.buildTableSection(hasTitle = false)
        val sections = listOf(adultSec, childSec, infantSec)
        val sectionCount = sections.count { it.isNotEmpty() }
        // A non-null table always yields at least a footer, so a section is empty only when its
        // table is null, and the table picked here is non-null in the title branch below.
        val defaultTab = adultSec.isNotEmpty().let {
            if (it) {
                TableTab.Type.ADULT
            } else if (childSec.isNotEmpty()) {
                TableTab.Type.CHILD
            } else if (infantSec.isNotEmpty()) {
                TableTab.Type.INFANT
            } else {
                return@let null
            }
        }
        if (defaultTab != null) {
            val title = when (defaultTab) {
                TableTab.Type.ADULT -> adult!!.buildTableTitle(passengerIndex)
                TableTab.Type.CHILD -> child!!.buildTableTitle(passengerIndex)
                TableTab.Type.INFANT -> infant!!.buildTableTitle(passengerIndex)
            }
            tabs.add(title)
            // Route names and codes come from the first non-null table, adult before child before
            // infant.
            val data = adult ?: child ?: infant
            val tab = TableTab(
                adultSec,
                childSec,
                infantSec,
                defaultTab == TableTab.Type.CHILD,
                defaultTab,
                TableTab.Style.LINE,
                data?.from,
                data?.to,
                data?.fromCode,
                data?.toCode
            )
            // With only one non-empty section the TableTab itself is left out, but its items are
            // still added below.
            if (sectionCount > 1) {
                tabs.add(tab)
            }
            tabs.addAll(tab.getItemsByType(defaultTab))
        }
        return tabs
    }

    private fun BaggageTable?.buildTableSection(
        hasTitle: Boolean = true,
        index: Int = 0
    ): List<Any> {
        return if (this == null) emptyList() else if (hasTitle) listOf(buildTableTitle(index))
            .plus(buildTableItems())
            .plus(buildFooterItems()) else buildTableItems().plus(buildFooterItems())
    }

    private fun BaggageTable.buildTableTitle(index: Int): TableTitle {
        return TableTitle(from ?: "", to ?: "", index)
    }

    private fun BaggageTable.buildTableItems(): ArrayList<Any> {
        val items = arrayListOf<Any>()
        tableList?.forEach { table ->
            if ((!table.rows.isNullOrEmpty() || table.ruleType == "CABIN") && !table.title.isNullOrEmpty()) {
                items.add(
                    TableHeader(
                        table.title.orEmpty()
                    )
                )
            }
            table.rows?.forEach { row ->
                items.add(
                    TableRow(
                        row.title, row.content
                    )
                )
            }
        }
        return items
    }

    private fun BaggageTable.buildFooterItems(): ArrayList<Any> {
        val items = arrayListOf<Any>()
        // Exactly one footer per table, with a single space when moreDesc is null.
        items.add(TableFooter(moreDesc ?: " "))

        return items
    }
}
