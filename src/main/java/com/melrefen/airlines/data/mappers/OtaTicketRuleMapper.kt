/*
 * Attaches OTA ticket rules to an itinerary's price points. Each rule in the response is matched
 * to price points by price key, and a matched price point gets per-segment cabin info (baggage
 * tables and service conditions per passenger type) plus card, benefit and meal right tables. map
 * builds the airport-name and air-code lookups by segment once from the itinerary's sub-segments
 * and shares them with every price point. buildAttachment then walks each sub-segment in order,
 * calling buildBaggageTables and buildServiceConditions, while the right tables come from the eye
 * helper builders and buildMealRights. Passenger types are grouped through normalizePassengerType,
 * so a missing type counts as ADT.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.flight.Benefit
import com.melrefen.airlines.api.eye.model.flight.OtaTicketRule
import com.melrefen.airlines.api.eye.model.flight.OtaTicketRuleResponse
import com.melrefen.airlines.api.eye.model.flight.RuleInfo
import com.melrefen.airlines.data.mappers.eye.buildBaggageTableWithDefaults
import com.melrefen.airlines.data.mappers.eye.buildBenefitTablesWithDefaults
import com.melrefen.airlines.data.mappers.eye.buildRightTablesWithDefaults
import com.melrefen.airlines.data.mappers.eye.buildServiceCondition
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.BaggageTable
import com.melrefen.airlines.data.model.flight.BenefitCodes
import com.melrefen.airlines.data.model.flight.CabinInfo
import com.melrefen.airlines.data.model.flight.OtaTicketRuleAttachment
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.data.model.flight.RightTable
import com.melrefen.airlines.data.model.flight.RouteItem
import com.melrefen.airlines.data.model.flight.ServiceCondition
import com.melrefen.airlines.data.model.flight.dstPlace
import com.melrefen.airlines.data.model.flight.orgPlace
import com.melrefen.airlines.data.model.flight.segmentId
import com.melrefen.airlines.data.repo.airport.AirportRepo
import javax.inject.Inject

class OtaTicketRuleMapper @Inject constructor(private val airportRepo: AirportRepo) :
    Mapper<Pair<AirItinerary, OtaTicketRuleResponse>, AirItinerary> {

    override suspend fun map(value: Pair<AirItinerary, OtaTicketRuleResponse>): AirItinerary {
        val (itinerary, response) = value
        // Both lookups are built once per call and shared by every price point in all three lists,
        // so airport names are looked up once per route item, not once per price point.
        val namesBySegment = groupAirportNamesBySegment(itinerary.flightSubSegs, airportRepo)
        val airCodesBySegment = groupAirCodesBySegment(itinerary.flightSubSegs)
        // If the response has several rules for one price key, only the first is kept and the
        // later ones are ignored.
        val rulesByPriceKey = response.rules.groupBy { it.priceKey }
            .mapValues { (_, value) -> value.firstOrNull() }

        // A null list stays null. Each price point is matched to a rule by its eyePriceKey, and
        // one with no matching rule is returned unchanged.
        fun applyAttachments(list: List<PricePoint>?): List<PricePoint>? {
            return list?.map { pricePoint ->
                val rule = rulesByPriceKey[pricePoint.eyePriceKey] ?: return@map pricePoint
                val attachment = buildAttachment(pricePoint, rule, itinerary, namesBySegment, airCodesBySegment)
                // Only the cabin infos and the three right tables are copied in; the attachment's
                // priceKey is not written back, and every other field of the price point is kept.
                pricePoint.copy(
                    cabinInfos = attachment.cabinInfos,
                    cardRightTable = attachment.cardRightTable,
                    rightTable = attachment.rightTable,
                    importantRightTable = attachment.importantRightTable,
                )
            }
        }

        // The three price-point lists are handled alike, with the same rule map and segment
        // lookups.
        return itinerary.copy(
            pricePoints = applyAttachments(itinerary.pricePoints),
            pricePointsF = applyAttachments(itinerary.pricePointsF),
            pricePointsW = applyAttachments(itinerary.pricePointsW),
        )
    }

    private fun buildAttachment(
        pricePoint: PricePoint,
        rule: OtaTicketRule,
        itinerary: AirItinerary,
        namesBySegment: Map<String, List<Pair<String?, String?>>>,
        airCodesBySegment: Map<String, List<Pair<String, String>>>,
    ): OtaTicketRuleAttachment {
        val priceSource = pricePoint.priceSource
        // Null cabin details, benefits or rule infos are treated as empty lists. A rule with no
        // benefits therefore still yields one CabinInfo per sub-segment, with null baggage tables.
        val cabinDetails = pricePoint.cabinDetail ?: emptyList()
        val benefits = rule.benefitList ?: emptyList()
        val ruleInfos = rule.ruleInfoList ?: emptyList()

        // Cabin details are paired with sub-segments by position. Example: with three sub-segments
        // and two cabin details, the third sub-segment gets a null cabin detail and an empty cabin
        // string.
        val cabinInfos = itinerary.flightSubSegs.mapIndexed { index, segment ->
            val cabinDetail = cabinDetails.getOrNull(index)
            val cabin = cabinDetail?.cabin.orEmpty()
            val baggageTables = buildBaggageTables(
                benefits = benefits,
                cabin = cabin,
                namesBySegment = namesBySegment,
                airCodesBySegment = airCodesBySegment,
                segmentId = segment.segmentId,
            )
            // Holds the conditions for every normalized passenger type, not only ADT.
            val adtServiceCondition = buildServiceConditions(
                ruleInfos = ruleInfos.filter { it.segmentId == segment.segmentId || it.segmentId.isNullOrBlank() }, // rules without a segment id apply to every segment
                benefits = benefits,
                namesBySegment = namesBySegment,
                segmentId = segment.segmentId,
                priceSource = priceSource,

            )

            // A passenger type with no baggage benefits or rule infos leaves its field null. Types
            // other than ADT, CHD and INF are built but dropped here.
            CabinInfo(
                baggageTable = baggageTables["ADT"],
                chdBaggageTable = baggageTables["CHD"],
                infBaggageTable = baggageTables["INF"],
                serviceCondition = adtServiceCondition["ADT"],
                chdServiceCondition = adtServiceCondition["CHD"],
                infServiceCondition = adtServiceCondition["INF"],
            )
        }

        // Unlike the cabin service conditions, the card right table is built from all rule infos,
        // not from those filtered by segment.
        return OtaTicketRuleAttachment(
            priceKey = pricePoint.eyePriceKey.orEmpty(),
            cabinInfos = cabinInfos,
            cardRightTable = buildRightTablesWithDefaults(benefits, ruleInfos),
            rightTable = buildBenefitTablesWithDefaults(benefits, namesBySegment),
            importantRightTable = buildMealRights(pricePoint, benefits),
        )
    }

    private fun buildBaggageTables(
        benefits: List<Benefit>,
        cabin: String,
        namesBySegment: Map<String, List<Pair<String?, String?>>>,
        airCodesBySegment: Map<String, List<Pair<String, String>>>,
        segmentId: String,
    ): Map<String, BaggageTable?> {
        // Benefits with a null code are dropped before the baggage-group check.
        val baggageBenefits = benefits.filter {
            val code = it.code
            code != null && BenefitCodes.isBaggageGroup(code)
        }
        // Each passenger type gets one table built from all its baggage benefits with this segment
        // id and cabin. With no baggage benefits the map is empty.
        return baggageBenefits.groupBy { normalizePassengerType(it.passengerType) }
            .mapValues { (type, list) ->
                buildBaggageTableWithDefaults(list, type, cabin, namesBySegment, airCodesBySegment, segmentId)
            }
    }

    private fun buildServiceConditions(
        ruleInfos: List<RuleInfo>,
        benefits: List<Benefit>,
        namesBySegment: Map<String, List<Pair<String?, String?>>>,
        segmentId: String,
        priceSource: String?
    ): Map<String, ServiceCondition?> {
        // With no rule infos the map is empty, so every service-condition field of the CabinInfo
        // stays null.
        if (ruleInfos.isEmpty()) {
            return emptyMap()
        }
        // Each passenger-type group of rule infos becomes one condition; the benefits passed along
        // are not filtered by type.
        return ruleInfos.groupBy { normalizePassengerType(it.passengerType) }
            .mapValues { (type, list) ->
                buildServiceCondition(
                    ruleInfos = list,
                    benefits = benefits,
                    alternativeBenefits = emptyList(),
                    segmentAirportNames = namesBySegment,
                    segmentId = segmentId,
                    type = type,
                    filterChangeNumDescription = true,
                    organizationId = priceSource
                )
            }
    }

    private fun buildMealRights(
        pricePoint: PricePoint,
        benefits: List<Benefit>
    ): List<RightTable> {
        val priceSource = pricePoint.priceSource
        // Meal rights are only built for price source TC. Any other source, including null, gets
        // no meal right.
        if (priceSource != "TC") {
            return emptyList()
        }
        // Entries whose mealService is null are dropped, and a null cabin detail list gives no
        // meal right at all. Example: [true, null, false] filters to [true, false], which gives
        // the has-meal text, highlighted; [false] gives the no-meal text, still highlighted
        // because the list is not empty.
        val cabinDetails = pricePoint.cabinDetail?.filter { it.mealService != null } ?: return emptyList()
        // One segment with a meal is enough to mark the whole price point as having meals. If
        // every entry was dropped, the text is "无餐食" and the right is not highlighted.
        val mealText = if (cabinDetails.any { it.mealService == true }) "有餐食" else "无餐食"
        return listOf(
            RightTable(
                code = "MEAL",
                name = mealText,
                info = mealText,
                isHighlight = cabinDetails.isNotEmpty(),
            )
        )
    }

    /**
     * Null, empty or whitespace-only types become ADT. Any other value is kept as is, without
     * trimming or case change.
     */
    private fun normalizePassengerType(type: String?): String {
        return if (type.isNullOrBlank()) "ADT" else type
    }

    /**
     * Example: route items seg1 A to B, seg1 B to C and seg2 C to D give {seg1: [(A, B), (B, C)],
     * seg2: [(C, D)]}. The order of route items within a segment is kept.
     */
    private fun groupAirCodesBySegment(routeItemList: List<RouteItem>): Map<String, MutableList<Pair<String, String>>> {
        val key = mutableMapOf<String, MutableList<Pair<String, String>>>()
        routeItemList.forEach { routeItem ->
            key.getOrPut(routeItem.segmentId) { mutableListOf() }
                .add(routeItem.orgPlace.airCode to routeItem.dstPlace.airCode)
        }
        return key
    }

    // Origin and destination airport names of each route item, grouped by segment
    private fun groupAirportNamesBySegment(
        routeItemList: List<RouteItem>,
        repo: AirportRepo,
    ): Map<String, MutableList<Pair<String?, String?>>> {
        val namesBySegment = mutableMapOf<String, MutableList<Pair<String?, String?>>>()
        // Each route item costs two repository lookups, and repeated codes are looked up again.
        routeItemList.forEach { routeItem ->
            val names = namesBySegment.getOrPut(routeItem.segmentId) { mutableListOf() }
            // An airport code the repository does not know gives a null name. The null is kept in
            // the pair rather than skipped, so positions still line up with the same segment's air
            // codes.
            val orgName = repo.getAirportByCode(routeItem.orgPlace.airCode)?.name
            val dstName = repo.getAirportByCode(routeItem.dstPlace.airCode)?.name
            names.add(orgName to dstName)
        }
        return namesBySegment
    }
}
