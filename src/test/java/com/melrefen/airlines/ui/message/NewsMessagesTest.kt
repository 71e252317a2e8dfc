package com.melrefen.airlines.ui.message

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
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

/** Job 20: an offline push handed to MainActivity is stored and shown on the travel tab of NewsActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class NewsMessagesTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun offlinePushIsStoredAndShownInTravelMessages() {
        val app = AppTestServers.app
        val push = Intent(app, MainActivity::class.java).setAction(MainActivity.INTENT_ACTION_OFFLINE_TRAVELLED)
            .putExtra("deeplink", """{"title":"Gate change","content":"XA7181 now boards at gate 12","pushTime":${System.currentTimeMillis()},
                "msgType":"1","serviceCode":"trip","logo":"","logoUrl":"","openUrl":"","extra":"","isRing":"","isVibrate":"","isClearable":""}""")
        val main = Robolectric.buildActivity(MainActivity::class.java, push).setup().get()
        AppTestServers.idle()
        val news = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == NewsActivity::class.java.name }
        assertEquals(1, news.getIntExtra("pos", 0))
        val activity = Robolectric.buildActivity(NewsActivity::class.java, news).setup().get()
        val list = { activity.window.decorView.findViewById<RecyclerView>(R.id.rcv_news) }
        assertTrue("the stored push is listed", AppTestServers.awaitUntil(5_000) { (list()?.adapter?.itemCount ?: 0) > 0 })
        val first = (list().adapter as NewsTravelAdapter)
        assertEquals(1, first.itemCount)
    }
}
