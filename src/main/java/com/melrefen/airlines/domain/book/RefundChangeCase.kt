/*
 * Turns refund/change records into a flat list of display rows, one numbered section per record. A
 * section holds a route title or, failing that, a generic rule title. It then holds a
 * passenger-type tab when several types have rows, and then the rows of the first type that has
 * any. A condition's rows are its grouped tables, a notes footer and an optional shared footer
 * block. The lazily created table mapper is the only state, and it is reused across calls.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.data.model.flight.RefundChange
import com.melrefen.airlines.data.model.flight.ServiceCondition
import com.melrefen.airlines.data.model.flight.table.TogetherTitle
import com.melrefen.airlines.domain.R
import com.melrefen.airlines.ui.flight.bookmile.TableTab
import com.melrefen.airlines.ui.flight.bookmile.TableTab.Type
import com.melrefen.airlines.ui.flight.detailmile.table.FooterBlock
import com.melrefen.airlines.ui.flight.detailmile.table.TableFooter
import com.melrefen.airlines.ui.flight.detailmile.table.TableTitle
import com.melrefen.airlines.ui.flight.detailmile.table.TogetherTableMapper
import com.zalnolia.hnairlib.common.AppHelper

class RefundChangeCase {

    val togetherTableMapper by lazy {
        TogetherTableMapper()
    }

    fun buildChangeRows(
        items: List<RefundChange>,
        footerDescForAll: String?
    ): List<Any> {
        // The counter is read post-increment, so sections are numbered 1, 2, 3 in list order.
        var idx = 1
        return collectChanges(items, { idx++ }, footerDescForAll)
    }

    fun collectChanges(
        items: List<RefundChange>,
        nextIndex: () -> Int,
        footerDescForAll: String?
    ): List<Any> = mutableListOf<Any>().apply {
        items.forEach { change ->
            val i = nextIndex()
            buildChangeSection(change, i, footerDescForAll).let { addAll(it) }
        }
    }

    fun buildChangeSection(
        change: RefundChange,
        index: Int,
        footerForAll: String?
    ): List<Any> = mutableListOf<Any>().apply {
        // Per-type titles are off because one section title is added below. A non-null condition
        // always yields at least its notes footer, so non-empty rows mean the condition exists.
        val adultRows = buildConditionRows(
            change.adult,
            showTitle = false,
            footerText = footerForAll
        )
        val childRows = buildConditionRows(
            change.child,
            showTitle = false,
            footerText = footerForAll
        )
        val infantRows = buildConditionRows(
            change.infant,
            showTitle = false,
            footerText = footerForAll
        )

        val typeCount = listOf(adultRows, childRows, infantRows).count { it.isNotEmpty() }
        // Picks the first type with rows in the order adult, child, infant. With none, the section
        // adds nothing but its index is still consumed.
        val type = when {
            adultRows.isNotEmpty() -> Type.ADULT
            childRows.isNotEmpty() -> Type.CHILD
            infantRows.isNotEmpty() -> Type.INFANT
            else -> null
        } ?: return@apply

        val rTitle = when (type) {
            // The non-null assertions hold because only a non-null condition gives non-empty rows.
            Type.ADULT -> createTitle(change.adult!!, index)
            Type.CHILD -> createTitle(change.child!!, index)
            Type.INFANT -> createTitle(change.infant!!, index)
        }

        rTitle?.also(::add)
        // When no route title was made, both arguments are null, so the generic rule title is
        // added in its place.
        val singleTip = createRuleTitle(rTitle?.label, rTitle?.description)

        singleTip?.also(::add)
        val tab = TableTab(
            itemsOfAdult = adultRows,
            itemsOfChild = childRows,
            itemsOfInfant = infantRows,
            isChild = type == Type.CHILD,
            selectedType = type,
            style = TableTab.Style.LINE
        )
        // The tab header is only shown when more than one passenger type has rows
        if (typeCount > 1) add(tab)
        // Only the selected type's rows are listed directly; the other types travel inside the
        // tab.
        addAll(tab.getItemsByType(type))
    }

    fun buildConditionRows(
        cond: ServiceCondition?,
        showTitle: Boolean = true,
        index: Int = 0,
        footerText: String? = null
    ): List<Any> = cond?.let { c ->
        mutableListOf<Any>().apply {
            if (showTitle) createTitle(c, index)?.also(::add)
            addAll(mapTables(c))
            addAll(buildFooters(c, footerText))
        }
    }.orEmpty()

    fun createRuleTitle(label: String?, desc: String?): TogetherTitle? {
        return if (label.isNullOrEmpty() && desc.isNullOrEmpty()) {
            TogetherTitle(AppHelper.getApplication().getString(R.string.refund_rule_title_text))
        } else {
            null
        }
    }

    fun createTitle(c: ServiceCondition, index: Int): TableTitle? {
        // One non-blank end is enough; the missing end is shown as an empty string.
        return if (!c.from.isNullOrBlank() || !c.to.isNullOrBlank()) {
            TableTitle(
                c.from.orEmpty(),
                c.to.orEmpty(),
                index
            )
        } else null
    }

    fun mapTables(cond: ServiceCondition): ArrayList<Any> = arrayListOf<Any>().apply {
        cond.tables?.also { addAll(togetherTableMapper.groupTables(it)) }
    }

    fun buildFooters(
        cond: ServiceCondition,
        footerText: String?
    ): ArrayList<Any> = arrayListOf<Any>().apply {
        val noteBuilder = StringBuilder()
        // Adds the separator only between pieces, so absent leading notes leave none. For example,
        // moreTip "A" and moreDescChild "B" alone give "A<br/><br/>B".
        fun sep() {
            if (noteBuilder.isNotEmpty()) noteBuilder.append(LF_LF)
        }
        cond.moreDesc?.also { noteBuilder.append(it) }
        cond.moreTip?.also { sep(); noteBuilder.append(it) }
        cond.moreDescChild?.also { sep(); noteBuilder.append(it) }
        cond.moreDescInfant?.also { sep(); noteBuilder.append(it) }

        val notesText = noteBuilder.toString()
        // The notes footer is always added, even with empty text, while the shared block needs
        // non-blank text.
        add(TableFooter(notesText))
        footerText?.takeIf { it.isNotBlank() }?.also { add(FooterBlock(it)) }
    }

    private companion object {
        const val LF_LF = "<br/><br/>"
    }
}
