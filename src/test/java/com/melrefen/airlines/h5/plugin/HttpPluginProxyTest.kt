package com.melrefen.airlines.h5.plugin

import com.melrefen.airlines.h5.ui.WebViewPluginTest
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import wendu.dsbridge.CompletionHandler

/** A page's http-proxy call (HttpPlugin.doPost through JsApi and H5HttpProxy): the request is wrapped and signed
 *  by the app and answered by the backend stand-in; a refusal of the stand-in comes back to the page as an error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class HttpPluginProxyTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun doPost(path: String, parameters: String): JSONObject {
        val api = WebViewPluginTest.openIndexPage()
        var answer: String? = null
        val page = object : CompletionHandler {
            override fun complete(retValue: String) { answer = retValue }
            override fun setProgressData(value: String) {}
        }
        val url = System.getProperty("melrefen.backend.url") + "/mapp" + path
        api.nativePluginCall(JSONObject(mapOf("plugin" to "HttpPlugin", "invoke" to "doPost", "asyn" to true,
            "params" to org.json.JSONArray().put(JSONObject("""{"url":"$url","parameters":$parameters}""")))), page)
        assertTrue("answered", AppTestServers.awaitUntil { answer != null })
        return JSONObject(answer!!)
    }

    @Test
    fun noticeListComesBackFromTheStandIn() {
        val answer = doPost("/webservice/v1/common/news/list", """{"type":"8"}""")
        assertTrue(answer.toString(), answer.toString().contains("春运期间请提前到达机场"))
        assertTrue(answer.toString(), !answer.toString().contains("会员日活动公告"))
    }

    @Test
    fun guestCallToAUserPathComesBackAsAnError() {
        val answer = doPost("/webservice/v1/user/order/updatePayStatus", """{"orderNo":"O1"}""")
        assertEquals(answer.toString(), false, answer.optBoolean("success", true))
        assertEquals("LGEC0002", answer.optString("errorCode")) // the stand-in's "sign in again"
    }
}
