package com.melrefen.airlines.receiver

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.room.Room
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.database.AppDatabase
import com.melrefen.airlines.data.repo.message.MessageDaoStore
import com.melrefen.airlines.domain.message.SaveMessageCase
import com.melrefen.airlines.ui.message.utils.UnReadMsgUtil
import com.zalnolia.hnairlib.common.AppHelper
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A pass-through push message broadcast to the app's receiver is saved in the message table, counted
 * as unread and shown as a notification.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IPushReceiverTest.PushTestApp::class)
class IPushReceiverTest {

    /** Hands the receiver its SaveMessageCase the way the Hilt singleton component does. */
    class PushTestApp : Application(), GeneratedComponentManager<Any> {
        lateinit var db: AppDatabase

        private val component = object : GeneratedComponent, IPushReceiver.SaveMessageCaseEntryPoint {
            override fun getSaveMessageCase() =
                SaveMessageCase(MessageDaoStore(db.messageDao), CoroutinesDispatcherProvider())
        }

        override fun generatedComponent(): Any = component
    }

    private lateinit var app: PushTestApp

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as PushTestApp
        AppHelper.init(app)
        app.db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    }

    @After
    fun tearDown() = app.db.close()

    @Test
    fun passThroughMessageIsStoredCountedAndNotified() {
        val payload = """{"title":"Gate change","appContent":"Boarding at <b>gate 12</b>",""" +
            """"openUrl":"melrefen://trip","sendTime":1700000000000}"""
        // The broadcast the push SDK sends for a pass-through message.
        val broadcast = Intent("com.ixrenix.ipush.PASS_THROUGH_MESSAGE")
            .putExtra("msgid", "m1")
            .putExtra("msgType", "passThroughMsg")
            .putExtra("mstTitle", "push")
            .putExtra("msgContent", payload)
            .putExtra("msgExtra", "")
        IPushReceiver().onReceive(app, broadcast)

        // The receiver saves on the io dispatcher and notifies on the main thread.
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(manager).allNotifications.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Gate change", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Boarding at gate 12", notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())

        app.db.openHelper.readableDatabase.query("SELECT title, content, isUnRead FROM message").use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertEquals("Gate change", c.getString(0))
            assertEquals("Boarding at <b>gate 12</b>", c.getString(1))
            assertEquals(1, c.getInt(2))
        }
        assertEquals(1, UnReadMsgUtil.getTravelUnreadCount())
    }
}
