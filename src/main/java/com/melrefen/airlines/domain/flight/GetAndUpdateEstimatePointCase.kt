/*
 * Fetches estimated point fare families for the given price points through GetEstimatePointCase on
 * the IO dispatcher. It then links each price point to the fare family whose fareFamilyId equals
 * its pricePointKey, trying the same list position before scanning the whole list. In some cases a
 * matched point's cabins also receive sourceName as a tip. The fare families are returned keyed by
 * id, or as an empty map when none come back.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.api.model.flight.GuessPointFareFamily
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.domain.ResultUseCase
import com.melrefen.airlines.ui.flight.result.FlightDataManger
import javax.inject.Inject
import kotlinx.coroutines.withContext

class GetAndUpdateEstimatePointCase @Inject constructor(
    private val estimatePointCase: GetEstimatePointCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<GetAndUpdateEstimatePointCase.Params, Map<String, GuessPointFareFamily>>() {
    data class Params(
        val flightDataManger: FlightDataManger,
        val pricePoints: List<PricePoint>,
    )

    override suspend fun doWork(params: Params): Map<String, GuessPointFareFamily> =
        withContext(dispatcherProvider.io) {
            val flightDataManger = params.flightDataManger
            val pricePoints = params.pricePoints
            /**
             * applyMoreTip adds the sourceName tip only when this flag is false, that is, only for
             * non-international searches.
             */
            val isFlagThreeEnabled = flightDataManger.isInternational
            val sourceName = flightDataManger.sourceName
            val result = estimatePointCase.executeSync(
                GetEstimatePointCase.Params(
                    flightDataManger = flightDataManger,
                    pricePoints = pricePoints
                )
            )
            val gradeList = result.fareFamily

            gradeList?.let {
                // Try the fare family at the same index first, then search the whole list
                for (p in pricePoints.withIndex()) {
                    // Example: a point at index 2 whose key equals fareFamilies[2].fareFamilyId is
                    // linked at once. If the two lists are ordered differently, the index check
                    // fails and the full scan runs.
                    val ok = applyFareFamilyAtIndex(
                        isFlagThreeEnabled,
                        p.index,
                        p.value,
                        gradeList,
                        sourceName
                    )
                    if (!ok) {
                        // A point with no matching id in either pass keeps its previous
                        // innerGuessPointFareFamily and gets no tip.
                        applyFareFamilyByMatch(
                            isFlagThreeEnabled,
                            p.value,
                            gradeList,
                            sourceName
                        )
                    }
                }
            }
            /**
             * When fareFamilyId values repeat, associateBy keeps the last entry, while the
             * matching loops take the first.
             */
            gradeList?.associateBy { it.fareFamilyId } ?: mapOf()
        }

    private fun applyFareFamilyAtIndex(
        isFlagThreeEnabled: Boolean,
        index: Int,
        point: PricePoint,
        fareFamilies: List<GuessPointFareFamily>,
        sourceName: String?,
    ): Boolean {
        // An index past the end of the returned list, such as when fewer fare families than price
        // points come back, goes straight to the full scan.
        if (index !in fareFamilies.indices) return false
        val ff = fareFamilies[index]
        if (ff.fareFamilyId == point.pricePointKey) {
            point.innerGuessPointFareFamily = ff
            applyMoreTip(isFlagThreeEnabled, point, ff, sourceName)
            return true
        }
        return false
    }

    private fun applyFareFamilyByMatch(
        isFlagThreeEnabled: Boolean,
        point: PricePoint,
        fareFamilies: List<GuessPointFareFamily>,
        sourceName: String?,
    ): Boolean {
        fareFamilies.forEach { ff ->
            if (ff.fareFamilyId == point.pricePointKey) {
                point.innerGuessPointFareFamily = ff
                applyMoreTip(isFlagThreeEnabled, point, ff, sourceName)
                return true
            }
        }
        return false
    }


    private fun applyMoreTip(
        isFlagThreeEnabled: Boolean,
        point: PricePoint,
        ff: GuessPointFareFamily,
        sourceName: String?,
    ) {
        // Only a grade value that parses to exactly zero counts. A null, blank or non-numeric
        // value parses to null and does not.
        val isGradeZero = ff.gradeIntegralValue?.toFloatOrNull() == 0f
        // The tip is written in place on each cabin's service condition, and cabins without a
        // serviceCondition are skipped.
        if (!isFlagThreeEnabled && isGradeZero && !sourceName.isNullOrBlank()) {
            point.cabinInfos?.forEach { cabin ->
                cabin.serviceCondition?.let { it.moreTip = sourceName }
            }
        }
    }
}
