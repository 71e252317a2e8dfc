package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.exception.messageOrDefault
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.zalnolia.hnairlib.data_repo.server_api.Source
import java.util.concurrent.CancellationException

/** Block to search OTA go flight list. */
internal suspend fun searchOtaGoFlightListBlock(
    shoppingKey: String?,
    filterFlightId: String?,
    repo: FlightRepo,
    isRefresh: Boolean,
    requestForTag: QueryFlightRequest,
    request: QueryFlightRequest,
    source: Source
): FlightSearchResult {
    // Generate multi-key if shoppingKey and filterFlightId are provided
    val multiKey = if (shoppingKey != null && filterFlightId != null) {
        // A multi-key exists only when both shoppingKey and filterFlightId are non-null.
        repo.multiKeyGenerator.generate(shoppingKey, filterFlightId)
    } else {
        null
    }

    // Check local data source by multi-key first
    if (multiKey != null) {
        // On refresh, evict the cached entry before reading
        if (isRefresh) {
            // Evicting before the read forces a network request on refresh.
            repo.localDataSource.evict(multiKey)
        }
        val cachedResult = repo.localDataSource.getCachedResult(multiKey)
        if (cachedResult != null) {
            // Return cached result without additional updates
            return cachedResult
        }
    }

    // State updates use requestForTag, while fetching and caching use request, so the two may
    // differ.
    try {
        // 发起始通知，可以拉起Loading等
        repo.localDataSource.updateResult(requestForTag, Result.Loading)

        val otaResult =
            repo.airEyeDataSource.searchOtaGoFlightList(request, filterFlightId, source)

        // Get cached result for merging (need to preserve AirEye results)
        val cachedResult = repo.localDataSource.getResult(request)
        // Non-OTA cached itineraries are kept and old OTA ones are replaced by otaResult; with no
        // cache, only OTA results are stored.
        val mergedResult = if (cachedResult != null) {
            // Preserve existing AirEye itineraries
            val nonOtaItineraries = cachedResult.airItineraries.filter { !it.ota }
            // Merge with OTA results
            with(repo) {
                cachedResult.copy(airItineraries = nonOtaItineraries).mergeDedupedResultsOf(otaResult)
            }
        } else {
            // No cachedResult, store OTA results only
            otaResult
        }

        // Store OTA result
        repo.cacheResultOf(
            request,
            mergedResult
        )

        // Store result by multi-key
        if (multiKey != null) {
            // The keyed entry holds otaResult alone, so a later hit returns only OTA itineraries.
            repo.localDataSource.putResult(multiKey, otaResult)
        }

        repo.localDataSource.updateResult(requestForTag, Result.Success(true))
        return otaResult
    } catch (t: Throwable) {
        // This path does not clear cacheStore on an empty-flight error; it only resets the state
        // to null.
        if (t.isEmptyFlightError()) {
            repo.localDataSource.updateResult(requestForTag, null)
        } else if (t is CancellationException) {
            // Cancelled: clear the loading state
            repo.localDataSource.updateResult(requestForTag, null)
        } else {
            repo.localDataSource.updateResult(requestForTag, Result.Error(t.messageOrDefault(), t))
        }
        // The error is rethrown so callers see the failure and cancellation propagates.
        throw t
    }
}
