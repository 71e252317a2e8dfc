/*
 * LiveData for the country list whose load hook hands off to PassengerViewModel.loadCountryList,
 * which then sets this loader's value and status from the location repository.
 */
package com.melrefen.airlines.business.passenger

import com.melrefen.airlines.common.LoadableLiveData
import com.melrefen.airlines.repo.response.QueryCountryInfo.CountryInfo

class CountryListLoader(private val model: PassengerViewModel) : LoadableLiveData<List<CountryInfo>?>() {
    override fun load() {
        PassengerViewModel.loadCountryList(model)
    }

}
