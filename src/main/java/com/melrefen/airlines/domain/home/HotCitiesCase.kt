/*
 * Turns the hot-destination-city request flow into a flow of plain city lists, storing each
 * successful list in shared preferences before passing it on. Error and loading results pass
 * through unchanged. Because of flowOn, the mapping and the preference write run on the IO
 * dispatcher, not on the collector's dispatcher.
 */
package com.melrefen.airlines.domain.home

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.repo.hotsale.QueryHotDestCityHttpRepo
import com.melrefen.airlines.repo.response.QueryHotDestCityInfo
import com.zalnolia.hnairlib.data_repo.server_api.Source
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import com.zalnolia.hnairlib.wrap.GsonWrap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class HotCitiesCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val hotDestCityRepo: QueryHotDestCityHttpRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) {

    operator fun invoke(source: Source): Flow<Result<List<QueryHotDestCityInfo.ListItem>>> {
        return hotDestCityRepo.queryHotDestCity(source = source).map { result ->
            when (result) {
                is Result.Success -> {
                    // A missing inner data object or list becomes an empty list. Callers then
                    // receive an empty success instead of an error, and the cached entry is
                    // removed.
                    val cityList = result.data.data?.list ?: emptyList()
                    // The cache is written before the success value is emitted, so a collector
                    // that reads "hot_city" after receiving the list sees the same data.
                    cacheHotCities(cityList)
                    Result.Success(data = cityList)
                }
                is Result.Error -> result
                is Result.Loading -> result
            }
        }.flowOn(dispatcherProvider.io)
    }

    private fun cacheHotCities(cities: List<QueryHotDestCityInfo.ListItem>) {
        if (cities.isNotEmpty()) {
            val json = GsonWrap.toJson(cities)
            SharedPreferencesUtil.putString(context, "common_config", "hot_city", json)
        } else {
            // An empty result deletes the "hot_city" entry instead of keeping a list cached from
            // an earlier response.
            SharedPreferencesUtil.remove(context, "common_config", "hot_city")
        }
    }

}
