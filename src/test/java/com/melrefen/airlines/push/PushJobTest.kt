package com.melrefen.airlines.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.ui.main.MainActivity
import com.melrefen.airlines.ui.message.NewsActivity
import com.melrefen.airlines.ui.message.utils.UnReadMsgUtil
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

/** In the running app, the push SDK's pass-through broadcast reaches the manifest's IPushReceiver, which saves the
 *  message through the app's own Hilt SaveMessageCase, raises the unread count (the message badge) and notifies;
 *  the notification's tap opens the message list, whose travel tab shows the message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class PushJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun passThroughBroadcastIsStoredCountedAndNotified() {
        val app = AppTestServers.app
        val unread = UnReadMsgUtil.getTravelUnreadCount()
        app.sendBroadcast(Intent("com.ixrenix.ipush.PASS_THROUGH_MESSAGE").setPackage(app.packageName)
            .putExtra("msgid", "m7").putExtra("msgType", "passThroughMsg").putExtra("mstTitle", "push")
            .putExtra("msgContent", """{"title":"Boarding","appContent":"Gate <b>7</b> is open","openUrl":"melrefen://trip","sendTime":1700000000000}""")
            .putExtra("msgExtra", ""))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue("notified", AppTestServers.awaitUntil { shadowOf(manager).allNotifications.isNotEmpty() })
        assertEquals("Boarding", shadowOf(manager).allNotifications.single().extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals(unread + 1, UnReadMsgUtil.getTravelUnreadCount())

        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        val main = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        AppTestServers.idle()
        val news = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == NewsActivity::class.java.name }
        val activity = Robolectric.buildActivity(NewsActivity::class.java, news).setup().get()
        val row = { activity.findViewById<RecyclerView>(R.id.rcv_news)?.getChildAt(0)?.findViewById<TextView>(R.id.tv_title) }
        assertTrue("listed", AppTestServers.awaitUntil(5_000) { row()?.text?.toString() == "Boarding" })
    }
}
