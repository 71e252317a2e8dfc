/*
 * Builds the recommended-activity tag state from the outbound flight's price point by delegating
 * to buildActivityTagState.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.data.model.activity.AvailableActivity
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.detail.buildActivityTagState
import com.melrefen.airlines.ui.flight.result.RecommendActivityTagState

internal suspend fun TicketProcessInfo?.buildRecommendActivityTagState(
  availableActivityMap: Map<String, List<AvailableActivity>>,
  cmsInfo: CmsInfo?
): RecommendActivityTagState? {
  // Returns null when the receiver, goFlightMsgInfo or pricePoint is null, and
  // buildActivityTagState is then not called.
  return this?.goFlightMsgInfo?.pricePoint?.run {
    buildActivityTagState(this, availableActivityMap, cmsInfo)
  }
}
