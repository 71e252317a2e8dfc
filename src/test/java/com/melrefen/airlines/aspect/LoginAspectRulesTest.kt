package com.melrefen.airlines.aspect

import android.app.Activity
import com.melrefen.airlines.ui.flight.search.SearchRequireLoginJobTest
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** LoginAspect's other branch: a guest who backs out of the login screen that a @RequireLogin search met gets the
 *  "login failed" toast (showFailToast), and the guarded search never runs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginAspectRulesTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun loginBackedOutDropsTheGuardedSearch() {
        val (form, loginStart) = SearchRequireLoginJobTest.guestPointsSearch()
        shadowOf(form).receiveResult(loginStart.intent, Activity.RESULT_CANCELED, null)
        AppTestServers.idle()
        assertEquals(form.getString(com.zalnolia.melrefen.R.string.ticket_book__query_result__login_failed_text), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(AppTestServers.app).nextStartedActivity)
    }
}
