package com.melrefen.airlines.data.common

import com.melrefen.airlines.base.Resource
import com.melrefen.airlines.base.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import rx.Observable

/**
 * The Observable as a flow of [Resource]: Loading when it starts, Success for each value, Error
 * (the prompt text and the cause) when it fails, as [asFlow] reports them.
 */
fun <T> Observable<T>.toResourceFlow(): Flow<Resource<T>> = asFlow().map { result ->
    when (result) {
        is Result.Success -> Resource.Success(result.data)
        is Result.Error -> Resource.Error(result.errorMassage, result.throwable)
        Result.Loading -> Resource.Loading
    }
}
