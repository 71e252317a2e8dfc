/*
 * Decides, per calendar day, which price to show and whether to show the Plus icon, from a CMS
 * config string parsed on each call, the user's login state and tag codes, and the special-zone
 * value. toDayInfo builds a DayInfo from an API day, then applyResolvedDay runs that DayInfo
 * through resolveDay and overwrites its price and showPlusIcon, so it must run after conversion.
 * Prices are kept as strings, parsed to Double to compare, and written back without a trailing
 * ".0". isPlusPromptVisible uses the same inputs but ignores tag prices.
 */
package com.melrefen.airlines.domain.calendar

import com.melrefen.airlines.api.model.flight.PriceCalendarInfo
import com.melrefen.airlines.calendar.CalendarTagPrice
import com.melrefen.airlines.calendar.DayInfo
import com.melrefen.airlines.data.model.flight.isFflSpecialZone
import javax.inject.Singleton
import javax.inject.Inject

/**
 * Plus 日历 CMS 配置驱动的标签价格解析器。
 */
@Singleton
class CalendarTagPriceResolver @Inject constructor() {
    data class Context(
        val isLoggedIn: Boolean,
        val userTagCodes: Set<String>,
        val plusCalendarDetail: String?,
        val specialZone: String?,
    )

    data class ResolvedDay(
        val displayPrice: String?,
        val showPlusIcon: Boolean,
    )

    /**
     * price starts equal to the stripped public price; applyResolvedDay replaces it later, while
     * publicPrice stays unchanged.
     */
    fun PriceCalendarInfo.PriceDetailInfo.toDayInfo(): DayInfo {
        return DayInfo().apply {
            day = this@toDayInfo.day
            // Truncates rather than rounds, so "1234.90" becomes "1234".
            publicPrice = stripDecimals(this@toDayInfo.price)
            price = publicPrice
            tagPrices = this@toDayInfo.tagPrices.toTagPrices()
            low = this@toDayInfo.isLow()
        }
    }

    private fun List<PriceCalendarInfo.TagPriceInfo>?.toTagPrices(): List<CalendarTagPrice>? {
        // Returns null rather than an empty list when nothing is usable, including when every
        // entry has a blank tag or price.
        if (isNullOrEmpty()) return null
        return mapNotNull {
            val matchTag = it.matchTag
            val tagPrice = it.tagPrice
            if (matchTag.isNullOrBlank() || tagPrice.isNullOrBlank()) {
                null
            } else {
                CalendarTagPrice(matchTag, tagPrice)
            }
        }.takeIf { it.isNotEmpty() }
    }

    private fun formatPrice(price: Double?): String? =
        price?.let {
            val asLong = it.toLong()
            // Whole values drop the fraction, so 880.0 gives "880" while 880.5 stays "880.5".
            if (it == asLong.toDouble()) asLong.toString() else it.toString()
        }

    private fun stripDecimals(value: String?): String? {
        // Blank input gives null, and a value without '.' is returned as is.
        return value?.takeIf { it.isNotBlank() }
            ?.substringBefore('.')
    }

    fun hasMatchingPlusTag(
        tagPrices: List<CalendarTagPrice>?,
        config: PlusCalendarCmsConfig,
    ): Boolean {
        if (config.plusTags.isEmpty()) return false
        // Case-insensitive, so a day tag "plus" matches a configured "PLUS".
        return tagPrices.orEmpty().any { tag -> config.plusTags.containsTagIgnoreCase(tag.matchTag) }
    }

    fun intersectUpperCodes(
        a: Set<String>,
        b: Set<String>,
    ): Set<String> {
        if (a.isEmpty() || b.isEmpty()) return emptySet()

        val bUpper = b.map { it.uppercase() }.toSet()
        // Keeps a's original casing, so a={"vip"} and b={"VIP"} give {"vip"}.
        return a.filter { bUpper.contains(it.uppercase()) }.toSet()
    }

    fun isExcludedUser(tagCodes: Set<String>, config: PlusCalendarCmsConfig): Boolean =
        config.containsTag(tagCodes)

    /**
     * 解析日历单日的展示价格及是否显示 Plus 图标。
     */
    fun resolveDay(
        publicPrice: String?,
        tagPrices: List<CalendarTagPrice>?,
        context: Context,
    ): ResolvedDay {
        // The config is parsed again on every call, so per-day calls each re-read the same string.
        val config = PlusCalendarCmsConfig.fromConfigString(context.plusCalendarDetail)
        val displayPrice = resolvePrice(publicPrice, tagPrices, context, config)
        val showPlusIcon = shouldShowPlusIcon(tagPrices, context, config)
        return ResolvedDay(displayPrice, showPlusIcon)
    }

    fun applyResolvedDay(
        dayInfo: DayInfo,
        context: Context,
    ) {
        // Writes into dayInfo; publicPrice is only read, so a second call resolves from the same
        // public price.
        @Suppress("UNCHECKED_CAST")
        val resolved = resolveDay(dayInfo.publicPrice, dayInfo.tagPrices as List<CalendarTagPrice>?, context)
        dayInfo.price = resolved.displayPrice
        dayInfo.showPlusIcon = resolved.showPlusIcon
    }

