package com.melrefen.airlines.ui.authorize

/**
 * What the authorisation sheet shows: a spinner while the details load, an error with retry, or
 * the details (title, rich-text description, the list of permissions asked for).
 */
sealed class AuthAuthorizeUiState {
    object Loading : AuthAuthorizeUiState()

    data class Error(val message: String) : AuthAuthorizeUiState()

    data class Success(
        val title: String,
        val desc: String?,
        val permissions: List<String>,
        val rejectUrl: String? = null,
        val approveUrl: String? = null,
        val appName: String? = null,
    ) : AuthAuthorizeUiState()
}
