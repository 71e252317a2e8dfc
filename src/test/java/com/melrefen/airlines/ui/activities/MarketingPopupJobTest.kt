package com.melrefen.airlines.ui.activities

import android.view.View
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 24: the home tab shows the stand-in's marketing pop-up ("homePop" popup1, picture from the stand-in);
 *  its button opens the linked page and closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class MarketingPopupJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun homeTabShowsMarketingPopupWhoseButtonOpensItsPage() {
        val app = AppTestServers.app
        MainActivity.gotoBookTicketPage(app)
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        assertTrue("pop-up shown", AppTestServers.awaitUntil(10_000) { MarketingActivityPresenter.popupDialog?.isShowing == true })
        val popup = MarketingActivityPresenter.popupDialog!!
        popup.findViewById<View>(R.id.iv_home_popup_btn).performClick()
        AppTestServers.idle()
        val page = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className?.endsWith("WebViewActivity") == true }
        assertEquals(System.getProperty("melrefen.backend.url") + "/h5/index.html", page?.getStringExtra("KEY_H5_URL"))
        assertFalse(popup.isShowing)
        assertEquals(setOf("popup1"), MarketingActivityPresenter.getShownIds())
    }
}
