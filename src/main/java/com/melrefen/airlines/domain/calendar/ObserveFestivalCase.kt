/*
 * Turns the "festival" CMS config list into a flow of maps from day string to Festival, rebuilt on
 * every emission of that list after a fetch for the same key is requested.
 */
package com.melrefen.airlines.domain.calendar

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.calendar.FestivalConfigMapper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.calender.Festival
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class ObserveFestivalCase @Inject constructor(
    private val cmsManager: CmsManager
) : ObserveUseCase<Unit, Map<String, Festival>>() {
    override fun createObservable(params: Unit): Flow<Map<String, Festival>> {
        // A fetch is requested on each createObservable call, before the config flow is returned.
        cmsManager.fetchCms("festival")
        // When two festivals share a day, associateBy keeps the last one. A null day maps to "",
        // so the blank-key filter removes it along with blank days.
        return cmsManager.configFlow("festival").map { cmsInfoList ->
            val originalFestivals: List<Festival> = FestivalConfigMapper.mapToFestivals(cmsInfoList)
            // Keyed by day; festivals without a day are dropped
            originalFestivals.associateBy { it.day ?: "" }
                .filterKeys { it.isNotBlank() }
        }
    }
}
