/*
 * Rx helpers for API calls. transformer turns each emitted ApiResponse into an error unless it is
 * non-null and successful, and subscribes the chain on the io scheduler. Risk-control failures are
 * then handed to the injected interceptor and may be retried. responseParser works on a raw OkHttp
 * Response instead and emits its body string, failing only for intercepted risk errors or E00010.
 */
package com.melrefen.airlines.data.common

import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.melrefen.airlines.api.ApiInjector
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.wrap.GsonWrap
import java.io.IOException
import okhttp3.Response
import rx.Observable
import rx.functions.Func1
import rx.schedulers.Schedulers

object CommonHandleResponse {

    @JvmStatic
    fun <T> transformer(): Observable.Transformer<T, T> {
        return Observable.Transformer { observable: Observable<T> ->
            @Suppress("UNCHECKED_CAST")
            handleObservable(observable as Observable<ApiResponse<*>?>) as Observable<T>
        }
    }

    private fun handleObservable(observable: Observable<ApiResponse<*>?>): Observable<ApiResponse<*>> {
        return observable.flatMap(responseMapper())
            .subscribeOn(Schedulers.io())
            .retryWhen(retryWhenDXRisk())
    }

    fun responseParser(): Func1<Response, Observable<Any>> =
        Func1<Response, Observable<Any>> {
            parseResponse(it)
        }

    private fun parseResponse(response: Response): Observable<Any> {
        val responseBody = try {
            // string() consumes the body, which OkHttp allows only once; an IOException here
            // becomes an error emission.
            response.body!!.string()
        } catch (e: IOException) {
            return Observable.error(e)
        }

        try {
            // Only a JSON object is inspected; arrays, primitives and unparsable text are emitted
            // as the raw string. A failed response that the interceptor skips and whose errorCode
            // is not E00010 is also emitted as a plain string.
            val isJsonObject = JsonParser().parse(responseBody).isJsonObject
            if (isJsonObject) {
                val apiResponse = GsonWrap.fromJson(responseBody, ApiResponse::class.java) as ApiResponse<*>
                if (apiResponse.isSuccess.not() || apiResponse.riskCode != null) {
                    val ex = ApiThrowable(apiResponse)
                    if (ApiInjector.riskInterceptor.shouldIntercept(ex) || apiResponse.errorCode == "E00010") {
                        return Observable.error(ex)
                    }
                }
            }
        } catch (e: JsonSyntaxException) {
            return Observable.just(responseBody)
        }
        return Observable.just(responseBody)
    }

    @JvmStatic
    fun <T : ApiResponse<*>> responseMapper(): Func1<T?, Observable<T>> =
        Func1<T?, Observable<T>> {
            checkResponse(it)
        }

    private fun <T : ApiResponse<*>> checkResponse(apiResponse: T?): Observable<T> {
        // A null response also yields an ApiThrowable, built from null.
        val apiThrowable = apiResponse?.takeIf { it.isSuccess } ?: return Observable.error(ApiThrowable(apiResponse))

        return Observable.just(apiThrowable)
    }

    fun retryWhenDXRisk(): Func1<Observable<out Throwable>, Observable<*>> =
        Func1<Observable<out Throwable>, Observable<*>> {
            retryOnRisk(it)
        }

    // 风控拦截的错误交给拦截器处理，其余错误原样抛出
    private fun retryOnRisk(observable: Observable<out Throwable>): Observable<*> =
        observable.flatMap(Func1<Throwable, Observable<out Any>> { e ->
            if (e is ApiThrowable) {
                // Under retryWhen, each item the interceptor's observable emits resubscribes the
                // upstream call. If that observable errors, or the interceptor returns null, the
                // original error ends the stream.
                val interceptor = ApiInjector.riskInterceptor
                if (interceptor.shouldIntercept(e)) {
                    @Suppress("UNCHECKED_CAST")
                    return@Func1 (interceptor.interceptToObservable(e) ?: Observable.error<Any>(e)) as Observable<out Any>
                }
            }
            Observable.error(e)
        })
}
