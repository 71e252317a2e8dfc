/*
 * Builds the list of extra fare items for one chosen flight price, first without and then with
 * estimated points. morePriceItemsFlow gets the extra price points, either from the chosen point
 * itself or from MorePriceRepo. It turns each result into screen items through toMorePriceItems,
 * then runs estimatePoints and rebuilds the items with the estimates attached. toMorePriceItems
 * maps points to items and puts an optional cabin recommendation first. Both flows run on the IO
 * dispatcher.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.api.model.flight.GuessPointFareFamily
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.isMultiTrip
import com.melrefen.airlines.data.model.flight.flatPricePoints
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.data.repo.flight.MorePriceRepo
import com.melrefen.airlines.repo.common.ApiUtil
import com.melrefen.airlines.ui.flight.result.FlightConfigData
import com.melrefen.airlines.ui.flight.result.FlightDataManger
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.melrefen.airlines.ui.flight.result.PriceItemBase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetMorePricePointCase @Inject constructor(
  private val morePriceRepo: MorePriceRepo,
  private val getAndUpdateEstimatePointCase: GetAndUpdateEstimatePointCase,
  private val mapPriceItemCase: MapPriceItemCase,
  private val dispatcherProvider: CoroutinesDispatcherProvider
) {

  data class Params(val flightDataManger: FlightDataManger, val keyItem: FlightPriceItem)

  /**
   * 获取预估积分，失败时发出 [Result.Error]
   */
  private fun estimatePoints(
    dataManger: FlightDataManger,
    pricePoints: List<PricePoint>
  ): Flow<Result<Map<String, GuessPointFareFamily>>> = flow {
    /**
     * Loading goes out first; morePriceItemsFlow maps it back to the list it has already emitted.
     */
    emit(Result.Loading)
    try {
      val guessPointFareFamily =
        getAndUpdateEstimatePointCase.executeSync(
          GetAndUpdateEstimatePointCase.Params(dataManger, pricePoints)
        )
      emit(Result.Success(guessPointFareFamily))
    } catch (e: Throwable) {
      // The exception becomes a value, so the collector keeps going and keeps the items without
      // estimates.
      emit(Result.Error(throwable = e))
    }
  }.flowOn(dispatcherProvider.io())

  fun morePriceItemsFlow(
    dataManger: FlightDataManger,
    item: FlightPriceItem,
    config: FlightConfigData
  ): Flow<List<PriceItemBase>> {
    // The key is worked out once per call, before anything is collected.
    val priceSourceKey = resolvePriceSourceKey(dataManger)
    val fetchMorePriceFlow: Flow<Result<List<PricePoint>>> =
      if (item.pricePoint.apiSource == ApiSource.EYE) {
        flowOf(Result.Success(item.pricePoint.morePrices))
      } else {
        morePriceRepo.morePrice(
          priceSourceKey,
          item.parentFlight.shoppingKey,
          item.pricePoint.pricePointKey,
          item.pricePoint.cabinClass
        )
      }
    // Each upstream result becomes a whole list for the screen; an Error becomes items built from
    // the throwable's message.
    return flow {
      fetchMorePriceFlow.collect { morePricePointResult ->
        when (morePricePointResult) {
          is Result.Loading -> {
            emit(PriceItemUtils.defaultLoadingItems())
          }

          is Result.Success -> {
            val morePricePoints = morePricePointResult.data
            val loadingItems = toMorePriceItems(dataManger, item, morePricePoints, config)
            // An empty list comes from empty input or from the builder dropping every point; in
            // that case no estimate is requested. return@collect only ends handling of this one
            // result.
            if (loadingItems.isEmpty()) {
              emit(PriceItemUtils.emptyResultItems())
              return@collect
            }
            emit(loadingItems)
            // The estimate runs on the flattened points, but the lookup below uses only top-level
            // keys.
            emitAll(estimatePoints(dataManger, morePricePoints.flatPricePoints()).map { estResult ->
              if (estResult is Result.Success) {
                val result = estResult.data
                // For example, with result {A -> f}, point A gets f and a point B missing from the
                // map gets null.
                val estMorePric = morePricePoints.map {
                  it.copy(innerGuessPointFareFamily = result[it.pricePointKey])
                }
                toMorePriceItems(dataManger, item, estMorePric, config)
              } else {
                loadingItems
              }
            })
          }

          is Result.Error -> {
            emit(PriceItemUtils.loadingItems(ApiUtil.getThrowableMsg(morePricePointResult.throwable)))
          }
        }
      }
    }.flowOn(dispatcherProvider.io())
  }

  private fun resolvePriceSourceKey(dataManger: FlightDataManger): String {
    // Only a multi-trip with a following trip uses the fixed key; every other case uses the trip
    // type's own key.
    return if (dataManger.getTripType().isMultiTrip() && dataManger.hasNextTrip) {
      "multitrip-next"
    } else {
      dataManger.getTripType().key
    }
  }

  private suspend fun toMorePriceItems(
    dataManger: FlightDataManger,
    keyItem: FlightPriceItem,
    morePricePoints: List<PricePoint>,
    config: FlightConfigData
  ): List<PriceItemBase> {
    val morePriceItems = buildPriceItemsForPoints(
      dataManger,
      keyItem.parentFlight,
      morePricePoints,
      dataManger.isFlagThreeEnabled,
      config,
      keyItem.plusAd
    ) {
      mapPriceItemCase.buildLuggageRuleFlightTagCms(dataManger, keyItem.parentFlight, it)
    }

    // Without fare items there is no recommendation item either.
    if (morePriceItems.isEmpty()) {
      return emptyList()
    }

    // 组装升舱推荐项，置顶插入到列表
    val autoUpgradeCabinItem = buildCabinRecommendItem(
      keyItem.parentFlight,
      keyItem.pricePoint.cabinClass,
      config,
      morePricePoints
    )

    val result = mutableListOf<PriceItemBase>()
    if (autoUpgradeCabinItem != null) {
      result.add(autoUpgradeCabinItem)
    }
    result.addAll(morePriceItems)

    return result
  }

}
