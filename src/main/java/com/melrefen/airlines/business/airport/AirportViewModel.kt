/*
 * Exposes the airport list that AirportManager holds as LiveData, and loadAirports asks the
 * manager to fill it by calling init with true. Results reach observers only through the manager's
 * shared airportList.
 */
package com.melrefen.airlines.business.airport

import androidx.lifecycle.LiveData
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.repo.airport.AirportManager
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.response.QueryAirportInfo

class AirportViewModel(
    private val airportManager: AirportManager
) : BaseViewModel() {

    val airportList: LiveData<Result<QueryAirportInfo>> =
        airportManager.airportList

    fun loadAirports() {
        airportManager.init(true)
    }
}
