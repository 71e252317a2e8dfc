package com.melrefen.airlines.ui.authorize

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.lifecycle.ViewModelProvider
import com.melrefen.airlines.h5.bridge.JsApi
import com.melrefen.airlines.h5.ui.WebViewPluginTest
import com.melrefen.airlines.ui.order.PayOrderJobTest
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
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
import org.robolectric.annotation.GraphicsMode

/** Identity (job 17): an H5 page's AuthPlugin.authorize call opens AuthAuthorizeActivity, which shows the third-party
 *  app the backend stand-in describes; agreeing authorises it for the signed-in user, closes the screen and answers the
 *  page with the appId. Asked again, the stand-in says no authorisation is needed: the screen closes with success at once. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class AuthAuthorizeJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    /** Like AppTestServers.awaitUntil, with the clock moving on so that Compose frames (paused below) run. */
    private fun awaitFrames(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) { AppTestServers.idle(java.time.Duration.ofMillis(20)); if (done()) return true }
        return false
    }

    @Test
    fun pageAuthorizeCallAuthorisesTheAppOnce() {
        // The loading spinner animates forever: frames run only as the clock moves, or idling would never end.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        PayOrderJobTest.logIn()
        val api = WebViewPluginTest.openIndexPage()
        fun authorize(): Pair<AuthAuthorizeActivity, () -> String?> {
            var pageGot: String? = null
            api.nativePluginCall(JSONObject("""{"plugin":"AuthPlugin","invoke":"authorize","asyn":true,"params":[{"appId":"partnerHotel","uiStyle":"float"}]}"""),
                object : wendu.dsbridge.CompletionHandler {
                    override fun complete(retValue: String) { pageGot = retValue }
                    override fun setProgressData(value: String) {}
                })
            val intent = AppTestServers.awaitStarted()!!
            assertEquals(AuthAuthorizeActivity::class.java.name, intent.component?.className)
            return Robolectric.buildActivity(AuthAuthorizeActivity::class.java, intent).setup().get() to { pageGot }
        }
        val (screen, page) = authorize()
        val vm = ViewModelProvider(screen)[AuthAuthorizeViewModel::class.java]
        assertTrue(awaitFrames { (vm.uiState.value as? AuthAuthorizeUiState.Success)?.title == "合作酒店" })
        // the sheet's header and scope items stand out of its blue: white glyphs above the buttons
        val shot = Bitmap.createBitmap(screen.window.decorView.width, screen.window.decorView.height, Bitmap.Config.ARGB_8888)
        screen.window.decorView.draw(Canvas(shot))
        assertTrue("readable header", (0 until shot.height * 3 / 4).any { y -> (0 until shot.width).any { x -> shot.getPixel(x, y) == Color.WHITE } })
        vm.submitAuthorize() // the agree button's action
        assertTrue(awaitFrames { screen.isFinishing && page() != null })
        assertEquals("partnerHotel", JSONObject(page()!!).getJSONObject("data").getString("appId"))
        val (again, page2) = authorize()
        assertTrue("no authorisation needed", awaitFrames { again.isFinishing && page2() != null })
        assertEquals("partnerHotel", JSONObject(page2()!!).getJSONObject("data").getString("appId"))
    }
}
