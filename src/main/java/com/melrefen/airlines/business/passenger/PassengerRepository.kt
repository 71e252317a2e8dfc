package com.melrefen.airlines.business.passenger

import com.melrefen.airlines.repo.remote.PassengerRepo
import com.melrefen.airlines.repo.response.QueryFavoritePassengerInfo
import rx.Observable

/**
 * The user's saved passengers. refresh() starts a new load; passengers() gives the last loaded
 * list, or loads it when nothing has been loaded yet.
 */
class PassengerRepository(private val passengerRepo: PassengerRepo = PassengerRepo()) {

    private var request: Observable<List<QueryFavoritePassengerInfo.FavorPassengerInfo>>? = null

    fun refresh() {
        // cache() keeps the one response for every later subscriber until the next refresh.
        request = passengerRepo.passengerList()
            .map { it.data?.passengers.orEmpty() }
            .cache()
    }

    fun passengers(): Observable<List<QueryFavoritePassengerInfo.FavorPassengerInfo>> {
        if (request == null) refresh()
        return request!!
    }
}
