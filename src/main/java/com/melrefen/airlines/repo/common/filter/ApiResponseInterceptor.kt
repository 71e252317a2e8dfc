package com.melrefen.airlines.repo.common.filter

import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Last application interceptor of the API and H5 clients: an HTTP error answer is rewritten with the
 * tip the CMS "suggest" rules give for its code (see [ApiFilterManager.rewriteResponseIfHttpError]).
 */
class ApiResponseInterceptor @Inject constructor(
    private val apiFilterManager: ApiFilterManager,
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return apiFilterManager.rewriteResponseIfHttpError(chain.proceed(chain.request()))
    }
}
