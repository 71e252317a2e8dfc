/*
 * Selects the CMS promotion entries that apply to an order's itinerary. The trip-level tagAds
 * reads the trip's first departure, last arrival, stop type, transit info, right-table codes,
 * cabin codes and family code. It keeps an ad only when every CmsHelper check in its chain passes.
 * The order-level tagAds runs this for the outbound trip, the return trip and each multi-trip,
 * then removes duplicates. tagAdsImage returns the first single-trip match that has a non-blank
 * image.
 */
package com.melrefen.airlines.model.order

import com.melrefen.airlines.api.model.mile.FlightSeg
import com.melrefen.airlines.api.model.order.QueryTBPayDetailInfo
import com.melrefen.airlines.api.model.order.Trip
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.response.CmsInfo
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

object OrderFlightTagUtil {

    /**
     * 计算行程的经停类型
     * @param flightSegs 航段列表
     * @return 经停类型 ("NONSTOP", "STOP", "LC")
     */
    private fun calculateStopType(flightSegs: List<FlightSeg>?): String {
        // A null or empty segment list counts as nonstop, so neither the transit check nor the
        // stop check runs.
        if (flightSegs.isNullOrEmpty()) {
            return "NONSTOP"
        }

        // 检查是否有中转信息
        for (seg in flightSegs) {
            // Transit takes precedence over stops, so any segment with transitInfo yields "LC"
            // even if its nodes are typed "stop".
            if (seg.transitInfo != null) {
                return "LC"
            }
        }

        // 检查是否有经停节点
        val allFlightNodes = flightSegs.flatMap { it.flightNodes }
        if (allFlightNodes.any { it.type == "stop" }) {
            return "STOP"
        }

        return "NONSTOP"
    }

    /**
     * 解析日期与时间；日期为空或无法解析时返回 null，时间可为 null
     */
    private fun parseDateTime(date: String?, time: String?): Pair<LocalDate, LocalTime?>? {
        if (date == null) return null
        // A date that fails the ISO date format makes the whole result null, while a time that
        // fails to parse only leaves the time part null.
        val localDate = HnaDateTimeFormatter.parseLocalDateOrNull(date, HnaDateTimeFormatter.isoDateFormat) ?: return null
        val localTime = time?.let { HnaDateTimeFormatter.parseLocalTimeOrNull(it, HnaDateTimeFormatter.hourMinuteFormat) }
        return localDate to localTime
    }

