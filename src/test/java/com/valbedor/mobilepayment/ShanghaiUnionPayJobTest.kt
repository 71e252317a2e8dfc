package com.valbedor.mobilepayment

import com.melrefen.airlines.h5.ui.WebViewPluginTest
import com.valbedor.mobilepayment.activity.MainActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import wendu.dsbridge.CompletionHandler

/** A page's pay call for the Shanghai UnionPay channel (PayPlugin.payOrder, type 9) opens the payment SDK's pay page with
 *  the page's pay data; the page runs the SDK's InitTask, which finds no payment server and ends unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class ShanghaiUnionPayJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun h5PayOrderOpensTheSdkPayPageWhichEndsUnpaid() {
        val api = WebViewPluginTest.openIndexPage()
        val page = object : CompletionHandler {
            override fun complete(retValue: String) {}
            override fun setProgressData(value: String) {}
        }
        api.nativePluginCall(JSONObject(mapOf("plugin" to "PayPlugin", "invoke" to "payOrder", "asyn" to true,
            "params" to JSONArray().put(JSONObject("""{"type":9,"payData":"merOrderNo=O1001&amount=2280"}""")))), page)
        val intent = generateSequence { AppTestServers.awaitStarted(5_000) }.first { it.component?.className == MainActivity::class.java.name }
        assertEquals("merOrderNo=O1001&amount=2280", intent.getStringExtra("orderInfo"))
        val sdk = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertTrue("the pay page ends", AppTestServers.awaitUntil { sdk.isFinishing })
        assertEquals("9801", shadowOf(sdk).resultIntent.getStringExtra("respCode"))   // no reply from a payment server: not paid
    }
}
