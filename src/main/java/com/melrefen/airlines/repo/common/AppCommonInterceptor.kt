/*
 * Forwards each request down the chain after passing it through `rebuildRequestPath`, with nothing
 * else changed.
 */
package com.melrefen.airlines.repo.common

import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class AppCommonInterceptor @Inject constructor(
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val updateRequest = chain.request().rebuildRequestPath()
        return chain.proceed(updateRequest)
    }

}
