/*
 * Links each price point to its matching guess-point fare family on the IO dispatcher and, when
 * the manager is not international, copies the VIP refund tip into the cabins of points whose
 * family has a zero grade value. Each point is first matched against the family at its own index,
 * then by searching the whole list by id. A point with no match is left unchanged. Results are
 * written into the passed PricePoint objects, and nothing is returned.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.api.model.flight.FlightListGuessPointInfo
import com.melrefen.airlines.api.model.flight.GuessPointFareFamily
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.domain.ResultUseCase
import com.melrefen.airlines.ui.flight.result.FlightDataManger
import kotlinx.coroutines.withContext

class UpdateEstimatePointCase(
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<UpdateEstimatePointCase.Params, Unit>() {

    override suspend fun doWork(params: Params): Unit = withContext(dispatcherProvider.io) {
        with(params) {
            val manger = flightDataManger
            val pointList = pricePoints
            val isFlagThree = manger.isInternational
            val fareFamilies = flightListGuessPointInfo.fareFamily
            fun applyMoreTip(point: PricePoint, fareFamily: GuessPointFareFamily) {
                // A value such as "0" or "0.0" parses to 0f and qualifies; a null or non-numeric
                // value gives null, so no tip is set.
                val gguessFamily = fareFamily.gradeIntegralValue?.toFloatOrNull() == 0f
                if (!isFlagThree && gguessFamily &&
                    !vipRefundTip.isNullOrBlank()
                ) {
                    // Cabins without a serviceCondition are skipped, and an existing moreTip is
                    // overwritten.
                    point.cabinInfos?.forEach { cabinInfo ->
                        cabinInfo.serviceCondition?.let { serviceCondition ->
                            serviceCondition.moreTip = vipRefundTip.orEmpty()
                        }
                    }
                }
            }

            fun matchFamilyAt(index: Int, point: PricePoint, fareFamilies: List<GuessPointFareFamily>): Boolean {
                // getOrNull yields null past the end, so a family list shorter than the points
                // sends the extra points to the full search.
                return fareFamilies.getOrNull(index)
                    ?.takeIf { fareFamily ->
                        fareFamily.fareFamilyId == point.pricePointKey
                    }?.also { fareFamily ->
                        point.innerGuessPointFareFamily = fareFamily
                        applyMoreTip(point = point, fareFamily = fareFamily)
                    } != null
            }

            fun matchFamily(point: PricePoint, fareFamilies: List<GuessPointFareFamily>): Boolean {
                // find returns the first family with that id, so duplicate ids resolve to the
                // earliest one.
                return fareFamilies.find { fareFamily ->
                    fareFamily.fareFamilyId == point.pricePointKey
                }?.also { fareFamily ->
                    point.innerGuessPointFareFamily = fareFamily
                    applyMoreTip(point = point, fareFamily = fareFamily)
                } != null
            }
            // A null fare family list leaves every point untouched.
            fareFamilies?.let { fareFamilies ->
                pointList.forEachIndexed { index, point ->
                    // 先按顺序匹配，匹配不到再按 pricePointKey 查找
                    if (!matchFamilyAt(index, point, fareFamilies)) {
                        matchFamily(point, fareFamilies)
                    }
                }
            }
        }
    }

    data class Params(
        val flightDataManger: FlightDataManger,
        val pricePoints: List<PricePoint>,
        val flightListGuessPointInfo: FlightListGuessPointInfo,
        val vipRefundTip: String?,
    )
}
