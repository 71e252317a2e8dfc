package com.melrefen.airlines.common

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

/**
 * The call form the remote repositories use, `service.call(request).observe()`: the same as
 * [ApiObservables.observe] (runs the call off the main thread and delivers on the main thread).
 */
fun <T> Observable<ApiResponse<T>>.observe(): Observable<ApiResponse<T>> = ApiObservables.observe(this)
