/*
 * Flattens one lottery activity into one LotteryPrize per prize, copying the activity fields onto
 * each.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.activity.LotteryPrizeData as ApiLotteryPrizeData
import com.melrefen.airlines.data.model.activity.LotteryPrize
import javax.inject.Inject

class ApiLotteryPrizeDataToLotteryPrizeMapper @Inject constructor() : Mapper<ApiLotteryPrizeData, List<LotteryPrize>> {
    override suspend fun map(input: ApiLotteryPrizeData): List<LotteryPrize> {
        // A null prizes list gives an empty list, and a missing activityId is stored as -1 on
        // every prize.
        return input.prizes?.map { prize ->
            LotteryPrize(
                activityId = input.activityId ?: -1L,
                activityName = input.activityName.orEmpty(),
                activityPeriod = input.activityPeriods.orEmpty(),
                prizeCode = prize.prizeCode,
                level = prize.level,
                prizeName = prize.prizeName,
                status = prize.status,
                isExpired = prize.isExpired,
                amount = prize.amount
            )
        }.orEmpty()
    }
}
