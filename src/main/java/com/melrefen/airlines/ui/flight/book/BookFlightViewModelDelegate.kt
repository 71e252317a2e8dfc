package com.melrefen.airlines.ui.flight.book

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface BookFlightViewModelDelegate {

    /**
     * The contact section's state (BookContact).
     */
    val mutableUiState: MutableStateFlow<ContactState>

    /**
     * The passenger cards (BookPassengerUI).
     */
    val uiState: StateFlow<List<PassengerItemState>>

    /**
     * The small shop entry (BookSmallShop).
     */
    val events: Flow<SmallShopState>

    /**
     * The passenger header: counts and loading (BookPassengerUI).
     */
    val saveContactState : StateFlow<PassengerHeaderState>

    fun setContactInfo(infoText: String)
    fun resetState()

    fun showMessage(message: String)

    fun setContactMobile(mobile: String?)

    fun setContactEmail(email: String?)

    suspend fun ensureSaveContact(result: Boolean = false)

}
