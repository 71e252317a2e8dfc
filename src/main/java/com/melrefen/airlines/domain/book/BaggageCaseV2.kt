/*
 * Turns a list of Baggage entries into a flat list of display items for a baggage rules table,
 * headed by a RightTableAdvance that maps passenger-type keys to their rows. buildBaggageTables is
 * the entry point and takes one of two paths. The preview path builds per-segment
 * BaggageTableAdvance blocks through buildTableAdvances and mergeRuleLinks. The tab path reshapes
 * what BaggageCase returns. Both paths look up each segment's link configuration with findSegCms,
 * fall back to a whole-journey key made from the first and last segments, and turn that
 * configuration into link items with buildRuleLinks.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.data.model.flight.Baggage
import com.melrefen.airlines.data.model.flight.BaggageTable
import com.melrefen.airlines.domain.flight.LuggageRuleFlightTagCms
import com.melrefen.airlines.ui.flight.bookmile.TableTab
import com.melrefen.airlines.ui.flight.detailmile.table.TableFooter
import com.melrefen.airlines.ui.flight.detailmile.table.TableHeader
import com.melrefen.airlines.ui.flight.detailmile.table.TableTitle
import com.melrefen.airlines.ui.rightv2.module.AbsBaggageAdvance
import com.melrefen.airlines.ui.rightv2.module.BaggageDescAdvance
import com.melrefen.airlines.ui.rightv2.module.BaggageRowAdvance
import com.melrefen.airlines.ui.rightv2.module.BaggageRuleLinksAdvance
import com.melrefen.airlines.ui.rightv2.module.BaggageTableAdvance
import com.melrefen.airlines.ui.rightv2.module.RightBlankFooter
import com.melrefen.airlines.ui.rightv2.module.RightTableAdvance
import com.melrefen.airlines.ui.rightv2.module.RightTableAdvanceType

/**
 * Holds no state; every method builds new lists from its arguments, so calls may come in any
 * order.
 */
class BaggageCaseV2 {
    /*构建行李链接*/
    fun buildRuleLinks(cms: LuggageRuleFlightTagCms?): List<Any> {
        // A null cms or an empty link list yields nothing.
        if (cms?.links.isNullOrEmpty()) return emptyList()
        // A link item is added only when at least one link is non-blank, but it then carries the
        // full list, blank entries included.
        val hasContent = cms?.links?.any { !it.link.isNullOrBlank() } ?: false
        if (!hasContent) return emptyList()
        return listOf(BaggageRuleLinksAdvance(cms?.links ?: emptyList()))
    }

    /*查找段配置*/
    fun findSegCms(
        from: String?,
        to: String?,
        fromCode: String?,
        toCode: String?,
        ruleMap: Map<String, LuggageRuleFlightTagCms>?,
        segKey: String?
    ): LuggageRuleFlightTagCms? {
        // Codes and names are trimmed and upper-cased, so " pek" and "PEK" hit the same key.
        fun String?.norm() = this?.trim()?.uppercase() ?: ""
        // Codes win over names: fromCode " pek" and toCode "sha" give "PEK-SHA". Only when both
        // codes are null or blank does the key collapse to "-" and fall back to the names; a
        // single present code still gives a key such as "PEK-".
        val code = "${fromCode.norm()}-${toCode.norm()}"
            .let { it.takeIf { k -> k != "-" } }
            ?: "${from.norm()}-${to.norm()}"
        // A miss on the segment key falls back to segKey, the whole-journey key built by the
        // caller.
        return ruleMap?.get(code)
            ?: segKey?.let { ruleMap?.get(it) }
    }

    /*是否包含行李内容*/
    fun hasBaggageContent(baggageList: List<Baggage>): Boolean {
        // Builds with default arguments, so there is no ruleMap and no warning footer behind the
        // check.
        val contentList = buildBaggageTables(baggageList)
        // Anything other than the header item and blank spacers counts as content.
        return if (contentList.isEmpty()) false else contentList.any {
            it !is RightTableAdvance && it !is RightBlankFooter
        }
    }

