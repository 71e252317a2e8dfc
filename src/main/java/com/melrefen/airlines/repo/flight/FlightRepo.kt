/*
 * Runs flight searches and writes their results into the local data source, which the observe
 * methods at the bottom read back. Each public fetch goes through wrapFetchFlights, which looks up
 * a per-key cache strategy in flightCacheStore. That strategy decides whether a stored result is
 * served or the remote block runs. Results are written through saveToLocal, and the one-way search
 * also records Loading, Error or Success list state. For non-domestic routes, fetchFirstFlight
 * races the fast query against the full query.
 */
package com.melrefen.airlines.repo.flight

import com.melrefen.airlines.api.model.flight.MultiTripNextRequest
import com.melrefen.airlines.api.model.flight.MultiTripRequest
import com.melrefen.airlines.api.model.flight.QueryBackFlightRequest
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.Resource
import com.melrefen.airlines.base.coroutines.ControlledRunner2
import com.melrefen.airlines.base.coroutines.DispatcherProvider
import com.melrefen.airlines.data.model.RequestStrategy
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.data.repo.airport.AirportRepo
import com.melrefen.airlines.data.repo.flight.FlightLocalDataSource
import com.melrefen.airlines.data.repo.flight.FlightRemoteDataSource
import com.zalnolia.hnairlib.data_repo.server_api.Source
import flightcache.FlightCacheData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.selects.select
import org.threeten.bp.Instant

