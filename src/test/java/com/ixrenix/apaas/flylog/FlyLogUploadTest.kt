package com.ixrenix.apaas.flylog

import android.app.Application
import com.ixrenix.apaas.flylog.probe.TraceLogBean
import com.ixrenix.apaas.flylog.service.InitModel
import com.ixrenix.apaas.flylog.service.SDKRequest
import com.ixrenix.apaas.flylog.utils.ApplicationContext
import com.ixrenix.apaas.flylogserver.FlyLogServer
import com.ixrenix.apaas.flylogserver.LogConfig
import com.ixrenix.apaas.flylogserver.utils.HttpClient
import com.ixrenix.apaas.flylogserver.utils.RespResult
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.InflaterInputStream
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config as RConfig

/** flylog as a host runs it: SDK init against the log server, a span ended through TraceProbeManager, the record
 *  kept by the log store and uploaded by its HttpClient. A receiver on 127.0.0.1 stands in for the log server;
 *  the setting melrefen.flylog.url points the report address at it. */
@RunWith(RobolectricTestRunner::class)
@RConfig(application = Application::class)
class FlyLogUploadTest {
    companion object {
        private val uploads = LinkedBlockingQueue<String>()
        private lateinit var server: HttpServer
        private lateinit var base: String

        @BeforeClass @JvmStatic fun start() {
            server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            // /api/sdk/init: logging is on for a known app id (an unknown one gets result=false);
            // /log: the report address, records come deflated, one JSON a line.
            server.createContext("/api/sdk/init") { ex ->
                val appid = JSONObject(ex.requestBody.readBytes().decodeToString()).optString("appid")
                val known = appid == "com.zalnolia.melrefen"
                val answer = JSONObject().put("result", known).put("data", if (known) JSONObject().put("enable", true)
                    .put("config", JSONObject().put("expiration", 60)) else null)
                ex.sendResponseHeaders(200, 0); ex.responseBody.use { it.write(answer.toString().toByteArray()) }
            }
            server.createContext("/log") { ex ->
                val status = if (ex.requestURI.query == "project=apaas_app") 200 else 500
                if (status == 200) InflaterInputStream(ex.requestBody).bufferedReader().lineSequence().forEach { uploads.add(it) }
                ex.sendResponseHeaders(status, -1); ex.close()
            }
            server.start()
            base = "http://127.0.0.1:${server.address.port}"
            System.setProperty("melrefen.flylog.url", "$base/log?project=apaas_app")
        }

        @AfterClass @JvmStatic fun stop() { server.stop(0); System.clearProperty("melrefen.flylog.url") }
    }

    private fun initSdk(): InitModel? {
        val answer = LinkedBlockingQueue<Any>()
        SDKRequest.setRequestAddress(base)
        SDKRequest.initSdk { answer.add(it ?: Unit) }
        return answer.poll(10, TimeUnit.SECONDS) as? InitModel
    }

    @Test
    fun spanEndedIsUploadedToTheLogServer() {
        val app = RuntimeEnvironment.getApplication()
        ApplicationContext.context = app
        val model = initSdk()
        assertNotNull(model); assertTrue(model!!.enable)
        Config.isEnable = model.enable

        val logServer = FlyLogServer().apply { init(LogConfig(File(app.filesDir, "flylog").path)) }
        val trace = TraceLogBean("checkin")
        val manager = TraceProbeManager(trace, FlyLog(logServer))
        val parent = manager.makeTraceSpanProbe("seat", "choose seat", "{\"flight\":\"HU7181\"}")
        manager.logTraceSpanEnd(manager.makeNextSpanProbe("pay", parent, "{}"), "declined", false)

        val record = JSONObject(uploads.poll(10, TimeUnit.SECONDS) ?: error("nothing uploaded"))
        assertEquals("span", record.getString("types"))
        assertEquals(app.packageName, record.getString("appid"))
        val span = JSONObject(record.getString("properties"))
        assertEquals(trace.code, span.getString("traceid"))
        assertEquals(parent.spanId, span.getString("parentspanid"))
        assertEquals("ERROR", span.getString("statuscode"))
        assertEquals("declined", span.getJSONObject("attributes").getString("actionresult"))
        assertTrue(span.getLong("duration") >= 0 && span.getLong("endepochnanos") > 0)
        val kept = File(app.filesDir, "flylog/flylog.txt")
        repeat(50) { if (kept.exists()) Thread.sleep(100) }
        assertFalse(kept.exists())
    }

    /** Init gives the host null when the server refuses the app id; an upload's failure is told by its kind. */
    @Test
    fun refusalsAndUploadFailures() {
        ApplicationContext.context = object : android.content.ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getPackageName() = "other.app"
        }
        assertNull(initSdk())

        val closed = ServerSocket(0).use { it.localPort }
        assertEquals(RespResult.CONNECTERROR.ordinal, HttpClient.post("http://127.0.0.1:$closed/log", HashMap(), ByteArray(1)).code)
        val refused = HttpClient.post("$base/log?project=other", hashMapOf("X" to "1"), ByteArray(1))
        assertEquals(RespResult.UNKNOWN.ordinal, refused.code)
        assertTrue(refused.msg, refused.msg.startsWith("msg:status code 500, header:{X=1}"))
    }
}
