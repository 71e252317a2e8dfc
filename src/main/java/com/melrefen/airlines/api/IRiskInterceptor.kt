package com.melrefen.airlines.api

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import rx.Observable

/**
 * 风控拦截接口
 */
interface IRiskInterceptor {

    /**
     * 判断请求是否需要被拦截
     */
    fun shouldIntercept(apiThrowable: ApiThrowable): Boolean

    /**
     * 处理被拦截的请求(rxjava)
     */
    fun interceptToObservable(apiThrowable: ApiThrowable): Observable<*>?

    /**
     * 处理被拦截的请求(协程)
     */
    suspend fun interceptSuspend(apiThrowable: ApiThrowable): Any?
}