class FlightRepo(
  private val flightLocalDataSource: FlightLocalDataSource,
  private val flightRemoteDataSource: FlightRemoteDataSource,
  private val flightCacheStore: FlightCacheStore,
  private val airportRepo: AirportRepo,
  private val applicationScope: CoroutineScope,
  private val dispatcherProvider: DispatcherProvider,
) {
  /**
   * 正常条件下接口请求时controlledRunner确保前面请求被取消，仅等待最后一个请求
   */
  private val controlledRunner = ControlledRunner2<Any, FlightCacheData>()

  /**
   * 快速查询，每次请求取消前一个请求
   */
  private val fastControlledRunner = ControlledRunner2<Any, FlightCacheData>()

  /**
   * Marks the list state Loading before the remote call, and marks it Error and rethrows if the
   * call fails. Success is written after wrapFetchFlights returns, so a hit in flightCacheStore
   * records Success without any Loading, because the block never runs.
   */
  private suspend fun fetchFlightInner(
    request: QueryFlightRequest,
    fromUser: Boolean = true,
    isInternational: Boolean = false,
    source: Source? = null,
  ): FlightCacheData = wrapFetchFlights(request, fromUser, isInternational) {
    controlledRunner.cancelPreviousThenRun(request) {
      try {
        flightLocalDataSource.saveListState(
          request,
          Resource.Loading to Instant.now(),
        )
        flightRemoteDataSource.fetchFlight(request, fromUser, source)
      } catch (e: Throwable) {
        flightLocalDataSource.saveListState(
          request,
          Resource.Error(null, e) to Instant.now(),
        )
        throw e
      }
    }
  }.also { data ->
    flightLocalDataSource.saveListState(request, Resource.Success(data) to Instant.now())
  }

  /**
   * Synchronized so the read of the old entry and the save happen as one step when the fast and
   * full queries of fetchFirstFlight finish together. Data marked isFromCache never replaces
   * stored data that is not from the cache.
   */
  @Synchronized
  private fun saveToLocal(key: Any, data: FlightCacheData) {
    // 如果是缓存数据则需要判断旧有数据是否是缓存数据，如果旧的不是缓存，则舍弃新数据
    if (data.isFromCache) {
      val oldData = flightLocalDataSource[key]
      if (oldData != null && !oldData.isFromCache) {
        return
      }
    }
    flightLocalDataSource.save(key, data)
  }

  private suspend fun wrapFetchFlights(
    key: Any,
    fromUser: Boolean = true,
    isInternational: Boolean = false,
    block: suspend () -> FlightCacheData,
  ): FlightCacheData {
    // A null config falls through to RequestStrategy.API and is handled by the else branch.
    val config = flightCacheStore.config(key)

    return when (config?.strategy ?: RequestStrategy.API) {
      RequestStrategy.CACHE_OR_API -> {
        if (fromUser) {

          // When the user switch is on, a hit in flightCacheStore is shown without calling block.
          // On a miss, block runs and its result is stored in both the cache and the local source.
          if (config != null && config.userRequest) {
            // 用户的请求且打开了开关
            flightCacheStore.get(key)
              ?.also {
                saveToLocal(key, it)
              } ?: run {
              // Domestic keys are cleared before fetching. International keys keep their current
              // local data, such as an earlier fast result, visible while the full query runs.
              if (!isInternational) {
                flightLocalDataSource.clear(key)
              }
              try {
                block().also {
                  flightCacheStore.put(key, it)
                  saveToLocal(key, it)
                }
              } catch (e: Throwable) {
                // On failure, any cache entry for the key is dropped and domestic local data is
                // cleared before the error is rethrown.
                flightCacheStore.remove(key)
                if (!isInternational) {
                  flightLocalDataSource.clear(key)
                }
                throw e
              }
            }
          } else {
            if (!isInternational) {
              flightLocalDataSource.clear(key)
            }
            try {
              block().also {
                saveToLocal(key, it)
              }
            } catch (e: Throwable) {
              if (!isInternational) {
                flightLocalDataSource.clear(key)
              }
              throw e
            }
          }
        } else {
          // 自动请求
          "auto request:$key"
          // An automatic request always calls block and refreshes both stores. It does not clear
          // anything first, and an exception propagates unchanged.
          block().also {
            flightCacheStore.put(key, it)
            saveToLocal(key, it)
          }
        }
      }

      else -> {
        if (!isInternational) {
          flightLocalDataSource.clear(key)
        }
        try {
          block().also {
            saveToLocal(key, it)
          }
        } catch (e: Throwable) {
          if (!isInternational) {
            flightLocalDataSource.clear(key)
          }
          throw e
        }
      }
    }
  }

  /**
   * 查询航班价格
   *
   * @param request 查询条件
   */
  suspend fun fetchFlight(
    request: QueryFlightRequest,
    fromUser: Boolean = true,
    source: Source? = null,
  ) {
    // A route counts as domestic if either airport is domestic. An airport that findAirport cannot
    // resolve counts as not domestic. For example, a domestic origin with an unknown destination
    // gives isDomestic true, so isInternational is false.
    val isDomestic = (airportRepo.findAirport(request.orgCode)?.isDomestic == true)
        || (airportRepo.findAirport(request.dstCode)?.isDomestic == true)
    fetchFlightInner(
      request = request,
      fromUser = fromUser,
      isInternational = !isDomestic,
      source = source
    )
  }

  /**
   * 快速查询
   */
  suspend fun fetchFastFlights(
    request: QueryFlightRequest,
    fromUser: Boolean = true,
    source: Source? = null,
  ): FlightCacheData = coroutineScope {
    // The fast result is saved only when the local source has nothing for this request, so it
    // never overwrites a full result that is already stored.
    fastControlledRunner.cancelPreviousThenRun(request) {
      flightRemoteDataSource.fetchFastFlight(request, fromUser, source).also {
        if (flightLocalDataSource[request] == null) {
          saveToLocal(request, it)
        }
      }
    }
  }

  /**
   * 优先根据请求国内或者国际执行请求, 若为国际航线，则同时执行快速查询，取先成功返回的结果
   */
  fun fetchFirstFlight(
    request: QueryFlightRequest,
    fromUser: Boolean = true,
    isInternational: Boolean = false,
    source: Source? = null,
  ): Flow<Resource<FlightCacheData>> = channelFlow {
    // return ok后直接开始拉详情查询
    send(Resource.Loading)
    // Clears earlier results so the list shows only data from this search.
    flightLocalDataSource.clear(request)
    val isDomestic = (airportRepo.findAirport(request.orgCode)?.isDomestic == true)
        || (airportRepo.findAirport(request.dstCode)?.isDomestic == true)
    // Failures become Resource.Error values instead of exceptions, so the select below can see
    // either outcome without the failure cancelling the flow's scope.
    val fullQuery = async {
      runCatching {
        Resource.Success(
          fetchFlightInner(
            request = request,
            fromUser = fromUser,
            isInternational = !isDomestic,
            source = source
          )
        )
      }.getOrElse {
        Resource.Error(null, it)
      }
    }
    if (!isDomestic) {
      val fastQuery = async {
        runCatching {
          flightRemoteDataSource.fetchFastFlight(request, fromUser, source).also {
            // 存放在缓存里方便列表取到
            saveToLocal(request, it)
          }
        }.map {
          Resource.Success(it)
        }.getOrElse {
          Resource.Error(null, it)
        }
      }
      select {
        fastQuery.onAwait { it to true }
        fullQuery.onAwait { it to false }
      }.let {
        if (it.first is Resource.Success) {
          send(it.first)
        } else {
          // detail 失败，取 fast
          if (!it.second) {
            send(fastQuery.await())
          } else {
            // fast 失败，取 detail
            send(fullQuery.await())
          }
        }
      }
    } else {
      // 国内仅仅拉详情
      send(fullQuery.await())
    }
  }

  /**
   * 查询返程
   *
   * @param request 返程查询条件
   */
  suspend fun fetchFlightBack(
    request: QueryBackFlightRequest,
  ): FlightCacheData {
    // Return and multi-trip searches use the defaults fromUser = true and isInternational = false,
    // so their local data is cleared before each fetch.
    return wrapFetchFlights(request) { flightRemoteDataSource.fetchBack(request) }
  }

  /**
   * 查询多程航班价格/选择航班
   */
  suspend fun fetchMultiFlights(request: MultiTripRequest): FlightCacheData =
    wrapFetchFlights(request) { flightRemoteDataSource.fetchMulti(request) }

  /**
   * 多程第二段以后的组合
   */
  suspend fun fetchMultiNextFlights(request: MultiTripNextRequest): FlightCacheData =
    wrapFetchFlights(request) { flightRemoteDataSource.fetchMultiNext(request) }

  /**
   * 查询附近机场航班列表
   */
  fun fetchNearbyFlights(request: QueryFlightRequest) =
    flightRemoteDataSource.fetchNearby(request)

  /**
   * Emits what saveToLocal stored for the key, ordered by the given SortOption.
   */
  fun observeFlight(key: Any, option: SortOption) = flightLocalDataSource.observe(key, option)

  fun observeFullFlightListState(key: Any) =
    flightLocalDataSource.observeListState(key)
}
