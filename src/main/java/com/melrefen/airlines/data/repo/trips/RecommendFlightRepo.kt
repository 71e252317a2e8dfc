/*
 * Fetches recommended flights from the remote source and copies them into the local store, which
 * observeRecommendFlights exposes to observers. Every successful fetch overwrites the store, even
 * an empty one, so observers always see the latest answer. clearRecommendFlights empties the same
 * store directly.
 */
package com.melrefen.airlines.data.repo.trips

import com.melrefen.airlines.data.exception.isNetworkOrLimit
import com.melrefen.airlines.api.model.trips.RecommendFlight
import com.zalnolia.hnairlib.data_repo.server_api.Source

import javax.inject.Singleton
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

@Singleton
class RecommendFlightRepo @Inject constructor(
    private val remoteDataSource: RecommendFlightRemoteDataSource,
    private val localDataSource: RecommendFlightLocalDataSource,
) {
    suspend fun clearRecommendFlights() {
        localDataSource.updateFlights(emptyList())
    }

    suspend fun queryRecommendFlights(
        source: Source,
    ): List<RecommendFlight> {
        val emptyList = emptyList<RecommendFlight>()
        // The caller always gets a list, empty on any error other than cancellation. The local store keeps its last
        // flights only for network or limit errors.
        return runCatching {
            val recommendFlights = remoteDataSource.queryRecommendFlights(source)
                .orEmpty()
            localDataSource.updateFlights(recommendFlights)
            recommendFlights
        }.getOrElse { th ->
            if (th is CancellationException) throw th
            if (!th.isNetworkOrLimit()) {
                // 非网络错误情况下清空上次的数据
                localDataSource.updateFlights(emptyList)
            }
            emptyList
        }
    }

    fun observeRecommendFlights() = localDataSource.getRecommendFlights()
}