    /*构建行李表格*/
    fun buildBaggageTables(
        baggageList: List<Baggage>,
        title: String? = null,
        shouldShowNetWorkBusyWarn: Boolean = false,
        ruleMap: Map<String, LuggageRuleFlightTagCms>? = null
    ): List<Any> {
        // Only the first Baggage entry is inspected; one non-blank previewUrl in any of its adult,
        // child or infant rows sends the whole list down the preview path.
        val hasPreview = run {
            var result = false
            baggageList.firstOrNull()?.let { b ->
                for (t in listOf(b.adult?.tableList, b.child?.tableList, b.infant?.tableList).filterNotNull()) {
                    for (item in t) {
                        if (!item.extra?.previewContext?.previewUrl.isNullOrBlank()) {
                            result = true; break
                        }
                    }
                    if (result) break
                }
            }
            result
        }
        val allCms = ruleMap?.let { m -> m.values.toList() } ?: emptyList()
        val firstBag = baggageList.firstOrNull()
        val lastBag = baggageList.lastOrNull()

        // The passenger table used for endpoints is the first present of adult, child and infant.
        val firstTb = firstBag?.adult ?: firstBag?.child ?: firstBag?.infant
        val lastTb = lastBag?.adult ?: lastBag?.child ?: lastBag?.infant
        fun String?.normKey() = this?.trim()?.uppercase() ?: ""
        val fromName = (firstTb?.fromCode ?: firstTb?.from).normKey()
        val toName = (lastTb?.toCode ?: lastTb?.to).normKey()
        // segKey joins the first segment's origin with the last segment's destination, e.g.
        // "PEK-CAN" for PEK to SHA to CAN; it is null when both sides are empty.
        val segKey = "$fromName-$toName".takeIf { it != "-" }

        // Maps passenger-type keys to rows; the returned RightTableAdvance holds this same map.
        val listOfAnyMap = mutableMapOf<String, MutableList<Any>>()
        // CHD is the starting default; the tab path only moves it to ADT or INF.
        var defaultSelected = "CHD"
        if (hasPreview) {
            baggageList.forEach {
                // Rows are grouped under the table's own passengerType, while the ADT/CHD/INF
                // argument only picks the title suffix; tables with a null passengerType are
                // skipped.
                it.adult?.let { t ->
                    t.passengerType?.let { key ->
                        val advances = buildTableAdvances(t, "ADT", ruleMap, segKey)
                        if (advances.isNotEmpty()) {
                            listOfAnyMap.getOrPut(key) { mutableListOf() }.addAll(advances)
                        }
                    }
                }
                it.child?.let { t ->
                    t.passengerType?.let { key ->
                        val advances = buildTableAdvances(t, "CHD", ruleMap, segKey)
                        if (advances.isNotEmpty()) {
                            listOfAnyMap.getOrPut(key) { mutableListOf() }.addAll(advances)
                        }
                    }
                }
                it.infant?.let { t ->
                    t.passengerType?.let { key ->
                        val advances = buildTableAdvances(t, "INF", ruleMap, segKey)
                        if (advances.isNotEmpty()) {
                            listOfAnyMap.getOrPut(key) { mutableListOf() }.addAll(advances)
                        }
                    }
                }
            }
            // The default is the first non-empty of ADT, CHD and INF; if none has rows, the method
            // returns an empty list with no header.
            defaultSelected = when {
                !listOfAnyMap["ADT"].isNullOrEmpty() -> "ADT"
                !listOfAnyMap["CHD"].isNullOrEmpty() -> "CHD"
                !listOfAnyMap["INF"].isNullOrEmpty() -> "INF"
                else -> return emptyList()
            }
            val rightTableAdvance = RightTableAdvance(
                title.orEmpty(),
                listOfAnyMap,
                defaultSelected,
                RightTableAdvanceType.BAGGAGE,
            )
            // Header first, then the selected type's rows inline.
            return mutableListOf<Any>(rightTableAdvance).apply {
                addAll(listOfAnyMap[defaultSelected] ?: emptyList())
            }
        }
        // Without preview data the rows come from BaggageCase, whose TableTab items carry
        // per-passenger rows for each segment.
        val tabs = BaggageCase().invoke(baggageList)
        val tableTabs = tabs.filterIsInstance<TableTab>()
        if (tableTabs.isEmpty()) {
            val list = mutableListOf<Any>().apply { addAll(tabs) }
            // The warning footer is added only when flagged and when no TableHeader came back.
            if (shouldShowNetWorkBusyWarn && list.filterIsInstance<TableHeader>().isEmpty()) {
                list.add(TableFooter("抱歉，访问服务异常，请检查您的网络或稍后再试。"))
            }
            val resultList = mutableListOf<Any>()
            var index = 0
            // Each TableFooter is taken as the end of one segment, matched by order to
            // baggageList, and that segment's links go right after it. Footers beyond the list
            // size, such as the warning footer, get null endpoints, so findSegCms falls through to
            // segKey.
            list.forEach {
                resultList.add(it)
                if (it is TableFooter) {
                    val bag = baggageList.getOrNull(index)
                    val tb = bag?.adult ?: bag?.child ?: bag?.infant
                    resultList.addAll(
                        buildRuleLinks(
                            findSegCms(tb?.from, tb?.to, tb?.fromCode, tb?.toCode, ruleMap, segKey)
                        )
                    )
                    index++
                }
            }
            // A trailing spacer is added when any configured rule has a non-blank link, whether or
            // not a link was inserted above.
            if (allCms.isNotEmpty() && allCms.any { it.links.orEmpty().any { l -> !l.link.isNullOrBlank() } }) resultList.add(
                RightBlankFooter()
            )
            // With no tabs, the rows live under the empty key and the header selects that key.
            listOfAnyMap[""] = resultList
            return mutableListOf<Any>(
                RightTableAdvance(
                    title = title.orEmpty(),
                    data = listOfAnyMap,
                    defaultPassengerType = "",
                    tableType = RightTableAdvanceType.BAGGAGE
                )
            ).apply {
                addAll(listOfAnyMap[""] ?: emptyList())
            }
        }

        val dataList = mutableListOf<Any>()
        val titles = tabs.filterIsInstance<TableTitle>()
        val adultList = mutableListOf<Any>()
        // Titles are matched to tabs by position, so the i-th TableTitle heads the i-th tab; a
        // missing title is skipped.
        tableTabs.forEachIndexed { i, tab ->
            if (tab.itemsOfAdult.isNotEmpty()) {
                titles.getOrNull(i)?.also { adultList.add(it) }
                adultList.addAll(tab.itemsOfAdult)
                val segCms = findSegCms(tab.from, tab.to, tab.fromCode, tab.toCode, ruleMap, segKey)
                // A blank spacer follows the links only when links were added.
                buildRuleLinks(segCms).also { adultList.addAll(it) }.also {
                    if (it.isNotEmpty()) adultList.add(RightBlankFooter())
                }
            }
        }
        // Stored even when empty, so on this path the map always holds ADT, CHD and INF.
        listOfAnyMap["ADT"] = adultList
        dataList.addAll(adultList)

        val childList = mutableListOf<Any>()
        tableTabs.forEachIndexed { i, tab ->
            if (tab.itemsOfChild.isNotEmpty()) {
                titles.getOrNull(i)?.also { childList.add(it) }
                childList.addAll(tab.itemsOfChild)
                val segCms = findSegCms(tab.from, tab.to, tab.fromCode, tab.toCode, ruleMap, segKey)
                buildRuleLinks(segCms).also { childList.addAll(it) }.also {
                    if (it.isNotEmpty()) childList.add(RightBlankFooter())
                }
            }
        }
        listOfAnyMap["CHD"] = childList
        // Adult rows take precedence in dataList: if adults had rows the default becomes ADT,
        // otherwise it stays CHD and child rows are shown.
        if (dataList.isEmpty()) dataList.addAll(childList)
        else defaultSelected = "ADT"


        val infantList = mutableListOf<Any>()
        tableTabs.forEachIndexed { i, tab ->
            if (tab.itemsOfInfant.isNotEmpty()) {
                titles.getOrNull(i)?.also { infantList.add(it) }
                infantList.addAll(tab.itemsOfInfant)
                val segCms = findSegCms(tab.from, tab.to, tab.fromCode, tab.toCode, ruleMap, segKey)
                buildRuleLinks(segCms).also { infantList.addAll(it) }.also {
                    if (it.isNotEmpty()) infantList.add(RightBlankFooter())
                }
            }
        }
        listOfAnyMap["INF"] = infantList
        // INF becomes the default only when adults and children both have no rows, even if infants
        // have none either.
        if (dataList.isEmpty()) {
            dataList.addAll(infantList)
            defaultSelected = "INF"
        }

        // Header first, then the default type's rows.
        return mutableListOf<Any>(
            RightTableAdvance(
                title = title.orEmpty(),
                data = listOfAnyMap,
                defaultPassengerType = defaultSelected,
                tableType = RightTableAdvanceType.BAGGAGE
            )
        ).apply { addAll(dataList) }
    }

