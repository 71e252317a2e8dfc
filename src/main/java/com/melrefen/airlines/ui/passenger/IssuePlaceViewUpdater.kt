/*
 * Wraps the fragment's updateIssuePlaceView as a function object by delegating to its bound
 * reference.
 */
package com.melrefen.airlines.ui.passenger

import com.melrefen.airlines.repo.response.QueryCountryInfo

private class IssuePlaceViewUpdater(private val receiver: PassengerFragment) : (QueryCountryInfo.CountryInfo?) -> Unit by receiver::updateIssuePlaceView
