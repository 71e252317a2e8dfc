package com.zalnolia.melrefen.aspect

import android.content.Intent
import android.view.View
import com.melrefen.airlines.ui.message.NewsActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.base.WebViewNormalActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** SingleClickAspect (woven by ajc) around the older title bar's @SingleClick message button: a second tap within
 *  the annotation's interval (1000 ms by default) is dropped, a tap after it goes through. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class SingleClickAspectTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun newsOpened(): Int = generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }
        .count { it.component?.className == NewsActivity::class.java.name }

    @Test
    fun aSecondTapWithinTheIntervalIsDropped() {
        val intent = Intent(AppTestServers.app, WebViewNormalActivity::class.java)
            .putExtra("URL", System.getProperty("melrefen.backend.url") + "/h5/index.html").putExtra("TITLE", "Notice")
        val page = Robolectric.buildActivity(WebViewNormalActivity::class.java, intent).setup().get()
        newsOpened()
        val msg = page.findViewById<View>(R.id.btn_msg)
        assertEquals(View.VISIBLE, msg.visibility)
        msg.performClick()
        msg.performClick()
        assertEquals(1, newsOpened())
        Thread.sleep(1100)
        msg.performClick()
        assertEquals(1, newsOpened())
    }
}