    /*判断规则类型*/
    fun isBaggageRule(ruleType: String?): Boolean {
        // These three types form the leading block that mergeRuleLinks keeps ahead of the links.
        return ruleType == "BAGGAGE-SIZE" || ruleType == "LUGGAGE-WEIGHT" || ruleType == "BAGGAGE-DESC"
    }

    /*构建更多说明页脚*/
    fun buildMoreDescFooters(table: BaggageTable): ArrayList<Any> {
        val footers = ArrayList<Any>()
        // A null moreDesc becomes a blank string and adds no footer, so the result holds zero or
        // one footer.
        val desc = table.moreDesc ?: " "
        if (desc.isNotBlank()) footers.add(TableFooter(desc))
        return footers
    }

    /*组装行李advance条目*/
    fun buildTableAdvances(
        table: BaggageTable,
        key: String,
        ruleMap: Map<String, LuggageRuleFlightTagCms>?,
        segKey: String?
    ): List<Any> {

        // Looks up this table's segment and falls back to segKey.
        val segCms = findSegCms(
            table.from, table.to,
            table.fromCode, table.toCode,
            ruleMap, segKey
        )


        val list = mutableListOf<Any>()

        val unit = when (key) {
            "INF" -> "（婴儿）"
            "CHD" -> "（儿童）"
            "ADT" -> "（成人）"
            else -> ""
        }
        // Built from the from/to names, not the codes, with the passenger suffix appended.
        val title = "${table.from} - ${table.to}${unit}"


        // Rows without extra are dropped, BAGGAGE-DESC rows included, even though that row type
        // uses only the title.
        val baggageRowAdvance = table.tableList?.filter {
            it.extra != null
        }?.map {
            // Size and weight rows are built by their own case classes, and filterNotNull below
            // drops any null they yield. Every other rule type, CABIN included, becomes a plain
            // name/content/addition row.
            when (it.ruleType) {
                "BAGGAGE-SIZE" -> BaggageSizeCase().buildBaggageSizeRow(it)
                "LUGGAGE-WEIGHT" -> BaggageWeightCase().buildBaggageWeightRow(it)
                "BAGGAGE-DESC" -> BaggageDescAdvance(
                    content = it.title.orEmpty(),
                    ruleType = it.ruleType!!,
                )

                else -> BaggageRowAdvance(
                    name = it.extra?.name.orEmpty(),
                    content = it.extra?.text.orEmpty(),
                    addition = it.extra?.addition.orEmpty(),
                )
            }

        }?.filterNotNull().orEmpty()


        // The cabin label is the title of the first CABIN row, whether or not it has extra; it is
        // null when there is none.
        val baggageHeaderAdvance = table.tableList?.filter {
            it.ruleType == "CABIN"
        }?.firstOrNull()?.title

        list.add(
            BaggageTableAdvance(
                title = title,
                cabin = baggageHeaderAdvance,
                tableList = mergeRuleLinks(baggageRowAdvance, segCms)
            )
        )

        list.addAll(buildMoreDescFooters(table))
        // Uses the same non-blank test as buildRuleLinks, so a spacer follows whenever the segment
        // has a usable link.
        if (segCms?.links.orEmpty().any { !it.link.isNullOrBlank() }) {
            list.add(RightBlankFooter())
        }
        return list
    }

    /*合并行李规则链接：插入在开头的尺寸/重量/说明条目之后*/
    fun mergeRuleLinks(
        list: List<AbsBaggageAdvance>,
        cms: LuggageRuleFlightTagCms?,
    ): List<Any> {
        // An empty row list gets no links at all, even when cms has some.
        if (list.isEmpty()) return list
        // Finds the first row outside the three baggage rule types; for example [SIZE, WEIGHT,
        // other] gives 2, and the links land between WEIGHT and the other row.
        val baggageIndex = list.indexOfFirst { !isBaggageRule(it.ruleType) }
        return if (baggageIndex >= 0) {
            list.toMutableList<Any>().apply {
                addAll(baggageIndex, buildRuleLinks(cms))
            }
        } else {
            // When every row is a size, weight or description row, the links go at the end.
            list + buildRuleLinks(cms)
        }
    }
}
