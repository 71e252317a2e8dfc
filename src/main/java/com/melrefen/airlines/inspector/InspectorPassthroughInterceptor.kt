/*
 * An OkHttp interceptor with no behaviour of its own: the chain's request proceeds and its
 * response is returned untouched.
 */
package com.melrefen.airlines.inspector

import okhttp3.Interceptor
import okhttp3.Response

/** Forwards every request unchanged. */
internal object InspectorPassthroughInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
