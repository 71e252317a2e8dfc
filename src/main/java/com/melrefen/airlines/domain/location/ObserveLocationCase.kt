/*
 * Exposes the stored location as a stream: createObservable ignores its Unit params and returns
 * LocationStore.location, a Result-wrapped flow held by the store that UpdateLocationCase updates.
 */
package com.melrefen.airlines.domain.location

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.model.location.LocationBean
import com.melrefen.airlines.repo.location.LocationStore
import javax.inject.Inject

class ObserveLocationCase @Inject constructor(
    private val locationStore: LocationStore
) : ObserveUseCase<Unit, Result<LocationBean?>>() {

    override fun createObservable(params: Unit) = locationStore.location
}
