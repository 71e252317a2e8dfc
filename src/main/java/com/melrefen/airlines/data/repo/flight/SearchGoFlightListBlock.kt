package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.api.model.flight.tagForEye
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.exception.messageOrDefault
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.melrefen.airlines.data.model.flight.isTransit
import com.zalnolia.hnairlib.data_repo.server_api.Source
import java.util.concurrent.CancellationException

/** Block to search go flight list. */
internal suspend fun searchGoFlightListBlock(
    shoppingKey: String?,
    filterFlightId: String?,
    repo: FlightRepo,
    isRefresh: Boolean,
    request: QueryFlightRequest,
    source: Source
): FlightSearchResult {
    // Generate multi-key if shoppingKey and filterFlightId are provided
    val multiKey = if (shoppingKey != null && filterFlightId != null) {
        // A multi-key exists only when both shoppingKey and filterFlightId are non-null; otherwise
        // the keyed cache is skipped entirely.
        repo.multiKeyGenerator.generate(shoppingKey, filterFlightId)
    } else {
        null
    }

    // Check local data source by multi-key first
    if (multiKey != null) {
        // On refresh, evict the cached entry before reading
        if (isRefresh) {
            // Evicting before the read forces a network request on refresh; without it, refresh
            // would return the old entry.
            repo.localDataSource.evict(multiKey)
        }
        // A hit returns early, so no Loading or Success state is published and the request cache
        // is left untouched.
        repo.localDataSource.getCachedResult(multiKey)?.let {
            // Return cached result without additional updates
            return it
        }
    }

    // Loading is published first under tagForEye(false), and every exit path below replaces it
    // with Success, Error or null.
    try {
        // 发起始通知，可以拉起Loading等
        repo.localDataSource.updateResult(request.tagForEye(false), Result.Loading)

        // 请求AirEye
        val airEyeResult = repo.airEyeDataSource.searchGoFlightList(request, filterFlightId, source)

        // Get cached result for merging
        val cachedResult = repo.localDataSource.getResult(request)
        if (cachedResult != null) {
            // Keep transit and OTA itineraries of the cached result
            val mergeOtaItinerary = buildList {
                // Only transit and OTA itineraries survive from the cache; the other cached
                // itineraries are replaced by the new AirEye ones.
                cachedResult.airItineraries.forEach {
                    if (it.isTransit || it.ota) {
                        this.add(it)
                    }
                }
            }
            // Merge and store new AirEye results with the kept itineraries
            val newResult = cachedResult.copy(
                airItineraries = mergeOtaItinerary
            )
            repo.cacheResultOf(
                request,
                with(repo) { airEyeResult.mergeDedupedResultsOf(newResult) }
            )
        } else {
            // No cached result, store AirEye results as they are
            repo.cacheResultOf(request, airEyeResult)
        }

        // Store result by multi-key
        if (multiKey != null) {
            // The keyed entry holds the AirEye result alone, not the merged one, so a later hit
            // returns no OTA itineraries.
            repo.localDataSource.putResult(multiKey, airEyeResult)
        }

        // 成功
        repo.localDataSource.updateResult(
            request.tagForEye(false),
            Result.Success(true)
        )
        return airEyeResult
    } catch (t: Throwable) {
        // Empty flight error: clear the cache store and the loading state
        if (t.isEmptyFlightError()) {
            // An empty-flight error clears the whole cacheStore, not only this request, and resets
            // the state to null instead of Error.
            repo.cacheStore.clear()
            repo.localDataSource.updateResult(request.tagForEye(false), null)
        } else if (t is CancellationException) {
            // Cancelled: clear the loading state
            repo.localDataSource.updateResult(request.tagForEye(false), null)
        } else {
            repo.localDataSource.updateResult(request.tagForEye(false), Result.Error(t.messageOrDefault(), t))
        }
        // The error is rethrown in every branch, so callers still see the failure and cancellation
        // keeps propagating.
        throw t
    }
}
