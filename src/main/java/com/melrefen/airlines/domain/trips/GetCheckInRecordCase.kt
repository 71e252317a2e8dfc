/*
 * Returns a trip's check-in records, computed on the IO dispatcher, or an empty list unless two
 * gates pass: checkShowBoardingPassCase must answer true, and the record from tripOfPassengerStore
 * must exist with showPartner set. Only then is tripsRepo queried.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.trips.CheckInRecord
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripOfPassengerStore
import com.melrefen.airlines.data.repo.trips.TripsRepo
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext

class GetCheckInRecordCase(
    private val tripsRepo: TripsRepo,
    private val checkShowBoardingPassCase: CheckShowBoardingPassCase,
    private val tripOfPassengerStore: TripOfPassengerStore,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ResultUseCase<TripIds, List<CheckInRecord>>() {

    override suspend fun doWork(params: TripIds): List<CheckInRecord> {
        return withContext(dispatcherProvider.io()) {
            // Runs on every call, before the boarding-pass check, so it happens even when the
            // result turns out empty.
            val tripOfPassengerKey = tripOfPassengerStore.deleteByTripIds(params)
            // 检查是否显示登机牌
            val isShowPartner = checkShowBoardingPassCase.executeSync(params)
            // Both gates must pass; for example, a true boarding-pass answer with a null record
            // still returns an empty list.
            if (!isShowPartner) {
                emptyList()
            } else if (tripOfPassengerKey == null || !tripOfPassengerKey.showPartner) {
                // 行程乘机人未标记 showPartner 时不查询值机记录
                emptyList()
            } else tripsRepo.queryCheckInRecord(params)
        }
    }

}
