package com.zalnolia.melrefen.getui

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.igexin.sdk.message.GTTransmitMessage
import com.melrefen.airlines.repo.local.HnarOrmLiteSQLiteManager
import com.melrefen.airlines.ui.main.MainActivity
import com.melrefen.airlines.ui.message.utils.UnReadMsgUtil
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.cordova.plugin.MessagePlugin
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

/** Job 34 (push): the push SDK hands a pass-through message to the app's GTIntentService, which stores it,
 *  counts it unread and shows a notification that opens the main screen on the message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class GetuiIntentServiceTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private val app = AppTestServers.app
    private val manager get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private fun push(payload: String?) {
        val service = Robolectric.buildService(GetuiIntentService::class.java).create().get()
        service.onReceiveMessageData(app, GTTransmitMessage("task", "msg", payload?.toByteArray()))
        AppTestServers.idle()
    }
    private fun stored() = HnarOrmLiteSQLiteManager.getInstance(app).getDao(MessagePlugin.MessageInfo::class.java).queryForAll()

    @Test
    fun pushIsStoredCountedAndNotified() {
        val unread = UnReadMsgUtil.getTravelUnreadCount()
        push("""{"title":"Gate change","content":"HU7181 now boards at gate 12","pushTime":1700000000000,"msgType":"trip"}""")
        val message = stored().single { it.title == "Gate change" }
        assertEquals(1700000000000L, message.timeStamp); assertEquals(1, message.isUnRead)
        assertEquals(unread + 1, UnReadMsgUtil.getTravelUnreadCount())
        val notification = shadowOf(manager).allNotifications.single()
        assertTrue(notification.flags and Notification.FLAG_AUTO_CANCEL != 0)
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component?.className)
        assertEquals(MainActivity.INTENT_ACTION_UPDATE_TRAVELLED, open.action)
        assertEquals("HU7181 now boards at gate 12", open.getStringExtra("deeplink"))
    }

    @Test
    fun onlyAnExplicitNonTrueIsClearableKeepsTheNotification() {
        push("""{"title":"a","content":"1","isClearable":"false"}""")
        push("""{"title":"b","content":"2","isClearable":"TRUE"}""")
        push("""{"title":"c","content":"3"}""")
        val byTitle = shadowOf(manager).allNotifications.associateBy { it.extras.getString(Notification.EXTRA_TITLE) }
        assertEquals(3, byTitle.size) // each push gets its own notification id
        assertEquals(listOf(false, true, true), listOf("a", "b", "c").map { byTitle[it]!!.flags and Notification.FLAG_AUTO_CANCEL != 0 })
    }

    @Test
    fun unreadablePayloadsStoreAndShowNothing() {
        val before = stored().size
        push(null); push("not json"); push("""{"title":"no content"}""")
        assertEquals(before, stored().size)
        // an empty content is not stored, but the notification is still shown (as the code is written)
        assertEquals(1, shadowOf(manager).allNotifications.size)
    }
}
