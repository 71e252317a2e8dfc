/*
 * Records a lottery prize as shown by saving its `prizeToString()` form as the shown-prize key in
 * user preferences. ObserveMyLotteryPrizeNotificationCase compares each prize against this key, so
 * saving it makes that prize stop appearing as the notification.
 */
package com.melrefen.airlines.domain.activity

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.activity.LotteryPrize
import com.melrefen.airlines.data.model.activity.prizeToString
import com.melrefen.airlines.data.repo.preferences.UserPreferencesDataStore
import com.melrefen.airlines.domain.UseCase
import kotlinx.coroutines.withContext
import javax.inject.Inject

class SaveShowedLotteryPrizeCase @Inject constructor(
    private val preferencesStore: UserPreferencesDataStore,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : UseCase<SaveShowedLotteryPrizeCase.Params>() {

    data class Params(val winner: LotteryPrize)

    override suspend fun execute(params: Params) {
        /**
         * The preferences write runs on the IO dispatcher, so the caller's dispatcher is not
         * blocked while it runs.
         */
        withContext(dispatcherProvider.io) {
            preferencesStore.saveShowedPrizeKey(params.winner.prizeToString())
        }
    }
}
