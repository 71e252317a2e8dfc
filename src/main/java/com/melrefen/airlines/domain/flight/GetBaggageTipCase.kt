/*
 * Builds CMS-driven baggage tips and luggage-rule link tags for flights. Both flow methods read
 * the same "HQPromotion" config stream from CmsManager. buildLuggageRuleFlightTagCmsMap builds one
 * context per segment, plus one merged context for the whole journey, and hands each to
 * buildLuggageRuleFlightTagCms. That method filters the CMS entries through CmsHelper checks. It
 * then walks luggageRuleLinkConfigs to pick one entry per link type, adding the airline code to
 * the link through appendAirlineCode.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetBaggageTipCase @Inject constructor(
    private val cmsManager: CmsManager,
) {
    fun getBaggageThroughFlightTagCms(): Flow<BaggageThroughFlightTagCms> {
        // Each emitted list yields both tips. Each tip is the first entry with the given valValue
        // and productCodes, or null when none matches.
        return cmsManager.configFlow("HQPromotion").map {
            BaggageThroughFlightTagCms(
                baggageThroughTip = it.firstOrNull {
                    it.valValue == "jxlzd" && it.productCodes == "through"
                },
                onlyBaggageThroughTip = it.firstOrNull {
                    it.valValue == "jxlzd" && it.productCodes == "onlyBaggage"
                }
            )
        }
    }

    fun getPromotionConfigFlow(): Flow<List<CmsInfo>> {
        return cmsManager.configFlow("HQPromotion")
    }

    fun buildLuggageRuleFlightTagCmsMap(
        segments: List<LuggageRuleFlightSegment>,
        cmsInfos: List<CmsInfo>,
        isInternational: Boolean,
        ticketType: String?,
        tripBrandCode: String?,
        tripProductCode: String?,
        isOta: Boolean
    ): Map<String, LuggageRuleFlightTagCms> {
        // Trims and uppercases, and turns null into an empty string, so " sha" and "SHA" give the
        // same route key.
        fun norm(v: String?) = v?.trim()?.uppercase() ?: ""

        val result = mutableMapOf<String, LuggageRuleFlightTagCms>()

        segments.forEach { segment ->
            val ruleContext = LuggageRuleFlightContext(
                airlineCode = segment.airlineCode ?: "",
                isInternational = isInternational,
                ticketType = ticketType.orEmpty(),
                brandCode = tripBrandCode.orEmpty(),
                productCode = tripProductCode.orEmpty(),
                owners = segment.owners,
                isOta = isOta
            )
            // Keys look like "SHA-PEK". A later segment with the same route replaces the earlier
            // entry.
            val key = norm(segment.from) + "-" + norm(segment.to)
            result[key] = buildLuggageRuleFlightTagCms(cmsInfos, ruleContext)
        }

        if (segments.isNotEmpty()) {
            // For segments SHA-PEK then PEK-URC this is "SHA-URC". For a one-segment trip it
            // equals that segment's key, so nothing more is added.
            val joinKey = norm(segments.first().from) + "-" + norm(segments.last().to)
            if (result[joinKey] == null) {
                // The journey-wide context joins the distinct non-blank airline codes, so MU, MU,
                // FM gives "MU,FM". It also merges all owners without duplicates.
                val ruleContext = LuggageRuleFlightContext(
                    airlineCode = segments
                        .mapNotNull { it.airlineCode?.takeIf { code -> code.isNotBlank() } }
                        .distinct()
                        .joinToString(","),
                    isInternational = isInternational,
                    ticketType = ticketType.orEmpty(),
                    brandCode = tripBrandCode.orEmpty(),
                    productCode = tripProductCode.orEmpty(),
                    owners = segments.flatMap { it.owners }.distinct(),
                    isOta = isOta
                )
                result[joinKey] = buildLuggageRuleFlightTagCms(cmsInfos, ruleContext)
            }
        }

        return result
    }

    fun buildLuggageRuleFlightTagCms(
        cmsInfos: List<CmsInfo>,
        context: LuggageRuleFlightContext
    ): LuggageRuleFlightTagCms {
        val splitAirlineCodes = context.airlineCode
            ?.split(",")
            ?.map { it.trim() }
            ?.filter { it.isNotBlank() }

        // A null or empty code list falls back to matching the raw airlineCode as one value.
        // Otherwise the split list is used, so "MU,FM" is checked as two codes.
        val airlineMatch: (CmsInfo) -> Boolean = if (splitAirlineCodes.isNullOrEmpty()) {
            { cms -> CmsHelper.matchAirline(cms, context.airlineCode) }
        } else {
            { cms -> CmsHelper.matchAirlines(cms, splitAirlineCodes) }
        }

        // An entry is kept only when every check passes, and && stops at the first failing check.
        val matchedCmsInfos = cmsInfos.filter { cms ->
            CmsHelper.matchPosition(cms, "rightPop") &&
                airlineMatch(cms) &&
                CmsHelper.matchInternational(cms, context.isInternational) &&
                CmsHelper.matchProductCode(cms, context.productCode) &&
                CmsHelper.matchBrandCode(cms, context.brandCode) &&
                CmsHelper.matchTicketType(cms, context.ticketType) &&
                CmsHelper.matchPriceCodes(cms, context.owners) &&
                CmsHelper.matchOta(cms, context.isOta)
        }

        // Gives at most one link per config, in config order, from the first matched entry of that
        // type. A type with no match is dropped.
        return LuggageRuleFlightTagCms(
            links = luggageRuleLinkConfigs.mapNotNull { config ->
                val cmsInfo = matchedCmsInfos.firstOrNull {
                    CmsHelper.matchType(it, config.type)
                } ?: return@mapNotNull null
                val content = cmsInfo.name?.takeIf { it.isNotBlank() }
                val link = cmsInfo.link?.let { appendAirlineCode(it, context.airlineCode) }
                // A link item needs a title or a link, so an entry with neither is skipped.
                if (content.isNullOrBlank() && link.isNullOrBlank()) {
                    return@mapNotNull null
                }
                LuggageRuleLinkItem(
                    iconRes = config.iconRes,
                    title = content,
                    link = link,
                    actionType = cmsInfo.clickAction
                )
            }
        )
    }

    fun appendAirlineCode(link: String, airlineCode: String?): String {
        if (link.isBlank() || airlineCode.isNullOrBlank()) {
            return link
        }
        // "x?a=1" with "MU" gives "x?a=1&airlineCode=MU", while "x" gives "x?airlineCode=MU". A
        // joined code such as "MU,FM" is appended as it is.
        val separator = if (link.contains("?")) "&" else "?"
        return "$link${separator}airlineCode=$airlineCode"
    }
}
