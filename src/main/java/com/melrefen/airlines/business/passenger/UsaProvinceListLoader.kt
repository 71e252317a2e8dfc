/*
 * LiveData for the US province list whose load hook hands off to
 * PassengerViewModel.loadUsaProvinceList, which sets this loader's value and status.
 */
package com.melrefen.airlines.business.passenger

import com.melrefen.airlines.common.LoadableLiveData
import com.melrefen.airlines.repo.response.QueryProvinceInfo.CityInfo

class UsaProvinceListLoader(private val model: PassengerViewModel) : LoadableLiveData<List<CityInfo>?>() {
    override fun load() {
        PassengerViewModel.loadUsaProvinceList(model)
    }

}
