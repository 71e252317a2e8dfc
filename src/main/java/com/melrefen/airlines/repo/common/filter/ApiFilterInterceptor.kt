/*
 * Runs each outgoing request through ApiFilterManager.applyRule before passing it on, so a
 * matching rule can delay the call or abort it with an exception before it reaches the network.
 */
package com.melrefen.airlines.repo.common.filter

import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

/**
 * okhttp3 本地规则-抛出异常
 */
class ApiFilterInterceptor @Inject constructor(
    private val apiFilterManager: ApiFilterManager,
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        requestTag(chain)
        //应用规则
        return chain.proceed(apiFilterManager.applyRule(request))
    }

    /**
     * Builds a label from the chain's hash code, prefixed by the Retrofit method name when the
     * request carries an Invocation tag, in the form "name[hash]".
     */
    private fun requestTag(chain: Interceptor.Chain): String {
        val requestHashString = chain.hashCode().toString()
        val invocation = chain.request().tag(Invocation::class.java) ?: return requestHashString
        return String.format("%s[%s]", invocation.method().name, requestHashString)
    }
}
