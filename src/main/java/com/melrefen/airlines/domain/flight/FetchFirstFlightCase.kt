/*
 * Starts the first flight query by handing its Params to FlightRepo.fetchFirstFlightV2 and
 * returning that call's result directly. It is a plain class, not a UseCase, and sets no
 * dispatcher of its own.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.flight.FlightQueryMode
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.zalnolia.hnairlib.data_repo.server_api.Source
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import retrofit2.http.Tag

class FetchFirstFlightCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repo: FlightRepo,
) {

    /**
     * Not a suspend function: it returns whatever fetchFirstFlightV2 returns, with the five Params
     * fields passed in declaration order.
     */
    fun fetchFirst(params: Params) =
        repo.fetchFirstFlightV2(
            params.request,
            params.fromUser,
            params.searchSource,
            params.queryMode,
            params.source
        )

    /**
     * Only request is required; without other arguments the query counts as user-started, has no
     * search source and no Source tag.
     */
    data class Params(
        val request: QueryFlightRequest,
        val fromUser: Boolean = true,
        val searchSource: ApiSource? = null,
        // 默认合并模式
        val queryMode: FlightQueryMode = FlightQueryMode.MERGED,
        @Tag val source: Source? = null
    )
}
