/*
 * Asks the recommend flight repository to query recommended flights, passing the given source, or
 * Source.OTHER when that source is null. Nothing is returned.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.data.repo.trips.RecommendFlightRepo
import com.melrefen.airlines.domain.UseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject

class UpdateRecommendFlightCase @Inject constructor(private val recommendRepo: RecommendFlightRepo) :
    UseCase<UpdateRecommendFlightCase.Params>() {

    data class Params(val source: Source?)

    override suspend fun execute(params: Params) {
        recommendRepo.queryRecommendFlights(params.source ?: Source.OTHER)
    }
}
