package com.melrefen.airlines.common

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The three ways the remote repositories hand an API call to their callers:
 * [wrap] only moves the call off the main thread, [observe] also delivers on the main thread,
 * [handle] also turns a response that is not a success into an [ApiThrowable] error.
 */
object ApiObservables {

    @JvmStatic
    fun <T> wrap(source: Observable<ApiResponse<T>>): Observable<ApiResponse<T>> =
        source.subscribeOn(Schedulers.io())

    @JvmStatic
    fun <T> observe(source: Observable<ApiResponse<T>>): Observable<ApiResponse<T>> =
        wrap(source).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun <T> handle(source: Observable<ApiResponse<T>>): Observable<ApiResponse<T>> =
        source.flatMap { response ->
            if (response != null && response.isSuccess) Observable.just(response)
            else Observable.error(ApiThrowable(response))
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
