package com.melrefen.airlines.repo.common

import com.melrefen.airlines.api.VersionName
import com.melrefen.airlines.data.repo.risk.RiskControlRepo
import dagger.Lazy
import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * First interceptor of every client (API, H5, CMS, risk, APM upload): stamps the request with the
 * risk-control session code once the risk SDK has one.
 */
class ApiCommonInterceptor @Inject constructor(
    @param:VersionName val versionName: String,
    private val riskControlRepoLazy: Lazy<RiskControlRepo>,
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Null or empty codes are skipped, so no blank ekingCode header is sent.
        val ekingCode = riskControlRepoLazy.get().currentEkingCode
        if (!ekingCode.isNullOrEmpty() && request.header(HEADER_EKING_CODE) == null) {
            request = request.newBuilder().addHeader(HEADER_EKING_CODE, ekingCode).build()
        }
        return chain.proceed(request)
    }

    companion object {
        const val HEADER_EKING_CODE = "ekingCode"
    }
}
