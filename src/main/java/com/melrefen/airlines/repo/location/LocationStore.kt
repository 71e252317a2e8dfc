/*
 * Holds the latest location result in a StateFlow that LocationHelper writes and observers read.
 */
package com.melrefen.airlines.repo.location

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.model.location.LocationBean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class LocationStore @Inject constructor() {
    /**
     * Starts as Loading, so collectors see Loading until the first update.
     */
    private val _location = MutableStateFlow<Result<LocationBean?>>(Result.Loading)
    val location: StateFlow<Result<LocationBean?>> = _location.asStateFlow()

    internal fun update(result: Result<LocationBean?>) {
        _location.value = result
    }
}
