/*
 * Builds the refund/change section list for a passenger-type table block, keyed by passenger code.
 * Empty input yields nothing. If any condition comes from the OJ source, the whole list is
 * delegated to RefundChangeCase and stored under an empty key. Otherwise each record's adult,
 * child and infant conditions become rows appended to the ADT, CHD and INF lists, with all records
 * sharing one running index. The result is a RightTableAdvance header holding the whole map,
 * followed by the rows of the default passenger type, and each list in the map ends with a blank
 * footer.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.flight.RefundChange
import com.melrefen.airlines.data.model.flight.ServiceCondition
import com.melrefen.airlines.data.model.flight.Table
import com.melrefen.airlines.data.model.flight.table.TogetherTitle
import com.melrefen.airlines.domain.R
import com.melrefen.airlines.ui.flight.detailmile.table.FooterBlock
import com.melrefen.airlines.ui.flight.detailmile.table.TableFooter
import com.melrefen.airlines.ui.flight.detailmile.table.TableTitle
import com.melrefen.airlines.ui.rightv2.module.RefundChangeRowV2
import com.melrefen.airlines.ui.rightv2.module.RightBlankFooter
import com.melrefen.airlines.ui.rightv2.module.RightTableAdvance
import com.melrefen.airlines.ui.rightv2.module.RightTableAdvanceType
import com.zalnolia.hnairlib.common.AppHelper
import javax.inject.Inject

class RefundChangeCaseV2 @Inject constructor() {

    fun buildRefundSections(
        items: List<RefundChange>,
        coFooterDetail: String? = null,
        footerDescForAll: String? = null
    ): List<Any> {
        // Nothing to show when no passenger type has tables or notes
        val allEmpty = items.all {
            it.adult?.tables.isNullOrEmpty() && it.adult?.moreDesc.isNullOrBlank() && it.adult?.moreTip.isNullOrBlank()
                    && it.child?.tables.isNullOrEmpty() && it.child?.moreDesc.isNullOrBlank() && it.child?.moreTip.isNullOrBlank()
                    && it.infant?.tables.isNullOrEmpty() && it.infant?.moreDesc.isNullOrBlank() && it.infant?.moreTip.isNullOrBlank()
        }
        if (allEmpty) return emptyList()
        // One OJ condition in any record is enough to send every record through RefundChangeCase's
        // row builder.
        val isOj = items.any {
            it.adult?.apiSource == ApiSource.OJ ||
                    it.child?.apiSource == ApiSource.OJ ||
                    it.infant?.apiSource == ApiSource.OJ
        }
        val advancedTypeMap: MutableMap<String, MutableList<Any>> = mutableMapOf()
        if (isOj) {
            RefundChangeCase().buildChangeRows(
                items,
                footerDescForAll
            ).toMutableList()
                .apply { add(RightBlankFooter()) }
                .let { advancedTypeMap[""] = it }
            val list = mutableListOf<Any>()
            RightTableAdvance(
                title = coFooterDetail ?: "",
                data = advancedTypeMap,
                defaultPassengerType = "",
                tableType = RightTableAdvanceType.REFUND_CHANGE
            ).also { list.add(it) }
            advancedTypeMap[""]?.also { list.addAll(it) }
            return list
        }

        // Pre-incremented, so records are numbered from 1, and each passenger type of one record
        // shares that number.
        var currentIndex = 0
        var currentType: String? = "CHD"
        items.forEach { change ->
            val index = ++currentIndex
            change.adult?.also {
                val itemList = buildConditionRows(
                    cond = it,
                    ptcType = "ADT",
                    index = index,
                    footerDescForAll = footerDescForAll
                )
                // Because buildConditionRows always ends with a notes footer, this holds for any
                // non-null condition, so each present passenger type gets a key.
                if (itemList.isNotEmpty()) {
                    advancedTypeMap.getOrPut("ADT") { mutableListOf() }
                        .addAll(itemList)
                }
            }
            change.child?.also {
                val itemList = buildConditionRows(
                    cond = it,
                    ptcType = "CHD",
                    index = index,
                    footerDescForAll = footerDescForAll
                )
                if (itemList.isNotEmpty()) {
                    advancedTypeMap.getOrPut("CHD") { mutableListOf() }
                        .addAll(itemList)
                }
            }
            change.infant?.also {
                val itemList: MutableList<Any> = buildConditionRows(
                    cond = it,
                    ptcType = "INF",
                    index = index,
                    footerDescForAll = footerDescForAll
                )
                if (itemList.isNotEmpty()) {
                    advancedTypeMap.getOrPut("INF") { mutableListOf() }
                        .addAll(itemList)
                }
            }
        }
        // Default type is ADT if it has rows; otherwise CHD, the initial value, if it has rows;
        // otherwise INF, or null when the map is empty. For example, only child and infant rows
        // gives CHD.
        if (!advancedTypeMap["ADT"].isNullOrEmpty()) {
            currentType = "ADT"
        } else {
            if (advancedTypeMap["CHD"].isNullOrEmpty()) {
                currentType = if (!advancedTypeMap["INF"].isNullOrEmpty()) "INF" else null
            }
        }

        if (currentType != null) {
            if (advancedTypeMap.isNotEmpty()) {
                // Every type's list gets a trailing blank footer, not only the default one's, and
                // the header receives these same mutable lists.
                for (items in advancedTypeMap.values) {
                    items.add(RightBlankFooter())
                }
                val sections = mutableListOf<Any>()
                RightTableAdvance(
                    title = coFooterDetail ?: "",
                    data = advancedTypeMap,
                    defaultPassengerType = currentType,
                    tableType = RightTableAdvanceType.REFUND_CHANGE
                ).also { sections.add(it) }
                // Only the default type's rows follow the header directly; the others are held
                // only in the header's map.
                advancedTypeMap[currentType]?.also { sections.addAll(it) }

                return sections
            } else {
                return emptyList()
            }
        }

        return emptyList()
    }

    /**
     * Yields the localized rule title only when both values are null or empty; here it receives
     * the route ends.
     */
    fun createRuleTitle(label: String?, desc: String?): TogetherTitle? {
        return if (label.isNullOrEmpty() && desc.isNullOrEmpty()) {
            TogetherTitle(AppHelper.getApplication().getString(R.string.refund_rule_title_text))
        } else {
            null
        }
    }

    fun buildFooters(
        cond: ServiceCondition,
        footerText: String?
    ): ArrayList<Any> {
        val noteBuilder = StringBuilder()
        // The separator goes only between pieces, so an absent or empty leading note adds none.
        fun sep() {
            if (noteBuilder.isNotEmpty()) {
                noteBuilder.append("<br/><br/>")
            }
        }
        cond.moreDesc?.also { noteBuilder.append(it) }
        cond.moreTip?.also { sep(); noteBuilder.append(it) }
        cond.moreDescChild?.also { sep(); noteBuilder.append(it) }
        cond.moreDescInfant?.also { sep(); noteBuilder.append(it) }

        val notesText = noteBuilder.toString()
        return arrayListOf<Any>().apply {
            // The notes footer is added even when its text is empty; the shared block needs
            // non-blank text.
            add(TableFooter(notesText))
            footerText?.takeIf { it.isNotBlank() }?.also { add(FooterBlock(it)) }
        }
    }

    fun buildConditionRows(
        cond: ServiceCondition,
        ptcType: String,
        index: Int,
        footerDescForAll: String?,
    ): MutableList<Any> {
        val itemList = mutableListOf<Any>()
        // Passing from and to means the generic rule title appears only when both route ends are
        // null or empty.
        val mdFromTo = createRuleTitle(cond.from, cond.to)
        mdFromTo?.let { itemList.add(it) }
        var changeTable: Table? = null
        var changeDescTable: Table? = null
        var refundTable: Table? = null
        var refWaiver: Table? = null

        // Sorts tables by rule type. A later table of the same type replaces an earlier one, and
        // unknown types are ignored.
        cond.tables.orEmpty().forEach { item ->
            when (item.ruleType) {
                "REFUND" -> refundTable = item
                "CHANGE_DESC" -> changeDescTable = item
                "CHANGE" -> changeTable = item
                "TRANSFER" -> refWaiver = item
            }
        }
        // With no recognised table, the section is just a route title followed by the footers.
        if (changeTable == null && changeDescTable == null && refundTable == null && refWaiver == null) {
            itemList.add(
                TableTitle(
                    cond.from,
                    cond.to,
                    index
                )
            )
        } else {
            val userText = when (ptcType) {
                "ADT" -> "（成人）"
                "CHD" -> "（儿童）"
                "INF" -> "（婴儿）"
                else -> ""
            }
            // Title for the combined row: the route ends joined by " - " plus the passenger
            // suffix, or no suffix for an unknown code.
            val changTitle = "${cond.from} - ${cond.to}${userText}"
            // For price source TC, the section splits into a titled route header and three
            // separate rows: refund only, change only, and change description with transfer. Each
            // row may receive a null table when that type was absent.
            if (cond.priceSource == "TC") {
                itemList.add(
                    TableTitle(
                        cond.from,
                        cond.to,
                        index,
                        userText
                    )
                )
                itemList.add(
                    RefundChangeRowV2(
                        "操作时间",
                        changeTable = null,
                        changeDescTable = null,
                        refundTable = refundTable,
                        transferTable = null,
                        isOta = cond.ota,
                        isSeparate = true,
                        header = "退票费"
                    )
                )
                itemList.add(
                    RefundChangeRowV2(
                        "操作时间",
                        changeTable = changeTable,
                        changeDescTable = null,
                        refundTable = null,
                        transferTable = null,
                        isOta = cond.ota,
                        isSeparate = true,
                        header = "变更费"
                    )
                )
                itemList.add(
                    RefundChangeRowV2(
                        "",
                        changeTable = null,
                        changeDescTable = changeDescTable,
                        refundTable = null,
                        transferTable = refWaiver,
                        isOta = cond.ota,
                        isSeparate = true
                    )
                )
            } else {
                // Any other price source shows all four tables in one row titled with the route
                // and suffix.
                itemList.add(
                    RefundChangeRowV2(
                        changTitle,
                        changeTable = changeTable,
                        changeDescTable = changeDescTable,
                        refundTable = refundTable,
                        transferTable = refWaiver,
                        isOta = cond.ota
                    )
                )
            }
        }
        // Footers always close the list, so the result is never empty.
        itemList.addAll(buildFooters(cond, footerDescForAll))
        return itemList
    }
}
