/*
 * Emits the first lottery prize that should be shown as a notification, or null when there is
 * none. It combines the repository's prize list with the key of the prize last marked as shown.
 * Saving a new key through SaveShowedLotteryPrizeCase makes `combine` run again, which moves to
 * the next matching prize or to null.
 */
package com.melrefen.airlines.domain.activity

import com.melrefen.airlines.data.model.activity.LotteryPrize
import com.melrefen.airlines.data.model.activity.prizeToString
import com.melrefen.airlines.data.repo.activity.ActivityRepo
import com.melrefen.airlines.data.repo.preferences.UserPreferencesDataStore
import com.melrefen.airlines.domain.ObserveUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import javax.inject.Inject

/**
 * 我的中奖记录下拉框
 */
class ObserveMyLotteryPrizeNotificationCase @Inject constructor(
    private val activityRepo: ActivityRepo,
    private val preferencesStore: UserPreferencesDataStore,
) : ObserveUseCase<Unit, LotteryPrize?>() {
    /**
     * `distinctUntilChangedBy` on the prize code drops repeat emissions for the same prize (or a
     * repeated null), even when the list or the key changes.
     */
    override fun createObservable(params: Unit) =
        combine(activityRepo.lotteryPrizes, preferencesStore.showedPrizeKey) { prizes, key ->
            prizes.firstOrNull {
                // The stored key is compared with `prizeToString()`, the same form
                // SaveShowedLotteryPrizeCase writes.
                it.shouldNotify() && key != it.prizeToString()
            }
        }.distinctUntilChangedBy { it?.prizeCode }

    // The prize model carries no read flag: a prize still to receive that has not expired is new.
    private fun LotteryPrize.shouldNotify() = status == "1" && !isExpired
}
