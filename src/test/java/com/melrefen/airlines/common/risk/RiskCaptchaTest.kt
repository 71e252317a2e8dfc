package com.melrefen.airlines.common.risk

import com.melrefen.airlines.api.ApiInjector
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Job 37: a request held by risk control (E000167) goes to the app's risk interceptor, which runs the captcha
 *  (TDBindCaptcha) over the top screen. The captcha's network check asks for a service whose name the SDK hides
 *  (left blank here), so it fails with 9001 before any dialog; the interceptor retries once and then hands the
 *  held request its error back (no retry of the request). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class RiskCaptchaTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun heldRequestGetsItsErrorBackWhenCaptchaCannotRun() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The captcha ignores a verify within a second of the last one (of boot, the first time): a device is up longer.
        AppTestServers.idle(Duration.ofSeconds(2))
        val shown = ShadowDialog.getLatestDialog() // the home tab's own pop-up, if any
        val held = ApiThrowable("E000167", "risk")
        val interceptor = ApiInjector.riskInterceptor
        assertTrue(interceptor.shouldIntercept(held))
        val outcome = LinkedBlockingQueue<Any>()
        interceptor.interceptToObservable(held)!!.subscribe({ outcome.add(it) }, { outcome.add(it) })

        assertTrue("check ended", AppTestServers.awaitUntil { outcome.isNotEmpty() })
        assertSame(held, outcome.poll())
        assertTrue("no captcha dialog", ShadowDialog.getLatestDialog().let { it === shown || it is com.melrefen.airlines.common.HomePopupDialog })
    }

    /** Only risk errors are held: a plain error goes back to the caller at once; an answer that carries a risk
     *  code (sta) under another error code is held, but no checker takes it, so it ends as its error, unretried. */
    @Test
    fun onlyRiskErrorsAreHeldAndUncheckedCodesEndAsErrors() {
        val interceptor = ApiInjector.riskInterceptor
        assertFalse(ApiInjector.commonHandleError.handle(ApiThrowable("E00018", "no account")))
        val flagged = ApiThrowable(ApiResponse<Any>(errorCode = "E1", riskCode = "R1"), "E1", "flagged")
        assertTrue(interceptor.shouldIntercept(flagged))
        val outcome = LinkedBlockingQueue<Any>()
        interceptor.interceptToObservable(flagged)!!.subscribe({ outcome.add(it) }, { outcome.add(it) })
        assertTrue(AppTestServers.awaitUntil { outcome.isNotEmpty() })
        assertSame(flagged, outcome.poll())
    }
}
