/*
 * Loads one location into an optional view: startLocation runs GetLocationCase synchronously and
 * shows the result, or clears the view on null or on any exception.
 */
package com.melrefen.airlines.domain.location

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

class LocationBookPresenter {
    /**
     * Nullable, so view calls are skipped when no view is attached.
     */
    var view: LocationBookView? = null

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface LocationBookPresenterEntryPoint

    /**
     * Must be assigned before startLocation runs; otherwise the access throws, and the catch
     * clears the view.
     */
    private lateinit var locationCase: GetLocationCase

    private suspend fun startLocation() {
        try {
            val location = locationCase.executeSync(GetLocationCase.Params())
            if (location != null) {
                view?.showLocation(location)
            } else {
                view?.clearLocations()
            }
        } catch (e: Exception) {
            view?.clearLocations()
        }
    }
}
