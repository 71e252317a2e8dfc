/*
 * Emits, each time the repository's live video list changes, at most four videos with status 1 and
 * a date time, newest first.
 */
package com.melrefen.airlines.domain.activity

import com.melrefen.airlines.data.model.activity.LiveVideo
import com.melrefen.airlines.data.repo.activity.ActivityRepo
import com.melrefen.airlines.domain.ObserveUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

// 只取前4条
class ObserveLiveVideoCase @Inject constructor(
    private val activityRepo: ActivityRepo
) : ObserveUseCase<Unit, List<LiveVideo>>() {

    override fun createObservable(params: Unit): Flow<List<LiveVideo>> =
        activityRepo.liveVideos.map {
            // Sorting before filtering keeps the order; videos with no date time are dropped here,
            // so `take(4)` only counts dated, status-1 entries.
            it.sortedByDescending { it.dateTime }
                .filter { it.status == 1 && it.dateTime != null }.take(4)
        }
}