    fun tagAds(
        info: QueryTBPayDetailInfo,
        trip: Trip?,
        tabooAds: List<CmsInfo>? = null
    ): List<CmsInfo> {
        // The cached "HQPromotion" entries are used only when tabooAds is null, so an empty list
        // yields no ads without reading the cache.
        val ads = tabooAds ?: AppInjector.cmsManager.getCmsCache("HQPromotion")
        val segs = trip?.flightSegs.orEmpty()

        // 中转航段的中转信息（本段及下一段均不含巴士/火车）
        val trips = trip?.flightSegs?.mapIndexedNotNull { index, seg ->
            val currentNodeTypes = seg.flightNodes.map { it.unionType }
            // For the last segment nextSeg is null, so nextNodeTypes is null and the `!= false`
            // test passes; a final segment with transitInfo and no BUS or TRN nodes is therefore
            // kept.
            val nextSeg = trip.flightSegs.getOrNull(index + 1)
            val nextNodeTypes: List<String?>? = nextSeg?.flightNodes?.map { it.unionType }
            if (seg.transitInfo != null &&
                currentNodeTypes.none { it == "BUS" || it == "TRN" } &&
                nextNodeTypes?.none { it == "BUS" || it == "TRN" } != false
                ) {
                seg
            } else null
        }?.mapNotNull { it.transitInfo } ?: emptyList()

        // Departure comes from the first node of the first segment and arrival from the last node
        // of the last segment; with no segments every one of these is null.
        val departDate = segs.firstOrNull()?.flightNodes?.firstOrNull()?.place?.date
        val departTime = segs.firstOrNull()?.flightNodes?.firstOrNull()?.place?.time
        val departAirline = segs.firstOrNull()?.flightNodes?.firstOrNull()?.plane?.airline
        val arrivalDate = segs.lastOrNull()?.flightNodes?.lastOrNull()?.place?.date
        val arrivalTime = segs.lastOrNull()?.flightNodes?.lastOrNull()?.place?.time
        val flightSegs = trip?.flightSegs
        // Order type "2" is what matchesOrderType receives as transit.
        val isTransit = info.order.orderType == "2"
        val tripStopType = calculateStopType(flightSegs)

        val dutyCods = trip?.uiRightTable?.mapNotNull { it.code }

        return ads.mapNotNull { ad ->
            // 解析日期时间

            val departureDateTime = parseDateTime(departDate, departTime) ?: return@mapNotNull null
            val (departLocalDate, departLocalTime) = departureDateTime

            val arrivalDateTime = parseDateTime(arrivalDate, arrivalTime) ?: return@mapNotNull null
            val (arrivalLocalDate, arrivalLocalTime) = arrivalDateTime

            // Each takeIf yields null on failure, which skips the remaining checks and lets
            // mapNotNull drop the ad, so an ad survives only when all checks pass.
            ad.takeIf { CmsHelper.isOrderDetailPage(it, "orderDetail") }
                ?.takeIf { CmsHelper.matchesOrderType(it, isTransit) }
                ?.takeIf { CmsHelper.matchesStopType(it, tripStopType) }
                ?.takeIf { cms ->
                    val stopType = tripStopType ?: "NONSTOP"
                    CmsHelper.matchesSegments(cms, segs, stopType)
                }
                ?.takeIf { cms ->
                    val firstFlightNodes = segs.firstOrNull()?.flightNodes ?: emptyList()
                    val stopType = tripStopType ?: "NONSTOP"
                    CmsHelper.matchesNodes(cms, firstFlightNodes, stopType)
                }
                ?.takeIf { CmsHelper.matchesAirline(it, departAirline) }
                ?.takeIf { CmsHelper.matchesTransit(it, segs) }
                ?.takeIf { cms ->
                    val firstFlightNodes = segs.firstOrNull()?.flightNodes ?: emptyList()
                    CmsHelper.matchesNodeFlags(cms, firstFlightNodes)
                }
                ?.takeIf { CmsHelper.matchesDates(
                    it, departLocalDate, departLocalTime, arrivalLocalDate, arrivalLocalTime
                ) }
                ?.takeIf { CmsHelper.matchesArrivalDate(it, departLocalDate) }
                ?.takeIf { CmsHelper.matchesRightTables(it, dutyCods?: emptyList()) }
                ?.takeIf {
                    // Cabin codes are gathered from every node of every segment, and nodes without
                    // a plane or cabin code are skipped.
                    val allCabinCodes =
                        segs.flatMap { it.flightNodes }.mapNotNull { it.plane?.cabinCode }
                    CmsHelper.matchesCabinCodes(it, allCabinCodes)
                }
                ?.takeIf { cms ->
                    val familyCode = segs.firstOrNull()?.familyCode ?: ""
                    CmsHelper.matchesFamilyCode(cms, familyCode)
                }?.takeIf { cms ->
                    CmsHelper.matchesTrips(cms, trips)
                }
        }
    }

    /**
     * This uses the default ad source and only the given trip, returning null when no matched ad
     * has an image.
     */
    fun tagAdsImage(
        info: QueryTBPayDetailInfo,
        trip: Trip?
    ): CmsInfo? {
        // 查找第一个匹配的image（不为空）
        return tagAds(info, trip).firstOrNull { !it.image.isNullOrBlank() }
    }

    /**
     * 验证所有行程（去程、返程及多程）匹配，此处的出发日期为各行程首航段的出发日期
     */
    fun tagAds(
        info: QueryTBPayDetailInfo,
        tabooAds: List<CmsInfo>? = null
    ): List<CmsInfo> {

        val trip = info.tripInfo
        val goTrip = trip.goTrip
        val backTrip = trip.backTrip

        val multiTrips = trip.multiTrips

        val result = mutableListOf<CmsInfo>()
        // A null goTrip or backTrip gives no segments and so no dates, which makes its call
        // contribute nothing.
        result.addAll(tagAds(info, goTrip, tabooAds))
        result.addAll(tagAds(info, backTrip, tabooAds))
        multiTrips?.forEach { trip ->
            result.addAll(tagAds(info, trip, tabooAds))
        }
        // distinct drops ads matched by more than one trip and keeps the first occurrence, in
        // outbound, return, then multi-trip order.
        return result.distinct()
    }
}
