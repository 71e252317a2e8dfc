/*
 * Builds the recommendation activity tag for a price point from its unique activities in the CMS
 * map, always without a cabin tag and carrying the given CMS tip.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.data.model.activity.AvailableActivity
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.data.repo.flight.collectUniqueActivities
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.result.RecommendActivityTagState

internal fun buildActivityTagState(
    point: PricePoint,
    cmsMap: Map<String, List<AvailableActivity>>,
    activityTipCms: CmsInfo?
): RecommendActivityTagState? {
    val activities = collectUniqueActivities(point, cmsMap)
    // A null or empty activity list means no tag, so null is returned.
    return if (!activities.isNullOrEmpty()) {
        RecommendActivityTagState(
            hasCabinTag = false,
            activityTip = activityTipCms,
            activities = activities
        )
    } else {
        null
    }
}
