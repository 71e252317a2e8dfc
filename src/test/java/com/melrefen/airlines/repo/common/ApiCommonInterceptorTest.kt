package com.melrefen.airlines.repo.common

import android.app.Application
import com.melrefen.airlines.api.risk.InitRequest
import com.melrefen.airlines.api.risk.InitResult
import com.melrefen.airlines.api.risk.RiskControlApiService
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.risk.RiskControlRemoteDataSource
import com.melrefen.airlines.data.repo.risk.RiskControlRepo
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The common interceptor stamps every request with the risk session's ekingCode once there is one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiCommonInterceptorTest {

    private val service = object : RiskControlApiService {
        override suspend fun init(request: InitRequest): retrofit2.Response<InitResult> =
            retrofit2.Response.success(InitResult("unused"))
    }
    private val dispatchers =
        CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined)
    private val riskControlRepo = RiskControlRepo(
        RiskControlRemoteDataSource(service), CoroutineScope(Dispatchers.Unconfined), dispatchers,
    )

    private fun send(): Request {
        var sent: Request? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(ApiCommonInterceptor("1.0.0", Lazy { riskControlRepo }))
            .addInterceptor { chain ->
                // Stands at the end of the chain in place of the network: records what is sent.
                sent = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK").body("{}".toResponseBody("application/json".toMediaType()))
                    .build()
            }
            .build()
        client.newCall(Request.Builder().url("http://127.0.0.1:9/mapp/webservice/v1/user/profile").build())
            .execute().close()
        return sent!!
    }

    @Test
    fun noHeaderBeforeTheRiskSessionHasACode() {
        assertNull(send().header(ApiCommonInterceptor.HEADER_EKING_CODE))
    }

    @Test
    fun theSessionCodeGoesWithEveryRequest() {
        riskControlRepo.setEkingCode("EK-42")
        assertEquals("EK-42", send().header(ApiCommonInterceptor.HEADER_EKING_CODE))
        assertEquals("EK-42", send().header(ApiCommonInterceptor.HEADER_EKING_CODE))
    }
}
