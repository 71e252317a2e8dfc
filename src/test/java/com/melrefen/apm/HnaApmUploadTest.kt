package com.melrefen.apm

import android.app.Application
import com.melrefen.apm.case_.upload.ApiUploadCase
import com.melrefen.apm.model.databse.ApmDatabase
import com.melrefen.apm.model.monitor.Monitor
import com.melrefen.apm.okhttp3.NetWorkInterceptor
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HnaApmUploadTest {

    /**
     * As the app wires it: the API client carries NetWorkInterceptor, which records each call into
     * the APM store (two calls, two rows); the upload then sends the stored calls as one protobuf
     * message and clears them.
     * A receiver on 127.0.0.1 stands in for both the API and the APM service.
     */
    @Test
    fun recordedCallIsUploadedAndCleared() {
        val uploads = LinkedBlockingQueue<ByteArray>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = ex.requestBody.readBytes()
            val answer = if (ex.requestURI.path.endsWith("/app/api/upload")) {
                uploads.add(body)
                "ok"
            } else {
                """{"success":true,"errorCode":"0","requestId":"req-1","cost":"7"}"""
            }
            val bytes = answer.toByteArray()
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        val port = server.address.port
        try {
            HnaApm.init(RuntimeEnvironment.getApplication())
            HnaApm.setParamsProvider {
                HnaApm.ApmParams.builder().packageName("com.zalnolia.melrefen").deviceId("dev-1").build()
            }
            // The upload goes to the stand-in receiver instead of the APM service.
            HnaApm.setInterceptor(Interceptor { chain ->
                val r = chain.request()
                chain.proceed(r.newBuilder().url(r.url.newBuilder().scheme("http").host("127.0.0.1").port(port).build()).build())
            })

            val client = OkHttpClient.Builder().addInterceptor(NetWorkInterceptor()).build()
            repeat(2) {
                client.newCall(
                    Request.Builder().url("http://127.0.0.1:$port/mapp/flight/search")
                        .post("""{"common":{"caller":"H5-home"},"data":{}}""".toRequestBody("application/json".toMediaType()))
                        .build()
                ).execute().close()
            }

            val dao = ApmDatabase.instance.dbApiDao()
            runBlocking(Dispatchers.IO) {
                // One row per call.
                withTimeout(10_000) { while (dao.getAll().size < 2) delay(50) }
                val recorded = dao.getAll().first()
                assertEquals("HTML5", recorded.caller)
                assertEquals(200, recorded.status)
                assertEquals("req-1", recorded.requestId)
                assertEquals("7", recorded.cost)

                ApiUploadCase().flowUpload().collect()
                assertTrue(dao.getAll().isEmpty())
            }

            val sent = uploads.poll(5, TimeUnit.SECONDS)
            assertNotNull(sent)
            val upload = Monitor.CSInfosUpload.parseFrom(sent)
            assertEquals(2, upload.data.apisCount)
            assertTrue(upload.toString().contains("http://127.0.0.1:$port/mapp/flight/search"))
            assertTrue(upload.toString().contains("dev-1"))
        } finally {
            server.stop(0)
        }
    }
}
