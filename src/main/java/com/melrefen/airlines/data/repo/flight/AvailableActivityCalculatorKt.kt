package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.data.model.activity.AvailableActivity
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.data.model.flight.cabinFlatPricePoionts

/**
 * Helpers to associate activities with a PricePoint. Prefer the first service for each point.
 */
fun activitiesForFirstService(
    point: PricePoint,
    activitiesByService: Map<String, List<AvailableActivity>>
): List<AvailableActivity> {
    // An empty map or no service ids gives an empty list; only the first service id is looked up
    // and any later ids are ignored.
    if (activitiesByService.isEmpty() || point.serviceIds.isEmpty()) return emptyList()
    val firstId = point.serviceIds.firstOrNull() ?: return emptyList()
    return activitiesForService(point, firstId, activitiesByService)
}

/**
 * Collect unique activities across first service of main and sub price points.
 * Returns null when there is nothing to look up.
 */
fun collectUniqueActivities(
    point: PricePoint,
    activitiesByService: Map<String, List<AvailableActivity>>
): List<AvailableActivity>? {
    // Returns null rather than an empty list when the map or the main point's service ids are
    // empty, and sub price points are then skipped even if they have ids.
    if (activitiesByService.isEmpty() || point.serviceIds.isEmpty()) return null
    val list = mutableListOf<AvailableActivity>()
    // main first service
    point.serviceIds.firstOrNull()?.let { sid -> activitiesByService[sid]?.let { list.addAll(it) } }
    // sub first services
    point.subPricePoints.forEach { sub ->
        sub.serviceIds.firstOrNull()?.let { sid -> activitiesByService[sid]?.let { list.addAll(it) } }
    }
    // de-dup by code
    val seen = HashSet<String?>()
    val out = mutableListOf<AvailableActivity>()
    // Keeps the first activity per code in insertion order, so main-point activities win over
    // sub-point ones with the same code.
    list.forEach { if (seen.add(it.code)) out.add(it) }
    return out
}

/**
 * Activities registered for the given service id.
 */
fun activitiesForService(
    point: PricePoint,
    serviceId: String,
    activitiesByService: Map<String, List<AvailableActivity>>
): List<AvailableActivity> {
    if (activitiesByService.isEmpty()) return emptyList()
    // An unknown service id maps to an empty list, never null.
    return activitiesByService[serviceId] ?: emptyList()
}

/**
 * Collect unique activities for an itinerary, de-duplicated by code.
 */
fun collectItineraryActivities(
    itinerary: AirItinerary,
    activitiesByService: Map<String, List<AvailableActivity>>
): List<AvailableActivity> {
    // Sub price points are included; each contributes activities for its own first service id
    // only.
    val allPoints = itinerary.cabinFlatPricePoionts(subSegmentIncluded = true)
    val result = mutableListOf<AvailableActivity>()
    allPoints.forEach { pp ->
        result.addAll(activitiesForFirstService(pp, activitiesByService))
    }
    val seen = HashSet<String?>()
    val unique = mutableListOf<AvailableActivity>()
    // Keeps the first occurrence per code, following price-point order.
    result.forEach { act ->
        if (seen.add(act.code)) unique.add(act)
    }
    return unique
}
