/*
 * Builds the HTML agreement paragraphs for booking confirmation from CMS tip entries and table
 * config text. createObservable uses Params to choose which CMS groups to fetch. Each emission
 * then becomes a BookAgreementConfirmPayload, through either the OTA single-paragraph path or
 * buildAgreementConfirmPayload. That method builds four pieces and passes them to buildClauses,
 * which places them in fixed positions: a first clause paragraph (table text, or links from
 * filtered and ordered tips with optional carry-on links), an optional rob-page paragraph, a
 * special-product paragraph and an active-rule block. The helpers are stateless filters over
 * CmsInfo lists, so nothing is kept between calls.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.config.ConfigManager
import com.melrefen.airlines.config.auto.TableConfigData
import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/**
 * 获取订票协议确认数据：按 CMS tips / tips2 配置拼接各段协议 HTML。
 */
class GetBookAgreementCase @Inject constructor(
    private val configManager: ConfigManager,
    private val cmsManager: CmsManager,
) : ObserveUseCase<GetBookAgreementCase.Params, BookAgreementConfirmPayload>() {

    /**
     * The flags choose both the fetch path and the filtering: isTc switches to tips2 and
     * shopping-read rows, isOta without isTc takes the OTA path, isCash and isRobPage pick table
     * keys and row groups, and isInter filters rows by routeType.
     */
    data class Params(
        val isCash: Boolean,
        val isRobPage: Boolean,
        val isInter: Boolean,
        val isActivity: Boolean = false,
        val productCode: List<String>? = null,
        val minLowFamilyCode: List<String>? = null,
        val isTc: Boolean = false,
        /** 订票 OTA：协议取自 tips2 中的 ota_shopping_read 条目 */
        val isOta: Boolean = false,
        val owners: List<String> = emptyList(),
        val airlineCode: String? = null,
        val operatingAirlineCodes: List<String>? = null,
    )

    override fun createObservable(params: Params): Flow<BookAgreementConfirmPayload> {
        /**
         * The TC flow reads its links from tips2; every other flow uses "tips" as the main group.
         */
        val mainTipsType = if (params.isTc) TYPE_TIPS2 else TYPE_TIPS_BOOK_FEEDING
        val otaSingle = params.isOta && !params.isTc
        /**
         * mainTipsType differs from "tips" only when isTc, so this is true for international,
         * rob-page or TC bookings; plain domestic bookings and OTA-only bookings go on to the
         * two-group combine below.
         */
        val startAgreement = params.isInter || params.isRobPage || params.isTc || mainTipsType != TYPE_TIPS_BOOK_FEEDING
        if (startAgreement && !otaSingle) {
            // Each Result emitted by the single fetch is mapped to a payload; a non-success Result
            // gives empty tip lists rather than an error.
            return cmsManager.fetchConfig(mainTipsType, null).map { result ->
                val mainTips = extractTips(mainTipsType, result)
                // For the "tips" group, any tips2 entries found in the same result map are
                // appended so carry-on filtering can see them; for TC nothing is added.
                val mergedTips = mergeTips(
                    mainTipsType = mainTipsType,
                    mainTips = mainTips,
                    groupedTips = (result as? Result.Success)?.data.orEmpty()
                )
                buildAgreementConfirmPayload(params = params, mainTips = mainTips, allTips = mergedTips)
            }
        }

        /**
         * combine waits until both flows have emitted once, then rebuilds the payload from the
         * latest pair whenever either emits again.
         */
        return combine(
            cmsManager.fetchConfig(TYPE_TIPS_BOOK_FEEDING, null),
            cmsManager.fetchConfig(TYPE_TIPS2, null)
        ) { tipsResult, tips2Result ->
            val mainTips = extractTips(TYPE_TIPS_BOOK_FEEDING, tipsResult)
            val tips2 = extractTips(TYPE_TIPS2, tips2Result)
            // When the OTA filter finds no rows, buildSimplePayload returns null and the regular
            // payload is built from both groups instead.
            if (otaSingle) {
                buildSimplePayload(params, tips2)?.let { return@combine it }
            }
            // mainTips alone drives the clause rules; the merged list is only searched for
            // carry-on entries.
            val mergedTips = mainTips + tips2
            buildAgreementConfirmPayload(params = params, mainTips = mainTips, allTips = mergedTips)
        }
    }

    /**
     * A missing key or any non-success Result gives an empty list, so callers never deal with
     * null.
     */
    private fun extractTips(typeCode: String, result: Result<Map<String, List<CmsInfo>>>): List<CmsInfo> {
        return if (result is Result.Success) result.data[typeCode].orEmpty() else emptyList()
    }

    private fun mergeTips(
        mainTipsType: String,
        mainTips: List<CmsInfo>,
        groupedTips: Map<String, List<CmsInfo>>,
    ): List<CmsInfo> {
        if (mainTipsType == TYPE_TIPS2) return mainTips
        val tips2 = groupedTips[TYPE_TIPS2].orEmpty()
        return if (tips2.isEmpty()) mainTips else mainTips + tips2
    }

    /**
     * Suspends while the table config loads; the returned htmlList always starts with the first
     * paragraph, even when that is empty.
     */
    private suspend fun buildAgreementConfirmPayload(
        params: Params,
        mainTips: List<CmsInfo>,
        allTips: List<CmsInfo>,
    ): BookAgreementConfirmPayload {
        val tableData = configManager.loadTable(TableConfigData::class)
        // Cash on a normal page reads the cash clause text; point bookings, and any rob page, read
        // the point clause text.
        val tableConfig = tableData?.getModel(
            if (params.isCash && !params.isRobPage) CFG_CASH_CLAUSE_TEXT else CFG_POINT_CLAUSE_TEXT
        )
        var firstParagraph = ""
        if (tableConfig != null) {
            firstParagraph = tableConfig.value
        }
        // When main tips exist, the built HTML replaces the table text; if no row passes the
        // filters, the first paragraph ends up as an empty string.
        if (mainTips.isNotEmpty()) {
            // TC keeps only tc_shopping_read rows in input order; other flows use the type and
            // route ordering of sortByRules.
            val shoppingRows = if (params.isTc) {
                collectShoppingReadList(mainTips)
            } else {
                sortByRules(params, mainTips)
            }
            val html = StringBuilder()
            if (shoppingRows.isNotEmpty()) {
                html.append(
                    if (params.isTc) {
                        "<span><font color='#444d54'>我已阅读、知悉并同意</font>"
                    } else {
                        "<span><font color='#444d54'>我已阅读、知悉并同意以下各项条款:</font>"
                    }
                )
                val airlineCode = params.airlineCode
                shoppingRows.forEach { record ->
                    val url = if (params.isTc && !airlineCode.isNullOrBlank()) {
                        record.link
                            ?.replace("{airlineCode}", airlineCode)
                            ?.replace("{airlinecode}", airlineCode)
                    } else {
                        record.link
                    }
                    html.append("<a href='").append(url).append("'style='text-decoration:none;'>")
                        .append("<font color='#e1514c'>")
                    val name = record.name.orEmpty()
                    if (params.isTc) {
                        html.append("《").append(name).append("》")
                    } else {
                        html.append(name)
                    }
                    html.append("</font></a>")
                }
                if (params.isTc) {
                    html.append("运输管理政策</span>")
                } else {
                    html.append("<font color='#444d54'>等运输管理政策</font>")
                    // Carry-on links are added only for domestic, non-rob bookings, inside the
                    // same span.
                    if (!params.isInter && !params.isRobPage) {
                        buildCarryOnLinks(params, allTips)?.let(html::append)
                    }
                    html.append("</span>")
                }
            }
            firstParagraph = html.toString()
        }
        // Only the rob page has a second paragraph; null elsewhere lets buildClauses leave it out.
        val secondParagraph = if (params.isRobPage) {
            tableData?.getModel(CFG_ROB_CASH_CLAUSE_TEXT)?.value
        } else {
            null
        }
        val thirdParagraph = buildActiveHtml(mainTips, params)
        val activeBlock = buildActiveBlock(mainTips, params)
        val htmlList = buildClauses(
            clause = firstParagraph,
            active = thirdParagraph,
            agreement = activeBlock.html,
            secondParagraph = secondParagraph,
        )
        // Titles are returned only for cash bookings whose active block produced HTML; otherwise
        // the field is null.
        return BookAgreementConfirmPayload(
            htmlList = htmlList,
            firstTitlesOrdered = if (params.isCash && activeBlock.html.isNotEmpty()) activeBlock.titlesOrdered else null,
        )
    }

    /**
     * OTA 订票单条协议：基于 ota_shopping_read 条目按运营航司与 owners 过滤。
     * 不经过 mainTips 规则，也不追加 carry-on 链接。
     */
    private fun buildSimplePayload(
        params: Params,
        allTips: List<CmsInfo>,
    ): BookAgreementConfirmPayload? {
        // Repeats the caller's otaSingle test, so TC or non-OTA calls return null.
        if (!params.isOta || params.isTc) return null
        // Rows must pass both the operating airline filter and the owners filter; they keep their
        // CMS order.
        val shoppingRows = filterOtaShopping(allTips, params.owners, params.operatingAirlineCodes)
        if (shoppingRows.isEmpty()) return null
        val html = StringBuilder()
        html.append("<span><font color='#444d54'>我已阅读、知悉并同意</font>")
        val airlineCode = params.airlineCode
        shoppingRows.forEach { record ->
            val url = if (!airlineCode.isNullOrBlank()) {
                record.link
                    ?.replace("{airlineCode}", airlineCode)
                    ?.replace("{airlinecode}", airlineCode)
            } else {
                record.link
            }
            html.append("<a href='").append(url).append("'style='text-decoration:none;'>")
                .append("<font color='#e1514c'>")
                .append("《").append(record.name.orEmpty()).append("》")
                .append("</font></a>")
        }
        html.append("运输管理政策</span>")
        return BookAgreementConfirmPayload(htmlList = listOf(html.toString()), firstTitlesOrdered = null)
    }

    /**
     * 筛选 book_xlccbz 类型、航线类型匹配且命中运营航司的条目。
     */
    internal fun filterXlccbz(isInter: Boolean, allTips: List<CmsInfo>, operatingCodes: List<String>?): List<CmsInfo> {
        // Codes are trimmed, blanks dropped and duplicates removed, so [" AB", "AB", ""] becomes
        // ["AB"].
        val ops = (operatingCodes.orEmpty()).asSequence().map { it.trim() }.filter { it.isNotEmpty() }.distinct().toList()
        // The type match ignores case; the route rule is the same one used by matchesRouteType.
        return allTips.filter { info ->
            TYPE_BOOK_XLCCBZ.equals(info.type, true) &&
                    matchesRouteType(isInter, info) &&
                    CmsHelper.matchesOperatingAirline(info, ops)
        }
    }

    /**
     * Passes title, link and detail to BookCarryOnInlineHtmlStore; a null result makes
     * buildCarryOnLinks add nothing.
     */
    internal fun buildCarryOnHtml(c: CmsInfo): String? = BookCarryOnInlineHtmlStore.buildCarryOnUrl(
        c.title,
        c.link,
        c.detail,
    )

    /** 非 carry-on 占位链接且不含 `#` 时追加 `#hna-carry-on-link` 标记 */
    internal fun withLinkFlag(url: String): String {
        val t = url
        if (t.startsWith("http://carryon.example/") ||
            t.startsWith("https://carryon.example/") ||
            t.startsWith("hna-carry-on-inline:") ||
            t.contains("#")
        ) {
            return t
        }
        return "$url#hna-carry-on-link"
    }

    private fun buildCarryOnLinks(params: Params, allTips: List<CmsInfo>): String? {
        val filtered = filterXlccbz(params.isInter, allTips, params.operatingAirlineCodes)
        if (filtered.isEmpty()) return null
        // Only the first matched entry supplies the URL and the detail prefix; later entries
        // contribute only their names.
        val first = filtered.first()
        val url = buildCarryOnHtml(first) ?: return null

        // Names are trimmed, blanks skipped and duplicates removed in first-seen order, so two
        // entries named "X" give one link.
        val orderedNames = filtered.mapNotNull { it.name?.trim()?.takeIf(String::isNotEmpty) }.distinct()
        if (orderedNames.isEmpty()) return null

        val b = StringBuilder()
        val detail = first.detail?.trim().orEmpty()
        if (detail.isNotEmpty()) {
            b.append("<font color='#444d54'>").append(detail).append("</font>")
        }
        // Every name links to the same flagged URL, with a grey separator before each name from
        // the second one on.
        orderedNames.forEachIndexed { i, name ->
            if (i > 0) {
                b.append("<font color='#444d54'>、</font>")
            }
            b.append("<a href='").append(withLinkFlag(url)).append("'style='text-decoration:none;'>")
                .append("<font color='#e1514c'>").append(name).append("</font></a>")
        }
        return b.toString()
    }

    private fun filterOtaShopping(
        allTips: List<CmsInfo>,
        owners: List<String>,
        operatingCodes: List<String>?,
    ): List<CmsInfo> {
        // Operating codes are normalized the same way as in filterXlccbz.
        val ops = (operatingCodes.orEmpty()).asSequence()
            .map { it.trim() }.filter { it.isNotEmpty() }.distinct().toList()
        return allTips.filter { info ->
            TYPE_OTA_SHOPPING_READ.equals(info.type, true) &&
                    CmsHelper.matchesOperatingAirline(info, ops) &&
                    CmsHelper.matchesOwners(info, owners)
        }
    }

    /**
     * 筛选 BOOK_RULE_ACTIVE 类型且 rightCodes 命中产品码的条目：
     * - 文案：`showTitle` 优先，空用 `name`（仅现金）
     * - 逐条写入链接 HTML
     */
    private fun buildActiveBlock(allTips: List<CmsInfo>, params: Params): ActiveAgreementBlock {
        // An entry qualifies when its type or typeName equals BOOK_RULE_ACTIVE after trimming,
        // ignoring case, and its rightCodes contains any resolved code.
        val hit = ArrayList<CmsInfo>()
        for (c in allTips) {
            val typeHit = buildList {
                add(c.type)
                add(c.typeName)
            }.any { it?.trim().equals("BOOK_RULE_ACTIVE", ignoreCase = true) }
            var codeHit = false
            for (code in resolveCodes(params)) {
                val codes = c.rightCodes
                if (codes != null && codes.contains(code)) {
                    codeHit = true
                    break
                }
            }
            if (codeHit && typeHit) {
                hit.add(c)
            }
        }

        // Non-cash bookings get no titles, though their HTML is still built.
        val ordered: List<String> = if (!params.isCash) {
            emptyList()
        } else {
            hit.map { c ->
                c.showTitle?.trim().orEmpty().ifEmpty { c.name?.trim().orEmpty() }
            }
        }

        val html = StringBuilder()
        if (hit.isNotEmpty()) {
            html.append("<span><font color='#444d54'>我已阅读并同意</font>")
            for (rec in hit) {
                // A null or blank link falls back to about:blank, so every anchor has an href.
                val href = rec.link?.trim().orEmpty().ifEmpty { "about:blank" }
                html.append("<a href='").append(href).append("'style='text-decoration:none;'>")
                    .append("<font color='#e1514c'>").append(rec.name.orEmpty()).append("</font></a>")
            }
            html.append("</span>")
        }
        return ActiveAgreementBlock(html.toString(), ordered)
    }

    private data class ActiveAgreementBlock(
        val html: String,
        /** 与接口条目顺序对齐：showTitle 非空用 showTitle，否则 name */
        val titlesOrdered: List<String>,
    )

    /** `minLowFamilyCode` 优先否则 `productCode`，去重 */
    private fun resolveCodes(params: Params): List<String> =
        (params.minLowFamilyCode ?: params.productCode).orEmpty().distinct()

    /**
     * The result always starts with clause; the rest depends on which texts are non-empty and on
     * whether a rob-page paragraph exists.
     */
    private fun buildClauses(
        clause: String,
        active: String,
        agreement: String,
        secondParagraph: String?,
    ): List<String> {
        val hasActive = active.isNotEmpty()
        val hasAgreement = agreement.isNotEmpty()

        /**
         * A non-empty rob-page paragraph goes last, after two slots padded with "" as needed:
         * active "A", agreement "" and prefix "R" give [clause, "A", "", "R"].
         */
        val rest = if (!secondParagraph.isNullOrEmpty()) {
            buildClauseListWithPrefix(hasActive, active, hasAgreement, agreement, secondParagraph)
        } else {
            buildClauseList(hasActive, active, hasAgreement, agreement)
        }

        return listOf(clause) + rest
    }

    /**
     * The arguments are positional: hasClause and clause carry the special-product paragraph, and
     * hasAgreement and active carry the active block; with both present the result is [special,
     * active].
     */
    private fun buildClauseList(
        hasClause: Boolean,
        clause: String,
        hasAgreement: Boolean,
        active: String,
    ): List<String> {
        if (!hasClause && !hasAgreement) {
            return emptyList()
        }

        if (hasClause && hasAgreement) {
            return listOf(clause, active)
        }

        if (hasClause) {
            return listOf(clause)
        }

        // With only the active block present, the empty string keeps it in the second slot, for
        // example [clause, "", G].
        return listOf("", active)
    }

    private fun buildClauseListWithPrefix(
        hasClause: Boolean,
        clause: String,
        hasAgreement: Boolean,
        active: String,
        prefix: String,
    ): List<String> {
        if (!hasClause && !hasAgreement) {
            return listOf(prefix)
        }

        return listOf(
            if (hasClause) clause else "",
            if (hasAgreement) active else "",
            prefix
        )
    }

    /**
     * Keeps tc_shopping_read rows, matched without regard to case, in input order.
     */
    private fun collectShoppingReadList(allTips: List<CmsInfo>): List<CmsInfo> {
        val list = ArrayList<CmsInfo>()
        for (item in allTips) {
            collectShoppingRead(item, list)
        }
        return list
    }

    private fun collectShoppingRead(info: CmsInfo, target: MutableList<CmsInfo>) {
        if (TYPE_SHOPPING_READ.equals(info.type, true)) {
            target.add(info)
        }
    }

    /**
     * Rows with an empty routeType always qualify; international bookings drop routeType "0",
     * domestic ones drop "1". Qualifying rows go into three groups by type, and rows of any other
     * type are dropped.
     */
    private fun sortByRules(params: Params, tips: List<CmsInfo>): List<CmsInfo> {
        val typePointRows = ArrayList<CmsInfo>()
        val cashRows = ArrayList<CmsInfo>()
        val commonRows = ArrayList<CmsInfo>()

        for (c in tips) {
            if (c.routeType.isNullOrEmpty()) {
                classifyRule(c, cashRows, typePointRows, commonRows)
                continue
            }
            if (params.isInter) {
                if (!"0".equals(c.routeType, true)) {
                    classifyRule(c, cashRows, typePointRows, commonRows)
                }
            } else {
                if (!"1".equals(c.routeType, true)) {
                    classifyRule(c, cashRows, typePointRows, commonRows)
                }
            }
        }

        // The order is point rows (non-cash only), cash rows, an optional giveaway row, then
        // common rows; for example, non-cash with P, C1, C2, Co and giveaway G gives P, G, C1, C2,
        // Co.
        val sort = ArrayList<CmsInfo>()
        if (!params.isCash) {
            sort.addAll(typePointRows)
        }
        sort.addAll(cashRows)
        // The giveaway row is found by exact, case-sensitive type, among all tips regardless of
        // route type. It is inserted second, after the first point or cash row, or first when
        // there is none.
        if (params.isActivity) {
            val activity = tips.firstOrNull { TYPE_GIVE_AWAY_BOOK == it.type }
            if (activity != null) {
                // minOf keeps the index in bounds: an empty list gets the row at 0, any other list
                // at 1.
                sort.add(minOf(1, sort.size), activity)
            }
        }
        sort.addAll(commonRows)
        return sort
    }

    private fun classifyRule(
        c: CmsInfo,
        cashRows: MutableList<CmsInfo>,
        typePointRows: MutableList<CmsInfo>,
        commonRows: MutableList<CmsInfo>,
    ) {
        // The three constants differ, so each row lands in at most one list; case is ignored.
        if (TYPE_MAIN_POINT_RULE.equals(c.type, true)) {
            typePointRows.add(c)
        }
        if (TYPE_CASH_RULE.equals(c.type, true)) {
            cashRows.add(c)
        }
        if (TYPE_COMMON_RULE.equals(c.type, true)) {
            commonRows.add(c)
        }
    }

    /**
     * With isInter true, routeType "0" gives false while "1" or empty gives true; domestic is the
     * mirror image.
     */
    private fun matchesRouteType(isInter: Boolean, info: CmsInfo): Boolean {
        if (info.routeType.isNullOrEmpty()) return true
        return if (isInter) {
            !"0".equals(info.routeType, true)
        } else {
            !"1".equals(info.routeType, true)
        }
    }

    /**
     * Only productCode, not minLowFamilyCode, is tested against valValue, together with the
     * special cash or special point type and the route rule. No match returns "", which
     * buildClauses treats as absent.
     */
    private fun buildActiveHtml(allTips: List<CmsInfo>, params: Params): String {
        val matched = ArrayList<CmsInfo>()
        for (item in allTips) {
            var matchCode = false
            val currentCodes = params.productCode
            if (!currentCodes.isNullOrEmpty()) {
                for (code in currentCodes) {
                    if (item.valValue?.contains(code) == true) {
                        matchCode = true
                        break
                    }
                }
            }

            val cashRule = if (params.isCash) {
                TYPE_SPECIAL_CASH_PRODUCT.equals(item.type, true)
            } else {
                TYPE_MAIN_POINT_PRODUCT_SECIAL.equals(item.type, true)
            }

            val routeRule = if (item.routeType.isNullOrEmpty()) {
                true
            } else if (params.isInter) {
                !"0".equals(item.routeType, true)
            } else {
                !"1".equals(item.routeType, true)
            }

            if (matchCode && cashRule && routeRule) {
                matched.add(item)
            }
        }

        val b = StringBuilder()
        if (matched.isNotEmpty()) {
            b.append("<span><font color='#444d54'>我已阅读、知悉并同意以下各项条款:</font>")
            for (c in matched) {
                b.append("<a href='")
                    .append(c.link)
                    .append("'style='text-decoration:none;'>")
                    .append("<font color='#e1514c'>")
                    .append(c.name)
                    .append("</font></a>")
            }
            b.append("<font color='#444d54'>等运输管理政策</font></span>")
        }
        return b.toString()
    }

    /**
     * CMS group names, table config keys and row type codes; most comparisons ignore case, but the
     * giveaway lookup is exact.
     */
    companion object {
        private const val TYPE_TIPS_BOOK_FEEDING = "tips"
        private const val TYPE_TIPS2 = "tips2"
        private const val CFG_CASH_CLAUSE_TEXT = "cashClauseText"
        private const val CFG_POINT_CLAUSE_TEXT = "pointClauseText"
        private const val CFG_ROB_CASH_CLAUSE_TEXT = "robCashClauseText"
        private const val TYPE_BOOK_XLCCBZ = "book_xlccbz"
        private const val TYPE_OTA_SHOPPING_READ = "ota_shopping_read"
        private const val TYPE_SHOPPING_READ = "tc_shopping_read"
        private const val TYPE_GIVE_AWAY_BOOK = "BOOK_RULE_GIVE_AWAY_BOOK"
        private const val TYPE_MAIN_POINT_RULE = "BOOK_RULE_POINT_JFYDTK"
        private const val TYPE_CASH_RULE = "BOOK_RULE_CASH_AIRLINE"
        private const val TYPE_COMMON_RULE = "BOOK_RULE_COMMON_AIRLINE"
        private const val TYPE_SPECIAL_CASH_PRODUCT = "BOOK_RULE_CASH_SPECIAL"
        private const val TYPE_MAIN_POINT_PRODUCT_SECIAL = "BOOK_RULE_POINT_SPECIAL"
    }
}
