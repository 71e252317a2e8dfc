/*
 * Closed set of UI actions for the search form: show or hide loading, hide the edit panel, show an
 * error message, or navigate with the search parameters.
 */
package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.data.model.flight.SearchFlightParams

sealed class SearchFlightNavigationAction {
    object Loading : SearchFlightNavigationAction()
    object HideLoading : SearchFlightNavigationAction()
    object HideEditSearch : SearchFlightNavigationAction()
    /**
     * ShowError and NavigationToSearch are plain classes that compare by identity. A StateFlow
     * holding them therefore emits each new instance, even one carrying an identical message,
     * whereas setting the same object action again emits nothing.
     */
    class ShowError(val message: String) : SearchFlightNavigationAction()
    class NavigationToSearch(val params: SearchFlightParams) : SearchFlightNavigationAction()
}
