package com.melrefen.airlines.ui.flight.book

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface BookFlightViewModelDelegate {

    /**
     * The state flows are star-projected, so each implementer chooses its own state type.
     */
    val mutableUiState: MutableStateFlow<*>

    val uiState: StateFlow<*>

    val events: Flow<*>

    val saveContactState : StateFlow<*>

    fun setContactInfo(infoText: String)
    fun resetState()

    fun showMessage(message: String)

    suspend fun ensureSaveContact(result: Boolean = false)

}
