/*
 * Casts each value it observes to CountryInfo and passes it to the passenger fragment's
 * issuing-country text update.
 */
package com.melrefen.airlines.business.passenger

import androidx.lifecycle.Observer
import com.melrefen.airlines.repo.response.QueryCountryInfo

internal class IssuingCountryObserver<T>(private val fragment: PassengerFragment) : Observer<T> {
    override fun onChanged(data: T) =
        fragment.updateIssuingCountryText(data as QueryCountryInfo.CountryInfo)
}
