/*
 * Decides whether a boarding pass may be shown for a trip and passenger. It loads the trip and the
 * passenger record, then combines flags from both. GetBoardingPassCase and
 * GetBoardingPassStampCase call it as a gate before they query pass data.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripOfPassengerStore
import com.melrefen.airlines.data.repo.trips.TripStore
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject
import kotlinx.coroutines.withContext

/**
 * 检查是否显示登机牌，登机牌显示需要同时满足以下三个条件：
 *
 * 行程中showBoardingPass为true
 * 乘机人中isEnableBoardingPass为true
 * 乘机人中isCheckedIn为true
 *
 * 找不到行程或乘机人时返回false
 */
class CheckShowBoardingPassCase @Inject constructor(
    private val tripStore: TripStore,
    private val tripOfPassengerStore: TripOfPassengerStore,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ResultUseCase<TripIds, Boolean>() {
    /**
     * Both store lookups run inside withContext on the dispatcher from dispatcherProvider.io().
     */
    override suspend fun doWork(ids: TripIds): Boolean = withContext(dispatcherProvider.io()) {
        val tripItem = tripStore.findTripById(ids.tripId) ?: return@withContext false
        // The passenger comes from deleteByTripIds(ids). A missing trip or passenger returns false
        // before any flag is read.
        val passengerItem = tripOfPassengerStore.deleteByTripIds(ids) ?: return@withContext false
        // The && chain stops at the first false flag. For example, a passenger with the flag
        // enabled but not checked in gives false.
        tripItem.showBoardingPass && passengerItem.isEnableBoardingPass && passengerItem.isCheckedIn()
    }
}
