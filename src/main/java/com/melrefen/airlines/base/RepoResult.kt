package com.melrefen.airlines.base

/**
 * What a repository hands back: the data, or why there is none.
 */
sealed class RepoResult<out T> {
    data class Success<out T>(val data: T) : RepoResult<T>()

    data class Failure(val message: String? = null, val throwable: Throwable? = null) : RepoResult<Nothing>()
}