    private fun resolvePrice(
        publicPrice: String?,
        tagPrices: List<CalendarTagPrice>?,
        context: Context,
        config: PlusCalendarCmsConfig,
    ): String? {
        // Plus 能力关闭，日历按公价能力展示
        if (config.isEmpty) {
            // An empty config means the Plus feature is off, so the public price is shown with its
            // decimals truncated.
            return stripDecimals(publicPrice)
        }

        val tags = tagPrices.orEmpty()
        val publicValue = parsePrice(publicPrice)

        // FFL 特殊地区按标签价单独计算
        if (isFflSpecialZone(context.specialZone)) {
            // The special-zone check runs before the login check, so a logged-out user in that
            // zone can still get a tag price.
            return resolveSpecialZonePrice(tags, context, config)
        }

        if (!context.isLoggedIn) {
            return stripDecimals(publicPrice)
        }

        // Drops plus66666Tags entries, then keeps only the user's own tags, so a user with no tag
        // codes falls back to the public price.
        val plusTagPrices = tags.excludeByTags(config.plus66666Tags)
            .selectByTagsOrEmpty(context.userTagCodes)

        if (plusTagPrices.isEmpty()) {
            return stripDecimals(publicPrice)
        }

        // The public price still competes: public "1200" with a tag "980" gives "980", but with a
        // tag "1500" it gives "1200".
        return formatPrice(plusTagPrices.minPrice(publicValue))
    }

    private fun shouldShowPlusIcon(
        tagPrices: List<CalendarTagPrice>?,
        context: Context,
        config: PlusCalendarCmsConfig,
    ): Boolean {
        // The icon does not depend on login, only on config, zone, exclusion and a day tag in
        // plusTags.
        if (config.isEmpty) return false
        if (isFflSpecialZone(context.specialZone)) return false
        if (isExcludedUser(context.userTagCodes, config)) return false
        return hasMatchingPlusTag(tagPrices, config)
    }

    private fun resolveSpecialZonePrice(
        tagPrices: List<CalendarTagPrice>,
        context: Context,
        config: PlusCalendarCmsConfig,
    ): String? {
        // User codes matching any configured tag narrow the prices to those codes; otherwise a
        // logged-in user sees the lowest across all configured tags.
        val matchedCodes = intersectUpperCodes(context.userTagCodes, config.allTags)
        val relevantTagPrices = when {
            matchedCodes.isNotEmpty() -> tagPrices.selectByTags(matchedCodes)
            // A logged-out user with no matched code gets null, so no price is shown at all.
            context.isLoggedIn -> tagPrices.selectByTags(config.allTags)
            else -> return null
        }
        // The public price is ignored here; if no tag price parses, the result is null.
        val min = relevantTagPrices.mapNotNull { parsePrice(it.tagPrice) }.minOrNull()
        return formatPrice(min)
    }

    /**
     * Plus 提示入口图标展示控制：
     * - 公价为空时不显示
     * - FFL 特殊地区不显示
     * - Plus 能力关闭时不显示
     * - 命中配置排除标签的用户不显示
     */
    fun isPlusPromptVisible(
        publicPrice: String?,
        context: Context,
    ): Boolean {
        if (publicPrice.isNullOrBlank()) return false
        if (isFflSpecialZone(context.specialZone)) return false

        val config = PlusCalendarCmsConfig.fromConfigString(context.plusCalendarDetail)
        // Unlike the icon, no matching tag price is needed, only a non-blank public price and a
        // user who is not excluded.
        if (config.isEmpty) return false
        return !isExcludedUser(context.userTagCodes, config)
    }

    private fun List<CalendarTagPrice>.selectByTags(codes: Set<String>) =
        filter { tagPrice -> codes.containsTagIgnoreCase(tagPrice.matchTag) }

    private fun List<CalendarTagPrice>.excludeByTags(codes: Set<String>) =
        filterNot { tagPrice -> codes.containsTagIgnoreCase(tagPrice.matchTag) }

    private fun List<CalendarTagPrice>.selectByTagsOrEmpty(codes: Set<String>): List<CalendarTagPrice> =
        if (codes.isEmpty()) emptyList() else selectByTags(codes)

    /**
     * Either side may be null: tag minimum null returns the public value, public null returns the
     * tag minimum, and both null give null.
     */
    private fun List<CalendarTagPrice>.minPrice(publicValue: Double?): Double? {
        val tagMin = mapNotNull { parsePrice(it.tagPrice) }.minOrNull()
        return when {
            tagMin == null -> publicValue
            publicValue == null -> tagMin
            else -> minOf(tagMin, publicValue)
        }
    }

    private fun Set<String>.containsTagIgnoreCase(tag: String?): Boolean {
        if (isEmpty()) return false
        // A null tag never equals a string, so it gives false.
        return any { it.equals(tag, ignoreCase = true) }
    }

    private fun parsePrice(value: String?): Double? {
        // Non-numeric text also yields null, so such tag prices are skipped by the mapNotNull
        // callers.
        if (value.isNullOrBlank()) return null
        return value.toDoubleOrNull()
    }
}
