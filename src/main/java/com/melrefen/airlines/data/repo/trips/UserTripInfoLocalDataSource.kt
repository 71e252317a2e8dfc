/*
 * Keeps one user's flight info in memory as a nullable state-flow value; saving replaces it, and
 * clearing resets it to null.
 */
package com.melrefen.airlines.data.repo.trips

import com.melrefen.airlines.data.model.trips.UserFlightInfo
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

@Singleton
class UserTripInfoLocalDataSource @Inject constructor() {
    private val flightInfoFlow = MutableStateFlow<UserFlightInfo?>(null)

    fun clear() {
        flightInfoFlow.value = null
    }

    /**
     * Returns the same object it stored, so callers can chain on the saved value.
     */
    fun saveUserFlightInfo(info: UserFlightInfo): UserFlightInfo {
        flightInfoFlow.update { info }
        return info
    }

    fun getUserFlightInfo(): UserFlightInfo? {
        return flightInfoFlow.value
    }
}
