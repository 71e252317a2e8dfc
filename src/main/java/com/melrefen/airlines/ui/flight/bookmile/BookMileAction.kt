package com.melrefen.airlines.ui.flight.bookmile

/**
 * One-off actions the mile booking view model sends to TicketBookPocessActivity: a failed price
 * verification, a failed family balance estimate, or a changed price to confirm.
 */
sealed class BookMileAction {
    data class OpenVerifyPriceErrors(val error: Throwable) : BookMileAction()

    data class OpenEstimateFamilyBalanceErrors(val error: Throwable) : BookMileAction()

    data class OpenVerifyPriceChange(val message: String?) : BookMileAction()
}
