/*
 * Fetches the available delivery options for a booking from the repository. The caller supplies
 * the flight segments and a passenger string in Params, and doWork passes both to the repository
 * query on the IO dispatcher, returning its list unchanged.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.book.PostWay
import com.melrefen.airlines.data.model.flight.FlightSegmentBasic
import com.melrefen.airlines.data.repo.book.BookFlightRepo
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * 获取快递方式
 */
class GetPostWaysCase @Inject constructor(
    private val repo: BookFlightRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ResultUseCase<GetPostWaysCase.Params, List<PostWay>>() {

    /**
     * Runs the repository query on the IO dispatcher; the segments and passenger are forwarded in
     * that order, and any repository exception propagates to the caller.
     */
    override suspend fun doWork(params: Params): List<PostWay> = withContext(dispatcherProvider.io) {
            repo.queryBookingList(params.flightSegments, params.passenger)
        }

    /**
     * Groups the two query inputs so the use case takes a single parameter.
     */
    data class Params(
        val flightSegments: List<FlightSegmentBasic>,
        val passenger: String
    )
}
