/*
 * Groups Eye flight activities by service id. It flattens the itinerary and price-group nesting
 * into one list of complete activities for each id.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.activity.FlightActivityData
import com.melrefen.airlines.data.model.activity.AvailableActivity
import javax.inject.Inject

/**
 * Eye 活动列表 → Map<serviceId, List<AvailableActivity>>。
 *
 * Eye 响应结构：ActivityItinerary[] → ActivityItineraryPrice[] → Activity[]
 * - serviceId 在 ActivityItineraryPrice 层级，同一 serviceId 的多个价格组合需展平合并
 */
class FlightAvailableActivityResultMapper @Inject constructor() : Mapper<FlightActivityData, Map<String, List<AvailableActivity>>> {

    override suspend fun map(input: FlightActivityData): Map<String, List<AvailableActivity>> {
        return input.activityItineraries
            .orEmpty()
            .flatMap { itinerary ->
                itinerary.activityItineraryPrices.orEmpty().map { priceGroup ->
                    val serviceId = priceGroup.serviceId.orEmpty()
                    // An activity missing any of the six fields is dropped. A price group with a
                    // null serviceId is keyed by the empty string.
                    val activities = priceGroup.activities.orEmpty().mapNotNull { activity ->
                        AvailableActivity(
                            type = activity.activityType ?: return@mapNotNull null,
                            value = activity.activityValue ?: return@mapNotNull null,
                            code = activity.activityCode ?: return@mapNotNull null,
                            title = activity.label ?: return@mapNotNull null,
                            intro = activity.intro ?: return@mapNotNull null,
                            desc = activity.desc ?: return@mapNotNull null,
                        )
                    }
                    // Pairs are grouped by id and their lists are joined in encounter order, so
                    // two groups for id A with two and one activities give A three activities. A
                    // group whose activities are all dropped still leaves an entry, possibly an
                    // empty list.
                    serviceId to activities
                }
            }
            .groupBy(keySelector = { it.first }) { it.second }
            .mapValues { (_, value) ->
                value.flatMap { activityList -> activityList }
            }
    }
}
