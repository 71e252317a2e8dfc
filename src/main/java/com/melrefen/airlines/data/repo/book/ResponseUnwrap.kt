package com.melrefen.airlines.data.repo.book

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import retrofit2.HttpException
import retrofit2.Response

/**
 * Unwraps a call's data payload in the order the book data sources use: an HTTP failure or a null
 * body throws HttpException; isSuccess false throws ApiThrowable carrying the body; null data throws
 * ApiThrowable with an empty message.
 */
fun <T> Response<ApiResponse<T>>.unwrapData(): T {
    if (!isSuccessful) throw HttpException(this)
    val body = body() ?: throw HttpException(this)
    if (!body.isSuccess) throw ApiThrowable(body)
    return body.data ?: throw ApiThrowable(body, "", null)
}
