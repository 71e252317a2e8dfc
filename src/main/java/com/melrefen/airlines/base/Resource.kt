package com.melrefen.airlines.base

/**
 * A value loaded for the UI with its loading state.
 */
sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()

    data class Error(val message: String? = null, val exception: Throwable? = null) : Resource<Nothing>()

    object Loading : Resource<Nothing>()
}
